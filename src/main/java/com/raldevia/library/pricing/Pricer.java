/*
 * Empty common base type for the pricers, such as OptionPricer.
 */
package com.raldevia.library.pricing;

public abstract class Pricer {
}
