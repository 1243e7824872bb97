package com.ge.med.terra.jami.marker;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.capable.SliceSourceCapable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Draws the line where the active slice crosses the image, and lets a drag on that line switch to
 * the slice nearest the mouse.
 */
public class XpSliceMarker extends XpSliceControlledMarker {

	// holds c/ref of all slice info
	private SliceControlledCapable scc = null;
	private SliceSourceCapable ssc = null;

	/**
	 * Scratch points reused on every paint so that mapping the endpoints to device space allocates
	 * nothing.
	 */
	private CPoint imgPt = new CPoint(CPoint.IMAGE);
	private CPoint dispPt = new CPoint(CPoint.DISPLAY);
	
	private Point2D p1 = new Point2D.Double(),
									p2 = new Point2D.Double();
	private Point dp1 = new Point(),
								dp2 = new Point();

	/**
	 * Endpoint storage used only when the source is not slice-controlled; both entries are
	 * allocated once, in the constructor.
	 */
	private Point2D[] pts = new Point2D[2];
/**
 * Constructs a slice marker. The (x,y) arguments are not used.
 */
	public XpSliceMarker(double x, double y) {
		pts[0] = new Point2D.Double();
		pts[1] = new Point2D.Double();
		setForeground(Color.red);
	}
/**
 * Sets medical image
 *
 * @param img a medical image
 */
	@Override
	public void setImage(XpImage img) {
		super.setImage(img);

		// The intersection is recomputed here because the endpoints are computed for the current
		// image.
		computeIntersection();
	}
/**
 * Updates the cached device coordinates of slices
 */
	public void updateDisplayCoordinates() {
		// Without a transform the device endpoints keep their previous values.
		CTransform ctc = getTransform(CPoint.IMAGE, CPoint.DISPLAY);
		if (ctc != null) {
			imgPt.setPoint(p1.getX(), p1.getY(), 0.0, CPoint.IMAGE);
			ctc.transform(imgPt, dispPt);
			dp1.setLocation(dispPt.x, dispPt.y);

			imgPt.setPoint(p2.getX(), p2.getY(), 0.0, CPoint.IMAGE);
			ctc.transform(imgPt, dispPt);
			dp2.setLocation(dispPt.x, dispPt.y);
		}
	}
/**
 * Is this a hit on the slice?
 *
 * @param x x coordinate (device)
 * @param y y coordinate (device)
 * @return did the point intersect?
 */
	@Override
	public boolean contains(int x, int y) {
		// Equal endpoints mean there is no visible segment. Both start at (0,0) until a transform
		// has been applied, so nothing can be hit before then.
		if (dp1.x != dp2.x || dp1.y != dp2.y) {
			// The cursor hits if the segment crosses the diagonal of a 12-pixel square around it.
			// A click at (100,100) tests against (94,94)-(106,106).
			int x1 = x - 6,
							x2 = x + 6,
							y1 = y - 6,
							y2 = y + 6;
			if (intersects(x1, y1, x2, y2, dp1.x, dp1.y, dp2.x, dp2.y)) {
				return true;
			}
		}
		return false;
	}
/**
 * Mouse dragged while hit on slice. Moves the active slice to the one
 * nearest to the mouse position.
 *
 * @param me the mouse event
 */
	@Override
	public void mouseDragged(MouseEvent me) {
		if (scc != null) {
			boolean processDrag = true;
			Point p = me.getPoint();

			if (processDrag) {
				int csliceIdx = scc.getActiveSliceIndex();
				// -1 means no nearest slice was found, so the active slice stays unchanged.
				int idx = getNearestSliceIndex(scc, p);
				if (idx != -1 && idx != csliceIdx) {
					scc.setActiveSliceIndex(idx);
				}
				repaint();
			}
		}

	}
/**
 * Paints the slice
 *
 * @param graphics the graphics
 */
	@Override
	public void paintComponent(Graphics graphics) {

		Graphics2D g = (Graphics2D) (graphics);

		// The caller's stroke is saved here and restored at the end, so the marker stroke does not
		// leak into later painting.
		Stroke st = g.getStroke();

		// Mapped on every paint so that the line follows the current image-to-device transform.
		updateDisplayCoordinates();
		Stroke str = getMarkerStroke();
		g.setStroke(str);
		Color c = getForeground();
		g.setColor(c);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
		if (dp1.x != dp2.x || dp1.y != dp2.y) {
			g.drawLine((int) dp1.getX(), (int) dp1.getY(),
							(int) dp2.getX(), (int) dp2.getY());
		}
		g.setStroke(st);
	}
/**
 * Precomputes the intersection for the plane in image space
 */
	private void computeIntersection() {
		Point2D[] intPts = null;
		if (scc != null) { // multi-slice control marker
			int sliceIdx = scc.getActiveSliceIndex();
			intPts = getImageIntersectionPoints(scc, sliceIdx);
		} else {
			getImageIntersectionPoints(ssc, pts);
			intPts = pts;
		}

		if (intPts == null) {
			return;
		}
		p1.setLocation(intPts[0]);
		p2.setLocation(intPts[1]);
	}

	public void setSliceSourceCapable(SliceSourceCapable ssc) {
		// Deregister from the previous source so it stops sending slice events to this marker.
		if (this.ssc != null) {
			this.ssc.removeSliceListener(this);
		}
		this.ssc = ssc;
		// Cleared first so that a plain source set after a slice-controlled one leaves no stale
		// control reference.
		scc = null;
		if (ssc instanceof SliceControlledCapable) {
			scc = (SliceControlledCapable) ssc;
			resetSliceControlledCapable(scc);
		}
		ssc.addSliceListener(this);
		computeIntersection();
	}

	@Override
	public void setActiveSlice(Object source, XpSlice slice) {
		computeIntersection();
		repaint();
	}

	/**
	 * Parametric test of segment (x1,y1)-(x2,y2) against segment (x3,y3)-(x4,y4).
	 */
	protected static boolean intersects(int x1, int y1, int x2, int y2,
					int x3, int y3, int x4, int y4) {
		int x43 = x4 - x3,
						y13 = y1 - y3,
						y43 = y4 - y3,
						x13 = x1 - x3,
						x21 = x2 - x1,
						y21 = y2 - y1,
						denom = y43 * x21 - x43 * y21,
						n1 = x43 * y13 - y43 * x13,
						n2 = x21 * y13 - y21 * x13;
		double ua, ub;

		// If the lines are the same, then return an intersection...
		if (denom == 0) {
			if (n1 == 0 || n2 == 0) {
				return true;
			}
		}
		// If the lines are parallel, there is no intersection
		if (denom == 0) {
			return false;
		}

		// ua and ub are fractions along each segment. For example, ua = 0.5 places the crossing at
		// the midpoint of the first segment.
		ua = (double) n1 / (double) denom;
		ub = (double) n2 / (double) denom;

		// The segments intersect when both parameters lie in [0,1]
		if (ua >= 0.0 && ua <= 1.0 && ub >= 0.0 && ub <= 1.0) {
			return true;
		}
		return false;
	}
}
