/*
 * Draws a crosshair through (centerx_, centery_) over a 3D view and lets the user drag one line or
 * both to move a shared 3D cursor. mousePressed decides which axes follow the mouse. mouseDragged
 * drops positions outside the component or, when an engine is present, outside the volume's world
 * bounds. It then pushes the new RAS point to cursorModel_ when continuous update is on.
 * paintComponent recomputes the center from the model unless a drag is driving it, then draws a
 * shadowed crosshair or a blue fill.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpLog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

public class CrossHairCursor3DVc extends Cursor3DVc {
    /**
     * Distance in pixels within which a point counts as on a line. For example, with centerx_ 100,
     * x 104 hits the vertical line.
     */
    private static final int TOL = 5;
    private static final int CENTER_TOL = 20;


    boolean dragx;
    boolean dragy;

    /**
     * Returns false when disabled, or for a non-active instance when the cursor is out of the
     * object. Otherwise it hits anywhere super accepts or within TOL of either line.
     */
    public boolean contains(int x, int y) {
        boolean b = super.contains(x, y);
        if (!enabled_) {
            return false;
        }
        if (cursorModel_ == null || (!(activeVc == this) && cursorModel_.isOutOfObject())) {
            return false;
        } else {
            return b || Math.abs(x - centerx_) <= TOL || Math.abs(centery_ - y) <= TOL;
        }
    }


    public void mouseDragged(MouseEvent e) {
        // An axis that was not grabbed keeps its current coordinate, so grabbing only the vertical
        // line moves x alone.
        int cx = (dragx) ? e.getX() - offsetX_ : centerx_;
        int cy = (dragy) ? e.getY() - offsetY_ : centery_;

        if (cx < 0 || cx >= getWidth() || cy < 0 || cy >= getHeight())
            return;

        if (engine_ != null) {
            // Projects the display pixel at depth 0 to RAS through the engine's eye, look, up and
            // view height.
            double projectionRAS[] = com.ge.med.jnu.geom.GeomUtils.DisplayToRAS(new int[]{
                    cx, cy, 0
            }, engine_.getEyePoint(null), engine_.getLookPoint(null), engine_.getUp(null), engine_.getViewHeight(), getWidth(), getHeight(), new double[3]);
            double ulc[] = new double[3];
            double xside[] = new double[3];
            double yside[] = new double[3];
            double zside[] = new double[3];

            engine_.getWorldBounds(ulc, xside, yside, zside);

            if (!com.ge.med.jnu.geom.GeomUtils.isInsideVolume(ulc, xside, yside, zside, projectionRAS)) {
                return;
            }
        }


        // A null point means no object lies under the cursor. The model is flagged out of object,
        // but the crosshair still moves.
        CPoint pt = computeNewCursorPosition(cx, cy, e.getComponent().getWidth(), e.getComponent().getHeight());
        if (isContinuousUpdateEnabled()) {
            if (pt == null ) {

                XpLog.fine("Out of Object!!!!!!!!!!!");
                cursorModel_.setOutOfObject(true);
            } else {
                cursorModel_.setOutOfObject(false);
                cursorModel_.setPoint(new CPoint(pt.generateArray(), CPoint.RAS));
            }
        }

        // The center moves even when continuous update is off, so the lines follow the mouse while
        // the model stays put.
        centerx_ = cx;
        centery_ = cy;
        repaint();
    }

    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        if (super.contains(e.getX(), e.getY())) {
            dragx = true;
            dragy = true;
        } else {
            // Uses < TOL, while contains uses <=. So a press exactly TOL pixels from a line hits
            // the view but grabs neither axis.
            dragx = (Math.abs(e.getX() - centerx_) < TOL);
            dragy = (Math.abs(e.getY() - centery_) < TOL);
        }
    }


    public void paintComponent(Graphics graphics) {

        super.paintComponent(graphics);
        Graphics2D g2d = (Graphics2D) graphics;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_PURE);

        // While a drag is driving, the center set by mouseDragged is kept instead of being
        // recomputed from the model.
        if (!driving_ && !cursorModel_.isOutOfObject()) {
            compute(getWidth(), getHeight());
        }

        // A 3-pixel shadow band (halft 1, spanning center-1 to center+1) is drawn first, then a
        // 1-pixel line on top.
        int thickness = 3;
        int halft = thickness / 2;

        if ((driving_ || !cursorModel_.isOutOfObject()) || activeVc == this) {
            g2d.setColor(SHADOW_COLOR);
            g2d.fillRect(centerx_ - halft, 0, thickness, getHeight());
            g2d.fillRect(0, centery_ - halft, getWidth(), thickness);

            double tol = 0.1;
            // Uses the off-plane color when delta_.z squared exceeds 0.1 (|z| above about 0.316),
            // or when driving with continuous update off. The VOLUME style and then the
            // out-of-object check override it in turn.
            g2d.setColor(((Math.abs(delta_.z * delta_.z) > tol) || (!isContinuousUpdateEnabled() && driving_)) ? offPlaneCursorColor_ : getCursorColor());
            if (engine_ instanceof T3DRenderStyleCapable)
            {
                T3DRenderStyleCapable trc = (T3DRenderStyleCapable) engine_;
                if ("VOLUME".equals(trc.getRenderStyle())) {
                    g2d.setColor(getCursorColor());
                }
            }


            if (cursorModel_.isOutOfObject() && activeVc == this) {
                g2d.setColor(OOO_COLOR);
            }


            g2d.fillRect(centerx_ - 0, 0, 1, getHeight());
            g2d.fillRect(0, centery_ - 0, getWidth(), 1);
        } else if (!((driving_ || !cursorModel_.isOutOfObject()) || activeVc == this)) {
            // cursor is outside the object: fill the view in blue
            if (activeVc != this) {
                graphics.setColor(Color.BLUE);
                graphics.fillRect(0, 0, getWidth(), getHeight());
            }
        }
    }

    public CrossHairCursor3DVc(Cursor3DModel cursorModel, T3DCapable engine) {
        super(cursorModel, engine);
    }
}
