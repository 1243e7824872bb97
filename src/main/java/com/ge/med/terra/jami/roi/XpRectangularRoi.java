/*
 * Implements a family of image regions of interest whose outline is a rectangular frame
 * (rectangle, square, rounded rectangle, ellipse and circle) that can be moved, resized about its
 * center and, unless a property turns it off, rotated. The model frame lives in image coordinates
 * in rs. Each render maps its corners to display space, caches the display center, size and angle,
 * and draws an unrotated display frame through a rotated Graphics2D. containsROI reuses that cache
 * to hit-test a band around the outline, so it depends on an earlier render. A handle press
 * snapshots the frame into accumRS; corner drags change accumRS about its center and then push it
 * through setFrame, which keeps the frame inside the slice or domain.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Shape-specific behaviour comes from the nested subclasses. This base returns zero ideal measures
 * and no graphic description, and it handles any RectangularShape through its frame alone.
 */
public class XpRectangularRoi extends XpStatisticsRoi implements Cloneable, Serializable {

    // When set (property "jami.dualscreenbad"), drags of the rotation handles
    // that leave the component bounds are passed on without changing the angle.
    protected static boolean badscreendual = false;

    /**
     * Total widths, in display pixels, of the band inside and outside the drawn outline that still
     * counts as a hit in containsROI. The tolerance property can replace both.
     */
    private static int INNER_TOLERANCE = 12;
    private static int OUTER_TOLERANCE = 10;
    /**
     * When false, only the four corner handles exist, so indices 4 to 7 are never created or
     * positioned.
     */
    private static boolean DO_ROTATE = true;

    static {
        // Only the text "true", in any case, turns the flag on; a missing property falls back to
        // "false".
        String dsb = XpPropertiesManager.getProperty("jami.dualscreenbad", "false");
        if (dsb.toLowerCase().equals("true")) {
            badscreendual = true;
        }
        // Expects at least two integers, such as "14, 8", read as inner tolerance and then outer
        // tolerance. A null parse result or fewer than two values leaves both defaults in place.
        String dims = XpPropertiesManager.getProperty("jami.roi.rectangular.tolerance");
        if (dims != null) {
            int[] idims = XpPropertiesManager.parseIntList(dims, ", ");
            if (idims != null && idims.length >= 2) {
                INNER_TOLERANCE = idims[0];
                OUTER_TOLERANCE = idims[1];
            }
        }
        // Rotation stays on unless the property equals FALSE in some letter case; any other value,
        // or no value, keeps it.
        String rotate = XpPropertiesManager.getProperty("jami.roi.rectangular.rotate");
        if (rotate != null && rotate.toUpperCase().equals("FALSE")) {
            DO_ROTATE = false;
        }
    }

    // Data Members

    private transient XpHandle[] handles = null;

    private transient JComponent[] components = null;
    /**
     * Model frame in image coordinates. init stores the shape passed to the constructor, so that
     * shape's class also sets the class of every working clone below.
     */
    private transient RectangularShape rs = null;
    /**
     * Display-space frame, unrotated and centered on the display center. Each render rebuilds it,
     * and super.render draws it under a rotation.
     */
    private transient RectangularShape drawRs = null;

    /**
     * Hit-test frames grown and shrunk from drawRs. Because they are cloned from rs they share its
     * shape class, so an ellipse ROI is hit-tested against elliptical frames.
     */
    private transient RectangularShape outerShape = null;
    private transient RectangularShape innerShape = null;

    /**
     * Scratch points reused by render, containsROI and anchorDragged so no point is allocated per
     * call. They are transient, so readObject must recreate them.
     */
    private transient Point2D tmpPoint1 = new Point2D.Double();
    private transient Point2D tmpPoint2 = new Point2D.Double();
    private transient Point2D tmpPoint3 = new Point2D.Double();
    private transient Point2D tmpPoint4 = new Point2D.Double();
    /**
     * Rotation about the display center that render applies to the Graphics2D; invT holds its
     * inverse so the rotation can be undone afterwards.
     */
    private AffineTransform at = new AffineTransform();

    /**
     * Scratch points for the display-to-image conversion in processAngle and for the corner
     * transforms in containsROI.
     */
    private CPoint cpDisp = new CPoint(CPoint.DISPLAY);
    private CPoint cpImg = new CPoint(CPoint.IMAGE);

    /**
     * Display center, size and angle recorded by the latest render. containsROI reads them to map
     * a pointer back into the unrotated frame.
     */
    private ContainmentCache ccache = new ContainmentCache();
    /**
     * Each render sets this, so the next containsROI rebuilds outerShape and innerShape from the
     * fresh drawRs; it is cleared once they are rebuilt.
     */
    private boolean dirtyContains = true;
    private transient XpGeomUtils gu = new XpGeomUtils();    
    private AffineTransform invT = new AffineTransform();

    // this cache of information is only used during drag operations
    protected transient RectangularShape accumRS = null;

    /**
     * When true, the statistics label reports getIdealArea instead of getArea.
     */
    private boolean idealStatistics = false;

    /**
     * When true, corner drags resize both axes by the vertical drag component alone, so a frame
     * with equal width and height keeps them equal.
     */
    private boolean squareConstraints = false;

    // Constructors

    /**
     *  Construct an XpRectangularRoi
     *  @param rs - a java.awt.geom.RectangularShape
     */
    public XpRectangularRoi(RectangularShape rs) {
        super(rs);
        init(rs);
    }

    public XpRectangularRoi(RoiShapeModel statshape) {
        super(statshape);
        // The model's shape must be a RectangularShape, or this cast throws ClassCastException.
        init((RectangularShape) statshape.getShape());
    }
    
    private void init(RectangularShape rs) {
        // Each of the three working shapes is a separate clone, so changing drawRs or the hit-test
        // frames never moves the model frame in rs.
        this.rs = rs;
        drawRs = (RectangularShape) rs.clone();
        outerShape = (RectangularShape) rs.clone();
        innerShape = (RectangularShape) rs.clone();
        createHandles();
    }
    
    // Methods

    protected void copyObject(Object obj) {
        // obj is the copy being filled. After the inherited state, the two flags of this ROI are
        // copied into it, which is how clones keep square constraints and the ideal-statistics
        // choice.
        XpRectangularRoi rr = (XpRectangularRoi) obj;
        super.copyObject(rr);
        rr.idealStatistics = idealStatistics;
        rr.squareConstraints = squareConstraints;
    }


