/*
 * Arms the angle ROI tool on a viewer screen when its button fires, unless cine playback is
 * running. actionPerformed asks the screen for its cine and ROI capabilities, then hands an angle
 * component creator to the ROI capability. Once a component is created, a listener on that creator
 * reselects the button in the source's LAST_MODE client property, or else deselects the source.
 * setCapable must run before any event, because screen is used without a null check.
 */
package com.ge.med.terra.xpv.cuiActions;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpPolygonRoi;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.AbstractButton;

/**
 * JAMI general Angle Roi functions
 */
public class AngleROIAction extends GeneralAction implements PlasmaControl
{

    /**
     * Set by setCapable and queried on every action event.
     */
    Capable screen;

    public AngleROIAction()
    {
        super("AngleROI");
    }

    public void setCapable(Capable screen)
    {
        this.screen = screen;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Declared final so the creation listener can reach it; the event source must be an
        // AbstractButton.
        final AbstractButton b = (AbstractButton)e.getSource();
        XPutil.getLogger().log(Level.FINEST, "Start <AngleROIAction> " + Tid.newTid());
        CineCapable cinePort = (CineCapable)screen.getCapable(CineCapable.class.getName());
        // This early return also pops the trace id, matching the newTid call above.
        if(cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST, "End <AngleROIAction> ");
            Tid.popTID();
            return;
        }
        ROICapable roiPort = (ROICapable)screen.getCapable(ROICapable.class.getName());
        if(roiPort != null)
        {
            ComponentCreator angle = XpPolygonRoi.getAngleComponentCreator(0);
            angle.addComponentCreationListener(new ComponentCreationListener(){
			    public void componentCreationNotification(ComponentCapable cc)
			    {
        			// When LAST_MODE is present it must hold an AbstractButton, or the cast fails.
        			Object o = b.getClientProperty("LAST_MODE");
		        	if(o != null)
			        	((AbstractButton)o).setSelected(true);
		        	else
        				b.setSelected(false);
			    }
			    
			    public void componentAddedNotification(ComponentCapable cc){}
            });
            // Without an ROI capability no creator is installed and the button's selection is left
            // as it is.
            roiPort.setComponentCreator(angle);
        }
        XPutil.getLogger().log(Level.FINEST, "End <AngleROIAction> ");
        Tid.popTID();
    }
}
