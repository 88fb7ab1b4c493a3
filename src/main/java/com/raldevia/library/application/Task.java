package com.raldevia.library.application;

import java.util.List;

/**
 * Unit of work Application runs after any prerequisite tasks it lists.
 */
public interface Task {
	String getType();
	List<? extends Task> getPrerequisiteTasks();
}
