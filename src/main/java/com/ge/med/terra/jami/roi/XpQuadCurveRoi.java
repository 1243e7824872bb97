package com.ge.med.terra.jami.roi;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A Roi representing a QuadCurve. The QuadCurve uses 3 handles. The RoiShape is
 * a 2D QuadCurve. See the base class XpStatisticsRoi for more details on pixel
 * statistics & other related functions.
 */
public class XpQuadCurveRoi extends XpStatisticsRoi implements Cloneable, Serializable {
	/**
	 * The Handles For Selecting and Editing the Roi
	 */
	transient private XpHandle _handle1 = null, _handle2 = null, _handle3 = null;
	/**
	 * The QuadCurve For Drawing itself in screen coordinates. This is the image
	 * coordinate mapped version of the RoiShape.
	 */
	private transient QuadCurve2D drawShape = null;
	/**
	 * The QuadCurve From the Shape Model which is in Image Coordinates.
	 */
	private transient QuadCurve2D modelShape = null;
	/**
	 * A reusable point for operations
	 */
	private transient Point2D tmpPoint1 = new Point2D.Double();

	/**
	 * Create a Roi from the Shape
	 * 
	 * @param cc2d the QuadCurve2D
	 */
	public XpQuadCurveRoi(QuadCurve2D cc2d) {

		// The passed curve becomes the model shape itself, not a copy, so later edits to cc2d move
		// this roi.
		super(cc2d);

		// set shape ref
		modelShape = cc2d;
		// A separate copy for screen coordinates; updateDrawShape overwrites its points on every
		// getDrawShape call, so it must never share an instance with modelShape.
		drawShape = (QuadCurve2D) cc2d.clone();

		// Handle order matters: index 0 is the first end point, 1 the control point, 2 the second
		// end point, matching updateHandles and anchorDragged.
		createHandles();
	}

	/**
	 * Create the clone of this roi
	 * 
	 * @return an XpQuadCurveRoi
	 */
	@Override
	public Object clone() {

		QuadCurve2D qc = (QuadCurve2D) getModelShape();
		QuadCurve2D cloneqc = (QuadCurve2D) qc.clone();

		// Building the clone from a copied curve keeps the two rois from editing one shared
		// QuadCurve2D.
		XpQuadCurveRoi ccr = new XpQuadCurveRoi(cloneqc);

		// Runs after construction so the new handles exist before their locations are copied
		// across.
		this.copyObject(ccr);

		return ccr;
	}

	// ///////////////////////////////////////////////////////////
	// Render Operation
	// ///////////////////////////////////////////////////////////

	/**
	 * Render the XpQuadCurveRoi
	 */
	@Override
	public final void render(XpVisualComponent vc, Graphics2D g) {
		// render parent
		super.render(vc, g);

		// draw the roi id at the first handle
		drawRoiId(vc, g, _handle1);
	}

	// ////////////////////////////////////////////////////////////////////
	// Mouse interaction
	// ////////////////////////////////////////////////////////////////////

	/**
	 * Called when it looks like a drag operation should maybe be taking place.
	 * 
	 * @param drag a CPoint representing the drag amount.
	 */
	@Override
	protected final void dragMouse(CPoint drag) {

		QuadCurve2D cc2d = (QuadCurve2D) getModelShape();

		// getP1, getP2 and getCtrlPt return new points, so moving them has no effect until
		// setCurve writes them back.
		Point2D ep1 = cc2d.getP1();
		Point2D ep2 = cc2d.getP2();
		Point2D cp1 = cc2d.getCtrlPt();

		// move
		ep1.setLocation(ep1.getX() + drag.x, ep1.getY() + drag.y);
		// All three points move by the same amount, which translates the curve without changing
		// its form.
		ep2.setLocation(ep2.getX() + drag.x, ep2.getY() + drag.y);
		// The control point must move too; leaving it behind would bend the curve while dragging.
		cp1.setLocation(cp1.getX() + drag.x, cp1.getY() + drag.y);

		// update shape
		cc2d.setCurve(ep1, cp1, ep2);

		// sync
		syncModel();
	}

