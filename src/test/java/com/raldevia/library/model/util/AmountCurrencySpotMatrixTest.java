/*
 * Checks three value types: Amount, which reads notional text with suffixes, Currency, which
 * accepts only a three-letter upper-case code, and SpotMatrix, which turns per-currency spots into
 * conversion factors. Each refusal is checked through the error data of the ArgException it
 * throws.
 */
package com.raldevia.library.model.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.raldevia.library.exception.ArgExceptionFactory.ArgException;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AmountCurrencySpotMatrixTest {

	@Test
	void amountReadsSuffixedAndPlainText() {
		// "2.5m" is 2.5 × 1,000,000 and "3k" is 3 × 1000; plain number text is read as it is.
		assertEquals(2500000.0, new Amount("2.5m", "USD").getValue());
		assertEquals(3000.0, new Amount("3k", "EUR").getValue());
		assertEquals(42.5, new Amount("42.5", Currency.DEFAULT_CURRENCY).getValue());

		ArgException error = assertThrows(ArgException.class, () -> new Amount("lots", "USD"));
		// Unreadable text is reported against the parameter "notional".
		assertEquals("notional", error.errors().get("param"));
	}

	@Test
	void currencyMustBeThreeUpperCaseLetters() {
		assertEquals(new Currency("USD"), Currency.DEFAULT_CURRENCY);
		ArgException error = assertThrows(ArgException.class, () -> new Currency("usd"));
		// The whole error map holds the message, the param, the rejected value and the expected
		// form.
		assertEquals(Map.of("error", error.getMessage(), "param", "Currency", "value", "usd", "valid_type", "USD"),
				error.errors());
	}

	@Test
	void spotMatrixGivesTheRatioAndRefusesMissingOrZeroSpots() {
		SpotMatrix matrix = new SpotMatrix();
		matrix.addCurrencyData(new Currency("USD"), 1.0);
		matrix.addCurrencyData(new Currency("EUR"), 0.8);
		// The factor is the to-currency spot over the from-currency spot: 0.8 / 1.0 = 0.8, and
		// back 1.0 / 0.8 = 1.25.
		assertEquals(0.8, matrix.getConversionFactor(new Currency("USD"), new Currency("EUR")), 1e-12);
		assertEquals(1.25, matrix.getConversionFactor(new Currency("EUR"), new Currency("USD")), 1e-12);

		assertEquals("from_currency", assertThrows(ArgException.class,
				() -> matrix.getConversionFactor(new Currency("GBP"), new Currency("USD"))).errors().get("param"));
		assertEquals("to_currency", assertThrows(ArgException.class,
				() -> matrix.getConversionFactor(new Currency("USD"), new Currency("GBP"))).errors().get("param"));
		// A zero spot is refused when added, with the currency code as param and 0.0 as the
		// minimum.
		ArgException zero = assertThrows(ArgException.class, () -> matrix.addCurrencyData(new Currency("JPY"), 0.0));
		assertEquals("JPY", zero.errors().get("param"));
		assertEquals(0.0, zero.errors().get("min_value"));
	}
}
