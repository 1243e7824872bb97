/*
 * Turns graphics on for the current CPI capable whenever it is invoked without parameters. Any
 * parameters report INV_PARAM and are cleared without changing the display.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class XpShowGraphicsAction extends BaseAction {
	
	@Override
	protected String getName() {
		return "XP_SHOW_GRAPHICS";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			String[] params = getParams();
			// Even an empty parameter array counts as invalid here, because only null passes.
			if (params != null) {
				getLogger().log(Level.WARNING, "Invalid parameter passed with command");
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
				setParams(null);
				return;
			}
			// The argument is always true, so this action only ever shows graphics.
			getXpCPICapable().showGraphics(true);
		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during hide graphics", exp);
			exp.printStackTrace();
		}
	}

}
