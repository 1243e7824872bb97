package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;
import javax.swing.text.Caret;

/**
 * The XpUserAnnotationVc class is the view component for XpUserAnnotationModel.
 * It shows an editable text box with a move handle, an optional resize handle,
 * and an optional line with a pointer leading to the target.
 * <p>
 * The placement of the text box and of the pointer can be adjusted by dragging
 * the move handle, the resize handle, the line, and the pointer.
 * </p>
 * <p>
 * Some of the XpUserAnnotationVc display behavior can be configured globally:
 * </p>
 * <p>
 * The XpUserAnnotationVc text highlighting (jami.userannot.highlighting)
 * </p>
 * <p>
 * The size of the target display
 * (jami.userannot.target.dimensions)
 * </p>
 */
public class XpUserAnnotationVc extends XpVisualComponent implements MouseInputListener, XpSelectableOwner
{

    /*** Class constants **********************************************************/

    /**
     * When the annotation becomes selected again the text cursor is placed at
     * the position saved when it was deselected.
     */
    public static final int CARET_POLICY_LASTPOS = 800;

    /**
     * The text cursor is always placed at the end of the text.
     */
    public static final int CARET_POLICY_AT_END = 801;

    /**
     * Border used for the text area while it is painted as a shadow.
     */
    private static Border blackBorder = BorderFactory.createLineBorder(Color.black);

    /**
     * The cursor used in preselect mode.
     */
    private static final Cursor PRESELECT_CURSOR = new Cursor(Cursor.HAND_CURSOR);

    /**
     * An inside code that indicates that no user annotation element, neither the
     * text box, the anchor, nor the arrow was the under mouse when the mouse was
     * pressed. No action should be taken.
     */
    private static final int INSIDE_NONE = 0;
    /**
     * An inside code that indicates that the anchor was the under mouse when the
     * mouse was pressed.
     */
    private static final int INSIDE_MOVE = 1;
    /**
     * An inside code that indicates that the arrow was the under mouse when the
     * mouse was pressed.
     */
    private static final int INSIDE_TARGET = 2;
    /**
     * An inside code that indicates that the text resize handle was the under mouse
     * when the mouse was pressed.
     */
    private static final int INSIDE_RESIZE = 3;
    /**
     * An inside code that indicates that the line connecting the arrow and the text
     * box anchor was the under mouse when the mouse was pressed.
     */
    private static final int INSIDE_LINE = 4;

    /** Fields of the global properties manager ****************************************************/

    /**
     * displays target size, only WIDTH and HEIGHT are used
     */
    private static int TARGET_WIDTH = 10;
    /**
     * displays target size, only WIDTH and HEIGHT are used
     */
    private static int TARGET_HEIGHT = 10;

    /**
     * The number used to identify uavc as a name when it was added to uavc's displayed
     * on the app.
     */
    private static int uavc_id = 1000;

    /**
     * The arrowpointer displayed at the end of the arrow lines.
     */
    private static Shape CIRCLE_SHAPE = null;
    /**
     * The shape that creates hotspot for the move and resize handles. Its top-left
     * corner is at the origin; callers offset by half the target size.
     */
    private static Rectangle2D resizeRect = null;

    /**
     * Color of the move and resize handle.
     */
    private static Color handleColor = Color.red;
    /**
     * The minimum text area.
     */
    private static Dimension minSize = new Dimension(10, 18);

    /**
     * The caret policy that defines where the caret is positioned when it switches
     * from unselected to selected.
     */
    private static int caretPolicy = CARET_POLICY_LASTPOS;
    /**
     * If false, text highlighting in the text area is disabled.
     */
    private static boolean dohighlight = true;

    /*** Instance fields **********************************************************/

    /**
     * The font of the text area when it was created.
     */
    private Font defaultFont = null;

    private UAnnoTextArea _textArea = new UAnnoTextArea(" ");
    private UserAnnotationLayout _ual = null;

    /**
     * The model on which the view is based.
     */
    private XpUserAnnotationModel _uam = null;

    /**
     * temporary point calculations.
     */
    private CPoint tmpPoint1 = new CPoint();

    private CPoint tmpPoint2 = new CPoint();
    private CPoint dispAnchorPt = new CPoint(CPoint.DISPLAY);
    private CPoint dispTargetPt = new CPoint(CPoint.DISPLAY);
    private CPoint dispMidAnchorPt = new CPoint(CPoint.DISPLAY);

    /**
     * The drag vector used to transform a point or rectangle.
     */
    private CPoint _dragV = new CPoint();
    private CPoint _cp0 = new CPoint();
    private CPoint _cp1 = new CPoint();

    /**
     * A temporary image point
     */
    private CPoint imgTarget = new CPoint(CPoint.IMAGE);
    /**
     * Inside code is set when the mouse is pressed and indicates which part, if
     * any, of the user annotation is under the cursor.
     */
    private int _insideCode = INSIDE_NONE;
    /**
     * Drag code is set when the mouse is pressed and indicates the purpose of the
     * drag depending upon which part of the user annotation is under the cursor.
     */
    private int dragCode = INSIDE_NONE;
    /**
     * Previous mouse point used during dragging.
     */
    private Point pMouse = null;
    /**
     * Initial mouse point used during dragging.
     */
    private Point initMouse = null;

    /**
     * the original dimension of the text area when the resize operation starts
     */
    private Dimension initTxtBoxDim = new Dimension();

    /**
     * the location of the text area
     */
    private Point tbPoint = new Point(0, 0);

    /**
     * the caret used in the text area
     */
    private Caret caret = null;
    /**
     * the caret position within the text area
     */
    private int caretPosition = 0;
    /**
     * a flag to mute the text caret
     */
    private boolean editMute = false;

    /**
     * The arrowpointer displayed at the end of the arrow lines.
     */
    private Shape pointerShape = CIRCLE_SHAPE;
    /**
     * Used to rotate the arrow head along the line.
     */
    private AffineTransform at = new AffineTransform();