    public double getIdealLength() {
        // Base value. Subclasses that know their geometry return a length computed from pixel
        // spacing; the others report zero.
        return 0.0;
    }

    public double getIdealArea() {
        return 0.0;
    }

    /** 
     *  Get the bounds of the unit
     */
    public Rectangle2D getBounds2D() {
        return (rs.getBounds2D());
    }

    /**
     *  Returns the XpHandle specified by the index passed as
     *  parameter where a value of 0 corresponds to the top left handle
     *  of this component, and subsequent corner indices (1,2, and 3) are numbered
     *  in a clockwise fashion.
     *  @param idx an int specifying the anchor handle number
     */
    public final XpHandle getHandle(int idx) {
        // An index outside the array yields null. With rotation disabled only 0 to 3 exist, so 4
        // to 7 also return null.
        if ((handles != null) && (idx >= 0) && (idx < handles.length))
            return (handles[idx]);
        return (null);
    }

    /** 
     *  Set the flag that specifies whether or not this shape
     *  is contrained to a square
     *  @param squareConstraints a boolean specifying that (true) or not (false)
     *  this shape should be constrained to a square shape.
     *  @see #getSquareConstraints
     */
    protected final void setSquareConstraints(boolean squareConstraints) {
        this.squareConstraints = squareConstraints;
    }

    /** 
     *  Return the flag that specifies whether or not this shape
     *  is contrained to a square
     *  @return a boolean specifying that (true) or not (false)
     *  this shape should be constrained to a square shape.
     *  @see #setSquareConstraints
     */
    protected final boolean getSquareConstraints() {
        return (squareConstraints);
    }

    /** 
     *  Get the rectangular shape in a passed Rectangle2D object, this being
     *  the unit's framing rectangle -
     *  @param r, a Rectangle2D in which this unit's framing rectangle is returned
     *  @see #getFrame
     */
    public final void getFrame(Rectangle2D r) {

        // Copies the model frame in image coordinates, ignoring rotation, into the caller's
        // rectangle so no object is allocated.
        final double x = rs.getX();
        final double y = rs.getY();
        final double w = rs.getWidth();
        final double h = rs.getHeight();

        r.setFrame(x,y,w,h);
    }


    /** 
     *  Get the frame or framing rectangle of this unit
     *  @see #getFrame(Rectangle2D r)
     */
    public final Rectangle2D getFrame() {
        Rectangle2D r = new Rectangle2D.Double();
        getFrame(r);
        return (r);
    }


    /** 
     *  Set the geometric extents of this region
     */
    public void setFrame(double x, double y, double w, double h) {

        // The permitted area defaults to the whole slice, from (0,0) to its width and height, and
        // is replaced by the domain rectangle when one is set.
        final XpSlice sl = getImage().getSlice();

        double X1 = 0;
        double Y1 = 0;
        double X2 = sl.width;
        double Y2 = sl.height;

        final Rectangle2D domain = getDomain();

        if (domain != null) {
            X1 = domain.getX();
            Y1 = domain.getY();
            X2 = X1 + domain.getWidth();
            Y2 = Y1 + domain.getHeight();
        }        

        final double x2 = x + w;
        final double y2 = y + h;

        // Each axis is checked on its own. If either edge falls outside [X1, X2), the horizontal
        // position and width keep their current values while the vertical part may still change.
        // With a 256-pixel slice and no domain, x=250 and w=10 give x2=260, so x and w revert to
        // the old frame.
        if ((x < X1) || (x >= X2) || (x2 < X1) || (x2 >= X2)) {
            x = rs.getX();
            w = rs.getWidth();
        }

        if ((y < Y1) || (y >= Y2) || (y2 < Y1) || (y2 >= Y2)) {
            y = rs.getY();
            h = rs.getHeight();
        }        

        // The frame is changed in place on rs before syncModel runs. Callers such as dragMouse and
        // anchorDragged rely on this clamping instead of checking bounds themselves.
        rs.setFrame(x,y,w,h);
        syncModel();
    }


    /** 
     *  Get the center of the rectangular shape contained in the passed Point
     *  @param center the Point containing the coordinates of the center
     *  of the rectangular shape.
     */
    public final void getCenter(Point2D center) {

        // Center of the unrotated model frame in image coordinates; a 10 by 20 frame at (4,6)
        // gives (9,16).
        final double x = rs.getX();
        final double y = rs.getY();
        final double w = rs.getWidth();
        final double h = rs.getHeight();
        final double cx = x + w / 2.0;
        final double cy = y + h / 2.0;

        center.setLocation(cx,cy);
    }


    public Shape getDrawShape() {
        // Returns the display-space frame built by the last render, not the model shape.
        return (drawRs);
    }

    protected void updateHandles() 
    {
        super.updateHandles();

        // Corner handles 0 to 3 go clockwise from the top left. Midpoint handles 4 to 7 sit on the
        // top, bottom, left and right edges. Each model-space position is passed through
        // getRotatedPoint into its handle.
        final double x = rs.getX();
        final double y = rs.getY();
        final double w = rs.getWidth();
        final double h = rs.getHeight();

        getRotatedPoint(x,y,handles[0]);        
        getRotatedPoint(x+w,y,handles[1]);
        getRotatedPoint(x+w,y+h,handles[2]);    
        getRotatedPoint(x,y+h,handles[3]);

        // Midpoints exist only when rotation is enabled; writing them otherwise would index past
        // the four-element array.
        if (DO_ROTATE) {
            getRotatedPoint(x+w/2.0,y,handles[4]);      
            getRotatedPoint(x+w/2.0,y+h,handles[5]);
            getRotatedPoint(x,y+h/2.0,handles[6]);  
            getRotatedPoint(x+w,y+h/2.0,handles[7]);
        }
    }


    private void createHandles() {

        if (components == null) {

            // Eight handles with rotation, four without. The count must match DO_ROTATE because
            // updateHandles and render index the array by that flag.
            int nHandles = 8;
            if (!DO_ROTATE)
                nHandles = 4;

            handles = new XpHandle[nHandles];

            final int len = handles.length;

            for (int i = 0; i < len; i++) {
                // Each handle is created with its index and the first-button mask. anchorDragged
                // branches on the handle's anchor index: 0 to 3 resize and 4 to 7 rotate.
                handles[i] = new XpHandle(this, i, MouseEvent.BUTTON1_MASK); 
                add(handles[i]);
                handles[i].setFilled(false);
            }

            if (DO_ROTATE) {
                // Midpoint handles get crosshair and box shapes, which set the rotation grips
                // apart from the unfilled corner handles.
                handles[4].setShape(XpHandle.HANDLE_CROSSHAIR,XpHandle.HANDLE_BOX);
                handles[5].setShape(XpHandle.HANDLE_CROSSHAIR,XpHandle.HANDLE_BOX);
                handles[6].setShape(XpHandle.HANDLE_CROSSHAIR,XpHandle.HANDLE_BOX);
                handles[7].setShape(XpHandle.HANDLE_CROSSHAIR,XpHandle.HANDLE_BOX);
            }

            // Positions the new handles at once. updateHandles indexes the array, so it must run
            // after the array is filled.
            updateHandles();

        }
    }


