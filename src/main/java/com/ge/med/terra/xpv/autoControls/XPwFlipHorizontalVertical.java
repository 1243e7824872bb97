/*
 * Flips the selected image port both horizontally and vertically through its PanZoomCapable in one
 * click. The button is enabled only while panelSeek finds such a capable for the current
 * selection. Capables are looked up through panelSeek by interface name. A click does nothing when
 * the port's CineCapable reports getCine() true or when no PanZoomCapable is found. Every exit
 * from the click pops the Tid pushed at its start.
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

public class XPwFlipHorizontalVertical extends JButton implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Created in the constructor and added as this button's ancestor listener, and it backs both
     * the enable check and the click handler.
     */
    AutoControlPanelSeek panelSeek = null;

    public XPwFlipHorizontalVertical() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        // The icon resource is resolved relative to XPwFlipVertical's class when the button is
        // constructed.
        this.setIcon(new ImageIcon(XPwFlipVertical.class.getResource(
            "/com/ge/med/terra/xpv/cuiIcons/horz-and-vert-flip.png")));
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
     * On each selection change, the enabled state tracks whether a PanZoomCapable lookup currently
     * returns non-null.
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
     * All three exits log End and pop the Tid pushed here, keeping the push and pop balanced. Any
     * further early return needs the same two calls.
     */
    void this_actionPerformed(ActionEvent e) {
        XPutil.getLogger().log(Level.FINEST,
                               "Start <XPwFlipHorizontal>  " + Tid.newTid());
        CineCapable cCap = (CineCapable)panelSeek.getCapable(
            "com.ge.med.idc.CineCapable");
        // The flip is skipped only when a cine capable exists and getCine() returns true, and with
        // no cine capable the flip proceeds.
        if (cCap != null && cCap.getCine()) {
          XPutil.getLogger().log(Level.FINEST, "End <XPwFlipHorizontal>");
          Tid.popTID();
          return;
        }
        PanZoomCapable capable = (PanZoomCapable)panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable");
        // The PanZoomCapable lookup runs again at click time and may now be null, even if
        // selectionChanged had enabled the button.
        if (capable == null) {
            XPutil.getLogger().log(Level.FINEST, "End <XPwFlipHorizontal>");
            Tid.popTID();
            return;
        }
        // Both flips are applied in turn to the same capable, so a single click produces a
        // horizontal and a vertical flip.
        capable.flipHorizontal();
        capable.flipVertical();
        XPutil.getLogger().log(Level.FINEST,
                               "End <XPwFlipHorizontal>");
        Tid.popTID();
    }

    public void setProperties(Properties props) {
        ;
    }
}
