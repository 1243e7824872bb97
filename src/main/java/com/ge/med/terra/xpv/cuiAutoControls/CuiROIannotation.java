/*
 * A toggle button that, when clicked, gives the selected port's ROI support a user-annotation
 * creator from XpUserAnnotationModel, unless cine playback is running. The listener added in
 * jbInit routes clicks to this_actionPerformed, which looks up CineCapable and ROICapable through
 * the AutoControlPanelSeek registered in the constructor. Once a component is created, a creation
 * listener either reselects the button stored in the "LAST_MODE" client property or unselects this
 * one. selectionChanged enables the button only while an ROI-capable port is selected; setScreen
 * and setControlArea do nothing.
 */
package com.ge.med.terra.xpv.cuiAutoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * The Class CuiROIannotation.
 */
public class CuiROIannotation extends JToggleButton implements CapableListener {
    
    /** The string resources. */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    
    /** The panel seek. */
    AutoControlPanelSeek panelSeek = null;

    /**
     * Default constructor.
     */
    public CuiROIannotation() {
        // panelSeek must exist before any click or selection change, because both lookups go
        // through it.
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try {
            jbInit();
        }
        catch (Exception e) {
            // If jbInit fails, the error is only printed and the button may be left without its
            // click listener.
            e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs) {

    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.base.CapableListener#setProperties(java.util.Properties)
     */
    public void setProperties(Properties properties) {

    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.base.CapableListener#selectionChanged(javax.swing.JComponent, javax.swing.JComponent)
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort) {

        // A null ROICapable lookup disables the button; any other result enables it.
        ROICapable roiPort = (ROICapable) panelSeek.getCapable("com.ge.med.terra.jami.capable.ROICapable");
        if (roiPort != null)
            setEnabled(true);
        else
            setEnabled(false);
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.base.CapableListener#setScreen(com.ge.med.terra.xpv.base.XPscreen)
     */
    public void setScreen(XPscreen screen) {
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.base.CapableListener#setControlArea(com.ge.med.terra.xpv.base.XPcontrolArea)
     */
    public void setControlArea(XPcontrolArea ca) {
    }

    /**
     * Jb init.
     *
     * @throws Exception the exception
     */
    private void jbInit() throws Exception {
        // The tooltip comes from res under "Draw_User_Annotation_". A missing key makes getString
        // throw, so the action listener on the next line is never added; the constructor catches
        // and prints that error.
        this.setToolTipText(res.getString("Draw_User_Annotation_"));
        // Clicks are handled by this_actionPerformed and not by an installed Action.
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
    }

    /**
     * This_action performed.
     *
     * @param e the e
     */
    void this_actionPerformed(ActionEvent e) {
        // Tid.newTid() here is matched by Tid.popTID() on both exit paths: the early return while
        // cine runs, and the normal end.
        XPutil.getLogger().log(Level.FINEST, "Start <XPwROIAnnot> " + Tid.newTid());

        // While cine is running, the click only logs and returns; if no CineCapable is found, the
        // annotation creator is still installed.
        CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
        if (cinePort != null) {
            if (cinePort.getCine()) {
                XPutil.getLogger().log(Level.FINEST, "End <XPwROIAnnot> ");
                Tid.popTID();
                return;
            }
        }
        ROICapable rcPort = (ROICapable) panelSeek.getCapable("com.ge.med.terra.jami.capable.ROICapable");
        // With no ROI-capable port, nothing is installed, and the method just logs and pops the
        // Tid.
        if (rcPort != null) {
            ComponentCreator annot =  XpUserAnnotationModel.getComponentCreator(0);
            // After each created annotation, the button state is reset: the button saved under
            // "LAST_MODE" is selected again, or, if there is none, this toggle is unselected so it
            // does not stay pressed.
            annot.addComponentCreationListener(new ComponentCreationListener() {
                public void componentAddedNotification(ComponentCapable cc) {
                }
                public void componentCreationNotification(ComponentCapable cc) {
                    // If "LAST_MODE" is set, it must hold an AbstractButton, or the cast throws
                    // inside the creation callback.
                    Object o = CuiROIannotation.this.getClientProperty("LAST_MODE");
                    if (o != null )
                        ((AbstractButton)o).setSelected(true);
                    else
                        CuiROIannotation.this.setSelected(false);

                }
            });
            // The ROI port receives the annotation creator and is then repainted so the change
            // shows.
            rcPort.setComponentCreator(annot);
            rcPort.setComponentCreator(annot);
            
            rcPort.repaint();

        }
        XPutil.getLogger().log(Level.FINEST, "End <XPwROIAnnot> ");
        // This pop closes the Tid opened at the start of a click that reached the ROI step.
        Tid.popTID();
    }
}
