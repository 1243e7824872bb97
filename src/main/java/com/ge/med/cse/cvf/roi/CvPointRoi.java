/*
 * Models a single-point region of interest on an image: it keeps one image-space point, draws a
 * marker and label at its display position, and reports the point's patient RAS position and
 * rescaled pixel value. A static block reads the handle factory, colors and label settings once
 * and pushes the colors into the shared app context. setImage caches the rescale values and slice
 * size, so it must run before dragging, because translate rejects moves outside that size. Both
 * render and createRoiStatLabel call updateStats, which recomputes the RAS point and samples the
 * pixel through getValue. A nested creator builds ROIs from left-button presses and shuts down on
 * any other button.
 */
package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DefaultHandleFactory;
import com.ge.med.cse.cvf.util.HandleFactory;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

public class CvPointRoi extends XpStatisticsRoi {
	private static ResourceBundle res = CvUtils.getResourceBundle();
	/**
	 * Extra display pixels of tolerance added to the handle half-size when hit-testing in
	 * containsROI.
	 */
	private static final int HOT_SPOT = 5;
	private static Color SELECTED_COLOR = null;
	private static Color UNSELECTED_COLOR = null;
	private static Color HANDLE_COLOR = null;
	private static Color ROILABEL_COLOR = null;
	private static int ROILABEL_X = 0;
	private static int ROILABEL_Y = 0;
	private static Boolean DRAG_BY_ROILABEL = false;
	private static String hsf = null;

	static {
		// Must run first, because the three colors stay null until the properties have been read.
		setPointRoiProperties();
		XpHandle.setHandleColor(HANDLE_COLOR);
		XpAppContext.setSelectedColor(SELECTED_COLOR);
		XpAppContext.setUnSelectedColor(UNSELECTED_COLOR);
		XpAppContext.setShadowed(true);
	}

	/**
	 * Reused by containsROI so that hit-testing does not allocate a point on each call.
	 */
	private transient Point2D containsTemp = new Point2D.Double();
	private transient Shape pointshape = null;
	/**
	 * Handle width taken from the factory in init and used both as the hit-test radius and as the
	 * label offset.
	 */
	private transient int bounds = 0;

	/**
	 * Identity rescale (slope 1, intercept 0) applies until setImage copies the image's values.
	 */
	private double rescaleSlope = 1.0;
	private double rescaleIntercept = 0.0;
	/**
	 * Zero until setImage runs, so translate rejects every move before then, because any x is
	 * either below 0 or at least 0.
	 */
	private int width = 0;
	private int height = 0;

	public CvPointRoi(double x, double y) {
		super(new Rectangle2D.Double(x, y, 0, 0));
		init(new Point2D.Double(x, y));
	}

	public CvPointRoi(double x, double y, double w, double h) {
		super(new Rectangle2D.Double(x, y, w, h));
		init(new Point2D.Double(x, y));
	}

	public CvPointRoi(double x, double y, double w, double h, Shape s) {
		super(new Rectangle2D.Double(x, y, w, h));
		pointshape = s;
		init(new Point2D.Double(x, y));
	}

	public CvPointRoi(double x, double y, Shape s) {
		super(new Rectangle2D.Double(x, y, 0, 0));
		pointshape = s;
		init(new Point2D.Double(x, y));
	}

	public CvPointRoi(Point2D pt) {
		this(pt.getX(), pt.getY());
	}

	public CvPointRoi(Point2D pt, Shape s) {
		this(pt.getX(), pt.getY(), s);
	}

	public void setPoint(Point2D pt) {
		// A null point is ignored. Unlike dragMouse, the new point is not clipped to the image
		// size.
		if (pt != null) {
			point_.setLocation(pt);
			RectangularShape modelShape = (RectangularShape) getModelShape();
			// Moves the model shape to the point while keeping its width and height, so both stay
			// in step before syncModel.
			modelShape.setFrame(point_.getX(), point_.getY(), modelShape.getWidth(), modelShape.getHeight());
			syncModel();
		}
	}

