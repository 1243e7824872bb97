/*
 * Applies the color map from XpImageLut.g3() when clicked, either to the selected image port or,
 * in all-ports mode, across the screen. isG3 reports whether the selected port's current map
 * matches that LUT. The port is found by asking panelSeek for a ColorMapCapable by interface name.
 * The screen kept by setScreen is read only on the all-ports path, so setScreen must have run with
 * a real screen before such a click.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.IndexColorModel;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwFilterG3 extends JButton implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Null until setScreen stores a value, and only the all-ports branch of a click dereferences
     * it.
     */
    XPscreen screen = null;
    /**
     * Built in the constructor and registered as this button's ancestor listener, and every
     * capable lookup in this class goes through it.
     */
    AutoControlPanelSeek panelSeek = null;

    public XPwFilterG3() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        // Any exception from jbInit is printed and swallowed, so the button may be left without
        // its text, tooltip or click handler.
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
        this.screen = screen;
    }

    public void setControlArea(XPcontrolArea area) {
        ;
    }

    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Apply_LUT-G3_Filter_"));
        this.setSelectedIcon(null);
        this.setText(res.getString("LUT-G3"));
        this.addActionListener(new ActionListener() {
                               public void actionPerformed(ActionEvent e) {
                                   this_actionPerformed(e);
                               }
                           });
    }

    void this_actionPerformed(ActionEvent e) {
        // A new Tid is pushed here and popped at the end of this method, bracketing the whole
        // color map change.
        XPutil.getLogger().log(Level.FINEST,
                               "Start <XPwFilterG3>  " + Tid.newTid());
        // The lookup can give null when no ColorMapCapable is found, in which case the click only
        // logs.
        ColorMapCapable CMPort = (ColorMapCapable)
                                 panelSeek.getCapable(
                                         "com.ge.med.idc.ColorMapCapable");

        if (CMPort != null) {
            IndexColorModel ind = XpImageLut.g3().getLUT();
            // Sizes an int array to the LUT's map size and fills it with packed RGB values, the
            // int form that setColorMap is given.
            int[] map = new int[ind.getMapSize()];
            ind.getRGBs(map);
            CMPort.setColorMap(map);

            // In all-ports mode only the looked-up port receives the new int map, while every
            // other ColorMapCapable port just gets the colorMap client property set to g3 and a
            // repaint. Otherwise the lookup result is cast to JComponent, so it must be one.
            if (panelSeek.isAll()) {
                JComponent[] ports = screen.getAllPorts();
                for (int i = 0; i < ports.length; i++) {
                    if (ports[i] instanceof ColorMapCapable) {
                        ports[i].putClientProperty("colorMap", "g3");
                        ports[i].repaint();
                    }
                }
            } else {
                ((JComponent)CMPort).putClientProperty("colorMap", "g3");
                CMPort.repaint();
            }
        }
        XPutil.getLogger().log(Level.FINEST,
                               "End <XPwFilterG3>");
        Tid.popTID();
    }

    /**
     * Returns true only when the selected port's map equals the G3 LUT entry for entry. No port, a
     * null map or a length mismatch gives false. For example, a 128-entry map against a 256-entry
     * LUT fails the length test before any entry is compared.
     */
    public boolean isG3() {
        ColorMapCapable CMPort = (ColorMapCapable)
                                 panelSeek.getCapable(
                                         "com.ge.med.idc.ColorMapCapable");
        if (CMPort != null) {
            int[] map = CMPort.getColorMap();
            if (map != null) {
                IndexColorModel ind = XpImageLut.g3().getLUT();
                int[] map1 = new int[ind.getMapSize()];
                ind.getRGBs(map1);
                if (map.length != map1.length) {
                    return false;
                } else {
                    // index advances in step with i, so entry i of the current map is checked
                    // against entry i of the LUT, and the first difference returns false.
                    int index = 0;
                    for (int i = 0; i < map.length; i++) {
                        if (map[i] != map1[index]) {
                            return false;
                        }
                        index++;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
