package com.ge.med.terra.jami.roi.aw;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.roi.XpRectangularRoi;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;

/**
 * Ellipse region of interest with an extra handle at its centre; dragging that handle moves the
 * whole shape instead of resizing it.
 */
public class XpAwEllipse extends XpRectangularRoi.Ellipse {
	private int centerHandleId = -1;
	private XpHandle centerHandle = null;

	private static final double EPSILON = 0.0001;

	public XpAwEllipse(Ellipse2D e) {
		super(e);

		// Add the center handle
		centerHandleId = this.getNumHandles();
		centerHandle = new XpHandle(this, centerHandleId, MouseEvent.BUTTON1_MASK);
		XpHandle.setHandleColor(Color.CYAN);
		this.add(centerHandle);
		double hx = e.getX() + 0.5 * e.getWidth();
		double hy = e.getY() + 0.5 * e.getHeight();
		centerHandle.setLocation(hx, hy);
	}

	/**
	 * We override the method so that when a handle is pressed all of the
	 * handles are made invisible.
	 */
	public void anchorPressed(MouseEvent e, Object jc) {
		// Hide all of the handles
		int noHandles = this.getNumHandles();
		// The bound stops one short because the last index belongs to the centre handle, which is
		// hidden separately below.
		for (int i = 0; i < noHandles - 1; i++) {
			(getHandle(i)).setVisible(false);
		}
		centerHandle.setVisible(false);
		super.anchorPressed(e, jc);
		XpHandle xph = (XpHandle) jc;
		int handleIdx = xph.getAnchorPointIndex();
		// A press on the centre handle is also reported as a press on the body, so the following
		// drag can move the whole region.
		if (handleIdx == centerHandleId) {
			super.roiPressed(e);
		}
	}

	/**
	 * We override the method so that when a handle is released all of the
	 * handles are made visible once more.
	 */
	public void anchorReleased(MouseEvent e, Object jc) {
		// Make all of the handles visible
		int noHandles = this.getNumHandles();
		// Skips the last index, the centre handle, which is shown again on its own below.
		for (int i = 0; i < noHandles - 1; i++) {
			(getHandle(i)).setVisible(true);
		}
		centerHandle.setVisible(true);
		// Synchronises before the superclass handles the release, so it sees the updated shape.
		this.sync();
		super.anchorReleased(e, jc);
	}

	/**
	 * We override so that when the center handle is dragged we move the
	 * whole roi.
	 */
	public void anchorDragged(MouseEvent e, CPoint drag, Object jc) {
		XpHandle xph = (XpHandle) jc;
		int handleIdx = xph.getAnchorPointIndex();
		if (handleIdx == centerHandleId) {
			super.roiDragged(e);
			// After the move, the centre handle is placed at the middle of the model bounds, then
			// synced so the model and handle agree.
			RectangularShape r = (RectangularShape) getModelShape();
			double hx = r.getX() + 0.5 * r.getWidth();
			double hy = r.getY() + 0.5 * r.getHeight();
			centerHandle.setLocation(hx, hy);
			syncModel();
		} else {
			super.anchorDragged(e, drag, jc);
		}
	}

	/**
	 * We override so that the center handle is moved as well
	 */
	public void roiDragged(MouseEvent e) {
		super.roiDragged(e);
		RectangularShape r = (RectangularShape) getModelShape();
		double hx = r.getX() + 0.5 * r.getWidth();
		double hy = r.getY() + 0.5 * r.getHeight();
		centerHandle.setLocation(hx, hy);
		syncModel();
	}

	/**
	 * A component creator is needed for each roi type that is added to the
	 * application.
	 * 
	 * @param ccid
	 *            the component creator id; only 0 is supported
	 * @return A component creator that can be used to create the Roi, or null
	 *         for any other id.
	 */
	public static ComponentCreator getComponentCreator(int ccid) {
		// Any id other than 0 yields null, so callers must check the result.
		if (ccid == 0) {
			return new AwEllipseCreator();
		}
		return null;
	}

