/*
 * MXBean interface through which JMX clients read and set named loggers' levels.
 */
package com.raldevia.library.util;

import javax.management.MXBean;

@MXBean
public interface LogUtilMBean {

	public void setLogLevel(String loggerName, String levelName);
	public String getLogLevel(String logger);
}
