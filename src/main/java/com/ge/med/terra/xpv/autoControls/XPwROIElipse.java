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
 * Toolbar button that arms the ellipse ROI creator on the ROI capable port found through
 * panelSeek.
 */
public class XPwROIElipse
    extends JButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;
    public XPwROIElipse()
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
    public void setScreen(XPscreen xps)
    {
    }
    public void setControlArea(XPcontrolArea xp)
    {
    }

    private void jbInit()
        throws Exception
    {
        this.setToolTipText(res.getString("Draw_Elipse_ROI_"));
        this.setSelected(false);
        this.setText(res.getString("Elipse"));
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
        // The trace id pushed here is popped on both exit paths below; any new return must also
        // call Tid.popTID().
        XPutil.getLogger().log(Level.FINEST,"Start <XPwROIElipse> " + Tid.newTid());
        CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
        // Do nothing while cine playback is running.
        if (cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST,"End <XPwROIElipse>");
            Tid.popTID();
            return;
        }
        ROICapable roiPort = (ROICapable) panelSeek.getCapable("com.ge.med.terra.jami.capable.ROICapable");
        if (roiPort != null)
        {
            // The ellipse creator comes from the Ellipse member of XpRectangularRoi, the same
            // class the rectangle button uses.
            roiPort.setComponentCreator(XpRectangularRoi.Ellipse.getComponentCreator(0));
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwROIElipse>");
        Tid.popTID();
    }
}
