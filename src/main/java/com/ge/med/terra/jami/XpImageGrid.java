/*
 * Draws a measurement grid over a medical image viewport: axes through a movable center, grid
 * lines with numeric labels, and short tick marks. paintShape calls initPaint on every paint
 * except during a handle drag; initPaint reads the image size, pixel spacing and viewport size,
 * builds an image-to-display affine transform, sizes the point arrays through initLines and fills
 * them in display coordinates. While dragging, anchorDragged shifts the cached points by the drag
 * delta instead of recomputing them. It also adds the delta to _dragOffsetX/Y, so the next full
 * recompute keeps the moved center. The optional move handle is kept on the center through the
 * inverse transform.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;

public class XpImageGrid extends XpRoiHandleContainer implements Replicable {

	/**
	 * Spacing in the same units as the frame's pixel dimensions; dividing by pixel size gives
	 * image pixels, and labels are _gridSpacing * i / (10 * zoom), so the default 50 at zoom 1
	 * gives a first label of 5.0.
	 */
	private double _gridSpacing = 50.0;
	private double _tickSpacing = 10.0;
	private double _tickLength = 5.0;
	private boolean _gridLinesON = true;
	/**
	 * drawLine installs the dotted stroke only when this equals DOTTEDLINE; any other value leaves
	 * the Graphics2D stroke as it was.
	 */
	private String _lineStyle = null;
	/**
	 * Fill counters that initLines resets to zero and initPaint advances as it writes each slot.
	 */
	private int _numberOfTickLines = 0, _numberOfPolyLines = 0, _numberOfAxis = 0, _numberOfTexts = 0;
	private double _centerX = 0.0, _centerY = 0.0;
	private int _rectWidth = 0, _rectHeight = 0;
	private double _zoom = 0.0, _pixelSizeX = 0.0, _pixelSizeY = 0.0;
	private int _xTextOffset = 0, _yTextOffset = 0;
	/**
	 * imgDispTrans is the same object as transform, and dispImgTras is the same object as
	 * _tempTrans, which holds its inverse.
	 */
	private CTransform imgDispTrans = null, dispImgTras = null;
	private XpSingularPort vp = null;
	private CPoint[] _polyLine = null, _axis = null, _text = null, _tickLine = null;
	private String[] _textValue = null;

	// Used to transform the coordinates of various points..
	private CPoint centerImagePoint = new CPoint((byte) 0x00),
	oneImageTick = new CPoint((byte) 0x00),
	oneImageGrid = new CPoint((byte) 0x00), 
	imageTickDelta = new CPoint((byte) 0x00),
	centerPoint = new CPoint((byte) 0x01), 
	oneTick = new CPoint((byte) 0x01),
	oneGrid = new CPoint((byte) 0x01), 
	tickDelta = new CPoint((byte) 0x01), 
	p1 = new CPoint((byte) 0x01), 
	p2 = new CPoint((byte) 0x01),
	p3 = new CPoint((byte) 0x01), 
	p4 = new CPoint((byte) 0x01);

	/**
	 * White by default; anchorPressed switches it to cyan and anchorReleased back to white.
	 */
	private Color col = Color.WHITE;

	/**
	 * One decimal place, so 5 prints as "5.0" and -1.25 as a one-decimal negative value.
	 */
	private static final DecimalFormat df = new DecimalFormat("0.0");
	/**
	 * True from the first anchorDragged until anchorReleased; while set, paintShape skips
	 * initPaint so the shifted points are not overwritten.
	 */
	private boolean mousedrag = false;
	/**
	 * Accumulated drag deltas in display pixels; initPaint adds them to the viewport center, so
	 * the moved origin survives each recompute, and clone copies them.
	 */
	private double _dragOffsetX = 0.0, _dragOffsetY = 0.0;
	private static final String DOTTEDLINE = "DOTTED";
	/**
	 * Scratch points for setAnchorPoint, which maps the display center back to image space.
	 */
	CPoint disp = new CPoint((byte) 0x01);
	CPoint imp = new CPoint((byte) 0x00);
	/**
	 * Created only by the two-argument constructor with show true, and added as the first child,
	 * which is why setAnchorPoint uses get(0).
	 */
	XpHandle moveHandle = null;
	private boolean selected = true;

	/**
	 * Derived values rewritten by every initPaint: cell sizes in display pixels, cell counts
	 * across the viewport, and the label rescale factor.
	 */
	double cmWidth, cmHeight;
	int nbOfCmW, nbOfCmH;
	double zoom;
	double cmWidth_o, cmHeight_o, cmTHeight, cmTWidth, tickDeltaX, tickDeltaY;
	int nbOfCmTH, nbOfCmTW;
	double height_2, width_2;

	boolean showHandle = false;
	// Dash pattern for the dotted grid lines
	float dashPattern[] = { 2.0f, 1.0f, 2.0f, 1.0f };
	/**
	 * One-pixel stroke with a dash pattern of 2 on, 1 off, repeating.
	 */
	BasicStroke dottedStrk = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER, 10.0f, dashPattern, 0.0f);

	/**
	 * Working objects reused across paints: gu fills tx, tx is loaded into transform, _tempTrans
	 * receives the inverse, and viewport receives the port bounds.
	 */
	private XpGeomUtils gu = new XpGeomUtils();
	private CTransform transform = new CTransform();
	private CTransform _tempTrans = new CTransform();
	private Rectangle viewport = new Rectangle();
	private AffineTransform tx = new AffineTransform();

	/**
	 * Builds a grid without a move handle; showHandle stays false, so paintShape never calls
	 * setAnchorPoint.
	 */
	public XpImageGrid(XpSingularPort obj) {
		_lineStyle = DOTTEDLINE;
		vp = obj;
	}
	
	/**
	 * The copy is built with a null port, so its initPaint finds the port through the component's
	 * parents; copyObject does the deep copy of the cached geometry, and showHandle stays false in
	 * the copy.
	 */
	@Override
	public Object clone() {
		XpImageGrid ccr = new XpImageGrid(null);
		this.copyObject(ccr);
		ccr._gridSpacing = this._gridSpacing;
		ccr._tickSpacing = this._tickSpacing;
		ccr._tickLength = this._tickLength;
		ccr._lineStyle = this._lineStyle;
		ccr._gridLinesON = this._gridLinesON;
		ccr.col = this.col;
		ccr._dragOffsetX = this._dragOffsetX;
		ccr._dragOffsetY = this._dragOffsetY;
		return ccr;
	}

	

	/**
	 * Copies the point and label arrays only when _polyLine is non-null, which holds once
	 * initPaint has run; initLines allocates _axis, _text and _textValue together with it.
	 */
	@Override
	protected void copyObject(Object o) {
		XpImageGrid is = (XpImageGrid) o;
		if (this._polyLine != null) {
		int cnt = this._polyLine.length;
		CPoint[] _cpolyLine = new CPoint[cnt];
		for (int i = 0; i < cnt; i++) {
			_cpolyLine[i] = new CPoint((byte) 0x00);
			_cpolyLine[i] = (CPoint) this._polyLine[i].clone();
		}
		is._polyLine = _cpolyLine;

		cnt = this._axis.length;
		CPoint[] _caxis = new CPoint[cnt];
		for (int i = 0; i < cnt; i++) {
			_caxis[i] = new CPoint((byte) 0x00);
			_caxis[i] = (CPoint) this._axis[i].clone();
		}
		is._axis = _caxis;

		cnt = this._text.length;
		CPoint[] _ctext = new CPoint[cnt];
		for (int i = 0; i < cnt; i++) {
			_ctext[i] = new CPoint((byte) 0x00);
			_ctext[i] = (CPoint) this._text[i].clone();
		}
		is._text = _ctext;

		cnt = this._textValue.length;
		String[] _ctextValue = new String[cnt];
		for (int i = 0; i < cnt; i++) {
			// Each label string is copied into a new String object.
			_ctextValue[i] = new String(this._textValue[i].toString());
		}
		is._textValue = _ctextValue;
		}

		// The transform and scratch points are cloned unconditionally; the copied _axis array
		// holds clones, not the copy's own p1 to p4.
		is.centerImagePoint = (CPoint) this.centerImagePoint.clone();
		is.oneImageTick = (CPoint) this.oneImageTick.clone();
		is.oneImageGrid = (CPoint) this.oneImageGrid.clone();
		is.imageTickDelta = (CPoint) this.imageTickDelta.clone();
		is.centerPoint = (CPoint) this.centerPoint.clone();
		is.oneTick = (CPoint) this.oneTick.clone();
		is.oneGrid = (CPoint) this.oneGrid.clone();
		is.tickDelta = (CPoint) this.tickDelta.clone();
		is.p1 = (CPoint) this.p1.clone();
		is.p2 = (CPoint) this.p2.clone();
		is.p3 = (CPoint) this.p3.clone();
		is.p4 = (CPoint) this.p4.clone();
		is.viewport = (Rectangle) this.viewport.clone();

	}

	/**
	 * With show true, a handle at index 0 reacting to the first mouse button is added as this
	 * container's first child, so get(0) refers to it.
	 */
	public XpImageGrid(XpSingularPort obj, boolean show) {
		showHandle = show;
		_lineStyle = DOTTEDLINE;
		vp = obj;
		if (showHandle) {
			moveHandle = new XpHandle(this, 0, MouseEvent.BUTTON1_MASK);
			moveHandle.setFilled(false);
			add(moveHandle);
		}
	}

	/**
	 * Port found by walking up three parents of the painted component when vp is null, as in a
	 * clone.
	 */
	XpSingularPort colneVp = null;
	XpImageRenderAttributes orgattr = null;
	/**
	 * Fallback sizes used when neither port source has an image loaded.
	 */
	int vp_w = 512;
	int vp_h = 512;
	int w = 256;
	int h = 256;

	/**
	 * Recomputes all geometry from scratch and must run before any drawing, dragging or
	 * setAnchorPoint, since it allocates the arrays and sets dispImgTras.
	 */
	public void initPaint(XpVisualComponent vc) {
		if (vp != null
				&& vp.getMedicalImageVc().getImageVc().getImage() != null) {
			orgattr = vp.getImageRenderAttributes();
			vp.getBounds(viewport);
			w = vp.getMedicalImageVc().getImageVc().getImage().getWidth();
			h = vp.getMedicalImageVc().getImageVc().getImage().getHeight();
			vp_w = vp.getMedicalImageVc().getWidth();
			vp_h = vp.getMedicalImageVc().getHeight();
			_pixelSizeX = vp.getMedicalImageVc().getImageVc().getFrame()
					.getPixelDimensionX();
			_pixelSizeY = vp.getMedicalImageVc().getImageVc().getFrame()
					.getPixelDimensionY();
		} else if (vc.getParent() != null && vc.getParent().getParent() != null
				&& vc.getParent().getParent().getParent() != null
				&& ((XpSingularPort) vc.getParent().getParent().getParent())
						.getMedicalImageVc().getImageVc().getImage() != null) {
			colneVp = (XpSingularPort) vc.getParent().getParent().getParent();
			orgattr = colneVp.getImageRenderAttributes();
			colneVp.getBounds(viewport);
			w = colneVp.getMedicalImageVc().getImageVc().getImage().getWidth();
			h = colneVp.getMedicalImageVc().getImageVc().getImage().getHeight();
			vp_w = colneVp.getMedicalImageVc().getWidth();
			vp_h = colneVp.getMedicalImageVc().getHeight();
			_pixelSizeX = colneVp.getMedicalImageVc().getImageVc().getFrame()
					.getPixelDimensionX();
			_pixelSizeY = colneVp.getMedicalImageVc().getImageVc().getFrame()
					.getPixelDimensionY();
		}
		// A copy of the port's render attributes with a freshly constructed orientation is used to
		// build the image-to-display transform into tx.
		XpImageRenderAttributes defAttr = new XpImageRenderAttributes(orgattr);
		XpImageOrientation defOrnt = new XpImageOrientation();

		defAttr.setImageOrientation(defOrnt);
		gu.calcAffineTransform(viewport, defAttr, w, h, 0.0, true, _pixelSizeX,
				_pixelSizeY, tx);
		transform.load(tx);
		// Actual dimensions of the attached XpSingularPort
		_rectWidth = vp_w;
		_rectHeight = vp_h;
		// _rectWidth / 2 is integer division, so a 513-pixel-wide view gives 256 plus the drag
		// offset.
		_centerX = _rectWidth / 2 + _dragOffsetX;
		_centerY = _rectHeight / 2 + _dragOffsetY;

		
		_yTextOffset = 0;
		_xTextOffset = 0;
		imgDispTrans = transform;
		// The inverse is kept for setAnchorPoint, which maps display points back to image points.
		transform.inverse(this._tempTrans);
		dispImgTras = this._tempTrans;

		// Compute the center of image in display coords
		centerImagePoint.setLocation(0.0, 0.0, 0.0);
		// The image origin in display space; differences from it turn the points below into
		// display lengths, cancelling the translation part of the transform.
		imgDispTrans.transform(centerImagePoint, centerPoint);

		// Compute the Size of unit Tick on x, y axes
		oneImageTick.setLocation(_tickSpacing / _pixelSizeX, _tickSpacing
				/ _pixelSizeY, 0.0);
		// For example, a tick spacing of 10 with a pixel size of 0.5 is 20 image pixels, mapped
		// here to display space.
		imgDispTrans.transform(oneImageTick, oneTick);

		// Compute a unit Grid cell on x,y axes
		oneImageGrid.setLocation(_gridSpacing / _pixelSizeX, _gridSpacing
				/ _pixelSizeY, 0.0);
		imgDispTrans.transform(oneImageGrid, oneGrid);

		// Compute the length of a tick on the x,y axes
		imageTickDelta.setLocation((_tickLength / 2.0) / _pixelSizeX,
				(_tickLength / 2.0) / _pixelSizeY, 0.0);
		imgDispTrans.transform(imageTickDelta, tickDelta);

		// Initially the width and height of a Grid cell is the size
		// of the input grid spacing
		this.cmWidth_o = Math.abs(this.oneGrid.x - this.centerPoint.x);
		this.cmHeight_o = Math.abs(this.oneGrid.y - this.centerPoint.y);

		// Vertical spacing between ticks on the y axis
		this.cmTHeight = Math.abs(this.oneTick.y - this.centerPoint.y);

		// Horizontal spacing between ticks on the x axis
		this.cmTWidth = Math.abs(this.oneTick.x - this.centerPoint.x);

		// Horizontal (x direction) half length of a tick
		this.tickDeltaX = Math.abs(this.tickDelta.x - this.centerPoint.x);

		// Vertical (y direction) half length of a tick
		this.tickDeltaY = Math.abs(this.tickDelta.y - this.centerPoint.y);

		// Compute the grid Zoom
		this._zoom = this.cmWidth_o / this.oneImageGrid.x;

		// Compute the rescaling factor needed for zooming on the grid
		if (this._zoom + 0.01 < 1.0)
			this.zoom = 1.0 / (Math.floor((2.0 / this._zoom)) + 1.0);
		else
			this.zoom = Math.floor((this._zoom / 4.0)) + 1.0;

		// Compute the new grid spacing
		this.cmWidth = this.cmWidth_o / this.zoom;
		// Whole cells across the viewport; for example, 512 / 100 gives 5, and the loops below
		// draw floor(5 / 2) = 2 lines on each side of the center.
		this.nbOfCmW = (int) (Math.floor(this._rectWidth / this.cmWidth));
		this.cmHeight = this.cmHeight_o / this.zoom;
		this.nbOfCmH = (int) (Math.floor(this._rectHeight / this.cmHeight));
		this.nbOfCmTH = (int) (Math.floor(this._rectHeight / this.cmTHeight));
		this.nbOfCmTW = (int) (Math.floor(this._rectWidth / this.cmTWidth));
		this.height_2 = this._rectHeight / 2.0;
		this.width_2 = this._rectWidth / 2.0;

		
		// Must precede the fills below: it reallocates every array from these counts and zeroes
		// the counters.
		initLines(this.nbOfCmW, this.nbOfCmH, this.nbOfCmTW, this.nbOfCmTH);

		double x, y1, y2, x1, x2, y;
		// Draw the major axis

		// Data for vertical axis
		x = _centerX;
		y1 = _centerY - this.height_2;
		y2 = _centerY + this.height_2;

		this.p1.setLocation(x, y1, 0.0);
		this.p2.setLocation(x, y2, 0.0);

		// The array holds p1 to p4 themselves, so anchorDragged moves these shared points in
		// place.
		this._axis[0] = this.p1;
		this._axis[1] = this.p2;
		this._numberOfAxis = this._numberOfAxis + 1;

		// Data for horizontal axis
		y = _centerY;
		x1 = _centerX - this.width_2;
		x2 = _centerX + this.width_2;

		this.p3.setLocation(x1, y, 0.0);
		this.p4.setLocation(x2, y, 0.0);

		this._axis[2] = this.p3;
		this._axis[3] = this.p4;

		this._numberOfAxis = this._numberOfAxis + 1;

		double value = 0.0;
		// Each pass fills four polyline points and two labels: a positive label to the right of
		// the center and a negative one to the left, both placed on the horizontal axis.
		for (int i = 1; i <= (int) (Math.floor(nbOfCmW / 2.0)); i++) {

			// Draws vertical lines to the right of the center line
			x1 = _centerX + i * cmWidth;

			x2 = _centerX - i * cmWidth;

			y1 = _centerY - this.height_2;
			y2 = _centerY + this.height_2;

			this._polyLine[this._numberOfPolyLines].setLocation(x1, y1, 0.0);
			this._polyLine[this._numberOfPolyLines + 1].setLocation(x1, y2, 0.0);
			this._numberOfPolyLines = this._numberOfPolyLines + 2;

			value = (_gridSpacing * i / (10.0 * zoom));
			this._textValue[this._numberOfTexts] = df.format(value);
			this._text[this._numberOfTexts].setLocation(doubleToint(x1)
					+ _xTextOffset, doubleToint(_centerY) - _yTextOffset, 0.0);
			this._numberOfTexts = this._numberOfTexts + 1;

			// Draws vertical lines to the left of the center line

			this._polyLine[this._numberOfPolyLines].setLocation(x2, y1, 0.0);
			this._polyLine[this._numberOfPolyLines + 1].setLocation(x2, y2, 0.0);
			this._numberOfPolyLines = this._numberOfPolyLines + 2;

			value = (_gridSpacing * i / (-10.0 * zoom));
			this._textValue[this._numberOfTexts] = df.format(value);
			this._text[this._numberOfTexts].setLocation(doubleToint(x2)
					+ _xTextOffset, doubleToint(_centerY) - _yTextOffset, 0.0);
			this._numberOfTexts = this._numberOfTexts + 1;
		}
		// Display y grows downward in Java2D, so lines below the center get negative labels and
		// lines above get positive ones.
		for (int i = 1; i <= (int) (Math.floor(nbOfCmH / 2.0)); i++) {

			x1 = _centerX - this.width_2;
			x2 = _centerX + this.width_2;
			y1 = _centerY + i * cmHeight;
			y2 = _centerY - i * cmHeight;

			// Draws horizontal lines below the origin
			this._polyLine[this._numberOfPolyLines].setLocation(x1, y1, 0.0);
			this._polyLine[this._numberOfPolyLines + 1].setLocation(x2, y1, 0.0);
			this._numberOfPolyLines = this._numberOfPolyLines + 2;
			value = (_gridSpacing * i / (-10.0 * zoom));
			this._textValue[this._numberOfTexts] = df.format(value);
			this._text[this._numberOfTexts].setLocation(doubleToint(_centerX)
					+ _xTextOffset, doubleToint(y1) - _yTextOffset, 0.0);
			this._numberOfTexts = this._numberOfTexts + 1;

			// Draws horizontal lines above the origin
			this._polyLine[this._numberOfPolyLines].setLocation(x1, y2, 0.0);
			this._polyLine[this._numberOfPolyLines + 1].setLocation(x2, y2, 0.0);
			this._numberOfPolyLines = this._numberOfPolyLines + 2;

			value = (_gridSpacing * i / (10.0 * zoom));
			this._textValue[this._numberOfTexts] = df.format(value);
			this._text[this._numberOfTexts].setLocation(doubleToint(_centerX) + _xTextOffset, doubleToint(y2) - _yTextOffset, 0.0);
			this._numberOfTexts = this._numberOfTexts + 1;

		}

		// Draws Ticks on both sides of y axis

		for (int i = 1; i <= (int) (Math.floor(nbOfCmTH / 2.0)); i++) {
			x1 = _centerX - tickDeltaX;
			x2 = _centerX + tickDeltaX;

			y1 = _centerY + i * cmTHeight;
			y2 = _centerY - i * cmTHeight;

			// The Lower ticks
			this._tickLine[this._numberOfTickLines].setLocation(x1, y1, 0.0);
			this._tickLine[this._numberOfTickLines + 1].setLocation(x2, y1, 0.0);
			this._numberOfTickLines = this._numberOfTickLines + 2;

			// The Upper Ticks
			this._tickLine[this._numberOfTickLines].setLocation(x1, y2, 0.0);
			this._tickLine[this._numberOfTickLines + 1].setLocation(x2, y2, 0.0);
			this._numberOfTickLines = this._numberOfTickLines + 2;

		}
		// Draws Ticks on both sides of x axis

		for (int i = 1; i <= (int) (Math.floor(nbOfCmTW / 2.0)); i++) {
			y1 = _centerY - tickDeltaY;
			y2 = _centerY + tickDeltaY;

			x1 = _centerX + i * cmTWidth;
			x2 = _centerX - i * cmTWidth;

			// The X axis right ticks
			this._tickLine[this._numberOfTickLines].setLocation(x1, y1, 0.0);
			this._tickLine[this._numberOfTickLines + 1].setLocation(x1, y2, 0.0);
			this._numberOfTickLines = this._numberOfTickLines + 2;

			// The x-axis left ticks
			this._tickLine[this._numberOfTickLines].setLocation(x2, y1, 0.0);
			this._tickLine[this._numberOfTickLines + 1].setLocation(x2, y2, 0.0);
			this._numberOfTickLines = this._numberOfTickLines + 2;

		}

	}

	/**
	 * Array sizes follow the loop counts plus room for one extra segment of each kind; for
	 * example, 5 grid cells wide and 4 high give (4 + 4 + 2) * 2 = 20 polyline points, and _text
	 * and _textValue get half as many slots, with empty strings as defaults.
	 */
	public void initLines(int nbOfCmW, int nbOfCmH, int nbOfCmTW, int nbOfCmTH) {
		this._polyLine = null;
		this._text = null;
		this._axis = null;
		this._tickLine = null;

		this._numberOfPolyLines = 0;
		this._numberOfTickLines = 0;
		this._numberOfTexts = 0;
		this._numberOfAxis = 0;

		this._polyLine = new CPoint[(((int) (Math.floor(nbOfCmW / 2.0) * 2)) + ((int) (Math.floor(nbOfCmH / 2.0) * 2) + 2)) * 2];
		// This makes modifiable arrays of CPoint objects available from
		// beyond the method
		for (int i = 0; i < this._polyLine.length; i++)
			this._polyLine[i] = new CPoint((byte) 0x00);

		this._axis = new CPoint[4];
		for (int i = 0; i < this._axis.length; i++)
			this._axis[i] = new CPoint((byte) 0x00);

		this._text = new CPoint[((int) (Math.floor(nbOfCmW / 2.0)) * 2)
				+ ((int) (Math.floor(nbOfCmH / 2.0)) * 2) + 2];
		this._textValue = new String[((int) (Math.floor(nbOfCmW / 2.0)) * 2)
				+ ((int) (Math.floor(nbOfCmH / 2.0)) * 2) + 2];
		for (int i = 0; i < this._text.length; i++) {
			this._text[i] = new CPoint((byte) 0x00);
			this._textValue[i] = new String();
		}
		this._tickLine = new CPoint[(((int) (Math.floor(nbOfCmTW / 2.0)) * 2)
				+ ((int) (Math.floor(nbOfCmTH / 2.0)) * 2) + 2) * 2];
		for (int i = 0; i < this._tickLine.length; i++)
			this._tickLine[i] = new CPoint((byte) 0x00);

	}

	@Override
	public void paintShape(XpVisualComponent vc, Graphics2D g) {
		Graphics2D g2 = g;
		g2.setColor(col);

		// Recomputing during a drag would reset the points to the stored offsets and undo the
		// moves anchorDragged has applied since.
		if (!mousedrag)
			initPaint(vc);

		if (_gridLinesON == true) {// If grid lines are on
			for (int i = 0; i < this._polyLine.length; i = i + 2) {
				// Draw each polyline one at a time
				drawLine(g2, this._polyLine[i], this._polyLine[i + 1], 0);
			}
		}
		// Draw the major axis
		for (int i = 0; i <= (this._axis.length - 2); i = i + 2)
			drawLine(g2, this._axis[i], this._axis[i + 1], 0);

		// This bound stops one pair before the end of _tickLine; anchorDragged uses the same
		// bound, so shifted and drawn ticks match.
		for (int i = 0; i < (this._tickLine.length - 2); i = i + 2) {
			drawLine(g2, this._tickLine[i], this._tickLine[i + 1], 0);
		}
		for (int i = 0; i < this._text.length; i++) {
			g.drawString(this._textValue[i], (int) (this._text[i].x),
					(int) (this._text[i].y));
		}
		
		// Moves the handle onto the current center after each paint so it follows recomputed or
		// dragged geometry.
		if (showHandle)
			setAnchorPoint();
	}

	/**
	 * Rounds half up: 2.5 gives 3 and -2.5 gives -2.
	 */
	private int doubleToint(double x) {
		int val;

		// Round to the nearest integer
		val = (int) Math.floor(x + 0.5);

		return val;
	}

	/**
	 * Coordinates are cut to int by casting, which truncates toward zero; every caller in this
	 * class passes an offset of 0.
	 */
	public void drawLine(Graphics2D g, CPoint start, CPoint end, int offset) {

		if (XpImageGrid.DOTTEDLINE.equals(_lineStyle)) {
			g.setStroke(this.dottedStrk);
		}

		// Draw the grid line
		g.drawLine(offset + (int) start.x, offset + (int) start.y, offset
				+ (int) end.x, offset + (int) end.y);
	}

	/**
	 * Shifts the center, the stored offsets and every cached point by the drag delta, then
	 * repaints the event's source component, which must be an XpVisualComponent.
	 */
	@Override
	public void anchorDragged(MouseEvent e, CPoint drag, Object source) {
		mousedrag = true;
		// Update the viewing center
		_centerX += drag.x;
		_centerY += drag.y;
		_dragOffsetX += drag.x;
		_dragOffsetY += drag.y;

		// Adjust the end points of the poly lines
		double dx, dy, dx1, dy1;
		double x1 = drag.x;
		double y1 = drag.y;
		XpVisualComponent vc = ((XpVisualComponent) e.getSource());

		for (int i = 0; i < this._polyLine.length; i = i + 2) {
			dx = this._polyLine[i].point2D().getX() + x1;
			dy = this._polyLine[i].point2D().getY() + y1;
			this._polyLine[i].set(dx, dy, 0.0);

			dx1 = this._polyLine[i + 1].point2D().getX() + x1;
			dy1 = this._polyLine[i + 1].point2D().getY() + y1;

			this._polyLine[i + 1].set(dx1, dy1, 0.0);
		}
		// Adjust the end points of the main axes
		for (int i = 0; i <= (this._axis.length - 2); i = i + 2) {
			dx = this._axis[i].point2D().getX() + x1;
			dy = this._axis[i].point2D().getY() + y1;
			this._axis[i].set(dx, dy, 0.0);

			dx1 = this._axis[i + 1].point2D().getX() + x1;
			dy1 = this._axis[i + 1].point2D().getY() + y1;

			this._axis[i + 1].set(dx1, dy1, 0.0);
		}
		// Adjust the end points if the ticks
		for (int i = 0; i < (this._tickLine.length - 2); i = i + 2) {
			dx = this._tickLine[i].point2D().getX() + x1;
			dy = this._tickLine[i].point2D().getY() + y1;
			this._tickLine[i].set(dx, dy, 0.0);

			dx1 = this._tickLine[i + 1].point2D().getX() + x1;
			dy1 = this._tickLine[i + 1].point2D().getY() + y1;

			this._tickLine[i + 1].set(dx1, dy1, 0.0);
		}
		// Adjust the Text locations
		for (int i = 0; i < this._text.length; i++) {
			dx = this._text[i].point2D().getX() + x1;
			dy = this._text[i].point2D().getY() + y1;
			this._text[i].set(dx, dy, 0.0);
		}
		vc.repaint();
	}

	@Override
	public void anchorPressed(MouseEvent e, Object source) {
		setColor(Color.cyan);
	}

	/**
	 * Clearing mousedrag makes the next paint rebuild the grid from the accumulated offsets; the
	 * color returns to white even if setColor chose another.
	 */
	@Override
	public void anchorReleased(MouseEvent e, Object source) {
		mousedrag = false;
		setColor(Color.white);
	}

	public void setColor(Color c) {
		col = c;
	}

	public void setLineStyle(String style) {
		_lineStyle = style;
	}

	public void setGridLinesON(boolean gridON) {
		_gridLinesON = gridON;
	}

	/**
	 * Like the other setters, this takes effect at the next initPaint, meaning the next paint that
	 * is not part of a drag.
	 */
	public void setGridSpacing(double grSpacing) {
		_gridSpacing = grSpacing;
	}

	public void setTickSpacing(double tkSpacing) {
		_tickSpacing = tkSpacing;
	}

	public void setTickLength(double tkLength) {
		_tickLength = tkLength;
	}

	/**
	 * Requires a prior initPaint, since dispImgTras is null until then, and a handle at child
	 * index 0.
	 */
	public void setAnchorPoint() {
		disp.setLocation(_centerX, _centerY, 0.0);
		dispImgTras.transform(disp, imp);
		this.get(0).setLocation(imp.x, imp.y);
	}

	@Override
	public void setSelected(boolean selection) {
		selected = selection;

	}

	@Override
	public boolean isSelected() {
		return selected;
	}



}
