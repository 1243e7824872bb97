/*
 * Models an angled-trapezoid measurement region from four draggable corners A, B, C and D, where
 * AD is the base; the stored path also holds E and F, the feet of the perpendiculars from B and C
 * onto AD. Geometry is worked in a frame with origin A rotated by a_alpha (basicToInternal and
 * internalToBasic), where x runs along AD, so ordering rules become simple comparisons of x.
 * Handle drags flow through anchorDragged, which moves the raw point, then resizeTAGT to restore
 * the shape rules, then syncModel; whole-shape drags flow through dragMouse and translate.
 * generateDrawPolygon rebuilds the model path, the display path and the bounding box that
 * containsROI tests against, and the reported length is the E–F distance scaled by pixel size.
 */
package com.ge.med.terra.jami.roi.aw;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpHandleVc;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.roi.RoiShapeModel;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Angled Trapezoid ROI
 */
public class XpTAGTRoi extends XpStatisticsRoi implements Cloneable, Serializable {

    /**
     * Tolerance from drawn lines for hit testing.
     */
    private static int LINE_SENSITIVITY = 4;

    static {
        // An optional property overrides the hit tolerance; a missing value keeps 4, a zero or
        // negative value falls back to 4, and a non-numeric value makes Integer.parseInt throw
        // during class initialisation.
        String ls = XpPropertiesManager.getProperty("jami.roi.polygon.linesensitivity");
        int ils = LINE_SENSITIVITY;
        if (ls != null) {
            ils = Integer.parseInt(ls);
            if (ils <= 0) {
                ils = LINE_SENSITIVITY;
            }
        }
        LINE_SENSITIVITY = ils;
    }
    /**
     * transient representation of the polygon in model coordinates
     */
    private transient GeneralPath polygon = null;
    // transient members - need to be 'synced' with model
    private transient GeneralPath drawPolygon = new GeneralPath();
    /**
     * Ordered vertex list A, E, B, E, F, C, F, D (indices 0 to 7), with handles at 0, 2, 5 and 7;
     * after init, indices 1 and 3 hold the same E object and 4 and 6 the same F object.
     */
    private transient List points = new ArrayList();
    /**
     * One scratch target per point for translate, so every move is computed before any point is
     * changed.
     */
    private transient List txpoints = new ArrayList();
    /**
     * Reusable scratch points: tmpPoint1 receives display conversions, containsTemp the hit-test
     * image position, and clipPt the results of clipPoint.
     */
    private transient Point2D tmpPoint1 = new Point2D.Double();
    private transient Point2D containsTemp = new Point2D.Double();
    private transient Point2D clipPt = new Point2D.Double();
    /**
     * Points kept for hit testing, built by generateModelPolygon; it holds the same Point2D
     * objects that points held at that time.
     */
    private transient List approxPts = new ArrayList();
    // cached image values for speeding up the 'contains' test
    private double minX = 0;
    /**
     * Model-space bounding box, refreshed by each generateDrawPolygon run and read by containsROI.
     */
    private double maxX = 0;
    private double minY = 0;
    private double maxY = 0;
    // cache values used on drag and for drawing the ROI id
    private transient Point2D accumPoint = new Point2D.Double();
    /**
     * accumPoint holds the unclipped handle position summed from drag deltas since the press;
     * firstPtOffset is the ROI id position, 4 right of and 2 above the first point on screen.
     */
    private transient Point2D firstPtOffset = new Point2D.Double();

    /**
     * When true and there are more than two points, both paths are closed and hit testing also
     * checks the last-to-first segment; it starts false.
     */
    private boolean closed = false;
    private boolean idealMetrics = true;
    private boolean doHandles = true;
    /**
     * Indices into points of B and C, used when resizeTAGT replaces those entries.
     */
    private static int SecondHandle = 2; // index of 2nd handle on TAGT ROI
    private static int ThirdHandle = 5;  // index of 3rd handle on TAGT
    /**
     * Angle in radians of the base A→D, defining the internal frame; init and every
     * calculateEFfromABCD call rewrite it.
     */
    private double a_alpha = 0.0;

