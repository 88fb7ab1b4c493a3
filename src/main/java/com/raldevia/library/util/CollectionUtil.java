/*
 * Static helper for building lists; it holds no state.
 */
package com.raldevia.library.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectionUtil {

	private CollectionUtil() {
		throw new IllegalStateException("This is a class with static methods and should not be instantiated");
	}

	/**
	 * Returns a new modifiable list of the items.
	 */
	@SafeVarargs
	public static <T> List<T> getList(T... items) {
		// Arrays.asList gives a fixed-size view over the array, so copying it into an ArrayList
		// lets callers add and remove; a call with no items gives an empty list.
		return new ArrayList<T>(Arrays.asList(items));
	}
}
