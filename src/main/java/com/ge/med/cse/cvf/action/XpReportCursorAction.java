/*
 * Toggles the report cursor on the current viewport and saves the new state through
 * XPDisplayPrefsUtils. It accepts no parameters. It acts only when the capable implements
 * XpReportCursorCapable and the first frame has valid measurements; otherwise it shows a
 * CMD_NOT_SUPPORTED user message or does nothing.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.idc.XpReportCursorCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.capable.FrameCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * To Show Report Cursor.
 *
 */
 @SuppressWarnings("serial")
public class XpReportCursorAction extends BaseAction {


	/**
	 * @return report cursor command
	 */
	protected String getName() {
		
		return "XP_REPORT_CURSOR";//$NON-NLS-1$
	}

	/**
	 * performs the action
	 * 
	 * @param ActionEvent e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		String[] params = getParams();
		if (params != null && params.length > 0) {
			getLogger().log(Level.WARNING, "Invalid arguments for the command report cursor"); //$NON-NLS-1$
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM")); //$NON-NLS-1$
			setParams(null);
		} else if (getCapable() instanceof XpReportCursorCapable) {
			FrameCapable fcap = getFrameCapable();
			if (CvUtils.measurementsValid(fcap.getFrame(0))){
				XpReportCursorCapable cap = (XpReportCursorCapable) getCapable();
				// The new visibility is the inverse of the stored preference, not of the
				// viewport's own state, so the preference is written first and the viewport then
				// follows it.
				boolean visible = !XPDisplayPrefsUtils.getReportCursorStatus();
				XPDisplayPrefsUtils.updateReportCursorStatus(visible);
				cap.setReportCursorVisible(visible);
			}
			else {
				getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
			}
		}
	}

}
