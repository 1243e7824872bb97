/*
 * Supplies a rotate cursor built from the rotationCursor.gif resource stored beside this class.
 */
package com.ge.med.cse.cvf.util;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
 * Default factory for various handles used by the CvViewers
 */
public class DefaultHandleFactory extends HandleFactory {

    @Override
    public Cursor getRotateHandleCursor() {
        Cursor c = null;
        try {
            final Image img = (new ImageIcon(DefaultHandleFactory.class.getResource("rotationCursor.gif"))).getImage();
            if (img != null) {
                // The hotspot uses half the image height for x and half the width for y; any
                // exception, such as the one raised for a missing resource, is printed and null is
                // returned.
                c = Toolkit.getDefaultToolkit().createCustomCursor(img,
                        new Point(img.getHeight(null) / 2, img.getWidth(null) / 2), "Rotate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }
}
