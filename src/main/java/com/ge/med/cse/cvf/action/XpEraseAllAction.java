/*
 * Clears all graphics from the viewport currently selected through the SelectionCapable. A
 * viewport that is XpCPICapable clears its own graphics. Otherwise each ROI and each user
 * annotation is removed one by one, depending on which of those capabilities the viewport has.
 * Afterwards the owning component is refreshed and fires a graphics_cleared property change. Any
 * parameters are rejected with INV_PARAM, and nothing is erased.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 *The class XpEraseAllAction  is the class that handles the XP_ERASE_ALL action.
 */
public class XpEraseAllAction extends BaseAction
{
	private static final long serialVersionUID = 1L;

	/**
     *Overrides the getName method
     *@return Returns the String XP_ERASE_ALL
     */
	protected String getName()
	{
		return "XP_ERASE_ALL";
	}

    /**
     *Overrides the actionPerformed method in BaseAction class. It performs the removal of the ROIObjects from the selected view port
     *@param e the event that triggered this method
     */
	public void actionPerformed(ActionEvent e)
	{
        String[] params = this.getParams();

        try
        {
            // Parameters are cleared after the rejection, so the next call runs the erase.
            if(params != null && params.length > 0 )
            {
                getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                setParams(null);
            } else
            {
                // A null selection capable here throws NullPointerException, which only the catch
                // below logs. A null viewport skips the erase but still refreshes the owner.
                SelectionCapable sc = (SelectionCapable) getCapable().getCapable(SelectionCapable.class.getName());
                JComponent comp = sc.getViewportComponent(sc.getComponentSelection());

                if(comp != null)
                {
					if(comp instanceof XpCPICapable)
					{
						((XpCPICapable) comp).clearGraphics();
					} else {
						if(comp instanceof ROICapable)
						{
							List<RoiActor> lst = ((ROICapable)comp).getRois();

							// Walking from the end keeps the remaining indices valid if removal
							// shrinks the list returned by getRois.
							for(int i = lst.size() - 1; i >= 0; --i)
							{
								RoiActor ra = lst.get(i);
								((ROICapable)comp).remove(ra);
							}
						}

						if(comp instanceof UserAnnoCapable)
						{
							// Annotations are copied into an array first, so removing them does
							// not disturb the collection being walked.
							XpUserAnnotationModel [] uams = (XpUserAnnotationModel[]) ((UserAnnoCapable) comp).getUserAnnos().toArray(new XpUserAnnotationModel[0]);
							for(int i = 0; i < uams.length; i++)
							{
								((UserAnnoCapable)comp).remove(uams[i]);
							}
						}
					}
                }

                ((JComponent)getCapable()).updateUI();
				((JComponent)getCapable()).firePropertyChange("graphics_cleared", false, true);
            }
        }catch(Exception exp)
        {
            getLogger().log( Level.WARNING, "Exception during erase all graphics, {0}" ,exp);
			exp.printStackTrace();
        }
	}
}
