package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.utils.J3DPixelStatsCalculator;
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
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.roi.RoiShapeModel;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.jami.roi.j3d.Jami3DRoiStatistics;
import com.ge.med.terra.jami.roi.j3d.Roi3DStatImage;
import com.ge.med.terra.jami.roi.j3d.T3DStatImage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * ROI class that implements methods common to
 * rectangle and ellipse ROIs
 */
public class CvRectangularRoi extends XpStatisticsRoi implements Cloneable, Serializable
{
	private static ResourceBundle res = CvUtils.getResourceBundle(); 

	private static final long serialVersionUID = 487616567729299422L;
	
	/**
	 * For bad screen bug
	 */
	protected static boolean badscreendual = false;

	/**
	 * Tolerances around the drawn outline used when testing whether a point
	 * hits the ROI
	 */
	private static int INNER_TOLERANCE = 10;
	private static int OUTER_TOLERANCE = 10;
	
	/**
	 * Colors of the handles of Regions of Interest (ROIs) either selected or unselected
	 */		
	private static Color SELECTED_COLOR = null;
	private static Color UNSELECTED_COLOR = null;
	private static Color HANDLE_COLOR = null;
	private static Color ROILABEL_COLOR = null;
	private static boolean SHADOW = true;
	
	/**
	 * Shape and Pattern of Style of the handles of Regions of Interest (ROIs) either crosshair or box
	 */		
	private static Shape MOVE_HANDLE = null;
	private static Shape CONTAINMENT_SHAPE  = null;
	private static Shape ROTATE_HANDLE = null;
	private static Shape RESIZE_HANDLE = null;

	/**
	 * When set a dashed bounding rectangle is drawn around the selected ROI
	 */
	protected transient boolean drawrectbound = false;
	/**
	 * This flag is set if a move handle is drawn in the centre of the Region of Interest
	 */
	private static boolean DRAW_CENTRE_MOVEHANDLE = false;

	/**
	 * Cursors of the rotate and move handles respectively
	 */
	private static Cursor ROTATE_CURSOR = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	private static Cursor MOVE_CURSOR = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	private static CvUtils.Direction[] handlepos;
	private static int totalhandles = 0;
	private static int ROILABEL_X = 0;
	private static int ROILABEL_Y = 0;	
	private static int RESIZE_HANDLE_LASTINDEX;

	private static int ROTATE_HANDLE_LASTINDEX;
	private static boolean movehandlefilled = false;
	private static boolean resizehandlefilled = false;
	private static boolean rotatehandlefilled = false;

	/**
	 * handle index and shape elements.
	 */
	private transient XpHandle[] handles = null;
	private transient JComponent[] handleComponents = null;
	/**
	 * The rectangle shape
	 */
	private transient RectangularShape rs = null;
	private transient RectangularShape drawRs = null;
	private transient RectangularShape outerShape = null;
	private transient RectangularShape innerShape = null;
	private transient RectangularShape accumRS = null;

	/**
	 * Scratch points for usage as required
	 */
	private transient Point2D tmpPoint1 = new Point2D.Double();
	private transient Point2D tmpPoint2 = new Point2D.Double();
	private transient Point2D tmpPoint3 = new Point2D.Double();
	private transient Point2D tmpPoint4 = new Point2D.Double();
	private transient Point2D roiIdLoc = new Point2D.Double();

	private AffineTransform at = new AffineTransform();
	private CPoint cpDisp = new CPoint(CPoint.DISPLAY);

	private CPoint cpImg = new CPoint(CPoint.IMAGE);
	private ContainmentCache ccache = new ContainmentCache();
	private boolean dirtyContains = true;
	private transient boolean isRotateHandleShifted = false;
	private static boolean DRAG_BY_ROILABEL = false;
	private transient XpGeomUtils geomUtils = new XpGeomUtils();
	private AffineTransform invT = new AffineTransform();

	/**
	 * When set this Roi would give statistics related parameters
	 * based on ideal Area and Length
	 */
	private boolean idealStatistics = true;
	/**
	 * When set the rectangle will be bounded to be a square
	 * during resizing.
	 */
	private boolean squareConstraints = false;
	private static final DecimalFormat decimalFormat = new DecimalFormat("#.0");
	
	/**
	 *  to check whether Corner Points are available in DICOM or not
	 */
	protected boolean cornerPointAvailable = true;

	private static String AREA_SUFFIX = null;
	private static String AREA_PREFIX = null;
	private static String MAX_PREFIX = null;
	private static String AVG_PREFIX = null;
	private static String SD_PREFIX = null;

	static final float dash1[] = {3.0f};
	/** The dashed stroke used to draw the bounding rectangle */
	static final BasicStroke dashed =
				new BasicStroke(1.0f,
									BasicStroke.CAP_BUTT,
									BasicStroke.JOIN_MITER,
									2.0f, dash1, 1.0f);

	// CONSTRUCTORS --------------------------------------
	
	/**
	 * Convenient constructor
	 * @param rs RectangularShape - a rectangle or ellipse shape which will not be drawn.
	 * but whose pattern of definition and passed parameter values will be used to transform an
	 * internal copy of the RectangularShape which could be drawn
	 */
	public CvRectangularRoi(RectangularShape rs)
	{
		// The shape passed in becomes the live model. drawRs and the hit-test shapes are separate
		// clones of it.
		super(rs);
		init(rs);
		setClipRoi(false);
	}
	
	public CvRectangularRoi(RoiShapeModel ss)
	{
		super(ss);
		init((RectangularShape)ss.getShape());
		setClipRoi(false);
	}

	private void init(RectangularShape rs)
	{
		this.rs = rs;
		drawRs = (RectangularShape)rs.clone();
		outerShape = (RectangularShape)rs.clone();
		innerShape = (RectangularShape)rs.clone();
		// The shared drag-by-label default applies first. The creators and copyObject may override
		// it afterwards.
		setDragByRoiLabel(DRAG_BY_ROILABEL);
		createHandles();
	}
	
	static
	{
		setRectRoiProperties();
	}
	