	/**
	 * A component creator provides a way for a class that implements the
	 * RoiActor interface to be created.
	 */
	private static class AwEllipseCreator extends
			XpAwRectangle.RectComponentCreator {
		/**
		 * This method provides the inherrited class with the mouse pointer
		 * coordinates. It is up to the inherrited class to generate points to
		 * draw on the screen. Here we just provide an ellipse of a fixed size
		 * at the point where the mouse pointer was.
		 * 
		 * @param x
		 * @param y
		 * @return An RoiActor
		 */
		public RoiActor getRoiActor(double x, double y) {
			// Starting box is 5 wide and 3 high with its lower-right corner at the pointer; the
			// creator's drag then resizes it through handle 2.
			return new XpAwEllipse(new Ellipse2D.Double(x - 5, y - 3, 5, 3));
		}
	}

	private static List<Point2D> dupPointList(List<Point2D> data) {
		List<Point2D> dupdata = new ArrayList<Point2D>();
		for (int i = 0; i < data.size(); i++) {
			Point2D p = data.get(i);
			Point2D np = new Point2D.Double();
			np.setLocation(p);
			dupdata.add(np);
		}
		return dupdata;
	}

	// public methods
	public static final XpAwEllipse createRoiActor(List<Point2D> gdata,
			boolean filled, byte csystem) {
		// Make a copy of the data so that it is not harmed
		List<Point2D> rgdata = dupPointList(gdata);
		// The bounds start at the extreme doubles so the first point always replaces them.
		double ulX = Double.MAX_VALUE;
		double ulY = Double.MAX_VALUE;
		double brX = -Double.MAX_VALUE;
		double brY = -Double.MAX_VALUE;
		// Needs at least four points; fewer throws IndexOutOfBoundsException. Only the first four
		// set the centre and angle.
		Point2D p1 = rgdata.get(0);
		Point2D p2 = rgdata.get(1);
		Point2D p3 = rgdata.get(2);
		Point2D p4 = rgdata.get(3);
		double cx = ((p1.getX() + p2.getX() + p3.getX() + p4.getX()) / 4);
		double cy = ((p1.getY() + p2.getY() + p3.getY() + p4.getY()) / 4);
		// The Y difference is reversed, so the slope follows a y-down screen, e.g. p1 (0,0), p2
		// (10,-10) gives an angle of atan(1) = 0.785 rad.
		double num = p1.getY() - p2.getY();
		double denom = p2.getX() - p1.getX();
		// Returns null when p1 and p2 coincide within EPSILON, since they then give no direction.
		if (!(Math.abs(denom) > EPSILON) && !(Math.abs(num) > EPSILON)) {
			return null;
		}
		double angle = 0;
		// A near-vertical p1 to p2 edge keeps the angle at 0 rather than dividing by a value near
		// zero.
		if (Math.abs(denom) > EPSILON) {
			angle = Math.atan((num) / (denom));
		}
		XpGeomUtils gu = new XpGeomUtils();
		// The copies are rotated about the centroid into place, so the bounds below are those of
		// the upright shape; the caller's points stay unchanged.
		gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx, cy, p1);
		gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx, cy, p2);
		gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx, cy, p3);
		gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx, cy, p4);
		for (int i = 0; i < rgdata.size(); i++) {
			Point2D p = rgdata.get(i);
			double x = p.getX();
			double y = p.getY();

			if (x < ulX)
				ulX = x;
			if (x > brX)
				brX = x;
			if (y < ulY)
				ulY = y;
			if (y > brY)
				brY = y;
		}
		double w = Math.abs(ulX - brX);
		double h = Math.abs(ulY - brY);
		// The ellipse is built upright from those bounds, and setAngle restores the tilt.
		Ellipse2D e = new Ellipse2D.Double(ulX, ulY, w, h);
		XpAwEllipse rr = new XpAwEllipse(e);
		rr.setAngle(angle);
		return rr;
	}

}
