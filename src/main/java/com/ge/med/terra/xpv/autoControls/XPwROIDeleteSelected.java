/*
 * Gives a button that deletes selected ROIs and selected user annotations from composite ports.
 * The constructor hooks up an AutoControlPanelSeek, which finds capable ports for the button;
 * selectionChanged enables the button only while an ROI capable port is found. A click does
 * nothing during cine playback. Otherwise it clears either every ROI capable composite port on the
 * screen or only the selected port, depending on panelSeek.isAll(). setScreen must have been
 * called before a click, since the action reads ports from screen.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwROIDeleteSelected
    extends JButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Set only by setScreen; the action reads all ports or the selected port from it.
     */
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    public XPwROIDeleteSelected()
    {
        // Registered as an ancestor listener so it is told when this button is added to, moved in
        // or removed from a component hierarchy.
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
       * Enables this button only when an ROI capable port is available.
       * @param oldPort the previously selected port.
       * @param newPort the newly selected port.
       */
    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {

        // The port is looked up by its fully qualified interface name; a null result means no ROI
        // capable port, which disables the button.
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
       * Set and assign the parent XPscreen which will be containing this UI
       * Element.
       * @param xps the parent screen.
       */
    public void setScreen(XPscreen xps)
    {
        screen = xps;
    }
    public void setControlArea(XPcontrolArea xp)
    {
    }

    private void jbInit()
        throws Exception
    {
        this.setToolTipText(res.getString("Delete_Selected_ROI_"));
        this.setText(res.getString("Delete_ROI_"));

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
        // Each exit path of this method calls Tid.popTID, pairing with the newTid call made here.
        XPutil.getLogger().log(Level.FINEST,"Start <XPwROIDeleteSelected> " + Tid.newTid());
        CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
        // Do nothing while cine playback is running.
        if (cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST,"End <XPwROIDeleteSelected> ");
            Tid.popTID();
            return;
        }
        // In all mode every port on the screen is visited; otherwise only the screen's selected
        // port is.
        if(panelSeek.isAll())
        {
        	JComponent ports[] = screen.getAllPorts();
        	for(int i=0; i<ports.length; i++)
        	{
        		// A port must be both ROI capable and composite, because ROIs are read from its
        		// frame visualizers and removed through the composite port.
        		if (ports[i] instanceof ROICapable && ports[i] instanceof XpCompositePort)
        		{
        			XpCompositePort compPort = (XpCompositePort) ports[i];
        			Iterator it = compPort.getPorts();
        			while (it.hasNext())
        			{
        				XpFrameVisualizer xfv = (XpFrameVisualizer) it.next();
        				// Visualizers with no scene hold no ROIs and are skipped.
        				if (xfv == null || xfv.getScene() == null)
        				{
        					continue;
        				}
        				List roiList = xfv.getScene().getRois();
        				Vector vec = new Vector();
        				for (int j = 0; j < roiList.size(); j++)
        				{
        					RoiActor ra = (RoiActor) roiList.get(j);
        					if (ra.isSelected())
        					{
        						vec.add(ra);
        					}
        				}
        				// User annotations belong to the composite port, not the frame, so this
        				// same list is scanned once for each visualizer.
        				List annots = compPort.getUserAnnos();
        				Vector annotVec = new Vector();
        				for (int j = 0; j < annots.size(); j++)
        				{
        					XpUserAnnotationModel annotModel = (XpUserAnnotationModel) annots.get(j);
        					if (annotModel.isSelected())
        					{
        						annotVec.add(annotModel);
        					}
        				}
        				// Selected items are gathered into vectors before any remove call, so the
        				// index loops over roiList and annots finish before removals start.
        				Iterator it2 = vec.iterator();
        				while (it2.hasNext())
        				{
        					compPort.remove((RoiActor) it2.next());
        				}
        				it2 = annotVec.iterator();
        				while (it2.hasNext())
        				{
        					compPort.remove((XpUserAnnotationModel) it2.next());
        				}
        			}
        			// Repainted once per composite port, after all of its visualizers are handled.
        			compPort.repaint();
        		}
        	}
        }
        else
        {
        	JComponent port = screen.getSelectedPort();
        	if (port instanceof XpCompositePort)
        	{
        		XpCompositePort compPort = (XpCompositePort) port;
        		// Only the scene at the primary selected index is searched for selected ROIs,
        		// unlike all mode, which searches every visualizer's scene.
        		List roiList = compPort.getScene(compPort.getPrimarySelectedIndex()).getRois();
        		List annots = compPort.getUserAnnos();
        		Vector vec = new Vector();
        		for (int i = 0; i < roiList.size(); i++)
        		{
        			RoiActor ra = (RoiActor) roiList.get(i);
        			if (ra.isSelected())
        			{
        				vec.add(ra);
        			}
        		}
        		Vector annotVec = new Vector();
        		for (int i = 0; i < annots.size(); i++)
        		{
        			XpUserAnnotationModel annotModel = (XpUserAnnotationModel) annots.get(i);
        			if (annotModel.isSelected())
        			{
        				annotVec.add(annotModel);
        			}
        		}
        		// ROIs are removed before annotations, as in all mode.
        		Iterator it = vec.iterator();
        		while (it.hasNext())
        		{
        			compPort.remove((RoiActor) it.next());
        		}
        		it = annotVec.iterator();
        		while (it.hasNext())
        		{
        			compPort.remove((XpUserAnnotationModel) it.next());
        		}
        		// A selected port that is not composite gets no removal and no repaint.
        		compPort.repaint();
        	}
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwROIDeleteSelected> ");
        Tid.popTID();
    }
}
