package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DefaultHandleFactory;
import com.ge.med.cse.cvf.util.HandleFactory;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.roi.RoiShapeModel;
import com.ge.med.terra.jami.roi.RoiStatistics;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.jami.roi.j3d.Jami3DRoiStatistics;
import com.ge.med.terra.jami.roi.j3d.T3DStatImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *	Cardiovascular free hand ROI.
 * <p>
 * Property File: cvf.properties
 * <br>Parameter: cvf.roi.distance.suffix.&lt;modality&gt; (e.g. cvf.roi.distance.suffix.ct)
 * <br>
 * <br>Summary:  suffix label to be used in the roi statistics for this roi.
 * <br>Description: The lower case modality is appended to the parameter; the
 * parameter without modality is used when the image has none.
 * <br>Default Value: mm
 * <p>
 * Property File: cvf.properties
 * <br>Parameter: cvf.roi.distance.prefix.&lt;modality&gt; (e.g. cvf.roi.distance.prefix.ct)
 * <br>
 * <br>Summary:  prefix label to be used in the roi statistics for this roi.
 * <br>Description: The lower case modality is appended to the parameter; the
 * parameter without modality is used when the image has none.
 * <br>Default Value: ": distance"
 * <p>
 * Property File: cvf.properties<br>
 * Parameter: cvf.Handle.Factory<br>
 * Summary: Class name of the handle factory; the default handle factory is
 * used if it is not set or cannot be created.
 * <p>
 * Property File: cvf.properties<br>
 * Parameter: cvf.freedraw.handle.filled<br>
 * Summary: If true the draw handle on the ROI is filled.
 * <p>
 * Property File: cvf.properties<br>
 * Parameter: cvf.polygon.pointHandle.Style<br>
 * Summary: Style of the draw handle, BOX or CROSSHAIR.
 * <p>
 * Property File: cvf.properties<br>
 * Parameter: cvf.roi.roiLabel.Color<br>
 * Summary: Color of the ROI label; defaults to the handle color.
 * <p>
 * Property File: cvf.properties<br>
 * Parameter: cvf.roi.dragByRoiLabel<br>
 * Summary: If true the ROI can be dragged by its label.
 */
public class CvFreeHandRoi extends XpStatisticsRoi implements Serializable {
	/** Minimum display distance between points kept in the containment list */
	private static final int SUBSAMPLE = 20;

	// Handle colors
	private static Color SELECTED_COLOR = null;
	private static Color UNSELECTED_COLOR = null;
	private static Color HANDLE_COLOR = null;

	private static boolean handlefilled = false;
	private static Color ROILABEL_COLOR = null;
	private static int ROILABEL_X = 0;
	private static int ROILABEL_Y = 0;
	private static Boolean DRAG_BY_ROILABEL = false;
	/** Containment shape of the handles */
	protected static Shape CONTAINMENT_SHAPE = null;
	/** Shape of the draw handle */
	protected static Shape HANDLE_SHAPE = null;

	// Handles
	private transient XpHandle drawHandle = null;

	private transient XpHandle moveHandle = null;

	// Dimensions of our bounding box. Always in image space.
	private transient Rectangle2D rect = null;

	// Bounding box in display space
	private transient Rectangle2D drect = null;

	// Translation (used in anchors and whole roi drawing).
	private double tx = 0;
	private double ty = 0;

	private transient GeneralPath debugContains = null;

	// This is the cached/drawable version of the shape, in display space
	private transient GeneralPath drawShape = null;

	// This is the draw in the model space, not translated or scaled
	private transient GeneralPath modelShape = null;

	// tmp points for conversion from image space points to display space points
	// and vice versa
	private transient Point2D tmpPoint1 = new Point2D.Double();

	// List of drawing descriptors
	private transient List mdList = new ArrayList(512);

	// Distance label prefix and suffix
	private static String DISTANCE_PREFIX = null;
	private static String DISTANCE_SUFFIX = null;

	// Temporary list contains the points defining the ROI shape
	private transient List containsList = new ArrayList(512);
	// Number of valid points currently in the containsList
	private int containsListLen = 0;

	private static final DecimalFormat dfe = new DecimalFormat("#.0");

	private RoiStatistics rstats = null;

