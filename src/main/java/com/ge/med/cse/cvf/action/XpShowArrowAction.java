/*
 * Shows or hides the arrow target of the selected user annotations. It requires exactly one "on"
 * or "off" parameter. After a successful change it records the state as the "Show_Arrow" client
 * property on the annotation component. Missing, extra or unknown parameters each report their own
 * user message and return without touching any annotation.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * Action to show/hide arrow(user annotation) on selected instance.
 *
 */
public class XpShowArrowAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_SHOW_ARROW";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UserAnnoCapable usrAnnot = getUserAnnotationCapable();
		String[] params = getParams();
		boolean showarrow = false;
		try {
			// These early returns leave the parameters set. Only the successful path at the end
			// clears them.
			if (params != null) {
				if (params.length == 1) {
					if(params[0].equalsIgnoreCase("on")){
						showarrow = true;
					}	else	if(params[0].equalsIgnoreCase("off")){
						showarrow = false;
					}	else	{
		                getLogger().log(Level.WARNING, "Invalid arrow parameter");
		                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
		                return;
					}
				} else {
		            getLogger().log(Level.WARNING, "Too many parameters");
		            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
		            return;
				}
			}	else	{
	            getLogger().log(Level.WARNING, "On|Off parameter not passed");
	            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
	            return;
			}
            // The client property is only updated when showArrow actually changed the annotations,
            // so a null capable or playing cine leaves it as before.
            boolean status = showArrow(usrAnnot, showarrow);
	        if(status)	
	        	((JComponent)usrAnnot).putClientProperty("Show_Arrow", new Boolean(showarrow));
	        setParams(null);
		} catch (Exception ex) {
			// Any exception ends the action silently, without a log entry or a user message.
			return;
		}
	}

	/**
	 * Method will show/hide arrow depending upon the boolean value isShow 
	 * @param usrAnnot
	 * @param isShow
	 * @return boolean whether operation was successfully fulfilled or not
	 */
	public boolean showArrow(UserAnnoCapable usrAnnot, boolean isShow) {
		// Returns false without changes when there is no annotation capable or when cine is
		// playing, because annotations cannot be edited during playback.
		if (usrAnnot == null) {
			getLogger().log(Level.INFO, "UserAnnoCapable is null");
			return false;
		}	else if(CvUtils.isCinePlaying(usrAnnot)) {
			getLogger().log(Level.INFO, "Cine paging going on, cannot show/hide user annotation arrow");
			return false;
		}
		List annot = usrAnnot.getUserAnnos();
		XpUserAnnotationModel ua;
		// Only selected annotations change; unselected ones keep their current arrow state. Each
		// element is cast to XpUserAnnotationModel.
		for (Iterator iter = annot.iterator(); iter.hasNext();) {
			ua = (XpUserAnnotationModel)iter.next();
			if (ua.isSelected())
				ua.setShowTarget(isShow);
		}
		usrAnnot.repaint();
		return true;
	}
}
