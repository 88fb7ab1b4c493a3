package com.raldevia.library.util;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.slf4j.LoggerFactory;

/**
 * Sets and reads logback logger levels while a program runs; Log registers it with the platform
 * MBean server.
 */
public class LogUtil implements LogUtilMBean {

	/**
	 * levelName is one of TRACE, DEBUG, INFO, WARN and ERROR.
	 */
	@Override
	public void setLogLevel(String loggerName, String levelName) {
		((Logger) LoggerFactory.getLogger(loggerName)).setLevel(Level.toLevel(levelName));
	}

	/**
	 * Returns the effective level, which a logger without its own level takes from its parent.
	 */
	@Override
	public String getLogLevel(String logger) {
		return ((Logger) LoggerFactory.getLogger(logger)).getEffectiveLevel().toString();
	}
}
