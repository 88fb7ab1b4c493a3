/*
 * Checks the static pricing functions of BlackScholes against identities and known values:
 * put-call parity and a textbook call for European prices, exercise-value and no-early-exercise
 * bounds for American prices, and the normal distribution helpers.
 */
package com.raldevia.library;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BlackScholesTest {

	@Test
	void europeanPricesKeepPutCallParity() {
		double spot = 100, strike = 95, rate = 0.05, dividend = 0.02, time = 0.75;
		// The last argument picks the flavour, 1 for a call and -1 for a put; both time arguments
		// get the same value.
		double call = BlackScholes.blackScholesOptionPrice(spot, strike, rate, dividend, time, time, 0.3, 1);
		double put = BlackScholes.blackScholesOptionPrice(spot, strike, rate, dividend, time, time, 0.3, -1);
		// Parity C − P = S·e^(−qT) − K·e^(−rT), here 100·e^(−0.015) − 95·e^(−0.0375).
		assertEquals(spot * Math.exp(-dividend * time) - strike * Math.exp(-rate * time), call - put, 1e-9);
		assertEquals(10.4506, BlackScholes.blackScholesOptionPrice(100, 100, 0.05, 0, 1, 1, 0.2, 1), 1e-4);
	}

	@Test
	void americanPricesHoldTheirBounds() {
		// A put struck at 100 on a spot of 50 is priced at its exercise value of 50.
		assertEquals(50, BlackScholes.blackScholesAmericanOptionPrice(50, 100, 0.05, 0, 1, 1, 0.2, -1), 1e-9);
		// With no dividend, the American call matches the European price.
		assertEquals(BlackScholes.blackScholesOptionPrice(100, 100, 0.05, 0, 1, 1, 0.2, 1),
				BlackScholes.blackScholesAmericanOptionPrice(100, 100, 0.05, 0, 1, 1, 0.2, 1), 1e-6);
		// A 5000-step binomial tree gives 19.053 for this call, which is still worth holding.
		assertEquals(19.053, BlackScholes.blackScholesAmericanOptionPrice(119, 100, 0.02, 0.08, 1, 1, 0.2, 1), 0.02);
	}

	@Test
	void normalFunctions() {
		assertEquals(0.7, BlackScholes.inverseNormalCPDF(BlackScholes.normalCPDF(0.7)), 1e-9);
		// 1.959964 is the 97.5% point of the standard normal.
		assertEquals(0.975, BlackScholes.normalCPDF(1.959964), 1e-6);
		assertEquals(1 / Math.sqrt(2 * Math.PI), BlackScholes.normalPDF(0), 1e-12);
	}
}
