/*
 * Sets the propagation capable's mode to none. Because the command accepts no arguments, supplied
 * parameters trigger a warning and the invalid-parameter user message, and are cleared, without
 * touching the mode.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * This class implements the behavior associated with the event to not
 * propagate.
 * 
 * 
 */
public class XpPropagateNoneAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_PROPAGATE_NONE";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();

		if (params != null) {
			getLogger().log(Level.WARNING, "Invalid command arguments");
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			setParams(null);
		} else {
			// Nothing happens if no propagation capable is found.
			XpPropagationCapable cap = getPropagationCapable();
			if (cap != null) {
				cap.setPropagationMode("PROPAGATION_MODE_NONE");
			}
		}
	}
}
