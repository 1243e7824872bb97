package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpCubicCurveRoi;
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
 * Toolbar button that arms the cubic curve ROI creator on the ROI capable port found through
 * panelSeek.
 */
public class XPwROICurve
    extends JButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;
    public XPwROICurve()
    {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }

        catch (Exception e)
        {
            // Init failures are only printed, so the button may end up with no text, tooltip or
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

        // Lookup is by fully qualified interface name, so the string must match the ROICapable
        // type exactly.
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
    public void setScreen(XPscreen xps)
    {
    }
    public void setControlArea(XPcontrolArea xp)
    {
    }

    private void jbInit()
        throws Exception
    {
        this.setToolTipText(res.getString("Draw_Curve_ROI_"));
        this.setText(res.getString("Curve"));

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
         // The trace id pushed here is popped on both the early cine return and the normal exit;
         // adding a new exit path requires another popTID.
         XPutil.getLogger().log(Level.FINEST,"Start <XPwROICurve> " + Tid.newTid());
        CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
        // Do nothing while cine playback is running.
        if (cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST,"End <XPwROICurve> ");
            Tid.popTID();
            return;
        }
        ROICapable roiPort = (ROICapable) panelSeek.getCapable("com.ge.med.terra.jami.capable.ROICapable");
        if (roiPort != null)
        {
            // Creator index 0 is passed through unchanged; no repaint follows, so the new creator
            // only applies to later drawing.
            roiPort.setComponentCreator(XpCubicCurveRoi.getComponentCreator(0));
        }
         XPutil.getLogger().log(Level.FINEST,"End <XPwROICurve> ");
        Tid.popTID();
    }
}
