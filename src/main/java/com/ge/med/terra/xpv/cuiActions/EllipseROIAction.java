/*
 * Arms the ellipse ROI tool on a viewer screen when its button fires, unless cine playback is
 * running. actionPerformed looks up the screen's cine and ROI capabilities, then passes the
 * ellipse component creator from XpRectangularRoi to the ROI capability. A listener on that
 * creator runs once a component is created. It reselects the button in the source's LAST_MODE
 * client property, or else deselects the source. setCapable must be called before any event,
 * because screen is dereferenced directly.
 */
package com.ge.med.terra.xpv.cuiActions;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.AbstractButton;

/**
 * JAMI general Ellipse Roi functions 
 * 
 */
public class EllipseROIAction extends GeneralAction implements PlasmaControl
{

    /**
     * Set by setCapable and queried on every action event.
     */
    Capable screen;

    public EllipseROIAction()
    {
        super("EllipseROI");
    }

    public void setCapable(Capable screen)
    {
        this.screen = screen;
    }

    public void actionPerformed(ActionEvent e)
    {
        XPutil.getLogger().log(Level.FINEST, "Start <EllipseROIAction> " + Tid.newTid());
        CineCapable cinePort = (CineCapable)screen.getCapable(CineCapable.class.getName());
        // If cine is running, the tool is left unarmed, but the trace id is still popped to match
        // newTid.
        if(cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST, "End <EllipseROIAction>");
            Tid.popTID();
            return;
        }
        ROICapable roiPort = (ROICapable)screen.getCapable(ROICapable.class.getName());
        if(roiPort != null)
        {
            // The event source must be an AbstractButton; it is final so the anonymous listener
            // can use it.
            final AbstractButton b = (AbstractButton)e.getSource();
            ComponentCreator roi = XpRectangularRoi.Ellipse.getComponentCreator(0);
            roi.addComponentCreationListener(new ComponentCreationListener(){

                public void componentCreationNotification(ComponentCapable cc)
                {
                    // A non-null LAST_MODE must hold an AbstractButton, or the cast throws.
                    Object o = b.getClientProperty("LAST_MODE");
                    if(o != null)
                    {
                        ((AbstractButton)o).setSelected(true);
                    }
                    else
                    {
                        b.setSelected(false);
                    }
                }

                public void componentAddedNotification(ComponentCapable cc)
                {
                }
            });
            // Without an ROI capability no creator is installed and the selection is left
            // unchanged.
            roiPort.setComponentCreator(roi);
        }
        XPutil.getLogger().log(Level.FINEST, "End <EllipseROIAction>");
        Tid.popTID();
    }

}
