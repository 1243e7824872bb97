/*
 * Paints a matte over everything outside a rectangular-framed shape and lets the user move or
 * resize that shape with two handles. The shape rs is kept in image coordinates. Handle drags
 * reach drag or resize through anchorDragged, and body drags reach drag through roiDragged. Both
 * paths call setFrame, which moves the shape and its handles together and then fires "ROI_MODEL".
 * Each paintShape rebuilds the display-space path gp, which containsROI later reuses for hit
 * tests. Handle shapes, colors and cursors are static values that the class initializer reads once
 * from properties.
 */
package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.idc.XpClipRoiActor;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DefaultHandleFactory;
import com.ge.med.cse.cvf.util.HandleFactory;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.CTransformCapable;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.roi.XpRoiEvent;
import com.ge.med.terra.jami.roi.XpRoiEventListener;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Acts as a clip actor by handing out the live shape as its image-space clip; a display-space clip
 * is refused.
 */
public class CvImageMatte extends XpRoiHandleContainer implements Replicable, Selectable, Serializable,
        XpClipRoiActor, GrayScaleCapable {

    /**
     * rs is the model frame in image coordinates, and resize can leave its width or height
     * negative. drs is a scratch copy with a normalized frame that paintShape walks. Both are
     * transient, so readObject rebuilds them.
     */
    private transient RectangularShape rs = null, drs = null;

    /**
     * Display-space outline rebuilt on every paint; containsROI reads whatever the last paint left
     * here.
     */
    private transient GeneralPath gp = null;

    /**
     * Raw list of XpRoiEventListener. Press and release events go to the listeners in the order
     * they were added, and because this is an ArrayList a duplicate is notified twice.
     */
    private List roiListener = new ArrayList();

    private transient XpImage theImage = null;

    private CPoint display_pt1 = new CPoint(CPoint.DISPLAY);

    private CPoint display_pt2 = new CPoint(CPoint.DISPLAY);

    private CPoint display_pt3 = new CPoint(CPoint.DISPLAY);

    private CPoint display_pt4 = new CPoint(CPoint.DISPLAY);

    /**
     * Scratch point reused for every path vertex in paintShape, so no point is allocated per
     * segment.
     */
    private CPoint img_pt = new CPoint(CPoint.IMAGE);

    /**
     * A new matte starts selected.
     */
    private boolean selected = true;

    private transient XpGeomUtils gu = new XpGeomUtils();

    /**
     * Holds the last mouse point seen by anchorDragged; copyObject clones it.
     */
    private transient Point2D cp = new Point2D.Double();

    /**
     * Seeded from DRAW_BORDER by the constructor; when false, paintShape sets a null border color.
     */
    private boolean displayborder = false;

    boolean debug = false;

    private Color matteColor = Color.black;

    /**
     * The static fields below are shared by every instance and are filled once by
     * setImgMatteProperties at class load.
     */
    private static Color HANDLE_COLOR = null;

    private static Color SELECTED_COLOR = null;

    private static Color UNSELECTED_COLOR = null;

    private static Shape MOVE_HANDLE = null;

    private static Shape RESIZE_HANDLE = null;

    private static Shape CONTAINMENT_SHAPE = null;

    private static boolean DRAW_BORDER = false;

    private static Cursor RESIZE_CURSOR = null;

    private static Cursor MOVE_CURSOR = null;

    private static boolean movehandlefilled = false;

    private static boolean resizehandlefilled = false;

    private boolean grayscaleMode = false;

    /**
     * Keeps the caller's shape by reference, so later changes to it move the matte. The handles
     * start at the two frame corners: for a frame (10,20,30,40), handle 0 sits at (10,20) and
     * handle 1 at (40,60).
     */
    public CvImageMatte(RectangularShape rs) {
        this.rs = rs;
        drs = (RectangularShape) rs.clone();
        gp = new GeneralPath();
        displayborder = DRAW_BORDER;
        createHandles();
    }

    /**
     * The copy gets its own clone of the shape, so moving one matte never moves the other. The
     * constructor builds fresh handles for it, and copyObject carries over the remaining state;
     * listeners and gray-scale mode start fresh.
     */
    public Object clone() {
        RectangularShape newrs = (RectangularShape) rs.clone();
        CvImageMatte ccr = new CvImageMatte(newrs);
        copyObject(ccr);
        return ccr;
    }

    static {
        // Properties must be loaded before the handle and selection colors are pushed into
        // XpHandle and XpAppContext. Those global settings then apply to everything that reads
        // them, not only to mattes.
        CvImageMatte.setImgMatteProperties();
        XpHandle.setHandleColor(HANDLE_COLOR);
        XpAppContext.setSelectedColor(SELECTED_COLOR);
        XpAppContext.setUnSelectedColor(UNSELECTED_COLOR);
        XpAppContext.setShadowed(true);
    }

    /**
     * The handle factory named by "cvf.Handle.Factory" is used when it can be created;
     * DefaultHandleFactory is used when the property is unset or creation returns null.
     */
    private static void setImgMatteProperties() {
        String val = CvPropertiesManager.getProperty("cvf.Handle.Factory");
        HandleFactory f = null;
        if (val != null) {
            f = CvUtils.createHandleFactory(val);
            if (f == null) {
                f = new DefaultHandleFactory();
            }
        } else {
            f = new DefaultHandleFactory();
        }
        HANDLE_COLOR = f.getHandleColor();
        SELECTED_COLOR = f.getHandleSelectedColor();
        UNSELECTED_COLOR = f.getHandleUnSelectedColor();
        // Only "BOX" or "CROSSHAIR" is accepted, in any letter case. Any other value, or no
        // property at all, leaves MOVE_HANDLE unchanged, which is null at first load.
        val = CvPropertiesManager.getProperty("cvf.ImageMatte.moveHandle.Style");
        if (val != null) {
            if (val.toUpperCase().equals("BOX")) {
                MOVE_HANDLE = f.getMoveHandleShape(HandleFactory.HandleStyle.BOX);
            } else if (val.toUpperCase().equals("CROSSHAIR")) {
                MOVE_HANDLE = f.getMoveHandleShape(HandleFactory.HandleStyle.CROSSHAIR);
            }
        }
        // The resize style defaults to "BOX" and is trimmed before the comparison. Either style
        // takes its shape from getMoveHandleShape.
        val = CvPropertiesManager.getProperty("cvf.roi.resizeHandle.Style", "BOX").trim();
        if (val != null) {
            if (val.toUpperCase().equals("BOX")) {
                RESIZE_HANDLE = f.getMoveHandleShape(HandleFactory.HandleStyle.BOX);
            } else if (val.toUpperCase().equals("CROSSHAIR")) {
                RESIZE_HANDLE = f.getMoveHandleShape(HandleFactory.HandleStyle.CROSSHAIR);
            }
        }
        CONTAINMENT_SHAPE = f.getContainmentShape();
        RESIZE_CURSOR = f.getResizeHandleCursor();
        MOVE_CURSOR = f.getMoveHandleCursor();
        // Boolean.valueOf gives true only for "true" in any letter case, so every other value
        // disables the option. The two filled flags are trimmed first; the border flag is not.
        DRAW_BORDER = Boolean.valueOf(CvPropertiesManager.getProperty("cvf.ImageMatte.drawBorder", "false"));
        movehandlefilled = Boolean.valueOf(CvPropertiesManager.getProperty("cvf.ImageMatte.moveHandle.filled", "false").trim());
        resizehandlefilled = Boolean.valueOf(CvPropertiesManager.getProperty("cvf.ImageMatte.resizeHandle.filled", "false").trim());
    }

    /**
     * The index given to each XpHandle is what anchorDragged reads back through
     * getAnchorPointIndex: 0 moves the frame and 1 resizes it. The add order also matters, because
     * setFrame and the cursor setup below look the handles up with get(0) and get(1).
     */
    protected void createHandles() {
        XpHandle h1 = new XpHandle(this, 0, MouseEvent.BUTTON1_MASK);
        h1.setShape(MOVE_HANDLE, CONTAINMENT_SHAPE);
        add(h1);
        XpHandle h2 = new XpHandle(this, 1, MouseEvent.BUTTON1_MASK);
        h2.setShape(RESIZE_HANDLE, CONTAINMENT_SHAPE);
        add(h2);
        h1.setFilled(movehandlefilled);
        h2.setFilled(resizehandlefilled);

        h1.setLocation(rs.getX(), rs.getY());
        h2.setLocation(rs.getX() + rs.getWidth(), rs.getY() + rs.getHeight());

        XpHandle panh = get(0);
        panh.setCursor(MOVE_CURSOR);
        XpHandle resizeh = get(1);
        resizeh.setCursor(RESIZE_CURSOR);
    }

    /**
     * Copies selection, matte color, border flag and clones of the scratch points into another
     * matte whose shape is already set. A cast failure occurs if the argument is not a
     * CvImageMatte.
     */
    protected void copyObject(Object o) {
        CvImageMatte pr = (CvImageMatte) o;
        pr.selected = selected;
        pr.matteColor = matteColor;
        pr.display_pt1 = (CPoint) display_pt1.clone();
        pr.display_pt2 = (CPoint) display_pt2.clone();
        pr.img_pt = (CPoint) img_pt.clone();
        pr.displayborder = displayborder;
        pr.cp = (Point2D) cp.clone();
    }

    /**
     * drag is the mouse movement already expressed as a delta and is applied as is. A resize is
     * dropped while the mouse is on or beyond the parent's bounds: with a parent 512 wide, an
     * event at x = 512 is ignored. The event source must be an XpImageRoiVc whose parent is an
     * XpVisualComponent.
     */
    public void anchorDragged(MouseEvent e, CPoint drag, Object source) {
        cp = e.getPoint();
        XpHandle xph = (XpHandle) source;
        int idx = xph.getAnchorPointIndex();
        if (idx == 0) {
            drag(drag);
        }
        if (idx == 1) {
            XpVisualComponent vc = (XpVisualComponent) ((XpImageRoiVc) e.getSource()).getParent();
            if ((e.getX() <= (vc.getX())) || (e.getX() >= (vc.getWidth())) || (e.getY() <= (vc.getY())) || (e.getY() >= (vc.getHeight())))
                return;
            resize(drag);
        }
    }

    /**
     * Keeps the origin and adds the delta to the size, so the opposite corner follows the handle.
     * Example: a 30x40 frame dragged by (-50, 5) becomes -20x45; paintShape normalizes this
     * negative width.
     */
    public void resize(CPoint drag) {
        double w = rs.getWidth();
        double h = rs.getHeight();
        double x = rs.getX();
        double y = rs.getY();

        w += drag.x;
        h += drag.y;

        setFrame(x, y, w, h);
        firePropertyChange("ROI_MODEL", this);
    }

    /**
     * Translates the frame without changing its size; the resize handle moves with it through
     * setFrame.
     */
    public void drag(CPoint drag) {
        double w = rs.getWidth();
        double h = rs.getHeight();
        double x = rs.getX();
        double y = rs.getY();
        setFrame(x + drag.x, y + drag.y, w, h);
        firePropertyChange("ROI_MODEL", this);
    }

    /**
     * Forwards a handle press to every listener as roiPressed with hint mask 0; the mouse event
     * and source are not passed on.
     */
    public void anchorPressed(MouseEvent e, Object source) {
        int len = roiListener.size();
        XpRoiEvent roiEvent = new XpRoiEvent(this);
        roiEvent.setHintMask(0);
        for (int i = 0; i < len; i++) {
            XpRoiEventListener rel = (XpRoiEventListener) roiListener.get(i);
            rel.roiPressed(roiEvent);
        }
    }

    public void anchorReleased(MouseEvent e, Object source) {
        int len = roiListener.size();
        XpRoiEvent roiEvent = new XpRoiEvent(this);
        roiEvent.setHintMask(0);
        for (int i = 0; i < len; i++) {
            XpRoiEventListener rel = (XpRoiEventListener) roiListener.get(i);
            rel.roiReleased(roiEvent);
        }
    }

    /**
     * Every geometry change goes through here, which keeps handle 0 on the frame origin and handle
     * 1 on the opposite corner.
     */
    private void setFrame(double x, double y, double w, double h) {
        rs.setFrame(x, y, w, h);
        get(0).setLocation(x, y);
        get(1).setLocation(x + w, y + h);
    }

    public void setDisplayBorder(boolean displayborder_) {
        displayborder = displayborder_;
    }

    public boolean isBorderDisplayed() {
        return displayborder;
    }


    /**
     * Only selection fires an event ("COMPONENT_SELECTED"). Deselecting just clears the flag
     * without notifying anyone.
     */
    public final void setSelected(boolean selection) {
        if (debug) {
            System.out.println("setSelected: " + selection);
        }
        selected = selection;
        String val = selected ? "COMPONENT_SELECTED" : "COMPONENT_UNSELECTED";
        if (selected) {
            firePropertyChange(val, this);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Scratch objects reused on each paintShape call so painting allocates as little as possible.
     */
    private Insets is = new Insets(0, 0, 0, 0);

    private Rectangle clipRectangle = new Rectangle();

    private CPoint display_pta = new CPoint(CPoint.DISPLAY);

    private CPoint display_ptb = new CPoint(CPoint.DISPLAY);

    private CPoint display_ptc = new CPoint(CPoint.DISPLAY);

    private float segment[] = new float[6];

    /**
     * Walks the outline of drs segment by segment, mapping every point, control points included,
     * from image to display space into gp. It then fills the matte color where the old clip, the
     * parent's inset content area and the region outside gp all overlap. Finally it restores the
     * clip and draws gp as a border.
     */
    public void paintShape(XpVisualComponent vc, Graphics2D g) {
        Graphics2D g2 = g;
        CTransform t2 = vc.getTransform(CPoint.IMAGE, CPoint.DISPLAY);
        drs.setFrame(rs.getFrame());
        // isEmpty is true when the width or height is zero or less. The frame is then normalized
        // so the path is built from a frame of non-negative size: x = 100, w = -20 becomes x = 80,
        // w = 20.
        if (rs.isEmpty()) {
            // need to normalize
            double x = rs.getX();
            double y = rs.getY();
            double w = rs.getWidth();
            if (w < 0)
                x += w;
            double h = rs.getHeight();
            if (h < 0)
                y += h;
            drs.setFrame(x, y, Math.abs(w), Math.abs(h));
        }
        PathIterator iterator = drs.getPathIterator(null);
        gp.reset();
        while (!iterator.isDone()) {
            int segmentType = iterator.currentSegment(segment);
            switch (segmentType) {
                case PathIterator.SEG_MOVETO:
                    // The z value is set to 0 because path points are two-dimensional.
                    img_pt.set(segment[0], segment[1], 0);
                    t2.transform(img_pt, display_pta);
                    gp.moveTo((float) display_pta.x, (float) display_pta.y);
                    break;
                case PathIterator.SEG_LINETO:
                    img_pt.set(segment[0], segment[1], 0);
                    t2.transform(img_pt, display_pta);
                    gp.lineTo((float) display_pta.x, (float) display_pta.y);
                    break;
                case PathIterator.SEG_QUADTO:
                    img_pt.set(segment[0], segment[1], 0);
                    t2.transform(img_pt, display_pta);
                    img_pt.set(segment[2], segment[3], 0);
                    t2.transform(img_pt, display_ptb);
                    gp.quadTo((float) display_pta.x, (float) display_pta.y, (float) display_ptb.x, (float) display_ptb.y);
                    break;
                case PathIterator.SEG_CUBICTO:
                    img_pt.set(segment[0], segment[1], 0);
                    t2.transform(img_pt, display_pta);
                    img_pt.set(segment[2], segment[3], 0);
                    t2.transform(img_pt, display_ptb);
                    img_pt.set(segment[4], segment[5], 0);
                    t2.transform(img_pt, display_ptc);
                    gp.curveTo((float) display_pta.x, (float) display_pta.y, (float) display_ptb.x, (float) display_ptb.y, (float) display_ptc.x, (float) display_ptc.y);
                    break;
                case PathIterator.SEG_CLOSE:
                    gp.closePath();
                    break;
            }
            iterator.next();
        }
        g2.setColor(matteColor);

        Shape cs = g2.getClip(); //store the clip already set by the underlying class
        Area area = new Area(cs);

        // the matte covers everything outside the shape
        Area gpArea = new Area(gp);
        // Subtracting gp from the current clip leaves the region outside the shape, which is where
        // the matte is filled.
        area.subtract(gpArea);

        ((JComponent) vc.getParent()).getInsets(is);
        // The parent's insets shrink the fill area: a 512x512 component with insets of 2 on every
        // side gives the rectangle (2,2,508,508).
        clipRectangle.setBounds(is.left, is.top, (vc.getWidth() - is.left - is.right), (vc.getHeight() - is.top - is.bottom));
        g2.clip(clipRectangle);
        g2.clip(area);
        // Filling the whole component is enough, because the clip set above limits where paint
        // lands.
        g2.fillRect(0, 0, vc.getWidth(), vc.getHeight());

        // The clip is restored before the outline is drawn. The outline lies on the edge of the
        // subtracted area, so drawing it under the matte clip would cut most of it away.
        g2.setClip(cs);  //restore the original clip if any before returning.
        // In gray-scale mode the border is white; otherwise it uses the global selected or
        // unselected color. With the border off, the color is set to null, yet gp is still drawn
        // below.
        if (selected) {
            if (isBorderDisplayed()) {
                if (isGrayScaleMode()) {
                    g.setColor(Color.WHITE);
                } else {
                    g.setColor(XpAppContext.getSelectedColor());
                }
            } else {
                g.setColor(null);
            }
        } else {
            if (isBorderDisplayed()) {
                if (isGrayScaleMode()) {
                    g.setColor(Color.WHITE);
                } else {
                    g.setColor(XpAppContext.getUnSelectedColor());
                }
            } else {
                g.setColor(null);
            }
        }

        g2.draw(gp); // draw a border around the matte.
    }

    // the matte area is everything outside the shape
    public boolean containsROI(XpVisualComponent vc, int x, int y) {
        // x and y are compared with the display-space gp left by the last paint, and vc is not
        // used. Before any paint gp is empty, so every point counts as matte.
        return (!gp.contains(x, y));
    }

    /**
     * No GSPS graphic is produced; callers always get null.
     */
    public final GSPSGraphic gspsDescription() {
        return null;
    }

    public void setImage(XpImage image) {
        theImage = image;
    }

    public XpImage getImage() {
        return theImage;
    }

    /**
     * Returns the live shape rather than a copy. Changing it directly bypasses setFrame, so the
     * handles stay where they were until the next drag or resize.
     */
    public Object getRS() {
        return rs;
    }

    public void roiClicked(MouseEvent e) {

        System.out.println("WfXpImageMatte.roiClicked()  " + isSelected());
        // Clicking anywhere in the matte area selects it and fires "COMPONENT_SELECTED".
        this.setSelected(true);

    }

    /**
     * Last mouse point of a body drag. It is set on press and cleared on release.
     */
    private transient Point pMouse = null;

    /**
     * Reused output vector that calcDragVector fills with the drag in image coordinates.
     */
    private CPoint _dragV = new CPoint();

    public void roiPressed(MouseEvent e) {
        // The press point is stored so the first roiDragged event can measure movement from it.
        pMouse = e.getPoint();
        int len = roiListener.size();
        XpRoiEvent roiEvent = new XpRoiEvent(this);
        roiEvent.setHintMask(0);
        for (int i = 0; i < len; i++) {
            XpRoiEventListener rel = (XpRoiEventListener) roiListener.get(i);
            rel.roiPressed(roiEvent);
        }
    }

    /**
     * Each event moves the frame by the image-space difference between this mouse point and the
     * previous one, then stores this point. Many small events therefore add up to the full drag.
     * Without a prior press, the first event only seeds pMouse.
     */
    public void roiDragged(MouseEvent e) {
        Object source = e.getSource();
        if (source instanceof XpVisualComponent) {
            if (pMouse != null) {
                gu.calcDragVector(e.getPoint(), pMouse, CPoint.IMAGE, (CTransformCapable) e.getComponent(), _dragV);
                drag(_dragV);
            }
            pMouse = e.getPoint();
        }
    }

    public void roiReleased(MouseEvent e) {
        int len = roiListener.size();
        XpRoiEvent roiEvent = new XpRoiEvent(this);
        roiEvent.setHintMask(0);
        for (int i = 0; i < len; i++) {
            XpRoiEventListener rel = (XpRoiEventListener) roiListener.get(i);
            rel.roiReleased(roiEvent);
        }
        // Clearing the point makes the next drag wait for a fresh press instead of jumping from
        // the old position.
        pMouse = null;
    }

    public void addRoiEventListener(XpRoiEventListener rel) {
        roiListener.add(rel);
    }

    public void removeRoiEventListener(XpRoiEventListener rel) {
        roiListener.remove(rel);
    }

    /**
     * @return Returns the matteColor.
     */
    public Color getMatteColor() {
        return matteColor;
    }

    /**
     * @param matteColor The matteColor to set.
     */
    public void setMatteColor(Color matteColor) {
        this.matteColor = matteColor;
    }

    /**
     * After the default fields, writes a type tag followed by x, y, width and height, plus the arc
     * width and arc height for a round rectangle. Only the three Double shape classes are
     * recognized, and readObject must read the values back in this same order.
     */
    private void writeObject(java.io.ObjectOutputStream s) throws IOException {
        try {
            s.defaultWriteObject();
            if (rs instanceof Rectangle2D.Double) {
                s.writeObject(new String("Rectangle2D.Double"));
                s.writeDouble(rs.getX());
                s.writeDouble(rs.getY());
                s.writeDouble(rs.getWidth());
                s.writeDouble(rs.getHeight());
            } else if (rs instanceof Ellipse2D.Double) {
                s.writeObject(new String("Ellipse2D.Double"));
                s.writeDouble(rs.getX());
                s.writeDouble(rs.getY());
                s.writeDouble(rs.getWidth());
                s.writeDouble(rs.getHeight());
            } else if (rs instanceof RoundRectangle2D.Double) {
                s.writeObject(new String("RoundRectangle2D.Double"));
                RoundRectangle2D.Double rect = (RoundRectangle2D.Double) rs;
                s.writeDouble(rect.getX());
                s.writeDouble(rect.getY());
                s.writeDouble(rect.getWidth());
                s.writeDouble(rect.getHeight());
                s.writeDouble(rect.getArcWidth());
                s.writeDouble(rect.getArcHeight());
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void readObject(ObjectInputStream s) throws IOException {
        try {
            s.defaultReadObject();
            // The type tag decides which shape class is rebuilt and how many doubles follow it:
            // six for a round rectangle, four otherwise.
            String shape = (String) s.readObject();

            if (shape.compareTo("Rectangle2D.Double") == 0) {
                Rectangle2D rect = null;
                rect = new Rectangle2D.Double(s.readDouble(), s.readDouble(), s.readDouble(), s.readDouble());
                rs = rect;
            } else if (shape.compareTo("Ellipse2D.Double") == 0) {
                Ellipse2D ellipse = null;
                ellipse = new Ellipse2D.Double(s.readDouble(), s.readDouble(), s.readDouble(), s.readDouble());
                rs = ellipse;
            } else if (shape.compareTo("RoundRectangle2D.Double") == 0) {
                RoundRectangle2D.Double rrect = null;
                rrect = new RoundRectangle2D.Double(s.readDouble(), s.readDouble(), s.readDouble(), s.readDouble(), s.readDouble(), s.readDouble());
                rs = rrect;
            }
            // drs is rebuilt here as a copy of rs for drawing.
            drs = (RectangularShape) rs.clone();
            // The transient helpers are recreated, and createHandles places new handles at the
            // corners of the restored frame.
            gp = new GeneralPath();
            gu = new com.ge.med.terra.jami.XpGeomUtils();
            cp = new Point2D.Double();
            createHandles();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // The ClassNotFoundException is wrapped so the method only declares IOException, and
            // the original stays as the cause.
            throw new IOException(e.toString(), e);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public final Shape getDisplayClip() {
        // Always throws; callers needing a clip must use getImageClip, which returns the live
        // shape in image coordinates.
        throw new UnsupportedOperationException("Matte shape in Display co-ordinate not supported");
    }

    public Shape getImageClip() {
        return rs;
    }

    /**
     * The flag only changes the border color in paintShape, forcing it to white.
     */
    public boolean isGrayScaleMode() {
        return grayscaleMode;
    }

    public void setGrayScaleMode(boolean g) {
        grayscaleMode = g;
    }

}
