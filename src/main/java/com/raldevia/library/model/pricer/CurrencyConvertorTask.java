/*
 * Task that wraps an option pricer task and an output map under the type tag
 * "currency_convertor_task". Both fields stay null until they are set.
 */
package com.raldevia.library.model.pricer;

import com.raldevia.library.application.Task;
import com.raldevia.library.util.CollectionUtil;

import java.util.List;

public class CurrencyConvertorTask implements Task {
	private OptionPricerTask task;
	private CurrencyConvertorOutputData outputData;

	public OptionPricerTask getTask() {
		return task;
	}

	public void setTask(OptionPricerTask task) {
		this.task = task;
	}

	@Override
	public String getType() {
		return "currency_convertor_task";
	}

	public CurrencyConvertorOutputData getOutputData() {
		return outputData;
	}

	public void setOutputData(CurrencyConvertorOutputData outputData) {
		this.outputData = outputData;
	}
	
	/**
	 * Builds the prerequisite list from the wrapped pricer task through CollectionUtil, so the
	 * pricer task is listed as this task's prerequisite.
	 */
	@Override
	public List<? extends Task> getPrerequisiteTasks() {
		return CollectionUtil.getList(getTask());
	}
}
