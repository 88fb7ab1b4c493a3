/*
 * Model base storing the underlying price, a mutable double that defaults to 0.
 */
package com.raldevia.library.model.model;

public abstract class OptionsPricingModel extends Model {
	private double underlyingPrice;

	public double getUnderlyingPrice() {
		return underlyingPrice;
	}

	public void setUnderlyingPrice(double underlyingPrice) {
		this.underlyingPrice = underlyingPrice;
	}
}
