/*
 * Callback contract for reporting a named task's start with its range, its progress, its
 * completion, or its failure with an exception.
 */
package com.ge.med.jnu;

public interface JnTaskMonitor 
{
	public final static int UNDETERMINED = -1;
	public void taskBegin(String taskName, int wholeRange);
	public void taskDone(String reason);
    public void taskProgress(String taskName, int progress);
    public void taskFailed(String taskName, String reason, Exception e);
}