	// Constructors
	/**
	 * Constructor. Called when an instance of a line is created
	 * 
	 * @param x
	 *            X value for handle draw point
	 * @param y
	 *            y value for handle draw point
	 */
	public CvFreeHandRoi(double x, double y) {
		// GeneralPath contains internal list of drawing points
		super(new GeneralPath());
		drawShape = new GeneralPath();
		modelShape = (GeneralPath) getModelShape();

		// sets the initial bbox
		rect = new Rectangle2D.Double(x, y, 5, 5);
		// bbox for display space.
		drect = (Rectangle2D) rect.clone();

		// sets the initial starting draw point
		lastPt.setLocation(x, y);

		createHandle();

		// Handle policy 1 is also set again after deserialization, so both construction paths
		// match.
		setHandlePolicy(1);

		setDragByRoiLabel(DRAG_BY_ROILABEL);
	}

	protected void createHandle() {
		// Handle index 0 is the hidden move handle and index 1 is the draw handle; render and the
		// creator look up get(1).
		moveHandle = new XpHandle(this, 0, InputEvent.BUTTON1_MASK);
		moveHandle.setShape(XpHandle.HANDLE_CROSSHAIR, CONTAINMENT_SHAPE);
		moveHandle.setFilled(false);
		add(moveHandle);
		moveHandle.setVisible(false);

		drawHandle = new XpHandle(this, 1, InputEvent.BUTTON1_MASK);
		drawHandle.setShape(HANDLE_SHAPE, CONTAINMENT_SHAPE);
		drawHandle.setFilled(handlefilled);

		// sets the draw handle at the last point that was clicked on
		drawHandle.setLocation(lastPt);
		add(drawHandle); // add as a drawing handle

		get(1);
	}

	public com.ge.med.terra.jami.roi.RoiStatistics getRoiStatistics() {
		com.ge.med.terra.jami.roi.RoiStatistics rs = null;
		if (getImage() instanceof XpMedicalImage) {
			rs = super.getRoiStatistics();
		} else if (getImage() instanceof T3DStatImage) {
			// Statistics for a 3D statistics image are created once and cached; each call after
			// that returns the same instance.
			if (rstats == null) {
				rstats = new Jami3DRoiStatisticsForOpenROIs();
				rstats.setImage(getImage());
			}
			return rstats;
		}
		return rs;
	}

	/**
	 * An open free-hand path encloses no area, so every pixel-statistics query gets one shared
	 * reset result.
	 */
	private static class Jami3DRoiStatisticsForOpenROIs extends
			Jami3DRoiStatistics {

		private static final XpPixelStatistics nullstats = new XpPixelStatistics();

		public Jami3DRoiStatisticsForOpenROIs() {
			// The shared statistics object is static, so each new instance resets the same object
			// again.
			nullstats.resetStatistics();
		}

		/**
		 * Returns empty statistics, an open ROI has no area.
		 * 
		 * @param s
		 *            ROI shape for stats [NOT USED FOR OPEN ROIS]
		 * @param angle
		 *            The angle of the roi [NOT USED]
		 * @return Same reset statistics for all calls.
		 */
		public XpPixelStatistics getPixelStatistics(Shape s, double angle) {
			return nullstats;
		}
	}

	private transient XpDicomElement mod = new XpDicomElement(8, 0x60);

	private void setRoiStatProperties() {
		XpImage img = getImage();

		String modality = null;
		if (img instanceof XpDicomObject) {
			((XpDicomObject) img).getValue(mod);
			if (mod.getStringValue() != null) {
				modality = mod.getStringValue();
			}
		}
		// Image-based statistics setup is skipped for the 3D statistics path.
		if (!(getRoiStatistics() instanceof Jami3DRoiStatistics)) {
			DefaultROIUtils.configureROIStat(img);
		}
		// The modality is lower-cased into the property key, for example CT becomes
		// cvf.roi.distance.suffix.ct; without a modality the bare key is used.
		String modSuffix = modality != null ? ("." + modality.toLowerCase())
				: "";
		// These static labels are reloaded on every label request, so the last image that produced
		// a label decides them for all instances.
		DISTANCE_SUFFIX = CvPropertiesManager.getProperty("cvf.roi.distance.suffix" + modSuffix,
				"mm");
		DISTANCE_PREFIX = CvPropertiesManager.getProperty("cvf.roi.distance.prefix" + modSuffix,
				": distance");
	}

	/**
	 * Create ROI stat label for determining length of ROI
	 * 
	 * @param ps
	 *            [NOT USED]
	 * @return The label text.
	 */
	public String createRoiStatLabel(XpPixelStatistics ps) {
		setRoiStatProperties();
		// The length is shown with one decimal, for example 12.34 becomes "12.3".
		return getRoiLabel() + DISTANCE_PREFIX + " " + dfe.format(getLength())
				+ DISTANCE_SUFFIX;
	}

