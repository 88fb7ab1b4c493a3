/*
 * Drives the LogUtil MBean through the platform MBean server, checking that a level set on a
 * package becomes the effective level of its classes while a level set on one class leaves the
 * package level alone.
 */
package com.raldevia.library.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldevia.library.util.solver.NewtonRaphson;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

class LogUtilTest {

	/**
	 * invoke needs each operation's parameter types given as class names.
	 */
	private static final String[] SET = {String.class.getName(), String.class.getName()};
	private static final String[] GET = {String.class.getName()};

	@Test
	void jmxClientSetsAndReadsALoggerLevel() throws Exception {
		// Loads and initialises NewtonRaphson before the server is called; the invoke calls below
		// need the MBean already registered under this name.
		Class.forName(NewtonRaphson.class.getName());
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName("com.raldevia.library:type=LogUtil");
		String solvers = "com.raldevia.library.util.solver";
		String newton = NewtonRaphson.class.getName();

		server.invoke(name, "setLogLevel", new Object[] {solvers, "WARN"}, SET);
		assertEquals("WARN", server.invoke(name, "getLogLevel", new Object[] {newton}, GET));

		server.invoke(name, "setLogLevel", new Object[] {newton, "DEBUG"}, SET);
		assertEquals("DEBUG", server.invoke(name, "getLogLevel", new Object[] {newton}, GET));
		assertEquals("WARN", server.invoke(name, "getLogLevel", new Object[] {solvers}, GET));
	}
}
