/*
 * Writes an ArgUtil.EnumById value to JSON as a plain string holding its getId() result, using the
 * Jackson 1.x serializer API.
 */
package com.raldevia.library.util;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

class EnumByIdSerializer extends JsonSerializer<ArgUtil.EnumById>
{
  @Override
  public void serialize(ArgUtil.EnumById value, JsonGenerator jgen,
      SerializerProvider sp) throws IOException, JsonProcessingException
  {
     jgen.writeString(value.getId());
     
  }
}
