/*
 * Sets the zoom factor of the selected view from exactly one typed argument. Values above 0 and up
 * to 8 are cut to one decimal and passed to the pan/zoom capability. A value outside that range,
 * more than one argument or no argument logs a warning plus a localized user message, and a parse
 * error is caught and logged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class XpZoomAction extends BaseAction {

	/**
	 * Holds the last parsed value, even one rejected as out of range.
	 */
	private double zoomval = 1;

	@Override
	protected String getName() {
		return "XP_ZOOM";
	}

	public void actionPerformed(ActionEvent e) {

		String params[] = getParams();
		try {
			if (params != null && params.length > 0) {
				if (params.length == 1) {
					zoomval = Double.parseDouble(params[0]);
					if (zoomval > 0 && zoomval <= 8) {
						// Truncation, not rounding: 2.57 becomes 25 and then 2.5, and 0.05 becomes
						// 0 and so 0.0 is passed on.
						int tmp = (int) (zoomval * 10);
						zoomval = tmp / 10.0;
						getPanZoomCapable().setZoom(zoomval);
					} else {
						getLogger().log(Level.WARNING, "Invalid zoom value entered");
						getLogger().log(UserMessageLevel.USER_MSG,
								CvUtils.getResourceBundle().getString("INV_PARAM"));
						// This early return skips the setParams(null) below, so params are kept
						// after an out-of-range value but cleared after too many arguments.
						return;

					}

				} else {
					getLogger().log(Level.WARNING, "Invalid argument");
					getLogger().log(UserMessageLevel.USER_MSG,
							CvUtils.getResourceBundle().getString("INV_PARAM"));
				}

				setParams(null);
			} else {
				// --> zoom 2 , will zoom in to a zoom factor of 2
				// -->zoom3 , will zoom to a zoom factor 3

				getLogger().log(Level.WARNING, "Zoom factor argument missing");
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INSUFF_PARAM"));

			}

		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during tick mark addition , {0}", new Object[] { exp });
		}

	}
}
