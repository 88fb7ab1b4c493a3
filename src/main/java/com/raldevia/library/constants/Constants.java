/*
 * Holds shared default values, unmodifiable empty collections and string keys used across the
 * library. Nested classes group the keys by use: task types, instrument types, error-data fields
 * and log prefixes. Neither the outer class nor its constants are meant to be instantiated or
 * changed; the private constructor throws.
 */
package com.raldevia.library.constants;

import com.raldevia.library.util.DateUtil;
import com.raldevia.library.util.VariableRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {

	public static final Boolean defaultBoolean = false;
	public static final Integer defaultInteger = 0;
	public static final Long defaultLong = 0L;
	public static final Double defaultDouble = 0.0d;
	public static final String defaultString = "";
	/**
	 * The epoch instant passed through DateUtil.setDefaultGMTTime, used wherever a date value is
	 * absent.
	 */
	public static final Date defaultDate = DateUtil.setDefaultGMTTime(new Date(0));
	/**
	 * A fresh instance whose only use is its identity; it equals nothing but itself.
	 */
	public static final Object defaultObject = new Object();

	/**
	 * Shared empty collections are wrapped as unmodifiable, so any add or put on them throws
	 * UnsupportedOperationException instead of changing every user's default.
	 */
	public static final Map<String, Object> emptyMap = Collections.unmodifiableMap(new HashMap<String, Object>());
	public static final List<Object> emptyList = Collections.unmodifiableList(new ArrayList<Object>());
	public static final List<List<Object>> emptyListOfList = Collections.unmodifiableList(new ArrayList<List<Object>>());
	public static final List<List<List<Object>>> emptyListOfListOfList = Collections.unmodifiableList(
			new ArrayList<List<List<Object>>>());
	public static final List<String> emptyStringList = Collections.unmodifiableList(new ArrayList<String>());

	/**
	 * Throwing rather than only being private also blocks creation through reflection.
	 */
	private Constants() {
		throw new IllegalStateException(ExceptionConstants.CAN_NOT_BE_INSTANTIATED);
	}

	public static class TaskTypeConstants {
		public static final String OPTION_PRICER_TASK = "option_pricer_task";
		public static final String CURRENCY_CONVERTOR_TASK = "currency_convertor_task";
		public static final String IMPLIED_VOL_SOLVER_TASK = "implied_vol_solver_task";
	}

	public static class InstrumentTypeConstants {
		public static final String EUVANILLA = "euvanilla";
		public static final String USVANILLA = "usvanilla";
	}

	public static class ExceptionConstants {
		public static final String PARAM = "param";
		public static final String VALID_TYPE = "valid_type";

		public static final String VALUE = "value";
		public static final String MAX_VALUE = "max_value";
		public static final String MIN_VALUE = "min_value";
		public static final String ERROR = "error";

		public static final String TO_CURRENCY = "to_currency";
		public static final String FROM_CURRENCY = "from_currency";

		/**
		 * Reference under which Application.execute saves a failed task's error data in the output
		 * map.
		 */
		public static final VariableRef ERROR_DEF = VariableRef.create("${error}");

		public static final String CAN_NOT_BE_INSTANTIATED = "This is a class with static methods and should not be instantiated";

		public static final String CLASS = "class";
		public static final String DATA = "data";
	}

	public static class LogConstants {
		public static final String ERROR_MESSAGE = "Error Message : ";
		public static final String ERROR_DATA = "Error Data : ";
	}

	/**
	 * Keys at the top level rather than in a nested group, for notional and amount fields.
	 */
	public static final String NOTIONAL = "notional";
	public static final String AMOUNT = "amount";

}
