/*
 * Solves for the volatility at which an option's premium equals a target value. execute takes the
 * pricer for the instrument type from OptionPricingTaskHandler and wraps it in an
 * ImpliedVolFunction whose value is premium minus target. It passes that function to BinarySecant
 * together with a range that allows only positive values. The root is saved into the output map at
 * the path the task names for the implied vol output, and a missing root raises a runtime argument
 * exception. Tasks of any other class are ignored.
 */
package com.raldevia.library.pricing.handler;

import com.raldevia.library.application.Task;
import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.exception.ArgExceptionFactory;
import com.raldevia.library.model.instrument.AbstractOption;
import com.raldevia.library.model.model.BlackScholesClosedFormModel;
import com.raldevia.library.model.pricer.OptionPricerTask;
import com.raldevia.library.model.solver.ImpliedVolOutputData;
import com.raldevia.library.model.solver.ImpliedVolSolverTask;
import com.raldevia.library.pricing.OptionPricer;
import com.raldevia.library.util.InOutMap;
import com.raldevia.library.util.Log;
import com.raldevia.library.util.VariableRef;
import com.raldevia.library.util.solver.BinarySecant;
import com.raldevia.library.util.solver.FunctionX;
import com.raldevia.library.util.solver.FunctionXCached;
import com.raldevia.library.util.solver.NumberConstraint;
import com.raldevia.library.util.solver.NumberRange;

import java.util.HashMap;
import java.util.Map;

public class ImpliedVolSolverTaskHandler implements TaskHandler {

    private static final Log LOG = new Log();
    /**
     * Lower bound of the search range: values must be strictly greater than 0.0. The null second
     * argument to NumberRange leaves the range with no upper bound.
     */
    private static final NumberConstraint fromConstraint =
        new NumberConstraint(0.0, NumberConstraint.ConstraintType.EXCLUSIVE, NumberConstraint.ConstraintSide.GREATER);
    private static NumberRange range = new NumberRange(fromConstraint, null);
    public ImpliedVolSolverTaskHandler() {
    }

    public void execute(Task task,
                        InOutMap output) {
        if (task instanceof ImpliedVolSolverTask) {
            ImpliedVolSolverTask impliedVolSolverTask =
                (ImpliedVolSolverTask)task;
            OptionPricerTask pricerTask = impliedVolSolverTask.getPricerTask();
            AbstractOption instrument = pricerTask.getInstrument();
            OptionPricer pricer = OptionPricingTaskHandler.getOptionPricer(instrument.getType());
            FunctionXCached functionX =
                new FunctionXCached(new ImpliedVolFunction(pricer, pricerTask, impliedVolSolverTask.getSolveValue()) , range);
            double changeFactor = 1.01;
            // BinarySecant gets the task's initial estimate, the 1.01 change factor and the task's
            // tolerance; a null result is reported below as no solution.
            Double root =
                BinarySecant.findRoot(functionX, impliedVolSolverTask.getInitialEstimate(), changeFactor, impliedVolSolverTask.getTolerance());
            ImpliedVolOutputData outputData = impliedVolSolverTask.getOutputData();
            String outputPath = outputData.getOutputData().get(EnumUtil.IMPLIED_VOL_SOLVER_OUTPUT_ENUM.IMPLIED_VOL);
            VariableRef ref  = new VariableRef(outputPath);
            if (root == null ) {
                throw ArgExceptionFactory.getRuntimeArgExp(getClass().getName(),
                                                           "Solution does not Exist.");
            } else {
                ref.save(output, root);
            }

        }
    }

    public boolean validate(Task task) {
        return true;
    }

    @Override
    public TaskHandler getInstance() {
        return new ImpliedVolSolverTaskHandler();
    }

    /**
     * Objective for the root search: for each volatility x it returns premium(x) minus solveValue,
     * so a root is the implied volatility. Values are kept in cache per x, so a repeated probe at
     * the same volatility is not priced again.
     */
    private class ImpliedVolFunction implements FunctionX {
        OptionPricer pricer;
        OptionPricerTask pricerTask;
        Double solveValue;
        private final Map<Double, Double> cache;
        public ImpliedVolFunction(OptionPricer pricer,
                                   OptionPricerTask pricerTask,
                                   Double solveValue) {
            this.cache = new HashMap<Double, Double>();
            this.pricer= pricer;
            this.pricerTask = pricerTask;
            this.solveValue = solveValue;
        }

        public double[] evaluateAt(double...xArr) {
            AbstractOption instrument = pricerTask.getInstrument();
            // The task's model must be a BlackScholesClosedFormModel; any other class throws
            // ClassCastException here, outside the try block.
            BlackScholesClosedFormModel model =
                (BlackScholesClosedFormModel)pricerTask.getModel();
            int index = 0;
            double[] y = new double[xArr.length];
            try {
                for (double x : xArr) {
                    if (cache.get(x) != null) {
                        y[index++] = cache.get(x);
                    } else {
                        // The trial volatility is set on the model before pricing, so the premium
                        // reflects x. Example: with a target of 5.0 and a premium of 5.3 at x =
                        // 0.2, the stored value is 0.3.
                        model.setAdjustedVol(x);
                        double fx = pricer.premium(instrument, model) - solveValue;
                        cache.put(x,fx);
                        y[index++] = fx;
                    }
                }
            }catch (Exception e) {
                LOG.error("Exception:"+e.getMessage(), e);
                return null;
            }
            return y;
        }
    }
}
