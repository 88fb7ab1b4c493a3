/*
 * Computes an option's premium and its sensitivities by finite differences: each Greek reprices
 * the option through the abstract premium with a map of shifts to spot, volatility, rate or time,
 * then combines the bumped prices. Public methods that take any OptionsPricingModel accept only
 * BlackScholesClosedFormModel and forward to overloads typed on that class. getCalculatedValue
 * maps an output enum to one of these results, and executeTask runs it for each requested output
 * and stores the value in an InOutMap. No state is held between calls, so every Greek reprices
 * from scratch.
 */
package com.raldevia.library.pricing;

import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.exception.ArgExceptionFactory;
import com.raldevia.library.model.instrument.AbstractOption;
import com.raldevia.library.model.method.Method;
import com.raldevia.library.model.model.BlackScholesClosedFormModel;
import com.raldevia.library.model.model.OptionsPricingModel;
import com.raldevia.library.model.pricer.OptionPricerOutputData;
import com.raldevia.library.util.InOutMap;
import com.raldevia.library.util.MapUtil;
import com.raldevia.library.util.VariableRef;

import java.util.HashMap;
import java.util.Map;

public abstract class OptionPricer extends Pricer {

	/**
	 * Subclasses price the option under the given shifts, and an empty map means no shift. In
	 * USVanillaPricer, SPOT, VOL, ASSET_DEPO and NUMER_DEPO are factors on their inputs (absent
	 * means 1), while TIME_INT and TIME_VOL are added to the times (absent means 0).
	 */
	public abstract double premium(AbstractOption od, OptionsPricingModel optionsPricingModel, Map<EnumUtil.SHIFT_VAR, Double> shiftMap);

    public double premium(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		// A fresh empty map gives the unshifted base premium, which theta, volga and gamma use as
		// their centre point.
		return premium(od, optionsPricingModel, new HashMap<EnumUtil.SHIFT_VAR, Double>());
    }

