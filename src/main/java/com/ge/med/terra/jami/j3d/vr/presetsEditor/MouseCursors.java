/*
 * Builds four mouse cursors on first request and caches each one in a static field, so later calls
 * return the same object. Two of them are standard resize cursors. The other two are custom
 * images: a white shape is drawn first and a black shape one pixel inside it, giving a vertical
 * shaft with half arrowheads at the top and bottom. The left variant puts the shaft on the image's
 * right side with the arrowheads pointing left, and the right variant mirrors that, each with its
 * hotspot on the shaft.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/* package */
class MouseCursors {

    private static Cursor leftUpDown;

    private static Cursor rightUpDown;

    private static Cursor centerUpDown;

    private static Cursor leftRight;

    public static Cursor makeLeftUpDown() {
        if (null != leftUpDown) {
            return leftUpDown;
        }
        Toolkit tk = Toolkit.getDefaultToolkit();
        // The platform may return a size other than the one asked for; shapes are drawn at fixed
        // coordinates and anything outside the image is clipped.
        Dimension d = tk.getBestCursorSize(10, 20);

        BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(6, 0, 3, 20);

        // Half arrowheads to the left of the shaft at its top and bottom, so the cursor sits to
        // the left of its hotspot.
        g.fillPolygon(new int[] {7, 0, 7}, new int[] {0, 7, 7}, 3);
        g.fillPolygon(new int[] {7, 7, 0}, new int[] {20, 13, 13}, 3);

        // The black core is inset one pixel from the white shapes, which leaves a white border
        // around it.
        g.setColor(Color.BLACK);
        g.fillRect(7, 1, 1, 18);

        g.fillPolygon(new int[] {7, 2, 7}, new int[] {1, 6, 6}, 3);
        g.fillPolygon(new int[] {7, 7, 2}, new int[] {19, 14, 14}, 3);

        // The hotspot at (7,10) is on the black shaft, halfway up.
        leftUpDown = tk.createCustomCursor(img, new Point(7, 10), "upDown");
        return leftUpDown;
    }

    public static Cursor makeLeftRightCursor() {
        if (null != leftRight) {
            return leftRight;
        }
        leftRight = new Cursor(Cursor.E_RESIZE_CURSOR);
        return leftRight;
    }

    public static Cursor makeCenterUpDown() {
        if (null != centerUpDown) {
            return centerUpDown;
        }
        centerUpDown = new Cursor(Cursor.N_RESIZE_CURSOR);
        return centerUpDown;
    }

    public static Cursor makeRightUpDown() {
        if (null != rightUpDown) {
            return rightUpDown;
        }
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension d = tk.getBestCursorSize(10, 20);
        BufferedImage img = new BufferedImage(d.width,d.height,
                                              BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        // Mirror of the left cursor: the shaft is at the image's left edge, the arrowheads extend
        // right, and the hotspot is at (0,10).
        g.fillRect(0,0,3,20);

        g.fillPolygon(new int[]{2,9,2}, new int[]{0,7,7},3);
        g.fillPolygon(new int[]{2,2,9}, new int[]{20,13,13},3);

        g.setColor(Color.BLACK);
        g.fillRect(1,1,1,18);

        g.fillPolygon(new int[]{2,7,2},new int[]{1,6,6},3);
        g.fillPolygon(new int[]{2,2,7},new int[]{19,14,14},3);

        rightUpDown = tk.createCustomCursor(img,new Point(0,10),"upDown");
        return rightUpDown;
    }
}
