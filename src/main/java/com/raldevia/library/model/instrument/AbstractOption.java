/*
 * Holds the timing inputs every option instrument shares: an interest time, a volatility time and
 * days to expiry. All three are plain doubles that default to 0 until set.
 */
package com.raldevia.library.model.instrument;

public abstract class AbstractOption implements Instrument {
	private double timeInt;
	private double timeVol;
	private double daysToExpiry;

	public double getTimeInt() {
		return timeInt;
	}

	public void setTimeInt(double timeInt) {
		this.timeInt = timeInt;
	}

	public double getTimeVol() {
		return timeVol;
	}

	public void setTimeVol(double timeVol) {
		this.timeVol = timeVol;
	}

	public double getDaysToExpiry() {
		return daysToExpiry;
	}

	public void setDaysToExpiry(double daysToExpiry) {
		this.daysToExpiry = daysToExpiry;
	}
}
