/*
 * Draws a shaded, lettered unit cube in the middle of the component, turned to match the camera of
 * an attached T3DCapable, and optionally lets a drag on it turn that camera. Look point, eye point
 * and up vector are copied from the target when it is set and kept current through property change
 * events. Each paint builds a rotation from them, rotates the eight vertices, drops z for a
 * parallel projection and draws only the front-facing faces. A press records the start point; each
 * drag maps the previous and current points onto a virtual sphere, turns the camera frame by the
 * resulting quaternion and pushes the new camera to the target with setCamera.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnQuaternion;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputListener;

/**
 * Lightweight visualization of the frame of reference of a 3D view, drawn as a labelled cube.
 * When the trackball is enabled, dragging on the cube rotates the camera of the attached view.
 */
public class LargeOrientationCubeVc extends XpVisualComponent implements PropertyChangeListener, MouseInputListener, SwingConstants 
{
  /**
   * Compass constant from SwingConstants, checked against the eight directions by the constructor
   * and setLocation; painting and hit testing centre the cube regardless of it.
   */
  protected int position_ = SOUTH_EAST;

  private static final Color EDGE_COLOR = Color.RED;
  
  /**
   * Cube side in pixels for a 512-pixel short side; painting and hit testing scale it linearly,
   * e.g. a 256-pixel short side gives 200*256/512 = 100 pixels, capped at MAX_SCALE.
   */
  private static final float SCALE = 200;
  private static final float MAX_SCALE = 200;      // absolute upper bound.
  private static final Stroke EDGE_STROKE = new BasicStroke(1);
  /**
   * Unit square that paintPolygon maps onto each projected face; its corners at plus or minus 0.5
   * match the cube vertex coordinates.
   */
  private static final Shape CUBE_FACE = new Rectangle2D.Double(-.5, -.5, 1, 1);
  
  /**
   * Eight corners of a unit cube centred on the origin, stored as x,y,z triples; vertices 0-3 lie
   * at y = -0.5 and 4-7 at y = +0.5.
   */
  private static final double[] VERTICES = {-.5, -.5, -.5,
                                            -.5, -.5, +.5,
                                            +.5, -.5, +.5,
                                            +.5, -.5, -.5,
                                            -.5, +.5, -.5,
                                            -.5, +.5, +.5,
                                            +.5, +.5, +.5,
                                            +.5, +.5, -.5};
  
  /**
   * The interleaved VERTICES split into one array per axis, so vertex i is (VERTICESX[i],
   * VERTICESY[i], VERTICESZ[i]).
   */
  private static final double VERTICESX[] = {
    VERTICES[ 0],
    VERTICES[ 3],
    VERTICES[ 6],
    VERTICES[ 9],
    VERTICES[12],
    VERTICES[15],
    VERTICES[18],
    VERTICES[21]
  };
  
  private static final double VERTICESY[] = {
    VERTICES[ 1],
    VERTICES[ 4],
    VERTICES[ 7],
    VERTICES[10],
    VERTICES[13],
    VERTICES[16],
    VERTICES[19],
    VERTICES[22]
  };

  private static final double VERTICESZ[] = {
    VERTICES[ 2],
    VERTICES[ 5],
    VERTICES[ 8],
    VERTICES[11],
    VERTICES[14],
    VERTICES[17],
    VERTICES[20],
    VERTICES[23]
  };
  
  private static final int A_POLYGON[] = {3, 2, 1, 0};
  private static final int P_POLYGON[] = {4, 5, 6, 7};
  private static final int S_POLYGON[] = {2, 6, 5, 1};
  private static final int I_POLYGON[] = {7, 3, 0, 4};
  private static final int L_POLYGON[] = {7, 6, 2, 3};
  private static final int R_POLYGON[] = {0, 1, 5, 4};
  
