/*
 * Switches the current screen to the "none" annotation level, hiding annotations. Any parameter is
 * rejected with INV_PARAM and cleared. Otherwise it applies "none" to the component, stores it as
 * the screen's level, sets the screen client property and repaints.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets the annotation display level for current screen to No Annotations.
 */
public class XpScreenNoAnnotAction extends BaseAction {

	/**
	 * Class-named logger for begin/end tracing; user messages go through getLogger().
	 */
	Logger logger = Logger.getLogger(getClass().getName());

	/** XP_ANN_NO command code. */
	protected String getName() {
		return "XP_ANN_NO";
	}

	public void actionPerformed(ActionEvent e) {

		TransactionLogName tln = new TransactionLogName ("TID=CV_annotationlevel_noAnnot");

		AnnotCapable annotCap = getAnnotCapable();
		String[] params= getParams();
		
		if (annotCap != null){
			// Parameters are never accepted here; clearing them keeps them from reaching a later
			// call.
			if(params != null && params.length >0){
				this.getLogger().log(Level.WARNING, "Invalid argument.");
				this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
				this.setParams(null);
			}else{
				logger.log(Level.FINEST, "{0} begin",tln);
				// The component, the stored preference and the screen property all get the same
				// "none" string, and repaint follows so the change shows at once.
				XPDisplayPrefsUtils.setAnnotLevel(annotCap, "none");
				XPDisplayPrefsUtils.updateScreenAnnotationLevel("none");
				((XPscreen)getCapable()).putClientProperty( "screen_annotation_level", "none");
				annotCap.repaint();
				logger.log(Level.FINEST, "{0} end",tln);
			}
		}else{
			// A null annotation target is only logged at INFO, with nothing shown to the user.
			logger.log(Level.INFO, "{0} SEV5 not annotation capable",tln);
		}
	}
}
