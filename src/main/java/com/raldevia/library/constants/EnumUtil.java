/*
 * Groups the enums for option parameters, output keys and shift variables, plus the string forms
 * they hand on. The numerix methods each return the string a constant supplies: the name, a short
 * id, or a reformatted name. The output enums override toString so their constants print as
 * lowercase keys, and BASIS_ENUM falls back to its default on any name it can't match. The private
 * constructor throws so the class is never instantiated.
 */
package com.raldevia.library.constants;

import com.raldevia.library.util.ArgUtil;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

public final class EnumUtil {

	private EnumUtil() {
		throw new IllegalStateException(Constants.ExceptionConstants.CAN_NOT_BE_INSTANTIATED);
	}

	public enum OPTION_FLAVOUR_ENUM {
		CALL, PUT;

		/**
		 * A static field rather than a constant, so DEFAULT is not returned by values().
		 */
		public static final OPTION_FLAVOUR_ENUM DEFAULT = CALL;

		public String numerix() {
			return name();
		}
	}

	public enum OPTION_POSITION_ENUM {
		BUY, SELL;

		public static final OPTION_POSITION_ENUM DEFAULT = BUY;

		public String numerix() {
			return name();
		}
	}

	/**
	 * Each constant carries a short id, such as MF for MODIFIED_FOLLOWING, which both getId and
	 * numerix return.
	 */
	public enum BDC_ENUM implements ArgUtil.EnumById {
		NONE("NONE"),
		FOLLOWING("F"),
		PRECEDING("P"),
		MODIFIED_FOLLOWING("MF"),
		MODIFIED_PRECEDING("MP");

		public static final BDC_ENUM DEFAULT = NONE;

		private final String id;

		BDC_ENUM(String v) {
			id = v;
		}

		@Override
		public String getId() {
			return id;
		}

		public String numerix() {
			return id;
		}
	}

	@XmlRootElement
	@XmlEnum
	public enum BASIS_ENUM {
		
		/**
		 * Names start with an underscore because a Java identifier can't begin with a digit, and
		 * the XML values keep that same spelling.
		 */
		@XmlEnumValue("_ACT_360")
		_ACT_360,
		
		@XmlEnumValue("_ACT_365")
		_ACT_365,
		
		@XmlEnumValue("_ACT_ACT")
		_ACT_ACT,
		
		@XmlEnumValue("_30_360")
		_30_360,
		
		@XmlEnumValue("_30E_360")
		_30E_360;

		public static final BASIS_ENUM DEFAULT = _ACT_360;

		/**
		 * Drops the leading underscore and turns the others into slashes, e.g. _ACT_360 gives
		 * ACT/360 and _30E_360 gives 30E/360.
		 */
		public String numerix() {
			return name().substring(1).replace("_", "/");
		}

		/**
		 * An unknown name makes valueOf throw IllegalArgumentException and a null name makes it
		 * throw NullPointerException; both are caught, so the method always returns a value,
		 * _ACT_360 for bad input.
		 */
		public static BASIS_ENUM getEnum(String enumString) {
			BASIS_ENUM basis;
			try {
				basis = valueOf(enumString);
			} catch (IllegalArgumentException ie) {
				basis = DEFAULT;
			} catch (Exception ex) {
				basis = DEFAULT;
			}
			return basis;
		}
	}

	/**
	 * toString returns the lowercase id, e.g. delta_spot, not the constant name.
	 */
	public enum OPTION_PRICER_OUTPUT_ENUM {
		PREMIUM("premium"), 
		DELTA_SPOT("delta_spot"), 
		DELTA_FWD("delta_fwd"), 
		VANNA("vanna"),
		VOLGA("volga"), 
		RHO("rho"), 
		EXPIRY_RHO("expiry_rho"),
		THETA("theta"), 
		ANNUALIZED_THETA("annualized_theta"), 
		GAMMA("gamma"),
		EXPIRY_VEGA("expiry_vega"), 
		VEGA("vega"), ;

		private final String id;

		OPTION_PRICER_OUTPUT_ENUM(String name) {
			this.id = name;
		}

		@Override
		public String toString() {
			return id;
		}
	}

	/**
	 * No id and no toString override, so this constant prints as its name.
	 */
	public enum CURRENCY_CONVERTOR_OUTPUT_ENUM {
		ASSET_CONVERSION
	}

	public enum IMPLIED_VOL_SOLVER_OUTPUT_ENUM {
		IMPLIED_VOL("implied_vol");

		private final String id;

		IMPLIED_VOL_SOLVER_OUTPUT_ENUM(String name) {
			this.id = name;
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public enum SHIFT_VAR {
		ASSET_DEPO,
		NUMER_DEPO,
		VOL,
		TIME_INT,
		TIME_VOL,
		SPOT
	}
}
