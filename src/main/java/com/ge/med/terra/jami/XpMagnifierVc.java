/*
 * Draws a magnifying lens over another image view while the mouse is held down. A press records
 * the point and drops any old snapshot. The next paint copies the source's image component into an
 * offscreen image, and every paint scales the part of that copy under the point into the lens box.
 * Drags only move the point, and a release clears both.
 */
package com.ge.med.terra.jami;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.event.MouseInputAdapter;

/**
 * A magnifying lens over an image view: while the mouse is pressed it shows, in a box of the
 * given size centred on the mouse, the view under it enlarged twice.
 */
public class XpMagnifierVc extends XpVisualComponent {
    private static final double MAGNIFICATION = 2.0;

    private final XpMedicalImage2DVc source;
    private final double lensWidth;
    private final double lensHeight;
    private Point point = null;
    /**
     * Offscreen copy of the image component, taken on the first paint after a press and redrawn
     * only if that component's size changes; the lens magnifies this still copy, not the live
     * view.
     */
    private BufferedImage snapshot = null;

    public XpMagnifierVc(XpMedicalImage2DVc source, double width, double height) {
        this.source = source;
        this.lensWidth = width;
        this.lensHeight = height;
        setOpaque(false);
        MouseInputAdapter mia = new MouseInputAdapter() {
            public void mousePressed(MouseEvent e) {
                snapshot = null;
                point = e.getPoint();
                repaint();
            }

            public void mouseDragged(MouseEvent e) {
                point = e.getPoint();
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                point = null;
                snapshot = null;
                repaint();
            }
        };
        addMouseListener(mia);
        addMouseMotionListener(mia);
    }

    /**
     * The lens takes no mouse events of its own; they reach it through its controller.
     */
    public boolean contains(int x, int y) {
        return false;
    }

    public void paintComponent(Graphics g) {
        if (point == null) {
            return;
        }
        XpImage2DVc ivc = source.getImageVc();
        int w = ivc.getWidth();
        int h = ivc.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (snapshot == null || snapshot.getWidth() != w || snapshot.getHeight() != h) {
            // TYPE_INT_RGB has no alpha and starts black, so parts of the view that paint nothing
            // come out black.
            snapshot = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D sg = snapshot.createGraphics();
            ivc.paint(sg);
            sg.dispose();
        }
        int lw = (int) lensWidth;
        int lh = (int) lensHeight;
        // The lens is centred on the mouse, and the source box is the lens size divided by
        // MAGNIFICATION around the same point, used directly as snapshot coordinates. For example,
        // a 200 by 100 lens at (300, 150) covers (200, 100)-(400, 200) and shows the source (250,
        // 125)-(350, 175) at twice its size.
        int x0 = point.x - lw / 2;
        int y0 = point.y - lh / 2;
        double sw = lensWidth / MAGNIFICATION;
        double sh = lensHeight / MAGNIFICATION;
        int sx = (int) (point.x - sw / 2);
        int sy = (int) (point.y - sh / 2);
        // Working on a copy keeps the hint and clip off the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.setClip(x0, y0, lw, lh);
        g2.setColor(Color.black);
        g2.fillRect(x0, y0, lw, lh);
        g2.drawImage(snapshot, x0, y0, x0 + lw, y0 + lh, sx, sy, (int) (sx + sw), (int) (sy + sh), null);
        g2.setClip(null);
        g2.setColor(Color.yellow);
        // One pixel less keeps the border inside the lens box.
        g2.drawRect(x0, y0, lw - 1, lh - 1);
        g2.dispose();
    }
}
