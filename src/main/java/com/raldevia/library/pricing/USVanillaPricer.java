/*
 * Prices US vanilla options under a Black-Scholes closed-form model with optional shifts, for the
 * finite-difference Greeks inherited from OptionPricer. A single shared instance is reached
 * through instance(), and the class holds no mutable state. The overriding premium checks the
 * instrument type and hands off to the USVanilla overload. That overload applies the shift map and
 * calls BlackScholes.blackScholesAmericanOptionPrice, with the result signed by position and
 * scaled by notional.
 */
package com.raldevia.library.pricing;

import com.raldevia.library.BlackScholes;
import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.exception.ArgExceptionFactory;
import com.raldevia.library.license.LicenseManager;
import com.raldevia.library.model.instrument.AbstractOption;
import com.raldevia.library.model.instrument.USVanilla;
import com.raldevia.library.model.model.BlackScholesClosedFormModel;
import com.raldevia.library.model.model.OptionsPricingModel;

import java.util.Map;

public final class USVanillaPricer extends OptionPricer {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final USVanillaPricer instance = new USVanillaPricer();

    private USVanillaPricer(){

    }

    public static USVanillaPricer instance(){
        return instance;
    }



    public double premium(USVanilla instrument, OptionsPricingModel optionsPricingModel, Map<EnumUtil.SHIFT_VAR, Double> shiftMap) {
        if (LicenseManager.checkLicense()) {
            throw ArgExceptionFactory.getArgExceptionForLicenseExpired();
        }
        int callOrPut = 1;
        // CALL maps to 1 and every other flavour to -1, the flag passed last to the pricing call.
        if (instrument.getFlavour() == EnumUtil.OPTION_FLAVOUR_ENUM.CALL) {
            callOrPut = 1;
        } else {
            callOrPut = -1;
        }
        if (optionsPricingModel instanceof BlackScholesClosedFormModel) {
            Double volShift = shiftMap.get(EnumUtil.SHIFT_VAR.VOL) != null ? shiftMap.get(EnumUtil.SHIFT_VAR.VOL) : 1D;//TODO add 1D  as variable and make all usage consistent + ?
            Double spotShift = shiftMap.get(EnumUtil.SHIFT_VAR.SPOT) != null ? shiftMap.get(EnumUtil.SHIFT_VAR.SPOT) : 1D;//TODO add 1D  as variable and make all usage consistent
            // Time shifts are added to the times, so their default is 0, whereas the other four
            // shifts are factors that default to 1.
            Double timeIntShift = shiftMap.get(EnumUtil.SHIFT_VAR.TIME_INT) != null ? shiftMap.get(EnumUtil.SHIFT_VAR.TIME_INT) : 0D;
            Double timeVolShift = shiftMap.get(EnumUtil.SHIFT_VAR.TIME_VOL) != null ? shiftMap.get(EnumUtil.SHIFT_VAR.TIME_VOL) : 0D;
            Double assetDepoShift = shiftMap.get(EnumUtil.SHIFT_VAR.ASSET_DEPO) != null ? shiftMap.get(EnumUtil.SHIFT_VAR.ASSET_DEPO) : 1D;//TODO add 1D  as variable and make all usage consistent + ?
            Double numerDepoShift = shiftMap.get(EnumUtil.SHIFT_VAR.NUMER_DEPO) != null ? shiftMap.get(EnumUtil.SHIFT_VAR.NUMER_DEPO) : 1D;//TODO add 1D  as variable and make all usage consistent + ?
            BlackScholesClosedFormModel model = (BlackScholesClosedFormModel) optionsPricingModel;
            double notional = instrument.getNotional().getValue();
            int buySellFactor = 1;
            // Any position other than BUY is treated as a sale and flips the sign.
            if (instrument.getPosition() == EnumUtil.OPTION_POSITION_ENUM.BUY) {
                buySellFactor = 1;
            } else {
                buySellFactor = -1;
            }
            // Spot, both rates and volatility are multiplied by their shift factors and both times
            // are offset before pricing. For example, notional 1000, SELL and a unit price of 2.5
            // give -2500.
            return notional * buySellFactor * BlackScholes.blackScholesAmericanOptionPrice(model.getUnderlyingPrice() * spotShift, instrument.getStrike().getValue(), model.getRiskFreeInterestRate() * numerDepoShift, model.getDividendYield() * assetDepoShift, instrument.getTimeInt() + timeIntShift, instrument.getTimeVol() + timeVolShift, model.getAdjustedVol() * volShift, callOrPut);
        } else {
            throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
        }
    }

    @Override
    public double premium(AbstractOption instrument, OptionsPricingModel optionsPricingModel, Map<EnumUtil.SHIFT_VAR, Double> shiftMap) {
        // The cast makes Java choose the USVanilla overload above; other instrument types raise
        // the invalid-instrument exception.
        if (instrument instanceof USVanilla) {
            return premium((USVanilla) instrument, optionsPricingModel, shiftMap);
        } else {
            throw ArgExceptionFactory.getArgExceptionForInvalidInstrument();
        }

    }


}
