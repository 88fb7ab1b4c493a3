/*
 * Vanilla option whose type tag is the fixed string "euvanilla".
 */
package com.raldevia.library.model.instrument;

public final class EuVanilla extends Vanilla {
	@Override
	public String getType() {
		return "euvanilla";
	}
}
