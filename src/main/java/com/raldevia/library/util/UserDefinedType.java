package com.raldevia.library.util;

/**
 * fromObject receives the already deserialized generic form, not raw JSON text.
 */
public interface UserDefinedType<T> extends JsonSerializerType<T> {

	/**
	 * The identifier of the user defined type, which by convention
	 * is the class name but may be arbitrary in principle.
	 */
	public String getType();
	
	/**
	 * A constructor method that converts a deserialized java object into the specific class
	 */
	public T fromObject(Object jo);
	
}
