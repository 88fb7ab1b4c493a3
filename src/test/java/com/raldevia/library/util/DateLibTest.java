/*
 * Checks DateLib in GMT: year fractions under each basis, whole-day differences, leap years, tenor
 * moves under each business-day convention on a calendar with weekends off, and working-day steps
 * on a merged calendar.
 */
package com.raldevia.library.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldevia.library.constants.EnumUtil.BASIS_ENUM;
import com.raldevia.library.constants.EnumUtil.BDC_ENUM;
import com.raldevia.library.model.calendar.HolidayInfo;
import com.raldevia.library.model.calendar.HolidayInfoSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateLibTest {

	private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
	/**
	 * Index 0 is Sunday and 6 is Saturday; true marks a working day.
	 */
	private static final Boolean[] MONDAY_TO_FRIDAY = {false, true, true, true, true, true, false};

	private final DateLib dateLib = DateLib.getInstance(GMT);

	private static Date date(String text) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(GMT);
		// Date-only text gets midnight, so every expected date is midnight GMT.
		return format.parse(text.length() == 10 ? text + " 00:00" : text);
	}

	/** Saturday 30 Sep 2023 ends a month; Friday 29 Sep and Monday 2 Oct are holidays. */
	private static HolidayInfoSet calendar() throws ParseException {
		// Holidays are written as MM/dd/yyyy, and each calendar gets its own copy of the weekday
		// array.
		return new HolidayInfoSet(Set.of("09/29/2023", "10/02/2023"), MONDAY_TO_FRIDAY.clone());
	}

	@Test
	void yearFractionFollowsEachBasis() throws ParseException {
		Date start = date("2023-02-20");
		Date end = date("2023-03-31");
		// 20 Feb to 31 Mar 2023 is 8 days left in February plus 31, so 39 actual days.
		assertEquals(39 / 360.0, dateLib.yearFraction(start, end, BASIS_ENUM._ACT_360), 1e-12);
		assertEquals(39 / 365.0, dateLib.yearFraction(start, end, BASIS_ENUM._ACT_365), 1e-12);
		// 30/360 keeps day 31 when the start day is below 30: 30 + (31 − 20) = 41; 30E/360 caps it
		// at 30, giving 40.
		assertEquals(41 / 360.0, dateLib.yearFraction(start, end, BASIS_ENUM._30_360), 1e-12);
		assertEquals(40 / 360.0, dateLib.yearFraction(start, end, BASIS_ENUM._30E_360), 1e-12);
		// ACT/ACT splits at the year end: 92 days of 2023 over 365 and 60 days of leap year 2024
		// over 366.
		assertEquals(92 / 365.0 + 60 / 366.0,
				dateLib.yearFraction(date("2023-10-01"), date("2024-03-01"), BASIS_ENUM._ACT_ACT), 1e-12);
		assertEquals(BASIS_ENUM._ACT_360, BASIS_ENUM.getEnum("ACT/365"));
	}

	@Test
	void dateDiffIgnoresTimeOfDayAndLeapYearsAreFound() throws ParseException {
		// The later date comes first, and times of 23:00 and 01:00 still give 39 whole days.
		assertEquals(39, dateLib.dateDiff(date("2023-03-31 23:00"), date("2023-02-20 01:00")));
		// 26 Mar 2023 loses an hour in London.
		assertEquals(39, DateLib.getInstance(TimeZone.getTimeZone("Europe/London"))
				.dateDiff(date("2023-03-31 12:00"), date("2023-02-20 12:00")));
		assertTrue(dateLib.isLeapYear(2024));
		// 2100 is divisible by 100 but not by 400.
		assertFalse(dateLib.isLeapYear(2100));
	}

	@Test
	void addTenorRollsByConvention() throws ParseException {
		HolidayInfoSet calendar = calendar();
		Date start = date("2023-08-30");
		// 30 Aug + 1m is Saturday 30 Sep. FOLLOWING passes Sunday and the 2 Oct holiday to 3 Oct;
		// modified following would leave September that way, so it rolls back past the 29 Sep
		// holiday to 28 Sep.
		assertEquals(date("2023-09-28"), dateLib.addTenor(start, "1m", BDC_ENUM.MODIFIED_FOLLOWING, calendar));
		assertEquals(date("2023-10-03"), dateLib.addTenor(start, "1m", BDC_ENUM.FOLLOWING, calendar));
		assertEquals(date("2023-09-30"), dateLib.addTenor(start, "1m", BDC_ENUM.NONE, calendar));
		// 1 Sep + 1m is Sunday 1 Oct; rolling back would reach 28 Sep in another month, so
		// modified preceding goes forward to 3 Oct.
		assertEquals(date("2023-10-03"), dateLib.addTenor(date("2023-09-01"), "1m", BDC_ENUM.MODIFIED_PRECEDING, calendar));
		// Business days skip holidays and weekends: from 28 Sep they are 3 Oct, 4 Oct and 5 Oct.
		assertEquals(date("2023-10-05"), dateLib.addTenor(date("2023-09-28"), "3BD", BDC_ENUM.NONE, calendar));
	}

	@Test
	void subTenorRollsBack() throws ParseException {
		HolidayInfoSet calendar = calendar();
		// 2 Nov − 1m is the 2 Oct holiday; preceding skips the weekend and 29 Sep to reach 28 Sep.
		assertEquals(date("2023-09-28"), dateLib.subTenor(date("2023-11-02"), "1m", BDC_ENUM.PRECEDING, calendar));
		// Counting back from 4 Oct, 3 Oct is one, then the holidays and the weekend are skipped
		// and 28 Sep is two.
		assertEquals(date("2023-09-28"), dateLib.subTenor(date("2023-10-04"), "2BD", BDC_ENUM.NONE, calendar));
	}

	@Test
	void invalidTenorStringGivesNull() throws ParseException {
		// A bad tenor gives null even when no calendar is passed.
		assertNull(dateLib.addTenor(date("2023-08-30"), "2x", BDC_ENUM.FOLLOWING, null));
		assertNull(dateLib.subTenor(date("2023-08-30"), "2x", BDC_ENUM.FOLLOWING, null));
	}

	@Test
	void mergedCalendarJoinsHolidaysAndKeepsDaysWorkingInBoth() throws ParseException {
		// Merging keeps a weekday working only if both calendars work it, here Monday to Thursday,
		// and joins the holidays 28 Sep and 3 Oct.
		HolidayInfoSet merged = new HolidayInfoSet(Set.of("09/28/2023"), MONDAY_TO_FRIDAY.clone());
		Boolean[] sundayToThursday = {true, true, true, true, true, false, false};
		merged.addCalendar(new HolidayInfo(Set.of("10/03/2023"), sundayToThursday));

		assertTrue(merged.isInHolidaySet("10/03/2023"));
		// After Friday 6 Oct, Saturday is off in both calendars and Sunday in the first, so the
		// next working day is Monday 9 Oct.
		assertEquals(date("2023-10-09"), dateLib.getNextWorkingDay(date("2023-10-06"), merged));
		assertEquals(date("2023-10-04"), dateLib.getNextWorkingDay(date("2023-10-03"), merged));
		// Monday 2 Oct is a working day here, as neither merged calendar lists it.
		assertEquals(date("2023-10-02"), dateLib.getPreviousWorkingDay(date("2023-10-03"), merged));
		// Back from Sunday 1 Oct, the weekend, Friday 29 Sep (off in the added calendar) and the
		// 28 Sep holiday are skipped to 27 Sep.
		assertEquals(date("2023-09-27"), dateLib.getPreviousWorkingDay(date("2023-10-01"), merged));
	}
}
