/*
 * Lets a component take a selection listener, which is a mouse listener that can also be given a
 * target component.
 */
package com.ge.med.cse.cvf.idc;

import java.awt.event.MouseListener;

import javax.swing.JComponent;

public interface XpSelection 
{
	void setSelectionListener(XpSelection.SelectionListener listener);
	MouseListener getSelectionListener();
	
	public interface SelectionListener extends MouseListener
	{
		void setTarget(JComponent comp);
	}
}
