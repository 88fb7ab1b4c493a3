package com.raldevia.library.util.solver;

import com.raldevia.library.util.Log;

public final class NewtonRaphson {

    // no instances
    private NewtonRaphson() {
        throw new IllegalStateException();
    }

    private static final Log LOG = new Log();

    // this is only used in the case where NewtonRaphson differential[x],differential[f(x)] fail
    private static final double NEXT_MULTIPLE = 0.01;

    /**
     * The probe point lies 1% above the estimate. At an estimate of 0 both points coincide and
     * force a shift.
     */
    private static final double NEXT_ESTIMATE = 1.01;

    private static final int MAX_ITERATION_LIMIT = 32;

    /**
     * Returns null if no estimate meets the tolerance within MAX_ITERATION_LIMIT rounds.
     */
    public static Double findRoot(FunctionX function, double estimateX, double tolerance) {
        long power = 0;
        for (int i = 0; i < MAX_ITERATION_LIMIT; i++) {
            double estimateXdelta = estimateX * NEXT_ESTIMATE;
            LOG.debug(String.format("[%d] %s estimate(%s,%s)", i, power == 0 ? "newtonr" : "raldevia", estimateX, estimateXdelta));
            double[] y = function.evaluateAt(estimateX, estimateXdelta);
            if (y == null) {
                LOG.debug(String.format("[%d] %s estimate(%s,%s)=>(null)", i, power == 0 ? "newtonr" : "raldevia", estimateX, estimateXdelta));
            } else {
                LOG.debug(String.format("[%d] %s estimate(%s,%s)=>(%s,%s)", i, power == 0 ? "newtonr" : "raldevia", estimateX, estimateXdelta, y[0], y[1]));
            }
            // With no usable slope the estimate zigzags outward: from 1.0 it goes 1.01, 0.99,
            // 1.03, 0.95.
            if (y == null || y[0] == y[1]) {
                if (power % 2 == 0) {
                    estimateX = estimateX + NEXT_MULTIPLE * (1 << power);
                } else {
                    estimateX = estimateX - NEXT_MULTIPLE * (1 << power);
                }
                ++power;
            } else {
                // The zigzag restarts from its smallest step after a usable evaluation.
                power = 0;
                // Only the value at the estimate is tested, not the probe value.
                if (Math.abs(y[0]) <= tolerance) {
                    return estimateX;
                }
                estimateX = nextValue(estimateX, y[0], estimateXdelta, y[1]);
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
