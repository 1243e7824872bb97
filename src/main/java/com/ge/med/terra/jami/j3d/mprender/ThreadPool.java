/*
 * Runs queued Runnable tasks on a fixed set of daemon worker threads started by the constructor.
 * add counts a task and queues it, and each worker takes tasks in order from the shared queue.
 * waitfordone blocks until every counted task has finished. destroy wakes all workers so they exit
 * once the queue is empty.
 */
package com.ge.med.terra.jami.j3d.mprender;

import java.util.Vector;

public class ThreadPool {

  private transient Vector taskList = new Vector();
  private transient int runCount = 0;
  private Object runCountLock = new Object();
  private Thread[] tarray = null;
  private transient boolean done = false;

  public void setPriority(int p){
  	
    for (int i = 0; i < tarray.length; i++) {
      tarray[i].setPriority(p);
    }
    
  }
  
  
  /**
   * The count rises before the task is queued, so a waitfordone call made right after add cannot
   * return until a worker has run this task.
   */
  public void add(Runnable task) {
    synchronized (runCountLock) {
      runCount++;
    }
    synchronized (taskList) {
      taskList.add(task);
      taskList.notify();
    }
  }

  public void destroy() {
    done = true;
    synchronized (taskList) {
      taskList.notifyAll();
    }
  }

  public void waitfordone() {
    synchronized (runCountLock) {
      while (runCount > 0) {
        try {
          runCountLock.wait();
        } catch (InterruptedException ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  public ThreadPool(int threads) {
  	
    tarray = new java.lang.Thread[threads];
    
    for (int i = 0; i < threads; i++) {

      Thread t = new Thread() {
        public void run() {

          // An interrupt while waiting ends this worker, because the catch lies outside the loop.
          try {

            while (true) {

              Runnable r = null;
              synchronized (taskList) {
                // The done flag is checked only when the queue is empty, so a non-empty queue is
                // drained before exit.
                while (true) {
                  if (!taskList.isEmpty()) {
                    r = (Runnable) taskList.remove(0);
                    break;
                  } else if (done) {
                    return;
                  } else {
                    taskList.wait();
                  }
                }
              }
              // Any Throwable from a task is printed and swallowed, so the count below is still
              // decremented and waitfordone is not left waiting.
              try {
                r.run();
              }
              catch (Throwable ex1) {
                ex1.printStackTrace();
              }
              synchronized (runCountLock) {
                runCount--;
                runCountLock.notify();
              }
            }
          }
          catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        }
      };
      // Daemon status lets the JVM exit even if destroy is never called.
      t.setDaemon(true);
      t.setName("IREThreadPool Thread" + i);
      t.start();
      tarray[i] = t;
    }
  }
}