	private static void setRectRoiProperties()
	{
		String val;

		// used to determine if dual screen scenario is 'bad'
		val = CvPropertiesManager.getProperty("jami.dualscreenbad", "false");
		if (val.toLowerCase().equals("true"))
			badscreendual =  true;

		HandleFactory factory = null;

		// first obtain the handle factory to instantiate handle parameters
		val = CvPropertiesManager.getProperty("cvf.Handle.Factory");
		if ( val != null )
		{
			factory = CvUtils.createHandleFactory(val);
			if ( factory == null )
				factory = new DefaultHandleFactory();
		}
		else
		{
			factory = new DefaultHandleFactory();
		}

		// move handle shape
		val = CvPropertiesManager.getProperty("cvf.roi.moveHandle.Style", "BOX").trim();
		if ( val != null )
		{
			if ( val.toUpperCase().equals("BOX") )
				MOVE_HANDLE = factory.getMoveHandleShape(HandleFactory.HandleStyle.BOX);
			else if ( val.toUpperCase().equals("CROSSHAIR") )
				MOVE_HANDLE = factory.getMoveHandleShape(HandleFactory.HandleStyle.CROSSHAIR);
		}

		// resize handle shape
		val = CvPropertiesManager.getProperty("cvf.roi.resizeHandle.Style", "BOX").trim();
		if ( val != null )
		{
			if ( val.toUpperCase().equals("BOX") )
				RESIZE_HANDLE = factory.getResizeHandleShape(HandleFactory.HandleStyle.BOX);
			else if ( val.toUpperCase().equals("CROSSHAIR") )
				RESIZE_HANDLE = factory.getResizeHandleShape(HandleFactory.HandleStyle.CROSSHAIR);
		}

		// rotate handle shape
		val = CvPropertiesManager.getProperty("cvf.roi.rotateHandle.Style", "BOX").trim();
		if ( val != null )
		{
			if ( val.toUpperCase().equals("BOX") )
				ROTATE_HANDLE = factory.getRotateHandleShape(HandleFactory.HandleStyle.BOX);
			else if ( val.toUpperCase().equals("CROSSHAIR") )
				ROTATE_HANDLE = factory.getRotateHandleShape(HandleFactory.HandleStyle.CROSSHAIR);
		}

		// containment shape
		CONTAINMENT_SHAPE = factory.getContainmentShape();

		// colors
		HANDLE_COLOR = factory.getHandleColor();
		SELECTED_COLOR = factory.getHandleSelectedColor();
		UNSELECTED_COLOR = factory.getHandleUnSelectedColor();

		// cursors
		Cursor c = factory.getRotateHandleCursor();
		if ( c != null )
			ROTATE_CURSOR = c;

		c = factory.getMoveHandleCursor();
		if ( c != null )
			MOVE_CURSOR = c;

		// whether the handles are filled
		movehandlefilled = (Boolean.valueOf(CvPropertiesManager.getProperty(
			"cvf.roi.moveHandle.filled", "false").trim())).booleanValue();

		resizehandlefilled = (Boolean.valueOf(CvPropertiesManager.getProperty(
			"cvf.roi.resizeHandle.filled", "false").trim())).booleanValue();

		rotatehandlefilled = (Boolean.valueOf(CvPropertiesManager.getProperty(
			"cvf.roi.rotateHandle.filled", "false").trim())).booleanValue();
		
		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.Color", "yellow");
		if (val != null)
		{
			ROILABEL_COLOR = CvUtils.getColor(val);
		}
		else
		{
			ROILABEL_COLOR = HANDLE_COLOR;
		}
		
		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.x", "1");
		if (val != null)
		{
			ROILABEL_X = Integer.parseInt(val);
		}
		val = CvPropertiesManager.getProperty("cvf.roi.roiLabel.y", "-2");
		if (val != null)
		{
			ROILABEL_Y = Integer.parseInt(val);
		}
		
		val = CvPropertiesManager.getProperty("cvf.roi.dragByRoiLabel", "false");
		if (val != null)
			DRAG_BY_ROILABEL = Boolean.valueOf(val);
		
		/**
		 * Following block of code obtains values from the properties
		 * related to total number of handles that need be drawn.	The settings
		 * must be indicated as a comma separated list of values.  If the position
		 * list has fewer entries than the number of handles, default positions
		 * are used
		 */
		int handlecount = 1;
		val = CvPropertiesManager.getProperty("cvf.rectangle.totalResizeHandle", "1");
		if ( val != null )
			handlecount  = (Integer.parseInt(val));

		// A count of zero is raised to one, so there is always at least one resize handle.
		// Negative counts are not checked.
		if ( handlecount == 0 )
			handlecount = 1;
			
		// totalhandles is static and accumulates, so this initializer must run exactly once per
		// class load.
		totalhandles += handlecount;
		// Resize handles occupy indices 0..RESIZE_HANDLE_LASTINDEX of handlepos and handles; every
		// loop over resize handles relies on this. With the default count of 1 this is index 0.
		RESIZE_HANDLE_LASTINDEX = totalhandles - 1; // the resize handles will always start from position 0 before rotate ones

		CvUtils.Direction[] rsd = null;
		rsd = new  CvUtils.Direction[handlecount];
		val = CvPropertiesManager.getProperty("cvf.rectangle.resizeHandle.position", "");
		String[] rs = CvUtils.parseStringList(val, ",");
		// If fewer positions are listed than handles, all listed positions are ignored and
		// defaults are used, starting at CvUtils.getDirection(3).
		if ( rs.length < handlecount)
		{
			// default resize handle positions
			for ( int i = 0 ; i < handlecount; i++ )
				rsd[i] = CvUtils.getDirection(3+i);
		}
		else
		{
			// An entry that names no corner leaves its slot null, and the switch over handlepos
			// would then fail on that slot. Extra entries beyond handlecount overflow rsd.
			for ( int i = 0 ; i < rs.length; i++ )
			{
				if ( rs[i].equalsIgnoreCase("SOUTHEAST") || rs[i].equalsIgnoreCase("SE") )
					rsd[i] = CvUtils.Direction.SOUTHEAST;
				else if ( rs[i].equalsIgnoreCase("SOUTHWEST") || rs[i].equalsIgnoreCase("SW") )
					rsd[i] = CvUtils.Direction.SOUTHWEST;
				else if ( rs[i].equalsIgnoreCase("NORTHWEST") || rs[i].equalsIgnoreCase("NW") )
					rsd[i] = CvUtils.Direction.NORTHWEST;
				else if ( rs[i].equalsIgnoreCase("NORTHEAST") || rs[i].equalsIgnoreCase("NE") )
					rsd[i] = CvUtils.Direction.NORTHEAST;
			}
		}

		// number of rotate handles
		val = CvPropertiesManager.getProperty("cvf.rectangle.totalRotateHandle", "1");
		if ( val != null )
			handlecount  = Integer.parseInt(val);
			
		// As with resize handles, a zero count is raised to one rotate handle.
		if ( handlecount == 0 )
			handlecount = 1;
			
		totalhandles += handlecount;
		// Rotate handles follow the resize handles. With one of each, resize is index 0 and rotate
		// is index 1.
		ROTATE_HANDLE_LASTINDEX = totalhandles - 1;
		
		CvUtils.Direction[] rotd = null;
		rotd = new  CvUtils.Direction[handlecount];
		val = CvPropertiesManager.getProperty("cvf.rectangle.rotateHandle.position", "");
		String[] rot = CvUtils.parseStringList(val, ",");
		// If fewer positions are listed than handles, defaults are used, starting at
		// CvUtils.getDirection(0).
		if ( rot.length < handlecount)
		{
			// default rotate handle positions
			for ( int i = 0 ; i < handlecount; i++ )
				rotd[i] = CvUtils.getDirection(i);
		}
		else
		{
			for ( int i = 0 ; i < rot.length; i++ )
			{
				if ( rot[i].equalsIgnoreCase("EAST") || rot[i].equalsIgnoreCase("E") )
					rotd[i] = CvUtils.Direction.EAST;
				else if ( rot[i].equalsIgnoreCase("NORTH") || rot[i].equalsIgnoreCase("N") )
					rotd[i] = CvUtils.Direction.NORTH;
				else if ( rot[i].equalsIgnoreCase("SOUTH") || rot[i].equalsIgnoreCase("S") )
					rotd[i] = CvUtils.Direction.SOUTH;
				else if ( rot[i].equalsIgnoreCase("WEST") || rot[i].equalsIgnoreCase("W") )
					rotd[i] = CvUtils.Direction.WEST;
			}
		}		

		DRAW_CENTRE_MOVEHANDLE = (Boolean.valueOf(CvPropertiesManager.getProperty(
			"cvf.rectangle.moveHandle.inCentre", "true").trim())).booleanValue();
		// The centre move handle, when enabled, always takes the last index,
		// ROTATE_HANDLE_LASTINDEX + 1.
		if ( DRAW_CENTRE_MOVEHANDLE )
			totalhandles++;

		// handlepos is shared by every instance, and its length sets how many XpHandle objects
		// each ROI creates.
		handlepos = new CvUtils.Direction[totalhandles];

		// first write resize handles
		for (int i = 0; i <= RESIZE_HANDLE_LASTINDEX; i++)
			handlepos[i] = rsd[i];

		// now get rotate handles
		for (int i = RESIZE_HANDLE_LASTINDEX+1; i <= ROTATE_HANDLE_LASTINDEX; i++)
			handlepos[i] = rotd[i - (RESIZE_HANDLE_LASTINDEX+1)];

		// now get centre move handle
		if ( DRAW_CENTRE_MOVEHANDLE )
		{
			handlepos[ROTATE_HANDLE_LASTINDEX+1] = CvUtils.Direction.CENTRE;
		}

		XpHandle.setHandleColor(HANDLE_COLOR);
		XpAppContext.setSelectedColor(SELECTED_COLOR);
		XpAppContext.setUnSelectedColor(UNSELECTED_COLOR);
		XpAppContext.setShadowed(SHADOW);
	}
	
	/**
	 * Copies the drag-by-label setting and the statistics and square
	 * constraint flags to a clone
	 */
	protected void copyObject(Object o)
	{
		CvRectangularRoi rr = (CvRectangularRoi) o;
		super.copyObject(rr);
		rr.setDragByRoiLabel(this.isDragByRoiLabel());
		rr.idealStatistics = this.idealStatistics;
		rr.squareConstraints = this.squareConstraints;
	}

