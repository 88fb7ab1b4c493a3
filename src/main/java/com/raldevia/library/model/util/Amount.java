package com.raldevia.library.model.util;

import com.raldevia.library.exception.ArgExceptionFactory;
import com.raldevia.library.util.MathUtil;

/**
 * The Class Amount.
 */
public class Amount {

    /** The value. */
    private Double value;
    
    /** The currency. */
    private Currency currency;
    
    /** The param. */
    private String param = "notional";

    /**
     * Instantiates a new amount.
     *
     * @param value the value
     * @param currency the currency
     */
    public Amount(double value, String currency) {
        // A primitive value is autoboxed here, so these two constructors can never trip the null
        // check in setValue.
        setValue(value);
        setCurrency(currency);
    }
    
    /**
     * Instantiates a new amount.
     *
     * @param value the value
     * @param currency the currency
     */
    public Amount(double value, Currency currency) {
        setValue(value);
        setCurrency(currency);        
    }
    
    /**
     * Instantiates a new amount.
     *
     * @param value the value
     * @param currency the currency
     */
    public Amount(String value, String currency) {
        // The string is parsed by MathUtil.toNotional. If that yields null, setValue rejects it.
        setValue(getDoubleValue(value));
        setCurrency(currency);        
    }
    
    /**
     * Instantiates a new amount.
     *
     * @param value the value
     * @param currency the currency
     */
    public Amount(String value, Currency currency) {
        setValue(getDoubleValue(value));
        setCurrency(currency);        
    }
    
    /**
     * Gets the currency.
     *
     * @return the currency
     */
    public Currency getCurrency() {
        return currency;
    }
    
    /**
     * Sets the currency.
     *
     * @param currency the new currency
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
    
    /**
     * Sets the currency.
     *
     * @param currency the new currency
     */
    public void setCurrency(String currency) {
        // Validation is left to Currency, so any text that is not three upper-case letters throws
        // here.
        this.currency = new Currency(currency);
    }
    
    /**
     * Gets the value.
     *
     * @return the value
     */
    public Double getValue() {
        return value;
    }
    
    /**
     * Sets the value.
     *
     * @param value the new value
     */
    public void setValue(Double value) {
        // The error names getParam(). During construction that is always the default "notional",
        // because setParam can only run after the constructor returns.
        if(value == null)
            throw ArgExceptionFactory.getArgExceptionForParameterMissingOrInvalid(getParam());
        this.value = value;
    }
    
    /**
     * Gets the param.
     *
     * @return the param
     */
    public String getParam() {
        return param;
    }

    /**
     * Sets the param.
     *
     * @param param the new param
     */
    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Gets the double value.
     *
     * @param string the string
     * @return the double value
     */
    private final static Double getDoubleValue(String string) {
        return MathUtil.toNotional(string);
    }
    
    /**
     * Checks if both value and currency are set.
     *
     * @return true, if is valid
     */
    protected boolean isValid() {  
        // Both fields are checked because setCurrency(Currency) stores null without complaint.
        return value != null && currency != null;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return value + " " + currency;
    }
}
