package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * This class extends XpDisplayNormalAction and overrides its actionPerformed method for java 3d viewport<br>
 * added additional code to remove measurements and user annotations in j3d panels
 */
@SuppressWarnings("serial")
public class XpResetAllAction extends XpDisplayNormalAction {

	/**
	 * @return command associated with BaseAction
	 */
	@Override
	protected String getName() {
		return "XP_RESET_ALL";
	}

	/**
	 * added additional code to remove measurements and user annotations in j3d panels
	 * @param e Action Event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();
		if (params != null && params.length > 0) {
			getLogger().log(Level.WARNING, "Invalid arguments for the command reset all"); //$NON-NLS-1$
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM")); //$NON-NLS-1$
			setParams(null);
		} else {
			SelectionCapable sc = getSelectionCapable();
			// The viewport is captured before the superclass reset, so the 3D branch is decided on
			// the component selected at entry.
			JComponent comp = sc.getViewportComponent(sc.getComponentSelection());
			super.actionPerformed(e);
			if (comp instanceof T3DViewport) {
				ROICapable rcap = getROICapable();
				List<RoiActor> rois = rcap.getRois();
				// This always removes the head element and re-reads the size. It relies on
				// remove() shrinking the list returned by getRois(); otherwise the loop never
				// ends.
				while (rois.size() > 0) {
					rcap.remove(rois.get(0));
				}
				UserAnnoCapable ucap = getUserAnnotationCapable();
				List<XpUserAnnotationModel> uas = ucap.getUserAnnos();
				// Same head-removal pattern as the ROI loop, relying on remove() shrinking the
				// list from getUserAnnos().
				while (uas.size() > 0) {
					ucap.remove(uas.get(0));
				}
				getWindowLevelCapable().resetWindowing();
			}
			else {
			
				getWindowLevelCapable().resetWindowing();

				getWindowLevelCapable().resetWindowing();
				getXpCPICapable().clearGraphics();
				if (getXpCPICapable() instanceof JComponent) {
					((JComponent) getXpCPICapable()).firePropertyChange("graphics_cleared", false, true); //$NON-NLS-1$
				}
			}
			getWindowLevelCapable().repaint();
		}

	}

}
