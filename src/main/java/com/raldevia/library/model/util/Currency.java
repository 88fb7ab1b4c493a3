package com.raldevia.library.model.util;

import com.raldevia.library.exception.ArgExceptionFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class Currency.
 */
public final class Currency {

    /** The Constant REGEX_PATTERN. */
    public static final Pattern REGEX_PATTERN = Pattern.compile("[A-Z]{3}");
    
    /** The Constant TYPE. */
    public static final String TYPE          = "Currency";
    
    /** The Constant DEFAULT_CURRENCY. */
    public static final Currency DEFAULT_CURRENCY = new Currency("USD");
    
    /** The text. */
    private String               text;

    /**
     * Instantiates a new currency.
     *
     * @param text the text
     */
    public Currency(String text) {
        // REGEX_PATTERN is declared above DEFAULT_CURRENCY, so it is initialised before this
        // constructor runs for the default. Reordering the constants would break class
        // initialisation.
        if (isValid(text)) {
            this.text = text;
        } else {
            throw ArgExceptionFactory.getArgExceptionForParameterInvalid("Currency", text, DEFAULT_CURRENCY.toString());
        }
    }

    /**
     * Checks if is valid.
     *
     * @param currency the currency
     * @return true, if is valid
     */
    public boolean isValid(String currency) {
        // Only exactly three upper-case letters match, e.g. "USD". "usd" and "USDX" fail. A null
        // argument throws from Pattern.matcher.
        Matcher m = REGEX_PATTERN.matcher(currency);
        return m.matches();
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public String getType() {
        return TYPE;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return text;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj){
        if (obj instanceof Currency) {
            Currency c = (Currency) obj;
            // Equality is by code text, consistent with hashCode, which hashes the same text.
            return c.toString().equals(this.toString());
        }
        return super.equals(obj);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return this.text.hashCode();
    }
}
