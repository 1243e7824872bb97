package com.ge.med.terra.tap.dm.peer;

import com.ge.med.idc.TaskMonitor;

/**
 * extension of DMiJob providing TaskMonitor support
 */
public interface DMiJob2 extends DMiJob {
  /**
   * Adds TaskMonitor support to DMiJob; remove a monitor using the same reference that was added.
   */
  public void addTaskMonitor(TaskMonitor taskMonitor);
  public void removeTaskMonitor(TaskMonitor taskMonitor);
}