	/**
	 * Clone the ROI.
	 * 
	 * @return cloned ROI
	 */
	public Object clone() {
		// A throwaway starting point is used; copyObject overwrites the bounding box, offsets,
		// shapes and handle positions.
		CvFreeHandRoi ccr = new CvFreeHandRoi(0.0, 0);
		copyObject(ccr);
		return ccr;
	}

	/**
	 * Set properties from properties file.
	 */
	private static void setFreeHandRoiProperties() {

		String val;
		// Set the handles from the handle factory,
		// falling back to the default handle factory
		val = CvPropertiesManager.getProperty("cvf.Handle.Factory");
		HandleFactory f = null;
		// A named factory that cannot be created falls back to the default factory, the same as
		// when no name is set.
		if (val != null) {
			f = CvUtils.createHandleFactory(val);
			if (f == null) {
				f = new DefaultHandleFactory();
			}
		} else {
			f = new DefaultHandleFactory();
		}

		CONTAINMENT_SHAPE = f.getContainmentShape();
		val = CvPropertiesManager.getProperty("cvf.polygon.pointHandle.Style");
		// Any style value other than BOX or CROSSHAIR leaves HANDLE_SHAPE unset.
		if (val != null) {
			if (val.toUpperCase().equals("BOX")) {
				HANDLE_SHAPE = f.getMoveHandleShape(HandleFactory.HandleStyle.BOX);
			} else if (val.toUpperCase().equals("CROSSHAIR")) {
				HANDLE_SHAPE = f.getMoveHandleShape(HandleFactory.HandleStyle.CROSSHAIR);
			}
		}
		HANDLE_COLOR = f.getHandleColor();
		SELECTED_COLOR = f.getHandleSelectedColor();
		UNSELECTED_COLOR = f.getHandleUnSelectedColor();

		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.Color");
		if (val != null) {
			ROILABEL_COLOR = CvUtils.getColor(val);
		} else {
			ROILABEL_COLOR = HANDLE_COLOR;
		}
		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.x");
		if (val != null) {
			// A non-integer label offset throws NumberFormatException, which aborts the static
			// initializer.
			ROILABEL_X = Integer.parseInt(val);
		}
		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.y");
		if (val != null) {
			ROILABEL_Y = Integer.parseInt(val);
		}
		val = CvPropertiesManager.getProperty("cvf.roi.dragByRoiLabel", "false");
		if (val != null) {
			DRAG_BY_ROILABEL = Boolean.valueOf(val);
		}

		handlefilled = Boolean.valueOf(CvPropertiesManager.getProperty(
				"cvf.freedraw.handle.filled", "false").trim());
	}

	/**
	 * Add the image point to the draw model and path.
	 * 
	 * @param x
	 *            Mouse point X
	 * @param y
	 *            Mouse point y
	 * @return true if model and image are set.
	 */
	public boolean addPoint(double x, double y) {
		XpImage img = getImage();
		GeneralPath gp = (GeneralPath) getModelShape();
		if (img == null || gp == null) {
			return false;
		} else {
			int w = img.getSlice().width;
			int h = img.getSlice().height;
			double X1 = 0;
			double Y1 = 0;
			double X2 = (double) w;
			double Y2 = (double) h;
			// When a domain is set, it replaces the full slice as the allowed region; the upper
			// bounds are exclusive.
			Rectangle2D domain = getDomain();
			if (domain != null) {
				X1 = domain.getX();
				Y1 = domain.getY();
				X2 = X1 + domain.getWidth();
				Y2 = Y1 + domain.getHeight();
			}
			byte type = 0;
			// Points outside the image or domain are dropped, but the method still returns true;
			// false means only that no image or model shape is set.
			if (x >= X1 && y >= Y1 && x < X2 && y < Y2) {
				// The first accepted point starts the path with moveTo (type 0); every later one
				// draws a line (type 1), matching the descriptor types used by updateDrawShape.
				if (mdList.size() > 0) {
					gp.lineTo((float) x, (float) y);
					type = 1;
				} else {
					gp.moveTo((float) x, (float) y);
				}
				addPoint(x, y, type);
			}
		}
		return true;
	}

