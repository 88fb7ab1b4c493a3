package com.raldevia.library.pricing;

import com.raldevia.library.constants.Constants;
import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.model.pricer.CurrencyConvertorOutputData;
import com.raldevia.library.model.pricer.CurrencyConvertorTask;
import com.raldevia.library.model.pricer.OptionPricerOutputData;
import com.raldevia.library.model.pricer.OptionPricerTask;
import com.raldevia.library.util.VariableRef;

import java.util.Map;

/**
 * The Class CurrencyConvertor.
 */
public class CurrencyConvertor {

    /** The Constant instance. */
    private static final CurrencyConvertor instance = new CurrencyConvertor();
    
    /**
     * Instance.
     *
     * @return the currency convertor
     */
    public static CurrencyConvertor instance() {
        return instance;
    }
    
    /**
     * Execute.
     *
     * @param fxCurrencyConvertorTask the fx currency convertor task
     * @param fxPricerTask the fx pricer task
     * @param output the output
     */
    public void execute(CurrencyConvertorTask fxCurrencyConvertorTask, OptionPricerTask fxPricerTask, Map<String, Object> output) {
        // This one spot divides every converted output.
        double spot = fxPricerTask.getModel().getUnderlyingPrice();
        OptionPricerOutputData outputData = fxPricerTask.getOutputData();
        CurrencyConvertorOutputData currencyConvertorOutputData = fxCurrencyConvertorTask.getOutputData();
        Map<EnumUtil.CURRENCY_CONVERTOR_OUTPUT_ENUM, String> assetConvOutputMap = currencyConvertorOutputData.getOutputData();
        // Every pricer output is rewritten once for each convertor entry, under that entry's
        // prefix. Two entries therefore give two converted copies.
        for( Map.Entry<EnumUtil.CURRENCY_CONVERTOR_OUTPUT_ENUM, String> mapElement : assetConvOutputMap.entrySet() ) {
            getCalculatedValue(mapElement.getKey(), mapElement.getValue(), outputData, spot, output);
        }        
    }
    
    /**
     * Computes the converted values for the given convertor parameter.
     *
     * @param fxCurrencyConvertorParam the fx currency convertor param
     * @param outputPrefix the output prefix
     * @param outputData the output data
     * @param spot the spot
     * @param output the output
     */
    private static void getCalculatedValue(EnumUtil.CURRENCY_CONVERTOR_OUTPUT_ENUM fxCurrencyConvertorParam, String outputPrefix,
            OptionPricerOutputData outputData, double spot, Map<String, Object> output) {
        Map<EnumUtil.OPTION_PRICER_OUTPUT_ENUM, String> calcOutputMap = outputData.getOutputData();
        for( Map.Entry<EnumUtil.OPTION_PRICER_OUTPUT_ENUM, String> mapElement : calcOutputMap.entrySet() ) {
            EnumUtil.OPTION_PRICER_OUTPUT_ENUM outputHeader = mapElement.getKey();
            String calcOutputPath = mapElement.getValue();
            // Only ASSET_CONVERSION converts; any other kind leaves the output map unchanged.
            if (fxCurrencyConvertorParam == EnumUtil.CURRENCY_CONVERTOR_OUTPUT_ENUM.ASSET_CONVERSION) {
                getConvertedValue(outputHeader, outputPrefix, calcOutputPath, spot, output);
            }
        }
    }
    
    /**
     * Converts a single output value by the spot and saves it under the output prefix.
     *
     * @param outputHeader the output header
     * @param outputPrefix the output prefix
     * @param calcOutputPath the calc output path
     * @param spot the spot
     * @param output the output
     */
    private static void getConvertedValue(EnumUtil.OPTION_PRICER_OUTPUT_ENUM outputHeader, String outputPrefix, String calcOutputPath,
            double spot, Map<String, Object> output) {
        // The pricer's own result is read back from the shared output map, so the pricer must have
        // saved it there first. Constants.defaultDouble is the fallback passed to load.
        double value = new VariableRef(calcOutputPath).load(output, Constants.defaultDouble).doubleValue();
        // The new key is the prefix plus the last path segment, e.g. prefix "conv" with path
        // "calc/premium" gives "conv/premium". A path without a slash is used whole.
        String outputPath = outputPrefix + "/" + calcOutputPath.substring(calcOutputPath.lastIndexOf('/') + 1);
        double convertedValue = 0.0;
        // A zero spot gives infinity or NaN below, not an exception.
        switch(outputHeader) {
            // Deltas also flip sign, so a value of 50 at spot 2 becomes -25.
            case DELTA_SPOT:
                convertedValue = -1.0 * value / spot;
                break;
            case DELTA_FWD:
                convertedValue = -1.0 * value / spot;
                break;
            case RHO:
            case GAMMA:
            case PREMIUM:
            case THETA:
            case VEGA:
            case VANNA:
            case VOLGA:
            case EXPIRY_VEGA:
            case EXPIRY_RHO:
            case ANNUALIZED_THETA:
                // For example, a premium of 100 at spot 1.25 becomes 80.
                convertedValue = value / spot;
                break;
            // Any other header is still saved, as 0.0, rather than skipped.
            default :
                break;
        }
        new VariableRef(outputPath).save(output, convertedValue);
    }
        
}