    /**
     * Construct Angled trapezoid ROI from corners of bounding rect
     *
     * @param x1 left x coordinate
     * @param y1 upper y coordinate
     * @param x2 right x coordinate
     * @param y2 lower y coordinate
     */
    public XpTAGTRoi(double x1, double y1, double x2, double y2, boolean imageRelated) {
        // A and D take the bottom corners and B and C sit 30% in from each side at the top; with
        // (0, 0, 20, 20) this gives A(0,20), B(6,0), C(14,0), D(20,20).
        super(new GeneralPath());

        // calc points to create
        Point2D.Double pA = new Point2D.Double(x1, y2); // bottom left
        Point2D.Double pB = new Point2D.Double(x1 + ((x2 - x1) * 0.3), y1); // upper left
        Point2D.Double pC = new Point2D.Double(x2 - ((x2 - x1) * 0.3), y1); // upper right
        Point2D.Double pD = new Point2D.Double(x2, y2); // bottom right
        init(pA, pB, pC, pD);
    }

    /**
     * Initialize XpTAGTRoi.
     */
    private void init(Point2D ppA, Point2D ppB, Point2D ppC, Point2D ppD) {

        Point2D pA = ppA;
        Point2D pB = ppB;
        Point2D pC = ppC;
        Point2D pD = ppD;

        Point2D.Double qB = new Point2D.Double(0, 0);
        Point2D.Double qC = new Point2D.Double(0, 0);
        Point2D.Double qD = new Point2D.Double(0, 0);
        // In the frame with origin A and x along AD, the checks below force 0 ≤ x(B) ≤ x(C) ≤
        // x(D); each offending corner is moved along x only, so its perpendicular offset is kept,
        // and internalToBasic writes it back into the caller's point.
        a_alpha = Math.atan2((pD.getY() - pA.getY()), (pD.getX() - pA.getX()));
        basicToInternal(pA, a_alpha, pB, qB);
        basicToInternal(pA, a_alpha, pC, qC);
        basicToInternal(pA, a_alpha, pD, qD);

        if (qB.getX() < 0) {
            qB.x = 0;
            internalToBasic(pA, a_alpha, pB, qB);
        }
        // check whether the upper right corner is 'behind' the upper left corner
        if (qC.getX() < qB.getX()) {
            qC.x = qB.getX();
            internalToBasic(pA, a_alpha, pC, qC);
        }
        // check whether the lower right corner is 'behind' the upper right corner
        if (qD.getX() < qC.getX()) {
            qD.x = qC.getX();
            internalToBasic(pA, a_alpha, pD, qD);
        }

        // Fills E and F as projections of B and C onto AD; this call also sets a_alpha.
        Point2D.Double pE = new Point2D.Double(0, 0);
        Point2D.Double pF = new Point2D.Double(0, 0);
        calculateEFfromABCD(pA, pB, pC, pD, pE, pF, a_alpha);

        // Path order A→E→B→E→F→C→F→D draws the base plus the perpendiculars from E up to B and
        // from F up to C; for the constructor example E is (6,20) and F is (14,20).
        Point2D[] pts = new Point2D[8];
        pts[0] = pA;
        pts[1] = pE;
        pts[2] = pB;
        pts[3] = pE;
        pts[4] = pF;
        pts[5] = pC;
        pts[6] = pF;
        pts[7] = pD;

        // polygon is the model shape object itself, so both generate methods edit the model shape
        // in place.
        polygon = (GeneralPath) getModelShape();
        setCalcPixelStats(true);

        if (pts.length > 0) {
            for (int i = 0; i < pts.length; i++) {
                points.add(pts[i]);
                txpoints.add(new Point2D.Double());
                // add 4 handles at A, B, C, D
                if ((i == 0) || (i == 2) || (i == 5) || (i == 7)) {
                    XpHandle handle = new XpHandle(this, i, MouseEvent.BUTTON1_MASK);
                    handle.setFilled(false);
                    add(handle);
                }
            }
            generateModelPolygon();
        }

    } // end of init method

