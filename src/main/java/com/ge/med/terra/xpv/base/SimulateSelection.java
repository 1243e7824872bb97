package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import javax.swing.JComponent;

/**
	Acquire a selection for the application.
*/
public class SimulateSelection
 implements Selection
{
 DMSession ses;
 static SelectionListener sl;
 static DMObject[] dmos;


/**
	Add a JComponent that will be part of the GUI.
*/
	public void setJComponent(JComponent jc)
	{
	}

/**
	Select the DMObject
*/
	public static void select(DMObject[] dmo){
	 // Without a listener, the selection is stored to be handed over later; only the most recent
	 // one is kept.
	 if (sl != null)
	  sl.ObjectsSelected(dmo);
	 else
	  dmos = dmo;
	}


/**
	Add a SelectionListener 
*/
	public void addSelectionListener(SelectionListener l)
	{
	 // A stored selection goes to the new listener right away and is then cleared. The listener
	 // is always registered. Both fields are static, so all instances share them.
	 sl = l;
	 if (dmos != null)
	 {
	  l.ObjectsSelected(dmos);
	  dmos = null;
	 }
	}

	public void setArgs(String[] args){
	}
}