	/**
	 * When an instance of this ROI is copied then the state of the
	 * CvFreeHandRoi is cloned and copied over. Copies all the necessary
	 * parameters into the specified object.
	 */
	protected void copyObject(Object o) {
		CvFreeHandRoi fh = (CvFreeHandRoi) o;
		super.copyObject(fh);
		fh.rect = (Rectangle2D) rect.clone();
		fh.drect = (Rectangle2D) drect.clone();
		fh.tx = tx;
		fh.ty = ty;
		fh.drawShape = (GeneralPath) drawShape.clone();

		// the model space is untranslated
		int idx = 0;
		float[] _reg = new float[2];
		// The clone's model shape is rebuilt point by point in untranslated model space; tx and ty
		// are copied separately above.
		fh.modelShape.reset();
		// A flatness of 1.0 flattens any curves into line segments, so every segment yields its
		// end point in the first two entries of _reg.
		PathIterator pi = modelShape.getPathIterator(null, 1.0);
		while (!pi.isDone()) {
			pi.currentSegment(_reg);
			float x = _reg[0];
			float y = _reg[1];

			// Each segment's start point is re-added from the flattened iterator: even-odd winding
			// starts a new subpath, and non-zero winding draws a line except for the first point,
			// which must be a moveTo.
			int segType = pi.getWindingRule();
			switch (segType) {
			case PathIterator.WIND_EVEN_ODD:
				fh.modelShape.moveTo(x, y);
				break;
			case PathIterator.WIND_NON_ZERO:
				if (idx > 0) {
					fh.modelShape.lineTo(x, y);
				} else {
					fh.modelShape.moveTo(x, y);
				}
				break;
			default:
				break;
			}
			idx = idx + 1;
			pi.next();
		}

		fh.drawHandle.setLocation(drawHandle.getX(), drawHandle.getY());
		fh.drawHandle.setFilled(drawHandle.isFilled());

		fh.lastDrawPt.setLocation(lastDrawPt);
		fh.lastPt.setLocation(lastPt);

		// copy contents of md list
		for (int i = 0; i < mdList.size(); i++) {
			DrawDescriptor dd = (DrawDescriptor) mdList.get(i);
			DrawDescriptor ndd = new DrawDescriptor();
			ndd.type = dd.type;
			ndd.x = dd.x;
			ndd.y = dd.y;
			fh.mdList.add(ndd);
		}
		fh.setDragByRoiLabel(isDragByRoiLabel());
	}

	public boolean containsROI(XpVisualComponent vc, int x, int y) {
		// When dragging by label is on, a click on the label bounds counts as a hit even outside
		// the outline.
		if (isDragByRoiLabel()) {
			Rectangle2D bounds = getRoiLabelBounds();
			if (bounds != null && bounds.contains(x, y)) {
				return true;
			}
		}

		// The cheap bounding-box test runs first, and the segment walk runs only for points inside
		// drect.
		updateDrawRect();
		boolean bb = drect.contains(x, y);
		if (bb) {
			return containedDrawShape(x, y);
		}
		return false;
	}

	// Drawing
	public final Shape getDrawShape() {
		updateDrawShape();
		return drawShape;
	}

	/**
	 * Render the ROI in the xpimage space with the appropriate selected colors.
	 * 
	 * @param vc
	 *            visual component (XpImage)
	 * @param g
	 *            Graphics2D of the xpimage itself.
	 */
	public void render(XpVisualComponent vc, Graphics2D g) {
		super.render(vc, g);
		drawRoiId(vc, g, get(1));
	}

	/**
	 * Renders the ROI label onto the screen at a fixed offset from the given
	 * handle.
	 * 
	 * @param vc
	 *            visual component
	 * @param g
	 *            graphics to draw to
	 * @param h
	 *            handle near which to draw the string
	 */
	protected void drawRoiId(XpVisualComponent vc, Graphics2D g, XpHandle h) {
		Point2D tmpPoint1 = new Point2D.Double();
		h.getDisplayLocation(vc, tmpPoint1);
		// The label is drawn 10 pixels left of and 5 pixels above the draw handle's display
		// location.
		double sx = tmpPoint1.getX() - 10;
		double sy = tmpPoint1.getY() - 5;
		drawRoiId(g, sx, sy);
	}

	protected void drawRoiId(Graphics2D g, double x, double y) {
		Color c = g.getColor();
		// In grayscale mode the label is always white, and the caller's color is restored
		// afterward.
		if (isGrayScaleMode()) {
			g.setColor(Color.WHITE);
		} else {
			g.setColor(ROILABEL_COLOR);
		}
		super.drawRoiId(g, x, y, isGrayScaleMode());
		g.setColor(c);
	}

