/*
 * Flips the selected image port horizontally through its PanZoomCapable when clicked. The button
 * stays enabled only while panelSeek can find such a capable for the current selection. Every
 * lookup is by interface name through panelSeek. A click is ignored when the port's CineCapable
 * reports getCine() true, and also when no PanZoomCapable is found at click time. Each click
 * pushes a Tid and pops it on every exit.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwFlipHorizontal extends JButton implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Built in the constructor and registered as this button's ancestor listener, and it serves
     * both the enable check and the click handler.
     */
    AutoControlPanelSeek panelSeek = null;

    public XPwFlipHorizontal() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        // The icon resource is resolved through XPwFlipVertical's class at construction time,
        // before jbInit sets the tooltip and handler.
        this.setIcon(new ImageIcon(XPwFlipVertical.class.getResource(
                                           "/com/ge/med/terra/xpv/icons/icoflipvertical1.gif")));
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setData(DMObject[] data) {
        ;
    }

    public void setControlArea(XPcontrolArea area) {
        ;
    }

    /**
     * On each selection change, the enabled state follows whether a PanZoomCapable lookup
     * currently returns non-null.
     */
    public void selectionChanged(JComponent from, JComponent to) {
        PanZoomCapable capable = (PanZoomCapable)panelSeek.getCapable(
                                         "com.ge.med.idc.PanZoomCapable");
        if (capable != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    public void setScreen(XPscreen screen) {
        ;
    }

    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Flip_Horizontally_"));
        this.addActionListener(new ActionListener() {
                               public void actionPerformed(ActionEvent e) {
                                   this_actionPerformed(e);
                               }
                           });
    }

    /**
     * Each of the three exits logs End and pops the Tid pushed at the start, so the push and pop
     * stay paired. Any new early return must do the same.
     */
    void this_actionPerformed(ActionEvent e) {
        XPutil.getLogger().log(Level.FINEST,
                               "Start <XPwFlipHorizontal>  " + Tid.newTid());
        CineCapable cCap = (CineCapable)panelSeek.getCapable(
                                   "com.ge.med.idc.CineCapable");
        // With no cine capable the flip goes ahead, and it is blocked only when one exists and
        // getCine() is true.
        if ( cCap != null && cCap.getCine() ) {
          XPutil.getLogger().log(Level.FINEST, "End <XPwFlipHorizontal>");
          Tid.popTID();
          return;
        }
        PanZoomCapable capable = (PanZoomCapable)panelSeek.getCapable(
                                         "com.ge.med.idc.PanZoomCapable");
        // The PanZoomCapable lookup is repeated at click time and can return null even though the
        // enable check passed earlier.
        if (capable == null) {
            XPutil.getLogger().log(Level.FINEST, "End <XPwFlipHorizontal>");
            Tid.popTID();
            return;
        }
        capable.flipHorizontal();
        XPutil.getLogger().log(Level.FINEST,
                               "End <XPwFlipHorizontal>");
        Tid.popTID();
    }

    public void setProperties(Properties props) {
        ;
    }
}
