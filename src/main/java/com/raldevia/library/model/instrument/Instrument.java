/*
 * Contract for instruments: each one reports a string type tag.
 */
package com.raldevia.library.model.instrument;

public interface Instrument {
	String getType();
}