	// Interaction
	/**
	 * when you drag the anchor draw point.
	 * 
	 * @param e
	 *            - the mouse event
	 * @param drag
	 *            the drag point
	 * @param source
	 *            - either roi or handle drawHandle
	 */
	public void anchorDragged(MouseEvent e, CPoint drag, Object source) {
		super.anchorDragged(e, drag, source);

		XpHandle xph = (XpHandle) source;
		getImagePoint(e.getX(), e.getY(), tmpPoint1);
		// Model coordinates exclude the drag translation, so tx and ty are removed from the image
		// point.
		double x = tmpPoint1.getX() - tx;
		double y = tmpPoint1.getY() - ty;

		GeneralPath gp = (GeneralPath) getModelShape();
		if (xph == drawHandle) {
			XpImage img = getImage();
			int w = img.getSlice().width;
			int h = img.getSlice().height;
			double X1 = 0;
			double Y1 = 0;
			double X2 = (double) w;
			double Y2 = (double) h;
			Rectangle2D domain = getDomain();
			if (domain != null) {
				X1 = domain.getX();
				Y1 = domain.getY();
				X2 = X1 + domain.getWidth();
				Y2 = Y1 + domain.getHeight();
			}
			// Unlike the press path, drag points are clamped into the domain instead of dropped;
			// the upper bounds are pulled to one pixel inside the exclusive limit.
			if (x < X1) {
				x = X1;
			}
			if (y < Y1) {
				y = Y1;
			}
			if (x >= X2) {
				x = X2 - 1;
			}
			if (y >= Y2) {
				y = Y2 - 1;
			}
			// The model path and the descriptor list must both get the point, since drawing and
			// hit-testing use the descriptors and statistics use the path.
			gp.lineTo((float) x, (float) y);
			addPoint(x, y, (byte) 1);
			syncModel();
		}
	}

	/**
	 * When an achor is pressed.
	 * 
	 * @param e
	 *            - the mouse event
	 * @param source
	 *            - either roi or handle drawHandle
	 */
	public void anchorPressed(MouseEvent e, Object source) {
		super.anchorPressed(e, source);

		XpHandle xph = (XpHandle) source;

		getImagePoint(e.getX(), e.getY(), tmpPoint1);
		double x = tmpPoint1.getX() - tx;
		double y = tmpPoint1.getY() - ty;
		startMouse.setLocation(x, y);

		if (xph == drawHandle) {
			addPoint(x, y);
		}
	}

	public void roiDragged(MouseEvent e) {
		XpVisualComponent vc = (XpVisualComponent) e.getSource();
		if (!isSelected()) {
			return;
		}
		int modifiers = e.getModifiers();
		boolean mbutton1 = 0 != (modifiers & InputEvent.BUTTON1_MASK);
		boolean shift = 0 != (modifiers & InputEvent.SHIFT_MASK);

		getImagePoint(e.getX(), e.getY(), tmpPoint1);
		double x = tmpPoint1.getX();
		double y = tmpPoint1.getY();
		double dx = x - startMouse.getX();
		double dy = y - startMouse.getY();

		if (mbutton1) {
			// dragging drawing with left mouse button
			double transx = startTx.getX() + dx;
			double transy = startTx.getY() + dy;
			// The move is applied only if the whole translated bounding box stays inside the image
			// or domain; otherwise the ROI keeps its last position.
			if (bbInside(transx, transy)) {
				tx = transx;
				ty = transy;
				// The draw handle lives in translated space, so it follows the last point plus the
				// new offset.
				drawHandle.setLocation(lastPt.getX() + tx, lastPt.getY() + ty);
				updateDrawRect();
				vc.repaint();
			}
		}

		notifyDragged(); // to notify observer
	}

	private transient Point2D lastDrawPt = new Point2D.Double();

	private transient Point2D lastPt = new Point2D.Double();

	private transient Point2D startMouse = new Point2D.Double();

	private transient Point2D startTx = new Point2D.Double();

	static {
		setFreeHandRoiProperties();
		XpHandle.setHandleColor(HANDLE_COLOR);
		XpAppContext.setSelectedColor(SELECTED_COLOR);
		XpAppContext.setUnSelectedColor(UNSELECTED_COLOR);
		XpAppContext.setShadowed(true);
	}

	public void roiPressed(MouseEvent e) {
		super.roiPressed(e);
		int modifiers = e.getModifiers();
		boolean mbutton1 = 0 != (modifiers & InputEvent.BUTTON1_MASK);
		boolean shift = 0 != (modifiers & InputEvent.SHIFT_MASK);

		getImagePoint(e.getX(), e.getY(), tmpPoint1);
		double x = tmpPoint1.getX();
		double y = tmpPoint1.getY();

		// The offset and mouse position at press time are the base values that roiDragged adds its
		// delta to.
		startTx.setLocation(tx, ty);
		startMouse.setLocation(x, y);

		notifyPressed();
	}

