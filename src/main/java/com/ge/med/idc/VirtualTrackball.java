package com.ge.med.idc;

import java.awt.Component;

/**
 * Turns pointer movement on the tracked component into camera changes on the T3DCapable object.
 */
public interface VirtualTrackball {

	/**
	 * Set the T3DCapable object manipulated by this Virtual Trackball
	 * @param t3dc the object to manipulate
	 */
	public void setT3DCapable(T3DCapable t3dc);
	
	/**
	 * Set the tracked viewport component
	 * @param c the viewport component to track
	 */
	public void setTrackedComponent(Component c);
	
}
