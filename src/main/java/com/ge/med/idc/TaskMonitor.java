package com.ge.med.idc;

/**
 * Interface for components that monitor background tasks.
 * 
 */
public interface TaskMonitor {

	/**
	 * Constant for undetermined task length.
	 */
	public static final int UNDETERMINED = -1;

	/**
	 * The task with the given Id has begun.
	 * 
	 * @param taskId
	 *            the task Id
	 * @param length
	 *            the length of the task
	 */
	public void taskBegin(String taskId, int length);

	/**
	 * The task with the given Id has completed.
	 * 
	 * @param taskId
	 *            the task Id
	 */
	public void taskDone(String taskId);

	/**
	 * The given task with the given Id has made progress towards completion.
	 * 
	 * @param taskId
	 *            the task Id
	 * @param newIndex
	 *            the new (relevant) progress
	 */
	public void taskProgress(String taskId, int newIndex);

	/**
	 * The task with the given Id has failed to complete successfully.
	 * 
	 * @param taskId
	 *            the task Id
	 * @param failReason
	 *            the reason for the failure
	 * @param t
	 *            the exception that caused the failure
	 */
	public void taskFailed(String taskId, String failReason, Exception t);
}
