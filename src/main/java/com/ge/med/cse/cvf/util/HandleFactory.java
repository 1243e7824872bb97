/*
 * Reads handle and containment sizes, the point-marker size and three colors from properties once,
 * in a static initializer, and builds AWT shapes, bounds, colors and cursors for editing handles
 * from them. getHandleShape picks a private builder by HandleStyle, and the public per-purpose
 * shape getters delegate to it, using BOX when it yields null. The size and color fields are
 * static, so every instance shares them, while the three cursors belong to each instance. All
 * shapes except BOX are centered on the origin.
 */
package com.ge.med.cse.cvf.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

public abstract class HandleFactory {
    public enum HandleStyle {
        BOX, CROSSHAIR, ANGLECROSSHAIR, ROUND, POINTMARKER
    }
    
    private Cursor rotatecursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    private Cursor resizecursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
    private Cursor movecursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    
    /**
     * These box fields stay 0 when the size property is unset, so getHandleBounds then returns an
     * empty rectangle at the origin.
     */
    private static int width = 0;
    private static int height = 0;
    private static int x = 0;
    private static int y = 0;
    private static int cwidth = 0;
    private static int cheight = 0;
    private static int cx = 0;
    private static int cy = 0;
    /**
     * Diameter of the point-marker circle; it is used as is when its property is unset.
     */
    private static int pointbound = 10;
    
    private static Color handlecolor = null;
    private static Color selectedcolor = null;
    private static Color unselectedcolor = null;
    
    static {
        
        String val = CvPropertiesManager.getProperty("cvf.Handle.PointShape.size");
        if (val != null) {
            // A non-numeric value throws NumberFormatException here, which fails initialization of
            // the class.
            pointbound = Integer.parseInt(val);
        }
        
        val = CvPropertiesManager.getProperty("cvf.Handle.BoxShape.size");
        if (val != null) {
            int[] dim = CvUtils.parseIntList(val, ", ");
            int len = dim.length;
            // Four values set origin and size, two set the size, and one gives a square; any other
            // count falls back to 7x7 at the origin.
            if (len == 4) {
                x = dim[0];
                y = dim[1];
                width = dim[2];
                height = dim[3];
            }
            // x, y is ignored
            else if (dim.length == 2) {
                x = 0;
                y = 0;
                width = dim[0];
                height = dim[1];
            }
            // x, y is ignored
            else if (dim.length == 1) {
                x = 0;
                y = 0;
                width = dim[0];
                height = dim[0];
            }
            else {
                x = 0;
                y = 0;
                width = 7;
                height = 7;
            }
        }
        
        // Unlike the box size, there is no single-value case here, so one value falls through to
        // the 7x7 default.
        val = CvPropertiesManager.getProperty("cvf.Handle.ContainmentShape.size");
        if (val != null) {
            int[] dim = CvUtils.parseIntList(val, ", ");
            int len = dim.length;
            if (len == 4) {
                cx = dim[0];
                cy = dim[1];
                cwidth = dim[2];
                cheight = dim[3];
            }
            // x, y is ignored
            else if (dim.length == 2) {
                cx = 0;
                cy = 0;
                cwidth = dim[0];
                cheight = dim[1];
            }
            else {
                cx = 0;
                cy = 0;
                cwidth = 7;
                cheight = 7;
            }
        }
        
        handlecolor = CvUtils.getColor(CvPropertiesManager.getProperty("cvf.XpHandle.Color", "red"));
        selectedcolor = CvUtils.getColor(CvPropertiesManager.getProperty(
                "cvf.XpAppContext.selectionColor", "yellow"));
        unselectedcolor = CvUtils.getColor(CvPropertiesManager.getProperty(
                "cvf.XpAppContext.unselectionColor", "cyan"));
        
    }
    
    /**
     * A null style throws NullPointerException from the switch in getHandleShape before the BOX
     * fallback is reached.
     */
    public Shape getResizeHandleShape(HandleStyle hs) {
        Shape s = getHandleShape(hs);
        return (s == null ? getHandleShape(HandleStyle.BOX) : s);
    }
    
    public Shape getMoveHandleShape(HandleStyle hs) {
        Shape s = getHandleShape(hs);
        return (s == null ? getHandleShape(HandleStyle.BOX) : s);
    }
    
    public Shape getRotateHandleShape(HandleStyle hs) {
        Shape s = getHandleShape(hs);
        return (s == null ? getHandleShape(HandleStyle.BOX) : s);
    }
    
    /**
     * Builds the same rectangle as getContainmentBounds, but typed as Shape.
     */
    public Shape getContainmentShape() {
        return new Rectangle(cx, cy, cwidth, cheight);
    }
    
    public Shape getPolygonPointShape(HandleStyle hs) {
        Shape s = getHandleShape(hs);
        return (s == null ? getHandleShape(HandleStyle.BOX) : s);
    }
    
