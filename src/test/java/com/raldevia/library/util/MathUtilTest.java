/*
 * Checks MathUtil's interpolation helpers and its notional text reader on small hand-worked cases.
 */
package com.raldevia.library.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class MathUtilTest {

	private static final long DAY = 24L * 3600 * 1000;

	private static Date day(int n) {
		return new Date(n * DAY);
	}

	@Test
	void linearInterpolationSortsThePointsAndIsFlatBeyondTheEnds() {
		// The points arrive unsorted; sorted they are (1,10), (2,25) and (3,30), so 1.5 gives
		// 17.5, 2.5 gives 27.5, and points outside keep the end values.
		double[] x = {3, 1, 2};
		double[] y = {30, 10, 25};
		assertEquals(17.5, MathUtil.linearInterpolate(x, y, 1.5), 1e-12);
		assertEquals(27.5, MathUtil.linearInterpolate(x, y, 2.5), 1e-12);
		assertEquals(10, MathUtil.linearInterpolate(x, y, 0), 1e-12);
		assertEquals(30, MathUtil.linearInterpolate(x, y, 5), 1e-12);
	}

	@Test
	void logLinearAndVarianceInterpolation() {
		double[] x = {2, 0};
		double[] y = {100, 1};
		// Log-linear, so halfway between 1 and 100 is √(1 × 100) = 10.
		assertEquals(10, MathUtil.xlinearInterpolate(x, y, 1), 1e-9);
		assertEquals(100, MathUtil.xlinearInterpolate(x, y, 2), 1e-9);
		// The squared vol is linear: (0.1² + 0.3²) / 2 = 0.05, then the root is taken.
		assertEquals(Math.sqrt(0.05), MathUtil.volInterpolate(new double[] {2, 0}, new double[] {0.3, 0.1}, 1), 1e-12);
	}

	@Test
	void dateSeriesInterpolation() {
		Map<Date, Double> input = new TreeMap<Date, Double>(Map.of(day(10), 5.0, day(20), 15.0));
		List<Date> dates = List.of(day(4), day(15), day(25), day(30));

		TreeMap<Date, Double> extrapolated = MathUtil.interpolate(input, dates, day(0), true);
		// Day 4 gets 2.0, on the line from 0 at day 0 to 5 at day 10; past day 20 the last value
		// of 15 holds.
		assertEquals(Map.of(day(4), 2.0, day(15), 10.0, day(25), 15.0, day(30), 15.0), extrapolated);

		TreeMap<Date, Double> inside = MathUtil.interpolate(input, dates, day(0), false);
		// Without extrapolation, only dates between the first and last input get a value.
		assertNull(inside.get(day(4)));
		assertEquals(10.0, inside.get(day(15)));
		assertNull(inside.get(day(25)));
		assertNull(inside.get(day(30)));
	}

	@Test
	void exponentialInterpolationPassesThroughBothPoints() {
		assertEquals(10, MathUtil.expIncInterpolate(2, 10, 4, 40, 2), 1e-9);
		// Exponential through (2,10) and (4,40), so at 3 the value is 10 × 4^½ = 20.
		assertEquals(20, MathUtil.expIncInterpolate(2, 10, 4, 40, 3), 1e-9);
		assertEquals(40, MathUtil.expIncInterpolate(2, 10, 4, 40, 4), 1e-9);
	}

	@Test
	void notionalTextIsScaledBySuffix() {
		// Suffixes k, m, b and t in either case scale by a thousand, million, billion and
		// trillion; unreadable or null text gives null.
		assertEquals(2500000.0, MathUtil.toNotional("2.5m"));
		assertEquals(3000.0, MathUtil.toNotional("3K"));
		assertEquals(1e9, MathUtil.toNotional("1b"));
		assertEquals(1e12, MathUtil.toNotional("1T"));
		assertEquals(12.5, MathUtil.toNotional("12.5"));
		assertNull(MathUtil.toNotional("12x"));
		assertNull(MathUtil.toNotional(null));
	}
}