	/**
	 * sync the handles with the model shape.
	 */
	@Override
	protected void updateHandles() {

		// handles must represent the model shape
		QuadCurve2D cc2d = (QuadCurve2D) getModelShape();

		Point2D ep1 = cc2d.getP1();
		Point2D ep2 = cc2d.getP2();
		Point2D cp1 = cc2d.getCtrlPt();

		// Handle locations follow the index order set in createHandles: end point, control point,
		// end point.
		_handle1.setLocation(ep1.getX(), ep1.getY());
		_handle2.setLocation(cp1.getX(), cp1.getY());
		_handle3.setLocation(ep2.getX(), ep2.getY());
	}

	/**
	 * Create the anchor points or handles for dragging the XpQuadCurveRoi
	 */
	public void createHandles() {
		// handle 1 - first end point
		_handle1 = new XpHandle(this, 0, MouseEvent.BUTTON1_MASK);
		// The add order fixes handle indices, which copyObject relies on when pairing handles by
		// position.
		add(_handle1);

		// handle 2 - control point
		_handle2 = new XpHandle(this, 1, MouseEvent.BUTTON1_MASK);
		add(_handle2);

		// handle 3 - second end point
		_handle3 = new XpHandle(this, 2, MouseEvent.BUTTON1_MASK);
		add(_handle3);

		// All three handles are drawn unfilled.
		_handle1.setFilled(false);
		_handle2.setFilled(false);
		_handle3.setFilled(false);

	}

	/**
	 * Drag one of the handles. The handle will have already absorbed the
	 * relative roi movement. It falls to us to change the underlying roi to
	 * match.
	 * <p>
	 * The source is compared directly with the handles to find the one that
	 * was used.
	 */
	@Override
	public void anchorDragged(MouseEvent e, CPoint drag, Object source) {
		// get the handle
		XpHandle xph = (XpHandle) source;
		// The points are fresh copies; each branch writes them back through setCurve before
		// syncing.
		QuadCurve2D cc2d = (QuadCurve2D) getModelShape();

		Point2D ep1 = cc2d.getP1();
		Point2D ep2 = cc2d.getP2();
		Point2D cp1 = cc2d.getCtrlPt();

		// Handles are matched by identity; a source that is none of the three changes nothing here
		// but is still passed to the superclass.
		if (xph == _handle1) {
			ep1.setLocation(ep1.getX() + drag.x, ep1.getY() + drag.y);
			cc2d.setCurve(ep1, cp1, ep2);
			syncModel();
		} else if (xph == _handle2) {
			cp1.setLocation(cp1.getX() + drag.x, cp1.getY() + drag.y);
			cc2d.setCurve(ep1, cp1, ep2);
			syncModel();
		} else if (xph == _handle3) {
			ep2.setLocation(ep2.getX() + drag.x, ep2.getY() + drag.y);
			cc2d.setCurve(ep1, cp1, ep2);
			syncModel();
		}

		// Called for every handle, after the model has been updated.
		super.anchorDragged(e, drag, source);

	}

	// ////////////////////////////////////////////////////////////////////
	// XpRoiActor creation & qualification
	// ////////////////////////////////////////////////////////////////////

	public static ComponentCreator getComponentCreator(int ccid) {
		// Only creator id 0 is known; any other id gives null.
		if (ccid == 0) {
			return new QuadCurveCreator();
		} else
			return null;
	}

