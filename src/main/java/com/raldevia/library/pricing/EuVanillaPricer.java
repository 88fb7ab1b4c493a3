/*
 * Prices European vanilla options with the closed-form Black-Scholes formula through one shared
 * instance. The generic premium entry point accepts any option and passes only EuVanilla
 * instruments on to the typed overload. That overload applies optional shifts to the model and
 * instrument inputs, then scales the unit price by notional and by the sign of the position.
 */
package com.raldevia.library.pricing;

import com.raldevia.library.BlackScholes;
import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.exception.ArgExceptionFactory;
import com.raldevia.library.license.LicenseManager;
import com.raldevia.library.model.instrument.AbstractOption;
import com.raldevia.library.model.instrument.EuVanilla;
import com.raldevia.library.model.model.BlackScholesClosedFormModel;
import com.raldevia.library.model.model.OptionsPricingModel;

import java.util.Map;

/**
 * The Class EuVanillaPricer.
 */
public final class EuVanillaPricer extends OptionPricer {

    /** The Constant instance. */
    private static final EuVanillaPricer instance = new EuVanillaPricer();
    
    /**
     * Instantiates a new eu vanilla pricer.
     */
    private EuVanillaPricer() {}
    
    /**
     * Instance.
     *
     * @return the eu vanilla pricer
     */
    public static EuVanillaPricer instance() {
        // The constructor is private, so callers share this one instance, built when the class
        // loads.
        return instance;
    }
    
    /**
     * Premium.
     *
     * @param instrument the instrument
     * @param model the model
     * @param shift the shift
     * @return the double
     */
    public double premium(EuVanilla instrument, OptionsPricingModel model, Map<EnumUtil.SHIFT_VAR, Double> shift) {

        // A true result from the license check stops pricing before any instrument or model input
        // is read.
        if (LicenseManager.checkLicense())
            throw ArgExceptionFactory.getArgExceptionForLicenseExpired();

        // A call gives +1 and any other flavour gives -1; Black-Scholes uses this sign to choose
        // the payoff side.
        int callOrPut = (instrument.getFlavour() == EnumUtil.OPTION_FLAVOUR_ENUM.CALL) ? 1 : -1;
        
        if (model instanceof BlackScholesClosedFormModel) {
            
            // The shift map must not be null. Spot, vol and the two deposit rates are multiplied
            // by their shift, so a missing entry defaults to 1; the time shifts are added, so they
            // default to 0. For example, spot 1.10 with a SPOT shift of 1.01 prices at 1.111.
            Double volShift = (shift.get(EnumUtil.SHIFT_VAR.VOL) != null) ? shift.get(EnumUtil.SHIFT_VAR.VOL) : 1d;
            Double spotShift = (shift.get(EnumUtil.SHIFT_VAR.SPOT) != null) ? shift.get(EnumUtil.SHIFT_VAR.SPOT) : 1d;
            Double intTimeShift = (shift.get(EnumUtil.SHIFT_VAR.TIME_INT) != null) ? shift.get(EnumUtil.SHIFT_VAR.TIME_INT) : 0d;
            Double volTimeShift = (shift.get(EnumUtil.SHIFT_VAR.TIME_VOL) != null) ? shift.get(EnumUtil.SHIFT_VAR.TIME_VOL) : 0d;
            Double assetDepoShift = (shift.get(EnumUtil.SHIFT_VAR.ASSET_DEPO) != null) ? shift.get(EnumUtil.SHIFT_VAR.ASSET_DEPO) : 1d;
            Double numerarDepoShift = (shift.get(EnumUtil.SHIFT_VAR.NUMER_DEPO) != null) ? shift.get(EnumUtil.SHIFT_VAR.NUMER_DEPO) : 1d;
  
            BlackScholesClosedFormModel bsModel = (BlackScholesClosedFormModel) model;
            // Amount.setValue rejects null, so this unboxing has a value.
            double notional = instrument.getNotional().getValue();
            
            // BUY gives +1 and any other position gives -1, so a sold option has a negative
            // premium.
            int buysell = (instrument.getPosition() == EnumUtil.OPTION_POSITION_ENUM.BUY) ? 1 : -1;
            
            // Notional 1,000,000, a sell position and a unit price of 0.02 give -20,000.
            return notional * buysell * BlackScholes.blackScholesOptionPrice(bsModel.getUnderlyingPrice()*spotShift, instrument.getStrike().getValue(), bsModel.getRiskFreeInterestRate()*numerarDepoShift, bsModel.getDividendYield()*assetDepoShift,
                    instrument.getTimeInt()+intTimeShift, instrument.getTimeVol()+volTimeShift, bsModel.getAdjustedVol()*volShift, callOrPut);
        }
        throw ArgExceptionFactory.getArgExceptionForUnsupportedModel();
    }

    /* (non-Javadoc)
     * @see com.raldevia.library.pricing.OptionPricer#premium(com.raldevia.library.model.instrument.AbstractOption, com.raldevia.library.model.model.OptionsPricingModel, java.util.Map)
     */
    @Override
    public double premium(AbstractOption abstractInstrument, OptionsPricingModel model, Map<EnumUtil.SHIFT_VAR, Double> shift) {
        if (abstractInstrument instanceof EuVanilla) {
            // The cast makes the call pick the EuVanilla overload rather than this method, so it
            // does not recurse.
            return premium((EuVanilla) abstractInstrument, model, shift);
        } else {
            throw ArgExceptionFactory.getArgExceptionForInvalidInstrument();
        }
    }
}
