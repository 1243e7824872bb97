package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * <code>XpPageDownSeriesBinding</code> is similar to XpPageDownAction.
 * However, series binding is taken from the display preferences here.
 * 
 */
public class XpPageDownSeriesBindingAction extends XpPageDownAction {
	private static final TransactionLogName pageDownSBTID = 
		new TransactionLogName("XpPageDownSeriesBindingAction");
	private static final long serialVersionUID = 1L;
	
	
	
	/**
	 * handle pageDown operation
	 */
	public void actionPerformed(ActionEvent e) {
		if (getCapable() == null) {
			return;
		}
		getLogger().log(Level.INFO, "(0) Begin " + pageDownSBTID);
		boolean sb = XPDisplayPrefsUtils.getSeriesBindingStatus();
		setSeriesBinding(sb);
		super.actionPerformed(e);
		getLogger().log(Level.INFO, "(0) End " + pageDownSBTID);
		
	}

}
