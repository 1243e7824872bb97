package com.ge.med.terra.jami.roi.aw;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.roi.XpRectangularRoi;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * Rectangle region of interest with an extra centre handle that moves the whole shape instead of
 * resizing it.
 */
public class XpAwRectangle extends XpRectangularRoi.Rectangle {
	private int centerHandleId = -1;
	private XpHandle centerHandle = null;

	public XpAwRectangle(Rectangle2D r) {
		super(r);

		// Add the center handle
		centerHandleId = this.getNumHandles();
		centerHandle = new XpHandle(this, centerHandleId, MouseEvent.BUTTON1_MASK);
		this.add(centerHandle);
		double hx = r.getX() + 0.5 * r.getWidth();
		double hy = r.getY() + 0.5 * r.getHeight();
		centerHandle.setLocation(hx, hy);
	}

	/**
	 * We override the method so that when a handle is pressed all of the
	 * handles are made invisible.
	 */
	public void anchorPressed(MouseEvent e, Object jc) {
		// Hide all of the handles
		int noHandles = this.getNumHandles();
		// The full count includes the centre handle, so it is hidden together with the rest.
		for (int i = 0; i < noHandles; i++) {
			(get(i)).setVisible(false);
		}
		super.anchorPressed(e, jc);
		XpHandle xph = (XpHandle) jc;
		int handleIdx = xph.getAnchorPointIndex();
		// A press on the centre handle is also reported as a press on the body, so the following
		// drag moves the whole region.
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
		for (int i = 0; i < noHandles; i++) {
			(get(i)).setVisible(true);
		}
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
			// synced.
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
		// Any id other than 0 yields null.
		if (ccid == 0) {
			return new AwRectangleCreator();
		}
		return null;
	}

	/**
	 * A component creator provides a way for a class that implements the
	 * RoiActor interface to be created.
	 */
	private static class AwRectangleCreator extends RectComponentCreator {
		/**
		 * This method provides the inherrited class with the mouse pointer
		 * coordinates. It is up to the inherrited class to generate points to
		 * draw on the screen. Here we just provide a rectangle of a fixed size
		 * at the point where the mouse pointer was.
		 * 
		 * @param x
		 * @param y
		 * @return An RoiActor
		 */
		public RoiActor getRoiActor(double x, double y) {
			// Starting box is 5 by 3 with its lower-right corner at the pointer, and is then sized
			// by dragging handle 2.
			return new XpAwRectangle(new Rectangle2D.Double(x - 5, y - 3, 5, 3));
		}
	}

	/**
	 * Creator for rectangular shapes: the mouse gestures that create the shape are passed to
	 * handle 2, so the same drag that creates it also resizes it.
	 */
	public abstract static class RectComponentCreator extends
			XpRoiComponentCreator {
		private final int resizeIdx = 2;

		public void mouseDragged(MouseEvent me) {
			XpRectangularRoi rrm = (XpRectangularRoi) getCreatedRoiActor();
			XpHandle resize = rrm.getHandle(resizeIdx);
			resize.handleDragged(me);
		}

		public void mousePressed(MouseEvent me) {
			// The superclass must create the region first, because the handle is looked up on the
			// region it made.
			super.mousePressed(me);
			XpRectangularRoi rrm = (XpRectangularRoi) getCreatedRoiActor();
			XpHandle resize = rrm.getHandle(resizeIdx);
			resize.handlePressed(me);
		}

		public void mouseReleased(MouseEvent me) {
			XpRectangularRoi rrm = (XpRectangularRoi) getCreatedRoiActor();
			XpHandle resize = rrm.getHandle(resizeIdx);
			// The handle sees the release before the superclass finishes creation.
			resize.handleReleased(me);
			super.mouseReleased(me);
		}
	}
}