    /**
     *  Creates and returns a statistics label by sampling areas contained in this ROI and formatting
     *  certain parameters for user display.  
     *  @param ps a XpPixelStatistics object gathered by sampling areas contained in this roi.
     */
    public String createRoiStatLabel(XpPixelStatistics ps) {
        // Returns an empty string when no statistics are given. Otherwise the text reads the
        // label, ": m" and the mean, ", sd" and the standard deviation, then ", a" and the area in
        // mm2. The standard deviation is the square root of the variance, so a variance of 16
        // shows sd 4.
        String roiStat = "";

        if (ps != null) {
            final double mean = ps.getMean();
            final double variance = ps.getVariance();
            final double stddev = Math.sqrt(variance);
            final double area = (isIdealStatistics() ? getIdealArea() : getArea());
            roiStat = getRoiLabel() + ": m " + statFormat(mean) +
                                      ", sd " +  statFormat(stddev) +  
                                      ", a " + statFormat(area) + " mm2";
       
        }

        return(roiStat);
    }


    /**
     * Holds the display-space values from the last render for containsROI. It must be Serializable
     * because the ccache field is not transient.
     */
    private static class ContainmentCache implements Serializable {
        public double angle;
        public double cx;
        public double cy;
        public double w;
        public double h;
    }


    public boolean containsROI(XpVisualComponent vc, int xx, int yy) {
        // The hit-test frames are rebuilt only once after each render; later calls reuse them
        // until render marks them dirty again.
        if (dirtyContains) {

            if (vc == null)
                return (false);
            RectangularShape rs = (RectangularShape) getModelShape();

            final double x1 = rs.getX();
            final double y1 = rs.getY();
            final double iw = rs.getWidth();
            final double ih = rs.getHeight();
            final double x2 = x1 + iw;
            final double y2 = y1;
            final double x3 = x1;
            final double y3 = y1 + ih;
            final double x4 = x1 + iw;
            final double y4 = y1 + ih;

            cpImg.x = x1;
            cpImg.y = y1;
            vc.transform(cpImg,cpDisp,CPoint.DISPLAY);

            cpImg.x = x2;
            cpImg.y = y2;
            vc.transform(cpImg,cpDisp,CPoint.DISPLAY);

            cpImg.x = x3;
            cpImg.y = y3;
            vc.transform(cpImg,cpDisp,CPoint.DISPLAY);

            cpImg.x = x4;
            cpImg.y = y4;
            vc.transform(cpImg,cpDisp,CPoint.DISPLAY);

            final double x = drawRs.getX();
            final double y = drawRs.getY();
            final double w = drawRs.getWidth();
            final double h = drawRs.getHeight();

            // The band spans OUTER_TOLERANCE/2 outside and INNER_TOLERANCE/2 inside drawRs. With
            // defaults 12 and 10 and drawRs (100,100,50,40), outerShape is (95,95,60,50) and
            // innerShape is (106,106,38,28). So display point (102,120) hits and (120,120) does
            // not.
            final int hIT = INNER_TOLERANCE / 2;
            final int hOT = OUTER_TOLERANCE / 2;

            outerShape.setFrame(x - hOT, y - hOT, w + OUTER_TOLERANCE, h + OUTER_TOLERANCE);
            innerShape.setFrame(x + hIT, y + hIT, w - INNER_TOLERANCE, h - INNER_TOLERANCE);

            dirtyContains = false;
        } 

        // The pointer is rotated by the negative cached angle about the cached display center,
        // which brings it into the same unrotated frame as drawRs.
        double w = ccache.w;
        double h = ccache.h;

        getRotatedPoint(xx, yy, -ccache.angle, ccache.cx, ccache.cy, tmpPoint1);
        boolean contained = outerShape.contains(tmpPoint1);

        // A frame no larger than 6 display pixels in either direction skips the inner test, so any
        // point inside its outer frame hits and a tiny ROI can still be picked.
        if (contained && (w > 6.0) && (h > 6.0)) {           
            contained = !innerShape.contains(tmpPoint1);
        }

        // The label bounds are tested with the raw pointer, not the unrotated one, because render
        // draws the label after undoing the rotation.
        if (isDragByRoiLabel() && !contained) {

            final Rectangle2D bounds = getRoiLabelBounds();

            if (bounds != null) {

                if (bounds.contains(xx,yy)) 
                    contained = true;                
            }
        }

        return (contained);
    }

