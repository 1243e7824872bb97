/*
 * Draws the same handle marker as a Swing component of its own. It listens to its own mouse events
 * and forwards press, drag and release to an anchorable object, passing itself so the anchorable
 * can read the anchor point index. The anchor point is stored in image coordinates and converted
 * to display coordinates in paintComponent. That converted point is cached and reused by contains
 * for hit testing. A press records the mouse point, each drag reports the movement from the last
 * recorded point, and a release clears it. The foreground colour is copied from a shared static
 * value at construction.
 */
package com.ge.med.terra.jami;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.event.MouseInputListener;

public class XpHandleVc extends XpVisualComponent
    implements MouseInputListener {

    private static Color handleColor = Color.red;
    // this is a fake cursor request, this should always be based on the
    // Handle_Type which we describe to the end user.
    private static final Cursor SELECTION_CURSOR =
        new Cursor(Cursor.CROSSHAIR_CURSOR);

    private static Shape DEFAULT_SHAPE = null;
    static {
        // This parser splits on a plain comma and needs exactly four ints. Any other count keeps
        // the default -3,-3,7,7 box, which is centred on the handle point.
        String dims = XpPropertiesManager.getProperty("jami.handlesize");
        int x = -3, y = -3, w = 7, h = 7;
        if (dims != null) {
            int[] idims = XpPropertiesManager.parseIntList(dims, ",");
            if (idims != null && idims.length == 4) {
                x = idims[0]; y = idims[1]; w = idims[2]; h = idims[3];
            }
        }
        DEFAULT_SHAPE = new Rectangle(x, y, w, h);
    }

    private CPoint tmpPoint = new CPoint();
    /**
     * Display position from the last paint. contains measures clicks from it.
     */
    private CPoint dispPt = new CPoint(CPoint.DISPLAY);
    /**
     * Handle position, always in image coordinates with z = 0, as set by setLocation.
     */
    private CPoint _anchorPt  = new CPoint();
    private CPoint _dragV = new CPoint();
    private Point pMouse = null;

    private XpAnchorable anchorable = null;
    private int anchorPtIndex = -1;

    private Shape shape = null;
    private Shape containmentShape = null;

    private int mModifier = 28; // default mask for buttons1, 2, 3
    private boolean filled = true;
    private XpGeomUtils gu = new XpGeomUtils();
    private Point2D dispPoint = new Point2D.Double();
    
    private boolean drawLabel = false;
    private String label = "";

    public XpHandleVc(XpAnchorable anchorable, int ptIndex) {
        super();
        // The shared colour is copied into this component's foreground here. A later
        // setHandleColor call therefore does not recolour handles that already exist.
        setForeground(getHandleColor());
        this.anchorable = anchorable;
        this.anchorPtIndex = ptIndex;
        initialize();
    }

    public XpHandleVc(XpAnchorable anchorable, int ptIndex, int mModifier) {

        this(anchorable,ptIndex);
        // mModifier is set after the chained constructor has added the listeners. This is fine,
        // because buttonTrigger reads the field only when an event arrives.
        this.mModifier = mModifier;
    }

    private void initialize() {
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public final Shape getContainmentShape() {

        // The shape is created lazily: the first call to either getter installs the default box.
        if (containmentShape == null) {
            setShape(DEFAULT_SHAPE);
        }
        return containmentShape;
    }

    public final XpAnchorable getAnchorable() { return anchorable; }

    public final Shape getShape() {

        if (shape == null) {
            setShape(DEFAULT_SHAPE);
        }
        return shape;
    }

    public final void setShape(Shape shape) {

        this.shape = shape;
        // Hit testing uses the shape's bounding rectangle, so a thin shape is clickable over its
        // whole box. The shape must not be null, since its bounds are taken here.
        this.containmentShape = shape.getBounds();
    }

    public final void setLocation(double x, double y) {
        _anchorPt.setPoint(x, y, 0.0, CPoint.IMAGE);
    }

    public final void setLocation(Point2D p) {
        setLocation(p.getX(), p.getY());
    }

    public final double getHandleX() { return _anchorPt.x; }

    public final double getHandleY() { return _anchorPt.y; }

    public final void setAnchorPointIndex(int anchorPtIndex) {

        this.anchorPtIndex = anchorPtIndex;
    }

    public final int getAnchorPointIndex() { return anchorPtIndex; }

    public void paintComponent(java.awt.Graphics g) {

        Graphics2D g2 = (Graphics2D)g;

        // Converts the image-coordinate anchor into display coordinates through this component's
        // transform and caches the result in dispPt for contains.
        transform(_anchorPt, dispPt, CPoint.DISPLAY);
        g2.setColor(getForeground());
        g2.translate(dispPt.x, dispPt.y);

        Shape s = getShape();

        if (isFilled())
            g2.fill(s);
        else
            g2.draw(s);
            
        // The label is drawn 8 pixels right of and 8 up from the handle point, clear of the
        // default 7-pixel box.
        if (drawLabel)
        	g2.drawString(label, 8, -8);

        g2.translate(-dispPt.x, -dispPt.y);
    }

    final public void getDisplayLocation(Point2D p) {
        // Uses tmpPoint rather than dispPt, so asking for the location does not move the hit-test
        // origin.
        transform(_anchorPt, tmpPoint, CPoint.DISPLAY);
        p.setLocation(tmpPoint.x, tmpPoint.y);
    }

    final public Point2D getDisplayLocation() {
        Point2D p = new Point2D.Double();
        getDisplayLocation(p);
        return p;
    }

    // Very important note which must be present on all implementers who
    // use the CTransformControl interfaces.  Implementers must check that
    // the argument point is in DISPLAY_COORDINATES (dispPt)
    public boolean contains(int x, int y) {

        // The click is made relative to the last painted point. For example, (52, 47) against a
        // handle drawn at (50, 50) tests (2, -3), which is inside the default box. With no shape
        // set yet, the default box is installed first.
        dispPoint.setLocation(x - dispPt.x, y - dispPt.y);
        Shape cShape = getContainmentShape();
        boolean inside = (cShape != null) ? cShape.contains(dispPoint) : false;

        return inside;
    }

    public void mousePressed(MouseEvent e) {

        boolean processDrag = buttonTrigger(e);
        if (processDrag) {
            anchorable.anchorPressed(e, this);
        }
        // Recorded whatever the button, so the next drag measures from here.
        pMouse = e.getPoint();
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
       setCursor(java.awt.Cursor.getDefaultCursor());
    }

    public void mouseEntered(MouseEvent e) {

        setCursor(SELECTION_CURSOR);
    }

    public void mouseReleased(MouseEvent e) {

        boolean processDrag = buttonTrigger(e);
        if (processDrag) {
            anchorable.anchorReleased(e, this);
        }
        pMouse = null;
    }

    // This method returns true if an event of the button mask, defined in the
    // constructor, has occurred.
    private boolean buttonTrigger(MouseEvent e) {
        boolean processEvent = false;
        int modifiers = e.getModifiers();
        // Example: the default mask 28 accepts any of the three buttons, while a mask of 4 reacts
        // only when BUTTON3_MASK is set in the event.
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

    public void mouseDragged(MouseEvent e) {

        if (pMouse != null) {
            boolean processDrag = buttonTrigger(e);
            if (processDrag) {
                // implicit conversion from DISPLAY_COORDINATES e.point
                // into image coordinates.
                gu.calcDragVector(e.getPoint(), pMouse, CPoint.IMAGE,
                    this, _dragV);
                anchorable.anchorDragged(e, _dragV, this);
            }
       }
       // Updated on every drag, so each vector covers only the move since the previous event.
       pMouse = e.getPoint();
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void setFilled(boolean filled) { this.filled = filled; }

    public boolean isFilled() { return filled; }
    
	public final boolean isDrawLabel() { return drawLabel; }
	
	public final void setDrawLabel(boolean drawLabel) { this.drawLabel = drawLabel; }
	
	public final String getLabel() { return label; }
	
	public final void setLabel(String label) { this.label = label; }

    //
    // Class Variables
    //

    // important class level variable, applied to all instances.
    // note : this could be removed and placed in a preference
    // manager someday
    public static Color getHandleColor() { return handleColor; }

    public static void setHandleColor(Color handleColor) {

        XpHandleVc.handleColor = handleColor;
    }
}
