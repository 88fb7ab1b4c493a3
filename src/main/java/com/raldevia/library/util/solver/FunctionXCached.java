/*
 * Wraps a FunctionX so that each in-range x is passed to it once, one x per call, and its result
 * is kept in a map sorted by x. A failed evaluation is stored as null. The solvers call evaluateAt
 * and then read that shared map: lowestPosNegY finds a sign-change pair for bisection, lowestY
 * picks the best point seen, and nextFindBinaryEstimate widens probe pairs around a start point.
 */
package com.raldevia.library.util.solver;

import java.util.Map;
import java.util.TreeMap;

public class FunctionXCached implements FunctionX {

    private final FunctionX functionX;
    private final Map<Double, Double> cache = new TreeMap<>();
    private final NumberRange range;

    public FunctionXCached(FunctionX functionX, NumberRange range) {
        this.functionX = functionX;
        this.range = range;
    }

    @Override
    public double[] evaluateAt(double... xArr) {
        double[] y = new double[xArr.length];
        for (int i = 0; i < xArr.length; i++) {
            // A cached null marks an earlier failure, so the whole call fails again without
            // re-evaluating; results already stored for earlier xs in this call stay cached.
            if (cache.containsKey(xArr[i])) {
                Double value = cache.get(xArr[i]);
                if (value == null) {
                    return null;
                }
                y[i] = value;
            } else if (!range.isInRange(xArr[i])) {
                return null;
            } else {
                double[] valueArr = functionX.evaluateAt(xArr[i]);
                if (valueArr == null || valueArr.length != 1) {
                    cache.put(xArr[i], null);
                    return null;
                }
                y[i] = valueArr[0];
                cache.put(xArr[i], y[i]);
            }
        }
        return y;
    }

    public Double[] lowestPosNegY() {
        Double posX = null;
        Double negX = null;
        double lowestPosY = Double.MAX_VALUE;
        double lowestNegY = Double.MAX_VALUE;
        for (Map.Entry<Double, Double> entry : cache.entrySet()) {
            Double x = entry.getKey();
            Double y = entry.getValue();
            if (y != null) {
                // A y of zero passes both sign tests, so its x can fill both slots. Strict
                // comparisons keep the smallest x on ties, since the map iterates in ascending x.
                if (Math.signum(y) >= 0.0) {
                    if (lowestPosY > y) {
                        posX = x;
                        lowestPosY = y;
                    }
                }
                if (Math.signum(y) <= 0.0) {
                    y = Math.abs(y);
                    if (lowestNegY > y) {
                        negX = x;
                        lowestNegY = y;
                    }
                }
            }
        }
        return new Double[]{posX, negX};
    }

    public Double[] nextFindBinaryEstimate(Double[] x, double initialX, int index) {
        if (x == null) {
            x = new Double[]{initialX, initialX};
        }
        if (x[0] != null) {
            // Mutates and returns the same array, and the offset doubles with index: initialX = 10
            // gives 9.9/10.1 at index 0, then 9.7/10.3 at index 1.
            x[0] -= (initialX * 0.005 * (1 << (index + 1)));
        }
        if (x[1] != null) {
            x[1] += (initialX * 0.005 * (1 << (index + 1)));
        }
        return x;
    }

    public Double lowestY() {
        Double resX = null;
        double lowestY = Double.MAX_VALUE;
        for (Map.Entry<Double, Double> entry : cache.entrySet()) {
            Double x = entry.getKey();
            Double y = entry.getValue();
            if (y != null) {
                y = Math.abs(y);
                if (lowestY > y) {
                    resX = x;
                    lowestY = y;
                }
            }
        }
        return resX;
    }
}
