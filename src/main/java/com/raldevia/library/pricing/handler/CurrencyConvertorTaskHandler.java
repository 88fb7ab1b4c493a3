/*
 * Routes a currency conversion task to the convertor registered for the instrument type of the
 * option pricing task it wraps, and that convertor writes its results into the output map. The
 * type-to-convertor map is built once, when the class loads, and holds only the "euvanilla" type.
 */
package com.raldevia.library.pricing.handler;

import com.raldevia.library.application.Task;
import com.raldevia.library.model.pricer.CurrencyConvertorTask;
import com.raldevia.library.model.pricer.OptionPricerTask;
import com.raldevia.library.pricing.CurrencyConvertor;
import com.raldevia.library.util.InOutMap;

import java.util.HashMap;
import java.util.Map;

public class CurrencyConvertorTaskHandler
        implements TaskHandler {

    private static final Map<String, CurrencyConvertor> convertorMapping;

    static {
        convertorMapping = new HashMap<String, CurrencyConvertor>();
        convertorMapping.put("euvanilla", CurrencyConvertor.instance());
    }

    public void execute(Task task, 
                        InOutMap output) {
        // The task must be a CurrencyConvertorTask; any other task class throws ClassCastException
        // here.
        CurrencyConvertorTask fxCurrencyConvertorTask = (CurrencyConvertorTask)task;
        OptionPricerTask pricerTask = fxCurrencyConvertorTask.getTask();
        String instrumentType = pricerTask.getInstrument().getType();
        // "euvanilla" is the only key, so any other instrument type gives a null convertor here.
        CurrencyConvertor currencyConvertor = convertorMapping.get(instrumentType);
        currencyConvertor.execute(fxCurrencyConvertorTask, pricerTask, output);
    }

    public boolean validate(Task task) {
        return true;
    }

    @Override
    public TaskHandler getInstance() {
        return new CurrencyConvertorTaskHandler();
    }
}
