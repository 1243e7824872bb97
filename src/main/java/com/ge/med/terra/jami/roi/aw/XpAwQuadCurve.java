package com.ge.med.terra.jami.roi.aw;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.roi.XpQuadCurveRoi;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.event.MouseEvent;
import java.awt.geom.QuadCurve2D;

/**
 * Quadratic curve region of interest whose handles are hidden while one is being dragged.
 */
public class XpAwQuadCurve extends XpQuadCurveRoi {
	public XpAwQuadCurve(QuadCurve2D cc2d) {
		super(cc2d);
	}

	/**
	 * We override the method so that when a handle is pressed all of the
	 * handles are made invisible.
	 */
	public void anchorPressed(MouseEvent e, Object jc) {
		int noHandles = this.getNumHandles();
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
		// Synchronises before the superclass release handling so it sees the final curve.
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
			return new XpAwQuadCurveCreator();
		}
		return null;
	}

	/**
	 * A component creator provides a way for a class that implements the
	 * RoiActor interface to be created.
	 */
	private static class XpAwQuadCurveCreator extends XpRoiComponentCreator {

		/**
		 * This method provides the inherrited class with the mouse pointer
		 * coordinates. It is up to the inherrited class to generate points to
		 * draw on the screen. Here we just provide a quad curve of a fixed
		 * size starting at the point where the mouse pointer was.
		 * 
		 * @param x
		 * @param y
		 * @return An RoiActor
		 */

		public RoiActor getRoiActor(double x, double y) {
			int w = 100;
			int h = 50;
			// Builds an XpAwQuadCurve, so the handle-hiding
			// overrides above apply to curves made here.
			XpStatisticsRoi m = new XpAwQuadCurve(new QuadCurve2D.Double(x, y,
					x + w / 4, y + h - 15, x + w - 2, y + h - 2));
			return m;
		}
	}
}
