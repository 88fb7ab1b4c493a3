package com.raldevia.library.model.calendar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A calendar day with no time of day. month is zero-based as in Calendar, so January is 0.
 */
public final class RaldeviaDate implements Comparable<RaldeviaDate> {

	private int date;
	private int month;
	private int year;

	/** MM/dd/yyyy */
	public static final DateFormat format = new SimpleDateFormat("MM/dd/yyyy");

	/** Creates a new instance of <code>RaldeviaDate</code> from a date in the given time zone */
	public RaldeviaDate(Date date, TimeZone timezone) {
		Calendar c = Calendar.getInstance(timezone);
		c.setTime(date);
		this.date = c.get(Calendar.DATE);
		this.month = c.get(Calendar.MONTH);
		this.year = c.get(Calendar.YEAR);
	}

	/** Creates a new instance of <code>RaldeviaDate</code> from a MM/dd/yyyy string */
	public RaldeviaDate(String date) throws ParseException {
		Date dateTime = format.parse(date);
		// Uses the default time zone, unlike the constructor above that takes an explicit zone.
		Calendar c = Calendar.getInstance();
		c.setTime(dateTime);
		this.date = c.get(Calendar.DATE);
		this.month = c.get(Calendar.MONTH);
		this.year = c.get(Calendar.YEAR);
	}

	/**
	 * Returns the date
	 * 
	 * @return the date
	 */
	public int getDate() {
		return date;
	}

	/**
	 * Sets the date
	 * 
	 * @param date
	 *            the date to set
	 */
	public void setDate(int date) {
		this.date = date;
	}

	/**
	 * Returns the month
	 * 
	 * @return the month
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * Sets the month
	 * 
	 * @param month
	 *            the month to set
	 */
	public void setMonth(int month) {
		this.month = month;
	}

	/**
	 * Returns the year
	 * 
	 * @return the year
	 */
	public int getYear() {
		return year;
	}

	/**
	 * Sets the year
	 * 
	 * @param year
	 *            the year to set
	 */
	public void setYear(int year) {
		this.year = year;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RaldeviaDate) {
			RaldeviaDate dateObj = (RaldeviaDate) obj;
			return date == dateObj.date && year == dateObj.year && month == dateObj.month;
		}
		return false;
	}

	@Override
	public int compareTo(RaldeviaDate o) {
		// Both dates are set on one Calendar, so they share the same time of day and only year,
		// month and day decide the order.
		Calendar c = Calendar.getInstance();
		c.set(year, month, date);
		Date thisDate = c.getTime();
		c.set(o.getYear(), o.getMonth(), o.getDate());
		Date objDate = c.getTime();
		return thisDate.compareTo(objDate);
	}

	@Override
	public int hashCode() {
		// For 15 March 2021 this gives 2021*10000 + 2*100 + 15 = 20210215. It uses the same fields
		// as equals, so the two stay consistent.
		return year * 10000 + month * 100 + date;
	}

}
