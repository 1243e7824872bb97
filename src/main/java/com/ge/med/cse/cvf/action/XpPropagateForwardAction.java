/*
 * Sets the propagation capable's mode to forward. Any parameters are rejected: a warning and the
 * invalid-parameter message are logged, the parameters are cleared for the next call, and the mode
 * stays as it was.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * This class implements the behavior associated with event to propagate ROIs
 * forward.
 * 
 * 
 */
public class XpPropagateForwardAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_PROPAGATE_FORWARD";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();

		if (params != null) {
			getLogger().log(Level.WARNING, "Invalid command arguments");
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			setParams(null);
		} else {

			// A missing capable makes this a no-op rather than an error.
			XpPropagationCapable cap = getPropagationCapable();
			if (cap != null) {
				cap.setPropagationMode("PROPAGATION_MODE_FORWARD");
			}
		}
	}

}
