package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * Base capability interface. Components expose property-change notification and repaint control
 * through it, and other capabilities extend it.
 */
public interface Capable {

    /**
     *  Removes specified listener from the object
     *
     *@param  listener  listener to remove from object
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
 
    /**
     *  Adds specified listener to object
     *
     *@param  listener  listener to add to object
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);
    
    /**
     *  Adds specified listener to object
     *
     *@param  id  property name the listener will receive notifications for
     *@param  l   listener to add to object
     */
    public void addPropertyChangeListener(String id, PropertyChangeListener l);
    
    /**
     * Request that the object repaint it's UI
     */
    public void repaint();
    
    /**
     * Set automatic UI updates
     */
    public void setAutoRepaint(boolean autoRepaint);
    
    public boolean isAutoRepaint();

	/**
	 * Looks up another capability by a query string. The result is itself a Capable.
	 */
	public Capable getCapable(String query);
    
    /**
     *  Removes specified listener from the object
     *
     *@param  id        property name the listener was added for
     *@param  listener  listener to remove from object
     */
    public void removePropertyChangeListener(String id,  PropertyChangeListener listener);
}
