package com.ge.med.terra.tap.dm.network;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;

import java.util.Hashtable;

/**
 * Pending Job
 */
public class networkJob implements DMiJob
{
	/**
	 * States used here: 0 completed, 1 in progress, 2 pending, 3 paused, 4 failed, 6 cancelled.
	 * New jobs start pending.
	 */
	int state = 2;
	Hashtable prop = new Hashtable();
	DMiObject objectToSave;
	int total;
	int done;
	Exception exception = null;
	
	// =========================================
	public networkJob( DMiObject objectToSave)
	{
		this.objectToSave = objectToSave;
	}

	/**
	 * Pause the job.
	 */
	// =======================
	@Override
	public void pause()
	{
		// Does not change state, so waitForResume never returns early because of it.
		System.out.println("Pause not implemented");
	}

	/**
	 * Resume the job.
	 */
	// =======================
	@Override
	public void resume()
	{
		System.out.println("Resume no implemented");
	}

	/**
	 * Cancel the job.
	 */
	// =======================
	@Override
	public void cancel()
	{
		// Cancelling only sets the state; waiters wake up and no exception is raised.
		setState(6);
	}

	// =======================
	public void completed()
	{
		setState(0);
	}

	/**
	 * Exit the job with a failure.
	 * This being an asynchronous interface, the exception will be thrown
	 * in whatever thread happens looking for the status of the job
	 */
	// =========================================
	public void fail( Exception ex)
	{
		// Stored for waitForCompletion, which rethrows it wrapped in a RuntimeException in the
		// waiting thread.
		exception = ex;
		setState(4);
	}
	
	/**
	 * Same as above but with a string as the exception 
	 */
	public void fail( String ex)
	{
		exception = new DMException( ex);
		setState(4);
	}
	
	/**
	 * Get the state of the job.
	 */
	// ==============================
	@Override
	public int getState()
	{
		return this.state;
	}

	/**
	 * Execute the job immediately in the thread of the caller.
	 * (Do not return until the job is completed.)
	 */
	// ============================================
	@Override
	public void executeImmediately()
	{
		throw new UnsupportedOperationException("Method executeImmediately() not yet implemented.");
	}

	/**
	 * Wait for the job to complete. Unlike execute immediately, this does
	 * not do the job, it simply blocks until it is done.
	 * Failure will cause an exception to be thrown in the caller's thread.
	 */
	// ==============================================================
	@Override
	public synchronized void waitForCompletion()
	{
		// in progress, paused or pending
		while (state == 1 || state == 3 || state == 2)
		{
			// The state is checked under the lock that setState takes, so no change is missed.
			try { synchronized( this) { this.wait(); }}
			catch (Exception ex) 
			{
				// Interruption ends the wait silently, even though the job may still be running.
				System.err.println("waitForCompletion() faild!");
				return;
			}
		}
		
		// Set only by fail(); a cancelled or completed job returns normally.
		if (exception != null)
			throw new RuntimeException(exception);

	}

	/**
	 * Wait for the paused job to resume.
	 */
	// =============================
	public synchronized void waitForResume()
	{
		while (state == 3)
		{
			try { synchronized( this) { this.wait(); }}
			catch (Exception ex) 
			{
				System.err.println("waitForResume() faild!");
				return;
			}
		}
	}

	/**
	 * What is my job's id ?
	 */
	// ==============================
	@Override
	public long getJobHandle()
	{
		// Handles come from hashCode, so two jobs can share one.
		return this.hashCode();
	}

	/**
	 * Status string for the job.
	 * There is no definition of the format of the string except to display the status of the job.
	 */
	// =======================================
	@Override
	public String getStatusString()
	{
		switch (state)
        {
			case 3:
				return "Paused";
				
			case 2:
				return "Pending";
				
			case 1:
				String progress = "In progress";
				
				// Example: done 3 and total 10 give "In progress(3 of 10 images done)".
				progress += "(" + done + " of " + total + " images done)";

				return progress;
				
			case 0:
				return "Successfully Completed";
				
			case 4:
				return "Failed";

			case 6:
				return "Cancelled";

			default:
				return "UNKNOWN";   
		}
		
	}

	/**
	 * Get the output of the job.
	 */
	// ==============================================================
	@Override
	public String[] getResultString()
	{
		throw new UnsupportedOperationException("Method getResultString() not yet implemented.");
	}

	/**
	 * Set a property in the job.
	 */
	// ===========================================================
	@Override
	public void setProperty(String key, Object value)
	{
		prop.put(key, value);
	}

	/**
	 * Get a property from the job.
	 */
	// =================================================
	@Override
	public Object getProperty(String key)
	{
		return prop.get(key);
	}


	/**
	 * Set the job's state
	 */
	// ============================
	public void setState(int state)
	{
		// Written under the lock, then notifyAll wakes every thread blocked in waitForCompletion or
		// waitForResume.
		synchronized( this)
		{
			this.state = state;
			this.notifyAll();
		}
	}

}
