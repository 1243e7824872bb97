package com.ge.med.terra.xpv.base;

import javax.swing.JComponent;

/**
	Acquire a selection for the application.
*/
public interface Selection{

/**
	Add a JComponent that will be part of the GUI.
*/
	public void setJComponent(JComponent jc);

/**
	A selection when nothing is currently selected.
*/
	public void setArgs(String[] args);

/**
	Add a SelectionListener 
*/
	public void addSelectionListener(SelectionListener l);

}