    private Selectable[] sel = new Selectable[1];

    /**
     * End points of the two lines of the arrow head, relative to the tip.
     */
    private static final Point2D ARROW_TIP1 = new Point2D.Double(4, 5);
    private static final Point2D ARROW_TIP2 = new Point2D.Double(-4, 5);
    private Point2D tempPt1 = new Point2D.Double();

    private Rectangle2D domain = null;

    /**
     * Text area that is never opaque and can be painted as a black shadow.
     */
    private class UAnnoTextArea extends JTextArea
    {
        boolean doit = false;
        boolean shadow = false;

        public UAnnoTextArea(String t)
        {
            super(t);
        }

        public boolean isOpaque()
        {
            return false;
        }

        public void setShadowed(boolean shadow)
        {
            this.shadow = shadow;
        }

        public Color getForeground()
        {
            if (shadow) {
                return Color.black;
            }
            else {
                return super.getForeground();
            }

        }

        public Border getBorder()
        {
            Border b = super.getBorder();
            if (shadow && _uam.isShowBorder() && b != null) {
                return blackBorder;
            }
            else {
                return b;
            }
        }

        public int getRowHeight()
        {
            return super.getRowHeight();
        }
    }

    /*** Static initialization ****************************************************/

    static {
        // Load the property values:
        String highlight = XpPropertiesManager.getProperty("jami.userannot.highlighting");
        // Only a case-insensitive "FALSE" turns highlighting off; a missing or other value leaves
        // it on.
        if (highlight != null && highlight.toUpperCase().equals("FALSE")) {
            dohighlight = false;
        }
        String dims = XpPropertiesManager.getProperty("jami.userannot.target.dimensions");
        if (dims != null) {
            int idims[] = XpPropertiesManager.parseIntList(dims, ", ");
            // Fewer than two integers keeps the default 10x10 target size.
            if (idims != null && idims.length >= 2) {
                TARGET_WIDTH = idims[0];
                TARGET_HEIGHT = idims[1];
            }
        }

        // Setup values derived from property values
        CIRCLE_SHAPE = new Ellipse2D.Double(0, 0, TARGET_WIDTH, TARGET_HEIGHT);
        resizeRect = new Rectangle2D.Double(0, 0, TARGET_WIDTH + 2, TARGET_HEIGHT + 2);
    }

    /*** Constructors *************************************************************/
    /**
     * Creates a new XpUserAnnotationVc.
     *
     * @param uam
     *            The user annotation model.
     */
    public XpUserAnnotationVc(XpUserAnnotationModel uam)
    {
        // uavc_id is static and incremented for each instance, so names are unique within one
        // class loader.
        setName("XpUserAnnotationVc_" + uavc_id);
        uavc_id++;

        defaultFont = _textArea.getFont();
        _textArea.setMinimumSize(minSize);

        _textArea.addMouseListener(this);

        if (dohighlight == false) {
            _textArea.setHighlighter(null);
        }

        _textArea.setCaretColor(uam.getSelectedColor());
        _textArea.setForeground(uam.getSelectedColor());

        // A fully transparent background, together with isOpaque returning false, lets the image
        // show through the text.
        _textArea.setBackground(new Color(0, true));
        _textArea.setBorder(uam.getSelectedBorder());
        _textArea.setEditable(true);
        _textArea.setWrapStyleWord(true);

        // The model is set before the layout and child are added, while the text area is still
        // unparented.
        setUserAnnotationModel(uam); // Registers listeners

        _ual = new UserAnnotationLayout();
        setLayout(_ual);

        add(_textArea);

        _textArea.setOpaque(false);
        addMouseListener(this);
        addMouseMotionListener(this);

    }

    /*** Instance methods: Listener Management **************************************/

    private void removeListeners(XpUserAnnotationModel uam)
    {
        List ml = uam.getMouseListeners();
        List mml = uam.getMouseMotionListeners();
        List kl = uam.getKeyListeners();
        List fl = uam.getFocusListeners();

        MouseListener l;
        MouseMotionListener ml2;
        KeyListener kl2;
        FocusListener fl2;

        for (int i = 0; i < ml.size(); i++) {
            l = (MouseListener) ml.get(i);
            removeMouseListener(l);
            _textArea.removeMouseListener(l);
        }
        for (int i = 0; i < mml.size(); i++) {
            ml2 = (MouseMotionListener) mml.get(i);
            removeMouseMotionListener(ml2);
            _textArea.removeMouseMotionListener(ml2);
        }
        for (int i = 0; i < kl.size(); i++) {
            kl2 = (KeyListener) kl.get(i);
            removeKeyListener(kl2);
            _textArea.removeKeyListener(kl2);
        }
        for (int i = 0; i < fl.size(); i++) {
            fl2 = (FocusListener) fl.get(i);
            removeFocusListener(fl2);
            _textArea.removeFocusListener(fl2);
        }

    }

    private void addListeners(XpUserAnnotationModel uam)
    {
        List ml = uam.getMouseListeners();
        List mml = uam.getMouseMotionListeners();
        List kl = uam.getKeyListeners();
        List fl = uam.getFocusListeners();

        MouseListener l;
        MouseMotionListener ml2;
        KeyListener kl2;
        FocusListener fl2;

        for (int i = 0; i < ml.size(); i++) {
            l = (MouseListener) ml.get(i);
            addMouseListener(l);
            _textArea.addMouseListener(l);
        }
        for (int i = 0; i < mml.size(); i++) {
            ml2 = (MouseMotionListener) mml.get(i);
            addMouseMotionListener(ml2);
            _textArea.addMouseMotionListener(ml2);
        }
        for (int i = 0; i < kl.size(); i++) {
            kl2 = (KeyListener) kl.get(i);
            addKeyListener(kl2);
            _textArea.addKeyListener(kl2);
        }
        for (int i = 0; i < fl.size(); i++) {
            fl2 = (FocusListener) fl.get(i);
            addFocusListener(fl2);
            _textArea.addFocusListener(fl2);
        }
    }