    @Override
    protected void updateHandles() {
        // Handle container positions 0 to 3 map to points 0, 2, 5 and 7; this relies on handles
        // being added in that order, as init and readObject do.
        int len = points.size();
        int handleIndex = 0;
        for (int i = 0; i < len; i++) {
            if ((i == 0) || (i == 2) || (i == 5) || (i == 7)) {
                XpHandle h = get(handleIndex);
                Point2D p = (Point2D) points.get(i);
                h.setLocation(p);
                handleIndex++; // increment handle count
            }
        }
    }

    /**
     * Transformation of X-Y coordinates (Basic -> Internal).
     */
    public static void basicToInternal(Point2D pA,
            double alpha,
            Point2D pP,
            Point2D qP) {

        // Shifts by −A then rotates by −alpha, so x is the distance along AD and y the
        // perpendicular offset; A(0,20), alpha 0, P(6,0) gives (6,−20). The result goes into qP.
        qP.setLocation(Math.cos(alpha) * (pP.getX() - pA.getX()) + Math.sin(alpha) * (pP.getY() - pA.getY()),
                Math.cos(alpha) * (pP.getY() - pA.getY()) - Math.sin(alpha) * (pP.getX() - pA.getX()));
    }

    /**
     * Transformation of X-Y coordinates (Internal -> Basic).
     */
    public void internalToBasic(Point2D pA,
            double alpha,
            Point2D pP,
            Point2D qP) {
        // Inverse of basicToInternal, but the output is the third argument pP, built from internal
        // point qP; callers pass existing corner objects to update them in place.
        pP.setLocation(pA.getX() + Math.cos(alpha) * qP.getX() - Math.sin(alpha) * qP.getY(),
                pA.getY() + Math.sin(alpha) * qP.getX() + Math.cos(alpha) * qP.getY());

    }

    /**
     * Geometrical Calculation: Find E(alpha) & F(alpha) for given A, B, C, D.
     */
    public void calculateEFfromABCD(Point2D A,
            Point2D B,
            Point2D C,
            Point2D D,
            Point2D E,
            Point2D F,
            double angle) {

        // E and F are the orthogonal projections of B and C on line AD, A + ((P−A)·d/|d|²)·d with
        // d = D−A, expanded over N2 = |d|². Example A(0,20), D(20,20), B(6,0): N2 = 400, ex =
        // 400·6/400 = 6, ey = 400·20/400 = 20, so E = (6,20).
        double dx = D.getX() - A.getX();
        double dy = D.getY() - A.getY();
        double dx2 = dx * dx;
        double dy2 = dy * dy;
        double dxdy = dx * dy;
        double N2 = dx2 + dy2;

        // Coincident A and D give N2 of zero; E and F then keep the values they came in with and
        // a_alpha becomes 0.
        if (N2 != 0) {
            double ex = (dx2 * B.getX() + dy2 * A.getX() + dxdy * (B.getY() - A.getY())) / N2;
            double ey = (dx2 * A.getY() + dy2 * B.getY() + dxdy * (B.getX() - A.getX())) / N2;
            E.setLocation(ex, ey);

            double fx = (dx2 * C.getX() + dy2 * A.getX() + dxdy * (C.getY() - A.getY())) / N2;
            double fy = (dx2 * A.getY() + dy2 * C.getY() + dxdy * (C.getX() - A.getX())) / N2;
            F.setLocation(fx, fy);

            angle = Math.atan2(dy, dx);
        } else {
            E = A;
            F = D;
            angle = 0;
        }

        // The incoming angle argument is overwritten in both branches, so a_alpha ends as the A→D
        // direction, or 0.
        a_alpha = angle;
    }

