package com.ge.med.terra.jami.roi;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpHandleVc;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 This class is used to define polygonical XpHandle groups for regions of interest.

 <P><table border="1">
 <tr><td>atlvalnm</td><td>description</td>
 <tr><td>jami.roi.polygon.linesensitivity</td><td>the range within the line where the mouse selects the roi.</td>
 </table>
 **/
public class XpPolygonRoi extends XpStatisticsRoi implements Cloneable, Serializable {

	// Model shape, shared with the shape model
	private transient GeneralPath polygon = null;

	private transient GeneralPath drawPolygon = new GeneralPath();
	private transient List points = new ArrayList();
	private transient List txpoints = new ArrayList();
	private transient Point2D tmpPoint1 = new Point2D.Double();
	private transient Point2D tmpPoint2 = new Point2D.Double();
	private transient Point2D containsTemp = new Point2D.Double();
	private transient Point2D clipPt = new Point2D.Double();
	private transient List approxPts = new ArrayList();
	private double minX = 0, maxX = 0, minY = 0, maxY = 0;
	private transient Point2D accumPoint = new Point2D.Double();
	private transient Point2D firstPtOffset = new Point2D.Double();
	private boolean closed = false;
	private boolean idealMetrics = true;
	private boolean doHandles = true;
	private static final String DEG_SYMBOL = new String(new char[]{
			'\u00B0'});  // Degree symbol


	/***
	 XpPolygonRoi constructor specifying an array to be used for central points of the handles making up the polygon.

	 @param pts the points of the polygon.
	 **/
	public XpPolygonRoi(Point2D pts[]) {
		super(new GeneralPath());
		init(pts, false, true);
	}

	/***
	 XpPolygonRoi constructor specifying an array to be used for central points of the handles making up the polygon.

	 @param pts the points of the polygon.
	 @param calcPixelStatistics true if you want to calculate pixel statistics which is default for a statistics roi.
	 **/
	public XpPolygonRoi(Point2D pts[], boolean calcPixelStatistics) {
		super(new GeneralPath());
		init(pts, calcPixelStatistics, true);
	}

	/***
	 XpPolygonRoi constructor setting the RoiShapeModel and points for the generated ROI handles.

	 @param shapeModel Specific settings of shape, label and color.
	 @param pts points of the handles, can be null.
	 **/
	public XpPolygonRoi(RoiShapeModel shapeModel, Point2D pts[]) {
		super(shapeModel);
		init(pts, false, true);
	}

	/**
	 * Constructor that additionally enables specifying whether pixel statistics should be calculated.
	 *
	 * @param doHandles true if you want to show handles.
	 **/
	public XpPolygonRoi(Point2D pts[], boolean calcPixelStatistics, boolean doHandles) {
		super(new GeneralPath());
		init(pts, calcPixelStatistics, doHandles);
	}

	private void init(Point2D[] pts, boolean pixStats, boolean doHandles) {
		polygon = (GeneralPath) getModelShape();
		setCalcPixelStats(pixStats);
		this.doHandles = doHandles;

		if (pts != null && pts.length > 0) {

			for (int i = 0; i < pts.length; i++) {
				points.add(pts[i]);
				txpoints.add(new Point2D.Double());

				XpHandle handle = new XpHandle(this, i, InputEvent.BUTTON1_MASK);
				handle.setFilled(false);
				this.add(handle);
			}

			generateModelPolygon();

		}
	}

	/***
	 {@inheritDoc}
	 **/
	public Object clone() {

		int len = points.size();
		Point2D ptarray[] = new Point2D[len];
		for (int i = 0; i < len; i++) {
			Point2D thept = (Point2D) points.get(i);
			ptarray[i] = (Point2D) thept.clone();
		}

		// The cloned points are copies, so the clone never shares point objects with this ROI. The
		// shape-model state comes over through copyObject.
		XpPolygonRoi ccr = new XpPolygonRoi(ptarray);
		copyObject(ccr);

		return ccr;
	}

	protected void copyObject(Object o) {

		XpPolygonRoi pr = (XpPolygonRoi) o;
		super.copyObject(pr);
		pr.closed = this.closed;
		pr.idealMetrics = this.idealMetrics;
		pr.doHandles = this.doHandles;
	}


