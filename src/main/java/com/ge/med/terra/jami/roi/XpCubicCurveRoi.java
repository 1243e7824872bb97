/*
 * Provides an editable cubic Bézier ROI whose geometry lives in a model curve in image
 * coordinates. A second curve, drawShape, is rebuilt in display coordinates from the model each
 * time it is requested. Four handles map in order to the first endpoint, first control point,
 * second control point and last endpoint. Dragging the whole ROI or one handle edits the model
 * curve and then calls syncModel. The curves are transient, so serialization writes the eight
 * coordinates explicitly and readObject rebuilds the curves, the shape model and the handles from
 * them.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class XpCubicCurveRoi
        extends XpStatisticsRoi
        implements Cloneable,
                   Serializable {

    private transient XpHandle _handle1,
                               _handle2,
                               _handle3,
                               _handle4;
    private transient CubicCurve2D drawShape;
    private transient CubicCurve2D modelShape;
    private transient Point2D tmpPoint1;

    public XpCubicCurveRoi(CubicCurve2D cc2d) {
        super(cc2d);
        drawShape = null;
        modelShape = null;
        _handle1 = null;
        _handle2 = null;
        _handle3 = null;
        _handle4 = null;
        tmpPoint1 = new Point2D.Double();
        // modelShape is the caller's curve itself, not a copy. drawShape is a separate clone so
        // that display-space updates never change the model coordinates.
        modelShape = cc2d;
        drawShape = (CubicCurve2D) cc2d.clone();
        createHandles();
    }

    public Object clone() {
        CubicCurve2D cc = (CubicCurve2D) getModelShape();
        // The curve is cloned so the new ROI's geometry can be edited without changing this one.
        CubicCurve2D clonecc = (CubicCurve2D)cc.clone();

        XpCubicCurveRoi ccr = new XpCubicCurveRoi(clonecc);
        copyObject(ccr);
        return ccr;
    }

    public final void render(XpVisualComponent vc,
                             Graphics2D g) {
        super.render(vc, g);
        XpHandle h = get(0);
        // The ROI id is drawn at handle 0, the first endpoint.
        drawRoiId(vc, g, h);
    }

    public Shape getDrawShape() {
        // drawShape is refreshed from the model on every call, and the same instance is returned
        // each time.
        updateDrawShape();
        return drawShape;
    }

    private void updateDrawShape() {
        CubicCurve2D cc2d = (CubicCurve2D) getModelShape();
        CubicCurve2D drs = drawShape;

        Point2D ep1 = cc2d.getP1();
        Point2D ep2 = cc2d.getP2();
        Point2D cp1 = cc2d.getCtrlP1();
        Point2D cp2 = cc2d.getCtrlP2();

        // tmpPoint1 is overwritten by each conversion, so its coordinates are copied out before
        // the next one.
        getDisplayPoint(ep1, tmpPoint1);
        double tx1 = tmpPoint1.getX();
        double ty1 = tmpPoint1.getY();

        getDisplayPoint(ep2, tmpPoint1);
        double tx2 = tmpPoint1.getX();
        double ty2 = tmpPoint1.getY();

        getDisplayPoint(cp1, tmpPoint1);
        double tcx1 = tmpPoint1.getX();
        double tcy1 = tmpPoint1.getY();

        getDisplayPoint(cp2, tmpPoint1);
        double tcx2 = tmpPoint1.getX();
        double tcy2 = tmpPoint1.getY();

        // setCurve takes its values in the order endpoint 1, control 1, control 2, endpoint 2.
        drs.setCurve(tx1, ty1, tcx1, tcy1, tcx2, tcy2, tx2, ty2);
    }

    protected final void dragMouse(CPoint drag) {
        CubicCurve2D cc2d = (CubicCurve2D) getModelShape();

        Point2D ep1 = cc2d.getP1();
        Point2D ep2 = cc2d.getP2();
        Point2D cp1 = cc2d.getCtrlP1();
        Point2D cp2 = cc2d.getCtrlP2();

        // All four points move by the same delta, so the curve keeps its form. CubicCurve2D
        // getters return new point objects, so the edits take effect only through the setCurve
        // call below.
        ep1.setLocation(ep1.getX() + drag.x, ep1.getY() + drag.y);
        ep2.setLocation(ep2.getX() + drag.x, ep2.getY() + drag.y);

        cp1.setLocation(cp1.getX() + drag.x, cp1.getY() + drag.y);
        cp2.setLocation(cp2.getX() + drag.x, cp2.getY() + drag.y);

        cc2d.setCurve(ep1, cp1, cp2, ep2);

        syncModel();
    }

    protected void updateHandles() {
        CubicCurve2D cc2d = (CubicCurve2D) getModelShape();

        Point2D ep1 = cc2d.getP1();
        Point2D ep2 = cc2d.getP2();
        Point2D cp1 = cc2d.getCtrlP1();
        Point2D cp2 = cc2d.getCtrlP2();

        get(0).setLocation(ep1);
        get(1).setLocation(cp1);
        get(2).setLocation(cp2);
        get(3).setLocation(ep2);
    }

    private void createHandles() {
        _handle1 = new XpHandle(this, 0, MouseEvent.BUTTON1_MASK);
        // Handles are added in this order so that get(0) to get(3) line up with updateHandles.
        add(_handle1);

        _handle2 = new XpHandle(this, 1, MouseEvent.BUTTON1_MASK);
        add(_handle2);

        _handle3 = new XpHandle(this, 2, MouseEvent.BUTTON1_MASK);
        add(_handle3);

        _handle4 = new XpHandle(this, 3, MouseEvent.BUTTON1_MASK);
        add(_handle4);

        _handle1.setFilled(false);
        _handle2.setFilled(false);
        _handle3.setFilled(false);
        _handle4.setFilled(false);
    }

    public void anchorDragged(MouseEvent e, CPoint drag, Object source) {
        XpHandle xph = (XpHandle) source;

        CubicCurve2D cc2d = (CubicCurve2D) getModelShape();

        Point2D ep1 = cc2d.getP1();
        Point2D ep2 = cc2d.getP2();
        Point2D cp1 = cc2d.getCtrlP1();
        Point2D cp2 = cc2d.getCtrlP2();

        // Only the point of the dragged handle moves. A source that matches none of the four
        // leaves the curve unchanged but still syncs and passes the event to the superclass.
        if (xph == _handle1) {
            ep1.setLocation(ep1.getX() + drag.x, ep1.getY() + drag.y);
            cc2d.setCurve(ep1, cp1, cp2, ep2);
        } else if (xph == _handle2) {
            cp1.setLocation(cp1.getX() + drag.x, cp1.getY() + drag.y);
            cc2d.setCurve(ep1, cp1, cp2, ep2);
        } else if (xph == _handle3) {
            cp2.setLocation(cp2.getX() + drag.x, cp2.getY() + drag.y);
            cc2d.setCurve(ep1, cp1, cp2, ep2);
        } else if (xph == _handle4) {
            ep2.setLocation(ep2.getX() + drag.x, ep2.getY() + drag.y);
            cc2d.setCurve(ep1, cp1, cp2, ep2);
        }

        syncModel();
        super.anchorDragged(e, drag, source);
    }

    /*
     * Returns a reference to a ComponentCreator, or null for an unknown id.
     */
    public static ComponentCreator getComponentCreator(int ccid) {
        if (ccid == 0) {
            // Only id 0 yields a creator.
            return new CubicCurveCreator();
        }
        return null;
    }

    private static class CubicCurveCreator extends XpRoiComponentCreator {
        public RoiActor getRoiActor(double x, double y) {
            int w = 100;
            int h = 50;

            // The default curve fills a 100 x 50 box anchored at (x, y). For example, at (0, 0) it
            // runs from (0, 0) through control points (25, 35) and (75, 15) to (98, 48).
            XpStatisticsRoi m =
                    new XpCubicCurveRoi(
                    new CubicCurve2D.Double(
                            x,
                    y,
                    x + (w / 4),
                    y + h - 15,
                    x + (w * 0.75),
                    y + 15,
                    x + w - 2,
                    y + h - 2));
            return m;
        }
    }

    public final GSPSGraphic gspsDescription() {
        // No GSPS graphic is produced for this ROI; callers get null.
        return null;
    }

    private void writeObject(ObjectOutputStream s)
    throws IOException {
        try {
            s.defaultWriteObject();

            // The eight coordinates are written in constructor argument order, and readObject
            // reads them back in the same order.
            s.writeDouble(modelShape.getX1());
            s.writeDouble(modelShape.getY1());
            s.writeDouble(modelShape.getCtrlX1());
            s.writeDouble(modelShape.getCtrlY1());
            s.writeDouble(modelShape.getCtrlX2());
            s.writeDouble(modelShape.getCtrlY2());
            s.writeDouble(modelShape.getX2());
            s.writeDouble(modelShape.getY2());
        }
        catch(IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    private void readObject(ObjectInputStream s)
    throws IOException {
        try {
            s.defaultReadObject();
            // Java evaluates the arguments left to right, so the reads match the write order.
            modelShape = new CubicCurve2D.Double(s.readDouble(),
                                                 s.readDouble(),
                                                 s.readDouble(),
                                                 s.readDouble(),
                                                 s.readDouble(),
                                                 s.readDouble(),
                                                 s.readDouble(),
                                                 s.readDouble());
            // A new RoiShapeModel is built here, so the restored ROI takes the next shape id and a
            // label equal to that id.
            setRoiShapeModel(new RoiShapeModel(modelShape));

            drawShape = (CubicCurve2D) modelShape.clone();
            tmpPoint1 = new Point2D.Double();

            createHandles();
        }
        catch(ClassNotFoundException ex) {
            ex.printStackTrace();
            // ClassNotFoundException is wrapped because this method declares only IOException.
            throw new IOException(ex);
        }
        catch(IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

}
