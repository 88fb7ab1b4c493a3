package com.raldevia.library.model.util;

import com.raldevia.library.util.UserDefinedType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class Tenor.
 */
public final class Tenor implements UserDefinedType<Tenor> {

    /** The Constant DEFAULT_TENOR. */
    public static final Tenor DEFAULT_TENOR = new Tenor("1m");
    
    // Tenor is of the format <numerical-part><d/w/m/y | BD/ON>,
    // with 0D and 0BD as the only zero tenors allowed.
    /** The Constant REGEX_PATTERN. */
    private static final Pattern REGEX_PATTERN = Pattern.compile("[1-9]{1}[0-9]{0,2}[DWMYdwmy]|[1-9]{1}[0-9]{0,2}BD|[1-9]{1}[0-9]{0,2}ON|0BD|0D");
    
    /** The Constant SINGLE_CHAR_PATTERN. */
    private static final Pattern SINGLE_CHAR_PATTERN = Pattern.compile("[1-9]{1}[0-9]{0,2}[DWMYdwmy]|0D");
    
    /** The Constant DOUBLE_CHAR_PATTERN. */
    private static final Pattern DOUBLE_CHAR_PATTERN = Pattern.compile("[1-9]{1}[0-9]{0,2}BD|[1-9]{1}[0-9]{0,2}ON|0BD");
    
    /** The text. */
    private String               text;

    /**
     * Instantiates a new tenor.
     *
     * @param text the text
     */
    private Tenor(String text) {
        // No validation here; callers check isValid() themselves.
        this.text = text;
    }

    /**
     * Checks if is valid.
     *
     * @return true, if is valid
     */
    public boolean isValid() {
        // The number has one to three digits with no leading zero, so 1 to 999. D/W/M/Y match in
        // either case, but BD and ON match in upper case only. 0D and 0BD are the only zero
        // tenors, so "0M" and "0ON" fail.
        Matcher m = REGEX_PATTERN.matcher(text);
        return m.matches();
    }

    /**
     * Numerix.
     *
     * @return the string
     */
    public String numerix() {
        if (isValid()) {
            return this.text;
        }
        return null;
    }

    /**
     * From object.
     *
     * @param o the o
     * @return the tenor
     */
    @Override
    public Tenor fromObject(Object o) {
        // The constructor is private, so outside callers reach this through an existing instance
        // such as DEFAULT_TENOR. A non-String, including null, or a non-matching string gives null
        // rather than an exception.
        if (o instanceof String) {
            Tenor tenor = new Tenor((String) o);
            if (tenor.isValid()) {
                return tenor;
            }
        }
        return null;
    }

    /**
     * To object.
     *
     * @return the object
     */
    @Override
    public Object toObject() {
        return this.text;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    @Override
    public String getType() {
        return "Tenor";
    }

    /**
     * Gets the numerical part.
     *
     * @param tenor the tenor
     * @return the numerical part
     */
    public static int getNumericalPart(String tenor) {
        Matcher singleCharMatcher = SINGLE_CHAR_PATTERN.matcher(tenor);
        Matcher doubleCharMatcher = DOUBLE_CHAR_PATTERN.matcher(tenor);

        // The two patterns never match the same string, so the order of the checks does not change
        // the result. Single-letter units drop one character and BD/ON drop two, e.g. "12M" gives
        // 12, "3BD" gives 3 and "0BD" gives 0.
        if (singleCharMatcher.matches()) {
            return Integer.parseInt(tenor.substring(0, tenor.length() - 1));
        } else if (doubleCharMatcher.matches()) {
            return Integer.parseInt(tenor.substring(0, tenor.length() - 2));
        } else {
            // Unlike isValid and fromObject, text outside both patterns throws here.
            throw new IllegalArgumentException("Invalid Tenor");
        }
    }

    /**
     * Gets the numerical part.
     *
     * @return the numerical part
     */
    public int getNumericalPart() {
        return Tenor.getNumericalPart(this.text);
    }

    /**
     * Gets the tenor part.
     *
     * @param tenor the tenor
     * @return the tenor part
     */
    public static String getTenorPart(String tenor) {
        Matcher singleCharMatcher = SINGLE_CHAR_PATTERN.matcher(tenor);
        Matcher doubleCharMatcher = DOUBLE_CHAR_PATTERN.matcher(tenor);

        // The unit keeps its case, e.g. "12m" gives "m" and "3ON" gives "ON".
        if (singleCharMatcher.matches()) {
            return tenor.substring(tenor.length() - 1, tenor.length());
        } else if (doubleCharMatcher.matches()) {
            return tenor.substring(tenor.length() - 2, tenor.length());
        } else {
            throw new IllegalArgumentException("Invalid Tenor");
        }
    }

    /**
     * Gets the tenor part.
     *
     * @return the tenor part
     */
    public String getTenorPart() {
        return Tenor.getTenorPart(this.text);
    }

}
