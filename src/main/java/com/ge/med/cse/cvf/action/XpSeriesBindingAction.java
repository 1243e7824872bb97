/*
 * Sets the series binding flag from an "on" or "off" parameter. The flag is saved to display
 * preferences and published as the "Series_binding" client property on the screen. The flag lives
 * in the action, so a call without parameters re-applies the last value.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class used for series binding
 */
public class XpSeriesBindingAction extends BaseAction {

	/**
	 * Starts off and keeps its value between invocations. An invalid parameter leaves it
	 * unchanged.
	 */
	boolean isSeriesBindingOn = false;
	Logger logger = Logger.getLogger(getClass().getName());

	@Override
	protected String getName() {
		return "XP_SERBIND";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TransactionLogName tln = new TransactionLogName("TID=CV_SeriesBinding");
		String[] params = getParams();

		// Parameters are cleared as soon as they are read. An unrecognized value only reports
		// INV_PARAM and then still publishes the current flag below.
		if (params != null && params.length > 0) {
			setParams(null);
			if (params[0].toLowerCase().equals("on")) {
				isSeriesBindingOn = true;
			} else if (params[0].toLowerCase().equals("off")) {
				isSeriesBindingOn = false;
			} else {
				getLogger().log(Level.WARNING, "Invalid command argument");
				getLogger().log(
						UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INV_PARAM"));
			}
		}
		// The capable is cast to XPscreen. Failures in this block, including that cast, are logged
		// and leave the stored preference as already written.
		try {
			logger.log(Level.FINEST, "{0} begin", tln);

			// Store the current series binding status
			XPDisplayPrefsUtils.updateSeriesBindingStatus(isSeriesBindingOn);

			// Publish the change through a client property on the screen
			((XPscreen) getCapable()).putClientProperty("Series_binding",
					isSeriesBindingOn);

			logger.log(Level.FINEST, "{0} end", tln);

		} catch (Exception exp) {
			getLogger().log(Level.WARNING,
					"Exception during series binding status update , {0}", new Object[] { exp });
		}

	}

}
