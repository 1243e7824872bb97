package com.ge.med.terra.jami.j3d;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Base action for resetting the view orientation along one of the canonical
 * axes of the subject reference frame.
 */
public abstract class ViewResetActionBase extends AbstractAction  {

	/** Creates a new instance of this class. */
	public ViewResetActionBase(String orientation) {

		super();
	    putValue(AbstractAction.NAME, orientation);
	}
	

	/**
	 * Performs the view reset.
	 * 
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		
		// Each subclass supplies the actual reset; the event itself is not used.
		performAction();
	}
	
	protected abstract void performAction();
}
