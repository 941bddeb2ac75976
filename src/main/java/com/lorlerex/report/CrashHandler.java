/*
 * Uncaught-exception handler that turns a crash into a report and asks the report service to send
 * it. It then hands the crash to the handler that was the default when the singleton was built.
 */
package com.lorlerex.report;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = null;

	private Thread.UncaughtExceptionHandler defaultHandler = null;

	private CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				if (instance == null) {
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ReportSender.reportException(ex);
		ReportSender.triggerSend();
		defaultHandler.uncaughtException(thread, ex);
	}
}
