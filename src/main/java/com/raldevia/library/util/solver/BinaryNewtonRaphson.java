package com.raldevia.library.util.solver;

import com.raldevia.library.util.Log;

/**
 * Combines the Newton-Raphson steps with a binary search: once the estimates had to be shifted
 * and a sign change of f(x) is seen between two estimates, the root is searched by bisection.
 */
public final class BinaryNewtonRaphson {

    private static final Log LOG = new Log();

    // this is only used in the case where NewtonRaphson differential[x],differential[f(x)] fail
    private static final double NEXT_MULTIPLE = 0.1;

    /**
     * The probe point lies 1% above the estimate.
     */
    private static final double NEXT_ESTIMATE = 1.01;

    private static final int MAX_ITERATION_LIMIT = 32;

    // prevent creation
    private BinaryNewtonRaphson() {
        throw new IllegalStateException("This is a class with static methods and should not be instantiated");
    }

    /**
     * Takes Newton steps with a secant slope. Once a shift has happened, a sign change of f
     * between two successful evaluations in a row hands the bracket to bisection with the rounds
     * left. Returns null when no estimate reaches the tolerance.
     */
    public static Double findRoot(FunctionX function, double estimateX, double tolerance) {
        long power = 0;
        // Set on the first shift and never cleared, so a sign change during later Newton steps
        // also switches to bisection.
        boolean useBinary = false;
        boolean prevEstimate = false;
        double prevEstimateX = 0.0d;
        double prevY = 0.0d;
        for (int i = 0; i < MAX_ITERATION_LIMIT; i++) {
            double estimateXdelta = estimateX * NEXT_ESTIMATE;
            LOG.debug(String.format("[%d] %s estimate(%s,%s)", i, power == 0 ? "newtonr" : "raldevia", estimateX, estimateXdelta));
            double[] y = function.evaluateAt(estimateX, estimateXdelta);
            if (y == null) {
                LOG.debug(String.format("[%d] %s estimate(%s,%s)=>(null)", i, power == 0 ? "newtonr" : "raldevia", estimateX, estimateXdelta));
            } else {
                LOG.debug(String.format("[%d] %s estimate(%s,%s)=>(%s,%s)", i, power == 0 ? "newtonr" : "raldevia", estimateX, estimateXdelta, y[0], y[1]));
            }
            if (y != null) {
                // The product is -1 only for strictly opposite signs, so a zero value never counts
                // as a change.
                if (useBinary && prevEstimate && Math.signum(y[0]) * Math.signum(prevY) == -1.0) {
                    if (Math.signum(y[0]) > 0.0) {
                        // Bisection expects the x with the positive value first. It gets only the
                        // rounds not yet used.
                        return binaryFindRoot(function, estimateX, prevEstimateX, tolerance, MAX_ITERATION_LIMIT - i);
                    } else {
                        return binaryFindRoot(function, prevEstimateX, estimateX, tolerance, MAX_ITERATION_LIMIT - i);
                    }
                }
                // remember the last evaluated point to detect a sign change of f(x)
                prevEstimate = true;
                // A failed evaluation leaves the previous point in place, so the sign comparison
                // spans it.
                prevEstimateX = estimateX;
                prevY = y[0];
            }
            if (y == null || y[0] == y[1]) {
                if (power % 2 == 0) {
                    // Zigzag with a 0.1 base step: from 1.0 the estimate goes 1.1, 0.9, 1.3, 0.5.
                    estimateX = estimateX + NEXT_MULTIPLE * (1 << power);
                } else {
                    estimateX = estimateX - NEXT_MULTIPLE * (1 << power);
                }
                ++power;
                useBinary = true;
            } else {
                power = 0;
                if (Math.abs(y[0]) <= tolerance) {
                    return estimateX;
                }
                estimateX = nextValue(estimateX, y[0], estimateXdelta, y[1]);
            }
        }
        return null;
    }

    /**
     * Requires f(posX) > 0 > f(negX). Each round halves the bracket, e.g. a width of 1 falls below
     * 0.001 after 10 rounds. Returns null if an evaluation fails or the rounds run out.
     */
    private static Double binaryFindRoot(FunctionX function, double posX, double negX, double tolerance, int iterationLimit) {
        for (int i = 0; i < iterationLimit; i++) {
            double estimateX = (posX + negX) / 2;
            double[] y = function.evaluateAt(estimateX);
            if (y == null) {
                return null;
            }
            LOG.debug(String.format("[%d] binary estimate(%s,%s,%s)=>(%s)", i, posX, estimateX, negX, y[0]));
            if (Math.abs(y[0]) <= tolerance) {
                return estimateX;
            }
            // A value of exactly zero moves negX.
            if (Math.signum(y[0]) > 0.0) {
                posX = estimateX;
            } else {
                negX = estimateX;
            }
        }
        return null;
    }

    /**
     * Newton-Raphson formula. If y(n) is the tangential line at (x,f(x)) the Newton-Raphson formula finds xn+1 where y(n)(x)=0. x(n+1) = x(n) - y[x(n)] /
     * f'[x(n)] where f'[x(n)] is the first derivative of f(x) calculated with x(n).
     */
    public static double nextValue(double x, double fx, double xdelta, double fxdelta) {
        // this is for secant
        double dfx = slope(x, fx, xdelta, fxdelta);
        // this is for the Newton-Raphson step
        return x - fx / dfx;
    }

    /**
     * This is a secant formula. with 2 input values you can get a line passing by the two points. This function will provide the slope of that line. In our
     * case we are using a tangent so the 2 points are very close.
     */
    public static double slope(double x1, double y1, double x2, double y2) {
        return (y2 - y1) / (x2 - x1);
    }
}
