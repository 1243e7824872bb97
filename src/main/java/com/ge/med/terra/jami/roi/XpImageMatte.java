/*
 * Keeps a RectangularShape in image coordinates and paints the image area outside it in a matte
 * color. Two handles drive editing: anchorPressed seeds a shared drag position from the pressed
 * handle, and each anchorDragged adds the mouse delta to it. Handle 0 then moves the shape's
 * origin and handle 1 moves its far corner, both through setFrame, which keeps the shape and the
 * two handles in step. paintShape rebuilds a display-coordinate outline on every paint, and
 * containsROI tests hits against that outline. Custom serialization stores the shape as a type tag
 * plus its doubles and rebuilds the transient parts on read.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.ClipRoiActor;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.Replicable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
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

import javax.swing.JComponent;

/**
 * An ROI that implements the GSPS attribute: "Image Matte"
 * <p>
 * The matte is a filled shape, which has the concept of an inside and outside.
 * Everything outside the shape is painted with the matte color.
 */
public class XpImageMatte extends XpRoiHandleContainer implements ClipRoiActor, Selectable, Replicable, Serializable
{
    /**
     * The matte's shape in image coordinates; transient because writeObject stores it as a type
     * tag plus its frame values instead.
     */
    private transient RectangularShape rs = null;
    /**
     * Outline of rs in display coordinates, rebuilt by every paintShape call and reused by
     * containsROI between paints.
     */
    private transient GeneralPath gp = null;
    /**
     * Its slice size bounds drag and resize; while it is null, both return without changing
     * anything.
     */
    private transient XpImage theImage = null;
    private CPoint display_pt1 = new CPoint(CPoint.DISPLAY);
    private CPoint display_pt2 = new CPoint(CPoint.DISPLAY);
    private CPoint img_pt = new CPoint(CPoint.IMAGE);
    private boolean selected = true;
    private transient Point2D cp = new Point2D.Double();
    private boolean displayborder = false;
    boolean debug = false;
    private Color matteColor = Color.black;
    /**
     * dragPos accumulates mouse deltas starting from the pressed handle's position, so drag and
     * resize follow the pointer's total travel rather than the last accepted handle spot.
     */
    private transient Point2D startPos = null;
    private transient Point2D dragPos = null;

    /**
     * Stores the given shape itself and places handle 0 on its top-left corner and handle 1 on its
     * bottom-right corner.
     */
    public XpImageMatte(RectangularShape rs)
    {
        this.rs = rs;
        gp = new GeneralPath();
        startPos = new Point2D.Double();
        dragPos = new Point2D.Double();
        createHandles();
    }

    /**
     * Clones the shape so the copy edits its own frame; the new instance builds its own handles
     * and outline, and theImage is not carried over, so the copy's drag and resize do nothing
     * until setImage is called.
     */
    public Object clone()
    {
        RectangularShape newrs = (RectangularShape) rs.clone();
        XpImageMatte ccr = new XpImageMatte(newrs);
        copyObject(ccr);
        return ccr;
    }

    protected void copyObject(Object o)
    {
        XpImageMatte pr = (XpImageMatte) o;
        pr.selected = selected;
        pr.matteColor = matteColor;
        pr.display_pt1 = (CPoint) display_pt1.clone();
        pr.display_pt2 = (CPoint) display_pt2.clone();
        pr.img_pt = (CPoint) img_pt.clone();
        pr.displayborder = displayborder;
        pr.cp = (Point2D) cp.clone();
    }

    /**
     * The handle's anchor index picks the edit, so createHandles must keep index 0 on the origin
     * handle and index 1 on the corner handle.
     */
    public void anchorDragged(MouseEvent e, CPoint drag, Object source)
    {
        if (debug) System.out.println("drag x: " + drag.x + " drag y: " + drag.y);
        cp = e.getPoint();
        XpHandle xph = (XpHandle) source;
        int idx = xph.getAnchorPointIndex();
        // handle 0 moves the shape, handle 1 resizes it
        if (idx == 0) drag(drag);
        if (idx == 1) resize(drag);
    }

