/*
 * Maps each currency convertor output kind to a path string, using an enum-keyed map that the
 * constructor creates empty.
 */
package com.raldevia.library.model.pricer;

import com.raldevia.library.constants.EnumUtil.CURRENCY_CONVERTOR_OUTPUT_ENUM;

import java.util.EnumMap;

public class CurrencyConvertorOutputData {
	private EnumMap<CURRENCY_CONVERTOR_OUTPUT_ENUM, String> outputData;

	public CurrencyConvertorOutputData() {
		this.outputData = new EnumMap<CURRENCY_CONVERTOR_OUTPUT_ENUM, String>(CURRENCY_CONVERTOR_OUTPUT_ENUM.class);
	}

	public EnumMap<CURRENCY_CONVERTOR_OUTPUT_ENUM, String> getOutputData() {
		return outputData;
	}

	public void setOutputData(EnumMap<CURRENCY_CONVERTOR_OUTPUT_ENUM, String> outputData) {
		this.outputData = outputData;
	}
	
	/**
	 * Stores the path for one output kind and replaces any earlier one; unlike the pricer output
	 * classes, it accepts a null path.
	 */
	public void addOutputData(CURRENCY_CONVERTOR_OUTPUT_ENUM outputParam, String pathPrefix) {
		this.outputData.put(outputParam, pathPrefix);
	}
}
