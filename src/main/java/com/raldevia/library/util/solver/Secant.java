package com.raldevia.library.util.solver;

import com.raldevia.library.util.Log;

/**
 * Secant root finder.
 */
public final class Secant {

    private static final int INT_ZERO = 0;
    private static final int INT_1 = 1;
    private static final int INT_2 = 2;
    private static final int INT_3 = 3;
    private static final int INT_4 = 4;

    private static final Log LOG = new Log();

    private static final double NEXT_ESTIMATE = 1.01d;

    /**
     * Base relative spread of the probe pair, doubled after each failed probe.
     */
    private static final double NEXT_MULTIPLE = 0.005d;

    private static final int MAX_ITERATION_LIMIT = 32;

    // can't instanciate it has static methods only
    private Secant() {
        throw new IllegalStateException("This is a class with static methods and should not be instantiated");
    }

    /**
     * Starts from x and 1.01x. Once either point is within tolerance it returns the one with the
     * smaller |y|, and ties go to estimateXdelta. Returns null if the rounds run out or no probe
     * pair works.
     */
    public static Double findRoot(FunctionX function, double estimateX, double tolerance) {
        double estimateXdelta = estimateX * NEXT_ESTIMATE;
        LOG.debug(String.format("[%d] intial estimate(%s,%s)", INT_ZERO, estimateX, estimateXdelta));
        // An array lets findEstimate advance the same counter, so both share MAX_ITERATION_LIMIT
        // rounds.
        int[] i = new int[INT_1];
        while (i[INT_ZERO] < MAX_ITERATION_LIMIT) {
            double[] y = function.evaluateAt(estimateX, estimateXdelta);
            if (y == null) {
                LOG.debug(String.format("[%d] estimate(%s,%s)=>(null)", i[INT_ZERO], estimateX, estimateXdelta));
            } else {
                LOG.debug(String.format("[%d] estimate(%s,%s)=>(%s,%s)", i[INT_ZERO], estimateX, estimateXdelta, y[INT_ZERO], y[INT_1]));
            }
            if (y == null || y[INT_ZERO] == y[INT_1]) {
                // try to find two points around the estimate with different values
                i[INT_ZERO]++;
                // Probes around the newer point, then replaces both points and their values with
                // the pair found.
                double[] xy = findEstimate(function, estimateXdelta, i, MAX_ITERATION_LIMIT);
                if (xy == null) {
                    return null;
                } else {
                    estimateX = xy[INT_ZERO];
                    estimateXdelta = xy[INT_1];
                    y = new double[INT_2];
                    y[INT_ZERO] = xy[INT_2];
                    y[INT_1] = xy[INT_3];
                }
            }
            if (Math.abs(y[INT_ZERO]) <= tolerance || Math.abs(y[INT_1]) <= tolerance) {
                if (Math.abs(y[INT_ZERO]) < Math.abs(y[INT_1])) {
                    return estimateX;
                }
                return estimateXdelta;
            }
            double next = nextValue(estimateX, y[INT_ZERO], estimateXdelta, y[INT_1]);
            // Drops the older point and keeps the last two for the next step.
            estimateX = estimateXdelta;
            estimateXdelta = next;
            LOG.debug(String.format("[%d] secant estimate(%s,%s)", i[INT_ZERO], estimateX, estimateXdelta));
            i[INT_ZERO]++;
        }
        return null;
    }

    /**
     * Probes x(1 ± 0.005·2^p), each taken from the start value: x = 10 gives 10.05/9.95, then
     * 10.1/9.9, then 10.2/9.8. Returns [x0, x1, y0, y1], or null when the rounds run out.
     */
    private static double[] findEstimate(FunctionX function, double estimateX, int[] i, int iterationLimit) {
        long power = 0L;
        double[] x = new double[INT_2];
        while (i[INT_ZERO] < iterationLimit) {
            // secant needs two values, so probe points spreading out on both sides of the estimate
            x[INT_ZERO] = estimateX * (1.d + NEXT_MULTIPLE * (1 << power));
            // At an estimate of 0 both probes are 0.
            x[INT_1] = estimateX * (1.d - NEXT_MULTIPLE * (1 << power));
            LOG.debug(String.format("[%d] raldevia estimate(%s,%s)", i[INT_ZERO], x[INT_ZERO], x[INT_1]));
            double[] y = function.evaluateAt(x);
            if (y == null) {
                LOG.debug(String.format("[%d] estimate(%s,%s)=>(null)", i[INT_ZERO], x[INT_ZERO], x[INT_1]));
            } else {
                LOG.debug(String.format("[%d] estimate(%s,%s)=>(%s,%s)", i[INT_ZERO], x[INT_ZERO], x[INT_1], y[INT_ZERO], y[INT_1]));
            }
            if (y == null || y[INT_ZERO] == y[INT_1]) {
                ++power;
                i[INT_ZERO]++;
            } else {
                // The layout is [x0, x1, y0, y1], which findRoot unpacks by index.
                double[] xy = new double[INT_4];
                System.arraycopy(x, INT_ZERO, xy, INT_ZERO, INT_2);
                System.arraycopy(y, INT_ZERO, xy, INT_2, INT_2);
                return xy;
            }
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
