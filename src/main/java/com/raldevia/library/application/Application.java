/*
 * Collects tasks in insertion order, with each task's listed prerequisites placed ahead of it, and
 * later runs them one by one through a handler chosen per task. All handlers write into one shared
 * output map, which execute returns. A handler failure does not stop the run: its error data is
 * saved into that map under ERROR_DEF, it is logged, and the loop moves on. Before any task runs,
 * execute throws if LicenseManager.checkLicense returns true.
 */
package com.raldevia.library.application;

import static com.raldevia.library.constants.Constants.ExceptionConstants.ERROR_DEF;
import static com.raldevia.library.constants.Constants.LogConstants.ERROR_DATA;
import static com.raldevia.library.constants.Constants.LogConstants.ERROR_MESSAGE;

import com.raldevia.library.exception.ArgExceptionFactory;
import com.raldevia.library.exception.ArgExceptionFactory.ArgException;
import com.raldevia.library.license.LicenseManager;
import com.raldevia.library.pricing.handler.TaskHandler;
import com.raldevia.library.pricing.handler.TaskHandlerFactory;
import com.raldevia.library.util.InOutMap;
import com.raldevia.library.util.Log;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Application {

	private static final Log LOG = new Log();
	/**
	 * Insertion order is run order, so prerequisites added first run first; a task equal to one
	 * already held is stored and run once.
	 */
	private final Set<Task> tasks = new LinkedHashSet<>();

	public boolean addTask(Task task) {
		// Only direct prerequisites are added here, not the prerequisites of those prerequisites.
		List<? extends Task> prerequisiteTasks = task.getPrerequisiteTasks();
		for (Task prerequisiteTask : prerequisiteTasks) {
			if (!tasks.contains(prerequisiteTask)) {
				tasks.add(prerequisiteTask);
			}
		}
		// Returns false when an equal task is already in the set; its prerequisites may still have
		// been added.
		return tasks.add(task);
	}

	public void clearApplication() {
		tasks.clear();
	}

	public Map<String, Object> execute() {

		if (LicenseManager.checkLicense()) {
			throw ArgExceptionFactory.getArgExceptionForLicenseExpired();
		}

		// One map for the whole run; every handler receives this same instance.
		InOutMap output = new InOutMap(new HashMap<String, Object>());
		for (Task task : tasks) {
			TaskHandler handler = TaskHandlerFactory.getHandler(task);
			try {
				handler.execute(task, output);
			} catch (ArgException exception) {
				ERROR_DEF.save(output, exception.errors());

				LOG.error(ERROR_MESSAGE + exception.getMessage());
				LOG.error(ERROR_DATA + exception.errors());
			} catch (Exception e) {
				LOG.error("Unexpected Exception", e);
				ArgException exception = ArgExceptionFactory.getArgExceptionForUnExpectedError();
				ERROR_DEF.save(output, exception.errors());

				LOG.error(ERROR_MESSAGE + exception.getMessage());
				LOG.error(ERROR_DATA + exception.errors());
			}
		}
		return output;
	}
}