    public final void render(XpVisualComponent vc, Graphics2D g) {

        // Marks the hit-test frames stale so the next containsROI rebuilds them from the values
        // computed here.
        dirtyContains = true;

        final double x1,y1,x2,y2,x3,y3,x4,y4;

        x1 = rs.getX();
        y1 = rs.getY();
        x2 = x1 + rs.getWidth();
        y2 = y1;
        x3 = x1;
        y3 = y1 + rs.getHeight();
        x4 = x1 + rs.getWidth();
        y4 = y1 + rs.getHeight();

        // The four model corners, unrotated, are mapped into display space. Their average is the
        // display center, and the lengths of the top and left edges give the display width and
        // height.
        getDisplayPoint(x1,y1,tmpPoint1);
        getDisplayPoint(x2,y2,tmpPoint2);
        getDisplayPoint(x3,y3,tmpPoint3);
        getDisplayPoint(x4,y4,tmpPoint4);

        final double tx1 = tmpPoint1.getX();
        final double ty1 = tmpPoint1.getY();
        final double tx2 = tmpPoint2.getX();
        final double ty2 = tmpPoint2.getY();
        final double tx3 = tmpPoint3.getX();
        final double ty3 = tmpPoint3.getY();
        final double tx4 = tmpPoint4.getX();
        final double ty4 = tmpPoint4.getY();

        final double tcx = (tx1 + tx2 + tx3 + tx4) / 4;
        ccache.cx = tcx;
        final double tcy = (ty1 + ty2 + ty3 + ty4) / 4;
        ccache.cy = tcy;

        final double dxw = tx2 - tx1;
        final double dyw = ty2 - ty1;
        final double w = Math.sqrt(dxw * dxw + dyw * dyw);

        final double dxh = tx3 - tx1;
        final double dyh = ty3 - ty1;
        final double h = Math.sqrt(dxh * dxh + dyh * dyh);

        final double x = tcx - w / 2.0;
        final double y = tcy - h / 2.0;
        
        // atan only returns values from -π/2 to π/2, so π is added when the top edge points left.
        // For dxw=-10 and dyw=10, atan(-1) is -π/4 and the angle becomes 3π/4.
        double angle = Math.atan( dyw / dxw );
        if (dyw < 0 && dxw < 0)
            angle +=  Math.PI;
        else if (dxw < 0 && dyw > 0)
            angle +=  Math.PI;

        ccache.w = w;
        ccache.h = h;
        ccache.angle = angle;

        at.setToIdentity();

        // drawRs is axis-aligned around the display center; the rotation set next turns it while
        // super.render draws.
        drawRs.setFrame(x,y,w,h);

        at.setToRotation(angle,tcx,tcy);
        gu.calcInverse(at,invT);
        // The rotation wraps only super.render. invT undoes it before the label is drawn, so the
        // label and any later drawing use the unrotated transform.
        g.transform(at);

        super.render(vc, g);

        g.transform(invT);

        // The label anchors to the left midpoint handle when rotation is on and to the top-left
        // corner otherwise, since index 6 does not exist then.
        int hidx = 6;
        if (!DO_ROTATE) {
            hidx = 0;
        }
        drawRoiId(vc, g, handles[hidx]);

    }

    protected  void dragMouse(CPoint dragV) {

        // Moves the frame by the drag vector without resizing it. Because setFrame rejects any
        // axis that would leave the bounds, a drag against an edge stops only along that axis.
        double x = rs.getX() + dragV.x;
        double y = rs.getY() + dragV.y;
        double w = rs.getWidth();
        double h = rs.getHeight();

        setFrame(x,y,w,h);
    }

    private transient Point2D cnt = new Point2D.Double();

    protected void processAngle(int rotIdx,Point p) {

        // The angle is measured from the model center in image coordinates, so the pointer is
        // first converted from display to image space.
        getCenter(cnt);

        final double cx = cnt.getX();
        final double cy = cnt.getY();

        cpDisp.setLocation(p.getX(),p.getY(),0.0);
        displayToImage(cpDisp,cpImg); 

        final double x = cpImg.x;
        final double y = cpImg.y;
        double cAngle = getAngle();

        final double dx = x - cx;
        final double dy = y - cy;
    
        // Left and right handles measure the angle from the horizontal, top and bottom ones from
        // the vertical. For handle 7 with dx=10 and dy=-10, the angle is -atan(-1), or π/4. Any
        // other index keeps the current angle.
        if ((rotIdx == 7) || (rotIdx == 6)) {            
            cAngle = -Math.atan( dy / dx);
        } else if ((rotIdx == 4) || (rotIdx == 5)) {            
            cAngle = Math.atan( dx / dy);            
        }
     
        setAngle(cAngle);
    }


    public void anchorPressed(MouseEvent e,Object anchor) {

        final XpHandle handle = (XpHandle) anchor;

        // Snapshots the current model frame into accumRS, reusing the object after the first
        // press. anchorDragged reads accumRS, so a press must come before every drag sequence.
        RectangularShape rs = (RectangularShape) getModelShape();
        if (accumRS == null) {
            accumRS = (RectangularShape) rs.clone();
        } else {
            accumRS.setFrame(rs.getX(),rs.getY(),rs.getWidth(),rs.getHeight());
        }    
        
        super.anchorPressed(e, anchor);
    }

    public void anchorDragged(MouseEvent e,CPoint drag,Object anchor) {

        final XpHandle handle = (XpHandle) anchor;
        final int handleIdx = handle.getAnchorPointIndex();

        final Point p = e.getPoint();

        // Working values start from accumRS rather than from the model, so changes build up there
        // even when setFrame leaves the model unchanged.
        double x = accumRS.getX();
        double y = accumRS.getY();
        double w = accumRS.getWidth();
        double h = accumRS.getHeight();

        if ((handleIdx >= 0) && (handleIdx <= 3)) {

            double dx = drag.x;
            double dy = drag.y;

            // The drag vector is rotated by the ROI angle about the origin into the frame's own
            // axes, so dx and dy act along its width and height.
            getRotatedPoint(dx,dy,getAngle(),0,0,tmpPoint1);

            dx = tmpPoint1.getX();
            dy = tmpPoint1.getY();

            if (squareConstraints) {

                double dlt;
                
                // Only the vertical component drives both axes, and the frame changes by twice the
                // delta so its center stays put. From (10,10,20,20), dlt=2 on handle 0 gives
                // (12,12,16,16).
                dlt = dy;

                switch (handleIdx) {

                    case 0: x += dlt;
                            y += dlt;
                            w = w - 2.0 * dlt;
                            h = h - 2.0 * dlt;
                    break;

                    case 1: y += dlt;   
                            h = h - 2.0 * dlt;
                            w = w - 2.0 * dlt; 
                            x += dlt;
                    break;

                    case 2: w = w + 2.0 * dlt;  
                            h = h + 2.0 * dlt;
                            x -= dlt;
                            y -= dlt;
                    break;

                    case 3: x -= dlt; 
                            w = w + 2.0 * dlt;  
                            h = h + 2.0 * dlt;
                            y -= dlt;
                    break;

                }

            } else {

                // Every case keeps the center fixed by moving the origin by half of the size
                // change. From (10,10,20,20), handle 2 with dx=3 and dy=2 gives (7,8,26,24), still
                // centered at (20,20).
                switch (handleIdx) {

                    case 0: x += dx;
                            y += dy;
                            w = w - 2.0 * dx;
                            h = h - 2.0 * dy;
                    break;

                    case 1: y += dy;   
                            h = h - 2.0 * dy;
                            w = w + 2.0 * dx; 
                            x -= dx;
                    break;

                    case 2: w = w + 2.0 * dx;  
                            h = h + 2.0 * dy;
                            x -= dx;
                            y -= dy;
                    break;

                    case 3: x += dx; 
                            w = w - 2.0 * dx;  
                            h = h + 2.0 * dy;
                            y -= dy;
                    break;

                }
            }

        } else {

            // Only rotation handles reach this branch. With the flag set and a component of
            // positive size, the pointer is clamped to the bounds to detect whether it lies
            // outside. If it does, the event goes to the superclass without changing the angle.
            if (badscreendual) {

                int xx = p.x;
                int yy = p.y;

                final java.awt.Rectangle bounds = getComponentBounds();

                if ((bounds.width > 0) && (bounds.height > 0)) {

                   final int width = bounds.width;
                   final int height = bounds.height;

                   if (xx < 0) xx = 0;
                   if (xx >= width) xx = width -  1;

                   if (yy < 0) yy = 0;
                   if (yy >= height) yy = height -  1;

                   if ((xx != p.x) || (p.y != yy)) {
                       super.anchorDragged(e, drag, anchor);
                       return;
                   }
                }
            }
               
            // Each rotation handle passes its own index so processAngle knows which axis to
            // measure against; x, y, w and h stay as they were in accumRS.
            switch (handleIdx) {

               case 4: processAngle(4, p);
                       break;

               case 5: processAngle(5, p);
                       break;

               case 6: processAngle(6, p);
                       break;

               case 7: processAngle(7, p);
                       break;
            }
        }

        // accumRS always takes the new values, but the model changes only when both sides are at
        // least half a pixel. A frame therefore cannot collapse or turn inside out while the drag
        // continues.
        accumRS.setFrame(x,y,w,h);

        if ((w >= .5) && (h >= 0.5)) {

            setFrame(accumRS.getX(),
                     accumRS.getY(),
                     accumRS.getWidth(),
                     accumRS.getHeight());
        }

        super.anchorDragged(e, drag, anchor);
    }