    /**
     * Apply Resize of AGT.
     * <p>
     * @param a_draggingHandle: index of corner H that is started to be dragged.
     */
    public void resizeTAGT(int a_draggingHandle) {

        // anchorDragged has already moved the dragged point in place before this runs, so pA to pD
        // include the new mouse position; each case then repairs the other corners.
        Point2D pA = (Point2D) points.get(0);
        Point2D pB = (Point2D) points.get(2);
        Point2D pC = (Point2D) points.get(5);
        Point2D pD = (Point2D) points.get(7);

        Point2D.Double qB = new Point2D.Double(0, 0);
        Point2D.Double qC = new Point2D.Double(0, 0);
        Point2D qD = new Point2D.Double(0, 0);

        Point2D pAnew = pA;
        Point2D pBnew = pB;
        Point2D pCnew = pC;
        Point2D pDnew = pD;

        // These internal coordinates use the angle from the last calculateEFfromABCD, so they
        // describe the corners relative to the base as it was before this drag.
        basicToInternal(pA, a_alpha, pB, qB);
        basicToInternal(pA, a_alpha, pC, qC);
        basicToInternal(pA, a_alpha, pD, qD);

        switch (a_draggingHandle) {
            case 0:
                /* If point A is dragged:
                 * - Point A will point to new position derived from user mouse input [pAnew]
                 * - B and C will be corrected accordingly, so that [AD] keeps parallel to [BC].
                 * - Point D keeps its position
                 */
                Point2D pAtmp = (Point2D) points.get(0);
                Point2D.Double qBnew = qB;
                Point2D.Double qCnew = qC;
                Point2D.Double qDnew = new Point2D.Double(0, 0);
                double alphaNew = Math.atan2((pDnew.getY() - pAtmp.getY()), (pDnew.getX() - pAtmp.getX()));
                basicToInternal(pAtmp, alphaNew, pD, qDnew);
                // delta is the change in D's distance along the axis; shifting B and C by it keeps
                // their along-axis distance to D and their perpendicular offsets. Example: D was
                // 20 along the axis and is now 25, so B at 6 moves to 11.
                double delta = qDnew.getX() - qD.getX();
                qBnew.x = qB.getX() + delta;
                qCnew.x = qC.getX() + delta;

                // If B would land behind A, B and C stay as they were, while A keeps the moved
                // position already stored.
                if (qBnew.getX() < 0) { // B would fall behind A
                    break;

                }
                pAnew = pAtmp;
                internalToBasic(pAtmp, alphaNew, pBnew, qBnew);
                internalToBasic(pAtmp, alphaNew, pCnew, qCnew);
                points.set(SecondHandle, pBnew);
                points.set(ThirdHandle, pCnew);
                break;
            case 2:
                /* If point B is dragged:
                 * - Point B will point to new position derived from user mouse input [pBnew]
                 * - B is kept between A and C along [AD].
                 */
                pBnew = (Point2D) points.get(2);
                // Example: with C at 14 along the axis, a B dragged to 17 is pulled back to 14 and
                // one dragged to −3 is set to 0; its perpendicular offset stays free.
                qBnew = new Point2D.Double(0, 0);
                basicToInternal(pA, a_alpha, pBnew, qBnew);
                if (qBnew.x < 0) { // cannot be less than point-A
                    qBnew.x = 0;
                }
                if (qBnew.x > qC.getX()) {
                    qBnew.x = qC.getX();
                }
                internalToBasic(pA, a_alpha, pBnew, qBnew);
                break;
            case 5:
                /* If point C is dragged:
                 * - Point C will point to new position derived from user mouse input [pCnew]
                 * - C is kept between B and D along [AD].
                 */
                pCnew = (Point2D) points.get(5);
                // Same clamp as for B, with B and D as the bounds along the axis.
                qCnew = new Point2D.Double(0, 0);
                basicToInternal(pA, a_alpha, pCnew, qCnew);
                if (qCnew.x < qB.getX()) { // C cannot be less than B
                    qCnew.x = qB.getX();
                }
                if (qCnew.x > qD.getX()) {
                    qCnew.x = qD.getX();
                }
                internalToBasic(pA, a_alpha, pCnew, qCnew);
                break;
            case 7:
                /* If point D is dragged:
                 * - Point D will point to new position derived from user mouse input [pDnew]
                 * - A is unchanged
                 * - B & C are corrected so that [AD] keeps parallel to [BC].
                 */
                pDnew = (Point2D) points.get(7);
                qDnew = new Point2D.Double(0, 0);
                // D sets a new base angle; D is kept at or beyond C along the axis, and B and C
                // are rebuilt from their old internal coordinates in the new frame, so they rotate
                // with the base around A.
                alphaNew = Math.atan2((pDnew.getY() - pAnew.getY()), (pDnew.getX() - pAnew.getX()));
                basicToInternal(pA, alphaNew, pDnew, qDnew);

                if (qDnew.x < qC.getX()) {          // D cannot be less than C
                    qDnew.x = qC.getX();
                }
                internalToBasic(pA, alphaNew, pDnew, qDnew);
                internalToBasic(pA, alphaNew, pBnew, qB);
                internalToBasic(pA, alphaNew, pCnew, qC);
                points.set(SecondHandle, pBnew);
                points.set(ThirdHandle, pCnew);
                break;
            default:
                break;
        }

        // Written back for every case; in several cases these are the same objects already in the
        // list.
        points.set(0, pAnew);
        points.set(2, pBnew);
        points.set(5, pCnew);
        points.set(7, pDnew);
        // Also correct intermediate points, representing the projected foot of normals through B and C to AD.
        Point2D.Double pEnew = new Point2D.Double(0, 0);
        Point2D.Double pFnew = new Point2D.Double(0, 0);

        // Recomputes E and F from the final corners and sets a_alpha to the new base angle used by
        // the next resize; E is stored at 1 and 3 and F at 4 and 6 as shared objects.
        calculateEFfromABCD(pAnew, pBnew, pCnew, pDnew, pEnew, pFnew, a_alpha);
        points.set(3, pEnew);
        points.set(4, pFnew);
        points.set(1, pEnew);
        points.set(6, pFnew);

    } // end of resizeTAGT method

