package com.raldevia.library.util.solver;

/**
 * A one-sided bound: GREATER keeps values above from and SMALLER below it, and INCLUSIVE also
 * admits from itself. from must not be null, since every comparison unboxes it.
 */
public class NumberConstraint {

    public static enum ConstraintType {
        INCLUSIVE,
        EXCLUSIVE
    }

    public static enum ConstraintSide {
        GREATER,
        SMALLER
    }

    private static final double DELTA = 0.01d;

    private Double from;
    private ConstraintType constraintType;

    private ConstraintSide constraintSide;

    public NumberConstraint(Double from, ConstraintType constraintType, ConstraintSide constraintSide) {
        this.from = from;
        this.constraintType = constraintType;
        this.constraintSide = constraintSide;
    }

    /**
     * Returns d unchanged when it passes, otherwise from. For EXCLUSIVE, from is moved inward by 1%
     * of its size, or by 0.01 when it is zero: from = 2 gives 2.02 for GREATER and 1.98 for SMALLER.
     */
    public Double getSatisfyingValue(double d) {
        if (constraintSide == ConstraintSide.GREATER) {
            // Tested before the inclusive case, so a d equal to from is moved off the bound.
            if (constraintType.equals(ConstraintType.EXCLUSIVE) && d <= from) {
                return from + exclusiveStep();
            }
            if (d < from) {
                return from;
            }
        } else { // SMALLER
            if (constraintType.equals(ConstraintType.EXCLUSIVE) && d >= from) {
                return from - exclusiveStep();
            }
            if (d > from) {
                return from;
            }
        }
        return d;
    }

    /**
     * How far an EXCLUSIVE bound is moved inward: 1% of its size, or DELTA itself at zero.
     */
    private double exclusiveStep() {
        return from == 0 ? DELTA : DELTA * Math.abs(from);
    }

    public Boolean check(double d) {
        if (constraintSide == ConstraintSide.GREATER) {
            if (constraintType.equals(ConstraintType.EXCLUSIVE)) {
                return (d > from);
            }
            return (d >= from);
        } else { // SMALLER
            if (constraintType.equals(ConstraintType.EXCLUSIVE)) {
                return (d < from);
            }
            return (d <= from);
        }
    }

    /**
     * Returns {@link #from} field.
     *
     * @return - the {@link #from} field
     */
    public Double getValue() {
        return from;
    }

    /**
     * Returns {@link #constraintType} field.
     *
     * @return - the {@link #constraintType} field
     */
    public ConstraintType getConstraintType() {
        return constraintType;
    }

}