    public GSPSGraphic gspsDescription() {
        // No graphic description in the base class; RoundRectangle inherits this null.
        return null;
    }

    /**
     * Plain rectangle ROI that adds ideal measures from pixel spacing, a closed polyline
     * description, a creator and cloning.
     */
    public static class Rectangle extends XpRectangularRoi implements Cloneable, Serializable {

        public Rectangle(Rectangle2D r) {
            super(r);
        }

        public Rectangle(RoiShapeModel statshape) {
            super(statshape);
        }

        public double getIdealArea() {
            // Area in physical units, from width and height scaled by the pixel spacing in each
            // direction. 20 by 10 pixels at 0.5 per pixel gives 10 × 5 = 50. The result is zero
            // when no image is attached.
            double area = 0.0;
            XpImage img = getImage();
            if (img != null) {
                final double pdx = img.getPixelDimensionX();
                final double pdy = img.getPixelDimensionY();
                RectangularShape rs = (RectangularShape) getModelShape();
                final double pw = rs.getWidth() * pdx;
                final double ph = rs.getHeight() * pdy;
                area = pw * ph;
            }
            return (area);
        }

        public double getIdealLength() {

            // Perimeter is 2·(width + height) after scaling; the same 20 by 10 pixel frame at 0.5
            // gives 30.
            double len = 0.0;
            XpImage img = getImage();
            if (img != null) {
                final double pdx = img.getPixelDimensionX();
                final double pdy = img.getPixelDimensionY();
                RectangularShape rs = (RectangularShape) getModelShape();
                final double pw = rs.getWidth() * pdx;
                final double ph = rs.getHeight() * pdy;
                len = 2.0 * pw + 2.0 * ph;
            }

            return (len);
        }


        private transient Point2D gspsTemp = new Point2D.Double();

        //
        // GSPS OUTPUT 
        //

        public final GSPSGraphic gspsDescription() {

            // Five points close the outline: top left, top right, bottom right, bottom left, and
            // top left again, each passed through getRotatedPoint. Each is copied into a new point
            // because the next call overwrites gspsTemp.
            final Point2D[] pts = new Point2D[5];

            RectangularShape rs = (RectangularShape) getModelShape();
            double x = rs.getX();
            double y = rs.getY();
            double w = rs.getWidth();
            double h = rs.getHeight();

            getRotatedPoint(x,y,gspsTemp);
            pts[0] = new Point2D.Double(gspsTemp.getX(),gspsTemp.getY());

            x = x + w;
            getRotatedPoint(x,y,gspsTemp);
            pts[1] = new Point2D.Double(gspsTemp.getX(),gspsTemp.getY());

            y = y + h;
            getRotatedPoint(x,y,gspsTemp);
            pts[2] = new Point2D.Double(gspsTemp.getX(),gspsTemp.getY());

            x = x - w;
            getRotatedPoint(x,y,gspsTemp);
            pts[3] = new Point2D.Double(gspsTemp.getX(),gspsTemp.getY());

            y = y - h;
            getRotatedPoint(x,y,gspsTemp);
            pts[4] = new Point2D.Double(gspsTemp.getX(),gspsTemp.getY());

            GSPSGraphic description = new XpRoiHandleContainer.GraphicDescriptor("POLYLINE", pts);
            return (description);
        }

        /**
         * Starts a new rectangle 5 by 3 whose bottom-right corner is at the press point; the
         * shared creator then resizes it as the mouse drags.
         */
        private static class RectangleCreator extends RectComponentCreator {
            public RoiActor getRoiActor(double x, double y) {
                return new Rectangle(new Rectangle2D.Double(x - 5, y - 3, 5, 3));
            }
        }

        /**
         * Only creator id 0 is supported; any other id gives null.
         */
        public static ComponentCreator getComponentCreator(int ccid) {
            if (ccid == 0) {
                return (new RectangleCreator());
            }
            return (null);
        }

        public Object clone() {
            // The model shape is cloned so the copy never shares geometry with this ROI.
            // copyObject then carries over the inherited state and the two flags.
            Rectangle2D m = (Rectangle2D) getModelShape();
            Rectangle2D r = (Rectangle2D) m.clone();
            Rectangle rect = new Rectangle(r);
            copyObject(rect);
            return (rect);
        }

    }

    /**
     * Square ROI: a Rectangle that starts with equal sides and square constraints on.
     */
    public static class Square extends Rectangle implements Cloneable, Serializable {

        public Square(double x, double y, double dim) {
            super(new Rectangle2D.Double(x, y, dim, dim));
            // Turning the flag on makes corner drags change both sides by the same amount.
            setSquareConstraints(true);
        }

