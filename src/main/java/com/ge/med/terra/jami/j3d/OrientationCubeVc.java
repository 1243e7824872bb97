/*
 * Draws a small lettered cube in a Swing component to show how the camera of a T3DCapable target
 * is oriented, and can let the user drag the cube to turn that camera. The camera's eye point,
 * look point and up vector are copied in when a target is attached, and refreshed from its
 * "camera" property events. Each paint turns them into a rotation, rotates the eight cube corners,
 * drops z to project them, culls faces turned away, and fills each remaining face and its letter
 * through a per-face affine transform. A drag maps the previous and current mouse points onto a
 * sphere, turns them into a quaternion, composes it with the current orientation and pushes a new
 * camera back through setCamera. The dock location and the scale decide both where the cube is
 * drawn and where mouse hits count, and state changes repaint only when autoRepaint is on.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnQuaternion;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputListener;

/**
 * Implements SwingConstants so the dock locations (NORTH, SOUTH_EAST, CENTER and so on) can be
 * used unqualified; it listens to its target for camera changes and to its own mouse events for
 * the trackball.
 */
public class OrientationCubeVc extends JComponent implements PropertyChangeListener, MouseInputListener,SwingConstants {
    
    /**
     * Dock location, checked by the constructor and setLocation to be one of the eight compass
     * constants or CENTER (0).
     */
    protected int position_ = SOUTH_EAST;
    private static final Color EDGE_COLOR = Color.RED;
    /**
     * Pixels of cube edge per 512 pixels of the component's shorter side, used when sizeToFit is
     * off; maxScale caps the result (see computeScale).
     */
    private float normalScale = 60f;
    private float maxScale = 70f;
    private static final Stroke EDGE_STROKE = new BasicStroke(1.0f);
    /**
     * The unit square that paintPolygon maps onto each visible face; its corners at ±0.5 match
     * THREE_CORNERS and the cube's vertex coordinates.
     */
    private static final Shape CUBE_FACE = new Rectangle2D.Double(-0.5, -0.5, 1, 1);
    /**
     * Eight corners of a unit cube centred on the origin, stored as x, y, z triples; triple i is
     * the corner that index i names in the face tables below.
     */
    private static final double VERTICES[] = {  -0.5f, -0.5f, -0.5f,
                                                -0.5f, -0.5f,  0.5f,
                                                 0.5f, -0.5f,  0.5f,
                                                 0.5f, -0.5f, -0.5f,
                                                -0.5f,  0.5f, -0.5f,
                                                -0.5f,  0.5f,  0.5f,
                                                 0.5f,  0.5f,  0.5f,
                                                 0.5f,  0.5f, -0.5f,
                                             };
    /**
     * Per-axis copies of VERTICES so transformPoints can load corner i directly.
     */
    private static final double VERTICESX[] = { VERTICES[0], VERTICES[3], VERTICES[6], VERTICES[9],
                                                VERTICES[12], VERTICES[15], VERTICES[18], VERTICES[21],
                                              };
    private static final double VERTICESY[] = { VERTICES[1], VERTICES[4], VERTICES[7], VERTICES[10],
                                                VERTICES[13], VERTICES[16], VERTICES[19], VERTICES[22],
                                              };
    private static final double VERTICESZ[] = { VERTICES[2], VERTICES[5], VERTICES[8], VERTICES[11],
                                                VERTICES[14], VERTICES[17], VERTICES[20], VERTICES[23],
                                              };
    /**
     * Each face lists four corner indices: a is the y = -0.5 face, p is y = +0.5, s is z = +0.5, i
     * is z = -0.5, l is x = +0.5 and r is x = -0.5. Only the first three are read; their winding
     * decides which side backCull treats as the front, and they are fitted to THREE_CORNERS in
     * order.
     */
    private static final int A_POLYGON[]    = {  3, 2, 1, 0 };
    private static final int P_POLYGON[]    = {  4, 5, 6, 7 };
    private static final int S_POLYGON[]    = {  5, 1, 2, 6 };
    private static final int I_POLYGON[]    = {  7, 3, 0, 4 };
    private static final int L_POLYGON[]    = {  7, 6, 2, 3 };
    private static final int R_POLYGON[]    = {  0, 1, 5, 4 };
    /**
     * Order must match LABEL_LIST, because paintComponent passes the face index on as the label
     * index.
     */
    private static final int POLYGONS[][]    = { A_POLYGON, P_POLYGON, S_POLYGON, I_POLYGON, L_POLYGON, R_POLYGON };
    /**
     * Camera orientation multiplied by the tilt matrix, rebuilt on each paint.
     */
    private JnMatrix4d rotation_ = new JnMatrix4d();
    /**
     * Rotated corners and their 2D images, one per cube corner, allocated in the constructor and
     * overwritten in place on each paint.
     */
    private JnVector3d transformed_[] = new JnVector3d[VERTICESX.length];
    private Point2D  projected_[] = new Point2D[VERTICESX.length];
    /**
     * Smallest width and height, in pixels, at which anything is painted.
     */
    private static final int MIN_SIZE = 128;
    /**
     * Scale from the last paint, in pixels per cube unit; paintPolygon reads it for both the
     * graphics scale and the stroke widths.
     */
    private double realScale_ = 1.0;
    private boolean upperCase = false;
    /**
     * Extra matrix multiplied into the camera rotation on each paint; identity unless
     * setTiltMatrix is called.
     */
    private JnMatrix4d tiltMat = new JnMatrix4d();

