/*
 * Resets the image orientation of the current pan/zoom capable viewport back to its default. It
 * does nothing when the capable has no PanZoomCapable, rejects any parameters with an INV_PARAM
 * user message, and otherwise repaints the viewport.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action for resetting panzoom to normal - reset all will also call this action
 */
 @SuppressWarnings("serial")
public class XpResetPanAction extends BaseAction {


	/**
	 * @return String the command.
	 */
	protected String getName() {
		return "XP_RESET_PAN";//$NON-NLS-1$
	}

	/**
	 * performs the action
	 * 
	 * @param ActionEvent e
	 */
	public void actionPerformed(ActionEvent e) {
		PanZoomCapable pzport = (PanZoomCapable) getCapable().getCapable(PanZoomCapable.class.getName());
                if (pzport == null) { // no pan/zoom capability available
                    return;
                }
		String[] params = getParams();
		if (params != null && params.length > 0) {
			getLogger().log(Level.WARNING, "Invalid arguments for the command reset all"); //$NON-NLS-1$
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM")); //$NON-NLS-1$
			setParams(null);
		} else {
			// The orientation is reset on the attributes object and then set back on the owner, so
			// the owner receives the change through its setter; viewports that are not attribute
			// owners are only repainted.
			if (pzport instanceof XpImageRenderAttributesOwner) {
				XpImageRenderAttributes ira = ((XpImageRenderAttributesOwner)pzport).getImageRenderAttributes();
                ira.getImageOrientation().reset();
                ((XpImageRenderAttributesOwner)pzport).setImageRenderAttributes(ira);
			} 
			pzport.repaint();
		}

	}

}