    @Override
    protected void copyObject(Object o) {
        // The base class copies its own state first; this adds the three flags.
        XpTAGTRoi pr = (XpTAGTRoi) o;
        super.copyObject(pr);
        pr.closed = closed;
        pr.idealMetrics = idealMetrics;
        pr.doHandles = doHandles;
    }

    /**
     * Overriden to generate a fixed drawPolygon of points.
     */
    @Override
    public final Shape getDrawShape() {
        // Rebuilt on each call so it follows the current points and display mapping; this also
        // refreshes the model path, the bounding box and the label position.
        generateDrawPolygon();
        return drawPolygon;
    }

    @Override
    public final String createRoiStatLabel(XpPixelStatistics ps) {

        // The pixel statistics are not used; the label shows only the E–F length in the form '<ROI
        // label>: distance <length> mm'.
        double distance = getLength();

        points.size();

        String roiStat = getRoiLabel() + ": ";
        roiStat += "distance " + statFormat0(distance) + " mm";
        return roiStat;
    }

    @Override
    public final void render(XpVisualComponent vc, Graphics2D g) {

        super.render(vc, g);
        // The id is drawn at firstPtOffset, which holds the value from the latest
        // generateDrawPolygon run.
        g.setColor(XpHandleVc.getHandleColor());
        drawRoiId(g, firstPtOffset.getX(), firstPtOffset.getY());
    }

    public final Point2D getPoint(int i) {
        return (Point2D) points.get(i);
    }

    public final int getNumPoints() {
        return points.size();
    }

