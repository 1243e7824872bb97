package com.ge.med.cse.cvf.appframework;

import com.ge.med.idc.TaskMonitor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of a viewer application: the lifecycle steps it goes through and the property changes it
 * reports to the panels and actions that reach it through its ApplicationContext.
 */
public abstract class Application {

	/**
	 * Listeners get this application as the event source.
	 */
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	public abstract void initialize(String[] args);

	public abstract void startup();

	public abstract void ready();

	public abstract void shutdown();

	/**
	 * The monitor that follows the loading of data into the application's screens.
	 */
	public abstract TaskMonitor getDataLoadingMonitor();

	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String name, PropertyChangeListener l) {
		pcs.addPropertyChangeListener(name, l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}

	public void removePropertyChangeListener(String name, PropertyChangeListener l) {
		pcs.removePropertyChangeListener(name, l);
	}

	/**
	 * PropertyChangeSupport fires nothing when old and new values are equal and not null, so an
	 * unchanged value reaches no listener.
	 */
	protected void firePropertyChange(String name, Object oldValue, Object newValue) {
		pcs.firePropertyChange(name, oldValue, newValue);
	}
}
