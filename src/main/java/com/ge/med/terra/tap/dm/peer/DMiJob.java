package com.ge.med.terra.tap.dm.peer;

/**
 * Utility object to manage asynchronous calls. The appliance implementation
 * can choose whether to pre-execute or lazy-execute jobs.
 */
public interface DMiJob {

	/**
	 *  suspends job execution.
	 **/
	public void pause();
	
	/**	resumes execution of a job.
	 **/
	public void resume();
	
	/**	ends execution of a job.
	 **/
	public void cancel();
	
	/**
	 * 	returns the state of the job
	 **/
	public int getState();
	
	/**
	 *  starts job execution immediately independent to the used implementation (pre vs. lazy-execute)
	 **/
	public void executeImmediately();
	
	/**
	 *  wait on job termination
	 **/
	public void waitForCompletion();

	/**
	 * returns a unique handle identifying the job uniquely.
	 **/
	public long getJobHandle();
	
	/**
	 * text describing job status.
	 **/
  public String getStatusString();
  
	/** allows execution result to be queried
	 * @return array of Strings descriping the result.
	 **/
  public String[] getResultString();
  
  /** allows free extensibility of job interface by freely setting/getting properties.
  * The keys for the properties are implementation dependend
  **/
  public Object getProperty(String key);
  
  /** allows free extensibility of job interface by freely setting/getting properties.
  * The keys for the properties are implementation dependend
  **/
  public void setProperty(String name, Object value);
}