  /**
   * Face i is labelled with LABEL_LIST[i], so both arrays must keep the same order.
   */
  private static final int POLYGONS[][] = {A_POLYGON,
                                           P_POLYGON,
                                           S_POLYGON,
                                           I_POLYGON,
                                           L_POLYGON,
                                           R_POLYGON};
  
  /**
   * Rows are the camera frame axes x, y and z, rebuilt on every paint.
   */
  private JnMatrix3d rotation_ = new JnMatrix3d();
  /**
   * Per-vertex slots filled by transformPoints and projectPoints; the objects are allocated once
   * in the constructor and overwritten each paint.
   */
  private JnVector3d transformed_[] = new JnVector3d[VERTICESX.length];
  private Point2D projected_[] = new Point2D[VERTICESX.length];
  
  private static final int MIN_SIZE = 128; // minimum size of total cube size to paint.
  /**
   * Pixel scale of the current paint, read by paintPolygon to size the cube and to keep stroke
   * widths fixed on screen.
   */
  private double realScale_ = 1.0f;  // computed once per paint run.
  
  /**
   * Copies the target's camera and subscribes to its changes, then requires dockLocation to be one
   * of the eight compass constants or throws IllegalArgumentException. A null target is allowed;
   * the cube then paints nothing until setTarget is called.
   */
  public LargeOrientationCubeVc(T3DCapable t3dCapable, int dockLocation) 
  {
    // we need to listen out at least for viewing system properties
    setCursor(CustomCursor.ROTATION_3D_CURSOR);
    if (t3dCapable != null) 
    {
      lookPoint_.set(t3dCapable.getLookPoint(null)); 
      eyePoint_.set(t3dCapable.getEyePoint(null));
      upVector_.set(t3dCapable.getUp(null));
      t3dCapable.addPropertyChangeListener(this);
      t3dCapable_ = t3dCapable;
    }
    
    if ((dockLocation != SOUTH) &&
        (dockLocation != WEST) &&
        (dockLocation != NORTH) &&
        (dockLocation != EAST) &&
        (dockLocation != NORTH_WEST) &&
        (dockLocation != NORTH_EAST) &&
        (dockLocation != SOUTH_WEST) &&
        (dockLocation != SOUTH_EAST)) 
    {
      throw new IllegalArgumentException("cube location must be one of the eight NWSE directions");
    }
    
    position_ = dockLocation;
    
    // The slots must exist before the first paint, since transformPoints and projectPoints only
    // call set on them.
    for (int i=0;i<transformed_.length;i++) 
    {
      transformed_[i] = new JnVector3d();
      projected_[i] = new Point2D.Double();
    }
    
    addMouseListener(this);
    addMouseMotionListener(this);
  }
  
  public LargeOrientationCubeVc(T3DCapable capable) 
  {
    this(capable, SOUTH_EAST);
  }
  
  public LargeOrientationCubeVc() 
  {
    this(null);
  }
  
  
  public void paintComponent(Graphics g) 
  {    
    super.paintComponent(g);
    
    if (t3dCapable_ == null) return;
    
    // Below MIN_SIZE on either side the cube is skipped rather than drawn small.
    if ((getWidth() < MIN_SIZE) || (getHeight() < MIN_SIZE)) return;
    
    // The division is in float here, so a 300-pixel short side gives 117.1875.
    realScale_ = Math.min(SCALE*Math.min(getWidth(), getHeight())/512f, MAX_SCALE);
    
    // Compute transformation.  Here, we want to compute the rotation as defined by the T3DCapable observation frame.
    // the view plane normal (Z axis) will be looking out at the camera.  Y will be up, X will be to the right.
    JnVector3d zv = new JnVector3d();
    // Frame axes: z is the unit direction from eye to look point with x and y negated, y is the
    // normalized up vector with z negated, and x is y cross z; mouseDragged builds the same frame
    // and undoes these sign flips when it writes the camera back.
    zv.sub(lookPoint_, eyePoint_);
    zv.normalize();
    zv.x = -zv.x; zv.y = -zv.y; // have z point out from eye. 
    JnVector3d yv = new JnVector3d(); 
    yv.set(upVector_);
    yv.normalize();
    yv.z = -yv.z;
    JnVector3d xv = JnVector3d.cross(yv,zv);
    rotation_.set(xv.x, xv.y, xv.z,
                  yv.x, yv.y, yv.z,
                  zv.x, zv.y, zv.z); 
    
    // Order matters: projection reads the rotated vertices, and culling and painting read the
    // projection.
    transformPoints();
    projectPoints();

    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.setColor(EDGE_COLOR);
    // Projected cube coordinates are centred on the origin, so moving the origin to the component
    // centre places the cube in the middle.
    g2.translate(getWidth()/2, getHeight()/2);
    g2.setStroke(EDGE_STROKE);

    for (int i=0;i<POLYGONS.length;i++) 
    {
      // Only faces that backCull keeps are drawn, so hidden faces never cover visible ones and no
      // depth sort is needed.
      if (!backCull(POLYGONS[i])) 
      {
        paintPolygon(POLYGONS[i], g2, i);
      }
    }  
    
  }
  
