/*
 * Propagates ROIs in the selected viewport according to the command parameters. No parameters
 * means forward propagation, a single "a" means all, and "i" with a "from-to" range propagates
 * over that image range with the mode set to none. Any other shape of arguments logs a warning and
 * shows the default failure message. Exceptions are caught and logged, such as a viewport that is
 * not a PropagationCapable or a range that is not numeric.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.PropagationCapable;
import com.ge.med.idc.SelectionCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * This class implements the behavior associated with the event to propagate
 * ROIs.
 * 
 * 
 */
public class XpPropagateROIAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_PROPAGATE_ROI";
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		String[] params = getParams();

		try {

			SelectionCapable scap = getSelectionCapable();
			// The viewport component is cast to PropagationCapable; if it is not one, the
			// ClassCastException lands in the catch below.
			PropagationCapable cap = (PropagationCapable) scap.getViewportComponent(scap.getComponentSelection());

			if (params == null) {
				cap.setPropagationMode("PROPAGATION_MODE_FORWARD");
				cap.propagateROI();
			} else if (params.length == 1) {
				if (params[0].equalsIgnoreCase("a")) {
					cap.setPropagationMode("PROPAGATION_MODE_ALL");
					cap.propagateROI();
				} else {
					getLogger().log(Level.WARNING, "Invalid command option");
					getLogger().log(UserMessageLevel.USER_MSG,
							CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
				}
			} else if (params.length == 2) {
				if (params[0].equalsIgnoreCase("i")) {
					// Example: "3-7" gives from 3 and to 7; "3" or "3-7-9" splits to a length
					// other than two and nothing happens, with no message.
					String imgno[] = params[1].split("-");
					if (imgno.length == 2) {
						int from = Integer.parseInt(imgno[0].trim());
						int to = Integer.parseInt(imgno[1].trim());

						cap.setPropagationMode("PROPAGATION_MODE_NONE");
						cap.propagateROI(from, to);
					}
				} else {
					getLogger().log(Level.WARNING, "Invalid command option");
					getLogger().log(UserMessageLevel.USER_MSG,
							CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
				}
			} else {
				getLogger().log(Level.WARNING, "Invalid command option");
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
			}
		} catch (Exception ex) {
			getLogger().log(Level.WARNING, "Exception during propagate command", ex);
		}
	}

}
