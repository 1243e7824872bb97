/*
 * Draws a small marker at one point of an anchorable object and turns mouse presses, drags and
 * releases on it into calls back to that object, passing the handle itself so the anchor point
 * index travels with each call. A caller paints the handle through a visual component, which
 * converts the stored location into display coordinates. That converted point is cached and later
 * used by contains and getDisplayLocation() for hit testing. A press records the mouse point, each
 * drag reports the movement since the last recorded point, and a release clears it. Shape, cursor,
 * fill and button mask are set per handle, but the colour is one static value shared by every
 * handle.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.capable.CTransformCapable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class XpHandle implements Serializable {
    /**
     * Drawn shape. It is transient, so readObject puts back the box. HANDLE_BOX is already set
     * when this initializer runs because the static block runs before any instance initializer.
     */
    private transient Shape shape = HANDLE_BOX;
    /**
     * Defaults to image coordinates. The byte-taking constructors replace it, and
     * setLocation(CPoint) compares incoming points against its coordinate system.
     */
    private CPoint location       = new CPoint(CPoint.IMAGE);

    /**
     * Target of the press, drag and release callbacks. The index below comes back through
     * getAnchorPointIndex, so the target knows which of its points this handle moves.
     */
    private XpAnchorable anchorable = null;
    private int anchorPtIndex       = -1;
    private boolean visable         = true;

    public static Shape DEFAULT_SHAPE;
    public static Shape HANDLE_CROSSHAIR;
    public static transient Shape HANDLE_BOX;

    static {
        // Half-length of the crosshair arms: one stroke from -4 to 4 on each axis, crossing at the
        // handle origin.
        int crosshair = 4;
        GeneralPath gp = new GeneralPath();
        gp.moveTo(0f, -crosshair);
        gp.lineTo(0f, crosshair);
        gp.moveTo(-crosshair, 0f);
        gp.lineTo(crosshair, 0f);
        HANDLE_CROSSHAIR = gp;

        // The box size comes from the jami.handlesize property when it parses to at least four
        // ints (x, y, width, height). Extra values are ignored, and fewer keep the default. The
        // default -3,-3,7,7 covers pixels -3 through 3, so the box is centred on the handle point.
        String dims = XpPropertiesManager.getProperty("jami.handlesize");
        int x = -3, y = -3, w = 7, h = 7;
        if (dims != null) {
            int[] idims = XpPropertiesManager.parseIntList(dims, ", ");
            if (idims != null && idims.length >= 4) {
                x = idims[0]; y = idims[1]; w = idims[2]; h = idims[3];
            }
        }

        DEFAULT_SHAPE = new Rectangle(x, y, w, h);
        HANDLE_BOX = DEFAULT_SHAPE;
    }

    /**
     * Hit-test shape, kept separate from the drawn shape so that a thin shape such as the
     * crosshair can still have a larger clickable area.
     */
    private transient Shape containmentShape =  DEFAULT_SHAPE;

    /**
     * 28 = BUTTON1_MASK 16 + BUTTON2_MASK 8 + BUTTON3_MASK 4. buttonTrigger accepts an event when
     * any of these bits is also set in the event.
     */
    private int mModifier = 28; // default mask for buttons1, 2, 3
    private boolean filled = true;
    private transient XpGeomUtils gu = new XpGeomUtils();
    private transient Point2D dispPoint = new Point2D.Double();

    /**
     * Static, so setHandleColor changes every handle at once, and getForeground returns this
     * shared value.
     */
    private static Color handleColor = Color.red;
    // this is a fake cursor request, this should always be based on the
    // Handle_Type which we describe to the end user.
    private static final Cursor SELECTION_CURSOR =
        new Cursor(Cursor.CROSSHAIR_CURSOR);

    public double getX() { return this.location.x; }

    public double getY() { return this.location.y; }

    public void setLocation(double x, double y) {
        location.setLocation(x, y, 0);
    }

    public void setLocation(Point2D p) {
        setLocation(p.getX(), p.getY());
    }

    public void setLocation(Point p) {
        setLocation((double)p.x, (double)p.y);
    }

    public void setLocation(double x, double y, double z) {
        location.setLocation(x, y, z);
    }

    public void setLocation(CPoint p) {
        // A point in another coordinate system is ignored and the location stays unchanged, since
        // no transform is available here.
        if (p.csystem == location.csystem) {
            setLocation(p.x, p.y, p.z);
        }
    }

	public Color getForeground() {
		return handleColor;
    }

	public void setShape(Shape s, Shape containmentShape) {
    	shape = s;
		this.containmentShape = containmentShape;
	}

	public Shape getDrawShape() {
		return shape;
	}

    public Shape getContainsShape() {
        return containmentShape;
    }

    public XpHandle(XpAnchorable anchorable, int ptIndex) {

        this.anchorable = anchorable;
        this.anchorPtIndex = ptIndex;
    }

    public XpHandle(XpAnchorable anchorable, int ptIndex, int mModifier) {

        this(anchorable,ptIndex);
        this.mModifier = mModifier;
    }

    /**
     * Replaces the default image-coordinate location with one in the given system, so later
     * setLocation(CPoint) calls accept only points in that system.
     */
    public XpHandle(XpAnchorable anchorable, int ptIndex, byte bCoordSys) {

        location = new CPoint(bCoordSys);
        this.anchorable = anchorable;
        this.anchorPtIndex = ptIndex;
    }

    public XpHandle(XpAnchorable anchorable, int ptIndex, int mModifier, byte bCoordSys) {

        this(anchorable, ptIndex, bCoordSys);
        this.mModifier = mModifier;
    }

    /**
     * Scratch point for getDisplayLocation(vc). It is kept apart from dispPt so that asking for a
     * location does not move the point used for hit testing.
     */
    private CPoint tmpPoint = new CPoint();
    /**
     * Display position from the last paint. contains and getDisplayLocation() read it, so they
     * reflect where the handle was last drawn.
     */
    private CPoint dispPt = new CPoint(CPoint.DISPLAY);

    public void paintHandle(XpVisualComponent vc, Graphics2D g) {

        if (!visable) { return; }

        // transform location from current coords. to display coords.
        vc.transform(location, dispPt, CPoint.DISPLAY);
		g.setColor(handleColor);

		// Shapes are defined around the origin, so the graphics are moved to the handle point
		// before drawing. They are moved back afterwards, which leaves the caller's Graphics as it
		// was.
		g.translate(dispPt.x, dispPt.y);

		if (filled)
			g.fill(shape);
		else
			g.draw(shape);

		g.translate(-dispPt.x, -dispPt.y);
    }

    // Very important note!
    // The containment request, like all others are in DISPLAY_COORDINATES
    public boolean contains(XpVisualComponent vc, int x, int y) {

        if (!visable) { return false; }
        // The mouse point is made relative to the last painted position. For example, a click at
        // (103, 98) on a handle painted at (100, 100) tests (3, -2), which lies inside the default
        // box -3..3. The vc argument is not used.
        dispPoint.setLocation(x - dispPt.x, y - dispPt.y);
        boolean inside = containmentShape.contains(dispPoint);
        return inside;
    }

    final public void getDisplayLocation(XpVisualComponent vc, Point2D p) {
        vc.transform(location, tmpPoint, CPoint.DISPLAY);
        p.setLocation(tmpPoint.x, tmpPoint.y);
    }

    final public Point2D getDisplayLocation(XpVisualComponent vc) {
        Point2D p = new Point2D.Double();
        getDisplayLocation(vc, p);
        return p;
    }

    // display location from the last paint
    final public Point2D getDisplayLocation() {
        return new Point2D.Double(dispPt.x, dispPt.y);
    }

    private CPoint _dragV = new CPoint();
    private transient java.awt.Point pMouse = null;

    public void handlePressed(MouseEvent e) {
        boolean processDrag = buttonTrigger(e);
       if (processDrag) {
           anchorable.anchorPressed(e, this);
        }
        // Recorded even when the button does not match, so the next drag measures from this press
        // point.
        pMouse = e.getPoint();
    }

    public void handleClicked(MouseEvent e) {
    }

    public void handleExited(MouseEvent e) {
        e.getComponent().setCursor(java.awt.Cursor.getDefaultCursor());
    }

    public void handleEntered(MouseEvent e) {

        e.getComponent().setCursor(cursor);
    }

    public void handleReleased(MouseEvent e) {

        boolean processDrag = buttonTrigger(e);
        if (processDrag) {
            anchorable.anchorReleased(e, this);
        }
        // Clearing the point stops drags from reporting until a new press or drag records one.
        pMouse = null;
    }

    // This method returns true if an event of the button mask, defined in the
    // constructor, has occurred.
    public boolean buttonTrigger(MouseEvent e) {
        boolean processEvent = false;
        int modifiers = e.getModifiers();
        // Example: with mask 16 (button 1 only), a right-button event carries BUTTON3_MASK 4.
        // Since 16 & 4 is 0, that event is ignored.
        int mbutton1 = mModifier & java.awt.event.InputEvent.BUTTON1_MASK;
        int mbutton2 = mModifier & java.awt.event.InputEvent.BUTTON2_MASK;
        int mbutton3 = mModifier & java.awt.event.InputEvent.BUTTON3_MASK;
        int button1 =
            modifiers & java.awt.event.InputEvent.BUTTON1_MASK;
        int button2 =
            modifiers & java.awt.event.InputEvent.BUTTON2_MASK;
        int button3 =
            modifiers & java.awt.event.InputEvent.BUTTON3_MASK;

        // This is kinda confusing, but it really says if the button mask
        // identified in the constructor matches the mouse button's state.
        if ((mbutton1 != 0) && (button1 != 0)) {
            processEvent = true;
        }
        if ((mbutton2 != 0) && (button2 != 0)) {
            processEvent = true;
        }
        if ((mbutton3 != 0) && (button3 != 0)) {
            processEvent = true;
        }

        return processEvent;
    }

    public void handleDragged(MouseEvent e) {

        if (pMouse != null) {
            boolean processDrag = buttonTrigger(e);
            if (processDrag) {
                // The component must implement CTransformCapable or the cast fails. The current
                // and previous mouse points and the location's coordinate system go to
                // calcDragVector, which fills _dragV before it is handed to the anchorable.
                gu.calcDragVector(
                    e.getPoint(), pMouse, location.csystem,
                    (CTransformCapable)e.getComponent(), _dragV);
                anchorable.anchorDragged(e, _dragV, this);
            }
        }
        // Updated on every drag, so each callback gets only the movement since the previous event,
        // not since the press.
        pMouse = e.getPoint();
    }

    public void handleMove(MouseEvent e) {
    }

    public void setFilled(boolean filled) { this.filled = filled; }

    public boolean isFilled() { return this.filled; }

    // important class level variable, applied to all instances.
    // note : this could be removed and placed in a preference
    // manager someday
    public static Color getHandleColor() { return handleColor; }

    public static void setHandleColor(Color handleColor) {
        XpHandle.handleColor = handleColor;
    }

    public int getAnchorPointIndex() { return anchorPtIndex; }

    public void setVisible(boolean visable) { this.visable =visable; }

    public boolean isVisible() { return visable; }

    private Cursor cursor = SELECTION_CURSOR;

    public Cursor getCursor() { return cursor; }

    public void setCursor(Cursor cursor) { this.cursor = cursor; }

    private void writeObject(java.io.ObjectOutputStream s) throws IOException {
        try {
            s.defaultWriteObject();
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    private void readObject(java.io.ObjectInputStream s)
            throws IOException{
        try {
            s.defaultReadObject();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            // readObject may only declare IOException, so a missing class is wrapped in one after
            // its trace is printed.
            throw new IOException(ex.toString(), ex);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        // If any transient objects, manually init them
        this.gu = new XpGeomUtils();
        this.dispPoint = new Point2D.Double();
        this.shape = HANDLE_BOX;
        HANDLE_BOX = DEFAULT_SHAPE;
        this.containmentShape = DEFAULT_SHAPE;
    }
}
