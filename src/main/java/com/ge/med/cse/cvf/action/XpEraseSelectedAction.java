/*
 * Erases the selected ROIs, other than image grids, and the selected user annotations from the
 * action's capable, then repaints. Each kind is handled in two passes: selected items are first
 * collected into a Vector and then removed, so nothing is removed while the original list is being
 * iterated. Parameters are not accepted and produce an INV_PARAM message.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvImageGrid;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

public class XpEraseSelectedAction extends BaseAction {
	protected String getName() {
		return "XP_ERASE_SELECTED";
	}

	public void actionPerformed(ActionEvent e) {
		String[] params = this.getParams();
		try {
			if (params != null && params.length > 0) {
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
				setParams(null);
			} else {
				// ROIs are erased before annotations; an exception in eraseROI skips both eraseUA
				// and the repaint.
				eraseROI();
				eraseUA();
				getCapable().repaint();
			}
		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during erase selected graphics, {0}", exp);
		}
	}

	protected void eraseROI() {
		List<RoiActor> roiList = getROICapable().getRois();
		Vector<RoiActor> selectedROI = new Vector<RoiActor>();

		for (RoiActor roia : roiList) {
			// Image grids stay in place even when they are selected.
			if (!(roia instanceof CvImageGrid)) {
				if (roia.isSelected())
					selectedROI.add(roia);
			}
		}

		for (int i = 0; i < selectedROI.size(); i++) {
			getROICapable().remove(selectedROI.get(i));
			getLogger().log(Level.FINE, "Removed the roi {0} sucessfully from the view port", selectedROI.get(i));
		}
		selectedROI.clear();
		getROICapable().repaint();
	}

	protected void eraseUA() {
		List<XpUserAnnotationModel> uaList = getUserAnnotationCapable().getUserAnnos();
		Vector<XpUserAnnotationModel> selectedUA = new Vector<XpUserAnnotationModel>();

		for (XpUserAnnotationModel uaModel : uaList) {
			if (uaModel.isSelected())
				selectedUA.add(uaModel);
		}

		// Removal happens only after the scan finishes, so the for-each above never runs while
		// remove changes the list.
		for (int i = 0; i < selectedUA.size(); i++) {
			getUserAnnotationCapable().remove(selectedUA.get(i));
			getLogger().log(Level.FINE, "Removed the userannotation {0} sucessfully from the view port",
					selectedUA.get(i));
		}

		selectedUA.clear();
	}
}