	/**
	 * Hit tolerance around each segment, from the jami.roi.polygon.linesensitivity property.
	 * Missing or non-positive values fall back to 4, while a non-numeric value makes parseInt
	 * throw during class initialization.
	 */
	private static int LINE_SENSITIVITY = 4;

	static {
		// Default to 4

		String ls = XpPropertiesManager.getProperty("jami.roi.polygon.linesensitivity");
		int ils = 4;
		if (ls != null) {
			ils = Integer.parseInt(ls);
			if (ils <= 0) {
				ils = 4;
			}
		}
		LINE_SENSITIVITY = ils;
	}

	/***
	 The polygon shape used for all drawing, transformed
	 into display coords.
	 **/
	public final Shape getDrawShape() {
		generateDrawPolygon();
		return drawPolygon;
	}

	/***
	 Computes the angle for the first two sides in the x,y plane, in radians.

	 @return the angle between the first two sides of the line, in radians.
	 **/
	public double getLineAngle() {
		return getLineAngle(0);
	}

	/***
	 Computes the angle between any two sides in a polygon that traverses
	 all the points, in radians.  Based on the pair idx, the angle is
	 computed for params (pair), where pair[0] = p[idx], pair[1] = p[idx+1],
	 pair[2] = p[idx+2].

	 @param pairIdx the index of the first point to compute for.
	 @return the angle, in radians.
	 **/
	public double getLineAngle(int pairIdx) {
		double angle;

		int len = points.size();
		// Three consecutive points give the angle at the middle one, measured between the vectors
		// to its two neighbours.
		if (pairIdx + 2 < len) {

			Point2D p1 = (Point2D) points.get(pairIdx);
			Point2D c = (Point2D) points.get(pairIdx + 1);
			Point2D p2 = (Point2D) points.get(pairIdx + 2);

			XpGeomUtils.sub(p1, c, tmpPoint1);
			XpGeomUtils.sub(p2, c, tmpPoint2);
			angle = XpGeomUtils.angle(tmpPoint1, tmpPoint2);
		} else if (len == 2) {
			// Single segment, handle special

			Point2D p1 = (Point2D) points.get(0);
			Point2D p2 = (Point2D) points.get(1);

			double dy = Math.abs(p2.getY() - p1.getY());
			double dx = Math.abs(p2.getX() - p1.getX());
			// The arguments are swapped (dx, dy), so this is the angle from the vertical axis. For
			// example, dx=1 and dy=1 gives 45 degrees, and a horizontal line gives 90 degrees.
			angle = Math.atan2(dx, dy);
		} else {
			angle = 0;
		}

		return angle;
	}

	/***
	 Creates a String describing the shape.

	 @param ps the stats around the shape
	 @return the display string for the shape's metrics.
	 **/
	public String createRoiStatLabel(XpPixelStatistics ps) {
		// The label depends on the point count: 2 points give distance and angle, 3 give the
		// vertex angle, and more than 3 give the total path length.
		double angle = Math.toDegrees(getLineAngle());
		double distance = getLength();

		int len = points.size();

		String roiStat = getRoiLabel() + ": ";

		if (len == 2) {
			roiStat += "distance " + statFormat0(distance) + " mm";
			roiStat += ", angle " + statFormat(angle) + DEG_SYMBOL;
		} else if (len == 3) {
			roiStat += "angle " + statFormat(angle) + DEG_SYMBOL;
		} else if (len > 3) {
			roiStat += "distance " + statFormat0(distance) + " mm";
		}

		return roiStat;
	}

	/***
	 Render the roi shape, axis and handles.

	 @param vc the canvas.
	 @param g How to draw.
	 **/
	public final void render(XpVisualComponent vc, Graphics2D g) {
		super.render(vc, g);
		g.setColor(XpHandleVc.getHandleColor());
		drawRoiId(g, firstPtOffset.getX(), firstPtOffset.getY());
	}