    /**
     * Generate the 'model coordinates' polygon.
     */
    private final void generateModelPolygon() {
        // Rebuilds the model path and approxPts from points. With fewer than 100 points every
        // point is kept, so all eight vertices of this ROI are; larger lists keep a point only
        // when it lies more than √6 (about 2.45) units from the last kept one.
        polygon.reset();
        approxPts.clear();
        int nPts = points.size();

        if (nPts > 0) {
            Point2D p = (Point2D) points.get(0);
            Point2D prev = p;
            approxPts.add(p);
            float x = (float) p.getX();
            float y = (float) p.getY();
            polygon.moveTo(x, y);

            for (int i = 1; i < nPts; i++) {
                p = (Point2D) points.get(i);
                x = (float) p.getX();
                y = (float) p.getY();
                polygon.lineTo(x, y);

                double distance = p.distanceSq(prev);

                if ((distance > 6) || (nPts < 100)) {
                    approxPts.add(p);
                    prev = p;
                }
            }

            if (closed && (nPts > 2)) {
                polygon.closePath();
            }
        }
    }

    /**
     * Generate the 'device coordinates' drawPolygon.
     */
    private final void generateDrawPolygon() {
        // Builds the model path and the display path in one pass, converting each point with
        // getDisplayPoint.
        polygon.reset();
        drawPolygon.reset();
        int nPts = points.size();

        if (nPts > 0) {
            Point2D p = (Point2D) points.get(0);
            float x = (float) p.getX();
            float y = (float) p.getY();
            getDisplayPoint(p, tmpPoint1);
            float t_x = (float) tmpPoint1.getX();
            float t_y = (float) tmpPoint1.getY();
            polygon.moveTo(x, y);
            drawPolygon.moveTo(t_x, t_y);
            // set the ROI id draw point from the first point
            firstPtOffset.setLocation(t_x + 4.0F, t_y - 2.0F);
            // Bounds start at the first point and grow with each later one; containsROI depends on
            // them.
            minX = maxX = x;
            minY = maxY = y;

            for (int i = 1; i < nPts; i++) {
                p = (Point2D) points.get(i);
                x = (float) p.getX();
                y = (float) p.getY();
                getDisplayPoint(p, tmpPoint1);
                t_x = (float) tmpPoint1.getX();
                t_y = (float) tmpPoint1.getY();
                polygon.lineTo(x, y);
                drawPolygon.lineTo(t_x, t_y);

                if (x < minX) {
                    minX = x;
                }
                if (x > maxX) {
                    maxX = x;
                }
                if (y < minY) {
                    minY = y;
                }
                if (y > maxY) {
                    maxY = y;
                }
            }

            if (closed && (nPts > 2)) {
                polygon.closePath();
                drawPolygon.closePath();
            }
        }
    }

    @Override
    public void anchorPressed(MouseEvent e, Object source) {
        super.anchorPressed(e, source);
        XpHandle xph = (XpHandle) source;
        // Starts accumulation from the pressed handle's point so later drag deltas are summed from
        // there.
        int i = xph.getAnchorPointIndex();
        Point2D p = (Point2D) points.get(i);
        accumPoint.setLocation(p);
    }

    @Override
    public void anchorDragged(MouseEvent e, CPoint drag, Object source) {

        super.anchorDragged(e, drag, source);

        XpHandle xph = (XpHandle) source;
        int i = xph.getAnchorPointIndex();
        Point2D p = (Point2D) points.get(i);
        // Deltas are summed unclipped; the point moves only while the summed position lies inside
        // the clip area, so it halts at the border and catches up once the cursor comes back
        // inside.
        accumPoint.setLocation(accumPoint.getX() + drag.x, accumPoint.getY() + drag.y);
        double x = accumPoint.getX();
        double y = accumPoint.getY();
        clipPoint(x, y, clipPt);
        if ((x == clipPt.getX()) && (y == clipPt.getY())) {
            p.setLocation(clipPt); // hold the clipped value
        }
        // i is 0, 2, 5 or 7, the handle's point index, which selects the resize rule.
        resizeTAGT(i);
        syncModel();
    }

