package com.raldevia.library.util.solver;

/**
 * Returns one value per argument, in order. Callers treat null as a failed evaluation.
 */
public interface FunctionX {

    /**
     * All the arguments and results are double values
     */
    public double[] evaluateAt(double... x);

}
