/*
 * Builds every ArgException through one private create method, which puts the message under ERROR
 * first and then each key and value passed in, so callers always read the same shape from
 * errors(). The message under ERROR also becomes the exception message. The public factories only
 * choose the message text and which of PARAM, VALUE, VALID_TYPE, MIN_VALUE or CLASS to add.
 */
package com.raldevia.library.exception;

import static com.raldevia.library.constants.Constants.ExceptionConstants.CLASS;
import static com.raldevia.library.constants.Constants.ExceptionConstants.ERROR;
import static com.raldevia.library.constants.Constants.ExceptionConstants.MIN_VALUE;
import static com.raldevia.library.constants.Constants.ExceptionConstants.PARAM;
import static com.raldevia.library.constants.Constants.ExceptionConstants.VALID_TYPE;
import static com.raldevia.library.constants.Constants.ExceptionConstants.VALUE;

import com.raldevia.library.constants.Constants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the exceptions the library throws. Each carries its error data: the message under
 * ERROR and every argument under its own key.
 */
public final class ArgExceptionFactory {

	/**
	 * Throwing here as well as being private stops instantiation even through reflection.
	 */
	private ArgExceptionFactory() {
		throw new IllegalStateException(Constants.ExceptionConstants.CAN_NOT_BE_INSTANTIATED);
	}

	/**
	 * An error whose data is saved into the output by Application.
	 */
	public static class ArgException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		private final Map<String, Object> errors;

		private ArgException(Map<String, Object> errors) {
			// The message is read from the ERROR entry, so getMessage() and errors().get(ERROR)
			// agree.
			super((String) errors.get(ERROR));
			this.errors = errors;
		}

		/**
		 * Returns the map the exception holds, so a caller that changes it changes what later
		 * readers see.
		 */
		public Map<String, Object> errors() {
			return errors;
		}
	}

	/**
	 * keysAndValues must alternate a String key and its value; an odd count reads past the end and
	 * throws ArrayIndexOutOfBoundsException, and a non-String key fails the cast. The
	 * LinkedHashMap keeps ERROR first and the rest in call order, and a repeated key keeps its
	 * last value. Example: getArgExceptionForValueLesserThanMin("JPY", 0.0, 0.0) yields ERROR
	 * "Value lesser than minimum", then PARAM "JPY", VALUE 0.0 and MIN_VALUE 0.0.
	 */
	private static ArgException create(String message, Object... keysAndValues) {
		Map<String, Object> errors = new LinkedHashMap<String, Object>();
		errors.put(ERROR, message);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			errors.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return new ArgException(errors);
	}

	public static ArgException getArgExceptionForLicenseExpired() {
		return create("License has expired");
	}

	public static ArgException getArgExceptionForUnExpectedError() {
		return create("Unexpected error");
	}

	public static ArgException getArgExceptionForUnsupportedTask() {
		return create("Unsupported task");
	}

	public static ArgException getArgExceptionForUnsupportedModel() {
		return create("Unsupported model");
	}

	public static ArgException getArgExceptionForInvalidInstrument() {
		return create("Invalid instrument");
	}

	public static ArgException getArgExceptionForParameterMissingOrInvalid(String param) {
		return create("Parameter missing or invalid", PARAM, param);
	}

	public static ArgException getArgExceptionForParameterMissing(String param) {
		return create("Parameter missing", PARAM, param);
	}

	/**
	 * For a value that is present but of the wrong form; validType tells the expected form, for
	 * example "USD" for a currency.
	 */
	public static ArgException getArgExceptionForParameterInvalid(String param, Object value, String validType) {
		return create("Parameter invalid", PARAM, param, VALUE, value, VALID_TYPE, validType);
	}

	public static ArgException getArgExceptionForValueLesserThanMin(String param, Object value, Object min) {
		return create("Value lesser than minimum", PARAM, param, VALUE, value, MIN_VALUE, min);
	}

	/**
	 * Unlike the other factories, the message is the caller's own and the only extra entry is
	 * CLASS.
	 */
	public static ArgException getRuntimeArgExp(String className, String message) {
		return create(message, CLASS, className);
	}
}