        public Square(RoiShapeModel statshape) {
            // This constructor leaves squareConstraints false; a clone gets the flag from
            // copyObject instead.
            super(statshape);
        }

        private static class SquareCreator extends RectComponentCreator {
            public RoiActor getRoiActor(double x, double y) {
                // A new square starts 5 pixels wide with its top-left corner at the press point.
                return new Square(x, y, 5);
            }
        }

        public static ComponentCreator getComponentCreator(int ccid) {
            if (ccid == 0) {
                return (new SquareCreator());
            }
            return (null);
        }

        public Object clone() {
            Rectangle2D m = (Rectangle2D) getModelShape();
            // Rebuilt from the model width alone, used for both sides; the height is not read.
            Square sq = new Square(m.getX(), m.getY(), m.getWidth());
            copyObject(sq);
            return (sq);
        }

    }

    /**
     * Rounded rectangle ROI. It keeps the base zero ideal measures and the null graphic
     * description.
     */
    public static class RoundRectangle extends XpRectangularRoi implements Serializable {

        public RoundRectangle(RoundRectangle2D r) {
            super(r);
        }

        public RoundRectangle(RoiShapeModel statshape) {
            super(statshape);
        }

        private static class RoundRectangleCreator extends RectComponentCreator {
            public RoiActor getRoiActor(double x, double y) {
                // Starts 5 by 2 with 5 by 5 corner arcs and its bottom-right corner at the press
                // point.
                return new RoundRectangle(new RoundRectangle2D.Double(x - 5, y - 2, 5, 2, 5, 5));
            }
        }

        public static ComponentCreator getComponentCreator(int ccid) {
            if (ccid == 0) {
                return (new RoundRectangleCreator());
            }
            return (null);
        }

        public Object clone() {
            // The arc sizes travel with the cloned model shape.
            RoundRectangle2D m = (RoundRectangle2D) getModelShape();
            RoundRectangle2D r = (RoundRectangle2D) m.clone();
            RoundRectangle rect = new RoundRectangle(r);
            copyObject(rect);
            return (rect);
        }

    }

    /**
     * Ellipse ROI inscribed in the frame, with ideal area and perimeter and a graphic description
     * based on its axes.
     */
    public static class Ellipse extends XpRectangularRoi implements Cloneable, Serializable {

        public Ellipse(Ellipse2D e) {
            super(e);
        }

        public Ellipse(RoiShapeModel statshape) {
            super(statshape);
        }

        private static class EllipseCreator extends RectComponentCreator {
            public RoiActor getRoiActor(double x, double y) {
                return new Ellipse(new Ellipse2D.Double(x - 5, y - 3, 5, 3));
            }
        }

        public static ComponentCreator getComponentCreator(int ccid) {
            if (ccid == 0) {
                return (new EllipseCreator());
            }
            return (null);
        }


        public double getIdealArea() {
            // Scaled width and height are diameters, so the area is π·w·h/4; 20 by 10 pixels at 1
            // per pixel gives about 157.08.
            double area = 0.0;
            XpImage img = getImage();
            if (img != null) {
                final double pdx = img.getPixelDimensionX();
                final double pdy = img.getPixelDimensionY();
                RectangularShape rs = (RectangularShape) getModelShape();
                final double pw = rs.getWidth() * pdx;
                final double ph = rs.getHeight() * pdy;
                area = Math.PI * pw * ph / 4.0;
            }
            return (area);
        }

        public double getIdealLength() {
            // Semi-axes a ≥ b come from half the scaled width and height. Equal semi-axes
            // short-circuit to the circle circumference 2πa.
            double len = 0.0;
            XpImage img = getImage();
            if (img != null) {
                final double pdx = img.getPixelDimensionX();
                final double pdy = img.getPixelDimensionY();
                RectangularShape rs = (RectangularShape) getModelShape();
                final double pw = (rs.getWidth() / 2.0) * pdx;
                final double ph = (rs.getHeight() / 2.0) * pdy;
                final double a = Math.max(pw, ph);
                final double b = Math.min(pw, ph);

                if (a == b) {
                    return (2 * Math.PI * a);
                }

                final double ab1 = (a - b);
                final double ab2 = (a + b);

                // h is ((a-b)/(a+b))². For a=10 and b=5, h=1/9 and ecc is about 0.866, so the
                // first formula gives about 48.44.
                final double h = ab1 * ab1 / (ab2 * ab2);
                final double ecc = Math.sqrt(1 - b*b / (a * a));

                // An eccentricity of 0.999 or more means b/a is below about 0.045. The other
                // formula then applies, and it reduces to 4a as b reaches zero.
                if (ecc < 0.999) {
                    len = (Math.PI / 4.0) * (a + b) * (3.0 * (1 + h / 4.0) + 1.0 / (1.0 - h / 4.0));
                } else {

                    double sq;

                    // approximation used for highly eccentric ellipses

                    final double s = 0.825056;
                    final double s1 = 4 * (a + b);
                    final double d1 = 2.0 * (4.0 - Math.PI) * a * b;
                    final double d2;
                    sq = (Math.pow(a, s) / 2.0) +  (Math.pow(b, s) / 2);
                    d2 = Math.pow(sq, 1.0 / s);
                    len  = s1 - d1 / d2;

                }

            }
            return (len);
        }


        public Object clone() {
            Ellipse2D m = (Ellipse2D) getModelShape();
            Ellipse2D r = (Ellipse2D) m.clone();
            Ellipse ell = new Ellipse(r);
            copyObject(ell);
            return (ell);
        }

        private transient Point2D gspsTemp = new Point2D.Double();

        //
        // GSPS OUTPUT 
        //

