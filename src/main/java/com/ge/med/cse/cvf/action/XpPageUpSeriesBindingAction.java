package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * <code>XpPageUpSeriesBindingAction</code> is similar to XpPageUpAction.
 * However, series binding is taken from the display preferences here.
 * 
 */
public class XpPageUpSeriesBindingAction extends XpPageUpAction {
	private static final TransactionLogName pageUpSBTID = 
		new TransactionLogName("XpPageUpSeriesBindingAction");
	private static final long serialVersionUID = 1L;
	
	
	
	/**
	 * handle pageUp operation
	 */
	public void actionPerformed(ActionEvent e) {
		if (getCapable() == null) {
			return;
		}
		getLogger().log(Level.INFO, "(0) Begin " + pageUpSBTID);
		boolean sb = XPDisplayPrefsUtils.getSeriesBindingStatus();
		setSeriesBinding(sb);
		super.actionPerformed(e);
		getLogger().log(Level.INFO, "(0) End " + pageUpSBTID);
		
	}

}