    /**
     * Moves the bottom-right corner to the accumulated drag position and keeps the origin.
     * Example: with the origin at (10,10) and dragPos at (50,30), the frame becomes 40 by 20; a
     * dragPos of (12,30) gives a width of 2, below the default minimum of 4, so the frame is left
     * as is.
     */
    public void resize(CPoint drag)
    {
        if (theImage == null) return;
        int imgwidth = theImage.getSlice().width;
        int imgheight = theImage.getSlice().height;

        // get the current origin
        double x = rs.getX();
        double y = rs.getY();

        // The delta is added even when the step is rejected below, so the corner catches up with
        // the pointer once the pointer is back in range.
        dragPos.setLocation(dragPos.getX() + drag.x, dragPos.getY() + drag.y);
        double xx = dragPos.getX();
        double yy = dragPos.getY();

        // The corner must stay strictly inside the slice inset by HANDLE_LIMITS. With a
        // 512-pixel-wide slice and the default limit of 4, x must lie between 4 and 507, both
        // excluded.
        if (xx > HANDLE_LIMITS && xx < imgwidth - 1 - HANDLE_LIMITS &&
                yy > HANDLE_LIMITS && yy < imgheight - 1 - HANDLE_LIMITS)
        {
            double ww = dragPos.getX() - x;
            double hh = dragPos.getY() - y;
            if (ww >= MIN_SIZE && hh >= MIN_SIZE)
            {
                setFrame(x, y, ww, hh);
                firePropertyChange("ROI_MODEL", this);
            }
        }
    }

    /**
     * To change the size of the handles "limits"; the size of the
     * corresponding anchor is not changed. Handle limits define the
     * region in which we check to see if the user has gone outside
     * our drawing area.
     *
     * @param hlimits an int defining the new handle limits
     */
    public static void setHandleLimits(int hlimits)
    {
        HANDLE_LIMITS = hlimits;
    }

    /**
     * To get the current handle limits size.
     */
    public static int getHandleLimits()
    {
        return HANDLE_LIMITS;
    }

    /**
     * To change the minimum size of the XpImageMatte; both width and
     * height must be at least this amount; otherwise, the resize is
     * ignored.
     *
     * @param min_size an int defining the new minimum size.
     */
    public static void setMinimumSize(int min_size)
    {
        MIN_SIZE = min_size;
    }

    /**
     * To get the current minimum size of the XpImageMatte; both width and
     * height must be at least this amount; otherwise, the resize is
     * ignored.
     */
    public static int getMinimumSize()
    {
        return MIN_SIZE;
    }

    /**
     * Static, so the setters above change the minimum size and limits for every XpImageMatte at
     * once.
     */
    private static int MIN_SIZE = 4;
    private static int HANDLE_LIMITS = 4;

    /**
     * Moves the shape so its origin sits at the accumulated drag position, keeping width and
     * height; only the new origin is tested against the slice bounds.
     */
    public void drag(CPoint drag)
    {
        if (theImage == null) return;
        int imgwidth = theImage.getSlice().width;
        int imgheight = theImage.getSlice().height;

        // get the current width and heights
        double w = rs.getWidth();
        double h = rs.getHeight();

        dragPos.setLocation(dragPos.getX() + drag.x, dragPos.getY() + drag.y);
        double xx = dragPos.getX();
        double yy = dragPos.getY();

        // check that the new origin stays within our drawing area
        if (xx > HANDLE_LIMITS && xx < imgwidth - 1 - HANDLE_LIMITS &&
                yy > HANDLE_LIMITS && yy < imgheight - 1 - HANDLE_LIMITS)
        {
            setFrame(xx, yy, w, h);
            firePropertyChange("ROI_MODEL", this);
        }
    }

    /**
     * Seeds dragPos from the pressed handle. drag and resize rely on this running first; otherwise
     * their deltas pile onto an earlier position.
     */
    public void anchorPressed(MouseEvent e, Object source)
    {
        XpHandle h = (XpHandle) source;
        dragPos.setLocation(h.getX(), h.getY());
        startPos.setLocation(h.getX(), h.getY());
    }

    public void anchorReleased(MouseEvent e, Object source)
    {
    }

    /**
     * Puts the handles on the top-left and bottom-right corners, the same placement createHandles
     * uses, so the next press starts from the current frame.
     */
    private void setFrame(double x, double y, double w, double h)
    {
        if (debug) System.out.println("XpImageMatte setFrame");
        rs.setFrame(x, y, w, h);
        get(0).setLocation(x, y);
        get(1).setLocation(x + w, y + h);
    }

    public void setDisplayBorder(boolean displayborder_)
    {
        displayborder = displayborder_;
    }

    public boolean getDisplayBorder()
    {
        return displayborder;
    }

    public boolean isBorderDisplayed()
    {
        return displayborder;
    }

    /**
     * Only a selection fires a property change; deselecting just clears the flag.
     */
    public final void setSelected(boolean selection)
    {
        if (debug) System.out.println("setSelected: " + selection);
        selected = selection;
        String val = selected ? "COMPONENT_SELECTED" : "COMPONENT_UNSELECTED";
        if (selected) firePropertyChange(val, this);
    }


