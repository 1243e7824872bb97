/*
 * Hosts an XPscreen in the centre of a BorderLayout panel with a replaceable ScreenHeader above
 * it. setProperties forwards the properties to the screen and, through the HeaderPanel key, can
 * swap the header for an instance of a named class or drop it; setDataSet passes a single DMObject
 * to whichever header is present.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;

public class XPdisplayArea extends JPanel {
    ScreenHeader hdr = new BasicHeader();
    XPscreen screen = new XPscreen();

    public XPscreen getScreen() {
        return screen;
    }

    public ScreenHeader getHeader() {
        return hdr;
    }

    public XPdisplayArea() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the stroke for the whole focused window, keyed by the action's NAME or by its toString
     * when NAME is unset, so two actions with the same name replace each other.
     */
    public void addKeyEventInputActionMap(KeyStroke stroke, Action action) {
        String name = (String) action.getValue(Action.NAME);
        if (name == null) {
            name = action.toString();
        }
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(stroke, name);
        getActionMap().put(name, action);
    }

    public void setDataSet(DMObject dmo) {
        if (hdr != null) {
            // The header takes an array, so the one object is wrapped in a one-element array.
            hdr.setData(new DMObject[]{dmo});
        }
    }

    public void setProperties(Properties properties) {
        screen.setProperties(properties);
        String hdrName = properties.getProperty("HeaderPanel");
        // The value "none" removes the header, and setDataSet then does nothing.
        if ("none".equals(hdrName)) {
            if (hdr != null) {
                this.remove(hdr);
            }
            hdr = null;
            return;
        }
        try {
            // The new header is built before the old one is removed, so a class that fails to load
            // or instantiate leaves the current header in place.
            if (hdrName != null) {
                Class c = Class.forName(hdrName);
                ScreenHeader tmp = (ScreenHeader) c.newInstance();
                if (hdr != null) {
                    remove(hdr);
                    hdr = null;
                }
                hdr = tmp;
                add(hdr, BorderLayout.NORTH);
            } else {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        hdr.setProperties(properties);
    }

    public static void main(String[] args) {
        XPdisplayArea a = new XPdisplayArea();
        JWindow w = new JWindow();
        w.getContentPane().add(a);
        w.setBounds(100, 100, 512, 512);
        w.setVisible(true);
        w.validate();
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        this.add(screen, BorderLayout.CENTER);
        this.add(hdr, BorderLayout.NORTH);
    }
}
