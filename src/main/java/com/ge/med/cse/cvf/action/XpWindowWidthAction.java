/*
 * Sets the window width of the current window/level view from a typed number while keeping the
 * current level. actionPerformed loads the modality's width limits into WW_MIN and WW_MAX and
 * takes the level as the midpoint of the current bounds. It then parses the first parameter and
 * hands both to setWindowing, which clamps the width and writes min and max.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class XpWindowWidthAction extends BaseAction{
	protected double WW_MIN;
	protected double WW_MAX;
	@Override
	protected String getName() {
		return "XP_WINDOW_WIDTH";
	}

	public void actionPerformed(ActionEvent e) {

		String mod = getCurrentModality();
		
		WW_MIN = CvUtils.getMinWW(mod);
		WW_MAX = CvUtils.getMaxWW(mod);

		// The level is the midpoint of the current bounds, e.g. min 100 and max 500 give 300.
		double wl = (getWindowLevelCapable().getWinMax() + getWindowLevelCapable().getWinMin()) / 2.0;

		String params[] = getParams();
		try {
			if (params != null && params.length > 0) {// first param is the value for the WW
				double ww = Double.parseDouble(params[0]);
				setWindowing(wl, ww);
				setParams(null);
			} else {
			    getLogger().log(Level.WARNING, "Missing WW argument");
			    getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
			}

		} catch (Exception ex) {
			getLogger().log(Level.WARNING,"Parsing error for WW argument",ex);
			//give no feedback
		}
	}

	/***
	 * sets window and level to the current window level with specified
	 * windowwidth
	 * 
	 * @param wl
	 * @param ww
	 * 
	 */
	public void setWindowing(double wl, double ww) {

		// Only the width is clamped, using the limits loaded by the most recent actionPerformed;
		// both limits are 0.0 until then. Level 300 with width 200 gives min 200 and max 400.
		if (ww > WW_MAX) {
			ww = WW_MAX;
		} else if (ww < WW_MIN) {
			ww = WW_MIN;
		}

		double min = wl - (ww / 2.0);
		double max = min + ww;

		getWindowLevelCapable().setWinMinMax(min, max);
		getWindowLevelCapable().repaint();

	}


}
