/*
 * A toggle button for rectangle ROI drawing, driven by a RectangleROIAction installed at the start
 * of the constructor; jbInit itself is empty. The constructor then registers an
 * AutoControlPanelSeek as ancestor listener. setScreen passes the screen to the action, and
 * selectionChanged enables the button only while the selected port offers ROICapable. The data,
 * properties and control-area callbacks do nothing.
 */
package com.ge.med.terra.xpv.cuiAutoControls;

import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiActions.RectangleROIAction;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * The Class CuiROIRectangle.
 */
public class CuiROIRectangle extends JToggleButton implements CapableListener {
    
    /** The string resources. */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    
    /** The panel seek. */
    AutoControlPanelSeek panelSeek = null;
    
    /** The rectangle action. */
    RectangleROIAction rectangleAction = new RectangleROIAction();

    /**
     * Default constructor.
     */
    public CuiROIRectangle() {
        // The action is set first, so the button takes its text, icon and click handling from it
        // before the panel-seek listener is attached; jbInit adds nothing after this.
        setAction(rectangleAction);
        // panelSeek is needed by selectionChanged, which looks up ROICapable through it.
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try {
            jbInit();
        }
        catch (Exception e) {
            // jbInit is empty, so this catch only matters if jbInit gains code.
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
        if (roiPort != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.base.CapableListener#setScreen(com.ge.med.terra.xpv.base.XPscreen)
     */
    public void setScreen(XPscreen screen) {
        // Every call writes a trace line to standard error before passing the screen on.
        System.err.println("#############################CuiROIRectangle.setScreen()");
        // The screen goes straight to the action; the button keeps no reference to it.
        rectangleAction.setCapable(screen);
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
    }
}
