/*
 * Combines an optional lower and upper NumberConstraint; a null side imposes no limit.
 */
package com.raldevia.library.util.solver;

public class NumberRange {

    private NumberConstraint from;
    private NumberConstraint to;

    public NumberRange(NumberConstraint from, NumberConstraint to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Both sides must pass; with both null every x is in range.
     */
    public boolean isInRange(double x) {
        boolean result = true;
        if (from != null) {
            result = result && from.check(x);
        }
        if (to != null) {
            result = result && to.check(x);
        }
        return result;
    }

    public Double getRangeSatisfyingValue(Double d) {
        Double result = d;
        if (from != null) {
            // Clamps against from first, then checks the clamped value against to, so to wins when
            // the bounds conflict.
            result = from.check(d) ? d : from.getSatisfyingValue(d);
        }
        if (to != null) {
            result = to.check(result) ? result : to.getSatisfyingValue(result);
        }
        return result;
    }
}