	/***
	 Add a point to the polygon.  Regenerate the polygon
	 to include the new point.

	 @param p the new point.
	 **/
	public final void addPoint(Point2D p) {
		// note:  p is a reference so the following method deviates in that sense
		// from other accessors, in that a clone is not made for setting the points
		// variable.

		points.add(p);
		txpoints.add(new Point2D.Double());
		// The new handle index equals the handle count before adding, so handle i always matches
		// point i.
		int new_id = this.getNumHandles();

		XpHandle handle = new XpHandle(this, new_id, InputEvent.BUTTON1_MASK);
		handle.setFilled(false);
		this.add(handle);

		generateModelPolygon();

		// update the visual representation
		syncModel();
	}

	/***
	 Get a descriptor for the point at index parameter.

	 @param i index for the point being fetched.
	 @return the point at index i.
	 **/
	public Point2D getPoint(int i) {
		Point2D target = (Point2D) points.get(i);
		return target;
	}

	/***
	 Set the point at index i.
	 <P>Note: This *sets* the point, not assigns a new reference.


	 @param i index of point to alter.
	 @param p point data.
	 **/
	public void setPoint(int i, Point2D p) {
		Point2D target = (Point2D) points.get(i);
		target.setLocation(p);

		// Update the visual representation
		syncModel();
	}

	/***
	 Get the points that are in the polygon.

	 @return a List of Point2D objects.
	 **/
	public List getPoints() {
		return points;
	}

	/***
	 Set the points for the polygon.
	 <P>Note: This *sets* the point, not assigns a new reference.


	 @param pts point references to hook to the existing List of points.
	 **/
	public void setPoints(Point2D pts[]) {
		// The points are replaced with clones; txpoints, the handles and the model polygon are
		// brought in step with the new count.
		points.clear();
		for (int i = 0; i < pts.length; i++) {
			points.add(pts[i].clone());
		}
		syncPointLists();

		// Update the visual representation
		syncModel();
	}

	/***
	 Set the points for the polygon.

	 @param pts point references to hook to the existing List of points.
	 **/
	public void setPoints(List pts) {
		points.clear();
		for (int i = 0; i < pts.size(); i++) {
			points.add(((Point2D) pts.get(i)).clone());
		}
		syncPointLists();

		// Update the visual representation
		syncModel();
	}

	/***
	 Get the number of points in the polygon.

	 @return the number of points in the shape.
	 **/
	public final int getNumPoints() {
		return points.size();
	}

	private void syncPointLists() {
		while (txpoints.size() < points.size()) {
			txpoints.add(new Point2D.Double());
		}
		while (txpoints.size() > points.size()) {
			txpoints.remove(txpoints.size() - 1);
		}
		for (int i = getNumHandles(); i < points.size(); i++) {
			XpHandle handle = new XpHandle(this, i, InputEvent.BUTTON1_MASK);
			handle.setFilled(false);
			this.add(handle);
		}
		while (getNumHandles() > points.size()) {
			remove(get(getNumHandles() - 1));
		}
		generateModelPolygon();
	}

	/***
	 Regenerate the GeneralPath used for internal Point2D points storage in the model.
	 **/
	private final void generateModelPolygon() {
		polygon.reset();
		approxPts.clear();
		int nPts = points.size();

		if (nPts > 0) {
			Point2D p = (Point2D) points.get(0);

			Point2D prev = p;
			approxPts.add(p);

			float x = (float) p.getX();
			float y = (float) p.getY();

			polygon.moveTo(x, y);

			for (int i = 1; i < nPts; i++) {
				p = (Point2D) points.get(i);

				x = (float) p.getX();
				y = (float) p.getY();
				polygon.lineTo(x, y);

				// Squared distance: a threshold of 6 means points about 2.45 units or more from
				// the last kept point. With fewer than 100 points, every point is kept.
				double distance = p.distanceSq(prev);
				if (distance > 6 || nPts < 100) {
					approxPts.add(p);
					prev = p;
				}
			}
			// Closing needs at least three points; with two or fewer, a closed flag still leaves
			// an open line.
			if (closed && nPts > 2) {
				p = (Point2D) points.get(0);

				polygon.lineTo((float) p.getX(), (float) p.getY());
				polygon.closePath();
			}
		}
	}