    @Override
    public boolean containsROI(XpVisualComponent vc, int x, int y) {
        boolean stat = false;
        // A strict bounding-box test in image coordinates rejects far clicks first; then each
        // approxPts segment is tested with LINE_SENSITIVITY as tolerance on int-cast coordinates.
        // The box comes from the last generateDrawPolygon, so a click on its edge, or on a box
        // with zero height or width, never hits.
        getImagePoint(x, y, containsTemp);
        double xx = containsTemp.getX();
        double yy = containsTemp.getY();

        if ((xx > minX) && (xx < maxX)
                && (yy > minY) && (yy < maxY)) {
            Point2D first = (Point2D) approxPts.get(0);
            Point2D prev = first;
            int len = approxPts.size();

            for (int i = 1; i < len; i++) {
                Point2D p = (Point2D) approxPts.get(i);
                if (XpGeomUtils.containsCoord((int) xx, (int) yy, prev, p,
                        LINE_SENSITIVITY)) {
                    stat = true;
                    break;
                }
                prev = p;
            }

            if (stat == false) {
                // The closing segment counts only for a closed ROI.
                if (closed) {
                    if (XpGeomUtils.containsCoord((int) xx, (int) yy, prev, first,
                            LINE_SENSITIVITY)) {
                        stat = true;
                    }
                }
            }
        }

        return stat;
    }

    /**
     * Two passes: first every clipped target is computed into txpoints from unmoved points, then
     * all are applied. This keeps the shared E and F objects from being shifted twice and lets a
     * clip-limited ROI refuse the whole move.
     */
    private void translate(double tx,
            double ty) {
        int len = points.size();

        boolean dotranslate = true;

        for (int i = 0; i < len; i++) {
            Point2D p = (Point2D) points.get(i);
            Point2D txp = (Point2D) txpoints.get(i);
            double x = p.getX() + tx;
            double y = p.getY() + ty;
            clipPoint(x, y, clipPt);
            double cx = clipPt.getX();
            double cy = clipPt.getY();

            // A clipped point aborts the move only when isClipRoi is true; otherwise the clipped
            // position is used, so points can be pressed against the border.
            if (((x != cx) || (y != cy))
                    && isClipRoi()) { // if it's being clipped and we can't do anything about it..
                dotranslate = false;
                break;
            }

            txp.setLocation(cx, cy);
        }

        if (dotranslate) {
            // set the values
            for (int i = 0; i < len; i++) {
                Point2D p = (Point2D) points.get(i);
                Point2D txp = (Point2D) txpoints.get(i);
                p.setLocation(txp);
            }

            // Paths and bounds are refreshed only when the points actually moved.
            generateDrawPolygon();
        }
    }

