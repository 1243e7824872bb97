package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Toolbar button that arms the rectangle ROI creator on the ROI capable port found through
 * panelSeek.
 */
public class XPwROIRectangle
    extends JButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;
    public XPwROIRectangle()
    {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }

        catch (Exception e)
        {
            // Init failures are only printed, so the button may be left without its label or click
            // handler.
            e.printStackTrace();
        }
    }

    /**
       * Set input data to UI element.
       *
       * This method does nothing for this UI item.
       *
       * @param objs The input Data objects, can be null.
       */

    public void setData(DMObject[] objs)
    {
    }

    /**
       * Set UI element properties if UI element requires it.
       *
       * This method does nothing for this UI item.
       */
    public void setProperties(Properties p)
    {
    }

    /**
       * Enables this button only when an ROI capable port is available.
       * @param oldPort the previously selected port.
       * @param newPort the newly selected port.
       */
    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {

        // The button is enabled only while an ROI capable port can be resolved by its fully
        // qualified interface name.
        ROICapable roiPort = (ROICapable) panelSeek.getCapable("com.ge.med.terra.jami.capable.ROICapable");

        if (roiPort != null)
        {
            this.setEnabled(true);
        }
        else
        {
            this.setEnabled(false);
        }
    }

    /**
       * Set the parent XPscreen which will be containing this UI Element.
       *
       * This method does nothing for this UI item.
       * @param xps the parent screen.
       */
    public void setScreen(XPscreen xps)
    {
    }
    public void setControlArea(XPcontrolArea xp)
    {
    }

    private void jbInit()
        throws Exception
    {
    	this.setToolTipText(res.getString("Draw_Rectangle_ROI_"));
      this.setText(res.getString("Rectangle"));
        this.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                this_actionPerformed(e);
            }
        });

    }

    void this_actionPerformed(ActionEvent e)
    {
        // The trace id pushed here is popped on both the cine return and the normal exit.
        XPutil.getLogger().log(Level.FINEST,"Start <XPwROIRectangle> " + Tid.newTid());
        CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
        // Do nothing while cine playback is running.
        if (cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST,"End <XPwROIRectangle> ");
            Tid.popTID();
            return;
        }
        ROICapable roiPort = (ROICapable) panelSeek.getCapable("com.ge.med.terra.jami.capable.ROICapable");
        if (roiPort != null)
        {
            // The Rectangle member of XpRectangularRoi is used here; the ellipse button uses the
            // Ellipse member of the same class.
            roiPort.setComponentCreator(XpRectangularRoi.Rectangle.getComponentCreator(0));
        }
         XPutil.getLogger().log(Level.FINEST,"End <XPwROIRectangle> ");
        Tid.popTID();
    }
}