	/***
	 Regenerate the GeneralPath used for display purposes.  This
	 is a transformed clone of the internal model coordinates, as
	 managed by the polygon GeneralPath member.
	 **/
	private final void generateDrawPolygon() {

		// The model path is rebuilt here along with the draw path, and the bounding box used by
		// containsROI is refreshed. The box is only current after a draw has happened.
		polygon.reset();
		drawPolygon.reset();
		int nPts = points.size();

		if (nPts > 0) {

			Point2D p = (Point2D) points.get(0);

			float x = (float) p.getX();
			float y = (float) p.getY();

			getDisplayPoint(p, tmpPoint1);
			float t_x = (float) tmpPoint1.getX();
			float t_y = (float) tmpPoint1.getY();

			polygon.moveTo(x, y);
			drawPolygon.moveTo(t_x, t_y);
			// The label anchor sits 4 display units right of and 2 above the first point; render
			// uses it to place the roi id.
			firstPtOffset.setLocation(t_x + 4, t_y - 2);

			minX = maxX = x;
			minY = maxY = y;

			for (int i = 1; i < nPts; i++) {
				p = (Point2D) points.get(i);

				x = (float) p.getX();
				y = (float) p.getY();

				getDisplayPoint(p, tmpPoint1);
				t_x = (float) tmpPoint1.getX();
				t_y = (float) tmpPoint1.getY();

				polygon.lineTo(x, y);
				drawPolygon.lineTo(t_x, t_y);

				if (x < minX) {
					minX = x;
				}

				if (x > maxX) {
					maxX = x;
				}

				if (y < minY) {
					minY = y;
				}

				if (y > maxY) {
					maxY = y;
				}
			}
			if (closed && nPts > 2) {
				p = (Point2D) points.get(0);

				polygon.lineTo((float) p.getX(), (float) p.getY());
				polygon.closePath();
				// drawPolygon gets no explicit lineTo back to the first point; closePath adds the
				// closing segment itself.
				drawPolygon.closePath();
			}
		}
	}

	public void anchorPressed(MouseEvent e, Object source) {

		XpHandle xph = (XpHandle) source;
		int i = xph.getAnchorPointIndex();
		Point2D p = (Point2D) points.get(i);

		accumPoint.setLocation(p);

		super.anchorPressed(e, source);
	}

	public void anchorDragged(MouseEvent e, CPoint drag, Object source) {

		XpHandle xph = (XpHandle) source;

		int i = xph.getAnchorPointIndex();
		Point2D p = (Point2D) points.get(i);
		// Drag deltas are summed into accumPoint, starting from the point's position at press
		// time, so a drag that runs past the clip region doesn't lose travel. The point follows
		// again once the total is back inside.
		accumPoint.setLocation(accumPoint.getX() + drag.x, accumPoint.getY() + drag.y);

		double x = accumPoint.getX();
		double y = accumPoint.getY();

		clipPoint(x, y, clipPt);
		// The point only moves when clipping leaves the position unchanged; a clipped position is
		// ignored rather than snapped to the edge.
		if (x == clipPt.getX() && y == clipPt.getY()) {
			p.setLocation(clipPt);
		}

		generateModelPolygon();

		// update Visual Representation
		syncModel();

		super.anchorDragged(e, drag, source);
	}

	/**
	 * Hit test against the thinned approxPts. With no entries it reports no hit. Coordinates are
	 * truncated to int before the sensitivity check.
	 */
	private final boolean isInBoundary(double xx, double yy) {

		// An ROI with no points is never hit.
		if (approxPts.isEmpty()) {
			return false;
		}
		Point2D first = (Point2D) approxPts.get(0);
		Point2D prev = first;

		Point2D p;
		int len = approxPts.size();
		for (int i = 1; i < len; i++) {
			p = (Point2D) approxPts.get(i);

			if (XpGeomUtils.containsCoord((int) xx, (int) yy,
					prev, p, LINE_SENSITIVITY)) {
				return true;
			}

			prev = p;
		}

		// special case closed line

		if (closed) {
			if (XpGeomUtils.containsCoord((int) xx, (int) yy,
					prev, first, LINE_SENSITIVITY)) {
				return true;
			}

		}
		return false;
	}

