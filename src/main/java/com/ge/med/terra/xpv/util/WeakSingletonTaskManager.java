/*
 * Runs Task objects one step at a time on a single background worker thread, reached through a
 * static weak reference that is replaced whenever no live worker is found. Submitted tasks wait in
 * taskV; the worker calls init, queues each step at normal priority, and before every step takes
 * from the high-priority queue first. raisePriority adds a range of a task's steps to the
 * high-priority queue, and waitForDone additionally runs those steps on the calling thread. The
 * worker stops once taskV and both queues are empty, clearing the reference under the class lock
 * that submit also holds.
 */
package com.ge.med.terra.xpv.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Vector;

public class WeakSingletonTaskManager {
    /**
     * Starts as an empty reference so get() returns null before the first submit. A running thread
     * stays reachable while it is alive; the worker clears the reference itself just before it
     * exits.
     */
    private static Reference ref_ = new WeakReference(null);

    /**
     * Pairs a task with one step index, so steps of different tasks can be interleaved in the same
     * queue.
     */
    static class TaskStep {
        Task task_;
        int step_;
        public TaskStep(Task t, int s) {
            task_ = t;
            step_ = s;
        }
    }

    /**
     * Holding the class lock that the worker takes for its exit check means a task is either added
     * before that check sees taskV empty, or ref_ has already been cleared and a new worker is
     * started.
     */
    public static synchronized void submit(Task task) {
        WorkerThread thread = (WorkerThread)ref_.get();
        if (thread != null && thread.isAlive()) {
            System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@WeakSingletonTaskManager.submit(): add task to existing worker thread!!!");
            thread.add(task);
        } else {
            System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@WeakSingletonTaskManager.submit(): worker thread not found or dead!!!");
            // The constructor starts the thread with this task as its first entry in taskV.
            WorkerThread t = new WorkerThread(task);
            ref_ = new WeakReference(t);
        }
    }

    /**
     * Does nothing when there is no live worker.
     */
    public static void cancel(Task task) {
        WorkerThread t = (WorkerThread)ref_.get();
        if (t != null && t.isAlive()) {
            t.cancel(task);
        }
    }

