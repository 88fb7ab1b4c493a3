/*
 * Runs whole Applications built from pricer, convertor and solver tasks and checks the nested
 * output map each returns. The helpers build a one-year option with strike 100 and notional 1000
 * and a model with spot 100 and a 5% rate, so per-unit reference prices times 1000 are the
 * expected results. The tests cover greeks and sign by position, US against European puts,
 * conversion by the spot, solving back a vol, a failing task that does not stop the next one, and
 * an unknown task type that makes execute throw.
 */
package com.raldevia.library.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldevia.library.constants.EnumUtil.CURRENCY_CONVERTOR_OUTPUT_ENUM;
import com.raldevia.library.constants.EnumUtil.IMPLIED_VOL_SOLVER_OUTPUT_ENUM;
import com.raldevia.library.constants.EnumUtil.OPTION_FLAVOUR_ENUM;
import com.raldevia.library.constants.EnumUtil.OPTION_POSITION_ENUM;
import com.raldevia.library.constants.EnumUtil.OPTION_PRICER_OUTPUT_ENUM;
import com.raldevia.library.exception.ArgExceptionFactory.ArgException;
import com.raldevia.library.model.instrument.EuVanilla;
import com.raldevia.library.model.instrument.USVanilla;
import com.raldevia.library.model.instrument.Vanilla;
import com.raldevia.library.model.method.Analytic;
import com.raldevia.library.model.model.BlackScholesClosedFormModel;
import com.raldevia.library.model.model.OptionsPricingModel;
import com.raldevia.library.model.pricer.CurrencyConvertorOutputData;
import com.raldevia.library.model.pricer.CurrencyConvertorTask;
import com.raldevia.library.model.pricer.OptionPricerOutputData;
import com.raldevia.library.model.pricer.OptionPricerTask;
import com.raldevia.library.model.solver.ImpliedVolOutputData;
import com.raldevia.library.model.solver.ImpliedVolSolverTask;
import com.raldevia.library.model.util.Amount;
import com.raldevia.library.model.util.Strike;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ApplicationTest {

	private static final double NOTIONAL = 1000;

	/**
	 * Sets fields on the instance passed in and returns it, so the caller's choice of EuVanilla or
	 * USVanilla decides the exercise style.
	 */
	private static Vanilla option(Vanilla option, OPTION_FLAVOUR_ENUM flavour, OPTION_POSITION_ENUM position) {
		option.setStrike(new Strike(100));
		option.setNotional(new Amount(NOTIONAL, "USD"));
		option.setFlavour(flavour);
		option.setPosition(position);
		option.setTimeInt(1);
		option.setTimeVol(1);
		option.setDaysToExpiry(365);
		return option;
	}

	private static BlackScholesClosedFormModel model(double vol) {
		BlackScholesClosedFormModel model = new BlackScholesClosedFormModel();
		model.setUnderlyingPrice(100);
		model.setRiskFreeInterestRate(0.05);
		model.setAdjustedVol(vol);
		// An asset discount factor of 1 gives no dividend yield, matching the zero-dividend
		// reference prices used below.
		model.setAssetDF(1);
		return model;
	}

	private static OptionPricerTask pricerTask(Vanilla option, OptionsPricingModel model, String prefix) {
		OptionPricerTask task = new OptionPricerTask();
		task.setInstrument(option);
		task.setModel(model);
		task.setMethod(new Analytic());
		OptionPricerOutputData outputData = new OptionPricerOutputData();
		// Every pricer output goes under this prefix and is read back as
		// output.get(prefix).get(name).
		outputData.addAllOutputData(prefix);
		task.setOutputData(outputData);
		return task;
	}

	/**
	 * Tasks are added in the order given, and each test builds a new Application.
	 */
	private static Map<String, Object> run(Task... tasks) {
		Application application = new Application();
		for (Task task : tasks) {
			application.addTask(task);
		}
		return application.execute();
	}

	@SuppressWarnings("unchecked")
	private static double value(Map<String, Object> output, String prefix, String name) {
		// Expects the prefix entry to be a nested map and the named value a Double; a missing
		// prefix throws NullPointerException.
		return (Double) ((Map<String, Object>) output.get(prefix)).get(name);
	}

	@Test
	void pricesEuropeanCallWithGreeksUnderThePrefixAndSoldAsNegative() {
		Map<String, Object> output = run(
				pricerTask(option(new EuVanilla(), OPTION_FLAVOUR_ENUM.CALL, OPTION_POSITION_ENUM.BUY), model(0.2), "out"),
				pricerTask(option(new EuVanilla(), OPTION_FLAVOUR_ENUM.CALL, OPTION_POSITION_ENUM.SELL), model(0.2), "sold"));

		// Per-unit values for a one-year at-the-money call at 20% vol (10.4506 premium, 0.6368
		// delta, 0.3752 vega, 0.01876 gamma, 0.5323 rho), each times the notional of 1000.
		assertEquals(10.4506 * NOTIONAL, value(output, "out", "premium"), 0.1);
		assertEquals(0.6368 * NOTIONAL, value(output, "out", "delta_spot"), 0.1);
		assertEquals(0.3752 * NOTIONAL, value(output, "out", "vega"), 0.1);
		assertEquals(0.01876 * NOTIONAL, value(output, "out", "gamma"), 0.01);
		assertEquals(0.5323 * NOTIONAL, value(output, "out", "rho"), 0.1);
		// The "out" map holds exactly one entry per OPTION_PRICER_OUTPUT_ENUM constant, so a
		// constant that is never produced fails here.
		assertEquals(OPTION_PRICER_OUTPUT_ENUM.values().length, ((Map<?, ?>) output.get("out")).size());
		// The SELL position only flips the sign.
		assertEquals(-10.4506 * NOTIONAL, value(output, "sold", "premium"), 0.1);
	}

	@Test
	void usPutIsWorthAtLeastTheEuropeanPut() {
		Map<String, Object> output = run(
				pricerTask(option(new USVanilla(), OPTION_FLAVOUR_ENUM.PUT, OPTION_POSITION_ENUM.BUY), model(0.2), "us"),
				pricerTask(option(new EuVanilla(), OPTION_FLAVOUR_ENUM.PUT, OPTION_POSITION_ENUM.BUY), model(0.2), "eu"));

		double european = value(output, "eu", "premium");
		// 5.5735 follows from parity: 10.4506 − (100 − 100·e^(−0.05)) = 10.4506 − 4.8771.
		assertEquals(5.5735 * NOTIONAL, european, 0.1);
		// Early exercise can only add value, so the US put must be worth at least the European
		// one.
		assertTrue(value(output, "us", "premium") >= european);
	}

	@Test
	void convertorDividesByTheSpotAndFlipsDeltas() {
		OptionPricerTask pricer = pricerTask(option(new EuVanilla(), OPTION_FLAVOUR_ENUM.CALL, OPTION_POSITION_ENUM.BUY), model(0.2), "calc");
		CurrencyConvertorTask convertor = new CurrencyConvertorTask();
		convertor.setTask(pricer);
		CurrencyConvertorOutputData outputData = new CurrencyConvertorOutputData();
		outputData.addOutputData(CURRENCY_CONVERTOR_OUTPUT_ENUM.ASSET_CONVERSION, "conv");
		convertor.setOutputData(outputData);

		// Only the convertor is added, yet the "calc" results are read below, so running the
		// convertor also runs the pricer it holds.
		Map<String, Object> output = run(convertor);

		// The spot is 100, so each converted value is the pricer's divided by 100, and delta_spot
		// also changes sign.
		assertEquals(value(output, "calc", "premium") / 100, value(output, "conv", "premium"), 1e-9);
		assertEquals(-value(output, "calc", "delta_spot") / 100, value(output, "conv", "delta_spot"), 1e-9);
	}

	@Test
	void solverFindsTheVolThatPricedTheTarget() {
		// The target premium is priced at vol 0.25; the solver below starts from a model at 0.1
		// and must get back to 0.25.
		double target = value(run(pricerTask(option(new EuVanilla(), OPTION_FLAVOUR_ENUM.CALL, OPTION_POSITION_ENUM.BUY), model(0.25), "p")), "p", "premium");
		ImpliedVolSolverTask solver = new ImpliedVolSolverTask();
		solver.setPricerTask(pricerTask(option(new EuVanilla(), OPTION_FLAVOUR_ENUM.CALL, OPTION_POSITION_ENUM.BUY), model(0.1), "p"));
		solver.setSolveValue(target);
		ImpliedVolOutputData outputData = new ImpliedVolOutputData();
		// "iv/vol" is a path, so the vol is stored under "vol" inside a nested map under "iv".
		outputData.addOutputData(IMPLIED_VOL_SOLVER_OUTPUT_ENUM.IMPLIED_VOL, "iv/vol");
		solver.setOutputData(outputData);

		assertEquals(0.25, value(run(solver), "iv", "vol"), 1e-6);
	}

	@Test
	void failingTaskLeavesItsErrorsAndLaterTasksStillRun() {
		// An anonymous model with no overrides is not one the pricer supports.
		OptionsPricingModel unsupported = new OptionsPricingModel() {
		};
		Map<String, Object> output = run(
				pricerTask(option(new EuVanilla(), OPTION_FLAVOUR_ENUM.CALL, OPTION_POSITION_ENUM.BUY), unsupported, "bad"),
				pricerTask(option(new EuVanilla(), OPTION_FLAVOUR_ENUM.CALL, OPTION_POSITION_ENUM.BUY), model(0.2), "good"));

		// The failed task's errors are saved as a map under "error", whose own "error" entry holds
		// the message, and the "good" task after it is still priced.
		assertEquals("Unsupported model", ((Map<?, ?>) output.get("error")).get("error"));
		assertEquals(10.4506 * NOTIONAL, value(output, "good", "premium"), 0.1);
	}

	@Test
	void unknownTaskTypeIsRefused() {
		// A task of type "unknown" with no prerequisites; unlike the unsupported model above, it
		// makes execute throw instead of saving errors.
		Task unknown = new Task() {
			public String getType() {
				return "unknown";
			}

			public List<? extends Task> getPrerequisiteTasks() {
				return List.of();
			}
		};
		assertThrows(ArgException.class, () -> run(unknown));
	}
}
