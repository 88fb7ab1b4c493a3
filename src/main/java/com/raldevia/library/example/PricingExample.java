/*
 * Builds one European call, prices it with the closed-form Black-Scholes model and the analytic
 * method, and feeds that single pricer task to both a currency convertor task and an implied-vol
 * solver task run by one Application. The pricer task is never added to the Application itself; it
 * reaches it only through the two tasks that hold it. Results land in the map that execute
 * returns, under the prefixes set on each task's output data, and that map is printed.
 */
package com.raldevia.library.example;

import com.raldevia.library.application.Application;
import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.model.instrument.EuVanilla;
import com.raldevia.library.model.method.Analytic;
import com.raldevia.library.model.model.BlackScholesClosedFormModel;
import com.raldevia.library.model.pricer.CurrencyConvertorOutputData;
import com.raldevia.library.model.pricer.CurrencyConvertorTask;
import com.raldevia.library.model.pricer.OptionPricerOutputData;
import com.raldevia.library.model.pricer.OptionPricerTask;
import com.raldevia.library.model.solver.ImpliedVolOutputData;
import com.raldevia.library.model.solver.ImpliedVolSolverTask;
import com.raldevia.library.model.util.Amount;
import com.raldevia.library.model.util.Strike;

import java.util.Map;

/**
 * Prices a European call, converts its results by the spot and solves back the vol of a target
 * premium.
 */
public class PricingExample {

	public static void main(String[] args) {
		EuVanilla call = new EuVanilla();
		call.setStrike(new Strike(1.10));
		call.setNotional(new Amount("1m", "USD"));
		call.setFlavour(EnumUtil.OPTION_FLAVOUR_ENUM.CALL);
		call.setPosition(EnumUtil.OPTION_POSITION_ENUM.BUY);
		// Both times are in years and match the 0.5 used in the two discount factors below, so
		// change them together.
		call.setTimeInt(0.5);
		call.setTimeVol(0.5);
		call.setDaysToExpiry(182);

		BlackScholesClosedFormModel model = new BlackScholesClosedFormModel();
		model.setUnderlyingPrice(1.08);
		model.setRiskFreeInterestRate(0.04);
		model.setDividendYield(0.02);
		model.setAdjustedVol(0.09);
		// The discount factors are passed in rather than worked out from the rates, so they must
		// agree with the rates above: exp(-0.02 × 0.5) ≈ 0.99005 for the 2% dividend yield and
		// exp(-0.04 × 0.5) ≈ 0.98020 for the 4% rate.
		model.setAssetDF(Math.exp(-0.02 * 0.5));
		model.setNumerarDF(Math.exp(-0.04 * 0.5));

		OptionPricerTask pricerTask = new OptionPricerTask();
		pricerTask.setInstrument(call);
		pricerTask.setModel(model);
		pricerTask.setMethod(new Analytic());
		OptionPricerOutputData pricerOutput = new OptionPricerOutputData();
		// Asks for every pricer output, each saved inside the map under "price".
		pricerOutput.addAllOutputData("price");
		pricerTask.setOutputData(pricerOutput);

		CurrencyConvertorTask convertorTask = new CurrencyConvertorTask();
		convertorTask.setTask(pricerTask);
		CurrencyConvertorOutputData convertorOutput = new CurrencyConvertorOutputData();
		// Only the asset conversion is requested, saved under "converted".
		convertorOutput.addOutputData(EnumUtil.CURRENCY_CONVERTOR_OUTPUT_ENUM.ASSET_CONVERSION, "converted");
		convertorTask.setOutputData(convertorOutput);

		ImpliedVolSolverTask solverTask = new ImpliedVolSolverTask();
		solverTask.setPricerTask(pricerTask);
		// The target is compared with the premium, which scales with the notional, so 25000 on a
		// 1m notional is 0.025 per unit.
		solverTask.setSolveValue(25000);
		ImpliedVolOutputData solverOutput = new ImpliedVolOutputData();
		solverOutput.addAllOutputData("solved");
		solverTask.setOutputData(solverOutput);

		Application application = new Application();
		application.addTask(convertorTask);
		application.addTask(solverTask);
		Map<String, Object> output = application.execute();
		System.out.println(output);
	}
}
