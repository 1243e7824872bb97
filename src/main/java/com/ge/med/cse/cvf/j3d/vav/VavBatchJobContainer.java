/*
 * Declares read access to a group of batch jobs, by index or as an array, plus registration of
 * property change listeners for watching that group.
 */
package com.ge.med.cse.cvf.j3d.vav;

import java.beans.PropertyChangeListener;

/**
 * Defines an object that is capable of holding multiple VavBatchJobs.
 * 
 */
public interface VavBatchJobContainer 
{
    /**
     * Property name a listener can pass to the named addPropertyChangeListener overload.
     */
    public static final String BATCH_JOB_LIST_CHANGED_PROPERTY = "BATCH_JOB_LIST_CHANGED_PROPERTY";
    
	public int getNumBatchJobs();
	public VavBatchJob getBatchJob(int index);
	public VavBatchJob[] getBatchJobs();
	public void removePropertyChangeListener(PropertyChangeListener listener);
	public void addPropertyChangeListener(PropertyChangeListener listener);
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
