/*
 * Maps option pricer output kinds to output paths in an enum-keyed map.
 */
package com.raldevia.library.model.pricer;

import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.constants.EnumUtil.OPTION_PRICER_OUTPUT_ENUM;

import java.util.EnumMap;

public class OptionPricerOutputData {
	private EnumMap<OPTION_PRICER_OUTPUT_ENUM, String> outputData;
	
	public OptionPricerOutputData() {
		this.outputData = new EnumMap<EnumUtil.OPTION_PRICER_OUTPUT_ENUM, String>(OPTION_PRICER_OUTPUT_ENUM.class);
	}
	
	/**
	 * Rejects a null path with IllegalArgumentException; otherwise returns the path it replaced,
	 * or null if there was none.
	 */
	public String addOutputData(OPTION_PRICER_OUTPUT_ENUM header, String outputPath) {
		if (outputPath != null) {
			return this.outputData.put(header, outputPath);
		} else 
			throw new IllegalArgumentException("Null output path for " + header);
	}
	
	/**
	 * Overwrites every kind: prefix "run" maps each constant X to "run/X", and a null prefix
	 * leaves just X.
	 */
	public void addAllOutputData(String prefix) {
		String outputPrefix = prefix == null ? "" : prefix + "/";
		for(OPTION_PRICER_OUTPUT_ENUM outputParam : EnumUtil.OPTION_PRICER_OUTPUT_ENUM.values()) {
			this.outputData.put(outputParam, outputPrefix + outputParam);
		}
	}

	public EnumMap<OPTION_PRICER_OUTPUT_ENUM, String> getOutputData() {
		return outputData;
	}
}
