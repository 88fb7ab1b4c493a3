/*
 * Wraps an SLF4J logger named after the class that creates the wrapper, and forwards each call to
 * the matching SLF4J level, with severe going to error. Loading the class registers a LogUtil bean
 * on the platform MBean server, so JMX clients can change levels at run time.
 */
package com.raldevia.library.util;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides a wrapper over other logging classes
 * 
 *
 */
public class Log {
	
	private final Logger logger;

	/**
	 * Exposes LogUtil once to JMX clients, as com.raldevia.library:type=LogUtil.
	 */
	static {
		try {
			ObjectName name = new ObjectName("com.raldevia.library:type=LogUtil");
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			// Skips registration when the name is already taken, which keeps the first registered
			// bean.
			if (!server.isRegistered(name)) {
				server.registerMBean(new LogUtil(), name);
			}
		} catch (JMException e) {
			// A failure only logs a warning, so Log stays usable without JMX.
			LoggerFactory.getLogger(Log.class).warn("LogUtil is not registered", e);
		}
	}

	public Log() {
		
		// Frame 0 is this constructor and frame 1 is its caller, so new Log() inside a class Foo
		// gives a logger named Foo.
		StackTraceElement[] elements = new Throwable().getStackTrace();
		logger = LoggerFactory.getLogger(elements[1].getClassName());
	}
	
	
    public void trace(Object msg) {
        // msg must be a String or null, because any other object fails the cast.
        logger.trace((String) msg);
    }


    public void debug(Object msg) {
        logger.debug((String) msg);
    }


    public void info(Object msg){
    	logger.info((String) msg);
	}


    public void warn(Object msg) {
        logger.warn((String) msg);
    }


    public void error(Object msg) {
        logger.error((String) msg);
    }


    public void severe(Object msg) {
        logger.error((String) msg);
    }


    public void trace(Object msg, Throwable thrown) {
        logger.trace((String) msg, thrown);
    }


    public void debug(Object msg, Throwable thrown) {
        logger.debug((String) msg, thrown);
    }


    public void info(Object msg, Throwable thrown) {
        logger.info((String) msg, thrown);
    }


    public void warn(Object msg, Throwable thrown) {
        logger.warn((String) msg, thrown);
    }


    public void error(Object msg, Throwable thrown) {
        logger.error((String) msg, thrown);
    }


    public void severe(Object msg, Throwable thrown) {
        logger.error((String) msg ,thrown);
    }


    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }
    
}