  /**
   * Scratch vectors overwritten by every backCull call.
   */
  private JnVector3d v0 = new JnVector3d();
  private JnVector3d v1 = new JnVector3d();
  private JnVector3d v2 = new JnVector3d();
  
  /**
   * Rotates each cube corner by rotation_; results land in transformed_ in vertex order.
   */
  private void transformPoints() 
  {
    for (int i=0;i<transformed_.length;i++) 
    {
      transformed_[i].set(VERTICESX[i], VERTICESY[i], VERTICESZ[i]);
      rotation_.transform(transformed_[i]);
    }
  }
    
  /**
   * Parallel projection: keeps x and y of each rotated vertex and drops z, still in cube units
   * before scaling.
   */
  private void projectPoints() 
  {
    for (int i=0;i<projected_.length;i++) 
    {
      projected_[i].setLocation(transformed_[i].x, transformed_[i].y);
    }
  }
        
  /**
   * Returns true for faces to skip. The z of the cross product of the first two edges from the
   * first projected vertex is the signed area; a face is kept only when it is negative, so a face
   * seen edge-on (zero area) is skipped too. Example: points (0,0), (1,0), (0,1) give edges (1,0)
   * and (0,1), z = 1, so the face is culled.
   */
  private boolean backCull(int[] ptIndices) 
  {
    // compute vectors starting at the first point.    
    v0.set(projected_[ptIndices[0]].getX(), projected_[ptIndices[0]].getY(), 0);
    v1.set(projected_[ptIndices[1]].getX(), projected_[ptIndices[1]].getY(), 0);
    v2.set(projected_[ptIndices[2]].getX(), projected_[ptIndices[2]].getY(), 0);

    v1.sub(v0);
    v2.sub(v0);
    
    // The result goes into v0, which no longer holds the first point.
    JnVector3d.cross(v1, v2, v0);
    return v0.z >= 0;
      
      
  }
  
  /**
   * Scratch arrays for paintPolygon: PP holds the first three projected corners as x,y pairs and
   * MM receives the affine matrix.
   */
  private double MM[] = new double[6];
  private double PP[] = new double[6];
 
