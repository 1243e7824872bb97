package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * This is an interface that both gives the progress of a task, and can be fired
 * upon completion of said task.
 * 
 */
public interface TaskMonitor2 extends TaskMonitor, PropertyChangeListener {

}
