/*
 * Adds strike, notional, flavour and position to the shared option timing fields, so concrete
 * subclasses supply only the type tag. Every field is a plain mutable reference and stays null
 * until its setter runs.
 */
package com.raldevia.library.model.instrument;

import com.raldevia.library.constants.EnumUtil.OPTION_FLAVOUR_ENUM;
import com.raldevia.library.constants.EnumUtil.OPTION_POSITION_ENUM;
import com.raldevia.library.model.util.Amount;
import com.raldevia.library.model.util.Strike;

public abstract class Vanilla extends AbstractOption {
	private Strike strike;
	private Amount notional;
	private OPTION_FLAVOUR_ENUM flavour;
	private OPTION_POSITION_ENUM position;

	public Strike getStrike() {
		return strike;
	}

	public void setStrike(Strike strike) {
		this.strike = strike;
	}

	public Amount getNotional() {
		return notional;
	}

	public void setNotional(Amount notional) {
		this.notional = notional;
	}

	public OPTION_FLAVOUR_ENUM getFlavour() {
		return flavour;
	}

	public void setFlavour(OPTION_FLAVOUR_ENUM flavour) {
		this.flavour = flavour;
	}

	public OPTION_POSITION_ENUM getPosition() {
		return position;
	}

	public void setPosition(OPTION_POSITION_ENUM position) {
		this.position = position;
	}

	@Override
	public String toString() {
		return "EuVanilla [strike=" + strike + ", notional=" + notional + ", flavour=" + flavour + ", position="
				+ position + ", timeInt=" + super.getTimeInt() + ", timeVol=" + super.getTimeVol() + "]";
	}
}