    public boolean isSelected()
    {
        return selected;
    }


    private Insets is = new Insets(0, 0, 0, 0);
    private Rectangle clipRectangle = new Rectangle();
    private CPoint display_pta = new CPoint(CPoint.DISPLAY);
    private CPoint display_ptb = new CPoint(CPoint.DISPLAY);
    private CPoint display_ptc = new CPoint(CPoint.DISPLAY);
    private float[] segment = new float[6];

    /**
     * Transforms each path segment of rs from image to display coordinates into gp. It then fills
     * the clip area minus that outline with the matte color, and finally draws the outline.
     */
    public void paintShape(XpVisualComponent vc, Graphics2D g)
    {
        Graphics2D g2 = g;
        // image to display coordinates
        CTransform t2 = vc.getTransform(CPoint.IMAGE, CPoint.DISPLAY);


        // Walking the path transforms the control points as well, so curved shapes such as
        // ellipses stay curved in the display outline.
        PathIterator iterator = rs.getPathIterator(null);
        gp.reset();
        while (!iterator.isDone())
        {
            int segmentType = iterator.currentSegment(segment);
            switch (segmentType)
            {
                case PathIterator.SEG_MOVETO:
                {
                    // move to: set current point and initialize current "outline" //
                    img_pt.set(segment[0], segment[1], 0.0);
                    t2.transform(img_pt, display_pta);
                    gp.moveTo((float) display_pta.x, (float) display_pta.y);
                }
                break;
                case PathIterator.SEG_LINETO:
                {
                    // line to: append line-segment to current "outline" //
                    img_pt.set(segment[0], segment[1], 0.0);
                    t2.transform(img_pt, display_pta);
                    gp.lineTo((float) display_pta.x, (float) display_pta.y);
                }
                break;
                case PathIterator.SEG_QUADTO:
                {
                    // quad to: append quadratic curve-segment to current "outline"
                    img_pt.set(segment[0], segment[1], 0.0);
                    t2.transform(img_pt, display_pta);

                    img_pt.set(segment[2], segment[3], 0.0);
                    t2.transform(img_pt, display_ptb);

                    gp.quadTo((float) display_pta.x, (float) display_pta.y,
                            (float) display_ptb.x, (float) display_ptb.y);
                }
                break;
                case PathIterator.SEG_CUBICTO:
                {
                    // cubic to: append cubic curve-segment to current "outline"
                    img_pt.set(segment[0], segment[1], 0.0);
                    t2.transform(img_pt, display_pta);

                    img_pt.set(segment[2], segment[3], 0.0);
                    t2.transform(img_pt, display_ptb);

                    img_pt.set(segment[4], segment[5], 0.0);
                    t2.transform(img_pt, display_ptc);

                    gp.curveTo((float) display_pta.x, (float) display_pta.y,
                            (float) display_ptb.x, (float) display_ptb.y,
                            (float) display_ptc.x, (float) display_ptc.y);
                }
                break;
                case PathIterator.SEG_CLOSE:
                {
                    // close: close current "outline"
                    gp.closePath();
                }
                break;
            }
            iterator.next();
        }
        g2.setColor(matteColor);
        Shape cs = g2.getClip();

        // fill everything in the current clip except the shape itself
        Area area = new Area(cs);
        Area a2 = new Area(gp);
        area.subtract(a2);

        ((JComponent) vc.getParent()).getInsets(is);
        clipRectangle.setBounds(is.left, is.top, vc.getWidth() - is.left - is.right, vc.getHeight() - is.top - is.bottom);
        g2.clip(clipRectangle);
        g2.clip(area);
        g2.fillRect(0, 0, vc.getWidth(), vc.getHeight());
        g2.setClip(cs);

        // The selected or unselected color is chosen only when the border is displayed; gp is
        // drawn in every case.
        if (selected)
        {
            if (isBorderDisplayed())
                g.setColor(XpAppContext.getSelectedColor());
            else
                g.setColor(null);
        }
        else if (isBorderDisplayed())
            g.setColor(XpAppContext.getUnSelectedColor());
        else
            g.setColor(null);
        g2.draw(gp);
    }


    /**
     * Handle 0 is filled and marks the top-left corner; handle 1 is hollow and marks the
     * bottom-right corner. anchorDragged switches on these anchor indices.
     */
    public void createHandles()
    {
        XpHandle h1 = new XpHandle(this, 0, MouseEvent.BUTTON1_MASK);
        add(h1);
        XpHandle h2 = new XpHandle(this, 1, MouseEvent.BUTTON1_MASK);
        add(h2);
        h1.setFilled(true);
        h2.setFilled(false);
        h1.setLocation(rs.getX(), rs.getY());
        h2.setLocation(rs.getX() + rs.getWidth(), rs.getY() + rs.getHeight());
    }

