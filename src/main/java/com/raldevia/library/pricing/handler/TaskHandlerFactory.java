/*
 * Maps a task's type string to a handler instance created once, when the class loads. Each of the
 * three task types has its own handler, and getHandler returns that same instance on every call.
 */
package com.raldevia.library.pricing.handler;

import com.raldevia.library.application.Task;
import com.raldevia.library.exception.ArgExceptionFactory;

import java.util.HashMap;
import java.util.Map;

public final class TaskHandlerFactory {

    private static final Map<String, TaskHandler> handlerMapping;
    static {
        handlerMapping = new HashMap<String, TaskHandler>();
        handlerMapping.put("option_pricer_task",
                                           new OptionPricingTaskHandler());
        handlerMapping.put("currency_convertor_task",
                                           new CurrencyConvertorTaskHandler());
        handlerMapping.put("implied_vol_solver_task",
                           new ImpliedVolSolverTaskHandler());
    }

    /**
     * Throws, so the class cannot be instantiated, even through reflection.
     */
    private TaskHandlerFactory() {
        throw new IllegalStateException("This is a class with static methods and should not be instantiated");
    }

    public static TaskHandler getHandler(Task task) {
        TaskHandler taskHandler = handlerMapping.get(task.getType());
        // An unknown or null type string ends here with the unsupported-task exception.
        if (taskHandler == null) {
            throw ArgExceptionFactory.getArgExceptionForUnsupportedTask();
        }
        return taskHandler;
    }
}