    @Override
    protected final void dragMouse(CPoint drag) {
        // syncModel follows even when translate refused the move.
        translate(drag.x, drag.y);
        syncModel();
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public GSPSGraphic gspsDescription() {
        int len = points.size();
        // Each point is copied so the descriptor shares no objects with the ROI; all eight points,
        // duplicates of E and F included, are exported as one POLYLINE.
        Point2D[] pts = new Point2D[len];

        for (int i = 0; i < len; i++) {
            Point2D p = (Point2D) points.get(i);
            pts[i] = new Point2D.Double(p.getX(), p.getY());
        }
        GSPSGraphic description = new XpRoiHandleContainer.GraphicDescriptor("POLYLINE", pts);
        return description;
    }

    public void setIdealMetrics(boolean idealMetric) {
        this.idealMetrics = idealMetric;
    }

    public boolean isIdealMetrics() {
        return idealMetrics;
    }

    @Override
    public double getLength() {
        // With idealMetrics on, the default, the length is the E–F distance with x and y scaled by
        // their own pixel sizes. Example: E(6,20), F(14,20) and 0.5 mm pixels give 4; without an
        // image it is 0.
        if (idealMetrics == false) {
            return super.getLength();
        }
        XpImage img = getImage();
        double len = 0.0;
        if (img != null) {
            double pdx = img.getPixelDimensionX();
            double pdy = img.getPixelDimensionY();
            Point2D p1 = (Point2D) points.get(1);
            Point2D p0 = (Point2D) points.get(4);
            double x1 = p1.getX() * pdx;
            double y1 = p1.getY() * pdy;
            double x0 = p0.getX() * pdx;
            double y0 = p0.getY() * pdy;
            double dx = x1 - x0;
            double dy = y1 - y0;
            len = Math.sqrt(dx * dx + dy * dy);
        }
        return len;
    }

    private void writeObject(ObjectOutputStream s) throws IOException {

        // After the default fields: the point count with x,y doubles per point, then the approxPts
        // count with x,y doubles; readObject reads in the same order.
        s.defaultWriteObject();
        if ((points != null) && (points.size() > 0)) {
            s.writeInt(points.size());

            for (int i = 0; i < points.size(); i++) {
                s.writeDouble(((Point2D) points.get(i)).getX());
                s.writeDouble(((Point2D) points.get(i)).getY());

            }
        }

        s.writeInt(approxPts.size());

        for (int i = 0; i < approxPts.size(); i++) {
            s.writeDouble(((Point2D) approxPts.get(i)).getX());
            s.writeDouble(((Point2D) approxPts.get(i)).getY());

        }

    }

    private void readObject(ObjectInputStream s) throws IOException {
        try {

            // Transient fields are null after default deserialisation, so each is rebuilt here;
            // the restored points are separate objects, so E and F are no longer shared between
            // their two indices.
            s.defaultReadObject();
            int i = 0;
            int size = s.readInt();
            List ds_points = new ArrayList();
            List ds_txpoints = new ArrayList();
            List ds_approxPts = new ArrayList();

            Point2D[] pts = new Point2D[size];
            for (i = 0; i < size; i++) {
                double x = s.readDouble();
                double y = s.readDouble();
                pts[i] = new Point2D.Double(x, y);
                ds_points.add(pts[i]);
                ds_txpoints.add(new Point2D.Double());
            }

            size = s.readInt();
            for (i = 0; i < size; i++) {
                ds_approxPts.add(new Point2D.Double(s.readDouble(), s.readDouble()));
            }

            this.points = ds_points;
            this.txpoints = ds_txpoints;
            this.approxPts = ds_approxPts;
            this.drawPolygon = new GeneralPath();
            this.tmpPoint1 = new Point2D.Double();
            this.containsTemp = new Point2D.Double();
            this.clipPt = new Point2D.Double();
            this.accumPoint = new Point2D.Double();
            this.firstPtOffset = new Point2D.Double();
            // The model shape is a fresh empty path, referenced by the polygon field, and the
            // handles are recreated here.
            setRoiShapeModel(new RoiShapeModel(new GeneralPath()));
            polygon = (GeneralPath) getModelShape();
            // Handles are re-added with the same anchor indices as init, in the order
            // updateHandles expects.
            for (i = 0; i < points.size(); i++) {
                if ((i == 0) || (i == 2) || (i == 5) || (i == 7)) {
                    XpHandle handle = new XpHandle(this, i, MouseEvent.BUTTON1_MASK);
                    handle.setFilled(false);
                    add(handle);
                }
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            // A missing class is reported as an IOException that keeps the original exception as
            // its cause, matching the declared throws.
            throw (IOException) new IOException(ex.toString()).initCause(ex);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }

    }

    public static ComponentCreator getComponentCreator(int ccid) {
        // Only id 0 has a creator; any other id returns null.
        if (ccid == 0) {
            return new XpTAGTComponentCreator();
        } else {
            return null;
        }
    }

    private static class XpTAGTComponentCreator extends XpRoiComponentCreator {

        @Override
        public RoiActor getRoiActor(double x, double y) {
            // create internal coords for ROI

            double ax = x;
            // The new ROI spans a 20 by 20 box whose upper-left corner is the given point.
            double ay = y;
            double ax1 = x + 20;
            double ay1 = y + 20;
            XpTAGTRoi tagt = new XpTAGTRoi(ax, ay,
                    ax1, ay1, true);
            return tagt;
        }

    }
}
