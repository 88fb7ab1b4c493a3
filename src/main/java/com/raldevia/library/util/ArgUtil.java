package com.raldevia.library.util;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public final class ArgUtil {

	private ArgUtil() {
		throw new IllegalStateException("This is a class with static methods and should not be instantiated");
	}

	/**
	 * An enum constant known by a short id, for example "MF".
	 */
	@JsonSerialize(using = EnumByIdSerializer.class)
	public interface EnumById {
		String getId();
	}

	/**
	 * Returns null when the text is null or not a number.
	 */
	public static Double parseAsDouble(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
