/*
 * A row/column button that binds itself to the RowColCapable of whichever port is selected on its
 * screen. setScreen stores the screen and, if its selected port is Capable, binds to that port.
 * selectionChanged repeats the lookup on each selection change, but, unlike setScreen, clears the
 * binding with null when there is no screen or the port is not Capable. The overridden setCapable
 * finds the RowColCapable by interface name and passes it, or null, to setRowColumnCapable of
 * RowColumnButton.
 */
package com.ge.med.terra.xpv.cuiAutoControls;

import com.ge.med.idc.Capable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.RowColumnButton;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * The Class RowColumnControl.
 */
public class RowColumnControl extends RowColumnButton implements CapableListener, PlasmaControl {
    
    /** The string resources. */
    static ResourceBundle       res      = AutoControlResources.STRING_RESOURCES;

    /** The panel seek. */
    AutoControlPanelSeek        panelSeek = null;

    
    /**
     * This is the screen from the last setScreen call; while it is null, selectionChanged always
     * clears the binding.
     */
    private XPscreen screen;
    /**
     * Default constructor.
     */
    public RowColumnControl() {
        // panelSeek is registered as ancestor listener as in the other controls, but the selection
        // logic here reads the stored screen instead.
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try {
            jbInit();
        } catch (Exception e) {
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
        // The oldPort and newPort arguments are ignored; the current selection is read again from
        // the stored screen.
        if (screen != null) {
            if (screen.getSelectedPort() instanceof Capable) {
                setCapable((Capable) screen.getSelectedPort());
            } else
                setCapable(null);
        }else
            setCapable(null);
   
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.base.CapableListener#setScreen(com.ge.med.terra.xpv.base.XPscreen)
     */
    public void setScreen(XPscreen screen) {
        // If the selected port is not Capable, or the screen is null, the previous binding stays
        // until the next selectionChanged.
        this.screen = screen;
        if (screen != null) {
            if (screen.getSelectedPort() instanceof Capable) {
                setCapable((Capable) screen.getSelectedPort());
            }
        }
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
    
    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.ui.RowColumnButton#setCapable(com.ge.med.idc.Capable)
     */
    public void setCapable(Capable capable) {
        // A null capable clears the row/column binding.
        if (capable != null) {
            // Whatever getCapable returns, including null, is passed on unchanged; any result that
            // is not a RowColCapable fails this cast.
            RowColCapable rcc = (RowColCapable) capable.getCapable("com.ge.med.idc.RowColCapable");
            setRowColumnCapable(rcc);
        } else 
            setRowColumnCapable(null);
    }
}
