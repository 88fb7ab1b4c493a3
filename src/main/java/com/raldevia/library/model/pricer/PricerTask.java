/*
 * Marker subtype of Task for pricer tasks, adding no members.
 */
package com.raldevia.library.model.pricer;

import com.raldevia.library.application.Task;

public interface PricerTask extends Task {
}
