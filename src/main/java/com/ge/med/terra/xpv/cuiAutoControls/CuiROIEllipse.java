/*
 * A toggle button that starts ellipse ROI drawing through an EllipseROIAction, and is enabled only
 * while the selected port offers ROICapable. The constructor registers an AutoControlPanelSeek as
 * ancestor listener, then installs the action as the button's Action. setScreen hands the screen
 * to that action, and selectionChanged re-checks ROI support each time the selected port changes.
 * The data, properties and control-area callbacks do nothing.
 */
package com.ge.med.terra.xpv.cuiAutoControls;

import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiActions.EllipseROIAction;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * The Class CuiROIEllipse.
 */
public class CuiROIEllipse extends JToggleButton implements CapableListener {
    
    /** The string resources. */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    
    /** The panel seek. */
    AutoControlPanelSeek panelSeek    = null;
    
    /** The ellipse action. */
    EllipseROIAction     ellipseAction = new EllipseROIAction();

    /**
     * Default constructor.
     */
    public CuiROIEllipse() {
        // panelSeek is created before jbInit, so the field is set before any later lookup in
        // selectionChanged; as an ancestor listener it is told when the button is added to or
        // removed from a component hierarchy.
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try {
            jbInit();
        }
        catch (Exception e) {
            // A failure in jbInit is only printed, so the button is still built but has no action
            // installed.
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
        // The lookup is by fully qualified interface name; a null result disables the button and
        // any other result enables it.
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
        // The screen goes straight to the action; the button keeps no reference to it.
        ellipseAction.setCapable(screen);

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
        // setAction makes the button take its text, icon, enabled state and click handling from
        // ellipseAction.
        this.setAction(ellipseAction);
    }
}