	private void init(Point2D pt) {
		// The configured factory is tried only when a point is given and a factory name was read;
		// if creation returns null, the default factory is used.
		HandleFactory f = new DefaultHandleFactory();

		if (pt != null) {
			point_.setLocation(pt);

			if (hsf != null) {
				f = CvUtils.createHandleFactory(hsf);
				if (f == null) {
					f = new DefaultHandleFactory();
				}
			}
		}

		// Only filled when still zero, so a value already set is not overwritten.
		if (bounds == 0) {
			bounds = (int) f.getHandleBounds().getWidth();
		}

		// A shape passed to a constructor is kept; otherwise the factory's point-marker shape is
		// used.
		if (pointshape == null) {
			pointshape = f.getPointHandleShape(HandleFactory.HandleStyle.POINTMARKER);
		}

		setDragByRoiLabel(DRAG_BY_ROILABEL);
	}

	/**
	 * Reads the handle factory, colors and ROI label settings from the properties.
	 */
	private static void setPointRoiProperties() {
		String val;
		hsf = CvPropertiesManager.getProperty("cvf.Handle.Factory");
		HandleFactory f = null;

		if (hsf != null) {
			f = CvUtils.createHandleFactory(hsf);
			if (f == null) {
				f = new DefaultHandleFactory();
			}
		} else {
			f = new DefaultHandleFactory();
		}
		HANDLE_COLOR = f.getHandleColor();
		SELECTED_COLOR = f.getHandleSelectedColor();
		UNSELECTED_COLOR = f.getHandleUnSelectedColor();

		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.Color");
		// Without a configured label color, labels use the handle color.
		if (val != null) {
			ROILABEL_COLOR = CvUtils.getColor(val);
		} else
			ROILABEL_COLOR = HANDLE_COLOR;
		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.x");
		if (val != null)
			ROILABEL_X = Integer.parseInt(val);
		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.y");
		if (val != null)
			ROILABEL_Y = Integer.parseInt(val);
		val = CvPropertiesManager.getProperty("cvf.roi.dragByRoiLabel", "false");
		if (val != null)
			DRAG_BY_ROILABEL = Boolean.valueOf(val);
	}

	public Object clone() {

		Rectangle2D rs = (Rectangle2D) getModelShape();
		double x = rs.getX();
		double y = rs.getY();
		Point2D pt = new Point2D.Double(x, y);
		// The copy is built from the model shape's origin, so it gets the factory marker shape
		// rather than any custom shape given to this ROI.
		XpStatisticsRoi pointRoi = new CvPointRoi(pt);
		copyObject(pointRoi);
		return pointRoi;
	}

	protected void copyObject(Object o) {
		CvPointRoi aPtroi = (CvPointRoi) o;
		super.copyObject(o);
		// The drag-by-label flag is copied separately, after the base state.
		aPtroi.setDragByRoiLabel(isDragByRoiLabel());
	}

	public Shape getDrawShape() {
		return pointshape;
	}

	protected Point2D point_ = new Point2D.Double();
	private CPoint ras_pt = new CPoint(CPoint.RAS);
	private double value = 0.0;


	/**
	 * Refreshes the cached RAS point and pixel value. Without an image, the previous values are
	 * kept.
	 */
	private void updateStats() {
		if (getImage() != null) {
			CTransform imageToRas = getImage().getSlice().getImageToRasTransform();
			imageToRas.transform(new CPoint(point_, CPoint.IMAGE), ras_pt);
			value = getValue(point_.getX(), point_.getY());
		}
	}

	public final void render(XpVisualComponent vc, Graphics2D g) {
		Point2D tmpPoint1 = new Point2D.Double();
		getDisplayPoint(point_, tmpPoint1);
		double t_x = tmpPoint1.getX();
		double t_y = tmpPoint1.getY();

		updateStats();

		// Draw the point marker
		g.translate(t_x, t_y);
		super.render(vc, g);
		g.translate(-t_x, -t_y);

		Color saveColor = g.getColor();

		// A one-pixel black shadow is drawn offset by (1,1) before the colored pixel, so the point
		// stays visible on light backgrounds.
		if (isGrayScaleMode() || XpAppContext.isShadowed()) {
			g.setColor(Color.black);
			g.translate(1, 1);
			g.drawLine((int) t_x, (int) t_y, (int) t_x, (int) t_y);
			g.translate(-1, -1);
		}
		if (isGrayScaleMode())
			g.setColor(Color.WHITE);
		else
			g.setColor(isSelected() ? XpAppContext.getSelectedColor() : XpAppContext.getUnSelectedColor());
		g.drawLine((int) t_x, (int) t_y, (int) t_x, (int) t_y);

		// Return the color to its previous state
		g.setColor(saveColor);
		
		// Draw the ROI label
		drawRoiId (g, t_x-bounds - 10, t_y-3);
	}

