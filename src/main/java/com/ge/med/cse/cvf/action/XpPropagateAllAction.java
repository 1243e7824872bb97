/*
 * Sets the propagation capable's mode to all. The command takes no arguments. If any are set, it
 * logs a warning, shows the invalid-parameter message, and clears them so the next call starts
 * fresh, and the mode is left unchanged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * This class implements the behavior associated with the event to propagate all
 * ROIs.
 * 
 * 
 */
public class XpPropagateAllAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_PROPAGATE_ALL";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();

		if (params != null) {
			getLogger().log(Level.WARNING, "Invalid command arguments");
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			setParams(null);
		} else {
			XpPropagationCapable cap = getPropagationCapable();
			// With no propagation capable available, the call has no effect.
			if (cap != null) {
				cap.setPropagationMode("PROPAGATION_MODE_ALL");
			}
		}
	}

}
