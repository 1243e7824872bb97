package com.ge.med.terra.jami.roi.aw;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.roi.XpPolygonRoi;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Polygon region of interest whose handles are all hidden while one is being dragged.
 */
public class XpAwPolygon extends XpPolygonRoi {

	public XpAwPolygon(Point2D[] pts) {
		super(pts);
	}

	/**
	 * We override the method so that when a handle is pressed all of the
	 * handles are made invisible.
	 */
	public void anchorPressed(MouseEvent e, Object jc) {
		int noHandles = this.getNumHandles();
		// Unlike the ellipse and rectangle, every index is a shape handle here, so all of them are
		// hidden.
		for (int i = 0; i < noHandles; i++) {
			(get(i)).setVisible(false);
		}
		super.anchorPressed(e, jc);
	}

	/**
	 * We override the method so that when a handle is released all of the
	 * handles are made visible once more.
	 */
	public void anchorReleased(MouseEvent e, Object jc) {
		// Make all of the handles visible
		int noHandles = this.getNumHandles();
		for (int i = 0; i < noHandles; i++) {
			(get(i)).setVisible(true);
		}
		// Synchronises before the superclass handles the release, so it sees the updated vertices.
		this.sync();
		super.anchorReleased(e, jc);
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
		// Any id other than 0 yields null.
		if (ccid == 0) {
			return new AwPolygonComponentCreator();
		}
		return null;
	}

	/**
	 * A component creator provides a way for a class that implements the
	 * RoiActor interface to be created.
	 */
	private static class AwPolygonComponentCreator extends
			XpRoiComponentCreator {
		/**
		 * Holds the last polygon created; every call replaces it.
		 */
		private XpAwPolygon pm = null;

		public AwPolygonComponentCreator() {
			super();
		}

		/**
		 * This method provides the inherrited class with the mouse pointer
		 * coordinates. It is up to the inherrited class to generate points to
		 * draw on the screen. Here we just provide a two point polygon of a
		 * fixed size ending at the point where the mouse pointer was.
		 * 
		 * @param x
		 * @param y
		 * @return An RoiActor
		 */
		public RoiActor getRoiActor(double x, double y) {
			Point2D[] pts = new Point2D[2];
			// Starts as a horizontal segment 10 units long that ends at the pointer.
			pts[0] = new Point2D.Double(x - 10, y);
			pts[1] = new Point2D.Double(x, y);
			pm = new XpAwPolygon(pts);
			return pm;
		}
	}
}
