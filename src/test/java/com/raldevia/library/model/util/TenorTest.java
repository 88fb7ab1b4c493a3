/*
 * Checks which texts Tenor.fromObject accepts as a tenor, returning null for the rest, and how a
 * valid tenor splits into its count and unit.
 */
package com.raldevia.library.model.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class TenorTest {

	@Test
	void onlyTenorTextsAreValid() {
		for (String valid : new String[] {"1m", "12Y", "3BD", "1ON", "0D", "0BD", "999w"}) {
			assertNotNull(Tenor.DEFAULT_TENOR.fromObject(valid), valid);
		}
		// Zero is accepted only with D and BD; lower-case "bd", four digits, a leading zero, empty
		// text and the unit x are refused, while "m" and "w" pass in lower case.
		for (String invalid : new String[] {"2x", "0M", "0ON", "3bd", "1000D", "01D", ""}) {
			assertNull(Tenor.DEFAULT_TENOR.fromObject(invalid), invalid);
		}
		// A value that is not text also gives null.
		assertNull(Tenor.DEFAULT_TENOR.fromObject(3));
	}

	@Test
	void numberAndUnitPartsAreSplit() {
		Tenor months = Tenor.DEFAULT_TENOR.fromObject("12m");
		assertEquals(12, months.getNumericalPart());
		assertEquals("m", months.getTenorPart());
		Tenor businessDays = Tenor.DEFAULT_TENOR.fromObject("3BD");
		assertEquals(3, businessDays.getNumericalPart());
		assertEquals("BD", businessDays.getTenorPart());
		// The static form throws on bad text where fromObject returns null.
		assertThrows(IllegalArgumentException.class, () -> Tenor.getNumericalPart("2x"));
	}
}