        public final GSPSGraphic gspsDescription() {

            GSPSGraphic description = null;

            // Picks CIRCLE for equal sides. Otherwise it picks ELLIPSE, listing the endpoints of
            // the longer axis first and those of the shorter axis second.
            RectangularShape rs = (RectangularShape) getModelShape();

            double x = rs.getX();
            double y = rs.getY();
            double w = rs.getWidth();
            double h = rs.getHeight();

            if (w == h) {

                // CIRCLE - degenerate arbitrary ellipse

                final double cx = x + w / 2.0; 
                final double cy = y + h / 2.0;

                // The circle is given by its center and the point at the bottom of the frame;
                // these two points are not passed through getRotatedPoint.
                double circ_ptX = cx;
                double circ_ptY = cy + h / 2.0;

                final Point2D[] pts = new Point2D[2];

                pts[0] = new Point2D.Double(cx,cy);
                pts[1] = new Point2D.Double(circ_ptX,circ_ptY);

                description = new XpRoiHandleContainer.GraphicDescriptor("CIRCLE", pts);

            } else if (w > h) {

                // The major axis runs across the middle from the left edge to the right edge, and
                // the minor axis runs down the middle. All four endpoints are then rotated one at
                // a time through the shared gspsTemp.
                double majorP1X = x;
                double majorP1Y = y + h / 2.0;

                double majorP2X = x + w;
                double majorP2Y = majorP1Y;

                double minorP1X = x + w / 2.0;
                double minorP1Y = y;

                double minorP2X = minorP1X;
                double minorP2Y = y + h;

                getRotatedPoint(majorP1X,majorP1Y,gspsTemp);
                majorP1X = gspsTemp.getX();
                majorP1Y = gspsTemp.getY();

                getRotatedPoint(majorP2X,majorP2Y,gspsTemp);
                majorP2X = gspsTemp.getX();
                majorP2Y = gspsTemp.getY();

                getRotatedPoint(minorP1X,minorP1Y,gspsTemp);
                minorP1X = gspsTemp.getX();
                minorP1Y = gspsTemp.getY();

                getRotatedPoint(minorP2X,minorP2Y,gspsTemp);
                minorP2X = gspsTemp.getX();
                minorP2Y = gspsTemp.getY();

                Point2D[] pts = new Point2D[4];
                pts[0] = new Point2D.Double(majorP1X,majorP1Y);
                pts[1] = new Point2D.Double(majorP2X,majorP2Y);
                pts[2] = new Point2D.Double(minorP1X,minorP1Y);
                pts[3] = new Point2D.Double(minorP2X,minorP2Y);

                // ELLIPSE - "w" is larger than "h", so the x axis is major 

                description = new XpRoiHandleContainer.GraphicDescriptor("ELLIPSE", pts);

            } else {

                // Same steps as the branch above, with the vertical axis as the major one.
                double majorP1X = x + w / 2.0;
                double majorP1Y = y;

                double majorP2X = majorP1X;
                double majorP2Y = y + h;

                double minorP1X = x;
                double minorP1Y = y + h / 2.0;

                double minorP2X = x + w;
                double minorP2Y = minorP1Y;

                getRotatedPoint(majorP1X,majorP1Y,gspsTemp);
                majorP1X = gspsTemp.getX();
                majorP1Y = gspsTemp.getY();

                getRotatedPoint(majorP2X,majorP2Y,gspsTemp);
                majorP2X = gspsTemp.getX();
                majorP2Y = gspsTemp.getY();

                getRotatedPoint(minorP1X,minorP1Y,gspsTemp);
                minorP1X = gspsTemp.getX();
                minorP1Y = gspsTemp.getY();

                getRotatedPoint(minorP2X,minorP2Y,gspsTemp);
                minorP2X = gspsTemp.getX();
                minorP2Y = gspsTemp.getY();

                final Point2D[] pts = new Point2D[4];

                pts[0] = new Point2D.Double(majorP1X,majorP1Y);
                pts[1] = new Point2D.Double(majorP2X,majorP2Y);
                pts[2] = new Point2D.Double(minorP1X,minorP1Y);
                pts[3] = new Point2D.Double(minorP2X,minorP2Y);

                // ELLIPSE - the y axis is major

                description = new XpRoiHandleContainer.GraphicDescriptor("ELLIPSE", pts);
            }
            return (description);
        }

    }

    /**
     * Circle ROI: an Ellipse built from center and radius with square constraints on, so its frame
     * width is its diameter.
     */
    public static class Circle extends Ellipse implements Cloneable, Serializable {

        public Circle(double cx, double cy, double radius) {
            super(new Ellipse2D.Double(cx - radius, cy - radius, 2.0 * radius, 2.0 * radius));
            setSquareConstraints(true);
        }

        public Circle(RoiShapeModel statshape) {
            // Leaves squareConstraints false, as Square does; copyObject sets the flag on clones.
            super(statshape);
        }

        private static class CircleCreator extends RectComponentCreator {
            public RoiActor getRoiActor(double x, double y) {
                // A new circle has radius 5 and is centered on the press point.
                return new Circle(x, y, 5);
            }
        }

        public static ComponentCreator getComponentCreator(int ccid) {
            if (ccid == 0) {
                return (new CircleCreator());
            }
            return (null);
        }


        public double getIdealArea() {
            // Uses only the width and the horizontal pixel spacing. A width of 10 pixels at 0.8
            // per pixel gives radius 4, an area of about 50.27 and a circumference of about 25.13.
            double area = 0.0;
            XpImage img = getImage();
            if (img != null) {
                final double pdx = img.getPixelDimensionX();
                RectangularShape rs = (RectangularShape) getModelShape();
                final double radius = rs.getWidth() * pdx * 0.5;
                area = Math.PI * radius * radius;
            }
            return (area);
        }

        public double getIdealLength() {
            double length = 0.0;
            XpImage img = getImage();
            if (img != null) {
                final double pdx = img.getPixelDimensionX();
                RectangularShape rs = (RectangularShape) getModelShape();
                final double radius = rs.getWidth() * pdx * 0.5;
                length = 2.0 * Math.PI * radius;
            }
            return (length);
        }

        public Object clone() {
            Ellipse2D m = (Ellipse2D) getModelShape();
            // Rebuilt from the center and half the width, so the clone is a circle even if the
            // model's height differs.
            Circle circ = new Circle(m.getCenterX(), m.getCenterY(), m.getWidth() / 2.0);
            copyObject(circ);
            return (circ);
        }

    }

    /**
     * Shared creator for all shapes. The press hands the new ROI a corner handle to drag, so
     * creating an ROI works like resizing it from that corner.
     */
    private static abstract class RectComponentCreator extends XpRoiComponentCreator {

        /**
         * Indices of the corner handles driven during creation, chosen on each press from the
         * image flip.
         */
        private int resizeSE = 2;
        private int resizeNW = 0;

        /**
         * Pointer y at the press. Drags above it use resizeNW; drags below or level with it use
         * resizeSE.
         */
        int prevy;

        public void mouseDragged(MouseEvent me)
        {
            XpRectangularRoi rrm = (XpRectangularRoi) getCreatedRoiActor();

            int y = me.getY();

            int handleIdx = resizeSE;
            if (y < prevy)
                handleIdx = resizeNW;

            if (rrm != null) {
                final XpHandle resize = rrm.getHandle(handleIdx);
                resize.handleDragged(me);
            }
        }

