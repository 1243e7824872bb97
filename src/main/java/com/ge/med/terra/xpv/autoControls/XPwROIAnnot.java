package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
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
 * Toolbar button that arms the user annotation creator on the ROI capable port. It stays enabled
 * only while such a port can be found through panelSeek.
 */
public class XPwROIAnnot
    extends JButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;
    public XPwROIAnnot()
    {
        // The seek helper is registered as an ancestor listener so it can resolve capable ports
        // once the button is placed in a container hierarchy.
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }

        catch (Exception e)
        {
            // Init failures are only printed, so the button is still constructed, but it may lack
            // its text, tooltip or click handler.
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

        // Lookup is by fully qualified interface name; renaming or moving ROICapable without
        // updating this string leaves the button permanently disabled.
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
        this.setToolTipText(res.getString("Draw_User_Annotation_"));
        this.setText(res.getString("ABC"));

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
        // Tid.newTid() pushes a trace id that must be popped on every exit path, which is why both
        // returns below call Tid.popTID().
        XPutil.getLogger().log(Level.FINEST,"Start <XPwROIAnnot> " + Tid.newTid());
        CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
        // Do nothing while cine playback is running.
        if (cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST,"End <XPwROIAnnot> ");
            Tid.popTID();
            return;
        }
        ROICapable rcPort = (ROICapable) panelSeek.getCapable("com.ge.med.terra.jami.capable.ROICapable");
        if (rcPort != null)
        {
            // Unlike the other shape buttons, this one repaints the port right after swapping the
            // creator.
            rcPort.setComponentCreator(XpUserAnnotationModel.getComponentCreator(0));
            rcPort.repaint();
        }
        
       XPutil.getLogger().log(Level.FINEST,"End <XPwROIAnnot> ");
        Tid.popTID();
    }
}
