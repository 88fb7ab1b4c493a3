package com.raldevia.library.util.solver;

import com.raldevia.library.util.Log;

/**
 * A variant of the Newton-Raphson algorithm that adds a second-order correction
 * estimated from three nearby points.
 * Here is the version for finding a root of a monovariate function.
 */
public final class Bailey {

    // prevent creation of instances
    private Bailey() {
        // Always throws, so the class is used only through its static methods.
        throw new IllegalStateException("This is a class for constants and should not be instantiated");
    }

    private static final Log LOG = new Log();

    /**
     * Base step for moving the estimate when no slope can be taken. It doubles with each failure
     * in a row.
     */
    private static final double NEXT_MULTIPLE = 0.01;

    /**
     * The probe points lie 1% and about 2% past the estimate, e.g. 2.0 gives 2.02 and 2.0402.
     */
    private static final double NEXT_ESTIMATE = 1.01;

    private static final int MAX_ITERATION_LIMIT = 32;

    public static Double findRoot(FunctionX function, double estimate, double tolerance) {
        long power = 0;
        double estimateX = estimate;
        for (int i = 0; i < MAX_ITERATION_LIMIT; i++) {
            // there is only one initial value for the estimate
            // the two further points are derived from it with NEXT_ESTIMATE
            double estimateXdeltaN = NEXT_ESTIMATE * estimateX;
            double estimateXdeltaN2 = NEXT_ESTIMATE * estimateXdeltaN;
            LOG.debug(String.format("[%d] estimate(%s,%s,%s)", i, estimateX, estimateXdeltaN, estimateXdeltaN2));
            double[] y = function.evaluateAt(estimateX, estimateXdeltaN, estimateXdeltaN2);
            if (y == null) {
                LOG.debug(String.format("[%d] estimate(%s,%s,%s)=>(null)", i, estimateX, estimateXdeltaN, estimateXdeltaN2));
            } else {
                LOG.debug(String.format("[%d] estimate(%s,%s,%s)=>(%s,%s,%s)", i, estimateX, estimateXdeltaN, estimateXdeltaN2, y[0], y[1], y[2]));
            }
            // A failed evaluation or a flat first slope gives no step, so the estimate zigzags
            // outward: from 1.0 it goes 1.01, 0.99, 1.03, 0.95, 1.11. An estimate of 0 also lands
            // here, since all three points coincide.
            if (y == null || y[0] == y[1]) {
                if (power % 2 == 0) {
                    estimateX = estimateX + NEXT_MULTIPLE * (1 << power);
                } else {
                    estimateX = estimateX - NEXT_MULTIPLE * (1 << power);
                }
                ++power;
            } else {
                // After any usable evaluation the zigzag starts again from its smallest step.
                power = 0;
                // Only the value at the estimate is tested, not the probe values.
                if (Math.abs(y[0]) <= tolerance) {
                    return estimateX;
                }
                estimateX = nextValue(estimateX, y[0], estimateXdeltaN, y[1], estimateXdeltaN2, y[2]);
            }
        }
        return null;
    }

    /**
     * Newton-Raphson step corrected with a second-order term:
     * 
     * x[n+1] = x[n] - f(x[n]) / (f'(x[n]) - f(x[n]) * f''(x[n]) / (2 * f'(x[n])))
     * where the derivatives are estimated from the three given points.
     */
    public static double nextValue(double x, double fx, double xdeltan, double fxdeltan, double xdeltan2, double fxdeltan2) {
        // this is for secant
        double dfxByx = slope(x, fx, xdeltan, fxdeltan);
        // Slope over the second pair. The slope between the two slopes then estimates f''.
        double dfxByn = slope(xdeltan, fxdeltan, xdeltan2, fxdeltan2);
        // this is for the second derivative f''(x)
        // built from the slopes of f'(x) over the same x,dx as the function
        double d2fxByx = slope(x, dfxByx, xdeltan, dfxByn);
        // this is for the corrected Newton-Raphson step
        return x - fx / (dfxByx - fx * d2fxByx / (2.d * dfxByx));
    }

    /**
     * This is a secant formula. with 2 input values you can get a line passing by the two points.
     * This function will provide the slope of that line. In our case we are using a tangent so the 2 points are very close.
     */
    public static double slope(double x1, double y1, double x2, double y2) {
        // Equal x values divide by zero, which gives an infinity or NaN rather than an exception.
        return (y2 - y1) / (x2 - x1);
    }

}
