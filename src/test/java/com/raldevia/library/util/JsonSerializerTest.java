/*
 * Checks that a plain Jackson mapper writes a business-day enum by its short id and a VariableRef
 * in its ${path} form, through the serializers named on those types.
 */
package com.raldevia.library.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldevia.library.constants.EnumUtil.BDC_ENUM;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class JsonSerializerTest {

	@Test
	void mapperWritesEnumIdsAndReferencePaths() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		assertEquals("{\"bdc\":\"MF\",\"ref\":\"${out/premium}\"}", mapper.writeValueAsString(
				new MapUtil.MapBuilder().put("bdc", BDC_ENUM.MODIFIED_FOLLOWING).put("ref", new VariableRef("out/premium")).build()));
	}
}