	protected void setDrawRectBound(boolean d)
	{
		drawrectbound = d;
	}

	public int getResizeHandleLastIndex() { return RESIZE_HANDLE_LASTINDEX; }
	public int getRotateHandleLastIndex() { return ROTATE_HANDLE_LASTINDEX; }

	/**
	 * Returns the handle index of the move handle if it exists, else -1
	 */
	public int getMoveHandleIndex()
	{
		if ( DRAW_CENTRE_MOVEHANDLE )
			return (ROTATE_HANDLE_LASTINDEX+1);
		else
			return -1;
	}

	/**
	 * Ideal Length
	 * This method is overridden by subclasses
	 * @return Ideal Length
	 */
	 public double getIdealLength() {
		return 0;
	 }
	 
	 /**
	 * Ideal Area
	 * This method is overridden by subclasses
	 * @return Ideal Area
	 */
	public double getIdealArea() {
		return 0;
	 }

	/**
	 * Gets the ROI bounds.  This is the bound of the rectangle not the
	 * bounding rectangle which is a result of mapping the rectangle itself
	 * through the rotation transform
	 */
	public Rectangle2D getBounds2D()
	{
		return rs.getBounds2D();
	}	

	public final XpHandle getHandle(int idx)
	{
		if (handles != null && idx >= 0 && idx < handles.length)
			return handles[idx];
		else
			return null;
	}

	protected final void setSquareConstraints(boolean squareConstraints)
	{
		this.squareConstraints = squareConstraints;
	}

	protected final boolean getSquareConstraints()
	{
		return this.squareConstraints;
	}

	/**
	 * Gets the rectangle frame into the given rectangle.
	 * @param r Rectangle2D receiving the frame
	 */
	public final void getFrame(Rectangle2D r)
	{
		double x =  rs.getX();
		double y =  rs.getY();
		double w =  rs.getWidth();
		double h =  rs.getHeight();
		r.setFrame(x,y,w,h);
	}

	/**
	 * Gets the rectangle frame as a new rectangle.
	 */
	public final Rectangle2D getFrame()
	{
		Rectangle2D r = new Rectangle2D.Double();
		getFrame(r);
		return r;
	}

	/**
	 * Sets the frame, keeping the centre of the rectangle inside the domain
	 */
	public void setFrame(double x, double y, double w, double h)
	{
		XpSlice sl = getImage().getSlice();
		double X1 = 0.0;
		double Y1 = 0.0;
		// With no domain set, the bounds are the slice size in image pixels.
		double X2 = sl.width;
		double Y2 = sl.height;

		Rectangle2D domain = getDomain();
		if (domain != null)
		{
			X1 = domain.getX();
			Y1 = domain.getY();
			X2 = X1 + domain.getWidth();
			Y2 = Y1 + domain.getHeight();
		}

		// ensure that the centre of the rectangle remains within the domain
		double xc = x + (w / 2.0);
		double yc = y + (h / 2.0);

		double oldxc = xc;
		double oldyc = yc;

		// Only the centre is clamped. Each coordinate is pulled 1 unit inside the domain edge, and
		// the frame is shifted by the same amount, so the size is kept. For example, with X2 = 512
		// and centre 520, the centre becomes 511 and x moves by -9.
		xc = (xc < X1) ? X1 + 1.0 : xc;
		xc = (xc >= X2) ? X2 - 1.0 : xc;

		yc = (yc < Y1) ? Y1 + 1.0 : yc;
		yc = (yc >= Y2) ? Y2 - 1.0 : yc;

		x += (xc - oldxc);
		y += (yc - oldyc);

		rs.setFrame(x, y, w, h);
		syncModel();
	}
	/**
	 * Access to centre of rectangle in model coordinates
	 * @param center Point2D
	 */
	public final void getCenter(Point2D center)
	{
		double x =  rs.getX();
		double y =  rs.getY();
		double w =  rs.getWidth();
		double h =  rs.getHeight();
		double cx = x + w/2.0;
		double cy = y + h/2.0;
		center.setLocation(cx,cy);
	}

	/**
	 * Gets a shape in the coordinate system of a component to which
	 * this roi belongs
	 */
	public Shape getDrawShape()
	{
		return drawRs;
	}

	protected void setHandleStyle()
	{
		if ( !resizehandlefilled )
		{
			for (int i = 0 ; i <= RESIZE_HANDLE_LASTINDEX; i++)
				handles[i].setShape(RESIZE_HANDLE, CONTAINMENT_SHAPE);
		}
		else
		{
			for (int i = 0 ; i <= RESIZE_HANDLE_LASTINDEX; i++)
			{
				handles[i].setShape(RESIZE_HANDLE, CONTAINMENT_SHAPE);
				handles[i].setFilled(true);
			}
		}

		if ( !rotatehandlefilled )
		{
			for (int i = RESIZE_HANDLE_LASTINDEX+1 ; i <= ROTATE_HANDLE_LASTINDEX; i++)
				handles[i].setShape(ROTATE_HANDLE, CONTAINMENT_SHAPE);
		}
		else
		{
			for (int i = RESIZE_HANDLE_LASTINDEX+1 ; i <= ROTATE_HANDLE_LASTINDEX; i++)
			{
				handles[i].setShape(ROTATE_HANDLE, CONTAINMENT_SHAPE);
				handles[i].setFilled(true);
			}
		}

		if ( DRAW_CENTRE_MOVEHANDLE )
		{
			if ( !movehandlefilled )
			{
				handles[ROTATE_HANDLE_LASTINDEX+1].setShape(MOVE_HANDLE, CONTAINMENT_SHAPE);
			}
			else
			{
				handles[ROTATE_HANDLE_LASTINDEX+1].setShape(MOVE_HANDLE, CONTAINMENT_SHAPE);
			}
		}
	}

	/**
	 * Override to install cursors
	 */
	protected void setHandleCursorAndLocation()
	{
		for (int i = 0 ; i < totalhandles; i++)
		{
			switch(handlepos[i])
			{
				case EAST:
					handles[i].setLocation(rs.getMaxX(), rs.getCenterY());
					handles[i].setCursor(ROTATE_CURSOR);
					break;
				case SOUTH:
					handles[i].setLocation(rs.getCenterX(), rs.getMaxY());
					handles[i].setCursor(ROTATE_CURSOR);
					break;
				case WEST:
					handles[i].setLocation(rs.getMinX(), rs.getCenterY());
					handles[i].setCursor(ROTATE_CURSOR);
					break;
				case NORTH:
					handles[i].setLocation(rs.getCenterX(), rs.getMinY());
					handles[i].setCursor(ROTATE_CURSOR);
					break;
				case SOUTHEAST:
					handles[i].setLocation(rs.getMaxX(), rs.getMaxY());
					handles[i].setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
					break;
				case SOUTHWEST:
					handles[i].setLocation(rs.getMinX(), rs.getMaxY());
					handles[i].setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
					break;
				case NORTHWEST:
					handles[i].setLocation(rs.getMinX(), rs.getMinY());
					handles[i].setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
					break;
				case NORTHEAST:
					handles[i].setLocation(rs.getMaxX(), rs.getMinY());
					handles[i].setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
					break;
				case CENTRE:
					handles[i].setLocation(rs.getCenterX(), rs.getCenterY());
					handles[i].setCursor(MOVE_CURSOR);
					break;						
				default:
					break;
			}
		}
	}		