	/*
	 * Draws the ROI id in the ROI label color, or white in gray scale mode.
	 */
	protected void drawRoiId(Graphics2D g, double x, double y) {
		Color c = g.getColor();
		if (isGrayScaleMode())
			g.setColor(Color.WHITE);
		else
			g.setColor(ROILABEL_COLOR);
		super.drawRoiId(g, x, y, isGrayScaleMode());
		g.setColor(c);
	}

	public final void dragMouse(CPoint dragV) {
		translate(dragV.x, dragV.y);
		RectangularShape modelShape = (RectangularShape) getModelShape();
		// Keeps the model shape's origin on the point after the move; if translate rejected the
		// move, the frame is set to the unchanged point.
		modelShape.setFrame(point_.getX(), point_.getY(), modelShape.getWidth(), modelShape.getHeight());
		syncModel();
	}

	private void translate(double tx, double ty) {
		// Reject any translate operation that would put us off the image
		Point2D ap = (Point2D) point_.clone();
		ap.setLocation(ap.getX() + tx, ap.getY() + ty);
		double x = ap.getX();
		double y = ap.getY();
		// For example, on a 512x512 slice a move to x = 512 is rejected, because valid coordinates
		// are 0 to 511.
		if (x < 0 || x >= width || y < 0 || y >= height) {
			return;
		}
		point_.setLocation(ap);
	}

	public final void setImage(XpImage img) {
		super.setImage(img);
		if(img != null) {
			rescaleSlope = img.getRescaleSlope();
			rescaleIntercept = img.getRescaleIntercept();
			width = img.getSlice().width;
			height = img.getSlice().height;
		}
	}
	/**
	 * Returns boolean to determine if given point is contained in the ROI
	 * 
	 * @param vc
	 *            VisualComponent
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 * @return true if roi contains x,y
	 */
	public boolean containsROI(XpVisualComponent vc, int x, int y) {
		if (vc == null)
			return false;

		// When dragging by label is on, a click inside the label's bounds counts as a hit before
		// the marker is tested.
		if (isDragByRoiLabel()) {
			Rectangle2D bounds = getRoiLabelBounds();
			if (bounds != null)
				if (bounds.contains(x, y))
					return true;
		}

		getDisplayPoint(point_, containsTemp);
		double xx = containsTemp.getX();
		double yy = containsTemp.getY();

		// The hit area is a square, not a circle: with a handle width of 6, any click within 11
		// display pixels on both axes hits.
		if (Math.abs(xx - x) <= (bounds + HOT_SPOT) && Math.abs(yy - y) <= (bounds + HOT_SPOT))
			return true;
		return false;
	}


	private static final DecimalFormat dfe = new DecimalFormat("#.0");

	/**
	 * Create statistics String based on given XpPixelStatistics. 
	 * @param ps XpPixelStatistics
	 * @return String
	 */
	public String createRoiStatLabel(XpPixelStatistics ps) {
		// An absent statistics object gives an empty string, but a missing image gives null.
		if (ps == null)
			return "";
		
		String R = "R";
		String A = "A";
		String S = "S";
		String V = "V";

		XpImage image = getImage();
		if (image == null)
			return null;
		
		updateStats();

		double r = ras_pt.x;
		double a = ras_pt.y;
		double s = ras_pt.z;

		// A negative component is shown as its absolute value with the opposite letter; for
		// example, r = -12.34 becomes "L12.3".
		if (r < 0) {
			r = -r;
			R = "L";
		}
		if (a < 0) {
			a = -a;
			A = "P";
		}
		if (s < 0) {
			s = -s;
			S = "I";
		}
		
		return getRoiLabel() + ": " + R + dfe.format(r) + " " + A + dfe.format(a) + " " + S + dfe.format(s) + " " + V + dfe.format(value);
	}
	