        public void mousePressed(MouseEvent me) {

            super.mousePressed(me);

            XpRectangularRoi rrm = (XpRectangularRoi) getCreatedRoiActor();

            prevy = me.getY();

            if (rrm != null) {

                // A flipped view uses handles 3 and 1 and negates the view angle. An unflipped
                // view uses 2 and 0 and keeps the angle as it is, so the new ROI's angle follows
                // the view angle.
                XpImageOrientation orientation = getImageOrientation();
                orientation.getState();
                boolean flip = orientation.getFlip();
                double radAngle = orientation.getAngle();

                if (flip) {          
                    resizeSE = 3;
                    resizeNW = 1;
                    rrm.setAngle( -radAngle);
                } else {            
                    resizeSE = 2;
                    resizeNW = 0;
                    rrm.setAngle( radAngle);
                }

                // The creation drag starts as a press on the chosen corner handle.
                final XpHandle resize = rrm.getHandle(resizeSE);
                resize.handlePressed(me);

            }
        }

        public void mouseReleased(MouseEvent me) {

            XpRectangularRoi rrm = (XpRectangularRoi) getCreatedRoiActor();

            // Ends the handle drag and then the creation; when no ROI was created, neither call
            // happens.
            if (rrm != null) {
                final XpHandle resize = rrm.getHandle(resizeSE);
                resize.handleReleased(me);
                super.mouseReleased(me);
            }
        }
    }

    //
    //  Serialization Stuff
    //

   /**
    * Writes the shape, visibility, label and color, which are not
    * written by <code>defaultWriteObject</code>.
    */   

    private void writeObject( ObjectOutputStream out ) throws IOException {

        // Layout after the default fields: a shape tag string, then the frame as four doubles,
        // then arc height and arc width for rounded rectangles, then visibility, label and color.
        // readObject reads in this same order.
        try {

            //  This method takes care of the non-transient data members

            out.defaultWriteObject();

            // Only the double-precision rectangle, ellipse and rounded rectangle write a tag and a
            // frame.
            if (rs instanceof Rectangle2D.Double) {
                out.writeObject( new String("Rectangle2D.Double"));
                out.writeDouble(rs.getX());
                out.writeDouble(rs.getY());
                out.writeDouble(rs.getWidth());
                out.writeDouble(rs.getHeight());
            }else if (rs instanceof Ellipse2D.Double) {
                out.writeObject( new String("Ellipse2D.Double"));
                out.writeDouble(rs.getX());
                out.writeDouble(rs.getY());
                out.writeDouble(rs.getWidth());
                out.writeDouble(rs.getHeight());
            }else if (rs instanceof RoundRectangle2D.Double) {
                out.writeObject( new String("RoundRectangle2D.Double"));
                RoundRectangle2D.Double rect2 = (RoundRectangle2D.Double) rs;

                out.writeDouble(rect2.getX());
                out.writeDouble(rect2.getY());
                out.writeDouble(rect2.getWidth());
                out.writeDouble(rect2.getHeight());
                out.writeDouble(rect2.getArcHeight());
                out.writeDouble(rect2.getArcWidth());
            }
            out.writeBoolean(isVisible());
            out.writeObject(getRoiLabel());
            out.writeObject(getColor());
        } catch ( IOException ex ) {
            ex.printStackTrace();
            // Failures are printed and rethrown, so the stream caller still sees them.
            throw ex;
        }
    }

   /**
    * Reads the state that is not serializable by <code>defaultReadObject</code>.
    */

    private void readObject( ObjectInputStream in ) throws IOException {

        try {

            //  This method takes care of the non-transient data members

            in.defaultReadObject();
            // The tag selects how many doubles follow and which shape class to rebuild. The
            // constructor arguments are read left to right, because Java evaluates arguments in
            // that order.
            String shape = (String)in.readObject();
            RoiShapeModel shapeModel = null;
            RectangularShape rshape = null;
            if ((shape.compareTo("Rectangle2D.Double") == 0)) {
                Rectangle2D rect = null;
                rect = new Rectangle2D.Double(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
                shapeModel = new RoiShapeModel(rect);
                rshape = rect;
           } else if ((shape.compareTo("Ellipse2D.Double") == 0)) {
                Ellipse2D ellipse = null;
                ellipse = new Ellipse2D.Double(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
                shapeModel = new RoiShapeModel(ellipse);
                rshape = ellipse;
           } else if ((shape.compareTo("RoundRectangle2D.Double") == 0)) {
                RoundRectangle2D.Double rrect = null;
                rrect = 
                    new RoundRectangle2D.Double(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble(),
                                               in.readDouble(), in.readDouble());
                shapeModel = new RoiShapeModel(rrect);
                rshape = rrect;
           }
           // The display attributes go onto the new shape model before it is installed. init then
           // rebuilds rs, the working shapes and the handles, all of which are transient.
           boolean visibility = in.readBoolean();       
           String roiLabel = (String)in.readObject();
           Color color = (Color)in.readObject();
           shapeModel.setVisible(visibility);
           shapeModel.setRoiLabel(roiLabel);
           shapeModel.setColor(color);
           setRoiShapeModel(shapeModel);
           init(rshape);

            //  Since tmpPoint has been declared transient,
            //  tmpPoint must be created.
            tmpPoint1 = new Point2D.Double();
            tmpPoint2 = new Point2D.Double();
            tmpPoint3 = new Point2D.Double();
            tmpPoint4 = new Point2D.Double();

            // Field initializers do not run when this class is deserialized, so the transient
            // helpers are recreated here; accumRS stays null until the next press.
            gu = new XpGeomUtils();

            cnt = new Point2D.Double();

        } catch ( ClassNotFoundException ex ) {
            ex.printStackTrace();
            // ClassNotFoundException is wrapped in an IOException with the original exception as
            // its cause, which fits the declared throws clause.
            throw (IOException) new IOException(ex.toString()).initCause(ex);
        } catch ( IOException ex ) {
            ex.printStackTrace();
            throw ex;
        }
    }

    @Override
    protected void setRoiShapeModel(RoiShapeModel shapemodel) {
        super.setRoiShapeModel(shapemodel);
    }

    public boolean isIdealStatistics() {
        return idealStatistics;
    }

    public void setIdealStatistics(boolean idealStatistics) {
        this.idealStatistics = idealStatistics;
    }

}
