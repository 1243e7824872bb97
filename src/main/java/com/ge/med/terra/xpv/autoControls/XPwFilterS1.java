/*
 * Adds the image op returned by XpImageConvolution.S1() to the selected image port when clicked.
 * isS1 checks whether that port's op list holds exactly one op, named S1 when compared ignoring
 * case. The port is found through panelSeek as an ImageOpCapable, looked up by interface name, and
 * a click with no such port only logs. The CapableListener callbacks are all empty, so screen,
 * data and property updates do not affect this button.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.filter.XpImageConvolution;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwFilterS1 extends JButton implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Constructed along with the button and registered as its ancestor listener, and both the
     * click handler and isS1 query it.
     */
    AutoControlPanelSeek panelSeek = null;

    public XPwFilterS1() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        // An exception from jbInit is only printed, so construction completes even if the label,
        // tooltip or handler were not set.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setData(DMObject[] data) {
        ;
    }

    public void setProperties(Properties props) {
        ;
    }

    public void selectionChanged(JComponent from, JComponent to) {
        ;
    }

    public void setScreen(XPscreen screen) {
        ;
    }

    public void setControlArea(XPcontrolArea area) {
        ;
    }

    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Apply_CONV-S1_Filter_"));
        this.setText(res.getString("CONV-S1"));
        this.addActionListener(new ActionListener() {
                               public void actionPerformed(ActionEvent e) {
                                   this_actionPerformed(e);
                               }
                           });

    }

    void this_actionPerformed(ActionEvent e) {
        // Pushes a new Tid at the start of the click and pops it at the end, wrapping the
        // addImageOp call.
        XPutil.getLogger().log(Level.FINEST,
                               "Start <XPwFilterS1>  " + Tid.newTid());
        ImageOpCapable capable = (ImageOpCapable)
                                 panelSeek.getCapable(
                                         "com.ge.med.terra.jami.capable.ImageOpCapable");
        if (capable != null) {
            capable.addImageOp(XpImageConvolution.S1());
        }
        XPutil.getLogger().log(Level.FINEST,
                               "End <XPwFilterS1>");
        Tid.popTID();
    }

    /**
     * False when there is no capable, when the list is empty, or when it holds more than one op,
     * even if one of them is S1. A single op named s1 in any case returns true.
     */
    public boolean isS1() {
        ImageOpCapable capable = (ImageOpCapable)
                                 panelSeek.getCapable(
                                         "com.ge.med.terra.jami.capable.ImageOpCapable");
        if (capable == null) {
            return false;
        }
        java.util.List filters = capable.getImageOps();
        if (filters.size() != 1) {
            return false;
        }
        XpImageOp op = (XpImageOp) (filters.get(0));
        if (op.getImageOpName().equalsIgnoreCase("S1")) {
            return true;
        }
        return false;
    }
}
