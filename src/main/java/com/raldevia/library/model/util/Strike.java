package com.raldevia.library.model.util;

/**
 * The Class Strike.
 */
public class Strike {

    /** The value. */
    private final double value;

    /**
     * Instantiates a new strike.
     *
     * @param value the value
     */
    public Strike(double value) {
        this.value = value;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public double getValue() {
        return value;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