    /*** Instance methods: Attribute Access ***************************************/
    /**
     * Set the user annotation model. Listeners are registered.
     * 
     * @param uam
     *            The user annotation model.
     */
    public void setUserAnnotationModel(XpUserAnnotationModel uam)
    {
        // Setting the same model again reloads the text only when line wrap is off, but it always
        // re-registers this view with the model.
        if (uam == _uam) {
            // Same model: refresh the text unless line wrap is on, then re-register this view
            if (_textArea.getLineWrap() == false) {
                updateText(uam);
            }
            _uam.setUserAnnotationVc(this);
            return;
        }

        // The old model receives the current size and text before it is released, so edits made in
        // the view are kept.
        if (_uam != null) {
            Dimension d = _textArea.getSize();
            _uam.setHeight(d.getHeight());
            _uam.setWidth(d.getWidth());
            _uam.setText(_textArea.getText());
        }

        if (_uam != null) {
            // Listeners belonging to the old model are removed from this component and the text
            // area before the new model's listeners are added, so none are registered twice.
            removeListeners(_uam);
            _uam.setUserAnnotationVc(null);
        }

        _uam = uam;

        addListeners(_uam);

        _uam.setUserAnnotationVc(this);

        _textArea.setText(uam.getText());
        _textArea.setLocation(0, 0);
        _textArea.setFont(defaultFont);

        double w = _uam.getWidth();
        double h = _uam.getHeight();
        resizeTextArea(w, h);
    }

    /**
     * Set text from XpUserAnnotationModel of this context.
     * 
     * @param uam
     *            The user annotation model.
     */
    protected void updateText(XpUserAnnotationModel uam)
    {
        if (uam == null)
            return;
        _textArea.setText(uam.getText());
        _textArea.setLocation(0, 0);
        _textArea.setFont(defaultFont);
        double w = _uam.getWidth();
        double h = _uam.getHeight();
        resizeTextArea(w, h);
    }

    /**
     * Gets the JTextArea component of this XpUserAnnotationVc.
     * 
     * @return The JTextArea component of this XpUserAnnotationVc.
     */
    public JTextArea getTextArea()
    {
        return _textArea;
    }

    /**
     * Returns the model shown by this view component.
     * 
     * @return An XpUserAnnotationModel.
     */
    public XpUserAnnotationModel getUserAnnotationModel()
    {
        return _uam;
    }

    /**
     * Returns the row height of the text area.
     * 
     * @return int
     */
    public int getTextAreaRowHeight()
    {
        return (_textArea.getRowHeight());
    }

    /**
     * Resize the text area.
     * 
     * @param d The new size.
     */
    private void resizeTextArea(Dimension d)
    {
        _textArea.setSize(d);
    }

    /**
     * Resize the text area.
     * 
     * @param w
     *            The new width.
     * @param h
     *            The new height.
     */
    private void resizeTextArea(double w, double h)
    {
        // Fractional sizes are truncated toward zero.
        Dimension d = new Dimension((int) w, (int) h);
        resizeTextArea(d);
    }

    private void line(Graphics2D g, int x0, int y0, int x1, int y1)
    {
        int offX = TARGET_WIDTH / 2;
        int offY = TARGET_HEIGHT / 2;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.black);
        // A black copy offset by one pixel right and one down is drawn first as a shadow beneath
        // the coloured line.
        g.drawLine(x0 + 1, y0, x1 + 1, y1);
        g.drawLine(x0, y0 + 1, x1, y1 + 1);
        if (_uam.isSelected()) {
            g.setColor(_uam.getSelectedColor());
        }
        else {
            g.setColor(_uam.getUnselectedColor());
        }
        // Grayscale mode always draws white, whatever the selection color.
        if (_uam.isGrayScaleMode()) {
            g.setColor(Color.WHITE);
        }
        g.drawLine(x0, y0, x1, y1);

