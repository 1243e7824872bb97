package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvImageGrid;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 *The class XpEraseSelected  is the class that handles the ERASE_SELECTED action. This class basically handles the processing of the erase selected action such as removing the selected ROI and User Annotation
    drawn in the view port.
 */
public class XpEraseSelected extends BaseAction
{
    /**
     *Overrides the getName method
     *@return Returns the String XP_ERASE_SELECTED
     */
	protected String getName()
	{
		return "XP_ERASE_SELECTED";
	}

    /**
     *Overrides the actionPerformed method in BaseAction class, and performs the removal of the selected ROI and User Annotations from the view port
     *@param e the event that triggered this method
     */
	public void actionPerformed(ActionEvent e)
	{
        String[] params = this.getParams();
        try
        {
            Object ob = null;
            // Any parameter is treated as invalid; they are cleared so the next call works
            // normally.
            if(params != null && params.length > 0 )
            {
                getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                setParams(null);
            } else
            {
                // ROIs are erased first, then annotations, with a single repaint after both.
                eraseROI();
                eraseUA();

                getCapable().repaint();
            }
        }catch(Exception exp)
        {
           getLogger().log( Level.WARNING, "Exception during erase selected graphics, {0}" ,exp);
        }
	}

    /**
     *Removes the selected ROI Objects, except image grids, from the view port.
     */
	protected void eraseROI()
	{
		// This works on an array copy, because removing from the live ROI list during iteration
		// would skip elements.
		RoiActor[] rois = (RoiActor[]) this.getROICapable().getRois().toArray(new RoiActor[0]);
		for(int i=0; i<rois.length; i++)
		{
			// Image grids are never erased by this action, even when they are selected.
			if (!(rois[i] instanceof CvImageGrid)) {
				boolean b = rois[i].isSelected();
				if (b) {
					getROICapable().remove(rois[i]);
					getLogger().log(Level.FINE, "Removed the roi {0} sucessfully from the view port", rois[i] );
				}
			}
		}
	}

    /**
     *Removes the selected User Annotation Objects from the view port.
     */
	protected void eraseUA()
	{
		// This also copies the annotations, for the same reason as in eraseROI.
		XpUserAnnotationModel[] uams = (XpUserAnnotationModel[]) getUserAnnotationCapable().getUserAnnos().toArray(new XpUserAnnotationModel[0]);
		for(int i=0; i<uams.length; i++)
		{
			boolean b = uams[i].isSelected();
			if(b)
			{
				getUserAnnotationCapable().remove(uams[i]);
				getLogger().log( Level.FINE, "Removed the userannotation {0} sucessfully from the view port", uams[i] );
			}
		}
	}
}