    /**
     * Returns false without queuing anything when there is no live worker.
     */
    public static boolean raisePriority(Task task, int ind, int len) {
        WorkerThread t = (WorkerThread)ref_.get();
        if (t != null && t.isAlive()) {
            t.raisePriority(task, ind, len);
            return true;
        }
        return false;
    }
    /**
     * Queues steps ind to ind+len-1 as high priority, then runs them on the caller's thread in
     * ascending order; with ind 4 and len 3 that is steps 4, 5, 6. An interrupt stops the loop and
     * returns false.
     */
    public static boolean waitForDone(Task task, int ind, int len) {
        raisePriority(task, ind, len);
        WorkerThread t = (WorkerThread)ref_.get();
        if (t != null && t.isAlive()) {
            for (int i=0; i < len ;i++) {
                try {
                    task.doStep(ind+i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static class WorkerThread extends Thread {
        /**
         * taskV holds submitted tasks not yet initialised; each Vector is locked on its own
         * monitor when the worker takes from it.
         */
        Vector taskV = new Vector();
        Vector highPriorityTaskSteps = new Vector();
        Vector normalPriorityTaskSteps = new Vector();
        /**
         * Guards current_ together with the thread's interrupt status, so clearing a stale
         * interrupt in setCurrent and sending one in cancel cannot interleave.
         */
        private final Object stepLock_ = new Object();
        private Task current_;

        public WorkerThread(Task task) {
            super("WeakSingletonTaskManager");
            taskV.add(task);
            start();
        }
        public void cancel(Task task) {
            synchronized(highPriorityTaskSteps) {
                for (int i=0 ; i < highPriorityTaskSteps.size() ;) {
                    Task pp = ((TaskStep)highPriorityTaskSteps.get(i)).task_;
                    if (pp == task) {
                        highPriorityTaskSteps.remove(i);
                    } else {
                        i++;
                    }
                }
            }
            synchronized(normalPriorityTaskSteps) {
                for (int i=0 ; i < normalPriorityTaskSteps.size() ;) {
                    Task pp = ((TaskStep)normalPriorityTaskSteps.get(i)).task_;
                    if (pp == task) {
                        normalPriorityTaskSteps.remove(i);
                    } else {
                        i++;
                    }
                }
            }
            // The worker is interrupted only when nothing is left in either queue and it is
            // running a step of this task. Tasks still waiting in taskV are not removed.
            synchronized (stepLock_) {
                if (current_ == task && highPriorityTaskSteps.isEmpty() && normalPriorityTaskSteps.isEmpty()) {
                    interrupt();
                }
            }
        }

        public void add(Task task) {
            taskV.add(task);
        }

        private void setCurrent(Task t) {
            synchronized (stepLock_) {
                current_ = t;
                // Clears any interrupt left by an earlier cancel so it does not hit the next step.
                Thread.interrupted();
            }
        }
        @Override
        public void run() {
            while (true) {
                // check taskV
                Task task = null;
                synchronized(taskV) {
                    if (taskV.size() > 0) {
                        task = (Task)taskV.remove(0);
                    }
                }
                // ok we have got new task to do
                if (task != null) {
                    // init runs on the worker before getTotalSteps is read; steps 0 to n-1 are
                    // then queued in ascending order.
                    task.init();
                    synchronized(normalPriorityTaskSteps) {
                        int len = task.getTotalSteps();
                        for (int i=0; i < len; i++) {
                            normalPriorityTaskSteps.add(new TaskStep(task, i));
                        }
                    }
                }
                TaskStep taskStep=null;
                // Only one step runs per pass and taskV is checked again on each pass, so new
                // tasks are initialised between steps.
                synchronized (highPriorityTaskSteps) {
                    if (highPriorityTaskSteps.size() > 0) {
                        taskStep = (TaskStep)highPriorityTaskSteps.remove(0);
                    }
                }
                if (taskStep != null) {
                    setCurrent(taskStep.task_);
                    try {
                        taskStep.task_.doStep(taskStep.step_);
                    } catch (InterruptedException e) {
                        // current_ is cleared before cancel so that cancel does not interrupt
                        // again, while it still drops every queued step of this task.
                        setCurrent(null);
                        cancel(taskStep.task_);
                        e.printStackTrace();
                    }
                    setCurrent(null);
                } else {
                    synchronized (normalPriorityTaskSteps) {
                        if (normalPriorityTaskSteps.size() > 0) {
                            taskStep = (TaskStep)normalPriorityTaskSteps.remove(0);
                        }
                    }
                    if (taskStep!= null) {
                        setCurrent(taskStep.task_);
                        try {
                            taskStep.task_.doStep(taskStep.step_);
                        } catch (InterruptedException e) {
                            setCurrent(null);
                            cancel(taskStep.task_);
                            e.printStackTrace();
                        }
                        setCurrent(null);
                    } else {
                        // Exits only when both step queues are empty and taskV is empty under the
                        // lock submit uses.
                        synchronized (WeakSingletonTaskManager.class) {
                            if (taskV.isEmpty()) {
                                ref_ = new WeakReference(null);
                                break;
                            }
                        }
                    }
                }
            }
            System.out.println("WeakSingleton thread to die");
        }       
        public void raisePriority(Task task, int ind, int len) {
            synchronized(highPriorityTaskSteps) {
                // Earlier high-priority entries for this task are dropped, so only the latest
                // requested range is kept.
                for (int i=0 ; i < highPriorityTaskSteps.size() ;) {
                    Task t = ((TaskStep)highPriorityTaskSteps.get(i)).task_;
                    if (t == task) {
                        highPriorityTaskSteps.remove(i);
                    } else {
                        i++;
                    }
                }
                // By default steps are queued in descending order, so ind 10 and len 3 run 12, 11,
                // 10; setting the system property WeakSingleton.normalOrder to true gives 10, 11,
                // 12.
                if (Boolean.getBoolean("WeakSingleton.normalOrder")) {
                    for (int j=0; j < len; j++) {
                        highPriorityTaskSteps.add(new TaskStep(task, ind + j));
                    }
                } else {
                    for (int j = len-1; j >=0; j--) {
                        highPriorityTaskSteps.add(new TaskStep(task, ind + j));
                    }
                }
            }
        }
    }

    /**
     * init is called once on the worker, then doStep for each index below getTotalSteps(),
     * possibly out of order and possibly also on a caller's thread through waitForDone.
     */
    public interface Task {
        public String TASK_STEP_DONE_PROPERTY = "taskStepDone";
        void init();
        void doStep(int step) throws InterruptedException;
        int getTotalSteps();
    }
}
