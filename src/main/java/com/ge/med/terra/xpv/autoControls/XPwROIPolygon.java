package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpPolygonRoi;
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
 * Toolbar button that arms the polygon ROI creator. Unlike its siblings, it enables on
 * AnnotCapable and has no cine guard.
 */
public class XPwROIPolygon
    extends JButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;
    public XPwROIPolygon()
    {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }

        catch (Exception e)
        {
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
       * Enables this button only when the newly selected port is annotation
       * capable.
       * @param oldPort the previously selected port.
       * @param newPort the newly selected port.
       */
    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {
        // The decision uses newPort alone, so a null newPort disables the button. This check
        // differs from the ROI port that is resolved on click.
        if (newPort instanceof AnnotCapable)
        {
        	this.setEnabled(true);
        }
        else
        	this.setEnabled(false);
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
        this.setToolTipText(res.getString("Draw_Polygon_ROI_"));
        this.setText(res.getString("Polygon"));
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
        // The trace id pushed here is popped once at the end; this method has a single exit path.
        XPutil.getLogger().log(Level.FINEST,"Start <XPwROIPolygon> " + Tid.newTid());
        // The port comes from getROIPort instead of the name based lookup. No cine check is made,
        // so the creator is set even during playback.
        ROICapable roiPort = panelSeek.getROIPort();
        if (roiPort != null)
        {
            roiPort.setComponentCreator(XpPolygonRoi.getComponentCreator(0));
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwROIPolygon> ");
        Tid.popTID();
    }
}
