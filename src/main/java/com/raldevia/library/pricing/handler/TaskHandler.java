/*
 * Declares a handler that runs a task into an output map, validates tasks and supplies handler
 * instances.
 */
package com.raldevia.library.pricing.handler;

import com.raldevia.library.application.Task;
import com.raldevia.library.util.InOutMap;

public interface TaskHandler {
   public void execute(Task task, 
                        InOutMap output);
   public boolean validate(Task task);
   public TaskHandler getInstance();
}
