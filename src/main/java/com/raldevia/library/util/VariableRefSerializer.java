/*
 * Jackson serializer that writes a VariableRef as a single JSON string holding its toString()
 * text, rather than as an object.
 */
package com.raldevia.library.util;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

class VariableRefSerializer extends JsonSerializer<VariableRef> {

	@Override
	public void serialize(VariableRef ref, JsonGenerator jgen, SerializerProvider sp) throws IOException {
		jgen.writeString(ref.toString());
	}
	
}