	/**
	 * Add the x & y and the type to the paint descriptor and last drawn point,
	 * move the draw handle there and grow the bounding box.
	 * 
	 * @param x
	 *            The draw model x.
	 * @param y
	 *            The draw model y.
	 * @param type
	 *            The descriptor type, path draw command.
	 */
	private void addPoint(double x, double y, byte type) {
		DrawDescriptor dd = new DrawDescriptor();
		mdList.add(dd);

		dd.type = type;
		dd.x = x;
		dd.y = y;

		lastPt.setLocation(x, y);
		drawHandle.setLocation(lastPt.getX() + tx, lastPt.getY() + ty);

		// grow the bounding box
		double x1 = rect.getX();
		double y1 = rect.getY();
		double x2 = x1 + rect.getWidth();
		double y2 = y1 + rect.getHeight();

		if (x < x1) {
			x1 = x;
		}
		if (x > x2) {
			x2 = x;
		}
		if (y < y1) {
			y1 = y;
		}
		if (y > y2) {
			y2 = y;
		}

		// Width and height are never negative, since x1 and y1 only decrease and x2 and y2 only
		// increase.
		double w = Math.abs(x1 - x2);
		double h = Math.abs(y1 - y2);

		rect.setFrame(x1, y1, w, h);
		updateDrawRect();
	}

	/*
	 * Static factory method to supply appropriate component creator.
	 * 
	 * @param ccid type of roi
	 * 
	 * @return appropriate creator
	 */
	public static ComponentCreator getComponentCreator(int ccid) {
		if (ccid == 0) {
			return new FreeHandCreator();
		}
		return null;
	}

	// Creator class, uses mouse press/drag to create and draw the ROI
	private static class FreeHandCreator extends XpRoiComponentCreator {
		private CvFreeHandRoi tr = null;

		private CPoint dispPt = new CPoint(CPoint.DISPLAY);

		private CPoint imgPt = new CPoint(CPoint.IMAGE);

		public RoiActor getRoiActor(double x, double y) {
			tr = new CvFreeHandRoi(x, y);
			return tr;
		}

		/**
		 * When the mouse is pressed.
		 * 
		 * @param me
		 *            - mouse event.
		 */
		public void mousePressed(MouseEvent me) {
			XpVisualComponent vc = (XpVisualComponent) me.getSource();
			int modifiers = me.getModifiers();
			int mbutton1 = (modifiers & InputEvent.BUTTON1_MASK);
			int x = me.getX();
			int y = me.getY();

			if (mbutton1 != 0) {
				// The ROI is dropped only on the first left press; later presses add more points
				// to the same ROI.
				if (tr == null) {
					dropRoi(me);
				}
				if (tr != null) {
					dispPt.set(x, y, 0.0);
					imgPt = getImgPt(vc, x, y);
					tr.addPoint(imgPt.x, imgPt.y);
					tr.setSelected(true);
				}
				vc.repaint();
			}
		}

		/**
		 * When the mouse is dragged.
		 * 
		 * @param me
		 *            - the mouse event.
		 */
		public void mouseDragged(MouseEvent me) {
			XpVisualComponent vc = (XpVisualComponent) me.getSource();
			int modifiers = me.getModifiers();
			int mbutton1 = (modifiers & InputEvent.BUTTON1_MASK);
			int mbutton2 = (modifiers & InputEvent.BUTTON2_MASK);
			int x = me.getX();
			int y = me.getY();

			if (mbutton1 != 0 && tr != null) {

				CPoint img_pt = getImgPt(vc, x, y);

				// Drags are sent to the draw handle, so each drag extends the path from the last
				// point.
				tr.anchorDragged(me, img_pt, tr.get(1));

				tr.syncModel();
				vc.repaint();
			}
		}
	}

