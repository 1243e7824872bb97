package com.ge.med.cse.apps.cdviewer;

/**
 * Writes an exception that no code of a thread caught to the viewer's log, so that the viewer
 * goes on with its other threads.
 */
public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

	public void uncaughtException(Thread thread, Throwable e) {
		System.err.println("Uncaught exception in thread \"" + thread.getName() + "\"");
		// Goes to System.err, which is the log file once RedirectedStream.initRedirect has run.
		e.printStackTrace();
	}
}
