/*
 * Points the shared text page manager at this action's capable and opens the exam text page. Any
 * failure is shown to the user and logged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.textpage.TextPageManager;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Class define the action for Text page Exam
 *
 */
public class XpTextPageExamAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_TEXTPAGE_EXAM";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Set the capable before launching the text page
			TextPageManager.getInstance().setCapable(getCapable());
			TextPageManager.getInstance().launchTextPage(
					TextPageManager.TextPageType.EXAM);

		} catch (Exception ex) {
			// The user sees a generic display failure message, while the exception itself goes
			// only to the warning log.
			getLogger().log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("TP_DISPLAY_FAIL"));
			getLogger().log(Level.WARNING, "Unable to launch Text page exam",
					ex);
		}
	}
}
