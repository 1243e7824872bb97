package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpPolygonRoi;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Toolbar button that arms the line ROI creator, built by XpPolygonRoi, on the ROI capable port
 * found through panelSeek.
 */
public class XPwROILine
    extends JButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;
    public XPwROILine()
    {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }

        catch (Exception e)
        {
            // Init failures are only printed, so the button may be left without its size, label or
            // click handler.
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

        // Lookup is by fully qualified interface name; if it resolves nothing, the button is
        // disabled.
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
        // Fixed preferred size of 55 by 25 pixels; this is the only shape button in this set that
        // sets its own size.
        this.setPreferredSize(new Dimension(55, 25));
        this.setToolTipText(res.getString("Draw_Line_ROI_"));
      this.setText(res.getString("Line"));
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
        // The trace id pushed here must be popped on every exit, including the early cine return.
        XPutil.getLogger().log(Level.FINEST,"Start <XPwROILine> " + Tid.newTid());
        CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
        // Do nothing while cine playback is running.
        if (cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST,"End <XPwROILine> ");
            Tid.popTID();
            return;
        }
        ROICapable roiPort = (ROICapable) panelSeek.getCapable("com.ge.med.terra.jami.capable.ROICapable");
        if (roiPort != null)
        {
            // The line creator comes from XpPolygonRoi rather than from its own ROI class.
            roiPort.setComponentCreator(XpPolygonRoi.getLineComponentCreator(0));
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwROILine> ");
        Tid.popTID();
    }
}
