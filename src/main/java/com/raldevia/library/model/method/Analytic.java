/*
 * Method subclass whose only member is a public name field, "analytic".
 */
package com.raldevia.library.model.method;

public class Analytic extends Method {
	public String name = "analytic";
}
