package com.ge.med.jnu;

import java.util.Vector;

/**
 * General purpose parallelization manager for segregating the work into threads and executing the user code with the threads
 */
public class JnParallelTaskManager {
	/**
	 * Make it easy for the user code to use some default total number of CPUs to parallelize.
	 */
	public static int  NCPUS = 1;
	
	static {
		// Starting from 0 means a failure before the parse leaves NCPUS non-positive, and the
		// fallback below then applies.
		NCPUS = 0;
		try {
			// this is the safe default value for parallelization
			int systemcpus = Runtime.getRuntime().availableProcessors();
			
			// The jami.ncpus system property overrides the processor count; a value that does not
			// parse is swallowed by the catch.
			String s_ncpus = System.getProperty( "jami.ncpus", "" + systemcpus);
			 NCPUS = Integer.parseInt( s_ncpus);
			 // Zero or negative property values fall back to the processor count.
			 if( NCPUS <= 0) NCPUS = systemcpus;
		}
		
		catch( Exception ex) { ; }
		// Final guard so the pool always gets at least one thread.
		if( NCPUS <= 0) NCPUS = 2;
	}

	/**
	 * Allows synchronizing worker completion
	 */
	public Object lock = new Object();
	
	/**
	 * trace the number of threads that have not checked-in upon completion
	 */
	public int notDone = 0;
	
	/**
	 * workers that are used to launch the work-distribution by the parallel task manager.
	 * The worker number also determines the slab/tile that he would work on.
	 */
	public JnWorker[] workers = null;
	
	/**
	 * this is the data that has been created by the parallel task manager; this data
	 * is available to be used by all the workers.
	 */
	public Object rundata = null;

	private ThreadPool pool = null;

	private static class JnWorker implements Runnable {
		private JnParallelTaskManager ptm = null;
		private Worker worker = null;
		private int workerId = -1;
		
		/**
		 * @param worker worker thread that will launch the worker's work
		 * @param workerId worker number is set by the parallel task manager to the worker 
		 * and denotes which slab/tile the worker is supposed to work on. 
		 */
		public JnWorker( JnParallelTaskManager ptm, Worker worker, int workerId) {
			this.ptm = ptm;
			this.worker = worker;
			this.workerId = workerId;
		}
		
		/**
		 * @param workerId specified worker number
		 * @param nWorkers specified total number of worker numbers
		 * 
		 */
		public void work( int workerId, int nWorkers, Object data) {
			this.worker.work( workerId, nWorkers, data);
		}
		
		/**
		 * launch the worker thread with the specified data
		 */
		public final void run() {
			// execute the worker for the specified worker thread
			//
			this.worker.work( this.workerId, this.ptm.workers.length, this.ptm.rundata);
			
			// synchronized completion: let the parallel task manager know that worker has completed running
			//
			synchronized( this.ptm.lock) {
				// notDone is only changed under this lock; launch itself waits on the pool's run
				// count instead.
				this.ptm.notDone--;
				
				// signal to the parallel task manager that one thread is ready
				//
				this.ptm.lock.notify();
			}
		}
	}
	
	/**
	 * Initialize the parallel task manager with default worker threads equal to number of available CPUs
	 */
	public JnParallelTaskManager() {
		// The pool size is fixed at construction, so a later change to NCPUS has no effect on an
		// existing manager.
		this.pool = new ThreadPool( JnParallelTaskManager.NCPUS);
	}
	
	/**
	 * Set the workers for the parallel execution.
	 * 
	 * @param worker the thread that defines the work to be performed.
	 */
	public final void setWorkers( Worker[] worker) {
		this.workers = new JnWorker[ worker.length];
		for( int i=0; i<worker.length; i++) {
			this.workers[i] = new JnWorker( this, worker[i], i);
		}
		
	}
	
	public final void shutdown() {
		this.workers = null;
		this.rundata = null;
	}
	