    public Shape getPointHandleShape(HandleStyle hs) {
        Shape s = getHandleShape(hs);
        return (s == null ? getHandleShape(HandleStyle.BOX) : s);
    }
    
    /**
     * Draws a circle of diameter pointbound around the origin, plus four 3-pixel ticks pointing
     * outward; with pointbound 10 the circle spans -5..5 and each tick runs from 5 to 8. Java
     * integer division truncates toward zero, so pointbound 9 gives -4 and 4.
     */
    private Shape getPointMarkerShape() {
        GeneralPath pointshape = new GeneralPath();
        pointshape.reset();
        pointshape.moveTo(0, (-pointbound / 2 - 3));
        pointshape.lineTo(0, (-pointbound / 2));
        pointshape.moveTo(0, (pointbound / 2 + 3));
        pointshape.lineTo(0, (pointbound / 2));
        pointshape.moveTo((-pointbound / 2 - 3), 0);
        pointshape.lineTo((-pointbound / 2), 0);
        pointshape.moveTo((pointbound / 2 + 3), 0);
        pointshape.lineTo((pointbound / 2), 0);
        Shape el = new Ellipse2D.Double((-pointbound / 2), (-pointbound / 2), pointbound, pointbound);
        // Passing false keeps the circle a separate subpath instead of joining it to the end of
        // the last tick.
        pointshape.append(el, false);
        return pointshape;
    }
    
    /**
     * Each call returns a new Rectangle, so a caller that moves it leaves the shared static fields
     * unchanged.
     */
    public Rectangle getHandleBounds() {
        return new Rectangle(x, y, width, height);
    }
    
    public Rectangle getContainmentBounds() {
        return new Rectangle(cx, cy, cwidth, cheight);
    }
    
    public int getPointHandleBound() {
        return pointbound;
    }
    
    public Color getHandleColor() {
        return handlecolor;
    }
    
    public Color getHandleSelectedColor() {
        return selectedcolor;
    }
    
    public Color getHandleUnSelectedColor() {
        return unselectedcolor;
    }
    
    public Cursor getRotateHandleCursor() {
        return rotatecursor;
    }
    
    public Cursor getResizeHandleCursor() {
        return resizecursor;
    }
    
    public Cursor getMoveHandleCursor() {
        return movecursor;
    }
    
    /**
     * The x and y offsets are ignored; a width of 7 halves to 3, giving a horizontal line from -3
     * to 3.
     */
    private Shape getCrosshairHandleShape() {
        Rectangle r = getHandleBounds();
        int w = (int) r.getWidth();
        int h = (int) r.getHeight();
        GeneralPath cross = new GeneralPath();
        cross.reset();
        cross.moveTo(0, -(h / 2));
        cross.lineTo(0, (h / 2));
        cross.moveTo(-(w / 2), 0);
        cross.lineTo((w / 2), 0);
        return cross;
    }
    
    private Shape getAngleCrosshairHandleShape() {
        Rectangle r = getHandleBounds();
        // Halving, truncating and doubling rounds each size down to an even number: width 7 gives
        // 3.5, then 3, then 6, so the diagonals run from (-3,-3) to (3,3).
        int w = (int) ((r.getWidth() / 2)) * 2;
        int h = (int) ((r.getHeight() / 2)) * 2;
        GeneralPath cross = new GeneralPath();
        cross.reset();
        cross.moveTo(-(w / 2), -(h / 2));
        cross.lineTo((w / 2), (h / 2));
        cross.moveTo((w / 2), -(h / 2));
        cross.lineTo(-(w / 2), (h / 2));
        return cross;
    }
    
    /**
     * Unlike the other styles, this shape keeps the configured x and y instead of being centered
     * on the origin.
     */
    private Shape getBoxHandleShape() {
        return getHandleBounds();
    }
    
    private Shape getRoundHandleShape() {
        Rectangle r = getHandleBounds();
        int w = (int) r.getWidth();
        int h = (int) r.getHeight();
        // With width 7 the ellipse starts at -3 and ends at 4, so odd sizes sit one pixel right of
        // center.
        return new Ellipse2D.Double(-(w / 2), -(h / 2), w, h);
    }
    
    /**
     * Every enum constant returns from its case, so the final return of the null s is reached only
     * by a constant that no case handles.
     */
    public Shape getHandleShape(HandleStyle hs) {
        Shape s = null;
        switch (hs) {
            case BOX:
                return getBoxHandleShape();
            case CROSSHAIR:
                return getCrosshairHandleShape();
            case ANGLECROSSHAIR:
                return getAngleCrosshairHandleShape();
            case ROUND:
                return getRoundHandleShape();
            case POINTMARKER:
                return getPointMarkerShape();
        }
        return s;
    }
}
