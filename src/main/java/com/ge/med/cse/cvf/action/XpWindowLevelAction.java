/*
 * Sets the window level of the current window/level view from a typed number while keeping the
 * current window width. actionPerformed loads the modality's level limits into WL_MIN and WL_MAX
 * and derives the width from the view's current bounds. It then parses the first parameter and
 * hands level and width to setWindowing, which clamps the level and writes the new bounds. A
 * missing argument produces a warning and a user message, and a parse failure only a warning.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class XpWindowLevelAction extends BaseAction {
	protected double WL_MIN;
	protected double WL_MAX;

	@Override
	protected String getName() {
		return "XP_WINDOW_LEVEL";
	}

	public void actionPerformed(ActionEvent e) {

		String mod = getCurrentModality();

		WL_MIN = CvUtils.getMinWL(mod);
		WL_MAX = CvUtils.getMaxWL(mod);

		// The width is the span of the current window, e.g. min 100 and max 500 give 400, and it
		// passes through unchanged.
		double ww = getWindowLevelCapable().getWinMax() - getWindowLevelCapable().getWinMin();

		String params[] = getParams();

		try {
			if (params != null && params.length > 0) {// first param is the value for the WL
				double wl = Double.parseDouble(params[0]);
				setWindowing(wl, ww);
				// Params are cleared only after a successful set; a parse failure jumps to the
				// catch and leaves them as they were.
				setParams(null);
			} else {
				getLogger().log(Level.WARNING, "Missing WL argument");
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
			}

		} catch (Exception ex) {
			getLogger().log(Level.WARNING, "Parsing error for WL argument", ex);
			// give no feedback
		}
	}

	/***
	 * sets window and level to the current window width with specified wl
	 * 
	 * @param wl
	 * @param ww
	 * 
	 */
	protected void setWindowing(double wl, double ww) {
		// Only the level is clamped to the modality range, e.g. level 40 with width 400 gives min
		// -160 and max 240.
		if (wl > WL_MAX) {
			wl = WL_MAX;
		} else if (wl < WL_MIN) {
			wl = WL_MIN;
		}
		double min = wl - (ww / 2.0);
		double max = min + ww;

		getWindowLevelCapable().setWinMinMax(min, max);
		getWindowLevelCapable().repaint();

	}

}
