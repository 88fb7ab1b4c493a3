/*
 * Bundles what one option pricing needs under the type tag "option_pricer_task": the option, its
 * pricing model, the method and the output paths. All four are plain fields that stay null until
 * their setters run.
 */
package com.raldevia.library.model.pricer;

import com.raldevia.library.application.Task;
import com.raldevia.library.model.instrument.AbstractOption;
import com.raldevia.library.model.method.Method;
import com.raldevia.library.model.model.OptionsPricingModel;

import java.util.LinkedList;
import java.util.List;

public class OptionPricerTask implements PricerTask {
	private AbstractOption instrument;
	private OptionsPricingModel model;
	private Method method;
	private OptionPricerOutputData outputData;

	public AbstractOption getInstrument() {
		return instrument;
	}

	public void setInstrument(AbstractOption instrument) {
		this.instrument = instrument;
	}

	public OptionsPricingModel getModel() {
		return model;
	}

	public void setModel(OptionsPricingModel model) {
		this.model = model;
	}

	public OptionPricerOutputData getOutputData() {
		return outputData;
	}

	public void setOutputData(OptionPricerOutputData outputData) {
		this.outputData = outputData;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}
	
	@Override
	public String getType() {
		return "option_pricer_task";
	}	
	
	/**
	 * Has no prerequisites: each call returns a new empty LinkedList, so a caller can add to the
	 * list without changing this task.
	 */
	@Override
	public List<? extends Task> getPrerequisiteTasks() {
		return new LinkedList<Task>();
	}
}