	/**
	 * A Programatically constructed roi creator. Has access to the outer class
	 * so it can create instances of the outer class.
	 */
	private static class QuadCurveCreator extends XpRoiComponentCreator {
		@Override
		public RoiActor getRoiActor(double x, double y) {
			// The default curve fits in a 100 by 50 box from (x, y). For x = y = 0: P1 (0,0),
			// control (25,35), P2 (98,48).
			int w = 100, h = 50;
			XpStatisticsRoi m = new XpQuadCurveRoi(new QuadCurve2D.Double(x, y,
					x + (w / 4), y + h - 15, x + w - 2, y + h - 2));
			return m;
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// XpRoiActor interface - draw shape & other visualization
	// ////////////////////////////////////////////////////////////////////

	/**
	 * Get the 'screen' drawing shape. Should be identical to the RoiShape if
	 * the display is at default calibration. Otherwise may be transformed into
	 * 'screen' coordinates from image coordinates. The XpHandle point locations
	 * are in this coordinate system.
	 * 
	 * @return a QuadCurve2D
	 */
	@Override
	public final Shape getDrawShape() {
		// Refreshed on every call so the drawn curve follows model edits and calibration changes.
		updateDrawShape();
		return drawShape;
	}

	private void updateDrawShape() {

		// update the draw shape points in screen coordinates

		QuadCurve2D cc2d = (QuadCurve2D) getModelShape();
		// Writes go straight into the drawShape field; no new curve is allocated.
		QuadCurve2D drs = drawShape; // just a ref

		Point2D ep1 = cc2d.getP1();
		Point2D ep2 = cc2d.getP2();
		Point2D cp1 = cc2d.getCtrlPt();

		// move to drawshape coordinates.
		getDisplayPoint(ep1, tmpPoint1);
		// tmpPoint1 is reused for all three points, so each result is read out before the next
		// getDisplayPoint call.
		double tx1 = tmpPoint1.getX();
		double ty1 = tmpPoint1.getY();

		getDisplayPoint(ep2, tmpPoint1);
		double tx2 = tmpPoint1.getX();
		double ty2 = tmpPoint1.getY();

		getDisplayPoint(cp1, tmpPoint1);
		double tcx1 = tmpPoint1.getX();
		double tcy1 = tmpPoint1.getY();

		// update the drawShape coordinates.
		drs.setCurve(tx1, ty1, tcx1, tcy1, tx2, ty2);

	}

	// ///////////////////////////////////////////////////////////
	// IO operation - Serialization
	// ///////////////////////////////////////////////////////////

	private void writeObject(ObjectOutputStream s) throws IOException {
		// IOExceptions are caught and rethrown, so a failed write reaches the caller.
		try {
			// write default version
			s.defaultWriteObject();

			// add fields - using complete repetitive code
			s.writeDouble(this.modelShape.getX1());
			// Six doubles, in the order P1, control, P2; readObject reads them back in that order.
			s.writeDouble(this.modelShape.getY1());
			s.writeDouble(this.modelShape.getCtrlX());
			s.writeDouble(this.modelShape.getCtrlY());
			s.writeDouble(this.modelShape.getX2());
			s.writeDouble(this.modelShape.getY2());

			// Visibility, label and colour follow the points; the read side expects exactly this
			// order.
			s.writeBoolean(this.isVisible());
			s.writeObject(getRoiLabel());
			s.writeObject(getColor());
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Every field here is transient, so the shape, handles and scratch point are rebuilt by hand
	 * after reading.
	 */
	private void readObject(ObjectInputStream s) throws IOException {
		try {

			// read default version
			s.defaultReadObject();

			// create shape from stored shape points
			this.modelShape = new QuadCurve2D.Double(s.readDouble(), s
					.readDouble(), s.readDouble(), s.readDouble(),
					s.readDouble(), s.readDouble());

			// create rsm
			RoiShapeModel rsm = new RoiShapeModel(this.modelShape);
			// read additional info
			boolean visibility = s.readBoolean();
			// Read in the same order they were written: visibility, label, colour.
			String roiLabel = (String) s.readObject();
			Color color = (Color) s.readObject();

			rsm.setVisible(visibility);
			rsm.setRoiLabel(roiLabel);
			rsm.setColor(color);

			// set model on object
			this.setRoiShapeModel(rsm);
			// drawShape gets its own copy, as in the constructor.
			this.drawShape = (QuadCurve2D) this.modelShape.clone();
			// Field initializers do not run for transient fields on deserialization, so the
			// scratch point is recreated here.
			this.tmpPoint1 = new Point2D.Double();

			// create handles
			this.createHandles();

		} catch (ClassNotFoundException ex) {
			// Read errors are rethrown as IOException so a partly initialised object is not
			// returned.
			ex.printStackTrace();
			throw new IOException(ex.getMessage(), ex);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
}