    /**
     * gp holds the display outline from the latest paint, so x and y are compared in display
     * coordinates. Before the first paint gp is empty, so every point counts as part of the matte.
     */
    public boolean containsROI(XpVisualComponent vc, int x, int y)
    {
        // the matte covers everything outside the shape
        return !gp.contains(x, y);
    }

    public final GSPSGraphic gspsDescription()
    {
        return null;
    }

    public void setImage(XpImage image)
    {
        theImage = image;
    }

    public XpImage getImage()
    {
        return theImage;
    }

    public void roiClicked(MouseEvent e)
    {
        if (debug) System.out.println(" -- XpImageMatte roiClicked -- ");
        setSelected(true);
    }

    public void addRoiEventListener(XpRoiEventListener rel)
    {
    }

    public void removeRoiEventListener(XpRoiEventListener rel)
    {
    }

    public Color getMatteColor()
    {
        return matteColor;
    }

    public void setMatteColor(Color matteColor)
    {
        this.matteColor = matteColor;
    }

    /**
     * Writes the default fields, then a tag naming the shape class and its frame values;
     * RoundRectangle2D.Double also writes its two arc sizes.
     */
    private void writeObject(ObjectOutputStream s) throws IOException
    {
        try
        {
            s.defaultWriteObject();
            if (rs instanceof Rectangle2D.Double)
            {
                s.writeObject(new String("Rectangle2D.Double"));
                s.writeDouble(rs.getX());
                s.writeDouble(rs.getY());
                s.writeDouble(rs.getWidth());
                s.writeDouble(rs.getHeight());
            }
            else if (rs instanceof Ellipse2D.Double)
            {
                s.writeObject(new String("Ellipse2D.Double"));
                s.writeDouble(rs.getX());
                s.writeDouble(rs.getY());
                s.writeDouble(rs.getWidth());
                s.writeDouble(rs.getHeight());
            }
            else if (rs instanceof RoundRectangle2D.Double)
            {
                s.writeObject(new String("RoundRectangle2D.Double"));
                RoundRectangle2D.Double rect = (RoundRectangle2D.Double) rs;
                s.writeDouble(rect.getX());
                s.writeDouble(rect.getY());
                s.writeDouble(rect.getWidth());
                s.writeDouble(rect.getHeight());
                // The arc height is written before the arc width, and readObject reads them back
                // in that order.
                s.writeDouble(rect.getArcHeight());
                s.writeDouble(rect.getArcWidth());
            }
        }
        catch (IOException ex)
        {
            // Write errors are printed and then thrown on to the caller.
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Rebuilds rs from the tag and values written by writeObject, then recreates the transient
     * helpers and both handles. theImage stays null until setImage is called.
     */
    private void readObject(ObjectInputStream s) throws IOException
    {
        try
        {
            s.defaultReadObject();
            String shape = (String) s.readObject();
            if (shape.compareTo("Rectangle2D.Double") == 0)
            {
                Rectangle2D rect = null;
                rect = new Rectangle2D.Double(s.readDouble(), s.readDouble(), s.readDouble(), s.readDouble());
                rs = rect;

            }
            else if (shape.compareTo("Ellipse2D.Double") == 0)
            {
                Ellipse2D ellipse = null;
                ellipse = new Ellipse2D.Double(s.readDouble(), s.readDouble(), s.readDouble(), s.readDouble());
                rs = ellipse;

            }
            else if (shape.compareTo("RoundRectangle2D.Double") == 0)
            {
                RoundRectangle2D.Double rrect = null;
                double rx = s.readDouble();
                double ry = s.readDouble();
                double rw = s.readDouble();
                double rh = s.readDouble();
                double arcHeight = s.readDouble();
                double arcWidth = s.readDouble();
                // The constructor takes the arc width before the arc height, so the values read in
                // stream order are passed swapped here.
                rrect = new RoundRectangle2D.Double(rx, ry, rw, rh, arcWidth, arcHeight);
                rs = rrect;
            }
            // Transient fields come back null from default reading, so they must be recreated here
            // before any paint or drag.
            gp = new GeneralPath();
            cp = new Point2D.Double();
            dragPos = new Point2D.Double();
            startPos = new Point2D.Double();
            createHandles();
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
            // Wraps the checked ClassNotFoundException so the method declares only IOException.
            throw (IOException) new IOException(ex.toString()).initCause(ex);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }

}
