package com.raldevia.library.util.solver;

import com.raldevia.library.util.Log;

import java.util.Arrays;

/**
 * This solver uses Secant steps. When a step cannot be made it looks for 2 cached points
 * with one positive and the other negative value and continues with a binary search.
 * The result is the evaluated x with the lowest abs(y).
 */
public final class BinarySecant {

    private static final Log LOG = new Log();

    private static final int MAX_ITERATION_LIMIT = 32;

    /**
     * The two starting points are placed symmetrically by changeFactor, e.g. x = 10 with 1.01
     * gives 9.9 and 10.1. The result is the cached x with the lowest |y|. It is null only if no
     * evaluation succeeded, and it need not meet the tolerance.
     */
    public static Double findRoot(FunctionXCached function, double estimateX, double changeFactor, double tolerance) {
        double xTemp = estimateX;
        double estimateXdelta = xTemp * changeFactor;
        estimateX = (2.d - changeFactor) * xTemp;
        // A one-element array lets the helpers advance the same counter, so all phases share
        // MAX_ITERATION_LIMIT rounds.
        int i[] = new int[1];
        while (i[0] < MAX_ITERATION_LIMIT) {
            LOG.debug(String.format("[%d] secant estimate(%s,%s)", i[0], estimateX, estimateXdelta));
            double[] y = function.evaluateAt(estimateX, estimateXdelta);
            if (y == null) {
                LOG.debug(String.format("[%d] secant estimate(%s,%s)=>(null)", i[0], estimateX, estimateXdelta));
            } else {
                LOG.debug(String.format("[%d] secant estimate(%s,%s)=>(%s,%s)", i[0], estimateX, estimateXdelta, y[0], y[1]));
            }
            // The secant phase continues only while neither point is within tolerance.
            if (y == null || !(Math.abs(y[0]) <= tolerance) && !(Math.abs(y[1]) <= tolerance)) {
                // A failure or a flat slope ends the secant phase for good. The bracket search
                // runs once, then the loop exits.
                if (y == null || y[0] == y[1]) {
                    i[0]++;
                    double[] x = findBinaryEstimate(function, i, MAX_ITERATION_LIMIT);
                    if (x != null) {
                        // Its result is not needed: every point it evaluates goes into the cache
                        // that lowestY reads.
                        binaryFindRoot(function, x[0], x[1], tolerance, i, MAX_ITERATION_LIMIT);
                    }
                    break;
                } else {
                    double next = nextValue(estimateX, y[0], estimateXdelta, y[1]);
                    // Drops the older point and keeps the last two for the next step.
                    estimateX = estimateXdelta;
                    estimateXdelta = next;
                    LOG.debug(String.format("[%d] secant estimate(%s,%s)", i[0], estimateX, estimateXdelta));
                    i[0]++;
                }
            } else {
                break;
            }
        }
        return function.lowestY();
    }

    /**
     * Returns [x with y >= 0, x with y <= 0]. It takes them straight from the cache when both
     * signs are known, or else widens around the one known point until the sign flips. Returns
     * null if the cache has no successful value or the rounds run out.
     */
    private static double[] findBinaryEstimate(FunctionXCached function, int[] i, int iterationLimit) {
        double estimateX = 0.0d;
        Double posXnegX[] = function.lowestPosNegY();
        if (posXnegX[0] != null && posXnegX[1] != null) {
            return new double[]{posXnegX[0], posXnegX[1]};
        } else if (posXnegX[0] != null) {
            estimateX = posXnegX[0];
        } else if (posXnegX[1] != null) {
            estimateX = posXnegX[1];
        } else {
            return null;
        }
        // estimateX came from the cache with a non-null value, so this is a cache hit and cannot
        // be null.
        double estimateY = function.evaluateAt(estimateX)[0];
        // A zero value counts as non-positive.
        boolean sgnEstimateY = Math.signum(estimateY) > 0.0;
        Double[] x = null;
        int index = 0;
        while (i[0] < iterationLimit) {
            x = function.nextFindBinaryEstimate(x, estimateX, index);
            LOG.debug(String.format("[%d] raldevia estimate(%s)", i[0], Arrays.toString(x)));
            for (int xIndex = 0; xIndex < x.length; xIndex++) {
                if (x[xIndex] != null) {
                    double[] result = function.evaluateAt(x[xIndex]);
                    if (result != null) {
                        double y = result[0];
                        boolean sgnY = Math.signum(y) > 0.0;
                        LOG.debug(String.format("[%d] raldevia estimate(%s)=>(%s)", i[0], x[xIndex], y));
                        // After a flip the cache holds both signs, so neither entry of the
                        // returned pair is null.
                        if (sgnY ^ sgnEstimateY) {
                            posXnegX = function.lowestPosNegY();
                            return new double[]{posXnegX[0], posXnegX[1]};
                        }
                    } else {
                        // A failed side is set to null so nextFindBinaryEstimate stops moving it.
                        x[xIndex] = null;
                    }
                }
            }
            i[0]++;
            index++;
        }
        return null;
    }

    private static Double binaryFindRoot(FunctionX function, double posX, double negX, double tolerance, int[] i, int iterationLimit) {
        while (i[0] < iterationLimit) {
            double estimateX = (posX + negX) / 2;
            double[] y = function.evaluateAt(estimateX);
            if (y == null) {
                LOG.debug(String.format("[%d] binary estimate(%s,%s,%s)=>(cannot solve)", i[0], posX, estimateX, negX));
                return null;
            }
            LOG.debug(String.format("[%d] binary estimate(%s,%s,%s)=>(%s)", i[0], posX, estimateX, negX, y[0]));
            if (Math.abs(y[0]) <= tolerance) {
                return estimateX;
            }
            if (Math.signum(y[0]) > 0.0) {
                posX = estimateX;
            } else {
                negX = estimateX;
            }
            i[0]++;
        }
        return null;
    }

    /**
     * Newton-Raphson formula. If y(n) is the tangential line at (x,f(x)) the Newton-Raphson formula finds xn+1 where y(n)(x)=0. x(n+1) = x(n) - y[x(n)] /
     * f'[x(n)] where f'[x(n)] is the first derivative of f(x) calculated with x(n).
     */
    private static double nextValue(double x, double fx, double xdelta, double fxdelta) {
        // this is for secant
        double dfx = slope(x, fx, xdelta, fxdelta);
        // this is for the Newton-Raphson step
        return x - fx / dfx;
    }

    /**
     * This is a secant formula. with 2 input values you can get a line passing by the two points. This function will provide the slope of that line. In our
     * case we are using a tangent so the 2 points are very close.
     */
    private static double slope(double x1, double y1, double x2, double y2) {
        return (y2 - y1) / (x2 - x1);
    }

}