	/***
	 Method for determining whether the XpVisualComponent location
	 constitutes selection of this particular XpRoi.

	 @param vc the component querying.
	 @param x the x location.
	 @param y the y location.
	 @return true if the point is contained.
	 **/
	public boolean containsROI(XpVisualComponent vc, int x, int y) {

		// Special case containment of the extended hit area
		// located on the roi label, if appropriate
		if (isDragByRoiLabel()) {
			Rectangle2D bounds = getRoiLabelBounds();
			if (bounds != null) {
				if (bounds.contains(x, y)) {
					return true;
				}
			}
		}

		getImagePoint(x, y, containsTemp);

		double xx = containsTemp.getX();
		double yy = containsTemp.getY();

		boolean retval = false;

		// for poly, check lines segments... of course check the bounding box too.
		int numPts = getNumPoints();

		// Polygons with 32 or more points check the bounding box before the line segments.
		if (numPts < 32) {
			retval = isInBoundary(xx, yy);
		} else {
			// Check if in the bounding box first.
			if (xx > (minX - SCOOTCH) &&
					xx < (maxX + SCOOTCH) &&
					yy > (minY - SCOOTCH) &&
					yy < (maxY + SCOOTCH)) {

					// check if in boundary
					retval = isInBoundary(xx, yy);
			}
		}
		return retval;
	}


	// margin around the bounding box for hit testing

	private static final double SCOOTCH = 2.5;

	/***
	 Get a <code>ComponentCreator</code> that creates
	 an <code>XpPolygonRoi</code> with pending activity.

	 @return a new ComponentCreator for line creation
	 **/
	public static ComponentCreator getLineComponentCreator(
			int ccid) {
		ComponentCreator cc = null;

		if (ccid == 0) {

			cc = new PolygonComponentCreator(1);
		}

		return cc;
	}

	/***
	 Get a <code>ComponentCreator</code> that creates
	 an <code>XpPolygonRoi</code> with pending activity.

	 @return a new ComponentCreator for angle creation
	 **/
	public static ComponentCreator getAngleComponentCreator(
			int ccid) {
		ComponentCreator cc = null;

		if (ccid == 0) {

			cc = new PolygonComponentCreator(2);
		}

		return cc;
	}

	/***
	 Get a <code>ComponentCreator</code> that creates
	 an <code>XpPolygonRoi</code> with pending activity.

	 @return a new ComponentCreator
	 **/
	public static ComponentCreator getComponentCreator(
			int ccid) {
		ComponentCreator cc = null;

		if (ccid == 0) {
			cc = new PolygonComponentCreator();
		}

		return cc;
	}

	private static class PolygonComponentCreator extends XpRoiComponentCreator {
		private XpPolygonRoi pm = null;
		private int nSegments = -1;
		private int segments = 0;

		public PolygonComponentCreator(int nSegments) {
			super();
			this.nSegments = nSegments;
		}

		public PolygonComponentCreator() {
			super();
		}

		public RoiActor getRoiActor(double x, double y) {

			// Creation starts with a one-unit segment ending at the press position. Later drags
			// move its last point.
			Point2D pts[] = new Point2D[2];
			pts[0] = new Point2D.Double(x - 1, y);
			pts[1] = new Point2D.Double(x, y);

			pm = new XpPolygonRoi(pts);
			segments = 1;

			return pm;
		}

		public void mouseDragged(MouseEvent me) {
			XpVisualComponent jc =
					(XpVisualComponent) me.getSource();
			int modifiers = me.getModifiers();
			int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
			int mbutton2 = modifiers & InputEvent.BUTTON2_MASK;

			// move the last point

			int x = me.getX();
			int y = me.getY();

			if (mbutton1 != 0 && pm != null) {
				int nPts = pm.getNumPoints();
				Point2D p = pm.getPoint(nPts - 1);

				CPoint img_pt = getImgPt(jc, x, y);
				double xx = img_pt.x;
				double yy = img_pt.y;

				p.setLocation(xx, yy);

				pm.generateDrawPolygon();
				pm.syncModel();
				jc.repaint();
			}
		}