        // Draw arrow shape and outline
        if (_uam.getPointerShape() == 0) {
            double tx = x1 - offX;
            double ty = y1 - offY;
            g.translate(tx, ty);
            g.fill(CIRCLE_SHAPE);
            g.translate(-tx, -ty);
        }
        else {
            // The atan2 arguments are swapped (dx, dy), so theta is measured from the y axis;
            // rotating the head by -theta lines it up with the line direction.
            double theta = Math.atan2(x1 - x0, y1 - y0);
            Color c = g.getColor();
            // Outline
            g.translate(1, 1);
            g.setColor(Color.BLACK);
            at.setToIdentity();
            at.rotate(-theta);
            at.transform(ARROW_TIP1, tempPt1);
            g.drawLine(x1, y1, (int) (x1 - tempPt1.getX()), (int) (y1 - tempPt1.getY()));
            at.transform(ARROW_TIP2, tempPt1);
            g.drawLine(x1, y1, (int) (x1 - tempPt1.getX()), (int) (y1 - tempPt1.getY()));
            // Filling:
            g.translate(-1, -1);
            g.setColor(c);
            at.setToIdentity();
            at.rotate(-theta);
            at.transform(ARROW_TIP1, tempPt1);
            g.drawLine(x1, y1, (int) (x1 - tempPt1.getX()), (int) (y1 - tempPt1.getY()));
            at.transform(ARROW_TIP2, tempPt1);
            g.drawLine(x1, y1, (int) (x1 - tempPt1.getX()), (int) (y1 - tempPt1.getY()));
        } // else draw non-circular target shape

    }

    /*** Instance methods: Drawing ************************************************/
    public final void paintChildren(Graphics g)
    {
        // ensure that correct font is used
        Font cfont = _textArea.getFont();
        Font uamFont = _uam.getFont();
        // Fonts are compared by reference, so setFont is called only when the model gives a
        // different Font object.
        if (uamFont != null && cfont != uamFont) {
            _textArea.setFont(uamFont);
        }

        /*
         * This method tests for edit mute, restores caret state when appropriate
         */
        if (_uam.isSelected()) {
            // editMute is set while the annotation is unselected; on the first paint after it is
            // selected again, the saved caret is restored and edit mode is set from the model.
            if (editMute) {
                boolean textEditState = _uam.isEditable();

                _textArea.setEditable(textEditState);

                if (caret != null) {
                    _textArea.setCaret(caret);
                    // A saved position is applied only if it still fits the current text, since
                    // the text may have got shorter in the meantime.
                    if (caretPosition >= 0 && caretPosition <= _textArea.getText().length()) {

                        if (caretPolicy == CARET_POLICY_LASTPOS) {
                            _textArea.setCaretPosition(caretPosition);
                        }
                        else {
                            _textArea.setCaretPosition(_textArea.getText().length());
                        }
                    }
                }
                editMute = false;
            }
            _uam.configUserAnnotation();
        }
        else {
            // The caret and its position are saved only once, on the first paint after
            // deselection.
            if (!editMute) {
                caret = _textArea.getCaret();
                caretPosition = _textArea.getCaretPosition();
                editMute = true;
            }
            _uam.configUserAnnotation();
        }

        // In shadow or grayscale mode the children are painted twice, first in black one pixel
        // down and right, then normally on top.
        if (XpAppContext.isShadowed() || _uam.isGrayScaleMode()) {
            _textArea.setShadowed(true);
            g.translate(1, 1);
            super.paintChildren(g);
            g.translate(-1, -1);
            _textArea.setShadowed(false);
        }
        super.paintChildren(g);
    }

    public final void paintComponent(Graphics g)
    {
        CPoint anchorPt = _uam.getTextAnchor();
        // Nothing is painted when the anchor has no transform to display space.
        CTransform t = getTransform(anchorPt.csystem, CPoint.DISPLAY);
        if (t != null) {

            int offX = TARGET_WIDTH / 2;
            int offY = TARGET_HEIGHT / 2;

            boolean selected = _uam.isSelected();
            Graphics2D g2 = (Graphics2D) g;
            t.transform(anchorPt, dispAnchorPt);

            int w = _textArea.getWidth();
            int hw = w / 2; // half width
            int h = _textArea.getHeight();
            int hh = h / 2; // half height
            _textArea.setMinimumSize(minSize);

            if (selected) {
                g2.setColor(handleColor);
                Shape moveShape = _uam.getMoveHandleShape(TARGET_WIDTH, TARGET_HEIGHT);
                // Handles are centred on their points by moving them back by half the target size.
                double tx = dispAnchorPt.x - offX;
                double ty = dispAnchorPt.y - offY;
                g2.translate(tx, ty);
                if (_uam.isMoveHandleFilled()) {
                    g2.fill(moveShape);
                }
                else
                    g2.draw(moveShape);
                g2.translate(-tx, -ty);

                if (_uam.isResize()) {
                    Shape resizeShape = _uam.getResizeHandleShape(TARGET_WIDTH, TARGET_HEIGHT);
                    // The resize handle sits at the text area's bottom-right corner.
                    g2.translate(tx + w, ty + h);
                    if (_uam.isResizeHandleFilled()) {
                        g2.fill(resizeShape);
                    }
                    else
                        g2.draw(resizeShape);
                    g2.translate(-(tx + w), -(ty + h));
                }

            }

            CTransform t2 = getTransform(_uam.getTarget().csystem, CPoint.DISPLAY);
            if (t2 != null) {
                imgTarget.setPoint(_uam.getTarget());
                t2.transform(imgTarget, dispTargetPt);
            }
            // This is computed before the null check on t2, so when the target has no display
            // transform the check uses the display point from an earlier paint.
            boolean inTextBox = validateTargetMovement(dispTargetPt);
            // when an arrow point lies within the textbox, do not draw the line connecting
            // anchor and pointer
            dispMidAnchorPt.setLocation(dispAnchorPt.x + hw, dispAnchorPt.y + h, 0);

            // When ONLY the arrow point is covered by the text area then we will not
            // draw line
            if (_uam.isShowTarget() && !inTextBox) {
                double mindist = dispMidAnchorPt.sqDistance(dispTargetPt);

                tmpPoint2.setLocation(dispAnchorPt.x + hw, dispAnchorPt.y, 0);
                double dist = tmpPoint2.sqDistance(dispTargetPt);
                if (dist < mindist) {
                    mindist = dist;
                    dispMidAnchorPt.setLocation(tmpPoint2.x, tmpPoint2.y, tmpPoint2.z);
                }
                tmpPoint2.setLocation(dispAnchorPt.x, dispAnchorPt.y + hh, 0);
                dist = tmpPoint2.sqDistance(dispTargetPt);
                if (dist < mindist) {
                    mindist = dist;
                    dispMidAnchorPt.setLocation(tmpPoint2.x, tmpPoint2.y, tmpPoint2.z);
                }
                tmpPoint2.setLocation(dispAnchorPt.x + w, dispAnchorPt.y + hh, 0);
                dist = tmpPoint2.sqDistance(dispTargetPt);
                if (dist < mindist) {
                    mindist = dist;
                    dispMidAnchorPt.setLocation(tmpPoint2.x, tmpPoint2.y, tmpPoint2.z);
                }

                line(g2, (int) dispMidAnchorPt.x, (int) dispMidAnchorPt.y, (int) dispTargetPt.x,
                        (int) dispTargetPt.y);
            }

            // ALWAYS keep the two locations in synch.
            _textArea.getLocation(tbPoint);
            // The text area is moved to the anchor on each paint, so it follows anchor changes
            // made during a drag.
            int tbx = (int) dispAnchorPt.x;
            int tby = (int) dispAnchorPt.y;
            if (tbPoint.x != tbx || tbPoint.y != tby) {
                _textArea.setLocation(tbx, tby);
            }
            /*
             * Keep the model text in sync with the text area.
             */
            if (_uam != null) {

                // The model text is overwritten from the text area on every paint.
                _uam.setText(_textArea.getText());
            }
        }
    }

    /**
     * Both edges count as inside, and the test uses the display anchor from the last paint.
     */
    private boolean insideTextBox(double x, double y)
    {
        int w = _textArea.getWidth();
        int h = _textArea.getHeight();
        double x1 = dispAnchorPt.x;
        double y1 = dispAnchorPt.y;
        double x2 = x1 + w;
        double y2 = y1 + h;
        // checks if the target point is located inside the text area
        if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
            return true;
        }
        else {
            return false;
        }
    }

    /*** Instance methods: Mouse Events *******************************************/

    public boolean contains(int x, int y)
    {

        // Text area coordinates are relative to the anchor, so the point is shifted by the display
        // anchor first; a hit also requests keyboard focus as a side effect.
        boolean taContains = _textArea.contains((int) (x - dispAnchorPt.x), (int) (y - dispAnchorPt.y));

        if (taContains) {
            _textArea.requestFocus();
            return true;
        }
        int offX = TARGET_WIDTH / 2;
        int offY = TARGET_HEIGHT / 2;
        // The move handle is centred on the anchor: adding half the target size turns the point
        // into resizeRect's top-left origin, and resizeRect is 2 pixels larger than the target so
        // the handle is easier to hit.
        double mX = (x - dispAnchorPt.x) + offX;
        double mY = (y - dispAnchorPt.y) + offY;
        boolean moveContains = resizeRect.contains(mX, mY);
        if (moveContains) {
            _insideCode = INSIDE_MOVE;
            return true;
        }

        if (_uam.isResize()) {
            int w = _textArea.getWidth();
            int h = _textArea.getHeight();
            // The resize handle is centred on the text area's bottom-right corner.
            double rX = (x - (dispAnchorPt.x + w)) + offX;
            double rY = (y - (dispAnchorPt.y + h)) + offY;
            boolean resizeContains = resizeRect.contains(rX, rY);
            if (resizeContains) {
                _insideCode = INSIDE_RESIZE;
                return true;
            }
        }

        // The pointer is tested before the line, so a click near the tip drags the tip and not the
        // whole line.
        if (_uam.isShowTarget()) {
            double targetX = (x - dispTargetPt.x) + offX;
            double targetY = (y - dispTargetPt.y) + offY;
            boolean targetContains = pointerShape.contains(targetX, targetY);
            if (targetContains) {
                _insideCode = INSIDE_TARGET;
                return true;
            }
            // The line hit test uses the end point chosen during the last paint, so it follows
            // what is drawn on screen.
            if (containsCoord(x, y, dispMidAnchorPt, dispTargetPt)) {
                _insideCode = INSIDE_LINE;
                return true;
            }
        }

        // Every miss resets the inside code, so a drag only starts from whatever the last hit test
        // found.
        _insideCode = INSIDE_NONE;
        return false;
    }

    private boolean containsCoord(int x, int y, CPoint p1, CPoint p2)
    {
        int x1, x2, y1, y2;
        // The point counts as on the line when either diagonal of a 9x9 pixel square around it
        // crosses the segment, which gives a tolerance of 4 pixels.
        x1 = x - 4;
        x2 = x + 4;
        y1 = y - 4;
        y2 = y + 4;
        if (intersects(x1, y1, x2, y2, (int) p1.x, (int) p1.y, (int) p2.x, (int) p2.y)) {
            return true;
        }
        else if (intersects(x1, y2, x2, y1, (int) p1.x, (int) p1.y, (int) p2.x, (int) p2.y)) {
            return true;
        }
        return false;
    }

    // Returns true if line segment 1 (x11,y11 - x12,y12) intersects line segment 2 (x21,y21 - x22,y22).
    private boolean intersects(int x11, int y11, int x12, int y12, int x21, int y21, int x22, int y22)
    {
        // These are the numerators and the shared denominator of the two segments' parameters at
        // the crossing; both parameters in [0,1] means the segments cross.
        int ua_t = (x22 - x21) * (y11 - y21) - (y22 - y21) * (x11 - x21);
        int ub_t = (x12 - x11) * (y11 - y21) - (y12 - y11) * (x11 - x21);
        int u_b = (y22 - y21) * (x12 - x11) - (x22 - x21) * (y12 - y11);
        // A zero denominator means the segments are parallel; a zero numerator is then taken as
        // touching even when collinear segments do not overlap.
        if (u_b == 0) {
            if (ua_t == 0 || ub_t == 0)
                return true;
            else
                return false;
        }
        else {
            double ua = ((double) ua_t) / ((double) u_b);
            double ub = ((double) ub_t) / ((double) u_b);
            if (0 <= ua && ua <= 1 && 0 <= ub && ub <= 1) {
                return true;
            }
            else
                return false;
        }
    }

    public void mousePressed(MouseEvent e)
    {
        if (_uam.isEditable() == false) {

            return;
        }
        pMouse = initMouse = e.getPoint();
        // Anchor and target are copied when the mouse is pressed; later drag steps add to these
        // copies.
        anchorpt.setPoint(_uam.getTextAnchor());
        targetpt.setPoint(_uam.getTarget());
        initTxtBoxDim.setSize(_textArea.getWidth(), _textArea.getHeight());
        // The part under the mouse is taken from the last contains() check, which Swing runs
        // during hit testing before the press is delivered.
        dragCode = _insideCode;

        // The event is sent again with this component as its source, so the selection manager
        // selects this annotation even when the press came from the text area.
        MouseEvent me = new MouseEvent(this, e.getID(), System.currentTimeMillis(), e.getModifiers(), e.getX(),
                e.getY(), e.getClickCount(), false);
        XpAppContext.instance().getSelectionManager().mousePressed(me);
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * Restores the default cursor.
     * 
     * mouseExited
     */
    public void mouseExited(MouseEvent e)
    {
        if (_uam.isEditable() == false)
            return;

        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Sets the cursor to something appropriate according to the inside code of this
     * user annotation.
     * 
     * mouseEntered
     */
    public void mouseEntered(MouseEvent e)
    {
        if (_uam.isEditable() == false)
            return;

        if (_insideCode == INSIDE_RESIZE && XpUserAnnotationModel.getResizeHandleCursor() != null)
            setCursor(XpUserAnnotationModel.getResizeHandleCursor());
        else if (_insideCode == INSIDE_MOVE && XpUserAnnotationModel.getMoveHandleCursor() != null)
            setCursor(XpUserAnnotationModel.getMoveHandleCursor());
        else if (XpUserAnnotationModel.getSelectionCursor() != null)
            setCursor(XpUserAnnotationModel.getSelectionCursor());
        else
            setCursor(PRESELECT_CURSOR);
    }

    public void mouseReleased(MouseEvent e)
    {
        _insideCode = INSIDE_NONE;
        dragCode = INSIDE_NONE;
        initMouse = null;
        pMouse = null;
    }

    /**
     * validateTargetMovement method: Checks whether the target is covered by the
     * text box
     */
    public boolean validateTargetMovement(CPoint targetPt)
    {
        boolean bIsCoveredByAnchor = false;

        if (insideTextBox(targetPt.x, targetPt.y)) {
            bIsCoveredByAnchor = true;
        }
        return bIsCoveredByAnchor;
    }

    /**
     * Fills r with the display region the annotation may not leave. If
     * withTextBox is set, the region is reduced by the text box size so the
     * whole box stays inside.
     * 
     * @param r
     *            The rectangle that receives the region.
     */
    private void getDomain(Rectangle2D r, boolean withTextBox)
    {
        // Default to the parent bounds; replaced by the domain if one is set.
        int width = getParent().getWidth();
        int height = getParent().getHeight();

        int tw = _textArea.getWidth();
        int th = _textArea.getHeight();
        double dMaxX = width - 1;
        double dMaxY = height - 1;
        double dMinX = 0;
        double dMinY = 0;

        // The domain is held in image coordinates, so both of its corners are converted to display
        // coordinates here.
        if (domain != null) {
            CPoint dim = new CPoint(domain.getMinX(), domain.getMinY(), 0.0, CPoint.IMAGE);
            CPoint dpt0 = transform(dim, CPoint.DISPLAY);
            dMinX = dpt0.x;
            dMinY = dpt0.y;
            dim.setPoint(domain.getMaxX(), domain.getMaxY(), 0.0, CPoint.IMAGE);
            CPoint dpt1 = transform(dim, CPoint.DISPLAY);
            dMaxX = dpt1.x;
            dMaxY = dpt1.y;
        }
        if (withTextBox) {
            // Only the maximum is reduced: the anchor is the text box's top-left, so this range
            // keeps the whole box inside.
            dMaxX = dMaxX - tw;
            dMaxY = dMaxY - th;
        }
        r.setFrame(dMinX, dMinY, dMaxX - dMinX, dMaxY - dMinY);
    }

    private CPoint temp = new CPoint(CPoint.IMAGE);

    /**
     * True if both anchor and target are within the render domain.
     * Neither apt nor tpt are modified.
     */
    private boolean userAnnotationInDomain(CPoint apt, CPoint tpt)
    {
        Rectangle2D ra = new Rectangle2D.Double();
        getDomain(ra, true); // anchor region leaves room for the text box
        Rectangle2D rt = new Rectangle2D.Double();
        getDomain(rt, false); // arrow tip (target) may not travel off edge of image

        // temp is shared by the domain checks and clipping; it always holds a display-space point
        // and is overwritten on each call.
        temp.csystem = CPoint.DISPLAY;
        CTransform ct0 = getTransform(apt.csystem, CPoint.DISPLAY);
        ct0.transform(apt, temp);
        if (temp.x < ra.getMinX() || temp.x > ra.getMaxX() || temp.y < ra.getMinY() || temp.y > ra.getMaxY())
            return false;

        CTransform ct1 = getTransform(tpt.csystem, CPoint.DISPLAY);
        ct1.transform(tpt, temp);
        if (temp.x < rt.getMinX() || temp.x > rt.getMaxX() || temp.y < rt.getMinY() || temp.y > rt.getMaxY())
            return false;

        return true;
    }

    /**
     * The input point is clipped to the domain clip region defined by
     * the getDomain method and stored in result in clip_csystem.
     */
    private void clipToDomain(CPoint pt, CPoint result, byte clip_csystem, boolean withTextBox)
    {
        Rectangle2D r = new Rectangle2D.Double();
        getDomain(r, withTextBox);
        temp.csystem = CPoint.DISPLAY;
        CTransform ct = getTransform(pt.csystem, CPoint.DISPLAY);
        ct.transform(pt, temp);

        if (temp.x < r.getMinX())
            temp.x = r.getMinX();
        if (temp.x > r.getMaxX())
            temp.x = r.getMaxX();
        if (temp.y < r.getMinY())
            temp.y = r.getMinY();
        if (temp.y > r.getMaxY())
            temp.y = r.getMaxY();

        // The clipped display point is converted back into the caller's coordinate system.
        CTransform t = getTransform(CPoint.DISPLAY, clip_csystem);
        result.csystem = clip_csystem;
        t.transform(temp, result);
    }

    private CPoint anchorpt = new CPoint();
    private CPoint tmpptMA = new CPoint();

    /*
     * Side-effects: _dragV, anchorpt
     */
    private void translateAnchor(Point to, Point from)
    {
        CPoint cptxt = _uam.getTextAnchor();
        calcDragVector(to, from, cptxt.csystem);
        // A drag vector in display space is subtracted, while one in any other system is added;
        // changing the sign in either branch reverses the anchor's movement in that system.
        if (anchorpt.csystem == CPoint.DISPLAY)
            anchorpt.subtract(_dragV);
        else
            anchorpt.add(_dragV);
    }

    /**
     * Move the anchor, clipped to the domain. The text area follows the
     * anchor when the component is painted.
     */
    private void moveAnchor(Point to, Point from)
    {
        translateAnchor(to, from);
        // The anchor is clipped against the domain minus the text box size, so the whole box stays
        // inside the domain.
        clipToDomain(anchorpt, tmpptMA, anchorpt.csystem, true);
        _uam.setTextAnchor(tmpptMA);
    }

    private void moveArrowLine(Point to, Point from)
    {
        // Anchor and target are moved by the same vector, each converted into its own coordinate
        // system, so the line keeps its shape.
        translateAnchor(to, from);

        // Get the displacement of the target
        CPoint uatarget = _uam.getTarget();
        calcDragVector(to, from, uatarget.csystem);
        targetpt.add(_dragV);

        // Move only if both anchor and target stay inside the domain.
        if (userAnnotationInDomain(anchorpt, targetpt)) {

            _uam.setTextAnchor(anchorpt);
            _uam.setTarget(targetpt);

        }
    }

    private CPoint tmpptMT = new CPoint();
    private CPoint targetpt = new CPoint();

    private void moveTarget(Point dest)
    {

        // The pointer cannot be dropped inside the text box; such drag steps are ignored, and the
        // pointer is otherwise clipped to the domain without the text box margin.
        if (!insideTextBox(dest.x, dest.y)) {
            CTransform t = getTransform(CPoint.DISPLAY, targetpt.csystem);
            tmpptMT.setPoint(dest.x, dest.y, 0.0, CPoint.DISPLAY);
            t.transform(tmpptMT, targetpt);
            clipToDomain(targetpt, tmpptMT, targetpt.csystem, false);
            _uam.setTarget(tmpptMT);

        }

    } // moveTarget

    public void mouseDragged(MouseEvent e)
    {

        Point cmouse = e.getPoint();
        int initialX = (int) cmouse.getX();
        int initialY = (int) cmouse.getY();

        int x = (int) cmouse.getX();
        int y = (int) cmouse.getY();
        Container c = getParent();
        int width = c.getWidth();
        int height = c.getHeight();
        // With a domain and a FrameOwner parent, the fallback clamp range is the slice size, not
        // the parent size.
        if (domain != null && (c instanceof FrameOwner)) {
            XpImage img = ((FrameOwner) c).getFrame();
            width = img.getSlice().width;
            height = img.getSlice().height;
        }
        double dMaxX = width - 1;
        double dMaxY = height - 1;
        double dMinX = 0;
        double dMinY = 0;

        // When using a flag domain, the mouse point is constrained in image space
        Point2D mousePt = new Point2D.Double();
        // With a domain the clamp is applied in image coordinates against the domain rectangle,
        // and the clamped point is then mapped back to display coordinates.
        if (domain != null) {

            transformDisplayToImage(cmouse, mousePt);

            x = (int) mousePt.getX();
            y = (int) mousePt.getY();
            dMinX = domain.getX();
            dMinY = domain.getY();
            dMaxX = dMinX + domain.getWidth();
            dMaxY = dMinY + domain.getHeight();
        }

        if (x < (int) dMinX)
            x = (int) dMinX;
        if (x > (int) dMaxX)
            x = (int) dMaxX;
        if (y < (int) dMinY)
            y = (int) dMinY;
        if (y > (int) dMaxY)
            y = (int) dMaxY;

        // Put it back
        if (domain != null) {
            Point2D ptFinale = new Point();
            mousePt.setLocation(x, y);
            transformImageToDisplay(mousePt, ptFinale);
            cmouse.setLocation(ptFinale.getX(), ptFinale.getY());
        }
        else
            cmouse.setLocation(x, y);

        // Only need to worry about the constrained mouse point...
        if (domain == null && x != initialX && y != initialY)
            return;

        if (_uam.isEditable() == false) {
            return;
        }
        // pMouse is set only by a press on an editable annotation and cleared on release, so drags
        // that do not follow such a press are ignored.
        if (pMouse != null) {
            // Drag only with button 1 or button 3 held
            boolean processDrag = false;
            int modifiers = e.getModifiers();
            int button1 = (modifiers & InputEvent.BUTTON1_MASK);
            int button3 = (modifiers & InputEvent.BUTTON3_MASK);
            if (button1 != 0)
                processDrag = true;
            if (button3 != 0)
                processDrag = true;
            if (processDrag) {
                switch (dragCode) {

                case INSIDE_MOVE:
                    moveAnchor(cmouse, pMouse);
                    repaint();
                    break;
                case INSIDE_TARGET:
                    moveTarget(cmouse);
                    repaint();
                    break;

                case INSIDE_LINE:
                    moveArrowLine(cmouse, pMouse);
                    repaint();
                    break;

                case INSIDE_RESIZE:

                    // Resize is measured from the press point and the size at press, not from the
                    // last drag step, so rounding never builds up; e.g. a 100x40 box dragged by
                    // (+25, -30) becomes 125x10, then is raised to the minimum height.
                    double dx = cmouse.getX() - initMouse.getX();
                    double dy = cmouse.getY() - initMouse.getY();
                    double w = initTxtBoxDim.getWidth() + dx;
                    double h = initTxtBoxDim.getHeight() + dy;
                    // The minimum size is applied before the domain limit, so near the domain edge
                    // the domain limit can still shrink the box below the minimum.
                    if (w < minSize.width)
                        w = minSize.width;
                    if (h < minSize.height)
                        h = minSize.height;

                    // Limit the resize to the domain
                    Rectangle2D r = new Rectangle2D.Double();
                    getDomain(r, false);
                    // The far corner of the box is tested against the domain; a corner past the
                    // right or bottom edge shrinks the box by the overshoot, e.g. x 300 + w 150
                    // against a maximum x of 399 gives w 99.
                    double tx = _textArea.getX() + w;
                    double ty = _textArea.getY() + h;
                    if (tx > r.getMaxX()) {
                        w = w - (tx - r.getMaxX());
                    }
                    else if (tx < r.getMinX()) {
                        w = w + (r.getMinX() - tx);
                    }
                    if (ty > r.getMaxY()) {
                        h = h - (ty - r.getMaxY());
                    }
                    else if (ty < r.getMinY()) {
                        h = h + (r.getMinY() - ty);
                    }

                    resizeTextArea(w, h);
                    _uam.setWidth(w);
                    _uam.setHeight(h);
                    repaint();
                    break;

                } // end switch (dragcode)

            }
        }

        // The previous point is the clamped point, so the next move step is measured from where
        // this step actually ended.
        pMouse = cmouse;

    }

    public void mouseMoved(MouseEvent e)
    {
    }

    /*** Instance methods: Model Queries ******************************************/

    /**
     * Returns the text of the user annotation.
     * 
     * @return the text of the user annotation.
     */
    public final String getText()
    {
        return _uam.getText();
    }

    /**
     * Get the text anchor as a point.
     * 
     * @return The text anchor.
     */
    public CPoint getTextAnchor()
    {
        return _uam.getTextAnchor();
    }

    /**
     * Set the text anchor.
     * 
     * @param textAnchor
     *            The text anchor.
     */
    public void setTextAnchor(CPoint textAnchor)
    {
        _uam.setTextAnchor(textAnchor);
    }

    /**
     * Get the target position.
     * 
     * @return The target position.
     */
    public CPoint getTarget()
    {
        return _uam.getTarget();
    }

    /**
     * Set the target.
     * 
     * @param target
     *            The target.
     */
    public void setTarget(CPoint target)
    {
        _uam.setTarget(target);
    }

    /**
     * Set the domain, in image coordinates, that constrains dragging. A copy
     * is kept; null removes the domain.
     * 
     * @param adomain
     *            The domain.
     */
    public void setDomain(Rectangle2D adomain)
    {
        domain = null;
        if (adomain != null) {
            // The domain is copied so later changes to the caller's rectangle do not change it.
            domain = (Rectangle2D) adomain.clone();
        }
    }

    public Rectangle2D getDomain()
    {
        return domain;
    }

    /*** Private methods **********************************************************/

    private void calcDragVector(Point p1, Point p0, byte csystem)
    {
        // Display-space drags need no conversion; otherwise both mouse points are converted and
        // subtracted, because the scale between systems makes the difference differ from the pixel
        // delta.
        if (csystem == CPoint.DISPLAY) {
            _dragV.setPoint(p1, p0);
            return;
        }
        tmpPoint1.setPoint(p0.x, p0.y, 0.0, CPoint.DISPLAY);

        transform(tmpPoint1, _cp0, csystem);
        tmpPoint1.setPoint(p1.x, p1.y, 0.0, CPoint.DISPLAY);

        transform(tmpPoint1, _cp1, csystem);
        _cp1.subtract(_cp0);
        _dragV.setPoint(_cp1);

    } // calcDragVector

    /*** Implements XpSelectableOwner Interface ***********************************/

    public final Selectable[] getSelectable()
    {
        // The same one-element array is reused for every call.
        sel[0] = _uam;
        return sel;
    }

    /*** Static methods ***********************************************************/

    /**
     * Set the color of the move and resize handles.
     */
    public static void setHandleColor(Color hColor)
    {

        handleColor = hColor;

    }

    /**
     * Get the color of the move and resize handles.
     * 
     * @return A color indicating the color of the move and resize handles.
     */
    public static Color getHandleColor()
    {
        return handleColor;
    }

    /**
     * Set the minimum size of the text area shared by all user annotations.
     */
    public static void setTextMinimumSize(Dimension d)
    {
        minSize.setSize(d);
    }

    public static Dimension getTextMinimumSize()
    {
        return minSize;
    }

    public static void setCaretPolicy(int policy)
    {
        caretPolicy = policy;
    }

    public static int getCaretPolicy()
    {
        return caretPolicy;
    }

    /*** Inner Classes ************************************************************/
    //
    // This inner class uses package-private method: transform
    //
    private class UserAnnotationLayout implements LayoutManager, Serializable
    {

        private CPoint dpy_anchor = new CPoint(CPoint.DISPLAY);

        public UserAnnotationLayout()
        {
        }

        public void addLayoutComponent(String name, Component comp)
        {
            XpLog.logger().info("Add Layout Component   : " + name + "  Component=" + comp.getClass());
        }

        public void removeLayoutComponent(Component comp)
        {
            XpLog.logger().info("Remove Layout Component: " + comp.getClass());
        }

        // Uses the size of the parent's parent
        public Dimension preferredLayoutSize(Container parent)
        {
            // The size is taken from the parent's parent; this assumes the view is inside another
            // container.
            return parent.getParent().getPreferredSize();
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            return parent.getParent().getMinimumSize();
        }

        public void layoutContainer(Container parent)
        {
            Component[] comps = parent.getComponents();
            int nComps = comps.length;
            XpUserAnnotationVc xua = (XpUserAnnotationVc) parent;
            XpUserAnnotationModel uam = xua.getUserAnnotationModel();
            CPoint anchorPt = uam.getTextAnchor();
            // Every child is placed at the anchor in display space.
            transform(anchorPt, dpy_anchor, CPoint.DISPLAY);

            for (int i = 0; i < nComps; i++) {
                comps[i].setLocation((int) dpy_anchor.x, (int) dpy_anchor.y);
                Dimension pd = comps[i].getPreferredSize();
                Dimension md = comps[i].getMinimumSize();
                int w = pd.width;
                int h = pd.height;
                if (md != null) {
                    if (w < md.width)
                        w = md.width;
                    if (h < md.height)
                        h = md.height;
                }
                // Children are resized only when the model asks for auto resize; the size is the
                // preferred size, raised to the minimum if needed.
                if (_uam != null && _uam.isAutoResize())
                    comps[i].setSize(w, h);
            }
        }
    }
}
