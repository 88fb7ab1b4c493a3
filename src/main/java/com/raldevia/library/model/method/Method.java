/*
 * Empty abstract base type for the method a pricer task holds.
 */
package com.raldevia.library.model.method;

public abstract class Method {
}