  /**
   * Draws one face in layers: a translucent fill, the face letter outlined in black and filled in
   * white, then the face edges. The unit square is mapped onto the face by an affine transform
   * from three corners; a parallel projection of a square is a parallelogram, so the fourth corner
   * also lands right. Transform, color and stroke are restored so faces can be drawn in a loop.
   */
  private void paintPolygon(int ptIndices[], Graphics2D g, int orientationIndex) 
  {
    Color c = g.getColor();
    Stroke s = g.getStroke();
    
    PP[0] = projected_[ptIndices[0]].getX();
    PP[1] = projected_[ptIndices[0]].getY();
    PP[2] = projected_[ptIndices[1]].getX();
    PP[3] = projected_[ptIndices[1]].getY();
    PP[4] = projected_[ptIndices[2]].getX();
    PP[5] = projected_[ptIndices[2]].getY();
    solveAffine(PP, MM);

    AffineTransform told = g.getTransform();
    AffineTransform at = new AffineTransform(MM);
  
    AffineTransform at2 = new AffineTransform(at);
    // The font is one unit high, so the label size is in cube units; centring its bounds on the
    // origin and then applying the face transform puts the letter mid-face, skewed with the face.
    TextLayout t = new TextLayout(LABEL_LIST[orientationIndex], ORIENTATION_FONT, g.getFontRenderContext());   
    Rectangle2D tBounds = t.getBounds();
    double cx = tBounds.getCenterX();
    double cy = tBounds.getCenterY();
    
    at2.translate(-cx, -cy);
    Shape textShape = t.getOutline(at2);
    
    // Scaling comes after the shapes are built in unit coordinates and magnifies them all to
    // pixels.
    g.scale(realScale_, realScale_);
  
    Shape ttt = at.createTransformedShape(CUBE_FACE);
    g.setColor(new Color(128,128,180,100));
    g.fill(ttt);
    g.setColor(Color.BLACK);
    // Widths are divided by realScale_ so that, after the scale, the letter outline is 2.5 pixels
    // and the edges 1 pixel wide.
    g.setStroke(new BasicStroke((float)(2.5/realScale_)));
    g.draw(textShape);
    g.setColor(Color.WHITE);
    g.fill(textShape);
    g.setStroke(new BasicStroke((float)(1/realScale_), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    g.draw(ttt);
    
    
    // Undoes the scale; the saved transform still holds the centring translation for the next
    // face.
    g.setTransform(told);
  
    g.setColor(c);
    g.setStroke(s);
    
  }
  
  /**
   * Only the first two entries are read: solveAffine anchors the unit square corner (0.5, 0.5) to
   * the first projected point.
   */
  private static final double THREE_CORNERS[] = { .5,  .5, .5,
                                                  -.5, -.5, -.5};
  
  private static final String LABEL_LIST[] = {"a",
                                              "p",
                                              "s",
                                              "i",
                                              "l",
                                              "r"};  
  private static Font ORIENTATION_FONT = new Font("Serif", Font.PLAIN, 1);

  
  /**
   * Fills M in AffineTransform's flat order (m00, m10, m01, m11, m02, m12) so square corner
   * (0.5,0.5) goes to P0, (0.5,-0.5) to P1 and (-0.5,-0.5) to P2. Trace: P0=(1,1), P1=(1,0),
   * P2=(0,0) give x column P1-P2 = (1,0), y column P0-P1 = (0,1) and offset (1,1) - 0.5*(1,0) -
   * 0.5*(0,1) = (0.5,0.5), so (0.5,0.5) maps to (1,1).
   */
  private static final void solveAffine(double coords[], double M[]) 
  {
    M[0] = -(coords[0]-coords[2]) + (coords[0]-coords[4]);
    M[1] = -(coords[1]-coords[3]) + (coords[1]-coords[5]);
	  M[2] = coords[0]-coords[2];
    M[3] = coords[1]-coords[3];
    M[4] = coords[0]-M[0]*THREE_CORNERS[0]-M[2]*THREE_CORNERS[1];
    M[5] = coords[1]-M[1]*THREE_CORNERS[0]-M[3]*THREE_CORNERS[1];
  }
    
  /**
   * Keeps the local camera copy in step with the target; values must arrive as double[] or the
   * cast fails, other property names are ignored, and no repaint is requested here.
   */
  public void propertyChange(PropertyChangeEvent evt) 
  {
    if ("eyePoint".equals(evt.getPropertyName())) {
      eyePoint_.set((double[])evt.getNewValue());
    } 
    else if ("lookPoint".equals(evt.getPropertyName())) {
      lookPoint_.set((double[])evt.getNewValue());
    }
    else if ("up".equals(evt.getPropertyName())) {
      upVector_.set((double[])evt.getNewValue());
    } 
  }

  /**
   * Local camera copy, also written by mouseDragged before it pushes the new camera; defaults look
   * along +z from (0,0,-1) with y up.
   */
  protected JnVector3d lookPoint_ = new JnVector3d(0,0,0);
  protected JnVector3d eyePoint_ = new JnVector3d(0,0,-1);
  protected JnVector3d upVector_ = new JnVector3d(0,1,0);
  
  private boolean trackEnabled_ = false;


  private T3DCapable t3dCapable_;

  /**
   * Press event or the last accepted drag step; mouseDragged relies on a press having set it.
   */
  MouseEvent ePrev_;
  /**
   * Optional point to orbit; when set, drags rotate about it instead of the current look point.
   */
  private Cursor3DModel cursor_;

  
  public void setLocation(int location) 
  {
    if ((location != SOUTH) &&
        (location != WEST) &&
        (location != NORTH) &&
        (location != EAST) &&
        (location != NORTH_WEST) &&
        (location != NORTH_EAST) &&
        (location != SOUTH_WEST) &&
        (location != SOUTH_EAST)) 
    {
      throw new IllegalArgumentException("cube location must be one of the eight NWSE directions");
    }
    
    position_ = location;
    position_ = location;
    repaint();
  }
  
  public void setTrackballEnabled(boolean enabled) 
  {
    trackEnabled_ = enabled;    
  }

  public boolean isTrackballEnabled() 
  {
    return trackEnabled_;
  }

  /**
   * With the trackball off no point is inside; with it on, only points strictly within a square of
   * side scale centred in the component count. The size is truncated to int, so a 512-pixel short
   * side gives scale 200 and accepts x in (center-100, center+100).
   */
  public boolean contains(int x, int y) 
  {
    if (!isTrackballEnabled()) return false; 
    
    Point center = computeCenter();
    
    int width = getWidth();
    int height = getHeight();
    
    int scale = (int)Math.min(SCALE*Math.min(width, height)/512, MAX_SCALE);
    
    return (x > (center.getX()-scale/2)) && (x < (center.getX()+scale/2)) && (y > (center.getY()-scale/2)) && (y < (center.getY()+scale/2));
  }
  
  /**
   * Returns the same centre that paintComponent translates to.
   */
  private Point computeCenter() 
  {
    int centerx=0, centery=0;
    
    int width = getWidth();
    int height = getHeight();
    
    int scale = (int)Math.min(SCALE*Math.min(width, height)/512, MAX_SCALE);

    // the cube is always painted in the middle of the component
    centerx = width/2;
    centery = height/2;
        
    return new Point(centerx, centery);
  }
    
  /**
   * Demo: loads the first series of a DMSession file source, from the first argument or a default
   * path, into a T3DViewport with an inertial trackball, a zoom slider and a button that attaches
   * a cube to the viewport's 3D component; until the button is pressed the cube has no target and
   * draws nothing.
   */
  public static void main(String args[]) 
  {
    JFrame f = new JFrame();

    DMSession dms = new DMSession("file", args != null && args.length != 0 ? args[0] : "/thesource/images/ThinClient/direct3d", null);
      
    XjVolume xjv = DMVolume.buildVolume("DMObjectVolume", new Object[] { dms.getRelated("series")[0] });

    final T3DViewport port1 = new T3DViewport();
    port1.setVolume(xjv);

    f.getContentPane().add(port1);
    port1.setPreferredSize(new Dimension(512,512));
  
    JPanel controlPanel = new JPanel();
    controlPanel.add(new JLabel("zoom:"));
    
    JSlider zslider = new JSlider();
    controlPanel.add(zslider);

    final double vh = port1.getT3DComponent().getViewHeight();
    zslider.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        JSlider slider = (JSlider)e.getSource();
        // View height is divided by (value+1)/50, so the default slider value 50 gives vh/1.02 and
        // value 0 zooms out to 50*vh.
        port1.getT3DComponent().setViewHeight(vh/((slider.getValue()+1.0)/50.0));
        port1.getT3DComponent().repaint();
      }
    });
    
