/*
 * Runs one share of a ParallelTaskManager job: run() passes its id, the worker count and shared
 * data to work(), then decrements the pending count under the lock and wakes a waiter.
 */
package com.ge.med.terra.jami;

public abstract class Worker implements Runnable, com.ge.med.jnu.JnParallelTaskManager.Worker {
    
    private ParallelTaskManager ptm = null;
    private int workerId = -1;
    
    public Worker(ParallelTaskManager ptm, int workerId) {
        this.ptm = ptm;
        this.workerId = workerId;
    }
    public abstract void work(int workerId, int engineCount, Object runData);

    public final void run() {
        work(workerId, java.lang.reflect.Array.getLength(ptm.workers), ptm.rundata);
        
        synchronized (ptm.lock) {
            ptm.notDone--;
            ptm.lock.notify();
        }
    }
}