    /**
     * The dock location says where the cube should be located.
     */
    public OrientationCubeVc(T3DCapable t3dCapable, int dockLocation) {
        super();
        
        // With no target the default camera fields are kept and nothing is registered, so
        // paintComponent draws nothing until setTarget is called.
        if (t3dCapable != null) {
            lookPoint_.set(t3dCapable.getLookPoint(null));
            eyePoint_.set(t3dCapable.getEyePoint(null));
            upVector_.set(t3dCapable.getUp(null));
            t3dCapable.addPropertyChangeListener(this);
            t3dCapable_ = t3dCapable;
        }
        tiltMat.setIdentity();
        
        // CENTER is SwingConstants' 0, so the check accepts the eight compass points plus the
        // centre; any other value throws.
        if (dockLocation != SOUTH_EAST &&
            dockLocation != SOUTH_WEST &&
            dockLocation != NORTH_WEST &&
            dockLocation != NORTH_EAST &&
            
            dockLocation != EAST &&
            dockLocation != WEST &&
            dockLocation != NORTH &&
            dockLocation != SOUTH &&
            dockLocation != 0) {
            throw new IllegalArgumentException("cube location must be one of the eight NWSE directions");
        }
        
        position_ = dockLocation;
        // Allocates the per-corner buffers once, so painting can reuse them.
        for (int i = 0; i < transformed_.length; i++) {
            transformed_[i] = new JnVector3d();
            projected_[i] = new Point2D.Double();
        }

        // The component listens to its own mouse events to drive the trackball.
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public OrientationCubeVc(T3DCapable t3dCapable) {
        this(t3dCapable, SOUTH_EAST);
    }

    /**
     * Bear in mind that you need to attach this to a target to
     * make it work properly.
     */
    public OrientationCubeVc() {
        this(null);
    }

    public void setTiltMatrix(JnMatrix4d mat) {
        // Copies the matrix values; the next paint uses them.
        tiltMat.set(mat);
    }

    /**
     * Defines the behaviour of painting the widget.
     *
     * <p>Nothing is painted when the component is smaller than MIN_SIZE.</p>
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Without a target there is no camera to show.
        if (t3dCapable_ == null) {
            return;
        }
        if (getWidth() < MIN_SIZE || getHeight() < MIN_SIZE ) {
            return;
        }
        // Example: a 512 × 512 component with the default normalScale of 60 gives 60 × 512 / 512 =
        // 60 pixels; at 1024 × 768 it would be 90, capped to maxScale 70.
        realScale_ = computeScale();

        // the plane going down and away from the camera
        // this is the normalized z-axis
        final JnVector3d zv = new JnVector3d();
        // Viewing direction with x and y negated, which switches between the camera's handedness
        // and the widget's. With the default eye (0,0,-1) and look (0,0,0) this is (0,0,1).
        zv.sub(lookPoint_, eyePoint_);
        zv.normalize();
        zv.x = -zv.x;
        zv.y = -zv.y;
        
        // use the up vector
        // this is the normalized y-axis
        final JnVector3d yv = new JnVector3d();
        // Up vector with z negated for the same handedness change; the default (0,1,0) is
        // unchanged.
        yv.set(upVector_);
        yv.normalize();
        yv.z = -yv.z;
        
        // now we try to figure out the x-axis is by
        // crossing these two vectors
        final JnVector3d xv = JnVector3d.cross(yv, zv);

        // eye space (room) is right-handed and the 3d widget needs it in left-handed coordinates
        rotation_.set(xv.x, xv.y, xv.z, 0.0, 
                      yv.x, yv.y, yv.z, 0.0, 
                      zv.x, zv.y, zv.z, 0.0, 
                      0.0, 0.0, 0.0, 1.0);
        // For the default camera the axes are x = y × z = (1,0,0), y = (0,1,0) and z = (0,0,1), so
        // the camera part is the identity and only tiltMat has any effect.
        rotation_.mul(rotation_, tiltMat); // this tilt matrix is used to kind of straighten the cube.
        // Rotates the corners, then projects them; both must run before backCull and paintPolygon
        // read projected_.
        transformPoints();
        projectPoints();

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(EDGE_COLOR);

        // Moves the origin to the cube's centre. Off-centre docks sit realScale_ pixels in from
        // the edges; under a pure rotation the projected corners stay within about 0.87 ×
        // realScale_ (half the unit cube's diagonal) of the centre, so the cube fits. This must
        // agree with computeCenter, which the mouse code uses.
        switch (position_) {
        case CENTER:
            g2.translate(getWidth() / 2, getHeight() / 2);
            break;
        case NORTH:
            g2.translate(getWidth() / 2, realScale_);
            break;
        case NORTH_EAST:
            g2.translate(getWidth() - realScale_, realScale_);
            break;
        case EAST:
            g2.translate(getWidth() - realScale_, getHeight() / 2);
            break;
        case SOUTH_EAST:
            g2.translate(getWidth() - realScale_, getHeight() - realScale_);
            break;
        case SOUTH:
            g2.translate(getWidth() / 2, getHeight() - realScale_);
            break;
        case SOUTH_WEST:
            g2.translate(realScale_, getHeight() - realScale_);
            break;
        case WEST:
            g2.translate(realScale_, getHeight() / 2);
            break;
        case NORTH_WEST:
            g2.translate(realScale_, realScale_);
            break;
        }

        g2.setStroke(EDGE_STROKE);

        // A cube is convex, so dropping the faces turned away is enough and drawing order does not
        // matter.
        for (int i = 0; i < POLYGONS.length; i++) {
            if (!backCull(POLYGONS[i])) {
                paintPolygon(POLYGONS[i], g2, i);
            }
        }
    }

    /**
     * Scratch vectors for backCull, overwritten on every call.
     */
    private JnVector3d v0 = new JnVector3d();
    private JnVector3d v1 = new JnVector3d();
    private JnVector3d v2 = new JnVector3d();

    /**
     * Resets each corner from the constant tables before rotating, so rotations never build up
     * across paints.
     */
    private void transformPoints() {
        for (int i = 0; i < transformed_.length; i++) {
            transformed_[i].set(VERTICESX[i], VERTICESY[i], VERTICESZ[i]);
            rotation_.transform(transformed_[i]);
        }
    }

    /**
     * Orthographic projection: x and y are kept and z is dropped.
     */
    private void projectPoints() {
        for (int i = 0; i < projected_.length; i++) {
            projected_[i].setLocation(transformed_[i].x, transformed_[i].y);
        }
    }

    /**
     * back-face culling: a face is culled when the z component of the
     * normal of its projected edges is not negative.
     */
    private boolean backCull(int ptIndices[]) {
        // Builds the edges v1 - v0 and v2 - v0 in the z = 0 plane from the face's first three
        // corners; the z of their cross product is (x1-x0)(y2-y0) - (y1-y0)(x2-x0). Under the
        // identity rotation face i gives (0.5,0.5), (0.5,-0.5), (-0.5,-0.5), so z = -1 and it is
        // drawn; face s gives z = +1 and is culled. Edge-on faces give 0 and are culled too.
        v0.set(projected_[ptIndices[0]].getX(), projected_[ptIndices[0]].getY(), 0.0);
        v1.set(projected_[ptIndices[1]].getX(), projected_[ptIndices[1]].getY(), 0.0);
        v2.set(projected_[ptIndices[2]].getX(), projected_[ptIndices[2]].getY(), 0.0);
        v1.sub(v0);
        v2.sub(v0);
        JnVector3d.cross(v1, v2, v0); // actually, the normal is in v0 itself.
        return v0.z >= 0.0;
    }
    /**
     * Scratch arrays for paintPolygon: PP holds the first three projected corners as x, y pairs
     * and MM holds the solved affine matrix.
     */
    private double MM[] = new double[6];
    private double PP[] = new double[6];

    private void paintPolygon(int[] ptIndices, Graphics2D g, int orientationIndex) {
        // Saves colour and stroke so the caller's settings survive; the transform is saved
        // separately below.
        Color c = g.getColor();
        Stroke s = g.getStroke();
        // A square under rotation and orthographic projection becomes a parallelogram, so three
        // corners fix the whole face.
        PP[0] = projected_[ptIndices[0]].getX();
        PP[1] = projected_[ptIndices[0]].getY();
        PP[2] = projected_[ptIndices[1]].getX();
        PP[3] = projected_[ptIndices[1]].getY();
        PP[4] = projected_[ptIndices[2]].getX();
        PP[5] = projected_[ptIndices[2]].getY();

        solveAffine(PP, MM);

        AffineTransform told = g.getTransform();

        // for orientation string
        AffineTransform at = new AffineTransform(MM);
        // A separate copy, so the text-centring shift does not alter the transform used for the
        // face.
        AffineTransform at2 = new AffineTransform(at);        
        // With the 1-point font the label is about one unit tall, about the size of the unit face
        // before scaling.
        String label = upperCase?LABEL_LIST[orientationIndex].toUpperCase():LABEL_LIST[orientationIndex];
        TextLayout t = new TextLayout(label, ORIENTATION_FONT, g.getFontRenderContext());
        
        // Centres the label on the face: the bounds' centre is shifted to the origin, which the
        // face transform maps to the face centre.
        Rectangle2D tBounds = t.getBounds();
        double cx = tBounds.getCenterX();
        double cy = tBounds.getCenterY();
        at2.translate(-cx, -cy);
        // The outline is already mapped into the face's plane, so the letter is drawn as a shape
        // and tilts with the face.
        Shape textShape = t.getOutline(at2);

        // scale it so that the cube and the text will have the correct size
        g.scale(realScale_, realScale_);

        // Face and text are in cube units up to here; the graphics scale turns them into pixels.
        Shape ttt = at.createTransformedShape(CUBE_FACE);
        g.setColor(new Color(128, 128, 180, 100)); // blue ish
        g.fill(ttt);
        g.setColor(Color.BLACK);
        // Stroke widths are divided by realScale_ so they come out at 2.5 and 1 pixels after
        // scaling. The black outline goes down first and the white fill on top of it, which leaves
        // a dark border around each letter; the face edge is drawn last.
        g.setStroke(new BasicStroke((float) (2.5 / realScale_)));
        g.draw(textShape);
        g.setColor(Color.WHITE);
        g.fill(textShape);
        g.setStroke(new BasicStroke((float) (1.0 / realScale_), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.draw(ttt);
        
        // Restores the dock translation for the next face.
        g.setTransform(told);

        g.setColor(c);
        g.setStroke(s);
    }
    // corners of the unit face that the affine matrix maps from
    private static final double THREE_CORNERS[] = {0.5, 0.5, 0.5, -0.5, -0.5, -0.5};
    /**
     * Face letters, indexed like POLYGONS; setToUpperCase switches them to capitals when painted.
     */
    private static final String LABEL_LIST[] =    {"a", "p", "s",  "i",  "l", "r"};
    /**
     * A 1-point font; its drawn size comes from the face transform and the graphics scale.
     */
    private static Font ORIENTATION_FONT = new Font("Serif", Font.PLAIN, 1);
    /**
     * Solves the 2x3 affine matrix that maps the face corners onto the projected points.
     * <pre>
           [ p0 ]   [ m0 m1 ] [ x ]   [ m4 ]
           [    ] = [       ] [   ] + [    ]
           [ p1 ]   [ m2 m3 ] [ y ]   [ M5 ]
     * </pre>
     * where the affine matrix is
     * - meant only for 2D display
     * - it has only 6 parameters because of the simplified form
     * @param coords the projected points
     * @param M receives the affine matrix
     */
    private static final void solveAffine(double coords[], double M[]) {
        // AffineTransform reads the array as {m00, m10, m01, m11, m02, m12}, so x' = M0·x + M2·y +
        // M4 and y' = M1·x + M3·y + M5. Fitting (0.5,0.5) to p0, (0.5,-0.5) to p1 and (-0.5,-0.5)
        // to p2 gives M0 = p1x - p2x, M2 = p0x - p1x (likewise for y) and a translation taken from
        // p0. For face i under the identity rotation the result is {1, 0, 0, 1, 0, 0}.
        M[0] = -(coords[0] - coords[2]) + ( coords[0] - coords[4]);
        M[1] = -(coords[1] - coords[3]) + ( coords[1] - coords[5]);
        M[2] =  (coords[0] - coords[2]);
        M[3] =  (coords[1] - coords[3]);
        M[4] =  coords[0] - M[0] * THREE_CORNERS[0] - M[2] * THREE_CORNERS[1];
        M[5] =  coords[1] - M[1] * THREE_CORNERS[0] - M[3] * THREE_CORNERS[1];
    }

    /**
     * A PropertyChangeEvent is thrown when camera attributes of a
     * target volume (T3DCapable) changes.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // The new value is read as nine doubles: the eye point's x, y, z, then the look point,
        // then the up vector. The fields are updated in place, and a repaint happens only with
        // autoRepaint on.
        if ("camera".equals(evt.getPropertyName())) {
            double cam[] = (double[]) evt.getNewValue();
            eyePoint_.set(new double[]{cam[0], cam[1], cam[2]});
            lookPoint_.set(new double[]{cam[3], cam[4], cam[5]});
            upVector_.set(new double[]{cam[6], cam[7], cam[8]});
            if (isAutoRepaint()) repaint();
        }
    }
    /**
     * Camera state copied from the target. The defaults look down +z from (0,0,-1) with +y up,
     * which gives the identity orientation.
     */
    protected JnVector3d lookPoint_ = new JnVector3d(0.0, 0.0, 0.0);
    protected JnVector3d eyePoint_ = new JnVector3d(0.0, 0.0, -1.0);
    protected JnVector3d upVector_ = new JnVector3d(0.0, 1.0, 0.0);
    /**
     * When false, contains reports no hit and mouseDragged ignores drags.
     */
    private boolean trackEnabled_ = true;
    private T3DCapable t3dCapable_;
    /**
     * Last event accepted by the trackball. It is set on press and after each applied drag, so
     * each drag step rotates from the previous accepted point.
     */
    MouseEvent ePrev_;
    /**
     * Optional; when set, each drag moves the look point to the cursor's point, so the camera
     * turns about it.
     */
    private Cursor3DModel cursor_;
    /**
     * Can be true only while the dock is CENTER; setSizeToFit and setLocation keep this rule.
     */
    private boolean sizeToFit_;

    /**
     * Sets where the cube is docked in the component.
     * <p>Any location other than the center turns sizeToFit off.</p>
     * 
     * @param location
     *            Where the cube should be located.
     *
     */
    public void setLocation(int location) {
        if (location != SOUTH_EAST &&
            location != SOUTH_WEST &&
            location != NORTH_WEST &&
            location != NORTH_EAST &&
            
            location != EAST &&
            location != WEST &&
            location != NORTH &&
            location != SOUTH &&
            location != 0) {
            throw new IllegalArgumentException("cube location must be one of the eight NWSE directions");
        }
        
        position_ = location;
        position_ = location;
        // Keeps the rule that sizeToFit holds only at CENTER.
        if (position_ != CENTER) sizeToFit_ = false;
        if (isAutoRepaint()) repaint();
    }

    /**
     * enables or disables the mouse trackball.
     * <p>When the trackball is enabled, you can move the target cube around
     * using this component.</p>
     * @param enabled
     */
    public void setTrackballEnabled(boolean enabled) {
        trackEnabled_ = enabled;
    }

    public boolean isTrackballEnabled() {
        return trackEnabled_;
    }

    /**
     * sets the Orientation Text Label to use upper case.
     */
    public void setToUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }
    
    /**
     * Neither scale setter repaints; the new value applies on the next computeScale.
     */
    public void setNormalScale(float normalScale) {
        this.normalScale = normalScale;
    }
    
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
    
    public boolean contains(int x, int y) {
        // Swing's hit-testing goes through contains, so with the trackball off this component does
        // not take mouse presses.
        if (!isTrackballEnabled()) return false;
        // The hit area is a square of side scale around the cube centre. At the default 60 pixels,
        // docked SOUTH_EAST in 512 × 512, x and y must lie strictly between 422 and 482.
        final Point center = computeCenter();
        final int scale = computeScale();
        return x > center.getX()-scale/2 &&
               x < center.getX()+scale/2 &&
               y > center.getY()-scale/2 &&
               y < center.getY()+scale/2;
    }

    /**
     * With sizeToFit the edge is half the shorter side (256 for 512 × 512). Otherwise it is
     * normalScale per 512 pixels of the shorter side, capped at maxScale and truncated to int,
     * which is 15 at the 128-pixel minimum with the defaults.
     */
    private int computeScale() {
        return sizeToFit_? Math.min(getWidth(), getHeight())/2 : 
                (int)Math.min(normalScale * Math.min(getWidth(), getHeight())/512.0f, maxScale);
    }

    /**
     * Mirrors the translation in paintComponent so the mouse code uses the same centre. It
     * computes scale without sizeToFit, which gives the same result because sizeToFit only holds
     * at CENTER, where scale is not used.
     */
    private Point computeCenter() {
        int centerx = 0;
        int centery = 0;

        final int width = getWidth();
        final int height = getHeight();
        final int scale = (int)Math.min(normalScale * Math.min(width, height)/512.0f, maxScale);
        switch (position_) {
        case CENTER:
            centerx = width/2;
            centery = height/2;
            break;
        case NORTH:
            centerx = width/2;
            centery = scale;
            break;
        case NORTH_EAST:
            centerx = width-scale;
            centery = scale;
            break;
        case EAST:
            centerx = width-scale;
            centery = height/2;
            break;
        case SOUTH_EAST:
            centerx = width-scale;
            centery = height-scale;
            break;
        case SOUTH:
            centerx = width/2;
            centery = height-scale;
            break;
        case SOUTH_WEST:
            centerx = scale;
            centery = height-scale;
            break;
        case WEST:
            centerx = scale;
            centery = height/2;
            break;
        case NORTH_WEST:
            centerx = scale;
            centery = scale;
            break;
        }
        return new Point(centerx, centery);
    }
    /**
     * Demo: loads a volume into a T3DViewport, places a CubeTrackball and this cube on its 3D
     * component, and adds controls to attach the target, toggle the trackball and change the dock.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame();

        DMSession dms = new DMSession("file", "/thesource/images/ThinClient/direct3d", null);
        XjVolume xjv = DMVolume.buildVolume("DMObjectVolume", new Object[]{dms.getRelated("series")[0]});
        T3DViewport port1 = new T3DViewport();
        port1.setVolume(xjv);

        f.getContentPane().add(port1);
        port1.setPreferredSize(new Dimension(512, 512));

        JPanel controlPanel = new JPanel();
        controlPanel.add(new JLabel("location:"));
        final JComboBox locationCombo = new JComboBox();
        controlPanel.add(locationCombo);
        locationCombo.addItem("SOUTHEAST");
        locationCombo.addItem("SOUTHWEST");
        locationCombo.addItem("NORTHWEST");
        locationCombo.addItem("NORTHEAST");
        locationCombo.addItem("EAST");
        locationCombo.addItem("WEST");
        locationCombo.addItem("NORTH");
        locationCombo.addItem("SOUTH");

        // lets add the trackball to the visualization canvas
        port1.getT3DComponent().add(new CubeTrackball());

        // Created without a target, so it draws nothing until the button calls setTarget.
        final com.ge.med.terra.jami.j3d.OrientationCubeVc cube = new com.ge.med.terra.jami.j3d.OrientationCubeVc();
        port1.getT3DComponent().add(cube);

        JButton attachButton = new JButton("Engage Target");
        attachButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cube.setTarget(port1.getT3DComponent());
            }
        });
        controlPanel.add(attachButton);
        JCheckBox enableTrackBall = new JCheckBox("Enable Trackball", false);
        enableTrackBall.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent ce) {
                JCheckBox checkBox = (JCheckBox) ce.getSource();
                cube.setTrackballEnabled(checkBox.isSelected());
            }
        });
        controlPanel.add(enableTrackBall);
        f.getContentPane().add(controlPanel, "South");
        // Maps each combo entry to the matching SwingConstants location; CENTER is not offered.
        locationCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String selection = (String) locationCombo.getSelectedItem();
                if ("SOUTHEAST".equals(selection)) {
                    cube.setLocation(SOUTH_EAST);
                } else if ("SOUTHWEST".equals(selection)) {
                    cube.setLocation(SOUTH_WEST);
                } else if ("NORTHWEST".equals(selection)) {
                    cube.setLocation(NORTH_WEST);
                } else if ("NORTHEAST".equals(selection)) {
                    cube.setLocation(NORTH_EAST);
                } else if ("NORTH".equals(selection)) {
                    cube.setLocation(NORTH);
                } else 
                if ("SOUTH".equals(selection)) {
                    cube.setLocation(SOUTH);
                } else if ("WEST".equals(selection)) {
                    cube.setLocation(WEST);
                } else if ("EAST".equals(selection)) {
                    cube.setLocation(EAST);
                }
            }
        });
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.pack();
        f.setVisible(true);
    }

    public void mouseClicked(MouseEvent me) {
        if (!trackEnabled_) return;
    }

    protected int locateFace(int x, int y) {
        return 0;
    }

    /**
     * Stores the starting point for the next drag step.
     */
    public void mousePressed(MouseEvent event) {
        ePrev_ = event;
    }

    /**
     * Sets the reference target of this widget.
     * @param capable When null, this method simply detaches the cube from its reference target.
     * 
     */
    public void setTarget(T3DCapable capable) {
        // Unregisters from the old target first, so that target stops updating this cube.
        if (t3dCapable_ != null) {
            t3dCapable_.removePropertyChangeListener(this);
        }
        t3dCapable_ = capable;
        // Copies the new target's camera at once, so the next paint is current without waiting for
        // an event. With null the last camera values stay, and paintComponent then draws nothing.
        if (t3dCapable_ != null) {
            lookPoint_.set(t3dCapable_.getLookPoint(null));
            eyePoint_.set(t3dCapable_.getEyePoint(null));
            upVector_.set(t3dCapable_.getUp(null));
            t3dCapable_.addPropertyChangeListener(this);
        }
        if (isAutoRepaint()) repaint();
    }

    public void setReferenceCursor(Cursor3DModel cursor) {
        cursor_ = cursor;
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Enables the cube to grow/shrink as it changes size.
     * <p>
     * Normally, the cube is restricted to a preferred size.
     * When this flag is set, the cube grows to match the target viewport 
     * (the component's graphics, actually).
     * </p>
     *
     * @param b
     */
    public void setSizeToFit(boolean b) {
        // sizeToFit may be turned on only at CENTER; turning it off never throws.
        if (position_ != CENTER && b) {
            throw new IllegalArgumentException("location has to be at center for sizeToFit to be true");
        }
        sizeToFit_ = b;
        if (isAutoRepaint()) repaint();
    }

    /**
     *@return Returns the sizeToFit_ flag.
     * see {@link #setSizeToFit}
     */
    public boolean isSizeToFit() {
        return sizeToFit_;
    }
    /**
     * Off by default: setters and camera events then change state without repainting, and the
     * owner must call repaint.
     */
    private boolean  autoRepaint = false;

    /**
     * Rotates the target's camera when the cube is dragged.
     * <p>This method executes a simple trackball to compute the new relationship
     * of lookPoint - eyePoint, which defines the plane normal to the camera.</p>
     * 
     */
    public void mouseDragged(MouseEvent event) {
        // Nothing happens without a target or with the trackball off; ePrev_ must already have
        // been set by mousePressed.
        if (!isTrackballEnabled()) return;
        if (t3dCapable_ == null) return;

        final Point center = computeCenter();
        final int scale = computeScale();
        
        final Point ptPos = event.getPoint();
        final Point ptPrev = ePrev_.getPoint();

        // Null means one of the two points lies outside the trackball disk of radius scale. ePrev_
        // is then left as it was, so the next drag still measures from the last accepted point.
        JnQuaternion q = simpleTrackBall(center, ptPos, ptPrev, scale);
        if (q == null) return;  // out of trackball

        JnMatrix3d mRot = q.build3dRotationMatrix();

        // LH to RH, eye space to 3d widget stupidness
        final JnVector3d zv = new JnVector3d();
        // Rebuilds the current widget axes exactly as paintComponent does.
        zv.sub(lookPoint_, eyePoint_);
        zv.normalize();
        zv.x = -zv.x;
        zv.y = -zv.y;

        final JnVector3d yv = new JnVector3d();
        yv.set(upVector_);
        yv.normalize();
        yv.z = -yv.z;

        final JnVector3d xv = JnVector3d.cross(yv, zv);

        // Packs the current axes into a 3 × 3 matrix so the drag rotation can be composed with
        // them.
        JnMatrix3d mPrev = new JnMatrix3d(new double[]{xv.x, yv.x, zv.x, 
                                                  xv.y, yv.y, zv.y, 
                                                  xv.z, yv.z, zv.z});

        // Composes the drag rotation with the current orientation; the columns of the result are
        // read back as the new camera axes.
        mRot.mul(mPrev);

        // new camera
        if (cursor_ != null) {
            lookPoint_.set(cursor_.getPoint(null));
        }
        // also, LH to RH, eye space to widget stupidness
        upVector_.set(mRot.m01, mRot.m11, -mRot.m21);
        
        // The new up vector is the second column of the result, with z negated back. The eye point
        // is derived from the look point and the third column with x and y negated back, undoing
        // the flips applied to the viewing direction.
        eyePoint_.set(lookPoint_);
        eyePoint_.scaleAdd(-1.0, new JnVector3d(-mRot.m02, -mRot.m12, mRot.m22));
        // Pushes the new camera to the target as three arrays; the local fields already hold it.
        t3dCapable_.setCamera(eyePoint_.generateArray(), lookPoint_.generateArray(), upVector_.generateArray());
        // Only a drag that was applied becomes the reference point for the next step.
        ePrev_ = event;
        if (isAutoRepaint()) repaint();
    }

    /**
     * no-op
     */
    public void mouseMoved(MouseEvent e) {
    }

    private static final JnQuaternion simpleTrackBall(Point ptCenter, Point ptPos, Point ptPrev, double dRadius) {

        // Both offsets are centre minus point, and the previous point gives the target vector. The
        // quaternion therefore turns the current position's sphere point into the previous
        // position's.
        Point vTo = new Point(ptCenter.x - ptPrev.x, ptCenter.y - ptPrev.y);
        Point vFrom = new Point(ptCenter.x - ptPos.x, ptCenter.y - ptPos.y);
        // assume X and Y axis are mapped to screen coordinate's x, y
        JnVector3d vSphereFrom = new JnVector3d();
        JnVector3d vSphereTo = new JnVector3d();

        double dSqLen = 0.0;
        // Dividing by the radius puts the point on a unit disk, and z = sqrt(1 - x² - y²) lifts it
        // onto the unit hemisphere, so the vector has unit length. Example: radius 60 and an
        // offset of (30, 0) give (0.5, 0, 0.866).
        vSphereFrom.x = vFrom.x / dRadius;
        vSphereFrom.y = vFrom.y / dRadius;
        dSqLen = vSphereFrom.x * vSphereFrom.x + vSphereFrom.y * vSphereFrom.y;
        vSphereFrom.z = Math.sqrt(1.0 - dSqLen);
        // result is normalized
        if (dSqLen >= 1.0) {
            // Points on or outside the disk are rejected; sqrt gives NaN past the edge, but that
            // value is never used because null is returned.
            return null;
        }
        vSphereTo.x = vTo.x / dRadius;
        vSphereTo.y = vTo.y / dRadius;
        dSqLen = vSphereTo.x * vSphereTo.x + vSphereTo.y * vSphereTo.y;
        vSphereTo.z = Math.sqrt(1.0 - dSqLen);
        // result is normalized
        if (dSqLen >= 1.0) {
            return null;
        }

        // the resulting quaternion will rotate vSphereFrom into vSphereTo
        return twoVectorsToQuaternion(vSphereFrom, vSphereTo);
    }

    /**
     * Only when both vFrom and vTo are normalized
     */
    public static final JnQuaternion twoVectorsToQuaternion(JnVector3d vFrom, JnVector3d vTo) {
        // Builds (from × to, from · to). For unit vectors at angle θ this is (sin θ · axis, cos
        // θ), a unit quaternion for a rotation of 2θ about that axis, so the trackball turns twice
        // the angle swept on the sphere. Equal vectors give (0,0,0,1), which is no rotation.
        JnQuaternion q = new JnQuaternion();

        q.x = vFrom.y * vTo.z - vFrom.z * vTo.y;
        q.y = vFrom.z * vTo.x - vFrom.x * vTo.z;
        q.z = vFrom.x * vTo.y - vFrom.y * vTo.x;
        q.w = vFrom.x * vTo.x + vFrom.y * vTo.y + vFrom.z * vTo.z;

        return q;
    }

    /**
     * Same effect as setReferenceCursor.
     */
    public void setCursor3D(Cursor3DModel cursor) {
        cursor_ = cursor;
    }

    public boolean isAutoRepaint() {
        return autoRepaint;
    }

    public void setAutoRepaint(boolean autoRepaint) {
        this.autoRepaint = autoRepaint;
    }
    

}
