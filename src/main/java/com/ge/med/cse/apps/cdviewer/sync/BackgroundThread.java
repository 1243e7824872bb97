package com.ge.med.cse.apps.cdviewer.sync;

import java.beans.ExceptionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A thread that runs jobs one at a time in the background.
 * This is so we can submit jobs asynchronously and have the jobs run
 * one at a time. The worker thread runs jobs one at a time from a
 * FIFO queue. Submitting a job puts the job at the end of the queue,
 * so always runs after any jobs submitted before. Running the next
 * job always removes the one to run first, so always picks the first
 * job, in order.
 */
public final class BackgroundThread {

	/**
	 * Only fine-level messages are logged here, for an interrupted worker.
	 */
	private static final Logger logger = Logger.getLogger(BackgroundThread.class.getName());
	
	private transient Thread worker;
	/**
	 * Guarded by its own monitor; also the monitor that waitForJob and the worker wait and notify
	 * on.
	 */
	private transient List jobs = new LinkedList();

	/**
	 * One instance per name, shared process-wide; guarded by synchronizing on the map itself.
	 */
	private static Map map = new HashMap();
	
	private class Job {
		Runnable runnable;
		ExceptionListener listener = null;
		Job(Runnable job) {
			runnable = job;
		}
		Job(Runnable job, ExceptionListener l) {
			this(job);
			listener = l;
		}
	}
	/**
	 * Read and written only while holding the jobs monitor, so waitForJob sees a job as pending
	 * from submit until its run has finished.
	 */
	private Job currentJob = null;
	
	private BackgroundThread(String name) {
		worker = new Thread() {
				public void run() {
					try {
						workerRun();
					} catch (InterruptedException e) {
						logger.fine("background thread interrupted");
					}
				}
			};
		worker.setName(name + " (" + getClass().getName() + ")");
		// Daemon, so an idle worker blocked in wait never keeps the JVM alive.
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Repeated calls with the same name return the same instance, so jobs from every caller share
	 * one queue and one worker.
	 */
	public static BackgroundThread getBackgroundThread(String name) {
		synchronized(map) {
			Object obj = map.get(name);
			if(obj == null) {
				obj = new BackgroundThread(name);
				map.put(name, obj);
			}
			return (BackgroundThread)obj;
		}
	}
	
	public static BackgroundThread getDefaultBackgroundThread() {
		return getBackgroundThread("default");
	}
	
	/**
	 * Matches by identity, not equals; returns the first match if the same Runnable was queued
	 * twice.
	 */
	private Job find(Runnable job) {
		for(int i=0; i<jobs.size(); ++i) {
			Job j = (Job)jobs.get(i);
			if(j.runnable == job)
				return j;
		}
		return null;
	}
	
	/**
	 * remove a pending job from the background queue.
	 * If the job has not yet started, removes it, and returns true.
	 * Otherwise leaves the job alone and returns false. 
	 * Cannot interrupt tasks in progress.
	 * @param job a job to remove
	 * @return the status of the removal
	 */
	public boolean unsubmit(Runnable job) {
		synchronized(jobs) {
			Job j = find(job);
			if(j != null) {
				boolean rc = jobs.remove(j);
				// Wakes waitForJob callers so a waiter on the removed job returns instead of
				// blocking.
				jobs.notifyAll();
				return rc;
			}
			return false;
		}
	}

	/**
	 * blocks until a previously submitted job has completed.
	 * If job is null will do nothing.
	 * If job was not scheduled to background, or was
	 * already done when this method was called, will not block.
	 * @param job the job waiting for
	 */
	public void waitForJob(Runnable job) throws InterruptedException {
		if(job == null)
			return;
		synchronized(jobs) {
			for(;;) {
				Job j = null;
				// A job that has left the queue but is still running counts as pending, so the
				// wait lasts until its run ends.
				if(currentJob != null && currentJob.runnable == job) {
					j = currentJob;
				} else {
					j = find(job);
				}
				if(j == null)
					return;
				// Calling this from inside a job on this same worker never returns for that job,
				// because the worker cannot finish it while blocked here.
				jobs.wait();
			}
		}
	}
	
	/**
	 * @return how many pending jobs remain on the queue
	 */
	public int getNumberRemaining() {
		synchronized(jobs) {
			return jobs.size();
		}
	}
	
	public void submit(Runnable job) {
		Job j = new Job(job);
		synchronized(jobs) {
			jobs.add(j);
			// Wakes the worker if it is waiting on an empty queue.
			jobs.notifyAll();
		}
	}
	
	public void submit(Runnable job, ExceptionListener listener) {
		Job j = new Job(job, listener);
		synchronized(jobs) {
			jobs.add(j);
			jobs.notifyAll();
		}
	}

	public void setPriority(int p) {
		worker.setPriority(p);
	}
	
	public int getPriority() {
		return worker.getPriority();
	}
	
	private void workerRun() throws InterruptedException {
		for(;;) {
			Job job = null;
			synchronized(jobs) {
				for(;;) {
					// Loops rather than waiting once, because a notifyAll may come from unsubmit
					// or a finished job while the queue is still empty.
					if(jobs.size() < 1) {
						jobs.wait();
					} else {
						break;
					}
				}
				job = (Job)jobs.remove(0);
				// Set in the same locked block as the removal, so no waiter sees the job as
				// neither queued nor running.
				currentJob = job;
				jobs.notifyAll();
			}
			if(job != null) {
				try {
					job.runnable.run();
				} 
				catch(Throwable t) {
					if(t instanceof InterruptedException) {
						// An interrupt ends the worker for good; later jobs on this queue never
						// run.
						throw (InterruptedException)t;
					}
					// other failures are reported to the listener, if any, and otherwise dropped
					if(t instanceof Exception && job.listener != null) {
						job.listener.exceptionThrown((Exception)t);
					}
				} finally {
					// Runs on failure too, so waiters are always released.
					synchronized(jobs) {
						currentJob = null;
						jobs.notifyAll();
					}
				}
			}
		}
	}
}
