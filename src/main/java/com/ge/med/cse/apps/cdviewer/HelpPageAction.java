package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;

/**
 * Class to show help menu in MediaViewer
 * 
 *
 */
public class HelpPageAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	
	XPscreen screen = null;
	boolean status = false;
	/**
	 * method to handle the action events; toggles the help page on the screen
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		if(screen != null){
			// The property is set to the current status before it flips, so the first click sends
			// false.
			screen.putClientProperty("HelpPage",status);
			status = !status;
		}
	}
	
	public void setCapable(Capable cap) {
		super.setCapable(cap);
		if(cap instanceof XPscreen){
			screen =(XPscreen)cap;
		}
	}
	
	protected String getName(){
		return "MV_HELP_PAGE";
	}
	
}
