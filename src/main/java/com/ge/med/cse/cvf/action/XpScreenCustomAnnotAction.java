/*
 * Switches the current screen to the custom annotation level. Any parameter is rejected with
 * INV_PARAM and cleared. Without parameters, it reads the image modality and the stored custom
 * mask, records "custom" as the screen level, and applies that mask's items for the modality to
 * the component. It then sets the screen's client property and repaints. The mask is the same one
 * XpScreenAnnotGroupAction updates, so groups toggled there reappear here.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets the annotation display level for current screen to Custom Annotation
 */
public class XpScreenCustomAnnotAction extends BaseAction {

	/**
	 * Separate class-named logger for begin/end and modality messages; user-facing messages still
	 * go through getLogger().
	 */
	Logger logger = Logger.getLogger(getClass().getName());

	/** XP_CUSTM_ANN command code. */
	protected String getName() {
		return "XP_CUSTM_ANN";
	}

	public void actionPerformed(ActionEvent e) {

		TransactionLogName tln = new TransactionLogName ("TID=CV_annotationlevel_custom");

		AnnotCapable annotCap = getAnnotCapable();
		String[] params= getParams();
		if (annotCap != null){
			if(params != null && params.length >0){
				this.getLogger().log(Level.WARNING, "Invalid argument.");
				this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
				// Clearing the rejected parameters keeps them from reaching the next invocation.
				this.setParams(null);
			}else{
				logger.log(Level.FINEST, "{0} begin", tln);
				XpMedicalImage img = (XpMedicalImage) ((FrameCapable) annotCap).getFrame();
				XpDicomElement modalityElement = new XpDicomElement( 8, 0x60 );
				String modality = null;
				// A return of 0 means the modality was read; otherwise nothing is changed and only
				// a warning is logged.
				if ( img.getValue( modalityElement ) == 0 ) {
					modality = "" + modalityElement.value;
				}
				else {
					logger.log(Level.WARNING, "{0} SEV5 modality could not be evaluated",tln);
					return;
				}
				// Reads the existing mask rather than resetting it, so the custom items shown
				// match the groups enabled earlier.
				int cmask = XPDisplayPrefsUtils.getScreenCustomAnnotationLevel();
				XPDisplayPrefsUtils.updateScreenAnnotationLevel("custom");
				XPDisplayPrefsUtils.setCustomAnnotItems( annotCap, modality, cmask );
				((XPscreen)getCapable()).putClientProperty( "screen_annotation_level", "custom");
				// Repaint comes after the stored level, the component items and the screen
				// property are all updated.
				annotCap.repaint();
				logger.log(Level.FINEST, "{0} end", tln);
			}
		}else{
			logger.log(Level.INFO, "{0} SEV5 not annotation capable", tln);
		}
	}
}
