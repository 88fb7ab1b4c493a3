/*
 * Holds the inputs of an implied volatility solve under the type tag "implied_vol_solver_task":
 * the pricer task it wraps, a solve value, a tolerance, a starting estimate and the output paths.
 */
package com.raldevia.library.model.solver;

import com.raldevia.library.application.Task;
import com.raldevia.library.model.pricer.OptionPricerTask;

import java.util.LinkedList;
import java.util.List;

public class ImpliedVolSolverTask implements Task {
	private OptionPricerTask pricerTask;
	/**
	 * The defaults are a tolerance of 0.00001 and a starting estimate of 0.1; the solve value
	 * starts at 0 and the output map at null.
	 */
	private double tolerance = 0.00001d;
	private double solveValue;
	private double initialEstimate = 0.1d;
	private ImpliedVolOutputData outputData;

	public OptionPricerTask getPricerTask() {
		return pricerTask;
	}

	public void setPricerTask(OptionPricerTask pricerTask) {
		this.pricerTask = pricerTask;
	}

	public double getTolerance() {
		return tolerance;
	}

	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}

	public double getSolveValue() {
		return solveValue;
	}

	public void setSolveValue(double solveValue) {
		this.solveValue = solveValue;
	}

	public double getInitialEstimate() {
		return initialEstimate;
	}

	public void setInitialEstimate(double initialEstimate) {
		this.initialEstimate = initialEstimate;
	}
	
	@Override
	public String getType() {
		return "implied_vol_solver_task";
	}
	
	/**
	 * Returns a new empty list on each call; the wrapped pricer task is not listed as a
	 * prerequisite.
	 */
	@Override
	public List<? extends Task> getPrerequisiteTasks() {
		return new LinkedList<Task>();
	}

	public ImpliedVolOutputData getOutputData() {
		return outputData;
	}

	public void setOutputData(ImpliedVolOutputData outputData) {
		this.outputData = outputData;
	}
}
