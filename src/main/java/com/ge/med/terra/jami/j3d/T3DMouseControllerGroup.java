package com.ge.med.terra.jami.j3d;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Coordinate various default mouse controllers that are attached to different
 * T3DImageBlitter's for behavioral consistency
 * 
 */
public class T3DMouseControllerGroup implements PropertyChangeListener {

	/**
	 * Holds DefaultT3DMouseController entries. Adding the same one twice registers its listener
	 * twice.
	 */
	List controllers = new ArrayList();
	
	/**
	 * Default Constructor
	 */
	public T3DMouseControllerGroup() {
	}

	/**
	 * Add item to group
	 * @param controller
	 */
	public void addController(DefaultT3DMouseController controller) {
		controllers.add(controller);
		controller.addPropertyChangeListener("leftMouse", this);
	}

	/**
	 * Remove item from group
	 * @param controller
	 */
	public void removeController(DefaultT3DMouseController controller) {
		controllers.remove(controller);
		controller.removePropertyChangeListener("leftMouse", this);
	}

	/**
	 * (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Assumes "leftMouse" events always carry an Integer. A null new value throws
		// NullPointerException here.
		int newIndex = ((Integer)evt.getNewValue()).intValue();
		// Set all other controllers
		Iterator iter = controllers.iterator();
		while (iter.hasNext()) {
			DefaultT3DMouseController element = (DefaultT3DMouseController) iter.next();
			// The source controller is skipped so it is not set back to its own value. Setting the
			// others can fire more events, which settle once the values are equal.
			if (element != evt.getSource()) {
				element.setLeftMouseBinding(newIndex);
			}
		}
	}
}
