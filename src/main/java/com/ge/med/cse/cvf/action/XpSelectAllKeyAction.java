/*
 * Marks every ROI on the current ROI capable as selected, except image grid ROIs, and marks every
 * user annotation model as selected too. It then repaints both capables so the new selection is
 * drawn.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.roi.CvImageGrid;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Action to select all the rois available for particular
 * viewport.
 * 
 */
public class XpSelectAllKeyAction extends BaseAction implements
		PlasmaControl {

	private static final long serialVersionUID = 1L;

	/**
	 * The command name is the fully qualified class name, not a short key like the other actions
	 * use.
	 */
	@Override
	protected String getName() {
		return getClass().getName();
	}

	@Override
	protected void configure() {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List roilist = getROICapable().getRois();
		List annotList = getUserAnnotationCapable().getUserAnnos();

		/**select all Rois**/
		for (int i = 0; i < roilist.size(); i++) {
			// Each ROI list entry is cast to RoiActor before the checks run.
			RoiActor actor = (RoiActor)roilist.get(i);
			if (actor instanceof RoiActor)
				if (! (actor instanceof CvImageGrid) //Do not select image grid rois
						){
				actor.setSelected(true);
			}
		}
		
		/**select all user annot**/
		for(int i=0;i<annotList.size();i++) {
			// Entries that are not XpUserAnnotationModel are skipped rather than cast.
			if(annotList.get(i) instanceof XpUserAnnotationModel) {
				XpUserAnnotationModel model = (XpUserAnnotationModel)annotList.get(i);
				model.setSelected(true);
			}
		}
		
		// Both components are repainted because setSelected alone does not redraw them.
		getROICapable().repaint();
		getUserAnnotationCapable().repaint();
	}
}
