/*
 * Prices an option task by passing the instrument, model, method and requested output data to the
 * pricer registered for the instrument's type, "euvanilla" or "usvanilla"; that pricer writes
 * results into the output map. The same static registry is exposed through getOptionPricer for
 * other handlers.
 */
package com.raldevia.library.pricing.handler;

import com.raldevia.library.application.Task;
import com.raldevia.library.model.instrument.AbstractOption;
import com.raldevia.library.model.method.Method;
import com.raldevia.library.model.model.OptionsPricingModel;
import com.raldevia.library.model.pricer.OptionPricerTask;
import com.raldevia.library.pricing.EuVanillaPricer;
import com.raldevia.library.pricing.OptionPricer;
import com.raldevia.library.pricing.USVanillaPricer;
import com.raldevia.library.util.InOutMap;

import java.util.HashMap;
import java.util.Map;

public class OptionPricingTaskHandler implements TaskHandler {

    private static final Map<String, OptionPricer> pricerMapping;
    static {
        pricerMapping = new HashMap<String, OptionPricer>();
        pricerMapping.put("euvanilla", EuVanillaPricer.instance());
        pricerMapping.put("usvanilla", USVanillaPricer.instance());
    }

    /**
     * Returns null for any type not registered in the static block.
     */
    public static OptionPricer getOptionPricer(String instrumentType) {
        return pricerMapping.get(instrumentType);
    }

    public void execute(Task task, 
                        InOutMap output) {
        // The task must be an OptionPricerTask. An unregistered instrument type makes the lookup
        // below return null, so no pricer can be called.
        OptionPricerTask fxPricerTask = (OptionPricerTask)task;
        AbstractOption instrument = fxPricerTask.getInstrument();
        OptionsPricingModel model = fxPricerTask.getModel();
        Method method = fxPricerTask.getMethod();
        pricerMapping.get(instrument.getType()).executeTask(instrument,
                                                            model,
                                                            method, 
                                                            fxPricerTask.getOutputData(),
                                                            output);
    }

    public boolean validate(Task task) {
        if (task instanceof OptionPricerTask) {
            OptionPricerTask fxPricerTask = (OptionPricerTask) task;
            fxPricerTask.getInstrument();
        }
        return false;
    }

    @Override
    public TaskHandler getInstance() {
        return new OptionPricingTaskHandler();
    }
}
