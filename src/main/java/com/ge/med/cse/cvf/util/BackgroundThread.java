package com.ge.med.cse.cvf.util;

import java.beans.ExceptionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A BackgroundThread manages a Thread instance that runs up to one submitted
 * job at a time.
 * <p>
 * The thread is only active if the current BackgroundThread instance has
 * submitted Jobs.<br>
 * The jobs are run in a single thread per BackgroundThread name.
 * <p>
 * If a job can not be completed now, but should be repeated in the future,<br>
 * it should re submit itself.
 * </p>
 * 
 * 
 */

public final class BackgroundThread {

    /** logger */
    private final static Logger logger = Logger.getLogger(BackgroundThread.class.getName());     

    private transient Thread worker;

    /**
     * Queue of pending jobs; its monitor guards both the queue and currentJob, and every change
     * notifies all waiters.
     */
    private transient List jobs = new LinkedList();

    /**
     * One instance per name for the life of the process; entries are never removed.
     */
    private static Map map = new HashMap();

    private class Job {
        Runnable runnable;
        ExceptionListener listener = null;

        Job(Runnable r) {
            runnable = r;
        }

        Job(Runnable r, ExceptionListener l) {
            this(r);
            listener = l;
        }
    }

    private Job currentJob = null;

    /**
     * Constructs a BackgroundThread object with a Thread instance that runs
     * submitted jobs.
     * <p>
     * 
     * @param name
     *            the name for the Thread
     */
    private BackgroundThread(String name ) {

        // Daemon worker started at once; it blocks until jobs arrive and does not keep the JVM
        // alive.
        worker = new Thread() {

            public void run() {
                try {
                    workerRun();
                } catch (InterruptedException e) {
                    logger.fine("background thread interrupted");
                }
            }
        };
        worker.setName(name + " (" + this.getClass().getName() + ")");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Returns the background thread associated with the specified String name.
     * <p>
     * 
     * @param name
     *            the name of the BackgroundThread to return
     * @return the background thread associated with the specified name
     */
    public static BackgroundThread getBackgroundThread(String name) {
        // Lazy creation under the map lock, so concurrent callers with the same name share one
        // thread.
        synchronized (map) {
            Object obj = map.get(name);
            if (obj == null) {
                obj = new BackgroundThread(name);
                map.put(name, obj);
            }
            return (BackgroundThread) obj;
        }
    }

    /**
     * Returns the BackgroundThread with the name "default" to the caller.
     * <p>
     * 
     * @return the BackgroundThread with the name "default"
     */
    public static BackgroundThread getDefaultBackgroundThread() {
        return getBackgroundThread("default");
    }

    /**
     * Matches by identity, not equals; the first queued match is returned. Caller must hold the
     * jobs lock.
     */
    private Job find(Runnable r) {
        for (int i = 0; i < jobs.size(); i++) {
            Job j = (Job) jobs.get(i);
            if (j.runnable == r)
                return j;
        }
        return null;
    }

    /**
     * Unsubmits the specified runnable from the queue to inhibit it being
     * processed by this BackgroundThread.
     * <p>
     * 
     * @param r
     *            the Runnable to remove
     * @return true if the Runnable was removed from the queue
     */
    public boolean unsubmit(Runnable r) {
        synchronized (jobs) {
            Job j = find(r);
            if (j != null) {
                boolean found = jobs.remove(j);
                // Wakes waitForJob callers, who then see the job gone and return.
                jobs.notifyAll();
                return found;
            }
            return false;
        }
    }

    /**
     * Won't return until processed the specified runnable in the queue of
     * submitted Runnables.
     * <p>
     * 
     * @param r
     *            the Runnable for this call to block
     * @throws InterruptedException
     *             if the calling thread is interrupted while waiting
     */
    public void waitForJob(Runnable r) throws InterruptedException {
        // Returns once r is neither running nor queued, so a job that re-submits itself keeps the
        // caller waiting. Must not be called from the worker for its own job, or it waits forever.
        if (r == null)
            return;
        synchronized (jobs) {
            while (true) {
                Job j = null;
                if (currentJob != null && currentJob.runnable == r) {
                    j = currentJob;
                } else {
                    j = find(r);
                }
                if (j == null)
                    return;
                jobs.wait();
            }
        }
    }

    /**
     * Returns the number of submitted jobs that are still waiting to be
     * processed by this BackgroundThread.
     * <p>
     * 
     * @return returns the number of jobs still waiting in the queue
     */
    public int getNumberRemaining() {
        // Counts only queued jobs, not the one that is running.
        synchronized (jobs) {
            return jobs.size();
        }
    }

    /**
     * Submits a job to the list of jobs being processed by this
     * BackgroundThread.
     * <p>
     * 
     * @param job
     *            the job to submit
     */
    public void submit(Runnable job) {
        Job j = new Job(job);
        synchronized (jobs) {
            jobs.add(j);
            jobs.notifyAll();
        }
    }

    /**
     * Submits a job to the list of jobs being processed by this
     * BackgroundThread.
     * <p>
     * 
     * @param job
     *            the job to submit
     * @param listener
     *            notified of any exception thrown by the job
     */
    public void submit(Runnable job, ExceptionListener listener) {
        Job j = new Job(job, listener);
        synchronized (jobs) {
            jobs.add(j);
            jobs.notifyAll();
        }
    }

    /**
     * Sets the thread priority.
     * <p>
     * 
     * @param p
     *            the new priority
     */
    public void setPriority(int p) {
        worker.setPriority(p);
    }

    /**
     * Returns the background thread priority
     * <p>
     * 
     * @return the backgound thread priority
     */
    public int getPriority() {
        return worker.getPriority();
    }

    /**
     * FIFO loop: it takes the head job under the lock and runs it outside the lock, so submitters
     * never block on a running job. currentJob is set before the lock is released, so waitForJob
     * never sees a gap.
     */
    private void workerRun() throws InterruptedException {
        while (true) {
            Job job = null;
            synchronized (jobs) {
                while (jobs.size() < 1) {
                    jobs.wait();
                }

                job = (Job) jobs.remove(0);
                currentJob = job;
                jobs.notifyAll();
            }
            try {
                if (job != null)
                    job.runnable.run();
            } catch (Throwable e) {
                // Errors and non-Exception throwables are swallowed and the loop goes on; only
                // Exceptions reach the listener.
                if (e instanceof InterruptedException) {
                    throw (InterruptedException) e;
                }
                if (e instanceof Exception) {
                    if (job.listener != null) {
                        job.listener.exceptionThrown((Exception) e);
                    }
                }
            } finally {
                // Always clears currentJob and notifies, even after a failure, so waiters are
                // released.
                synchronized (jobs) {
                    currentJob = null;
                    // notify threads waiting for this job to complete
                    jobs.notifyAll();
                }
            }
        }
    }

}