	/**
	 * helper method that gets the number of CPUS on the machine.  The value can be
	 * overridden with the jami.ncpus system property.
	 * 
	 */
	public static int getNumCPU() {
		return  JnParallelTaskManager.NCPUS;
	}
	
	public void destroy() {
		// Sets the done flag and wakes all waiting pool threads so that each sees the flag and
		// exits.
		this.pool.destroy();
	}
	
	protected void finalize() throws Throwable {
		this.destroy();
		super.finalize();
	}
	
	/** 
	 * launch the parallel task manager to use the workers and run to completion.  
	 * 
	 * @param data user data passed to all the threads.  Could be null
	 *  
	 * @return time it took to run
	 * 
	 */
	public long launch( Object data) {
		// perform the initial setup
		//
		long t0 = System.currentTimeMillis();
		this.rundata = data;

		// launch all the workers except the last one in the pool
		//
		for( int i=0; i<this.workers.length -1; i++) {
			// Counted before the task is queued, so a worker that finishes early cannot drive the
			// count below zero.
			this.notDone++;
			this.pool.add( this.workers[i]);
		}
		
		// the last worker runs on the calling thread
		//
		int last = this.workers.length - 1;
		// The last worker runs on the calling thread, so n workers use only n-1 pool tasks. An
		// empty worker array makes last equal -1 and throws.
		this.workers[last].work( last, this.workers.length, this.rundata);
		
		// wait for all workers to complete
		//
		this.pool.waitfordone();

		// return the time diff
		//
		long t1 = System.currentTimeMillis();
		return (t1-t0);
	}
	
	/**
	 * Interface to specify the work that has to be performed by a worker
	 */
	public static interface Worker {
		abstract void work( int workerId, int numWorkers, Object data);
	}
		
	private static class ThreadPool {
		private transient Vector taskList = new Vector();
		transient int runCount = 0;
		Object runCountLock = new Object();
		transient boolean done = false;

		public void add( final Runnable task) {
			synchronized (this.runCountLock) {
				// Incremented before the task becomes visible, so waitfordone cannot see zero
				// while the task is still pending.
				this.runCount++;
			}
			
			synchronized ( this.taskList ) {
				this.taskList.add( task);
				this.taskList.notify();
			}
			
		}

		public void destroy() {
			this.done = true;
			synchronized ( this.taskList ) {
				this.taskList.notifyAll();
			}
		}

		public void waitfordone() {
			// block until all queued tasks have completed
			synchronized (this.runCountLock) {
				while (this.runCount > 0) {
					try {
						this.runCountLock.wait();
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		
		private void notifyRunCount() {
			synchronized (this.runCountLock) {
				this.runCount--;
				this.runCountLock.notify();
			}
		}

		public ThreadPool(int threads) {
			// create the worker threads
			//
			for( int i=0; i<threads; i++) {
				Thread t = new Thread() {
					public void run() {
						// execute runnable jobs from the pool's
						// taskList
						// as they become available.
						while (true) {
							// exit if the pool has been destroyed
							try {
								// Get the next Runnable on the list
								Runnable r = null;
								synchronized (taskList) {
									// The loop guards against spurious wakeups. The done flag is
									// tested only after a wait, so a thread already running a task
									// finishes it first.
									while (taskList.isEmpty()) {
										taskList.wait();

										// See if the pool has been destroyed
										// while
										// we waited.
										if (ThreadPool.this.done)
											return;
									}

									r = (Runnable) taskList.remove(0);
								}

								r.run();
								// The count is decremented even when the task throws, in the catch
								// below, so waitfordone never hangs on a failed task.
								notifyRunCount();
							} catch (Exception ex) {
								if (done) {
									return;
								}

								ex.printStackTrace();
								notifyRunCount();
							}
						}
					};
				};

				// Daemon threads do not keep the JVM alive if destroy is never called.
				t.setDaemon( true);
				t.setName( "JAMI ThreadPool Thread"+i);
				t.start();
			}
		}
		
	}
}
