package com.raldevia.library.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {

	private DateUtil() {
		throw new IllegalStateException("This is a class with static methods and should not be instantiated");
	}

	/**
	 * Midnight of the given date's day in the given zone.
	 */
	public static Date removeTime(Date date, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Midnight GMT of the given date's day in GMT.
	 */
	public static Date setDefaultGMTTime(Date date) {
		return removeTime(date, TimeZone.getTimeZone("GMT"));
	}
}
