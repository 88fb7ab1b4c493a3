/*
 * Wraps one HolidayInfo and answers whether a date string is a holiday or a weekday index is a
 * non-working day. addCalendar merges another calendar into the wrapped one in place: holidays are
 * unioned and a weekday stays working only if both calendars mark it working.
 */
package com.raldevia.library.model.calendar;

import java.text.ParseException;
import java.util.Set;

public class HolidayInfoSet {

	private HolidayInfo calendar;

	public HolidayInfoSet(HolidayInfo holidayInfo) {
		this.calendar = holidayInfo;
	}

	public HolidayInfoSet(Set<String> holidays, Boolean[] workingDay) throws ParseException {
		this.calendar = new HolidayInfo(holidays, workingDay);
	}

	/**
	 * @return the calendar
	 */
	public HolidayInfo getCalendar() {
		return calendar;
	}

	/**
	 * @param calendar
	 *            the calendar to set
	 */
	public void setCalendar(HolidayInfo calendar) {
		this.calendar = calendar;
	}

	/**
	 * Changes the wrapped HolidayInfo itself, which the caller of the first constructor may still
	 * hold.
	 */
	public void addCalendar(HolidayInfo calendar) throws ParseException {
		this.calendar.addHolidays(calendar.getHolidays());
		this.calendar.addWorkingDays(calendar.getWorkingDays());
	}

	/**
	 * Expects MM/dd/yyyy; a string that fails to parse counts as not a holiday instead of
	 * throwing.
	 */
	public boolean isInHolidaySet(String fixingDate) {
		try {
			return calendar.getHolidays().contains(new RaldeviaDate(fixingDate));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Day is a 0 to 6 index into the seven-entry working-day array; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean isBusinessWeekEnd(int day) {
		return !calendar.getWorkingDays()[day];
	}
}
