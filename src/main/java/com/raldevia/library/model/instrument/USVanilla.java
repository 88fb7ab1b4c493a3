/*
 * Vanilla option whose type tag is the fixed string "usvanilla".
 */
package com.raldevia.library.model.instrument;

public final class USVanilla extends Vanilla {

	@Override
	public String getType() {
		return "usvanilla";
	}
}
