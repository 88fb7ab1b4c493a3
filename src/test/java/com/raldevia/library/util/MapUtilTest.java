/*
 * Checks MapUtil.combineAsSum, which adds one nested map of results into another, and combineList,
 * its element-wise list sum.
 */
package com.raldevia.library.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MapUtilTest {

	@Test
	void combineAsSumAddsNumbersInNestedMapsAndLists() {
		Map<String, Object> collector = new MapUtil.MapBuilder()
				.put("premium", 1)
				.put("greeks", new MapUtil.MapBuilder().put("delta", 2.0).put("ladder", new ArrayList<Object>(List.of(1, 2))).build())
				.build();
		Map<String, Object> element = new MapUtil.MapBuilder()
				.put("premium", 2)
				.put("greeks", new MapUtil.MapBuilder().put("delta", 3.0).put("ladder", Arrays.asList(3, null)).put("vega", 4).build())
				.put("extra", new MapUtil.MapBuilder().put("rho", 5).build())
				.put("label", "ignored")
				.build();

		// Numbers on both sides are added as doubles (1 + 2 = 3.0), while values only in element
		// are copied unchanged (vega 4 and the "extra" map). Text such as "label" is dropped, and
		// a null list entry leaves the collector's 2 as it was.
		MapUtil.combineAsSum(collector, element);

		assertEquals(Map.of(
				"premium", 3.0,
				"greeks", Map.of("delta", 5.0, "ladder", List.of(4.0, 2), "vega", 4),
				"extra", Map.of("rho", 5)), collector);
	}

	@Test
	void combineListSumsElementWiseOnlyForEqualSizes() {
		assertEquals(List.of(4.0, 2), MapUtil.combineList(new ArrayList<Object>(List.of(1, 2)), Arrays.asList(3, null)));
		// Lists of different sizes leave the collector unchanged, and a null collector gives back
		// the element list.
		assertEquals(List.of(1, 2), MapUtil.combineList(new ArrayList<Object>(List.of(1, 2)), List.of(3)));
		assertEquals(Arrays.asList(3, null), MapUtil.combineList(null, Arrays.asList(3, null)));
	}
}
