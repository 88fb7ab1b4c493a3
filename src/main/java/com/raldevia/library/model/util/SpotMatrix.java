package com.raldevia.library.model.util;

import com.raldevia.library.constants.Constants;
import com.raldevia.library.exception.ArgExceptionFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class SpotMatrix.
 */
public class SpotMatrix {

    /** The spot map. */
    private Map<Currency, Double> spotMap  = new HashMap<Currency, Double>();
    
    /** The base currency. */
    private Currency              baseCurrency;
    
    /**
     * Gets the spot map.
     *
     * @return the spot map
     */
    public Map<Currency, Double> getSpotMap() {
        return spotMap;
    }
    
    /**
     * Sets the spot map.
     *
     * @param spotMap the spot map
     */
    public void setSpotMap(Map<Currency, Double> spotMap) {
        // The given map is held by reference and bypasses the positivity check in addCurrencyData.
        this.spotMap = spotMap;
    }
    
    /**
     * Gets the base currency.
     *
     * @return the base currency
     */
    public Currency getBaseCurrency() {
        return baseCurrency;
    }
    
    /**
     * Sets the base currency.
     *
     * @param baseCurrency the base currency
     */
    public void setBaseCurrency(Currency baseCurrency) {
        this.baseCurrency = baseCurrency;
    }
    
    /**
     * Gets the conversion factor.
     *
     * @param fromCurrency the from currency
     * @param toCurrency the to currency
     * @return the conversion factor
     */
    public double getConversionFactor(Currency fromCurrency, Currency toCurrency) {
        // Both lookups run before either check, so when both currencies are missing, only
        // from_currency is reported.
        Double fromCurrencyToBase = spotMap.get(fromCurrency);
        Double toCurrencyToBase = spotMap.get(toCurrency);
        if(fromCurrencyToBase == null) {
            throw ArgExceptionFactory.getArgExceptionForParameterMissing("from_currency");
        }
        if(toCurrencyToBase == null) {
            throw ArgExceptionFactory.getArgExceptionForParameterMissing("to_currency");
        }
        // The factor is the ratio of the two map entries, e.g. from 2.0 and to 3.0 gives 1.5.
        // Entries added through addCurrencyData are positive, so the divisor is nonzero.
        return toCurrencyToBase / fromCurrencyToBase;        
    }
    
    /**
     * Adds the currency data.
     *
     * @param currency the currency
     * @param spot the spot
     * @return the double
     */
    public Double addCurrencyData(Currency currency, Double spot) {
        // Zero and negative spots are rejected. A null spot throws NullPointerException on
        // unboxing.
        if(spot <= 0)            
            throw ArgExceptionFactory.getArgExceptionForValueLesserThanMin(currency.toString(), spot, Constants.defaultDouble);
        
        // A duplicate currency replaces the old spot, and that old spot is returned; a new
        // currency returns null.
        return spotMap.put(currency, spot);
    }
}
