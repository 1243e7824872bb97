package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.jnu.JnParallelTaskManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the batch tasks of the VAV sessions on a pool of worker threads, one task per thread at a
 * time, as many threads as JnParallelTaskManager.NCPUS. Batch tasks run in the order they are
 * added; manual tasks are only kept (registered), not started. While paused, no task is
 * started; the tasks already running finish. After shutdown the queue is dropped and the workers
 * end.
 */
public class BatchParallelTaskManager {

    private static final Logger logger = Logger.getLogger(BatchParallelTaskManager.class.getName());

    private final LinkedList<Runnable> queue = new LinkedList<Runnable>();

    private final List<Runnable> manualTasks = new ArrayList<Runnable>();

    private boolean paused = false;

    private boolean shutdown = false;

    public BatchParallelTaskManager() {
        // Workers start in the constructor, and each loops until nextTask returns null.
        for (int i = 0; i < JnParallelTaskManager.NCPUS; i++) {
            Thread worker = new Thread("BatchParallelTaskManager-" + i) {
                @Override
                public void run() {
                    Runnable task;
                    while ((task = nextTask()) != null) {
                        try {
                            // A failing task is logged so its worker goes on with the next task;
                            // errors are not caught and end that worker.
                            task.run();
                        } catch (RuntimeException e) {
                            logger.log(Level.WARNING, "Batch task failed", e);
                        }
                    }
                }
            };
            // Daemon workers do not keep the JVM running.
            worker.setDaemon(true);
            worker.start();
        }
    }

    /**
     * Waits for a task to run; null once shut down.
     */
    private synchronized Runnable nextTask() {
        // The condition is rechecked after every wakeup, so a notifyAll from any state change is
        // enough.
        while (!shutdown && (paused || queue.isEmpty())) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt ends the worker that was waiting.
                return null;
            }
        }
        // A wakeup after shutdown returns null even if tasks were queued meanwhile.
        return shutdown ? null : queue.removeFirst();
    }

    public synchronized void addBatchTask(Runnable task) {
        if (!shutdown) {
            queue.addLast(task);
            notifyAll();
        }
    }

    public synchronized void addManualTask(Runnable task) {
        if (!shutdown) {
            manualTasks.add(task);
        }
    }

    public synchronized void pause() {
        // No notify is needed: waiting workers stay waiting while paused.
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public synchronized void shutdown() {
        shutdown = true;
        queue.clear();
        manualTasks.clear();
        notifyAll();
    }
}