	public double deltaSpot(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			// Because model is now typed BlackScholesClosedFormModel, Java picks the more specific
			// overload below; passing the OptionsPricingModel variable instead would call this
			// method again without end.
			return deltaSpot(od, model);
		} else {
			// Every wrapper in this class follows this pattern: any model other than
			// BlackScholesClosedFormModel raises the unsupported-model exception.
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	public double deltaFwd(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			return deltaFwd(od, model);
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	public double rho(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			return rho(od, model);
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	private double expiryRho(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			// Scales rho by the time to expiry in years on a 365-day basis, so 73 days multiplies
			// rho by 0.2.
			return rho(od, model) * od.getDaysToExpiry() / 365;
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	public double vega(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			return vega(od, model);
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	private double expiryVega(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			// Uses the same 365-day scaling as expiryRho, applied to vega.
			return vega(od, model) * od.getDaysToExpiry() / 365;
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	public double volga(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			return volga(od, model);
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	public double vanna(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			return vanna(od, model);
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	public double theta(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			return theta(od, model);
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}
	
	public double annualizedTheta(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			// Turns the one-day theta into a yearly figure relative to the remaining life: with 73
			// days to expiry it is multiplied by 365/73 = 5.
			return theta(od, model) * 365 / od.getDaysToExpiry();
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	public double gamma(AbstractOption od, OptionsPricingModel optionsPricingModel) {
		if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
			BlackScholesClosedFormModel model = (BlackScholesClosedFormModel)optionsPricingModel;
			return gamma(od, model);
		} else {
			throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
		}
	}

	public double theta(AbstractOption od, BlackScholesClosedFormModel model) {
		double originalPrice = premium(od, model);
		// Moves both time inputs back by one day (1/365 of a year), so the difference is the price
		// change over one day of ageing. These shifts are added to the times, not used as factors.
		double newPrice = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.TIME_INT,-1D/365).put(EnumUtil.SHIFT_VAR.TIME_VOL,-1D/365).build());
		return newPrice - originalPrice;
	}

	public double vanna(AbstractOption od, BlackScholesClosedFormModel model) {
		// Four corner prices, with spot and volatility each bumped up and down by 0.01%, form a
		// mixed central difference.
		double PPlusPlus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.VOL,1.0001).put(EnumUtil.SHIFT_VAR.SPOT,1.0001).build());
		double MMinusPlus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.VOL,0.9999).put(EnumUtil.SHIFT_VAR.SPOT,1.0001).build());
		double PPlusMinus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.VOL,1.0001).put(EnumUtil.SHIFT_VAR.SPOT,0.9999).build());
		double MMinusMinus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.VOL,0.9999).put(EnumUtil.SHIFT_VAR.SPOT,0.9999).build());
		// The spot factor cancels, so the result is the corner sum divided by 4 × vol × 1e-8 ×
		// 100; with vol 0.2 the divisor is 8e-7.
		return model.getUnderlyingPrice() * (PPlusPlus - MMinusPlus - PPlusMinus + MMinusMinus) / (4 * model.getUnderlyingPrice() * model.getAdjustedVol() * 0.0001 * 0.0001 * 100 );
	}
	
	public double volga(AbstractOption od, BlackScholesClosedFormModel model) {
		double P0 = premium(od, model);
		// Volatility bumps here are 0.1%, ten times wider than in vega and vanna.
		double PPlus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.VOL,1.001).build());
		double PMinus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.VOL,0.999).build());
		// Second difference over (0.001 × vol)² scaled by 10000; with vol 0.2 the divisor is 4e-8
		// × 10000 = 4e-4.
		return (PPlus + PMinus - 2 * P0) / (model.getAdjustedVol() * 0.001 * ( model.getAdjustedVol() * 0.001) * 10000);
	}
	public double deltaSpot(AbstractOption od, BlackScholesClosedFormModel model) {
		double PPlus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.SPOT,1.0001).build());
		double MMinus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.SPOT,0.9999).build());
		// Central difference whose denominator equals -0.0002 × spot (-0.02 for spot 100). It has
		// the same sign as MMinus - PPlus, so a price that rises with spot gives a positive delta.
		return (MMinus - PPlus) /  ( model.getUnderlyingPrice() * 0.9999 - model.getUnderlyingPrice() * 1.0001);
	}

	public double deltaFwd(AbstractOption od, BlackScholesClosedFormModel model) {
		double deltaSpot = deltaSpot(od, model);
		// Dividing by the model's asset discount factor turns spot delta into forward delta; a
		// factor of 1 leaves the two equal.
		return deltaSpot / model.getAssetDF();
	}

	public double vega(AbstractOption od, BlackScholesClosedFormModel model) {
		double PPlus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.VOL,1.0001).build());
		double MMinus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.VOL,0.9999).build());
		// The extra ×100 expresses vega per one volatility point; with vol 0.2 the divisor is
		// -0.00004 × 100 = -0.004.
		return (MMinus - PPlus) /  (( model.getAdjustedVol() * 0.9999 - model.getAdjustedVol() * 1.0001) * 100);
	}

	public double gamma(AbstractOption od, BlackScholesClosedFormModel model) {
		double P0 = premium(od, model);
		double PPlus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.SPOT,1.0001).build());
		double PMinus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.SPOT,0.9999).build());
		// Second difference over the squared spot step; spot 100 gives a step of 0.01 and a
		// divisor of 0.0001.
		return (PPlus + PMinus - 2 * P0) / (model.getUnderlyingPrice() *0.0001 * ( model.getUnderlyingPrice() * 0.0001) );
	}

	public double rho(AbstractOption od, BlackScholesClosedFormModel model) {
		// Bumps by ±0.01% the NUMER_DEPO factor, which USVanillaPricer applies to the risk-free
		// rate.
		double PPlus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.NUMER_DEPO,1.0001).build());
		double MMinus = premium(od, model, new MapUtil.GenericMapBuilder<EnumUtil.SHIFT_VAR ,Double>().put(EnumUtil.SHIFT_VAR.NUMER_DEPO,0.9999).build());
		// The final division by 100 gives rho per one percentage point of rate; for a rate of 0.05
		// the step difference is -0.00001.
		return (MMinus - PPlus) /  ( model.getRiskFreeInterestRate() * 0.9999 - model.getRiskFreeInterestRate() * 1.0001) / 100;
	}

	public void executeTask(AbstractOption optionInstrument, OptionsPricingModel optionsPricingModel, Method method, OptionPricerOutputData optionPricerOutputData, InOutMap inOutMap) {
		// Each entry pairs a requested output with the variable name its value is saved under.
		// Entries are computed independently, and each one reprices the option.
		for (Map.Entry<EnumUtil.OPTION_PRICER_OUTPUT_ENUM,String> entry : optionPricerOutputData.getOutputData().entrySet()) {
			EnumUtil.OPTION_PRICER_OUTPUT_ENUM optionPricerOutputEnum = entry.getKey();
			VariableRef variableRef = new VariableRef(entry.getValue());
			Double value = getCalculatedValue(optionInstrument, optionsPricingModel, method, optionPricerOutputEnum);
			variableRef.save(inOutMap, value);
		}
	}

	public double getCalculatedValue(AbstractOption optionInstrument, OptionsPricingModel optionsPricingModel, Method method, EnumUtil.OPTION_PRICER_OUTPUT_ENUM optionPricerOutputEnum) {
		switch (optionPricerOutputEnum) {
			case DELTA_FWD:
				return deltaFwd(optionInstrument, optionsPricingModel);
			case DELTA_SPOT:
				return deltaSpot(optionInstrument, optionsPricingModel);
			case VEGA:
				return vega(optionInstrument, optionsPricingModel);
			case RHO:
				return rho(optionInstrument, optionsPricingModel);
			case VANNA:
				return vanna(optionInstrument, optionsPricingModel);
			case VOLGA:
				return volga(optionInstrument, optionsPricingModel);
			case GAMMA:
				return gamma(optionInstrument, optionsPricingModel);
			case THETA:
				return theta(optionInstrument, optionsPricingModel);
			case ANNUALIZED_THETA:
				return annualizedTheta(optionInstrument, optionsPricingModel);
			case PREMIUM:
				return premium(optionInstrument, optionsPricingModel);
			case EXPIRY_RHO:
				return expiryRho(optionInstrument, optionsPricingModel);
			case EXPIRY_VEGA:
				return expiryVega(optionInstrument, optionsPricingModel);
			default:
				// Outputs without a branch yield 0.0 rather than an exception.
				return 0.0d;
		}
	}



}
