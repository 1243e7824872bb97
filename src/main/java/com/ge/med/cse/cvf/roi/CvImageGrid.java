/*
 * Draws a measurement grid over an image view: two axes crossing at a movable center, labelled
 * grid lines at regular intervals, and short tick marks along both axes. Each paint rebuilds all
 * geometry in initPaint. It maps the center, which is kept in image coordinates, to display
 * coordinates, works out display pixels per RAS unit, picks a scale factor, sizes the point arrays
 * through initLines and then fills them. paintShape draws a black shadow pass one pixel down and
 * to the right, then the colored pass. Dragging the anchor moves the center and shifts the cached
 * points. Spacing, tick length, line style and the grid-line switch are static, so every grid
 * shares them.
 */
package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DefaultHandleFactory;
import com.ge.med.cse.cvf.util.HandleFactory;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

public class CvImageGrid extends XpRoiHandleContainer implements Replicable,
		GrayScaleCapable {
	/**
	 * drawLine compares this value to LINESTYLE, ignoring case; any other style leaves the
	 * Graphics stroke as it was.
	 */
	private static final String DOTTEDLINE = "DOTTED";
	/**
	 * Grid spacing, tick spacing and tick length are in RAS units and are scaled to display pixels
	 * in initPaint; labels divide the spacing by 10, so 30 with a zoom of 1 gives a first label of
	 * "3.0".
	 */
	private static double GRIDSPACING = 30;
	private static double TICKSPACING = 10;
	private static double TICKLENGTH = 5;
	private static boolean GRIDLINES_ON = true;
	private static String LINESTYLE = CvImageGrid.DOTTEDLINE;

	/**
	 * One decimal place for the labels, so 6 is shown as "6.0" and -1.5 as "-1.5".
	 */
	private static final DecimalFormat df = new DecimalFormat("0.0");

	/**
	 * The center is kept in image coordinates so that the grid follows the image when the view
	 * pans or zooms; initPaint turns it back into display coordinates on each paint.
	 */
	private CPoint imCenterPoint = new CPoint(CPoint.IMAGE);
	private XpHandle moveHandle = null;
	private boolean selected = true;
	private boolean showHandle = false;
	private byte handleCoordSys = CPoint.IMAGE;
	private Color col = Color.WHITE;
	/**
	 * Stays true until the first paint places the center in the middle of the viewport; clone sets
	 * it to false so a copy keeps the copied center.
	 */
	private boolean first = true;
	/**
	 * Display-space center; it is recomputed on each paint, shifted by drags and used by
	 * containsROI for hit testing.
	 */
	private double _centerX = 0.0;
	private double _centerY = 0.0;
	private int _xTextOffset = 0;
	private int _yTextOffset = 0;
	/**
	 * These arrays hold point pairs (start, end) in display coordinates, and initLines reallocates
	 * them on every paint; _text and _textValue run in parallel, one label per position.
	 */
	private CPoint[] _polyLine = null;
	private CPoint[] _axis = null;
	private CPoint[] _text = null;
	private String[] _textValue = null;
	private CPoint[] _tickLine = null;
	/**
	 * Scratch points that express a spacing in image pixels and in display pixels; initPaint reads
	 * oneImageGrid.x when it chooses the zoom factor.
	 */
	private CPoint oneImageTick = new CPoint(CPoint.IMAGE);
	private CPoint oneImageGrid = new CPoint(CPoint.IMAGE);
	private CPoint imageTickDelta = new CPoint(CPoint.IMAGE);
	private CPoint oneDispTick = new CPoint(CPoint.DISPLAY);
	private CPoint oneDispGrid = new CPoint(CPoint.DISPLAY);
	private CPoint dispTickDelta = new CPoint(CPoint.DISPLAY);
	/**
	 * initPaint places these four points in _axis, so anchorDragged moves these same objects when
	 * it shifts the axes.
	 */
	private CPoint p1 = new CPoint(CPoint.DISPLAY);
	private CPoint p2 = new CPoint(CPoint.DISPLAY);
	private CPoint p3 = new CPoint(CPoint.DISPLAY);
	private CPoint p4 = new CPoint(CPoint.DISPLAY);
	/**
	 * Reusable scratch pair for converting the center between display and image coordinates.
	 */
	private CPoint disp = new CPoint(CPoint.DISPLAY);
	private CPoint imp = new CPoint(CPoint.IMAGE);
	/**
	 * Transient, so the image reference is left out when the grid is serialized.
	 */
	private transient XpImage theImage = null;

	/**
	 * STATIC handle shape for move
	 */
	private static Shape MOVE_HANDLE_SHAPE = null;
	/**
	 * Passed to setShape together with MOVE_HANDLE_SHAPE; both are filled once by
	 * createHandleShape.
	 */
	private static Shape CONTAINMENT_SHAPE = null;

	/**
	 * Dashed stroke pattern Other dash patterns can be created by changing the
	 * order and contents of the dashPattern array
	 */
	private static float dashPattern[] = { 2, 1, 2, 1 };
	/**
	 * One-pixel dashed stroke: 2 units drawn, 1 skipped, repeating, with miter limit 10. drawLine
	 * leaves it set on the Graphics after use.
	 */
	private static BasicStroke dottedStrk = new BasicStroke(1,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dashPattern, 0);

	/**
	 * When this is true, paintShape draws in white and always draws the shadow pass.
	 */
	private boolean grayscaleMode = false;

	/**
	 * Half-width in display pixels of the square around the center that counts as a hit; with the
	 * center at (100, 80), x must be 95..105 and y 75..85.
	 */
	private static final int HOT_SPOT = 5;

	// static blocks are invoked at class load time or on first class access
	static {
		// The shapes must exist before any constructor passes them to a new handle, so they are
		// built when the class loads.
		createHandleShape();
		XpAppContext.setShadowed(true);
	}

	// //////////////
	// Construction
	// //////////////

	public CvImageGrid() {
	}

	/**
	 * 
	 * @param showHandle
	 *            a handle is added to the grid.
	 * @param coordSys
	 *            coordinate system of the handle
	 */
	public CvImageGrid(boolean showHandle, byte coordSys) {
		// The handle is the first child added, so setAnchorPoint reaches it as get(0); it answers
		// to button 1 and reports positions in coordSys.
		super();
		this.showHandle = showHandle;
		this.handleCoordSys = coordSys;
		if (this.showHandle) {
			moveHandle = new XpHandle(this, 0, MouseEvent.BUTTON1_MASK, handleCoordSys);
			moveHandle.setShape(MOVE_HANDLE_SHAPE, CONTAINMENT_SHAPE);
			moveHandle.setFilled(true);
			add(moveHandle);
		}
	}

	/**
	 * Create the STATIC shape used for the move handle
	 */
	private static void createHandleShape() {

		// The property may name a factory class; if it is unset, or if createHandleFactory returns
		// null, DefaultHandleFactory is used.
		String val = CvPropertiesManager.getProperty("cvf.Handle.Factory");
		HandleFactory factory = null;

		if (val != null) {
			factory = CvUtils.createHandleFactory(val);
			if (factory == null) {
				factory = new DefaultHandleFactory();
			}
		} else {
			factory = new DefaultHandleFactory();
		}

		// Set handle and appcontext colors
		XpHandle.setHandleColor(factory.getHandleColor());
		// Selection colors are set on the shared app context, not on this grid alone.
		XpAppContext.setSelectedColor(factory.getHandleSelectedColor());
		XpAppContext.setUnSelectedColor(factory.getHandleUnSelectedColor());

		XpAppContext.setShadowed(true);
		// The move handle is drawn as a crosshair.
		MOVE_HANDLE_SHAPE = factory
				.getMoveHandleShape(HandleFactory.HandleStyle.CROSSHAIR);

		CONTAINMENT_SHAPE = factory.getContainmentShape();
	}

	/**
	 * Sets the associated image for the grid.
	 * 
	 * @param image
	 *            image reference
	 */
	@Override
	public void setImage(XpImage image) {
		theImage = image;
	}

	/**
	 * Returns the associated image (if any)
	 * 
	 * @return an image reference
	 */
	@Override
	public XpImage getImage() {
		return theImage;
	}

	/**
	 * Rebuilds all grid geometry in display coordinates for the current view; it must run before
	 * drawing because it replaces every point array.
	 */
	private void initPaint(XpVisualComponent vc) {
		// The pixel sizes are the RAS lengths of one image-pixel step in x and y; with 0.5 per
		// pixel, a grid spacing of 30 spans 60 image pixels.
		CPoint imp_zero = new CPoint(0, 0, 0, CPoint.IMAGE);
		CPoint zero = vc.transform(imp_zero, CPoint.RAS);

		double _pixelSizeX = vc.transform(
				new CPoint(1, 0, 0, CPoint.IMAGE), CPoint.RAS).sub(
						zero).length();

		double _pixelSizeY = vc.transform(
				new CPoint(0, 1, 0, CPoint.IMAGE), CPoint.RAS).sub(
						zero).length();

		// text offset.
		_yTextOffset = 0;
		_xTextOffset = 0;

		int vp_w = vc.getWidth();
		int vp_h = vc.getHeight();

		// On a 512x512 viewport the first paint centers the grid at (256, 256) and stores that
		// point in image coordinates; later paints map it back so the grid stays attached to the
		// image.
		if (first) {
			_centerX = vc.getWidth() * 0.5;
			_centerY = vc.getHeight() * 0.5;
			disp.setLocation(_centerX, _centerY, 0.0);
			vc.transform(disp, imp, CPoint.IMAGE);
			imCenterPoint.set(imp);
			first = false;
		} else {
			imp
			.setLocation(imCenterPoint.x, imCenterPoint.y, imCenterPoint.z);
			vc.transform(imp, disp, CPoint.DISPLAY);
			_centerX = disp.x;
			_centerY = disp.y;
		}

		// Spacing in image pixels, found by dividing RAS spacing by RAS-per-pixel.
		oneImageTick.setLocation(TICKSPACING / _pixelSizeX, TICKSPACING
				/ _pixelSizeY, 0);
		vc.transform(oneImageTick, oneDispTick, CPoint.DISPLAY);

		oneImageGrid.setLocation(GRIDSPACING / _pixelSizeX, GRIDSPACING
				/ _pixelSizeY, 0);
		vc.transform(oneImageGrid, oneDispGrid, CPoint.DISPLAY);

		imageTickDelta.setLocation((TICKLENGTH / 2.0) / _pixelSizeX,
				(TICKLENGTH / 2.0) / _pixelSizeY, 0.0);
		vc.transform(imageTickDelta, dispTickDelta, CPoint.DISPLAY);

		// The next steps find dx and dy, the display pixels per RAS unit along display x and y.
		// One-pixel display steps are mapped to RAS, normalized to unit RAS vectors and mapped
		// back; the display image of the RAS origin is then subtracted.
		CPoint disp_zero2 = new CPoint(0, 0, 0, CPoint.DISPLAY);
		CPoint ras_zero = new CPoint(CPoint.RAS);
		vc.transform(disp_zero2, ras_zero, CPoint.RAS);

		CPoint dispx = new CPoint(1, 0, 0, CPoint.DISPLAY);
		CPoint ras1 = new CPoint(CPoint.RAS);
		vc.transform(dispx, ras1, CPoint.RAS);

		CPoint dispy = new CPoint(0, 1, 0, CPoint.DISPLAY);
		CPoint ras2 = new CPoint(CPoint.RAS);
		vc.transform(dispy, ras2, CPoint.RAS);

		CPoint rasunit_xdir = new CPoint(CPoint.RAS);
		rasunit_xdir.sub(ras1, ras_zero);
		rasunit_xdir.normalize();
		vc.transform(rasunit_xdir, dispx, CPoint.DISPLAY);

		CPoint rasunit_ydir = new CPoint(CPoint.RAS);
		rasunit_ydir.sub(ras2, ras_zero);
		rasunit_ydir.normalize();
		vc.transform(rasunit_ydir, dispy, CPoint.DISPLAY);

		ras_zero.set(0.0, 0.0, 0.0);
		vc.transform(ras_zero, disp_zero2, CPoint.DISPLAY);

		double dx = dispx.sub(disp_zero2).length();
		double dy = dispy.sub(disp_zero2).length();

		double cmWidth_o, cmHeight_o, cmTHeight;
		double cmTWidth, tickDeltaX, tickDeltaY, _zoom;

		// Abs keeps steps positive when the view is flipped; the half tick lengths give the extent
		// of each tick on either side of its axis.
		cmTHeight = Math.abs(dy * TICKSPACING);
		cmTWidth = Math.abs(dx * TICKSPACING);
		tickDeltaX = Math.abs(dx * TICKLENGTH / 2.0);
		tickDeltaY = Math.abs(dy * TICKLENGTH / 2.0);

		_zoom = 0.0;
		double zoom = 0.0;
		cmWidth_o = Math.abs(dx * GRIDSPACING);
		cmHeight_o = Math.abs(dy * GRIDSPACING);

		int _numberOfPolyLines = 0;
		int _numberOfTickLines = 0;
		int _numberOfTexts = 0;
		int _numberOfAxis = 0;
		int nbOfCmW, nbOfCmH, nbOfCmTH, nbOfCmTW;
		double height_2, width_2, cmWidth, cmHeight;

		// _zoom is display pixels per image pixel. Below about 1 the factor is
		// 1/(floor(2/_zoom)+1), so 0.5 gives 0.2 and cells five times wider. Otherwise it is
		// floor(_zoom/4)+1, so 1 gives 1, 4 gives 2 and 8.5 gives 3.
		_zoom = cmWidth_o / oneImageGrid.x;
		if (_zoom + 0.01 < 1.0) {
			zoom = 1.0 / (Math.floor(2.0 / _zoom) + 1.0);
		} else {
			zoom = (Math.floor(_zoom / 4.0) + 1.0);
		}

		// Dividing by zoom keeps cells readable; the counts round down, so a 512-pixel width with
		// 60-pixel cells gives 8 cells, that is 4 lines on each side of the center.
		cmWidth = cmWidth_o / zoom;
		nbOfCmW = (int) Math.floor(vp_w / cmWidth);

		cmHeight = cmHeight_o / zoom;
		nbOfCmH = (int) Math.floor(vp_h / cmHeight);

		nbOfCmTH = (int) Math.floor(vp_h / cmTHeight);
		nbOfCmTW = (int) Math.floor(vp_w / cmTWidth);

		height_2 = vp_h / 2.0;
		width_2 = vp_w / 2.0;

		// Arrays are resized to the counts just computed, because they change with zoom and
		// viewport size.
		initLines(nbOfCmW, nbOfCmH, nbOfCmTW, nbOfCmTH);

		double x, y1, y2, x1, x2, y;

		// Each axis is as long as the viewport dimension and centered on the grid center, so a
		// moved center also shifts where the axes end.
		x = _centerX;
		y1 = _centerY - height_2;
		y2 = _centerY + height_2;
		p1.setLocation(x, y1, 0.0);
		p2.setLocation(x, y2, 0.0);
		_axis[0] = p1;
		_axis[1] = p2;
		_numberOfAxis++;

		y = _centerY;
		x1 = _centerX - width_2;
		x2 = _centerX + width_2;
		p3.setLocation(x1, y, 0.0);
		p4.setLocation(x2, y, 0.0);
		_axis[2] = p3;
		_axis[3] = p4;
		_numberOfAxis++;

		double value;

		// Each step adds a vertical line on each side at ±i cells, labelled where it crosses the
		// horizontal axis: positive to the right, negative to the left. With spacing 30, zoom 1
		// and i=2, the labels are "6.0" and "-6.0".
		for (int i = 1; i <= (int) Math.floor(nbOfCmW / 2.0); i++) {
			x1 = _centerX + i * cmWidth;
			x2 = _centerX - i * cmWidth;
			y1 = _centerY - height_2;
			y2 = _centerY + height_2;

			_polyLine[_numberOfPolyLines].setLocation(x1, y1, 0.0);
			_polyLine[_numberOfPolyLines + 1].setLocation(x1, y2, 0.0);
			_numberOfPolyLines += 2;

			value = GRIDSPACING * i / (10.0 * zoom);
			_textValue[_numberOfTexts] = df.format(value);
			_text[_numberOfTexts].setLocation(doubleToint(x1) + _xTextOffset,
					doubleToint(_centerY) - _yTextOffset, 0.0);
			_numberOfTexts++;

			_polyLine[_numberOfPolyLines].setLocation(x2, y1, 0.0);
			_polyLine[_numberOfPolyLines + 1].setLocation(x2, y2, 0.0);
			_numberOfPolyLines += 2;

			value = GRIDSPACING * i / (-10.0 * zoom);
			_textValue[_numberOfTexts] = df.format(value);
			_text[_numberOfTexts].setLocation(doubleToint(x2) + _xTextOffset,
					doubleToint(_centerY) - _yTextOffset, 0.0);
			_numberOfTexts++;
		}

		// Display y grows downward, so lines below the center (y1) get negative labels and lines
		// above it (y2) get positive ones.
		for (int i = 1; i <= (int) Math.floor(nbOfCmH / 2.0); i++) {
			x1 = _centerX - width_2;
			x2 = _centerX + width_2;
			y1 = _centerY + i * cmHeight;
			y2 = _centerY - i * cmHeight;

			_polyLine[_numberOfPolyLines].setLocation(x1, y1, 0.0);
			_polyLine[_numberOfPolyLines + 1].setLocation(x2, y1, 0.0);
			_numberOfPolyLines += 2;

			value = GRIDSPACING * i / (-10.0 * zoom);
			_textValue[_numberOfTexts] = df.format(value);
			_text[_numberOfTexts].setLocation(doubleToint(_centerX)
					+ _xTextOffset, doubleToint(y1) - _yTextOffset, 0.0);
			_numberOfTexts++;

			_polyLine[_numberOfPolyLines].setLocation(x1, y2, 0.0);
			_polyLine[_numberOfPolyLines + 1].setLocation(x2, y2, 0.0);
			_numberOfPolyLines += 2;

			value = GRIDSPACING * i / (10.0 * zoom);
			_textValue[_numberOfTexts] = df.format(value);
			_text[_numberOfTexts].setLocation(doubleToint(_centerX)
					+ _xTextOffset, doubleToint(y2) - _yTextOffset, 0.0);
			_numberOfTexts++;
		}

		// Short horizontal ticks cross the vertical axis every cmTHeight pixels, reaching
		// tickDeltaX to each side; the next loop puts vertical ticks on the horizontal axis.
		for (int i = 1; i <= (int) Math.floor(nbOfCmTH / 2.0); i++) {
			x1 = _centerX - tickDeltaX;
			x2 = _centerX + tickDeltaX;
			y1 = _centerY + i * cmTHeight;
			y2 = _centerY - i * cmTHeight;

			_tickLine[_numberOfTickLines].setLocation(x1, y1, 0.0);
			_tickLine[_numberOfTickLines + 1].setLocation(x2, y1, 0.0);
			_numberOfTickLines += 2;

			_tickLine[_numberOfTickLines].setLocation(x1, y2, 0.0);
			_tickLine[_numberOfTickLines + 1].setLocation(x2, y2, 0.0);
			_numberOfTickLines += 2;
		}

		for (int i = 1; i <= (int) Math.floor(nbOfCmTW / 2.0); i++) {
			y1 = _centerY - tickDeltaY;
			y2 = _centerY + tickDeltaY;
			x1 = _centerX + i * cmTWidth;
			x2 = _centerX - i * cmTWidth;

			_tickLine[_numberOfTickLines].setLocation(x1, y1, 0.0);
			_tickLine[_numberOfTickLines + 1].setLocation(x1, y2, 0.0);
			_numberOfTickLines += 2;

			_tickLine[_numberOfTickLines].setLocation(x2, y1, 0.0);
			_tickLine[_numberOfTickLines + 1].setLocation(x2, y2, 0.0);
			_numberOfTickLines += 2;
		}
	}

	/**
	 * Sizes each array from the cell counts rounded down to even numbers, so 9 becomes 8. Each
	 * line segment takes two points and each grid line one label.
	 */
	public void initLines(int nbOfCmW, int nbOfCmH, int nbOfCmTW, int nbOfCmTH) {
		_polyLine = null;
		_text = null;
		_axis = null;
		_tickLine = null;
		_polyLine = new CPoint[((int) (Math.floor(nbOfCmW / 2.0) * 2.0)
				+ (int) (Math.floor(nbOfCmH / 2.0) * 2.0) + 2) * 2];
		for (int i = 0; i < _polyLine.length; i++) {
			_polyLine[i] = new CPoint(CPoint.DISPLAY);
		}

		// Axis
		_axis = new CPoint[4];
		for (int i = 0; i < _axis.length; i++) {
			_axis[i] = new CPoint(CPoint.DISPLAY);
		}

		_text = new CPoint[(int) (Math.floor(nbOfCmW / 2.0) * 2.0)
				+ (int) (Math.floor(nbOfCmH / 2.0) * 2.0) + 2];
		_textValue = new String[(int) (Math.floor(nbOfCmW / 2.0) * 2.0)
				+ (int) (Math.floor(nbOfCmH / 2.0) * 2.0) + 2];
		for (int i = 0; i < _text.length; i++) {
			_text[i] = new CPoint(CPoint.DISPLAY);
			// Empty strings keep drawString from receiving null for label slots the loops do not
			// fill.
			_textValue[i] = new String();
		}

		_tickLine = new CPoint[((int) (Math.floor(nbOfCmTW / 2.0) * 2.0)
				+ (int) (Math.floor(nbOfCmTH / 2.0) * 2.0) + 2) * 2];
		for (int i = 0; i < _tickLine.length; i++) {
			_tickLine[i] = new CPoint(CPoint.DISPLAY);
		}
	}

	/**
	 * The color is chosen before initPaint; g2 and g are the same Graphics, so setting g to black
	 * also colors the g2 lines in the shadow pass until the previous color is restored.
	 */
	@Override
	public void paintShape(XpVisualComponent vc, Graphics2D g) {
		Graphics2D g2 = g;
		if (isGrayScaleMode()) {
			g2.setColor(Color.WHITE);
		} else {
			g2.setColor(col);
		}

		initPaint(vc);
		if (isGrayScaleMode() || XpAppContext.isShadowed()) {
			Color prev = g.getColor();
			g.setColor(Color.black);
			// The shadow is the same geometry drawn one pixel down and to the right; the
			// translation is undone after the pass.
			g.translate(1, 1);
			// PolyLines
			if (GRIDLINES_ON) {
				for (int i = 0; i < _polyLine.length; i += 2) {
					drawLine(g2, _polyLine[i], _polyLine[i + 1], 0);
				}
			}
			// Axis
			for (int i = 0; i <= _axis.length - 2; i += 2) {
				drawLine(g2, _axis[i], _axis[i + 1], 0);
			}
			// Ticks
			for (int i = 0; i < _tickLine.length - 2; i += 2) {
				drawLine(g2, _tickLine[i], _tickLine[i + 1], 0);
			}
			// Text
			for (int i = 0; i < _text.length; i++) {
				g.drawString(_textValue[i], (int) _text[i].x, (int) _text[i].y);
			}
			g.translate(-1, -1);
			g.setColor(prev);
		}

		if (GRIDLINES_ON) {
			for (int i = 0; i < _polyLine.length; i += 2) {
				drawLine(g2, _polyLine[i], _polyLine[i + 1], 0);
			}
		}

		// Axis
		for (int i = 0; i <= _axis.length - 2; i += 2) {
			drawLine(g2, _axis[i], _axis[i + 1], 0);
		}

		for (int i = 0; i < _tickLine.length - 2; i += 2) {
			drawLine(g2, _tickLine[i], _tickLine[i + 1], 0);
		}

		for (int i = 0; i < _text.length; i++) {
			g.drawString(_textValue[i], (int) _text[i].x, (int) _text[i].y);
		}
		// Each paint moves the handle to the display center, converted into the handle's
		// coordinate system.
		if (showHandle) {
			disp.setLocation(_centerX, _centerY, 0.0);
			CPoint pt = new CPoint(handleCoordSys);
			vc.transform(disp, pt, handleCoordSys);
			setAnchorPoint(pt.x, pt.y, pt.z);
		}
	}

	/**
	 * Rounds half up: 2.5 becomes 3 and -2.5 becomes -2.
	 */
	private int doubleToint(double x) {
		return (int) Math.floor(x + 0.5);
	}

	/**
	 * Set the line style to be used to draw the grid.
	 * 
	 * @param style
	 *            "DOTTED"
	 */
	public static void setLineStyle(String style) {
		// Static, so this changes the style of every grid from its next paint on.
		LINESTYLE = style;
	}

	/**
	 * Draw the grid if true
	 * 
	 * @param gridON
	 */
	public static void setGridLinesOn(boolean gridON) {
		GRIDLINES_ON = gridON;
	}

	/**
	 * Set the spacing between grid lines
	 * 
	 * @param grSpacing
	 *            grid line spacing
	 */
	public static void setGridSpacing(double grSpacing) {
		GRIDSPACING = grSpacing;
	}

	/**
	 * Set the spacing between ticks
	 * 
	 * @param tkSpacing
	 *            the spacing between ticks
	 */
	public static void setTickSpacing(double tkSpacing) {
		TICKSPACING = tkSpacing;
	}

	/**
	 * Set the length of the ticks
	 * 
	 * @param tkLength
	 *            the length of the tick marks drawn on the interior of the
	 *            image.
	 */
	public static void setTickLength(double tkLength) {
		TICKLENGTH = tkLength;
	}

	/**
	 * Get the line style to be used to draw the grid.
	 * 
	 * @return "DOTTED"
	 */
	public static String getLineStyle() {
		return LINESTYLE;
	}

	/**
	 * Is the grid drawn
	 * 
	 * @return true of the grid lines are drawn
	 */
	public static boolean getGridLinesOn() {
		return GRIDLINES_ON;
	}

	/**
	 * Get the spacing between grid lines
	 * 
	 * @return grid line spacing
	 */
	public static double getGridSpacing() {
		return GRIDSPACING;
	}

	/**
	 * Get the spacing between ticks
	 * 
	 * @return the spacing between ticks
	 */
	public static double getTickSpacing() {
		return TICKSPACING;
	}

	/**
	 * Get the length of the ticks
	 * 
	 * @return the length of the tick marks drawn on the interior of the image.
	 */
	public static double getTickLength() {
		return TICKLENGTH;
	}

	/**
	 * The offset is added to both endpoints and callers pass 0; the casts truncate coordinates
	 * toward zero.
	 */
	private void drawLine(Graphics2D g, CPoint start, CPoint end, int offset) {
		if ((LINESTYLE.equalsIgnoreCase(DOTTEDLINE))) {
			g.setStroke(dottedStrk);
		}
		g.drawLine(offset + (int) start.x, offset + (int) start.y, offset
				+ (int) end.x, offset + (int) end.y);
	}

	/**
	 * drag1 is a displacement in its own coordinate system. Transforming it and subtracting the
	 * display image of that system's origin cancels the translation, leaving a pure display-pixel
	 * shift.
	 */
	@Override
	public void anchorDragged(MouseEvent e, CPoint drag1, Object source) {

		XpVisualComponent vc = (XpVisualComponent) e.getSource();

		CPoint drag = new CPoint(CPoint.DISPLAY);
		vc.transform(drag1, drag, CPoint.DISPLAY);

		CPoint zero = new CPoint(0, 0, 0, drag1.csystem);

		CPoint drag_0 = new CPoint();

		vc.transform(zero, drag_0, CPoint.DISPLAY);

		drag.sub(drag_0);

		// Perform top-level ROI move
		double newCenterX = _centerX + drag.x;
		double newCenterY = _centerY + drag.y;

		// The move is rejected as a whole if the new center would reach or pass any viewport edge;
		// the view is repainted in every case.
		if ((newCenterX > 0.0) && (newCenterX < vc.getWidth())
				&& (newCenterY > 0.0) && (newCenterY < vc.getHeight())) {
			_centerX = newCenterX;
			_centerY = newCenterY;
			disp.setLocation(_centerX, _centerY, 0.0);
			// Storing the new center in image coordinates makes the next initPaint rebuild the
			// grid at the dragged position.
			vc.transform(disp, imCenterPoint, CPoint.IMAGE);

			// The cached points shift by the same display offset, so the geometry matches the new
			// center before the repaint.
			double x1 = drag.x;
			double y1 = drag.y;
			double dx, dy;
			for (int i = 0; i < _polyLine.length; i += 2) {
				dx = _polyLine[i].point2D().getX() + x1;
				dy = _polyLine[i].point2D().getY() + y1;
				_polyLine[i].set(dx, dy, 0.0);

				dx = _polyLine[i + 1].point2D().getX() + x1;
				dy = _polyLine[i + 1].point2D().getY() + y1;
				_polyLine[i + 1].set(dx, dy, 0.0);
			}
			// Axis
			for (int i = 0; i <= _axis.length - 2; i += 2) {
				dx = _axis[i].point2D().getX() + x1;
				dy = _axis[i].point2D().getY() + y1;
				_axis[i].set(dx, dy, 0.0);

				dx = _axis[i + 1].point2D().getX() + x1;
				dy = _axis[i + 1].point2D().getY() + y1;
				_axis[i + 1].set(dx, dy, 0.0);
			}

			// Ticks
			for (int i = 0; i < _tickLine.length - 2; i += 2) {
				dx = _tickLine[i].point2D().getX() + x1;
				dy = _tickLine[i].point2D().getY() + y1;
				_tickLine[i].set(dx, dy, 0.0);

				dx = _tickLine[i + 1].point2D().getX() + x1;
				dy = _tickLine[i + 1].point2D().getY() + y1;
				_tickLine[i + 1].set(dx, dy, 0.0);
			}

			for (int i = 0; i < _text.length; i++) {
				dx = _text[i].point2D().getX() + x1;
				dy = _text[i].point2D().getY() + y1;
				_text[i].set(dx, dy, 0.0);
			}
		}
		vc.repaint();
	}

	@Override
	public void anchorPressed(MouseEvent e, Object source) {
		// Highlights the grid in cyan while the handle is pressed; on release it is set back to
		// white whatever color was set before.
		setColor(Color.cyan);
	}

	@Override
	public void anchorReleased(MouseEvent e, Object source) {
		setColor(Color.white);
	}

	/**
	 * @param c
	 *            color
	 */
	public void setColor(Color c) {
		col = c;
	}

	/**
	 * Replaces the location of the handle
	 */
	private void setAnchorPoint(double x, double y, double z) {
		get(0).setLocation(x, y, z);
	}

	@Override
	public void setSelected(boolean selection) {
		selected = selection;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public boolean containsROI(XpVisualComponent vc, int xx, int yy) {

		// A hit is any point inside the HOT_SPOT square around the display center; vc is not
		// consulted.
		if (!((xx >= _centerX - HOT_SPOT) && (xx <= _centerX + HOT_SPOT)))
			return false;

		if (!((yy >= _centerY - HOT_SPOT) && (yy <= _centerY + HOT_SPOT)))
			return false;

		return true;
	}

	/**
	 * Get the grid lines
	 * 
	 * @return an array of CPoint objects indicating the end points of the line
	 *         segments.
	 */
	public CPoint[] getGridLines() {
		// Endpoints in pairs, in display coordinates, as of the last paint; the returned array
		// holds the same point objects.
		return _polyLine.clone();
	}

	/**
	 * Get the tick lines
	 * 
	 * @return an array of CPoint objects indicating the end points of the line
	 *         segments.
	 */
	public CPoint[] getTickLines() {
		return _tickLine.clone();
	}

	@Override
	public Object clone() {
		// The copy gets the same handle settings and the image-space center; first is false so its
		// first paint keeps that center instead of re-centering.
		CvImageGrid ig = new CvImageGrid(showHandle, handleCoordSys);

		ig.imCenterPoint = getCenter();
		ig.first = false;

		return ig;
	}

	/**
	 * This routine returns the center of the grid in Image coordinates.
	 * 
	 * @return the center of the grid in Image Coordinates.
	 */
	public CPoint getCenter() {
		// Returns a copy so callers cannot move the grid through the returned point.
		return (CPoint) imCenterPoint.clone();
	}

	@Override
	public boolean isGrayScaleMode() {
		return grayscaleMode;
	}

	@Override
	public void setGrayScaleMode(boolean g) {
		grayscaleMode = g;
	}
}