    T3DTrackball tb = new T3DTrackball();
    tb.setInertiaEnabled(true);
    port1.setMouseController(tb);
       
    final LargeOrientationCubeVc cube = new LargeOrientationCubeVc();
    port1.getT3DComponent().add(cube);
    
    JButton attachButton = new JButton("Engage Target");
    attachButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cube.setTarget(port1.getT3DComponent());
      }
    });

    controlPanel.add(attachButton);
    
    f.getContentPane().add(controlPanel, BorderLayout.SOUTH);
       
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.pack();
    f.setVisible(true);
      
  }

  public void mouseClicked(MouseEvent me) 
  {
  }

  /**
   * Start point for the first mouseDragged step.
   */
  public void mousePressed(MouseEvent e) 
  {
    ePrev_ = e;
  }

  /**
   * Moves the property listener from the old target to the new one and copies its camera; null
   * detaches the cube, which then paints nothing.
   */
  public void setTarget(T3DCapable capable) 
  {
    if (t3dCapable_ != null) t3dCapable_.removePropertyChangeListener(this);
    
    t3dCapable_ = capable;
    
    if (t3dCapable_ != null) 
    {
      lookPoint_.set(t3dCapable_.getLookPoint(null)); 
      eyePoint_.set(t3dCapable_.getEyePoint(null));
      upVector_.set(t3dCapable_.getUp(null));
      t3dCapable_.addPropertyChangeListener(this);
    }
    
    repaint();
  }

  /**
   * Same effect as setCursor3D.
   */
  public void setReferenceCursor(Cursor3DModel cursor) 
  {
    cursor_ = cursor;    
  }

  public void mouseReleased(MouseEvent e) 
  {
  }

  public void mouseEntered(MouseEvent e) 
  {
  }

  public void mouseExited(MouseEvent e) 
  {
  }

  /**
   * One drag step: previous and current mouse positions become a quaternion, its matrix is
   * combined with the current camera frame, and up and view direction are read back from the
   * second and third columns of the result.
   */
  public void mouseDragged(MouseEvent event) 
  {
    // if there is no viewing system, then trackball is enabled, but operates as no-op.
    if (t3dCapable_ == null) return;
    
    int width = getWidth();
    int height = getHeight();
    
    Point center = computeCenter();
    
    // Same trackball radius as contains, so the sphere matches the hit area.
    int scale = (int)Math.min(SCALE*Math.min(width, height)/512, MAX_SCALE);
    
    Point ptPos = event.getPoint();
    Point ptPrev = ePrev_.getPoint();
        
    JnQuaternion q = simpleTrackBall(center, ptPos, ptPrev, scale);
    
    // A point on or outside the sphere gives no rotation; ePrev_ is left unchanged so the next
    // step still starts from the last accepted point.
    if (q == null) return;
    
    JnMatrix3d mRot = q.build3dRotationMatrix();
    
    // Build the matrix for the frame described by the t3dCapable
    // We want to define a frame where the x-axis is aligned in the world from the
    // user's viewpoint left to right, and the y-axis is aligned from the user's viewpoint
    // vertically up.  This assumes that the display is viewed along the z axis.  The component
    // doesn't know what the viewing system thinks are the height or width, only the "up"  
    // direction -- which we call the y-axis.
    
    JnVector3d zv = new JnVector3d();
    zv.sub(lookPoint_, eyePoint_);
    zv.normalize();
    zv.x = -zv.x; zv.y = -zv.y; // have z point out from eye. 
    JnVector3d yv = new JnVector3d(); 
    yv.set(upVector_);
    yv.normalize();
    yv.z = -yv.z;
    JnVector3d xv = JnVector3d.cross(yv,zv);
 
    JnMatrix3d mPrev = new JnMatrix3d(new double[] {xv.x,  yv.x,  zv.x,   // NOTE the TRANSPOSE !!  Since we are constructing
                                                   xv.y,  yv.y,  zv.y,    // a row vector, rather than declaring each column
                                                   xv.z,  yv.z,  zv.z});  // as the constructor's arguments.
    
    mRot.mul(mPrev);

    // The look point moves to the cursor before the eye is recomputed, so the camera orbits that
    // point.
    if (cursor_ != null) {  // rotate around the reference cursor's point
      lookPoint_.set(cursor_.getPoint(null));
    }
    
    // These sign flips undo those applied when the frame was built, turning frame columns back
    // into world directions.
    upVector_.set(mRot.m01, mRot.m11, -mRot.m21);
    eyePoint_.set(lookPoint_);
    eyePoint_.scaleAdd(-1, new JnVector3d(-mRot.m02, -mRot.m12, mRot.m22));
    
    t3dCapable_.setCamera(eyePoint_.generateArray(), lookPoint_.generateArray(), upVector_.generateArray());

    // The next step measures from this event, so rotation accumulates step by step.
    ePrev_ = event;
    
    repaint();
  }

  public void mouseMoved(MouseEvent e) 
  {
  }

  /**
   * Maps both points onto a hemisphere of radius dRadius around ptCenter: offsets are centre minus
   * point, divided by the radius and lifted with z = sqrt(1 - x*x - y*y); null if either lies on
   * or outside the circle. Example: radius 100, centre (100,100), current point (150,100) gives
   * (-0.5, 0, 0.866). The quaternion runs from the current point's vector to the previous one's.
   */
  private static final JnQuaternion simpleTrackBall(Point ptCenter, Point ptPos, Point ptPrev, double dRadius)
  {
    Point vTo = new Point(ptCenter.x-ptPrev.x, ptCenter.y-ptPrev.y);
    Point vFrom = new Point(ptCenter.x-ptPos.x, ptCenter.y-ptPos.y);
    JnVector3d vSphereFrom = new JnVector3d(), vSphereTo = new JnVector3d();
    double dSqLen = 0.0;

    vSphereFrom.x = vFrom.x/dRadius;
    vSphereFrom.y = vFrom.y/dRadius;
    dSqLen = vSphereFrom.x*vSphereFrom.x + vSphereFrom.y*vSphereFrom.y;
    vSphereFrom.z = Math.sqrt(1-dSqLen);

    if (dSqLen >= 1.0)
      return (null);

    vSphereTo.x = vTo.x/dRadius;
    vSphereTo.y = vTo.y/dRadius;
    dSqLen = vSphereTo.x*vSphereTo.x + vSphereTo.y*vSphereTo.y;
    vSphereTo.z = Math.sqrt(1.0-dSqLen);

    if (dSqLen >= 1.0) 
      return (null);

    return twoVectorsToQuaternion(vSphereFrom, vSphereTo);
  }

  /**
   * For unit vectors this is a unit quaternion about from cross to, whose half-angle is the angle
   * between them, so it rotates by twice that angle. Example: (1,0,0) to (0,1,0) gives x=0, y=0,
   * z=1, w=0, a half turn about z.
   */
  public static final JnQuaternion twoVectorsToQuaternion(JnVector3d vFrom, JnVector3d vTo)
  {
    JnQuaternion q = new JnQuaternion();

    q.x = vFrom.y*vTo.z - vFrom.z*vTo.y;
    q.y = vFrom.z*vTo.x - vFrom.x*vTo.z;
    q.z = vFrom.x*vTo.y - vFrom.y*vTo.x;
    q.w = vFrom.x*vTo.x + vFrom.y*vTo.y + vFrom.z*vTo.z;

    return q;
  }

  /**
   * Same effect as setReferenceCursor.
   */
  public void setCursor3D(Cursor3DModel cursor) 
  {
    cursor_ = cursor;
  }
}