		public void mouseClicked(MouseEvent me) {

		}

		public void mousePressed(MouseEvent me) {
			XpVisualComponent vc =
					(XpVisualComponent) me.getSource();

			int modifiers = me.getModifiers();
			int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
			int mbutton2 = modifiers & InputEvent.BUTTON2_MASK;
			int x = me.getX();
			int y = me.getY();

			if (mbutton1 != 0) {

				// left button, create if necessary
				if (pm == null) {
					dropRoi(me);
				} else if (nSegments == -1 || segments < nSegments) {
					CPoint img_pt = getImgPt(vc, x, y);
					int xx = (int) img_pt.x;
					int yy = (int) img_pt.y;
					pm.addPoint(new Point2D.Double(xx, yy));
					segments++;
					pm.setSelected(true);
				}
				vc.repaint();
			}
		}

		public void mouseReleased(MouseEvent me) {
			XpVisualComponent jc =
					(XpVisualComponent) me.getSource();
			int modifiers = me.getModifiers();
			int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
			int mbutton2 = modifiers & InputEvent.BUTTON2_MASK;
			int x = me.getX();
			int y = me.getY();
			if (pm != null) {
				pm.generateDrawPolygon();
				jc.repaint();
				// The creator finishes on release when it was not a left-button release, or when a
				// segmented creator has reached its count. Perpetual creators reset so that the
				// next press starts a new ROI.
				if (mbutton1 == 0 || (mbutton1 != 0 && segments == nSegments)) {
					if (!isPerpetual()) {
						ComponentCapable cc = getComponentCapable(jc);
						shutdown(cc);

					} else {
						// For the perpetual case, do this
						pm = null;
						segments = 0;
					}
				}
			}
		}
	}

	private void translate(double tx, double ty) {

		int len = points.size();
		Point2D p;
		Point2D txp;
		boolean dotranslate = true;
		// First pass: every translated point is clipped into txpoints. A clip ROI that would leave
		// the region aborts the whole move, so the shape is never partly shifted.
		for (int i = 0; i < len; i++) {
			p = (Point2D) points.get(i);
			txp = (Point2D) txpoints.get(i);
			double x = p.getX() + tx;
			double y = p.getY() + ty;
			clipPoint(x, y, clipPt);
			double cx = clipPt.getX();
			double cy = clipPt.getY();
			if (!(x == cx && y == cy) && this.isClipRoi()) {
				dotranslate = false;
				break;
			}
			txp.setLocation(cx, cy);
		}
		if (dotranslate) {
			// Second pass commits the staged positions. Without clipping, points may be moved onto
			// their clipped locations.
			for (int i = 0; i < len; i++) {
				p = (Point2D) points.get(i);
				txp = (Point2D) txpoints.get(i);
				p.setLocation(txp);
			}
			generateDrawPolygon();
		}
	}

	public final void dragMouse(CPoint drag) {

		translate(drag.x, drag.y);
		syncModel();
	}

	protected void updateHandles() {
		int len = points.size();
		for (int i = 0; i < len; i++) {
			// Handle i is assumed to belong to point i; this relies on the handle list and points
			// staying the same length.
			XpHandle h = this.get(i);
			Point2D p = (Point2D) points.get(i);

			h.setLocation(p);
		}
	}

	/***
	 Check the close state.

	 @return true if the polygon is closed.
	 **/
	public final boolean isClosed() {
		return closed;
	}

	/***
	 Set the closed state.

	 @param closed true if the polygon should be closed.
	 **/
	public final void setClosed(boolean closed) {
		this.closed = closed;
		if (closed) {
			// Closing turns pixel statistics on, but opening again doesn't turn them off.
			setCalcPixelStats(true);
		}
	}

	/***
	 {@inheritDoc}
	 **/
	public GSPSGraphic gspsDescription() {

		int len = points.size();
		Point2D[] pts = new Point2D[len];
		for (int i = 0; i < len; i++) {
			Point2D p = (Point2D) points.get(i);
			pts[i] = new Point2D.Double(p.getX(), p.getY());

		}

		GSPSGraphic description = new XpRoiHandleContainer.GraphicDescriptor("POLYLINE", pts);
		return description;
	}