	private boolean bbInside(double transx, double transy) {
		double x1 = rect.getX() + transx;
		double y1 = rect.getY() + transy;
		double x2 = x1 + rect.getWidth();
		double y2 = y1 + rect.getHeight();

		XpImage img = getImage();
		int w = img.getSlice().width;
		int h = img.getSlice().height;
		double X1 = 0;
		double Y1 = 0;
		double X2 = (double) w;
		double Y2 = (double) h;
		Rectangle2D domain = getDomain();
		if (domain != null) {
			X1 = domain.getX();
			Y1 = domain.getY();
			X2 = X1 + domain.getWidth();
			Y2 = Y1 + domain.getHeight();
		}
		// All four corners must lie within the half-open domain, so a box touching the right or
		// bottom edge is rejected.
		if (x1 >= X1 && y1 >= Y1 && x1 < X2 && y1 < Y2 && x2 >= X1 && y2 >= Y1
				&& x2 < X2 && y2 < Y2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Updates the display bounding rectangle from the image rectangle.
	 */
	private void updateDrawRect() {
		double x1 = rect.getX() + tx;
		double y1 = rect.getY() + ty;
		double w = rect.getWidth();
		double h = rect.getHeight();
		double x2 = x1 + w;
		double y2 = y1 + h;

		// Both corners are converted separately, and the display frame is normalized in case the
		// view flips an axis.
		getDisplayPoint(x1, y1, tmpPoint1);
		x1 = tmpPoint1.getX();
		y1 = tmpPoint1.getY();
		getDisplayPoint(x2, y2, tmpPoint1);
		x2 = tmpPoint1.getX();
		y2 = tmpPoint1.getY();

		double x = x2 < x1 ? x2 : x1;
		double y = y2 < y1 ? y2 : y1;
		double nw = Math.abs(x2 - x1);
		double nh = Math.abs(y2 - y1);
		drect.setFrame(x, y, nw, nh);
	}

	private boolean containedDrawShape(int x, int y) {
		// At least two points are needed to form a segment; a single click is never hit.
		if (containsListLen > 1) {
			Point2D prev = (Point2D) containsList.get(0);
			for (int i = 1; i < containsListLen; i++) {
				Point2D p = (Point2D) containsList.get(i);
				// A hit is a display point within about 4 pixels of any segment between kept
				// containment points.
				if (XpGeomUtils.containsCoord(x, y, prev, p, 4)) { // tolerance
					// of about 4
					// pixels
					return true;
				}
				prev = p;
			}
		}
		return false;
	}

	/**
	 * Note may get path start coordinates as moveTo().
	 * 
	 * @param x
	 * @param y
	 * @param idx
	 */
	private void addToContainmentList(float x, float y, int idx) {
		int len = containsList.size();
		Point2D p = null;
		// An existing Point2D is reused when the index is already filled; otherwise the list grows
		// up to idx and the last new point is set.
		if (idx < len) {
			p = (Point2D) containsList.get(idx);
		} else {
			int n = idx - len + 1;
			for (int i = 0; i < n; i++) {
				p = new Point2D.Double();
				containsList.add(p);
			}
		}
		if (p != null) {
			p.setLocation(x, y);
		}
	}

	private void updateDrawShape() {
		int size = mdList.size();
		getModelShape(); // image space

		boolean moveTo = false;

		drawShape.reset();
		// The far-off start value makes sure the first lineTo after a missing moveTo is always far
		// enough away to be kept.
		float prevX = -999999f;
		float prevY = -999999f;
		// The list is reused, not cleared; only the first containsListLen entries are valid, and
		// stale points beyond that are ignored by containedDrawShape.
		containsListLen = 0;
		// With no points yet, only the last display point is set from the draw handle, and the
		// draw shape stays empty.
		if (size == 0) {
			double x = drawHandle.getX();
			double y = drawHandle.getY();
			getDisplayPoint(x, y, tmpPoint1);
			float xx = (float) tmpPoint1.getX();
			float yy = (float) tmpPoint1.getY();
			lastDrawPt.setLocation(xx, yy);
			return;
		}

		for (int i = 0; i < size; i++) {
			DrawDescriptor dd = (DrawDescriptor) mdList.get(i);
			// Model points are untranslated, so the current drag offset is added before converting
			// to display space.
			double x = dd.x + tx;
			double y = dd.y + ty;
			getDisplayPoint(x, y, tmpPoint1);
			float xx = (float) tmpPoint1.getX();
			float yy = (float) tmpPoint1.getY();
			lastDrawPt.setLocation(xx, yy);

			if (dd.type == 0) {
				drawShape.moveTo(xx, yy);
				addToContainmentList(xx, yy, containsListLen++);
				prevX = xx;
				prevY = yy;
			} else {
				drawShape.lineTo(xx, yy);
				// Subsample the image points added to the containment list
				// in order to reduce the number of points in the list, yet
				// ensure that the location will be added to the containment
				// list if we don't have many points yet.
				int manhattanDist = (int) (Math.abs(prevX - xx) + Math
						.abs(prevY - yy));
				// A point joins the containment list only when it is more than SUBSAMPLE display
				// pixels (Manhattan distance) from the last kept point, or while fewer than 10
				// points are kept. For example, a step from (100,100) to (112,110) is 22 and is
				// kept; a step to (105,108) is 13 and is skipped once 10 points exist.
				if (manhattanDist > SUBSAMPLE || containsListLen < 10) {
					addToContainmentList(xx, yy, containsListLen++);
					prevX = xx;
					prevY = yy;
				}
			}
		}
	}

	private class DrawDescriptor {
		public byte type;

		public double x;

		public double y;
	}

	/**
	 * Return a GSPS graphic of this object.
	 */
	public final GSPSGraphic gspsDescription() {
		int len = mdList.size();
		// The polyline uses model points shifted by the drag offset in tx and ty.
		Point2D pts[] = new Point2D[len];
		for (int i = 0; i < len; i++) {
			DrawDescriptor p = (DrawDescriptor) mdList.get(i);
			pts[i] = new Point2D.Double(p.x + tx, p.y + ty);
		}

		return new XpRoiHandleContainer.GraphicDescriptor(
				"POLYLINE", pts);
	}

	/**
	 * When saving this state of the line, writes out the bounding rectangle
	 * and the draw descriptors.
	 * 
	 * @param s
	 *            - output stream
	 * @throws IOException
	 *             - thrown
	 */
	private void writeObject(java.io.ObjectOutputStream s) throws IOException {
		// The bounding rectangle and then the draw descriptors are written after the default
		// fields; the path and handles are transient and are rebuilt from them on reading.
		s.defaultWriteObject();
		try {
			s.writeDouble(rect.getX());
			s.writeDouble(rect.getY());
			s.writeDouble(rect.getWidth());
			s.writeDouble(rect.getHeight());
			s.writeInt(mdList.size());
			for (int i = 0; i < mdList.size(); i++) {
				DrawDescriptor dd = (DrawDescriptor) mdList.get(i);
				s.writeByte(dd.type);
				s.writeDouble(dd.x);
				s.writeDouble(dd.y);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * When setting up the ROI, reads the bounding rectangle and the draw
	 * descriptors back in and rebuilds the transient state.
	 * 
	 * @param s
	 *            - input stream
	 * @throws IOException
	 *             - thrown
	 */

	private void readObject(java.io.ObjectInputStream s) throws IOException {
		try {
			s.defaultReadObject();

			// The four doubles are read in the same order writeObject wrote them: x, y, width,
			// height.
			rect = new Rectangle2D.Double(s.readDouble(), s.readDouble(), s
					.readDouble(), s.readDouble());
			drect = (Rectangle2D) rect.clone();
			tmpPoint1 = new Point2D.Double();
			mod = new XpDicomElement(8, 0x60);
			lastDrawPt = new Point2D.Double();
			lastPt = new Point2D.Double();
			startMouse = new Point2D.Double();
			startTx = new Point2D.Double();
			mdList = new ArrayList(512);
			containsList = new ArrayList(512);
			// Transient fields are null after default deserialization, so every list, point, shape
			// and handle is rebuilt here before the ROI can be drawn or hit-tested; the new shape
			// model keeps the saved model's visibility, label and color.
			RoiShapeModel rsm = new RoiShapeModel(new GeneralPath());
			rsm.setVisible(isVisible());
			rsm.setRoiLabel(getRoiLabel());
			rsm.setColor(getColor());
			setRoiShapeModel(rsm);
			drawShape = new GeneralPath();
			modelShape = (GeneralPath) getModelShape();

			// sets the initial starting draw point
			lastPt.setLocation(rect.getX(), rect.getY());

			// the draw descriptors rebuild the path, and the last one is the last point
			int n = s.readInt();
			for (int i = 0; i < n; i++) {
				DrawDescriptor dd = new DrawDescriptor();
				dd.type = s.readByte();
				dd.x = s.readDouble();
				dd.y = s.readDouble();
				mdList.add(dd);
				if (dd.type == 0) {
					modelShape.moveTo((float) dd.x, (float) dd.y);
				} else {
					modelShape.lineTo((float) dd.x, (float) dd.y);
				}
				lastPt.setLocation(dd.x, dd.y);
			}

			// The hidden move handle is recreated first, so the draw handle is index 1 again as
			// render expects; the draw handle shape from the properties is not applied.
			moveHandle = new XpHandle(this, 0, InputEvent.BUTTON1_MASK);
			moveHandle.setShape(XpHandle.HANDLE_CROSSHAIR, CONTAINMENT_SHAPE);
			moveHandle.setFilled(false);
			add(moveHandle);
			moveHandle.setVisible(false);

			drawHandle = new XpHandle(this, 1, InputEvent.BUTTON1_MASK);
			drawHandle.setFilled(false);
			drawHandle.setLocation(lastPt.getX() + tx, lastPt.getY() + ty);
			add(drawHandle); // add as a drawing handle

			setHandlePolicy(1);
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw new IOException(ex.toString(), ex);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

}