	public double getValue(double x, double y) {
		DataBuffer db;
		Raster raster = null;
		double value = 0.0;

		XpImage mi = getImage();
		if (mi != null) {
			// Width is refreshed from the slice, but height is not read here; the index depends
			// only on width.
			width = mi.getSlice().width;
			RenderedImage ri = mi.getPixelData();
			if (ri instanceof BufferedImage) {
				raster = ((BufferedImage) ri).getRaster();
			} else {
				raster = ri.getData();
			}
		}
		if (raster != null) {
			try {
				// Coordinates are truncated to pixels. For example, with width 512, point (10.7,
				// 3.2) reads index 3 * 512 + 10 = 1546.
				int ix = (int) x;
				int iy = (int) y;
				db = raster.getDataBuffer();
				if (db instanceof DataBufferUShort) {
					short[] data = ((DataBufferUShort) db).getData();
					int val = data[iy * width + ix];
					// Unsigned images (pixel representation 0) are read without sign extension.
					if (XpImageUtils.getPixelRepresentation(mi) == 0) {
						val &= 0xffff;
					}
					value = val;
				} else if (db instanceof DataBufferShort) {
					short[] data = ((DataBufferShort) db).getData();
					value = data[iy * width + ix];
				} else if (db instanceof DataBufferByte) {
					byte[] data = ((DataBufferByte) db).getData();
					value = data[iy * width + ix] & 0xff;
				} else if (db instanceof DataBufferInt) {
					int[] data = ((DataBufferInt) db).getData();
					// Only the lowest byte of an int sample is kept. Buffer types not listed here
					// leave the raw value at 0.
					value = (data[iy * width + ix] & 0xff);
				}
			} catch (ArrayIndexOutOfBoundsException aie) {
				// Out-of-range points, including negative ones, read as 0, so the result becomes
				// the rescale intercept.
				value = 0;
			}
		}

		// For example, slope 2 and intercept -1024 turn a raw 1500 into 1976.
		value = (rescaleSlope * value) + rescaleIntercept;
		return value;
	}
	
	public double getValue() {
		// Returns the value cached by the last updateStats, not a fresh read.
		return value;
	}

	public CPoint getRAS() {
		// Returns the internal instance, so later updateStats calls change what the caller holds.
		return ras_pt;
	}

	public final GSPSGraphic gspsDescription() {

		Point2D[] pts = new Point2D[4];
		// The point is described as the four corners of a one-pixel square, starting at the point
		// and going clockwise in image coordinates.
		pts[0] = new Point2D.Double(point_.getX(), point_.getY());
		pts[1] = new Point2D.Double(point_.getX() + 1, point_.getY());
		pts[2] = new Point2D.Double(point_.getX() + 1, point_.getY() + 1);
		pts[3] = new Point2D.Double(point_.getX(), point_.getY() + 1);

		RectangularShape rs = (RectangularShape) getModelShape();

		return new XpRoiHandleContainer.GraphicDescriptor("POLYLINE", pts);
	}

	/**
	 * Create and return a PointRoiCreator ComponentCreator.
	 * 
	 * @param ccid
	 *            ID of component
	 * @return ComponentCreator
	 */
	public static ComponentCreator getComponentCreator(int ccid) {
		// The id is ignored, and each call returns a new creator.
		return new PointRoiCreator();
	}

	/** Creates point ROIs from mouse input. */
	static class PointRoiCreator extends XpRoiComponentCreator {

		public RoiActor getRoiActor(double x, double y) {
			return new CvPointRoi(x, y);
		}

		// capture mouse event
		public void mousePressed(MouseEvent me) {
			XpImage img = ((FrameOwner) (XpVisualComponent) me.getSource()).getFrame();
			// Presses on an image without valid measurements are ignored, so no ROI is started.
			if (!CvUtils.measurementsValid(img))
				return;

			int modifiers = me.getModifiers();

			int button1Mask = InputEvent.BUTTON1_MASK;

			// Only the left button starts an ROI; any other button shuts the creator down for that
			// component.
			if ((modifiers & button1Mask) != 0) {
				super.mousePressed(me);
			} else {
				XpVisualComponent jc = (XpVisualComponent) me.getSource();
				ROICapable rc = (ROICapable) getComponentCapable(jc);
				shutdown(rc);
			}
		}

		// capture mouse event
		public void mouseReleased(MouseEvent me) {
			int modifiers = me.getModifiers();

			int button1Mask = InputEvent.BUTTON1_MASK;

			// Releases are not checked for valid measurements; a left-button release always
			// reaches the base handling.
			if ((modifiers & button1Mask) != 0) {
				super.mouseReleased(me);
			} else {
				XpVisualComponent jc = (XpVisualComponent) me.getSource();
				ROICapable rc = (ROICapable) getComponentCapable(jc);
				shutdown(rc);
			}
		}

	}
}
