/*
 * Maps implied volatility solver output kinds to output paths in an enum-keyed map.
 */
package com.raldevia.library.model.solver;

import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.constants.EnumUtil.IMPLIED_VOL_SOLVER_OUTPUT_ENUM;

import java.util.EnumMap;

public class ImpliedVolOutputData {
	private EnumMap<IMPLIED_VOL_SOLVER_OUTPUT_ENUM, String> outputData;
	
	public ImpliedVolOutputData() {
		this.outputData = new EnumMap<IMPLIED_VOL_SOLVER_OUTPUT_ENUM, String>(IMPLIED_VOL_SOLVER_OUTPUT_ENUM.class);
	}
	
	/**
	 * Rejects a null path with IllegalArgumentException; otherwise returns the path previously
	 * held for that kind, or null.
	 */
	public String addOutputData(IMPLIED_VOL_SOLVER_OUTPUT_ENUM header, String outputPath) {
		if (outputPath != null) {
			return this.outputData.put(header, outputPath);
		} else 
			throw new IllegalArgumentException("Null output path for " + header);
	}
	
	/**
	 * Replaces every kind's path: prefix "vol" maps each constant X to "vol/X", and a null prefix
	 * leaves just X.
	 */
	public void addAllOutputData(String prefix) {
		String outputPrefix = prefix == null ? "" : prefix + "/";
		for(IMPLIED_VOL_SOLVER_OUTPUT_ENUM outputParam : EnumUtil.IMPLIED_VOL_SOLVER_OUTPUT_ENUM.values()) {
			this.outputData.put(outputParam, outputPrefix + outputParam);
		}
	}

	public EnumMap<IMPLIED_VOL_SOLVER_OUTPUT_ENUM, String> getOutputData() {
		return outputData;
	}
}