	/***
	 Tells the ROI whether to perform length computation tweaks.

	 @param idealMetric true if you want better precision for length calculation.
	 **/
	public void setIdealMetrics(boolean idealMetric) {
		idealMetrics = idealMetric;
	}

	/***
	 Channel for determing whether ideal metrics will be used.

	 @return true if ideal metrics will be used.
	 **/
	public boolean isIdealMetrics() {
		return idealMetrics;
	}

	public double getLength() {
		if (!idealMetrics) {
			return super.getLength();
		}

		XpImage img = getImage();
		double len = 0;
		int size = points.size();

		if (img != null) {

			double pdx = img.getPixelDimensionX();
			double pdy = img.getPixelDimensionY();
			// Each segment is scaled by the pixel spacing on its own axis before measuring, so
			// anisotropic pixels are handled. With no image, the length is 0.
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

		return len;
	}

	// ---------------------------------------------------------

	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();

		// Save number of points; then points themselves follow
		// Save points

		if (points != null && points.size() > 0) {
			// Layout: the point count followed by x,y pairs, then the approx count and its pairs,
			// then visibility, label and color. readObject must read them back in exactly this
			// order.
			s.writeInt(points.size());
			for (int i = 0; i < points.size(); i++) {
				s.writeDouble(((Point2D) points.get(i)).getX());
				s.writeDouble(((Point2D) points.get(i)).getY());
			}
		} else {
			s.writeInt(0);
		}

		// Save approx points too

		s.writeInt(approxPts.size());
		for (int i = 0; i < approxPts.size(); i++) {
			s.writeDouble(((Point2D) approxPts.get(i)).getX());
			// Approximate points are written and read back, but init rebuilds them from the points
			// anyway.
			s.writeDouble(((Point2D) approxPts.get(i)).getY());
		}

		// Save drawing properties held by the shape model.

		s.writeBoolean(isVisible());
		s.writeObject(getRoiLabel());
		s.writeObject(getColor());
	}

	private void readObject(ObjectInputStream s) throws IOException {

		try {
			// read serializable stuff the default way
			s.defaultReadObject();

			// read points by hand and produce polygon

			int size = s.readInt();

			// Init non-serializable members

			List ds_points = new ArrayList();
			List ds_txpoints = new ArrayList();
			List ds_approxPts = new ArrayList();

			// The point count written by writeObject sizes this array; the points are read as x,y
			// double pairs in the same order they were written.
			Point2D pts[] = new Point2D[size];
			for (int i = 0; i < size; i++) {
				double x = s.readDouble();
				double y = s.readDouble();
				pts[i] = new Point2D.Double(x, y);
			}

			// Read approx points too

			size = s.readInt();
			for (int i = 0; i < size; i++) {
				ds_approxPts.add(new Point2D.Double(s.readDouble(), s.readDouble()));
			}

			// The transient lists and scratch points are null after default deserialization, so
			// each is recreated here before init uses them.
			points = ds_points;
			txpoints = ds_txpoints;
			approxPts = ds_approxPts;
			drawPolygon = new GeneralPath();
			tmpPoint1 = new Point2D.Double();
			tmpPoint2 = new Point2D.Double();
			containsTemp = new Point2D.Double();
			clipPt = new Point2D.Double();
			accumPoint = new Point2D.Double();
			firstPtOffset = new Point2D.Double();

			RoiShapeModel rsm = new RoiShapeModel(new GeneralPath());

			boolean visibility = s.readBoolean();
			String roiLabel = (String) s.readObject();
			Color color = (Color) s.readObject();

			// Make a shapemodel with this data in it

			rsm.setVisible(visibility);
			rsm.setRoiLabel(roiLabel);
			rsm.setColor(color);

			// The shape model must be installed before init, because init takes the polygon from
			// getModelShape().
			setRoiShapeModel(rsm);

			// Init rest of the object

			init(pts, true, true);

		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw (IOException) new IOException(ex.toString()).initCause(ex);
		}
		catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

}