	protected void updateHandles()
	{
		super.updateHandles();
		for (int i = 0; i < totalhandles; i++)
		{
			switch(handlepos[i])
			{
				case EAST:
					getRotatedPoint(rs.getMaxX(), rs.getCenterY(), handles[i]);
					break;
				case SOUTH:
					getRotatedPoint(rs.getCenterX(), rs.getMaxY(), handles[i]);
					break;
				case WEST:
					getRotatedPoint(rs.getMinX(), rs.getCenterY(), handles[i]);
					break;
				case NORTH:
					getRotatedPoint(rs.getCenterX(), rs.getMinY(), handles[i]);
					break;
				case SOUTHEAST:
					getRotatedPoint(rs.getMaxX(), rs.getMaxY(), handles[i]);
					break;
				case SOUTHWEST:
					getRotatedPoint(rs.getMinX(), rs.getMaxY(), handles[i]);
					break;
				case NORTHWEST:
					getRotatedPoint(rs.getMinX(), rs.getMinY(), handles[i]);
					break;
				case NORTHEAST:
					getRotatedPoint(rs.getMaxX(), rs.getMinY(), handles[i]);
					break;
				case CENTRE:
					getRotatedPoint(rs.getCenterX(), rs.getCenterY(), handles[i]);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Creates the handles
	 */
	protected void createHandles()
	{
		if ( handleComponents == null )
		{
			handles = new XpHandle[totalhandles];
			int len = handles.length;
			// this is where handles are created for ROI
			for (int i = 0; i < len; i++)
			{
				// Each handle is created with its own index. anchorDragged uses this index through
				// getAnchorPointIndex to look up handlepos.
				handles[i] = new XpHandle(this, i, InputEvent.BUTTON1_MASK);
				add(handles[i]);
				handles[i].setFilled(false);
			}
			// Style must be set before location and update, because handle shapes are needed for
			// placement.
			setHandleStyle();
			setHandleCursorAndLocation();
			updateHandles();
		}
	}

	public String createRoiStatLabel(XpPixelStatistics ps)
	{
		if (ps == null)
			return "";

		double max	= ps.getMax();
		// Returns NaN when the statistics hold zero pixels.
		double avg	= ps.getSum() / ps.getNumPixels();
		double var	= ps.getVariance();
		double stddev = Math.sqrt(var);
		
		double area = isIdealStatistics()? getIdealArea(): getArea() ;

		// This refreshes the shared static label prefixes for the current image modality before
		// they are used.
		setRoiStatProperties();
		return this.getRoiLabel()+MAX_PREFIX+"="+decimalFormat.format(max) + " " + AVG_PREFIX +"="+decimalFormat.format(avg) + " "+ SD_PREFIX+"=" + 
			decimalFormat.format(stddev) + " " + AREA_PREFIX + " " + decimalFormat.format(area) + AREA_SUFFIX;
	}

	/**
	 * This element instance is reused on each call and filled by getValue.
	 */
	private XpDicomElement mod = new XpDicomElement( 0x0008, 0x0060 );	// set in setRoiStatProperties()
	
	private void setRoiStatProperties()
	{
		XpImage img = getImage();
		String modality=null;
		if ( img instanceof XpDicomObject )
		{
			((XpDicomObject)img).getValue(mod);
			if ( mod.getStringValue() != null )
				modality = mod.getStringValue();
		}

		if (!(this.getRoiStatistics() instanceof Jami3DRoiStatistics))
			DefaultROIUtils.configureROIStat(img);
		
		// Property keys may carry a lowercase modality suffix, so each modality can have its own
		// labels. For example, a CT image looks up "cvf.roi.area.suffix.ct".
		String modSuffix = modality != null ? "." + modality.toLowerCase(): "";
		
		AREA_SUFFIX = CvPropertiesManager.getProperty("cvf.roi.area.suffix" + modSuffix, "mm2");
		AREA_PREFIX = CvPropertiesManager.getProperty("cvf.roi.area.prefix" + modSuffix, "a");
		MAX_PREFIX = CvPropertiesManager.getProperty("cvf.roi.max.prefix" + modSuffix, ": max");
		AVG_PREFIX = CvPropertiesManager.getProperty("cvf.roi.average.prefix" + modSuffix, "av");
		SD_PREFIX = CvPropertiesManager.getProperty("cvf.roi.sd.prefix" + modSuffix, "sd");
	}

	/**
	 * check whether the given point is inside the ROI
	 * @param xx x coordinate of the point
	 * @param yy y coordinate of the point
	 * @return true if the point is contained inside the ROI
	 */
	public boolean containsROI(XpVisualComponent vc, int xx, int yy)
	{
		// check if inside the ROI text if dragging by that
		if ( vc != null && isDragByRoiLabel() )
		{
			Rectangle2D bounds = getRoiLabelBounds();
			if ( bounds != null )
			{
				if ( bounds.contains(xx, yy) )
					return true;
			}
		}
		
		// Containment depends on values that render fills in (ccache and drawRs). Calling this
		// before any render uses zeroed cache values.
		if (dirtyContains)
		{
			if (vc == null)
				return false;

			RectangularShape rs = (RectangularShape)getModelShape();
			double x1 = rs.getX();
			double y1 = rs.getY();
			double iw = rs.getWidth();	/* of ROI	*/
			double ih = rs.getHeight();

			// transform all four vertices of the possibly tilted rectangle
			double x2 = x1 + iw;
			double y2 = y1;
			double x3 = x1;
			double y3 = y1 + ih;
			double x4 = x1 + iw;
			double y4 = y1 + ih;

			// Each vc.transform result overwrites cpDisp and is never read. Only the drawRs-based
			// frames below affect the hit test.
			cpImg.x = x1;
			cpImg.y = y1;
			vc.transform(cpImg,cpDisp,CPoint.DISPLAY);

			cpImg.x = x2;
			cpImg.y = y2;
			vc.transform(cpImg,cpDisp,CPoint.DISPLAY);

			cpImg.x = x3;
			cpImg.y = y3;
			vc.transform(cpImg,cpDisp,CPoint.DISPLAY);

			cpImg.x = x4;
			cpImg.y = y4;
			vc.transform(cpImg,cpDisp,CPoint.DISPLAY);

			double x = drawRs.getX();
			double y = drawRs.getY();
			double w = drawRs.getWidth();
			double h = drawRs.getHeight();

			int hIT = INNER_TOLERANCE/2;
			int hOT = OUTER_TOLERANCE/2;

			// outerShape grows the drawn frame by OUTER_TOLERANCE in total and innerShape shrinks
			// it by INNER_TOLERANCE. A point hits when it lies between them, within about 5 pixels
			// of the outline on either side.
			outerShape.setFrame(x - hOT,y - hOT,w + OUTER_TOLERANCE,h + OUTER_TOLERANCE);
			innerShape.setFrame(x + hIT,y + hIT,w - INNER_TOLERANCE,h - INNER_TOLERANCE);

			dirtyContains = false;
		}

		double w = ccache.w;
		double h = ccache.h;

		// The mouse point is rotated back by the cached angle about the cached centre, so it can
		// be tested against the unrotated outer and inner frames.
		getRotatedPoint(xx,yy,-ccache.angle,ccache.cx,ccache.cy,tmpPoint1);
		boolean contained = outerShape.contains(tmpPoint1);

		// ROIs 6 pixels or smaller in either direction accept hits anywhere inside, because the
		// inner shape would collapse.
		if (contained && w > 6.0 && h > 6.0)
			contained = !innerShape.contains(tmpPoint1);

		return contained;
	}

	private static class ContainmentCache implements Serializable
	{
		public double angle,cx,cy,w,h;
	}

	/**
	 * Main draw method compute cached stuff first.
	 * NOTE: must ensure that setting attributes is followed by a
	 * reset operation.  Failure to do this will screw up other objects
	 * that are relying on inheriting Graphics state.
	 */
	public final void render(XpVisualComponent vc, Graphics2D g)
	{
		// Marks the hit-test shapes as stale, so containsROI rebuilds them from the geometry
		// computed during this render.
		dirtyContains = true;
		
		double x1 = rs.getX();
		double y1 = rs.getY();
		double x2 = x1 + rs.getWidth();
		double y2 = y1;
		double x3 = x1;
		double y3 = y1 + rs.getHeight();
		double x4 = x1 + rs.getWidth();
		double y4 = y1 + rs.getHeight();
		
		getDisplayPoint(x1,y1,tmpPoint1);
		getDisplayPoint(x2,y2,tmpPoint2);
		getDisplayPoint(x3,y3,tmpPoint3);
		getDisplayPoint(x4,y4,tmpPoint4);
		
		// for roi stat label
		getDisplayPoint(rs.getX() + ROILABEL_X, rs.getY() + ROILABEL_Y, roiIdLoc);
		
		double tx1 = tmpPoint1.getX();
		double ty1 = tmpPoint1.getY();
		double tx2 = tmpPoint2.getX();
		double ty2 = tmpPoint2.getY();
		double tx3 = tmpPoint3.getX();
		double ty3 = tmpPoint3.getY();
		double tx4 = tmpPoint4.getX();
		double ty4 = tmpPoint4.getY();
		
		// The display centre is the mean of the four transformed corners. It serves as the
		// rotation pivot and is also cached for hit testing.
		double tcx = (tx1 + tx2 + tx3 + tx4)/4.0;
		ccache.cx = tcx;

		double tcy = (ty1 + ty2 + ty3 + ty4)/4.0;
		ccache.cy = tcy;
		
		// Width and height are measured as display lengths of the top and left edges. This keeps
		// the drawn size correct under zoom and rotation. For example, an edge from (0,0) to (3,4)
		// is 5 long.
		double dxw = tx2 - tx1;
		double dyw = ty2 - ty1;
		double w = Math.sqrt(dxw * dxw + dyw * dyw);
		double dxh = tx3 - tx1;
		double dyh = ty3 - ty1;
		double h = Math.sqrt(dxh * dxh + dyh * dyh);
		// drawRs is an axis-aligned frame centred on the pivot. The graphics rotation applied
		// below tilts it into place.
		double x = tcx - (w/2.0);
		double y = tcy - (h/2.0);
		// atan(dyw/dxw) only spans -PI/2..PI/2. The branches below add PI when the top edge points
		// left, which recovers the full direction. A vertical edge (dxw == 0) gives +/-PI/2 from
		// the infinite quotient.
		double angle = Math.atan(dyw/dxw);
		
		if (dyw < 0.0 && dxw < 0.0)
		{
			angle += Math.PI;
		}
		else if (dxw < 0.0 && dyw > 0.0)
		{
			angle += Math.PI;
		}
		
		ccache.w = w;
		ccache.h = h;
		ccache.angle = angle;
		at.setToIdentity();

		drawRs.setFrame(x,y,w,h);		
		
		at.setToRotation(angle, tcx, tcy);
		// The inverse is kept so the graphics transform can be restored after drawing. Later
		// drawing, such as the ROI label, relies on the unrotated state.
		geomUtils.calcInverse(at, invT);
		g.transform(at);
		super.render(vc, g);

		if (drawrectbound && isSelected())
		{
			Color saveColor = g.getColor();
			Stroke stroke = g.getStroke();
			Shape ds = getDrawShape();
			
			if(isGrayScaleMode())
				g.setColor(Color.WHITE);
			else
				g.setColor(XpAppContext.getSelectedColor());

			Rectangle2D bounds = ds.getBounds2D();
			java.awt.Rectangle rect = bounds.getBounds();
		
			g.setStroke(dashed);
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
			g.setStroke(stroke);
			g.setColor(saveColor);
		}
		// This undoes the rotation applied above. It must stay after every rotated draw and before
		// drawRoiId, which draws in plain display coordinates.
		g.transform(invT);
		drawRoiId(vc,g);
	}	

	/**
	 * Draw the roi label at a given position
	 * @param g the graphics object
	 */	
	protected void drawRoiId(XpVisualComponent vc, Graphics2D g)
	{
		if(isGrayScaleMode())
			g.setColor(Color.WHITE);
		else
			g.setColor(ROILABEL_COLOR);
		drawRoiId(g, roiIdLoc.getX(), roiIdLoc.getY(), isGrayScaleMode());
	}

	protected void dragMouse(CPoint dragVector)
	{
		double x = rs.getX() + dragVector.x;
		double y = rs.getY() + dragVector.y;
		double w = rs.getWidth();
		double h = rs.getHeight();
		setFrame(x, y, w, h);
	}

	// scratch point used by processAngle, recreated on deserialization
	private transient Point2D cnt = new Point2D.Double();

	/**
	 * Processes an angle by updating the model from the dragged rotate
	 * handle position
	 */
	protected void processAngle(int rotIdx, Point p)
	{
		// Indices at or below the rotate range are accepted here. Only the EAST, SOUTH, WEST and
		// NORTH positions reach this method.
		if (rotIdx <= ROTATE_HANDLE_LASTINDEX)
		{
			getCenter(cnt);
			double cx = cnt.getX();
			double cy = cnt.getY();
			cpDisp.setLocation(p.getX(),p.getY(),0.0);
			
			displayToImage(cpDisp,cpImg);
			
			double x = cpImg.x;
			double y = cpImg.y;
			double pAngle = getAngle();

			double dx = x - cx;
			double dy = y - cy;
	
			// The angle from the centre to the pointer is negated, and atan limits it to
			// -PI/2..PI/2. A sign change against the previous angle means the handle crossed a
			// quadrant, which toggles isRotateHandleShifted.
			double cAngle = -Math.atan(dy/dx);
			
			//Check if top handle has been dragged to bottom via
			//change in quadrant
			if (pAngle * cAngle < 0)
			{
				//Toggle so it won't flip for every change in quadrant
				isRotateHandleShifted = !isRotateHandleShifted;
			}
			setAngle(cAngle);
		}
	}

	public void anchorPressed(MouseEvent e, Object jc)
	{
		super.anchorPressed(e, jc);

		// prepare a copy of the model rectangle for use during dragging 
		RectangularShape rs = (RectangularShape)getModelShape();
		if ( accumRS == null )
			accumRS = (RectangularShape)rs.clone();
		else
			accumRS.setFrame(rs.getX(), rs.getY(), rs.getWidth(), rs.getHeight());
	}

	public void anchorReleased(MouseEvent e, Object jc)
	{
		super.anchorReleased(e, jc);
	}
	
	/**
	 * Resizes, moves or rotates the ROI depending on the dragged handle.
	 * @param e MouseEvent
	 * @param drag CPoint drag delta
	 */
	public void anchorDragged(MouseEvent e, CPoint drag, Object jc) 
	{
		super.anchorDragged(e, drag, jc);
		
		XpHandle xph = (XpHandle)jc;
		int handleIdx = xph.getAnchorPointIndex();
		XpSlice sl = getImage().getSlice();
		double twidth = 2 * sl.width;
		double theight = 2 * sl.height;
		Point p = e.getPoint();

		double x = accumRS.getX();
		double y = accumRS.getY();
		double w = accumRS.getWidth();
		double h = accumRS.getHeight();

		double prevx, prevy, prevw, prevh;
		prevx = x;
		prevy = y;
		prevw = w;
		prevh = h;
		
		double dx = drag.x;
		double dy = drag.y;
		CvUtils.Direction d = handlepos[handleIdx];

		// process as a resize handle
		if ( (handleIdx >= 0) && (handleIdx <= RESIZE_HANDLE_LASTINDEX) )
		{
			// The drag delta is rotated by the ROI angle, so resizing acts along the ROI's own
			// axes rather than the screen axes.
			getRotatedPoint(dx, dy, getAngle(), 0.0, 0.0, tmpPoint1);
			dx = tmpPoint1.getX();
			dy = tmpPoint1.getY();

			if(squareConstraints)
			{
				// Under the square constraint only the vertical delta is used, and width and
				// height change by the same amount.
				double dlt = dy;

				switch(d)
				{
					case SOUTHEAST:
						w += 2*dlt;
						h += 2*dlt;
						x -= dlt;
						y -= dlt;
						break;

					case SOUTHWEST:
						x -= dlt;
						w += 2*dlt;
						h += 2*dlt;
						y -= dlt;
						break;
					
					case NORTHWEST:
						x += dlt;
						y += dlt;
						w -= 2*dlt;
						h -= 2*dlt;
						break;
						
					case NORTHEAST:
						y += dlt;
						h -= 2*dlt;
						w -= 2*dlt;
						x += dlt;
						break;
						
					default:
						break;
				}
			} // end if constrained
			else
			{
				switch(d)
				{
					case SOUTHEAST:
						// Resizing is symmetric about the centre. Each side moves by the delta, so
						// the size changes by twice the delta and the origin shifts the opposite
						// way. For example, dragging SE by dx = 5 widens by 10 and moves x by -5.
						w += 2.0 * dx;
						h += 2.0 * dy;
						x -= dx;
						y -= dy;
						break;
	
					case SOUTHWEST:
						x += dx;
						w -= 2.0 * dx;
						h += 2.0 * dy;
						y -= dy;
						break;
	
					case NORTHWEST:
						x += dx;
						y += dy;
						w -= 2.0 * dx;
						h -= 2.0 * dy;
						break;
						
					case NORTHEAST:
						y += dy;
						h -= 2.0 * dy;
						w += 2.0 * dx;
						x -= dx;
						break;
					default:
						break;
				}
			} // end if not constrained

			// Size is capped at twice the slice dimensions. When the cap applies, x is recomputed
			// from the frame at drag start.
			if (w > twidth)
			{
				w = twidth;
				double dw = w - prevw;
				x = prevx + dw/2.0;
			}
	
			if (h > theight)
			{
				h = theight;
				double dh = h - prevh;
				y = prevy + dh/2.0;
			}
		}
		// process as a move handle
		else if ( handleIdx > ROTATE_HANDLE_LASTINDEX )
		{			
			x += dx;
			y += dy;
		}
		// process as a rotate handle
		else
		{
			// on a bad dual screen setup ignore rotation when the pointer
			// leaves the component bounds
			if ( badscreendual )
			{
				int xx = p.x;
				int yy = p.y;
				java.awt.Rectangle bounds = getComponentBounds();
				if ( bounds.width > 0 && bounds.height > 0 )
				{
					int width = bounds.width;
					int height = bounds.height;
					if ( xx < 0 )
						xx = 0;
					if ( xx >= width )
						xx = width-1;
					if ( yy < 0 )
						yy = 0;
					if ( yy >= height )
						yy = height-1;
						
					if ( (xx != p.x) || (p.y != yy) )
					{
						return;
					}
				}
			}

			switch(d)
			{
				case EAST: 
						processAngle(handleIdx, p); break;
				case SOUTH:
						processAngle(handleIdx, p); break;
				case WEST: 
						processAngle(handleIdx, p); break;
				case NORTH:
						processAngle(handleIdx, p); break;
				default: break;
			}
		}

		// set the model with approriate values that have now been been set in the accumulated
		// shape variable
		if((w >= 0.5) && (h >= 0.5))
		{
			setFrame(x, y, w, h);
		}	
		// accumRS is reset from the model after setFrame, so the next drag delta starts from the
		// clamped result.
		accumRS.setFrame(rs.getX(), rs.getY(), rs.getWidth(), rs.getHeight());
	}

	public GSPSGraphic gspsDescription()
	{
		return null;
	}

	/**
	* Rectangle shape definition
	*/
	public static class Rectangle extends CvRectangularRoi implements Cloneable, Serializable
  	{
  		// TEMP VARS
		private transient Point2D gspsTemp = new Point2D.Double();
  	
  		// CONSTRUCTOR
		public Rectangle(Rectangle2D r)
  		{
  			super(r);
  		}

		public Rectangle(RoiShapeModel statshape)
		{
			super(statshape);
		}

  		/**
		 * Ideal Area for Rectangle
		 */
		public double getIdealArea() 
		{
			XpImage img = getImage();
			double area = 0;
			
			if (img != null)
			{
				if(img instanceof XpDicomObject)
				{
					XpDicomObject dcm = (XpDicomObject)img;
					XpDicomElement de = new XpDicomElement(0x0020, 0x0032);
					// A nonzero return from reading this element clears cornerPointAvailable. The
					// flag is never set back to true here.
					if(0 != dcm.getValue(de))
						cornerPointAvailable = false;
				}
				
				if(img instanceof Roi3DStatImage)
				{
					T3DStatImage t3dImg = (T3DStatImage)img;
					J3DViewport j3dViewport = (J3DViewport)t3dImg.getViewport();
					J3DVolumeModel j3dModel = (J3DVolumeModel)j3dViewport.getVolumeModel();
					RectangularShape rs = (RectangularShape)getModelShape();
					area = J3DPixelStatsCalculator.getArea(rs, getAngle(), j3dModel, t3dImg.getReferenceSlice());
				}
				else
				{	
					double pdx = img.getPixelDimensionX();
					double pdy = img.getPixelDimensionY();
					RectangularShape rs = (RectangularShape)getModelShape();
					double pw = rs.getWidth() * pdx;
					double ph = rs.getHeight() * pdy;
					// The area is width times height in physical units, using the pixel spacing.
					// For example, 100x50 pixels at 0.5 mm gives 50 x 25 = 1250.
					area = pw * ph;
				}
			}
			return area;
		}
		
		/**
		 * Ideal Length for Rectangle
		 */
		public double getIdealLength() 
		{
			XpImage img = getImage();
			double len = 0;
			
			if (img != null)
			{
				if(img instanceof XpDicomObject)
				{
					XpDicomObject dcm = (XpDicomObject)img;
					XpDicomElement de = new XpDicomElement(0x0020, 0x0032);
					if(0 != dcm.getValue(de))
						cornerPointAvailable = false;					
				}
				
				double pdx = img.getPixelDimensionX();
				double pdy = img.getPixelDimensionY();
				RectangularShape rs = (RectangularShape)getModelShape();
				double pw = rs.getWidth() * pdx;
				double ph = rs.getHeight() * pdy;
				// The perimeter is 2(w + h) in physical units.
				len = 2*pw + 2*ph;
			}
			return len;
		}

		/**
		 * Compute the gsps description for this ROI.
		 */
		public final GSPSGraphic gspsDescription()
		{
			// The polyline closes on itself: pts[4] repeats pts[0]. The corners are rotated in the
			// order top-left, top-right, bottom-right, bottom-left.
			Point2D[] pts = new Point2D[5];
			RectangularShape rs = (RectangularShape)getModelShape();
			double x = rs.getX();
			double y = rs.getY();
			double w = rs.getWidth();
			double h = rs.getHeight();

			getRotatedPoint(x, y, gspsTemp);
			pts[0] = new Point2D.Double(gspsTemp.getX(), gspsTemp.getY());

			x += w;
			getRotatedPoint(x, y, gspsTemp);
			pts[1] = new Point2D.Double(gspsTemp.getX(), gspsTemp.getY());

			y += h;
			getRotatedPoint(x, y, gspsTemp);
			pts[2] = new Point2D.Double(gspsTemp.getX(), gspsTemp.getY());

			x -= w;
			getRotatedPoint(x, y, gspsTemp);
			pts[3] = new Point2D.Double(gspsTemp.getX(), gspsTemp.getY());

			y -= h;
			getRotatedPoint(x, y, gspsTemp);
			pts[4] = new Point2D.Double(gspsTemp.getX(), gspsTemp.getY());

			return new XpRoiHandleContainer.GraphicDescriptor("POLYLINE", pts);
		}
  	
  		/**
		 * Creates the component creator of this ROI
		 * @return a component creator
		 */
		public static ComponentCreator getComponentCreator(int ccid)
  		{
    		if (ccid == 0)
			{
	    		return new RectangleCreator();
			}
			else
			{
	    		return null;
			}
  		}
		
		private static class RectangleCreator extends RectComponentCreator
  		{
  			double width = 20.0;
  			double height = 10.0;
  			double img_width = 0.0;
  			double img_height = 0.0;
  			
  			public void mousePressed(MouseEvent me)
    		{
				XpVisualComponent jc = (XpVisualComponent)me.getSource();
				if (jc instanceof FrameOwner)
				{
					XpImage img = ((FrameOwner)jc).getFrame();
					if (!CvUtils.measurementsValid(img))
						return;
					//Set Width relative to the displayable portion
					//This may be modified by the magnification.
					if (img != null)
					{
						int w = img.getSlice().width;
						int h = img.getSlice().height;
						img_width = (double)w;
						img_height = (double)h;
						// The default size is 10% of the slice, divided by the zoom when zoomed
						// in.
						width = ((double)w) * 0.1;
						height = ((double)h) * 0.1;
					}
				}
				if (jc instanceof XpImageRenderAttributesOwner)
				{
					double zo = (((XpImageRenderAttributesOwner)jc).getImageRenderAttributes()).getZoom();
					if ( zo > 1.0 )
					{
				  		width /= zo;
						height /= zo;
					}
				}
			 	super.mousePressed(me);
			}

		   	public RoiActor getRoiActor(double x, double y)
   			{
  				double xx = x - width/2.0;
  				double yy = y - height/2.0;
  				
  				// The new ROI is shifted to stay inside the image. If it is larger than the image,
  				// the right and bottom checks win and the origin may go negative.
  				if (xx < 0.0)
  				{
  					xx = 0.0;
  				}
  				
  				if (yy < 0.0)
  				{
  					yy = 0.0;
  				}
  				
				if (yy+height > img_height)
  				{
					yy = img_height - height;
  				}
  				
				if (xx+width > img_width)
  				{
					xx = img_width - width;
  				}
  				
  				CvRectangularRoi.Rectangle el = new CvRectangularRoi.Rectangle(new Rectangle2D.Double(xx,yy,width,height));

  				el.setDragByRoiLabel(true);
  				return el;
  			}
		}
  		
  		public Object clone()
  		{
  			Rectangle2D m = (Rectangle2D) this.getModelShape();
  			Rectangle2D r = (Rectangle2D) m.clone();
  			CvRectangularRoi.Rectangle rect = new CvRectangularRoi.Rectangle(r);
  			copyObject(rect);
  			return rect;
  		}
	}

	public static class Ellipse extends CvRectangularRoi implements Cloneable, Serializable
	{
  		// TEMP VARS
		private transient Point2D gspsTemp = new Point2D.Double();

		private static boolean DRAW_ELLIPSE_RECTBOUND = false;
		static
		{
			DRAW_ELLIPSE_RECTBOUND = (Boolean.valueOf(CvPropertiesManager.getProperty(
				"cvf.ellipse.withRectBound", "false").trim())).booleanValue();
		}
	
		public Ellipse(Ellipse2D e)
		{
			super(e);
			setDrawRectBound(DRAW_ELLIPSE_RECTBOUND);
		}

		public Ellipse(RoiShapeModel statshape)
		{
			super(statshape);
			setDrawRectBound(DRAW_ELLIPSE_RECTBOUND);
		}

		/**
		 * Creates the component creator of this ROI
		 * @return a component creator
		 */
		public static ComponentCreator getComponentCreator(int ccid)
  		{
    		if (ccid == 0)
			{
	    		return new EllipseCreator();
			}
			else
			{
	    		return null;
			}
  		}

		/**
	 	* Ideal Area for Ellipse
	 	*/
	 	public double getIdealArea() 
		{
			XpImage img = getImage();
			double area = 0;

			if (img != null)
			{
				if(img instanceof XpDicomObject)
				{
					XpDicomObject dcm = (XpDicomObject)img;
					XpDicomElement de = new XpDicomElement(0x0020, 0x0032);
					if(0 != dcm.getValue(de))
						cornerPointAvailable = false;
				}

				if(img instanceof Roi3DStatImage)
				{
					T3DStatImage t3dImg = (T3DStatImage)img;
					J3DViewport j3dViewport = (J3DViewport)t3dImg.getViewport();
					J3DVolumeModel j3dModel = (J3DVolumeModel)j3dViewport.getVolumeModel();
					RectangularShape rs = (RectangularShape)getModelShape();
					area = J3DPixelStatsCalculator.getArea(rs, getAngle(), j3dModel, t3dImg.getReferenceSlice());
				}
				else
				{	
					double pdx = img.getPixelDimensionX();
					double pdy = img.getPixelDimensionY();
					RectangularShape rs = (RectangularShape)getModelShape();
					double pw = rs.getWidth() * pdx;
					double ph = rs.getHeight() * pdy;
					// The ellipse area is PI times the two semi-axes, which equals PI*w*h/4 for
					// full axes.
					area = Math.PI * pw * ph/4.0;
				}
			}
			return area;
	 	}
	 
		/**
		 * Ideal Length for Ellipse
		 */
		public double getIdealLength() 
		{
			double len = 0;
			XpImage img = getImage();
			if (img != null)
			{
				if(img instanceof XpDicomObject)
				{
					XpDicomObject dcm = (XpDicomObject)img;
					XpDicomElement de = new XpDicomElement(0x0020, 0x0032);
					if(0 != dcm.getValue(de))
						cornerPointAvailable = false;
				}

				//center not needed for calculating ellipse length
				double pdx = img.getPixelDimensionX();
				double pdy = img.getPixelDimensionY();
				RectangularShape rs = (RectangularShape)getModelShape();
				double pw = (rs.getWidth()/2.0)* pdx;
				double ph = (rs.getHeight()/2.0)* pdy;
				// determine major and minor semi-axes
				double a = Math.max(pw, ph);		// major semi-axis
				double b = Math.min(pw, ph);		// minor semi-axis
		
				// Equal semi-axes give a circle, whose perimeter is 2*PI*a.
				if ( a == b )
				{
					// it is a circle
					// 2*PI*r
					return Math.PI*2*a;
				}
				else
				{
					// This uses the Ramanujan-style series with h = ((a-b)/(a+b))^2 while the
					// eccentricity stays below 0.999. Above that, a closed form with exponent s is
					// used instead.
					double h = ((a-b)*(a-b))/((a+b)*(a+b));
					double ecc = Math.sqrt(1 - (b*b)/(a*a));
					if ( ecc < 0.999 )
						len = Math.PI/4*(a+b)*(3*(1 + h/4) + 1/(1 - h/4));
					else
					{
						// approximation for highly eccentric ellipses
						double s = 0.825056;
						double s1 = 4*(a+b);
						double d1 = (1.71681469282041381816905*a*b);
						double sq = Math.pow(a, s)/2 + Math.pow(b, s)/2;
						double d2 = Math.pow(sq, 1/s);
						len = s1-(d1/d2);
					}
				}
			}
			return len;
		}
		
		private static class EllipseCreator extends RectComponentCreator
  		{
  			double width = 20.0;
  			double height = 10.0;
  			double img_width = 0.0;
  			double img_height = 0.0;
  			
			public void mousePressed(MouseEvent me)
    		{
				XpVisualComponent jc = (XpVisualComponent)me.getSource();
				if (jc instanceof FrameOwner)
				{
					XpImage img = ((FrameOwner)jc).getFrame();
					if (!CvUtils.measurementsValid(img))
						return;
					//Set Width relative to the displayable portion
					//This may be modified by the magnification.
					if (img != null)
					{
						int w = img.getSlice().width;
						int h = img.getSlice().height;
						img_width = (double)w;
						img_height = (double)h;
						width = ((double)w) * 0.1;
						height = ((double)h) * 0.1;
					}
				}
				if (jc instanceof XpImageRenderAttributesOwner)
				{
					double zo = (((XpImageRenderAttributesOwner)jc).getImageRenderAttributes()).getZoom();
					if ( zo > 1.0 )
					{
				  		width /= zo;
						height /= zo;
					}
				}
				
				// only button 1 creates an ellipse, any other button ends creation
				int modifiers = me.getModifiers();
				int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
				if ( mbutton1 != 0 )
				{
			 		super.mousePressed(me);
				}
				else
				{
					XpVisualComponent jcomp = (XpVisualComponent)me.getSource();
					ROICapable rc = (ROICapable)getComponentCapable(jcomp);
					shutdown(rc);
				}
			}

			public void mouseReleased(MouseEvent me)
			{
				int modifiers = me.getModifiers();
				int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;
				if ( mbutton1 != 0 )
				{
			 		super.mouseReleased(me);
				}
				else
				{
					XpVisualComponent jcomp = (XpVisualComponent)me.getSource();
					ROICapable rc = (ROICapable)getComponentCapable(jcomp);
					shutdown(rc);
				}
			}

			public RoiActor getRoiActor(double x, double y)
   			{
  				double xx = x - width/2.0;
  				double yy = y - height/2.0;
  				
  				if (xx < 0.0)
  				{
  					xx = 0.0;
  				}
  				
  				if (yy < 0.0)
  				{
  					yy = 0.0;
  				}
  				
				if (yy+height > img_height)
  				{
					yy = img_height - height;
  				}
  				
				if (xx+width > img_width)
  				{
					xx = img_width - width;
  				}
  				
  				CvRectangularRoi.Ellipse el = new CvRectangularRoi.Ellipse(new Ellipse2D.Double(xx,yy,width,height));

  				el.setDragByRoiLabel(true);
  				return el;
  			}
  			
		}
		
		/**
		 * Clone.
		 */
		public Object clone()
		{
			Ellipse2D m = (Ellipse2D) this.getModelShape();
			Ellipse2D r = (Ellipse2D) m.clone();
			CvRectangularRoi.Ellipse ell = new CvRectangularRoi.Ellipse(r);
			copyObject(ell);
			return ell;
		}

		/**
		 * Compute the gsps description for this ROI.
		 */
		public final GSPSGraphic gspsDescription()
		{
			GSPSGraphic description = null;
			RectangularShape rs = (RectangularShape)getModelShape();
			double x =  rs.getX();
			double y =  rs.getY();
			double w =  rs.getWidth();
			double h =  rs.getHeight();
			
			// The circle descriptor is the unrotated centre plus the bottom point on the
			// circumference. A circle looks the same at any rotation, so no rotation is applied.
			if (w == h)
			{
				double cx =	x + w/2.0;
				double cy =	y + h/2.0;
				double circ_ptX = cx;
				double circ_ptY = cy + h/2.0;
	
				//circle description - circle center, a point on circle circumference
				Point2D[] pts = new Point2D[2];
				pts[0] = new Point2D.Double(cx, cy);
				pts[1] = new Point2D.Double(circ_ptX, circ_ptY);
	
				description = new XpRoiHandleContainer.GraphicDescriptor("CIRCLE", pts);
			}
			else if (w > h)
			{
				double majorP1X,majorP1Y,majorP2X,majorP2Y;
				double minorP1X,minorP1Y,minorP2X,minorP2Y;
				majorP1X = x;
				majorP1Y = y + h/2.0;
				majorP2X = x + w;
				majorP2Y = majorP1Y;
				minorP1X = x + w/2.0;
				minorP1Y = y;
				minorP2X = minorP1X;
				minorP2Y = y + h;
	
				getRotatedPoint(majorP1X, majorP1Y, gspsTemp);
				majorP1X = gspsTemp.getX();
				majorP1Y = gspsTemp.getY();
	
				getRotatedPoint(majorP2X, majorP2Y, gspsTemp);
				majorP2X = gspsTemp.getX();
				majorP2Y = gspsTemp.getY();
	
				getRotatedPoint(minorP1X, minorP1Y, gspsTemp);
				minorP1X = gspsTemp.getX();
				minorP1Y = gspsTemp.getY();
	
				getRotatedPoint(minorP2X, minorP2Y, gspsTemp);
				minorP2X = gspsTemp.getX();
				minorP2Y = gspsTemp.getY();
	
				//ellipse description - major axes endpoints, minor axes endpoints
				Point2D[] pts = new Point2D[4];
				pts[0] = new Point2D.Double(majorP1X, majorP1Y);
				pts[1] = new Point2D.Double(majorP2X, majorP2Y);
				pts[2] = new Point2D.Double(minorP1X, minorP1Y);
				pts[3] = new Point2D.Double(minorP2X, minorP2Y);
	
				description = new XpRoiHandleContainer.GraphicDescriptor("ELLIPSE", pts);
			}
			else
			{
				double majorP1X,majorP1Y,majorP2X,majorP2Y;
				double minorP1X,minorP1Y,minorP2X,minorP2Y;
				majorP1X = x + w/2.0;
				majorP1Y = y;
				majorP2X = majorP1X;
				majorP2Y = y + h;
				minorP1X = x;
				minorP1Y = y + h/2.0;
				minorP2X = x + w;
				minorP2Y = minorP1Y;
	
				getRotatedPoint(majorP1X, majorP1Y, gspsTemp);
				majorP1X = gspsTemp.getX();
				majorP1Y = gspsTemp.getY();
	
				getRotatedPoint(majorP2X, majorP2Y, gspsTemp);
				majorP2X = gspsTemp.getX();
				majorP2Y = gspsTemp.getY();
	
				getRotatedPoint(minorP1X, minorP1Y, gspsTemp);
				minorP1X = gspsTemp.getX();
				minorP1Y = gspsTemp.getY();
	
				getRotatedPoint(minorP2X, minorP2Y, gspsTemp);
				minorP2X = gspsTemp.getX();
				minorP2Y = gspsTemp.getY();
	
				//ellipse description - major axes endpoints, minor axes endpoints
				Point2D[] pts = new Point2D[4];
				pts[0] = new Point2D.Double(majorP1X, majorP1Y);
				pts[1] = new Point2D.Double(majorP2X, majorP2Y);
				pts[2] = new Point2D.Double(minorP1X, minorP1Y);
				pts[3] = new Point2D.Double(minorP2X, minorP2Y);
	
				description = new XpRoiHandleContainer.GraphicDescriptor("ELLIPSE", pts);
			}
	
			return description;
  		}
	}

	private abstract static class RectComponentCreator extends XpRoiComponentCreator
	{
	}
	
  	/**
  	* Serializable logic depends on internal structure of shape.
	*
	* Note: If we ever have to serialise a rotated rectangle then model will
	* have to be different.
  	*/
  	private void writeObject(ObjectOutputStream s) throws IOException
  	{
		try
		{
			s.defaultWriteObject();

			// Only the two double-precision shapes are written. For any other shape no tag is
			// written, and readObject would then fail reading the tag. The angle is not stored.
			if(rs instanceof Rectangle2D.Double)
			{
				s.writeObject(new String("Rectangle2D.Double"));
				s.writeDouble(rs.getX());
				s.writeDouble(rs.getY());
				s.writeDouble(rs.getWidth());
				s.writeDouble(rs.getHeight());
			}
			else if(rs instanceof Ellipse2D.Double)
			{
				s.writeObject(new String("Ellipse2D.Double"));
				s.writeDouble(rs.getX());
				s.writeDouble(rs.getY());
				s.writeDouble(rs.getWidth());
				s.writeDouble(rs.getHeight());
			}
		}
    	catch (IOException ex)
    	{
    		ex.printStackTrace();
    		throw ex;
    	}  		
  	}

  	/**
  	*	Deserialization and restoration of previous ROI.
	*
	* Note: If we ever have to serialise a rotated rectangle then model will
	* have to be different.
  	*/
  	private void readObject(ObjectInputStream s) throws IOException
  	{
  		try
    	{
      		s.defaultReadObject();
			String shape = (String) s.readObject();
			// The shape tag selects which shape to rebuild. init then recreates the transient
			// shapes and handles from it.
			if(shape.compareTo("Rectangle2D.Double") == 0)
			{
				Rectangle2D rect = null;
				rect = new Rectangle2D.Double(s.readDouble(),s.readDouble(),s.readDouble(),s.readDouble());
				this.setRoiShapeModel(new RoiShapeModel(rect));
				init(rect);
			}
			else if(shape.compareTo("Ellipse2D.Double") == 0)
			{
				Ellipse2D ellipse = null;
				ellipse = new Ellipse2D.Double(s.readDouble(),s.readDouble(),s.readDouble(),s.readDouble());
				this.setRoiShapeModel(new RoiShapeModel(ellipse));
				init(ellipse);
			}

			//initialise cached objects
			tmpPoint1 = new Point2D.Double();
			tmpPoint2 = new Point2D.Double();
			tmpPoint3 = new Point2D.Double();
			tmpPoint4 = new Point2D.Double();
			roiIdLoc = new Point2D.Double();
			geomUtils = new XpGeomUtils();
			cnt = new Point2D.Double();

		}
		catch (ClassNotFoundException ex)
		{
			ex.printStackTrace();
			throw new IOException(ex.toString(), ex);
		}
    	catch (IOException ex)
    	{
      		ex.printStackTrace();
      		throw ex;
      	}
  	}

	protected void setRoiShapeModel(RoiShapeModel shapemodel)
	{
		super.setRoiShapeModel(shapemodel);
	}

	public boolean isIdealStatistics() {
		return idealStatistics;
	}
	public void setIdealStatistics(boolean idealStatistics) {
		this.idealStatistics = idealStatistics;
	}
}
