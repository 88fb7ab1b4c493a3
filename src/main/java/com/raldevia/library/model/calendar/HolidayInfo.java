package com.raldevia.library.model.calendar;

import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;

/**
 * Holiday dates plus a seven-entry weekday mask.
 */
public class HolidayInfo {
	private Set<RaldeviaDate> holidays;
	/** workingDays[i] = false means day i is not a working day */
	private Boolean[] workingDays;

	/**
	 * Holidays are parsed before the length check, so a bad date string fails with ParseException
	 * first.
	 */
	public HolidayInfo(Set<String> holidays, Boolean[] workingDays) throws ParseException {
		this.setHolidays(holidays);
		// The caller's array is kept, not copied, and addWorkingDays later changes it in place.
		this.workingDays = workingDays;
		if (workingDays.length != 7) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * @return the holidays
	 */
	public Set<RaldeviaDate> getHolidays() {
		return holidays;
	}

	/**
	 * @param set
	 *            the holidays to set
	 */
	public void setHolidays(Set<String> set) throws ParseException {
		// Replaces any earlier holidays. Each string must be MM/dd/yyyy.
		holidays = new HashSet<RaldeviaDate>();
		for (String string : set) {
			holidays.add(new RaldeviaDate(string));
		}
	}

	/**
	 * @return the workingDays
	 */
	public Boolean[] getWorkingDays() {
		return workingDays;
	}

	/**
	 * @param workingDays
	 *            the workingDays to set
	 */
	public void setWorkingDays(Boolean[] workingDays) {
		this.workingDays = workingDays;
	}

	public void addHolidays(Set<RaldeviaDate> dates) throws ParseException {
		if (holidays == null) {
			holidays = new HashSet<>();
		}

		holidays.addAll(dates);
	}

	/**
	 * A day stays working only if it is working in both arrays. A null entry fails on unboxing.
	 */
	public void addWorkingDays(Boolean[] workingDays) {
		for (int i = 0; i < workingDays.length; i++) {
			this.workingDays[i] = this.workingDays[i] & workingDays[i];
		}
	}

}
