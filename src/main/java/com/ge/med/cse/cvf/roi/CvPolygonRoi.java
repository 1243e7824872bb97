/*
 * Keeps a polygonal region of interest as an ordered list of image-space vertices, with one resize
 * handle per vertex plus a move handle at handle position 0, and rebuilds from them a model path
 * in image coordinates and a draw path in display coordinates. Handle shapes, colors, cursors,
 * label placement and flags are loaded once by the static initializer, while label prefixes and
 * suffixes are reloaded per modality each time a statistics label is built. Handle callbacks move,
 * insert or delete vertices and then resync the model. The nested RoiCreator turns mouse presses
 * into a new ROI and ends creation on a right click, a click near the first vertex, a fixed point
 * count or a release outside the source view.
 */
package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.utils.J3DPixelStatsCalculator;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DefaultHandleFactory;
import com.ge.med.cse.cvf.util.HandleFactory;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpSelectionManager;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;
import com.ge.med.terra.jami.roi.RoiShapeModel;
import com.ge.med.terra.jami.roi.RoiStatistics;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.jami.roi.j3d.Jami3DRoiStatistics;
import com.ge.med.terra.jami.roi.j3d.Roi3DStatImage;
import com.ge.med.terra.jami.roi.j3d.T3DStatImage;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CvPolygonRoi extends XpStatisticsRoi implements Cloneable, Serializable {

  /**
   * The superclass model shape, cast in init and rebuilt in image coordinates by
   * generateModelPolygon and generateDrawPolygon.
   */
  private transient GeneralPath polygon = null;
  /**
   * Display-space copy of the outline, rebuilt on every getDrawShape call.
   */
  private transient GeneralPath drawPolygon = new GeneralPath();
  
  /**
   * Vertices in image coordinates, each a clone of the caller's point; vertex i is tied to handle
   * position i + 1 because the move handle is added first.
   */
  private transient java.util.List points = new ArrayList();
  /**
   * Thinned vertex list used for hit testing: with 100 or more points a vertex is kept only when
   * its squared distance to the last kept vertex exceeds 6.
   */
  private transient java.util.List approxPts = new ArrayList();

  private transient Point2D containsTemp = new Point2D.Double();
  /**
   * Set by centroid only when the ROI is closed, closeable and MOVE_HANDLE_EXIST is on;
   * updateMoveHandle places the move handle here.
   */
  private transient Point2D centroidPt = new Point2D.Double();

  /**
   * Bounding box of the vertices in image coordinates, refreshed only by generateDrawPolygon;
   * containsROI uses it for a quick reject and the 3D branch of getRoiStatistics maps its corners
   * to voxels.
   */
  private double minX = 0;
  private double maxX = 0;
  private double minY = 0;
  private double maxY = 0;

  /**
   * False means no vertex handles exist, so any code that calls get(i + 1) must check it first.
   */
  private boolean doHandles = true;
  /**
   * Set when the user finishes the shape; closed shapes get pixel statistics and a right-click
   * menu of vertex edits.
   */
  private boolean closed = false;
  /**
   * Result of the last closeable() check, written only by generateDrawPolygon and read again by
   * generateModelPolygon.
   */
  private boolean closeable = false;
  /**
   * When false, getArea and getLength hand over to the superclass.
   */
  private boolean idealMetrics = true;

  /**
   * MOVE_HANDLE_EXIST comes from a property; MOVE_HANDLE_IDX is the anchor index that
   * anchorPressed and anchorDragged use to tell the move handle from vertex handles.
   */
  private static boolean MOVE_HANDLE_EXIST = false;
  private static int MOVE_HANDLE_IDX = 0;

  /**
   * Tolerance in display pixels passed to containsCoord when testing whether the mouse is on an
   * edge.
   */
  private static int LINE_SENSITIVITY = 10;

  /**
   * Margin in image units added on each side of the bounding box in the quick reject of
   * containsROI.
   */
  private static final double SCOOTCH = 2.5;

  /**
   * Loaded by setPolygonRoiProperties and pushed to XpHandle and XpAppContext by the static
   * initializer.
   */
  private static Color SELECTED_COLOR = null;
  private static Color UNSELECTED_COLOR = null;
  private static Color HANDLE_COLOR = null;
  private static boolean pointhandlefilled = false;

  /**
   * HANDLE_SHAPE stays null unless the style property reads BOX or CROSSHAIR, ignoring case.
   */
  protected static Shape CONTAINMENT_SHAPE = null;
  protected static Shape HANDLE_SHAPE = null;

  protected static Cursor RESIZE_CURSOR = null;
  protected static Cursor MOVE_CURSOR = null;

  /**
   * One decimal place with no forced leading digit, so 12.34 prints as 12.3 and 0.5 prints as .5.
   */
  private static final DecimalFormat dfe = new DecimalFormat("#.0");
  private static final String DEG_SYMBOL = new String(new char[] { 176 });

  /**
   * Null until setRoiStatProperties runs, which createRoiStatLabel does before it concatenates
   * them.
   */
  private static String DISTANCE_PREFIX = null;
  private static String ANGLE_PREFIX = null;
  private static String MEAN_PREFIX = null;
  private static String AREA_PREFIX = null;
  private static String SD_PREFIX = null;

  private static String DISTANCE_SUFFIX = null;
  private static String ANGLE_SUFFIX = null;
  private static String MEAN_SUFFIX = null;
  private static String AREA_SUFFIX = null;
  private static String SD_SUFFIX = null;

  /**
   * Instance helper used only for point-to-segment distances when inserting a vertex.
   */
  private XpGeomUtils util = new XpGeomUtils();
  protected XpHandle moveHandle = null;

  /**
   * Last mouse position in display coordinates, drawn as a rubber-band line from the last vertex;
   * -1 until the first move.
   */
  private transient int mousePtx = -1, mousePty = -1;
  /**
   * Per-instance switch set by showDrawing only when the SHOW_DRAWING property is on.
   */
  private transient boolean showDrawing = false;

  private static boolean SHOW_DRAWING = false;
  private static Color ROILABEL_COLOR = null;
  private static int ROILABEL_X = 0;
  private static int ROILABEL_Y = 0;
  private static Boolean DRAG_BY_ROILABEL = false;

  /**
   * Cleared by getArea and getLength for DICOM images with the checked header element; nothing in
   * this class sets it back to true.
   */
  private boolean cornerPointAvailable = true;

  /**
   * Dash pattern of 3 units on and 3 off with a 1-pixel butt-capped stroke.
   */
  static final float dash1[] = { 3.0f };
  static final BasicStroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2.0f, dash1, 1.0f);

  /**
   * Zero statistics for degenerate 3D ROIs, created on first need and then reused.
   */
  private RoiStatistics rstats = null;
  /**
   * Scratch corners of the bounding box in voxel, RAS and image coordinates, overwritten on each
   * 3D getRoiStatistics call.
   */
  private CPoint voxpt_ur = new CPoint(CPoint.VOXEL);
  private CPoint voxpt_br = new CPoint(CPoint.VOXEL);
  private CPoint voxpt_ul = new CPoint(CPoint.VOXEL);
  private CPoint raspt_ur = new CPoint(CPoint.RAS);
  private CPoint raspt_br = new CPoint(CPoint.RAS);
  private CPoint raspt_ul = new CPoint(CPoint.RAS);
  private CPoint imgpt_ur = new CPoint(CPoint.IMAGE);
  private CPoint imgpt_br = new CPoint(CPoint.IMAGE);
  private CPoint imgpt_ul = new CPoint(CPoint.IMAGE);
  /**
   * Filled by setImage for 3D statistic images; ras2vox is what getRoiStatistics uses.
   */
  private CTransform /* from voxel to RAS */vox2ras = new CTransform();
  private CTransform /* from RAS to voxel */ras2vox = new CTransform();

  /**
   * Builds an ROI without pixel statistics but with vertex handles.
   */
  public CvPolygonRoi(Point2D pts[]) {
    this(pts, false, true);
  }

  public CvPolygonRoi(Point2D pts[], boolean calcPixelStatistics) {
    this(pts, calcPixelStatistics, true);
  }

  /**
   * The empty GeneralPath given to the superclass becomes the model shape that init casts and
   * fills.
   */
  public CvPolygonRoi(Point2D pts[], boolean calcPixelStatistics, boolean doHandles) {
    super(new GeneralPath());
    init(pts, calcPixelStatistics, doHandles);
  }

  private void init(Point2D pts[], boolean calcPixelStatistics, boolean doHandles) {
    polygon = (GeneralPath) getModelShape();
    setCalcPixelStats(calcPixelStatistics);
    setDragByRoiLabel(DRAG_BY_ROILABEL);
    this.doHandles = doHandles;
    // The move handle must be added before any vertex handle so it takes handle position 0 and
    // vertex i lands at position i + 1, as generateDrawPolygon expects.
    createMoveHandles();
    if (null != pts && pts.length > 0) {
      for (int i = 0; i < pts.length; i++) {
        points.add(pts[i].clone());
        if (doHandles) {
          // Anchor index is points.size() after the add, so the first vertex gets 1; these handles
          // answer both the left and right buttons.
          XpHandle handle = new XpHandle(this, points.size(), InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK);
          handle.setShape(HANDLE_SHAPE, CONTAINMENT_SHAPE);
          handle.setFilled(pointhandlefilled);
          handle.setLocation(pts[i].getX(), pts[i].getY());
          handle.setCursor(RESIZE_CURSOR);
          handle.setVisible(true);
          add(handle);
        }
      }
      // Only the model path is built here; the draw path, bounding box and handle positions wait
      // for the first generateDrawPolygon.
      generateModelPolygon();
    }
  }

  /**
   * For 3D statistic images the voxel/RAS transforms are computed once here, so getRoiStatistics
   * depends on setImage having run with the final image.
   */
  public void setImage(XpImage image) {
    super.setImage(image);
    if (getImage() instanceof Roi3DStatImage) {
      // get the vox2ras and ras2vox transforms
      XjVolumeUtils.calculateVoxelRASTransform(((T3DStatImage) getImage()).getVolumeModel().getVolume(), vox2ras, ras2vox);
    }
  }

  /**
   * Medical images use the superclass statistics; 3D images use them only for a closed,
   * non-degenerate shape and otherwise return the cached zero statistics; any other image type
   * gives null.
   */
  public RoiStatistics getRoiStatistics() {
    RoiStatistics rs = null;
    if (getImage() instanceof XpMedicalImage) {
      rs = super.getRoiStatistics();
    } else if (getImage() instanceof Roi3DStatImage) {
      // for closed ROIs, compute stats in the normal way
      imgpt_ur.set(maxX, minY, 0);
      imgpt_br.set(maxX, maxY, 0);
      imgpt_ul.set(minX, minY, 0);
      XpSlice slice = getImage().getSlice();
      slice.imageToRas.transform(imgpt_ur, raspt_ur);
      slice.imageToRas.transform(imgpt_br, raspt_br);
      slice.imageToRas.transform(imgpt_ul, raspt_ul);
      ras2vox.transform(raspt_ur, voxpt_ur);
      ras2vox.transform(raspt_br, voxpt_br);
      ras2vox.transform(raspt_ul, voxpt_ul);
      // Width is measured from the upper-left to the upper-right corner and height from the
      // upper-right to the lower-right corner in voxels; a box 0.4 voxel wide counts as
      // degenerate.
      boolean degenerate = JnVector3d.distance(voxpt_ur.toArray(), voxpt_br.toArray()) < 1
          || JnVector3d.distance(voxpt_ul.toArray(), voxpt_ur.toArray()) < 1;
      degenerate = degenerate || !isClosed();
      // A two-point ROI is a line, which has no area, so it also gets the zero statistics.
      degenerate = degenerate || getNumPoints() == 2;
      if (degenerate) {
        if (null == rstats) {
          rstats = new Jami3DRoiStatisticsForOpenROIs();
          rstats.setImage(getImage());
        }
        return rstats;
      } else
        return super.getRoiStatistics();
    }
    return rs;
  }

  // -----------------------------------------------------------------------
  // Roi statistics for open ROIs
  // -----------------------------------------------------------------------
  private static class Jami3DRoiStatisticsForOpenROIs extends Jami3DRoiStatistics {

    /**
     * One instance is shared by all open-ROI statistics objects and is reset in each constructor;
     * getPixelStatistics returns it whatever shape and angle it is given.
     */
    private final static XpPixelStatistics nullstats = new XpPixelStatistics();

    public Jami3DRoiStatisticsForOpenROIs() {
      nullstats.resetStatistics();
    }

    public XpPixelStatistics getPixelStatistics(Shape s, double angle) {
      return nullstats;
    }
  };

  /**
   * Runs once from the static initializer; the handle factory named by the property is used, and
   * the default factory is used when the property is absent or the named factory cannot be
   * created.
   */
  private static void setPolygonRoiProperties() {
    String val = CvPropertiesManager.getProperty("cvf.Handle.Factory");
    HandleFactory f = null;
    if (val != null) {
      f = CvUtils.createHandleFactory(val);
      if (f == null)
        f = new DefaultHandleFactory();
    } else
      f = new DefaultHandleFactory();
    
    CONTAINMENT_SHAPE = f.getContainmentShape();
    val = CvPropertiesManager.getProperty("cvf.polygon.pointHandle.Style");
    if (val != null) {
      if (val.toUpperCase().equals("BOX"))
        HANDLE_SHAPE = f.getMoveHandleShape(HandleFactory.HandleStyle.BOX);
      else if (val.toUpperCase().equals("CROSSHAIR"))
        HANDLE_SHAPE = f.getMoveHandleShape(HandleFactory.HandleStyle.CROSSHAIR);
    }

    HANDLE_COLOR = f.getHandleColor();
    SELECTED_COLOR = f.getHandleSelectedColor();
    UNSELECTED_COLOR = f.getHandleUnSelectedColor();
    RESIZE_CURSOR = f.getResizeHandleCursor();
    MOVE_CURSOR = f.getMoveHandleCursor();

    // To set the RoiLable Color
    val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.Color");
    if (null != val)
      ROILABEL_COLOR = CvUtils.getColor(val);
    else
      ROILABEL_COLOR = HANDLE_COLOR;

    // set roiLabels relative x and y coordinates
    val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.x");
    // Integer.parseInt throws NumberFormatException on a non-numeric offset, and here that would
    // fail class initialization.
    if (null != val)
      ROILABEL_X = Integer.parseInt(val);
    val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.y");
    if (null != val)
      ROILABEL_Y = Integer.parseInt(val);

    val = CvPropertiesManager.getProperty("cvf.roi.dragByRoiLabel", "false");
    if (null != val)
      DRAG_BY_ROILABEL = Boolean.valueOf(val);

    val = CvPropertiesManager.getProperty("cvf.polygon.moveHandleExist", "false");
    if (null != val)
      MOVE_HANDLE_EXIST = Boolean.valueOf(val);

    // The value is trimmed and parsed with Boolean.valueOf, so only "true" in any case turns the
    // option on.
    pointhandlefilled = Boolean.valueOf(CvPropertiesManager.getProperty("cvf.polygon.handle.filled", "false")
        .trim()).booleanValue();

    SHOW_DRAWING = Boolean.valueOf(CvPropertiesManager.getProperty("cvf.polygon.showdrawing", "false").trim())
        .booleanValue();
  }

  /**
   * The move handle answers only the left button and starts hidden; the path builders show it only
   * for a closed, closeable shape when MOVE_HANDLE_EXIST is on.
   */
  protected void createMoveHandles() {
    // create a move handle
    moveHandle = new XpHandle(this, MOVE_HANDLE_IDX, InputEvent.BUTTON1_MASK);
    moveHandle.setShape(XpHandle.HANDLE_CROSSHAIR, CONTAINMENT_SHAPE);
    moveHandle.setFilled(false);
    moveHandle.setCursor(MOVE_CURSOR);
    add(moveHandle);
    moveHandle.setVisible(false);
  }

  /**
   * Rebuilds the model path and approxPts but not the draw path, bounding box or handle positions,
   * and uses the closeable value from the last generateDrawPolygon.
   */
  private void generateModelPolygon() {
    polygon.reset();
    approxPts.clear();

    int nPts = points.size();
    if (nPts > 0) {

      Point2D p = (Point2D) points.get(0);
      Point2D prev = p;
      if (p instanceof Point2D) {
        approxPts.add(p);
      }

      float x = (float) p.getX();
      float y = (float) p.getY();
      polygon.moveTo(x, y);
      
      for (int i = 1; i < nPts; i++) {
        p = (Point2D) points.get(i);
        x = (float) p.getX();
        y = (float) p.getY();
        polygon.lineTo(x, y);

        double distance = p.distanceSq(prev);
        // With 120 points, a vertex 2 units from the last kept one (squared distance 4) is
        // skipped; with 50 points every vertex is kept; prev advances only on kept vertices.
        if (distance > 6.0 || nPts < 100) {
          if (p instanceof Point2D) {
            approxPts.add(p);
          }
          prev = p;
        }
      }

      // A closed shape that fails the last closeable check keeps an open path and leaves the move
      // handle as it was; an open shape or one with at most two points hides it.
      if (closed && nPts > 2) {
        if (closeable) {
          polygon.closePath();

          if (MOVE_HANDLE_EXIST) {
            moveHandle.setVisible(true);
          }
          updateMoveHandle();
        }
      } else
        moveHandle.setVisible(false);
    }
  }

  /**
   * Regenerates on every call, so drawing also refreshes the bounding box, handle positions and
   * closeable flag.
   */
  public Shape getDrawShape() {
    generateDrawPolygon();
    return drawPolygon;
  }

  /**
   * Tests the closing edge from the last vertex to the first against edges i to i+1 for i from 1
   * to n-3, skipping the two edges that share an endpoint with it; with 4 points only edge 1-2 is
   * checked. Coordinates are truncated to int.
   */
  private boolean closeable() {
    int noPts = getNumPoints();
    Point2D lastPt = getPoint(noPts - 1);
    int x1 = (int) lastPt.getX();
    int y1 = (int) lastPt.getY();
    int x2 = (int) getPoint(0).getX();
    int y2 = (int) getPoint(0).getY();
    for (int i = 1; i < noPts - 2; i++) {
      Point2D pt1 = getPoint(i);
      Point2D pt2 = getPoint(i + 1);
      int x3 = (int) pt1.getX();
      int y3 = (int) pt1.getY();
      int x4 = (int) pt2.getX();
      int y4 = (int) pt2.getY();
      if (XpGeomUtils.intersects(x1, y1, x2, y2, x3, y3, x4, y4))
        return false;
    }
    return true;
  }

  /**
   * Maps each vertex through getDisplayPoint into drawPolygon, moves handle i + 1 onto vertex i,
   * and recomputes the bounding box from float-rounded coordinates.
   */
  private void generateDrawPolygon() {
    polygon.reset();
    drawPolygon.reset();
    int nPts = points.size();
    if (nPts > 0) {
      Point2D p = (Point2D) points.get(0);
      float x = (float) p.getX();
      float y = (float) p.getY();
      // in display space
      Point2D tmpPoint1 = new Point2D.Double();
      getDisplayPoint(p, tmpPoint1);
      float t_x = (float) tmpPoint1.getX();
      float t_y = (float) tmpPoint1.getY();
      polygon.moveTo(x, y);
      drawPolygon.moveTo(t_x, t_y);
      if (doHandles) {
        get(1).setLocation(p);
      }
      minX = maxX = x;
      minY = maxY = y;
      for (int i = 1; i < nPts; i++) {
        p = (Point2D) points.get(i);
        // in image space
        x = (float) p.getX();
        y = (float) p.getY();
        // in display space
        getDisplayPoint(p, tmpPoint1);
        if (doHandles) {
          get(i + 1).setLocation(p);
        }
        t_x = (float) tmpPoint1.getX();
        t_y = (float) tmpPoint1.getY();
        polygon.lineTo(x, y);
        drawPolygon.lineTo(t_x, t_y);
        if (x < minX)
          minX = x;
        if (x > maxX)
          maxX = x;
        if (y < minY)
          minY = y;
        if (y > maxY)
          maxY = y;
      }
      if (closed && nPts > 2) {
        // This is the only place closeable is computed, so a self-crossing closing edge leaves
        // both paths open.
        closeable = closeable();
        if (closeable) {
          polygon.closePath();
          drawPolygon.closePath();
          if (MOVE_HANDLE_EXIST) {
            centroid(points, centroidPt);
            moveHandle.setVisible(true);
            updateMoveHandle();
          }
        }
      } else
        moveHandle.setVisible(false);
    }
  }

  /**
   * Shoelace formula over the stored vertices with wrap-around; for the square
   * (0,0),(2,0),(2,2),(0,2) the terms are 0,4,4,0, so the sum is 8 and the area 4, whatever the
   * winding order.
   */
  private double area(java.util.List points2) {
    // compute area
    double sum = 0;
    int N = points.size();
    for (int i = 0; i < N; i++) {
      int j = (i + 1) % N;
      Point2D ai = (Point2D) points.get(i);
      Point2D aj = (Point2D) points.get(j);
      sum += ai.getX() * aj.getY();
      sum -= aj.getX() * ai.getY();
    }
    sum /= 2.;
    return (sum < 0) ? -sum : sum;
  }

  /**
   * Polygon centroid from edge cross products divided by six times the area; for the square
   * (0,0),(2,0),(2,2),(0,2) cx and cy both sum to 24, the area is 4, giving (1,1).
   */
  private void centroid(java.util.List points, Point2D result) {
    double cx = 0;
    double cy = 0;

    int N = points.size();
    for (int i = 0; i < N - 1; i++) {
      Point2D a0 = (Point2D) points.get(i);
      Point2D a1 = (Point2D) points.get(i + 1);
      cx += (a0.getX() + a1.getX()) * (a0.getX() * a1.getY() - a0.getY() * a1.getX());
      cy += (a0.getY() + a1.getY()) * (a0.getX() * a1.getY() - a0.getY() * a1.getX());
    }

    if (N > 2) {
      // complete the last point
      Point2D a0 = (Point2D) points.get(N - 1);
      Point2D a1 = (Point2D) points.get(0);
      cx += (a0.getX() + a1.getX()) * (a0.getX() * a1.getY() - a0.getY() * a1.getX());
      cy += (a0.getY() + a1.getY()) * (a0.getX() * a1.getY() - a0.getY() * a1.getX());
    }

    double ar = area(points);
    cx /= (6 * ar);
    cy /= (6 * ar);

    result.setLocation(cx, cy);
  }

  /**
   * Refreshes paths, vertex handles and bounding box, then places the move handle at the current
   * centroid.
   */
  protected void updateHandles() {
    generateDrawPolygon();
    updateMoveHandle();
  }

  /**
   * centroidPt only changes in the closed path of generateDrawPolygon, so otherwise the move
   * handle goes back to the last centroid, the origin at first.
   */
  private void updateMoveHandle() {
    if (moveHandle != null) {
      moveHandle.setLocation(centroidPt.getX(), centroidPt.getY());
    }
  }

  // --------------------------------------------------------------------------------
  // define the level of accuracy
  // in the calculation of roi statistics
  // --------------------------------------------------------------------------------
  public void setIdealMetrics(boolean idealMetric) {
    this.idealMetrics = idealMetric;
  }

  public boolean isIdealMetrics() {
    return this.idealMetrics;
  }

  /**
   * Returns the stored point itself, so changing it moves the vertex without regenerating paths or
   * syncing the model.
   */
  public final Point2D getPoint(int i) {
    return (Point2D) points.get(i);
  }

  public final int getNumPoints() {
    return points.size();
  }

  public final double getLineAngle() {
    return getLineAngle(0);
  }

  /**
   * With at least pairIdx + 3 points it is the angle at vertex pairIdx + 1 between the vectors to
   * its neighbours; with exactly two points atan2(|dx|, |dy|) measures from the vertical, so (0,0)
   * to (3,3) gives pi/4 and (0,0) to (4,0) gives pi/2; otherwise 0.
   */
  public final double getLineAngle(int pairIdx) {
    int len = points.size();
    if (pairIdx + 2 < len) {
      Point2D p1 = (Point2D) points.get(pairIdx);
      Point2D c = (Point2D) points.get(pairIdx + 1);
      Point2D p2 = (Point2D) points.get(pairIdx + 2);
      Point2D tmpPoint1 = new Point2D.Double();
      Point2D tmpPoint2 = new Point2D.Double();
      XpGeomUtils.sub(p1, c, tmpPoint1);
      XpGeomUtils.sub(p2, c, tmpPoint2);
      return XpGeomUtils.angle(tmpPoint1, tmpPoint2);
    } else if (len == 2) {
      Point2D p1 = (Point2D) points.get(0);
      Point2D p2 = (Point2D) points.get(1);
      double dy = Math.abs(p2.getY() - p1.getY());
      double dx = Math.abs(p2.getX() - p1.getX());
      return Math.atan2(dx, dy);
    }
    return 0.0f;
  }

  public final void addPoint(Point2D p) {
    addPoint(points.size(), p);
  }

  /**
   * The new handle takes anchor index getNumHandles(), one past the last vertex handle, even for
   * an insert in the middle; generateDrawPolygon then relocates handles by position to match the
   * vertices.
   */
  public final void addPoint(int index, Point2D p) {
    points.add(index, p.clone());
    if (doHandles) {
      int nUI = getNumHandles();
      XpHandle handle = new XpHandle(this, nUI, InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK);
      handle.setShape(HANDLE_SHAPE, CONTAINMENT_SHAPE);
      handle.setFilled(pointhandlefilled);
      handle.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
      handle.setVisible(true);
      add(handle);
    }
    // Rebuilds the model path, pushes it to the model and selects the ROI, so each inserted vertex
    // leaves the ROI selected.
    generateModelPolygon();
    syncModel();
    setSelected(true);
  }

  /**
   * The constructor clones each point, so the copy shares no vertices with this ROI; handles are
   * made visible and dragging by label is turned on before copyObject copies the flags.
   */
  public Object clone() {
    Point2D pointsToClone[] = new Point2D[points.size()];
    for (int i = 0; i < points.size(); i++) {
      pointsToClone[i] = (Point2D) points.get(i);
    }
    CvPolygonRoi ccr = new CvPolygonRoi(pointsToClone, isCalcPixelStats(), doHandles);
    ccr.setPolyHandlesVisible(true);
    ccr.setDragByRoiLabel(true);
    copyObject(ccr);
    return ccr;
  }

  /**
   * Copies closed, doHandles and idealMetrics over what the constructor set, after the superclass
   * copy.
   */
  protected void copyObject(Object o) {
    CvPolygonRoi pr = (CvPolygonRoi) o;
    super.copyObject(pr);
    pr.closed = closed;
    pr.doHandles = doHandles;
    pr.idealMetrics = idealMetrics;
  }

  // --------------------------------------------------------------------------------
  // set the visible flag of all handles associated with this drawable object
  // --------------------------------------------------------------------------------
  private void setPolyHandlesVisible(boolean isVisible) {
    int nHandles = getNumHandles();
    for (int i = 0; i < nHandles; i++) {
      XpHandle handle = get(i);
      handle.setVisible(isVisible);
    }
    syncModel();
  }

  /**
   * Calculate this ROI's area in image coordinate system. In ideal world, the
   * area here is calculated independently of voxel anisotropy and pixel
   * dimension. But for DICOM images, there is no voxel anisotropy, and the
   * pixel dimension is taken into account here. But for
   * Roi3DStatImage/T3DStatImage Image, there is no pixel dimension value. The
   * area is therefore also NOT a true area, but just the cross section area
   * (the ROI shape area value).
   */
  public double getArea() {
    if (!idealMetrics) {
      return super.getArea();
    }
    double area = 0.0;
    XpImage img = getImage();
    // a DICOM image with the header element (0x0020,0x0032) set
    // has no usable corner point
    if (img instanceof XpDicomObject && 0 != ((XpDicomObject) img).getValue(new XpDicomElement(0x0020, 0x0032))) {
      cornerPointAvailable = false;
    }

    // For 3D statistic images the area comes from the volume model and the reference slice, using
    // the model shape and its angle.
    if (img instanceof Roi3DStatImage) {
      J3DViewport j3d = (J3DViewport) ((T3DStatImage) img).getViewport();
      Shape rs = getModelShape();
      // the weird cast is needed, to link to the method signature with the
      // volume model as parameter
      area = J3DPixelStatsCalculator.getArea(rs, getAngle(), (J3DVolumeModel) j3d.getVolumeModel(),
          ((T3DStatImage) img).getReferenceSlice());
    } else {
      double pdx = img != null ? img.getPixelDimensionX() : 1.0;
      double pdy = img != null ? img.getPixelDimensionY() : 1.0;
      double sum = area(points);
      area = sum * pdx * pdy;
    }
    return area;
  }

  /**
   * Calculate this ROI's length in image coordinate system. In ideal world, the
   * length here is calculated independently of voxel anisotropy and pixel
   * dimension. But for DICOM images, there is no voxel anisotropy, and the
   * pixel dimension is taken into account here. For Roi3DStatImage/T3DStatImage
   * Image, there is no pixel dimension value provided here so the length is
   * NOT a true distance, but just a length in a normalized image space.
   */
  public double getLength() {
    if (!idealMetrics) {
      return super.getLength();
    }

    XpImage img = getImage();
    int size = points.size();
    double len = 0;
    if (img != null) {
      // a DICOM image with the header element (0x0020,0x0032) set
      // has no usable corner point
      if (img instanceof XpDicomObject && 0 != ((XpDicomObject) img).getValue(new XpDicomElement(0x0020, 0x0032))) {
        cornerPointAvailable = false;
      }
      if (img instanceof Roi3DStatImage) {
        return super.getLength();
      } else {
        double pdx = img.getPixelDimensionX();
        double pdy = img.getPixelDimensionY();
        for (int i = 1; i < size; i++) {
          Point2D p1 = (Point2D) points.get(i);
          Point2D p0 = (Point2D) points.get(i - 1);
          double x1 = p1.getX() * pdx;
          double y1 = p1.getY() * pdy;
          double x0 = p0.getX() * pdx;
          double y0 = p0.getY() * pdy;

          double dx = x1 - x0;
          double dy = y1 - y0;
          double l = Math.sqrt(dx * dx + dy * dy);

          len += l;
        }
      }
    }
    return len;
  }

  /**
   * Builds the statistics label of this ROI: distance and angle for a line,
   * angle for an open three-point ROI, length for an open polyline and mean,
   * standard deviation and area for a closed polygon.
   */
  public final String createRoiStatLabel(XpPixelStatistics ps) {
    if (ps == null)
      return "";

    // Length and angle are always computed, but area and pixel statistics only for closed shapes,
    // so an open ROI does not need valid statistics values.
    double angle = Math.toDegrees(getLineAngle());
    double distance = getLength();

    double area = 0.0;
    double mean = 0.0;
    double variance = 0.0;
    double stddev = 0.0;

    if (closed) {
      area = getArea();
      mean = ps.getMean();
      variance = ps.getVariance();
      stddev = Math.sqrt(variance);
    }

    int noOfPts = points.size();

    // The label text starts every result, so ROIs with fewer than two points get only the label.
    String roiStat = getRoiLabel();

    // Must run before the concatenation below, since the prefix and suffix fields are null until
    // it has loaded them.
    setRoiStatProperties();

    if (noOfPts == 2) {
      // With the defaults a 12.34 long line at 45 degrees appends ": distance 12.3mm : angle 45.0"
      // followed by the degree sign.
      roiStat += DISTANCE_PREFIX + " " + dfe.format(distance) + DISTANCE_SUFFIX + " " + ANGLE_PREFIX + " "
          + dfe.format(angle) + DEG_SYMBOL + ANGLE_SUFFIX;
    } else if (noOfPts == 3) {
      if (!closed)
        roiStat += ANGLE_PREFIX + " " + dfe.format(angle) + DEG_SYMBOL + ANGLE_SUFFIX;
      else {
        roiStat += MEAN_PREFIX + " " + dfe.format(mean) + ", " + SD_PREFIX + " " + dfe.format(stddev) + ", " + AREA_PREFIX
            + " " + dfe.format(area) + AREA_SUFFIX;
      }
    } else if (noOfPts > 3) {
      if (!closed)
        roiStat += DISTANCE_PREFIX + " " + dfe.format(distance) + DISTANCE_SUFFIX;
      else
        roiStat += MEAN_PREFIX + " " + dfe.format(mean) + ", " + SD_PREFIX + " " + dfe.format(stddev) + ", " + AREA_PREFIX
            + " " + dfe.format(area) + " " + AREA_SUFFIX;
    }

    return roiStat;
  }

  // variable used in setRoiStatProperties of CvPolygonRoi class
  private XpDicomElement mod = new XpDicomElement(0x0008, 0x0060);
  static {

    // Runs at class initialization after the static fields above it, so their initializers do not
    // overwrite what it loads; the handle and selection colors are set globally, not per ROI.
    CvPolygonRoi.setPolygonRoiProperties();
    XpHandle.setHandleColor(HANDLE_COLOR);
    XpAppContext.setSelectedColor(SELECTED_COLOR);
    XpAppContext.setUnSelectedColor(UNSELECTED_COLOR);
    XpAppContext.setShadowed(true);
  }

  /**
   * Loads the label prefixes and suffixes, using the modality specific
   * properties when the image is a DICOM object with a modality.
   */
  private void setRoiStatProperties() {
    XpImage img = getImage();
    String modality = null;

    if (img instanceof XpDicomObject) {
      ((XpDicomObject) img).getValue(mod);
      if (mod.getStringValue() != null)
        modality = mod.getStringValue();
    }

    // Calling getRoiStatistics here can create the cached open-ROI statistics for a 3D image.
    if (!(getRoiStatistics() instanceof Jami3DRoiStatistics)) {
      DefaultROIUtils.configureROIStat(img);
    }

    String modSuffix = (modality != null ? "." + modality.toLowerCase() : "");

    CvPolygonRoi.DISTANCE_SUFFIX = CvPropertiesManager.getProperty("cvf.roi.distance.suffix" + modSuffix, "mm");
    CvPolygonRoi.AREA_SUFFIX = CvPropertiesManager.getProperty("cvf.roi.area.suffix" + modSuffix, "mm2");
    CvPolygonRoi.ANGLE_SUFFIX = CvPropertiesManager.getProperty("cvf.roi.angle.suffix" + modSuffix, "");
    CvPolygonRoi.DISTANCE_PREFIX = CvPropertiesManager.getProperty("cvf.roi.distance.prefix" + modSuffix,
        ": distance");
    CvPolygonRoi.MEAN_PREFIX = CvPropertiesManager.getProperty("cvf.roi.mean.prefix" + modSuffix, ": m");
    CvPolygonRoi.AREA_PREFIX = CvPropertiesManager.getProperty("cvf.roi.area.prefix" + modSuffix, "a");
    CvPolygonRoi.SD_PREFIX = CvPropertiesManager.getProperty("cvf.roi.sd.prefix" + modSuffix, "sd");
    CvPolygonRoi.ANGLE_PREFIX = CvPropertiesManager.getProperty("cvf.roi.angle.prefix" + modSuffix, ": angle");
  }

  /**
   * The label is anchored at the handle of the leftmost vertex, where ties keep the first; for
   * vertex x values 5, 2, 8 that is handle 2. The local minX hides the bounding-box field.
   */
  public final void render(XpVisualComponent vc, Graphics2D g) {
    super.render(vc, g);

    int leftHandleIndex = 1;
    double minX = Integer.MAX_VALUE;

    // find leftmost handle
    for (int i = 0; i < points.size(); i++) {
      double X = ((Point2D) points.get(i)).getX();
      if (minX > X) {
        minX = X;
        leftHandleIndex = i + 1;
      }
    }

    if (doHandles) {
      drawRoiId(vc, g, get(leftHandleIndex));
    } else {
      drawRoiId(vc, g, null);
    }

    // The rubber-band line from the last vertex to the mouse is drawn only while the shape is open
    // and showDrawing has been switched on.
    if (showDrawing) {
      // to clear the previous mouse moved lines
      if (!closed) {
        System.out.println("CvPolygonRoi.render()::::" + showDrawing);
        Color saveColor = g.getColor();
        if(isGrayScaleMode())
        	g.setColor(Color.WHITE);
        else
        g.setColor(XpAppContext.getUnSelectedColor());
        int nop = getNumPoints();
        Point2D disPt = new Point2D.Double();
        getDisplayPoint(getPoint(nop - 1).getX(), getPoint(nop - 1).getY(), disPt);
        g.drawLine((int) disPt.getX(), (int) disPt.getY(), mousePtx, mousePty);
        g.setColor(saveColor);
      }
    }
  }

  /**
   * With a handle the label starts 10 pixels left of and 5 pixels above its display location;
   * without handles it starts at the display point of the first vertex.
   */
  protected void drawRoiId(XpVisualComponent vc, Graphics2D g, XpHandle h) {
    // for roiId, anchor at handle
    Point2D tmpPoint1 = new Point2D.Double();
    double sx, sy;

    if (h != null) {
      h.getDisplayLocation(vc, tmpPoint1);
      sx = (tmpPoint1.getX() - 10);
      sy = (tmpPoint1.getY() - 5);
    } else {
      Point2D disPt = new Point2D.Double();
      getDisplayPoint(getPoint(0).getX(), getPoint(0).getY(), disPt);
      sx = disPt.getX();
      sy = disPt.getY();
    }

    drawRoiId(g, sx, sy);
  }

  /**
   * Draws the ROI label of this CvPolygonRoi in the ROI label color.
   */
  protected void drawRoiId(Graphics2D g, double x, double y) {
    // The caller's color is saved and restored so the label color does not leak into later
    // drawing.
    Color c = g.getColor();
    if(isGrayScaleMode())
    	g.setColor(Color.WHITE);
    else
    g.setColor(ROILABEL_COLOR);
    super.drawRoiId(g, x, y, isGrayScaleMode());
    g.setColor(c);
  }

  /**
   * This function checks if the given position (mouse position) is in a
   * tolerance area around a polygon edge.
   * 
   * @param vc the jami container
   * @param x the x position to check (screen coord)
   * @param y the y position to check (screen coord)
   * @return true if the position is inside a strip around the polygon, else
   *         false
   */
  public boolean containsROI(XpVisualComponent vc, int x, int y) {
    // if the mouse position is on the ROI label bounds, the
    // drawing should be considered
    if (isDragByRoiLabel()) {
      Rectangle2D bounds = getRoiLabelBounds();
      if (bounds != null && bounds.contains(x, y))
        return true;
    }

    // a fast check before scanning
    // --> containsTemp is the image point
    getImagePoint(x, y, containsTemp);
    double xx = containsTemp.getX();
    double yy = containsTemp.getY();
    if (!(xx > (minX - SCOOTCH) && xx < (maxX + SCOOTCH) && yy > (minY - SCOOTCH) && yy < (maxY + SCOOTCH)))
      return false;

    // approxPts is the optimization
    Point2D first = (Point2D) approxPts.get(0);
    Point2D prev = first;
    Point2D prevDpt = new Point2D.Double();
    getDisplayPoint(prev, prevDpt);
    int len = approxPts.size();
    for (int i = 1; i < len; i++) {
      Point2D p = (Point2D) approxPts.get(i);
      Point2D tmp = new Point2D.Double();
      getDisplayPoint(p, tmp);
      if (XpGeomUtils.containsCoord(x, y, prevDpt, tmp, LINE_SENSITIVITY)) {
        return true;
      }
      prevDpt = tmp;
    }
    // The closing edge back to the first thinned point counts only for closed shapes.
    if (closed) {
      Point2D firstDpt = new Point2D.Double();
      getDisplayPoint(first, firstDpt);
      if (XpGeomUtils.containsCoord(x, y, prevDpt, firstDpt, LINE_SENSITIVITY)) {
        return true;
      }
    }
    return false;
  }

  public boolean isClosed() {
    return closed;
  }

  /**
   * Closing turns pixel statistics on, but opening does not turn them off, and neither regenerates
   * the paths.
   */
  public final void setClosed(boolean closed) {
    this.closed = closed;

    if (closed) {
      setCalcPixelStats(true);
    }
  }

  /**
   * A right click on a closed ROI inserts the clicked point after the start of the nearest edge;
   * if the nearest edge runs from vertex 2 to 3, the point becomes vertex 3, and for the closing
   * edge it is appended.
   */
  public void roiPressed(MouseEvent e) {
    super.roiPressed(e);

    if (this.closed && e.getButton() == MouseEvent.BUTTON3) {
      Point2D.Float displayPoint = new Point2D.Float();
      Point2D insertPoint = new Point2D.Double();
      displayPoint.setLocation(e.getX(), e.getY());
      getImagePoint(displayPoint, insertPoint);

      Point2D.Double p = new Point2D.Double();
      p.setLocation(insertPoint.getX(), insertPoint.getY());

      int i = calculatePointOnPolygon(p);
      addPoint(i + 1, p);
      generateModelPolygon();
    }
  }

  /**
   * Edge i runs from vertex i to i + 1 and the last one wraps to vertex 0; on equal distances the
   * lowest index wins.
   */
  private int calculatePointOnPolygon(Point2D insertPoint) {
    double min = Integer.MAX_VALUE;
    int minIndex = 0;
    for (int i = 0; i < getNumPoints(); i++) {
      double seagmentDistance;
      if ((i + 1) < getNumPoints())
        seagmentDistance = util.distPointToSegment(insertPoint, (Point2D) points.get(i), (Point2D) points.get(i + 1));
      else
        seagmentDistance = util.distPointToSegment(insertPoint, (Point2D) points.get(i), (Point2D) points.get(0));

      if (seagmentDistance < min) {
        min = seagmentDistance;
        minIndex = i;
      }
    }
    return minIndex;
  }

  /**
   * A right click on a vertex handle of a closed ROI with at least 4 points deletes vertex index -
   * 1 and then removes the last handle, so at least 3 vertices remain and the handle count
   * matches; handles are repositioned by position on the next redraw.
   */
  public void anchorPressed(MouseEvent me, Object jc) {
    super.anchorPressed(me, jc);
    if (closed) {
      if (me.getButton() == MouseEvent.BUTTON3) {
        if (points.size() >= 4 && ((XpHandle) jc).getAnchorPointIndex() != MOVE_HANDLE_IDX) {
          XpHandle xph = (XpHandle) jc;
          int hIdx = xph.getAnchorPointIndex();
          points.remove(hIdx - 1);
          // approxPts is rebuilt from the remaining points.
          generateModelPolygon();
          remove(get(getNumHandles() - 1));
          syncModel();
        }
      }
      setPolyHandlesVisible(true);
    }
  }

  public void anchorReleased(MouseEvent me, Object jc) {
    super.anchorReleased(me, jc);
    if (closed) {
      setPolyHandlesVisible(true);
    }
  }

  /**
   * Only left-button drags edit the shape, and the stored points are changed in place before
   * syncModel.
   */
  public void anchorDragged(MouseEvent me, CPoint drag, Object jc) {
    super.anchorDragged(me, drag, jc);

    int modifiers = me.getModifiers();
    int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;

    XpHandle xph = (XpHandle) jc;
    int handleIdx = xph.getAnchorPointIndex();

    if (mbutton1 != 0) {
      int width = getImage().getSlice().width;
      int height = getImage().getSlice().height;
      // The move handle shifts every vertex only if all of them stay inside [0, width) by [0,
      // height); otherwise nothing moves.
      if (handleIdx == MOVE_HANDLE_IDX) {
        boolean validPoint = true;
        int len = points.size();
        // ensure we don't
        // have a fat-fingered drag operation
        for (int i = 0; i < len; i++) {
          Point2D p = (Point2D) points.get(i);
          Point2D ap = (Point2D) p.clone();
          ap.setLocation(ap.getX() + drag.x, ap.getY() + drag.y);
          double x = ap.getX();
          double y = ap.getY();
          if ((x < 0) || (x >= width))
            validPoint = false;
          if ((y < 0) || (y >= height))
            validPoint = false;
        }

        if (validPoint) {
          for (int i = 0; i < len; i++) {
            Point2D p = (Point2D) points.get(i);
            p.setLocation(p.getX() + drag.x, p.getY() + drag.y);
          }
        }
      }
      else {
        // A vertex drag is clamped per axis: on a 512-wide slice, x 510 dragged by +5 would reach
        // 515, so x stays 510 while y still moves.
        Point2D p = (Point2D) points.get(handleIdx - 1);
        Point2D ap = (Point2D) p.clone();
        ap.setLocation(ap.getX() + drag.x, ap.getY() + drag.y);

        double x = ap.getX();
        double y = ap.getY();
        if ((x < 0) || (x >= width))
          x = p.getX();
        if ((y < 0) || (y >= height))
          y = p.getY();
        p.setLocation(x, y);
      }
      syncModel();
    }
  }

  /**
   * The mouse position is stored on every call, but the rubber-band line appears only when the
   * SHOW_DRAWING property is on; sync triggers the redraw.
   */
  private void showDrawing(int x, int y) {
    // to avoid always draw the working curve
    if (SHOW_DRAWING)
      showDrawing = true;
    mousePtx = x;
    mousePty = y;
    sync();

  }

  /**
   * The model is synced even when translate rejects the move.
   */
  public final void dragMouse(CPoint drag) {
    translate(drag.x, drag.y);
    syncModel();
  }

  // translate a shape
  private void translate(double tx, double ty) {
    int width = getImage().getSlice().width;
    int height = getImage().getSlice().height;
    int len = points.size();
    // ensure we don't have a fat-fingered drag operation
    for (int i = 0; i < len; i++) {
      Point2D p = (Point2D) points.get(i);
      Point2D ap = (Point2D) p.clone();
      ap.setLocation(ap.getX() + tx, ap.getY() + ty);
      double x = ap.getX();
      double y = ap.getY();

      if ((x < 0) || (x >= width)) {
        return;
      }
      if ((y < 0) || (y >= height)) {
        return;
      }
    }
    for (int i = 0; i < len; i++) {
      Point2D p = (Point2D) points.get(i);
      p.setLocation(p.getX() + tx, p.getY() + ty);
    }
  }

  /**
   * Tests the new edge from the last vertex to p against edges 0-1 up to n-3 to n-2, leaving out
   * the edge that ends at the last vertex; with 3 points only edge 0-1 is checked, and with at
   * most 2 points any point is accepted.
   */
  public boolean isValid(Point2D p) {
    int noPts = getNumPoints();
    if (noPts > 2) {
      int x1 = (int) (p.getX());
      int y1 = (int) (p.getY());
      int x2 = (int) getPoint(noPts - 1).getX();
      int y2 = (int) getPoint(noPts - 1).getY();

      for (int i = 0; i < noPts - 2; i++) {
        Point2D pt1 = getPoint(i);
        Point2D pt2 = getPoint(i + 1);
        int x3 = (int) pt1.getX();
        int y3 = (int) pt1.getY();
        int x4 = (int) pt2.getX();
        int y4 = (int) pt2.getY();
        if (XpGeomUtils.intersects(x1, y1, x2, y2, x3, y3, x4, y4)) {
          return false;
        }

      }
    }
    return true;
  }

  /**
   * Builds a POLYLINE descriptor from fresh copies of the vertices, flagged closed or open from
   * the closed state.
   */
  public GSPSGraphic gspsDescription() {
    int len = points.size();
    Point2D pts[] = new Point2D[len];
    for (int i = 0; i < len; i++) {
      Point2D p = (Point2D) points.get(i);
      pts[i] = new Point2D.Double(p.getX(), p.getY());
    }

    GSPSGraphic description;
    if (isClosed()) {
      description = new XpRoiHandleContainer.GraphicDescriptor("POLYLINE", pts, true);
    } else {
      description = new XpRoiHandleContainer.GraphicDescriptor("POLYLINE", pts, false);
    }

    return description;
  }

  // -----------------------------------------------------------------------
  // Serialization: the transient point lists are written by hand
  // -----------------------------------------------------------------------
  private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException {
    s.defaultWriteObject();

    // prepare the points
    if ((points != null) && points.size() > 0) {
      s.writeInt(points.size());
      for (int i = 0; i < points.size(); i++) {
        s.writeDouble(((Point2D.Double) points.get(i)).getX());
        s.writeDouble(((Point2D.Double) points.get(i)).getY());
      }
    }

    // prepare the approxPts
    s.writeInt(approxPts.size());
    for (int i = 0; i < approxPts.size(); i++) {
      s.writeDouble(((Point2D.Double) approxPts.get(i)).getX());
      s.writeDouble(((Point2D.Double) approxPts.get(i)).getY());
    }

  }

  /**
   * Reads the points in the order writeObject wrote them, then rebuilds state that default
   * deserialization leaves null, because transient fields do not get their initializers.
   */
  private void readObject(java.io.ObjectInputStream s) throws java.io.IOException {
    try {
      s.defaultReadObject();

      int size = s.readInt();

      java.util.List ds_points = new ArrayList();
      java.util.List ds_approxPts = new ArrayList();
      java.util.List ds_drawPolygon = new ArrayList();

      Point2D pts[] = new Point2D[size];
      for (int i = 0; i < size; i++) {
        double x = s.readDouble();
        double y = s.readDouble();
        pts[i] = new Point2D.Double(x, y);
      }

      size = s.readInt();
      for (int i = 0; i < size; i++) {
        ds_approxPts.add(new Point2D.Double(s.readDouble(), s.readDouble()));
      }

      // points starts empty so that init's additions make up the whole vertex list.
      points = ds_points;
      approxPts = ds_approxPts;

      drawPolygon = new GeneralPath();
      containsTemp = new Point2D.Double();
      centroidPt = new Point2D.Double();

      // A fresh shape model is needed because init casts the model shape to the polygon path it
      // fills.
      setRoiShapeModel(new RoiShapeModel(new GeneralPath()));
      // Deserialized ROIs always get pixel statistics and vertex handles, whatever they had when
      // written.
      init(pts, true, true);
    } catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      // Wrapped because readObject may only throw IOException.
      throw new IOException(ex.toString(), ex);
    }

    catch (IOException ex) {
      ex.printStackTrace();
      throw ex;
    }
  }

  /**
   * Creation ends automatically after 2 points for a line, 3 for an angle, and never for the free
   * polygon, whose count is 0.
   */
  public static ComponentCreator getLineComponentCreator() {
    return new RoiCreator(2);
  }

  public static ComponentCreator getAngleComponentCreator() {
    return new RoiCreator(3);
  }

  public static ComponentCreator getComponentCreator() {
    return new RoiCreator(0);
  }

  /**
   * Turns a session of mouse events into one new ROI: roi is the shape under construction and
   * source the view where it started. On the first press a global AWT listener is registered so
   * that a release on another component ends creation.
   */
  private static class RoiCreator extends XpRoiComponentCreator {
    CvPolygonRoi roi = null;
    XpVisualComponent source;
    /**
     * Set when a press is rejected, so that the matching release is skipped too.
     */
    boolean ignoreRelease = false;
    /**
     * noOfPts is the required vertex count, 0 meaning unlimited; totalpts counts the vertices
     * placed.
     */
    int noOfPts = 0;
    int totalpts = 0;
    private long mousePressedTime;

    public RoiCreator(int noOfPts) {
      this.noOfPts = noOfPts;
      // Registered once per creator, so its checks run for every ROI this creator builds.
      addComponentCreationListener(roiCreationLstnr);
    }

    /**
     * Starts the ROI with a single vertex at the press location; get(0) is the move handle at
     * position 0.
     */
    public RoiActor getRoiActor(double x, double y) {
      roi = new CvPolygonRoi(new Point2D[] { new Point2D.Double(x, y) });
      roi.setDragByRoiLabel(true);
      roi.get(0).setVisible(true);
      roi.generateDrawPolygon();
      return roi;
    }

    /**
     * Both moves and drags update the rubber-band end point of the ROI under construction.
     */
    public void mouseMoved(MouseEvent me) {
      if (roi != null)
        roi.showDrawing(me.getX(), me.getY());
    }

    public void mouseDragged(MouseEvent me) {
      if (roi != null)
        roi.showDrawing(me.getX(), me.getY());
    }

    /**
     * Order of checks: measurement validity, global listener registration while no source is set,
     * image bounds, then whether the press left the source view. On a 512-wide image, x = 511 is
     * rejected because it must stay below width - 1.
     */
    public void mousePressed(MouseEvent me) {
      XpVisualComponent jc = (XpVisualComponent) me.getSource();
      XpImage img = ((FrameOwner) jc).getFrame();
      if (!CvUtils.measurementsValid(img)) {
        ignoreRelease = true;
        closePolygonROI(false);
        return;
      } else
        ignoreRelease = false;

      if (source != null) {
      } else {
        source = jc;
        Toolkit.getDefaultToolkit().addAWTEventListener(externalMouseLstrn, AWTEvent.MOUSE_EVENT_MASK);
      }

      CPoint img_pt = getImgPt(jc, me.getX(), me.getY());
      double xx = img_pt.x;
      double yy = img_pt.y;

      if (me.getSource() instanceof XpImage2DVc) {
        int iw = ((XpImage2DVc) me.getSource()).getImage().getWidth();
        int ih = ((XpImage2DVc) me.getSource()).getImage().getHeight();

        if (xx < 0 || xx >= iw - 1 || yy < 0 || yy >= ih - 1) {
          ignoreRelease = true;
          return;
        }
      }

      boolean forcefulShutDown = false;
      // A press in a different view that is not an ROI view ends creation by force and unregisters
      // the global listener.
      if (source != jc && !(me.getSource() instanceof XpImageRoiVc)) {
        forcefulShutDown = true;
        Toolkit.getDefaultToolkit().removeAWTEventListener(externalMouseLstrn);
      }

      closePolygonROIstart(me, jc, forcefulShutDown);
    }

    /**
     * A forced close or a right press marks the ROI closed and redraws it; a left press either
     * drops the first vertex or adds one.
     */
    private void closePolygonROIstart(MouseEvent me, XpVisualComponent jc, boolean forcefulShutDown) {
      int modifiers = me.getModifiers();
      int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
      int mbutton3 = modifiers & InputEvent.BUTTON3_MASK;

      if (forcefulShutDown) {
        if (roi == null)
          return;
        roi.closed = true;
        roi.setPolyHandlesVisible(true);
        roi.generateDrawPolygon();
      } else if (mbutton1 != 0) {
        if (roi == null) {
          dropRoi(me);
          totalpts++;
        } else {
          // If the view lost its creator or the ROI lost its image, the state is reset and the
          // press is handled again, which then starts a new ROI.
          ROICapable rc = (ROICapable) getComponentCapable(source);
          if (rc.getComponentCreator() == null || roi.getImage() == null) {
            roi = null;
            totalpts = 0;
            rc.setComponentCreator(this);
            closePolygonROIstart(me, jc, forcefulShutDown);
            return;
          }

          // With noOfPts 3, vertices are accepted until the ROI holds 3; with 0 there is no limit.
          if (noOfPts == 0 || roi.getNumPoints() < noOfPts) {

            CPoint img_pt = getImgPt(jc, me.getX(), me.getY());
            double xx = img_pt.x;
            double yy = img_pt.y;

            if (roi.getNumPoints() > 2) {
              double pxx = roi.getPoint(0).getX();
              double pyy = roi.getPoint(0).getY();

              // closing
              if ((Math.abs(pxx - xx) < 10) && (Math.abs(pyy - yy) < 10)) {
                closePolygonROI(!forcefulShutDown);
                roi.setSelected(true);
                return;
              }
            }

            double pxx = roi.getPoint(roi.getNumPoints() - 1).getX();
            double pyy = roi.getPoint(roi.getNumPoints() - 1).getY();

            // A press at the same spot as the last vertex is skipped, and isValid rejects a point
            // whose new edge would cross an earlier one.
            if ((pxx != xx) || (pyy != yy)) {
              Point2D newPt = new Point2D.Double(xx, yy);
              if (roi.isValid(newPt)) {
                roi.addPoint(newPt);
                totalpts++;
              }
            }
          }
          if (roi != null)
            roi.sync();
        }
        jc.repaint();
      } else if (mbutton3 != 0) {
        if (roi == null)
          return;
        roi.closed = true;
        roi.setPolyHandlesVisible(true);
        roi.generateDrawPolygon();
      }
    }

    /**
     * Closes the ROI and always ends the session, since it passes forcefulShutDown as true.
     */
    public void closePolygonROI(boolean selected) {
      if (roi == null)
        return;
      roi.closed = true;
      roi.setPolyHandlesVisible(true);
      roi.generateDrawPolygon();
      closePolygonROI(source, 0, 0, true, selected);
    }

    private void closePolygonROI(XpVisualComponent jc, int mbutton1, int mbutton3, boolean forcefulShutDown,
        boolean selected) {
      if (roi == null)
        return;
      // Ends the session on a forced close, a right-only release, or a left release once the
      // vertex count reaches noOfPts; with noOfPts 0 the last case never matches.
      if (forcefulShutDown || (mbutton1 == 0 && mbutton3 != 0) || (mbutton1 != 0 && roi.getNumPoints() == noOfPts)) { // last
        // right
        // click
        ROICapable rc = (ROICapable) getComponentCapable(source);
        // source is cleared before shutdown so the global listener ignores any later release.
        source = null;
        roi.setSelected(selected);
        shutdown(rc);
      }
      roi.generateDrawPolygon();
      jc.repaint();
    }

    /**
     * A release in another view that is not an ROI view ends creation by force and leaves the ROI
     * unselected.
     */
    public void mouseReleased(MouseEvent me) {
      XpVisualComponent jc = (XpVisualComponent) me.getSource();

      if (ignoreRelease)
        return;

      int modifiers = me.getModifiers();
      int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
      int mbutton3 = modifiers & InputEvent.BUTTON3_MASK;
      boolean forcefulShutDown = false;
      if (source != jc && !(me.getSource() instanceof XpImageRoiVc)) {
        forcefulShutDown = true;
        Toolkit.getDefaultToolkit().removeAWTEventListener(externalMouseLstrn);
      }
      closePolygonROI(jc, mbutton1, mbutton3, forcefulShutDown, !forcefulShutDown);
    }

    /**
     * Global listener for mouse releases: while a session runs, a release on any other component
     * closes the ROI unselected, except on annotation views inside the source's parent.
     */
    AWTEventListener externalMouseLstrn = new AWTEventListener() {
      public void eventDispatched(AWTEvent event) {
        if (event.getID() == MouseEvent.MOUSE_RELEASED) {
          if (source == null)
            return;
          else if (!event.getSource().equals(source)) {
            if (event.getSource() instanceof XpAnnotationVc) {
              if (!source.getParent().isAncestorOf((XpAnnotationVc) event.getSource()))
                closePolygonROI(false);
            } else {
              // General MouseListener Type Events
              closePolygonROI(false);
            }
          }
        }
      }
    };

    /**
     * When creation ends, an ROI with the wrong vertex count is removed from its view, so an angle
     * with 2 vertices or a polygon with fewer than 3 is dropped; a selected valid ROI is
     * registered with the selection manager.
     */
    ComponentCreationListener roiCreationLstnr = new ComponentCreationListener() {
      public void componentAddedNotification(ComponentCapable cc) {
      }

      public void componentCreationNotification(ComponentCapable cc) {
        if (roi == null)
          return;

        if ((noOfPts > 0 && roi.getNumPoints() != noOfPts) || (noOfPts == 0 && roi.getNumPoints() < 3)) {
          if (cc == null && source != null) {
            ROICapable rc = (ROICapable) getComponentCapable(source);
            rc.remove(roi);
          } else {
            if (cc instanceof ROICapable) {
              ROICapable rc = (ROICapable) cc;
              rc.remove(roi);
            }
          }
        } else if (roi.isSelected()) {
          XpSelectionManager sm = XpAppContext.instance().getSelectionManager();
          sm.addSelectable(roi);
        }
      }
    };
  }
}
