package com.ge.med.terra.jami.roi.aw;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpHandleVc;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.roi.RoiShapeModel;
import com.ge.med.terra.jami.roi.XpRoiHandleContainer;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
* An Roi made of two line segments, reporting the angle between them.
* A fifth, centre handle moves both lines together.
*/
public class XpANTEVRoi extends XpStatisticsRoi implements Cloneable, Serializable
{	
	private static final String DEG_SYMBOL = new String(new char[] {(char) 176  });
	
	private static int LINE_SENSITIVITY = 10;
	private transient GeneralPath polygon = null;
	private transient GeneralPath drawPolygon = new GeneralPath();

	private transient List points = new ArrayList();
	private transient List txpoints = new ArrayList();
	private transient Point2D tmpPoint1 = new Point2D.Double();
	private transient Point2D tmpPoint2 = new Point2D.Double();
	private transient Point2D containsTemp = new Point2D.Double();
	private transient Point2D clipPt = new Point2D.Double();
	private transient List approxPts = new ArrayList();
	private double minX=0,maxX=0,minY=0,maxY=0;
	private double minX1=0,maxX1=0,minY1=0,maxY1=0;
    private transient Point2D accumPoint = new Point2D.Double();
	private transient Point2D firstPtOffset = new Point2D.Double();
	private boolean closed = false;
    private boolean idealMetrics = true;
	private boolean doHandles = true;

    // declare Center point attributes
    double _centerX = 0;
    double _centerY = 0;

    // Arrow dimensions
    public static int ARROWLENGTH = 8;
    public static int ARROWHALFWIDTH = 4; // half the width of arrow

	static
	{
		// read radius of proximity property.
		String ls = XpPropertiesManager.getProperty("jami.roi.polygon.linesensitivity");
		int ils = 4;
		if (ls != null) 
		{
			ils = Integer.parseInt(ls);
			if (ils <= 0) ils = 4;
		}
		LINE_SENSITIVITY = ils;
		
		//Definition of the Arrow Size
        ARROWLENGTH = 8;
        ARROWHALFWIDTH = 4;
	}

	/**
	 * Create the Roi, with pixel statistics disabled as default
	 */
	public XpANTEVRoi(Point2D pts[]) 
	{
		super(new GeneralPath());

		// Builds the two lines from exactly four points and adds a fifth, centre point; any other
		// count leaves the Roi empty.
		init(pts, false, true);
	}

	/**
	 * Create the Roi specifying whether pixel stats are to be calculated on
	 * sync
	 * 
	 * @param calcPixelStatistics
	 *            if true calculate pixel statistics on sync
	 */
	public XpANTEVRoi(Point2D pts[], boolean calcPixelStatistics)
	{
		super(new GeneralPath());
		init(pts, calcPixelStatistics, true);
	}

	/**
	 * Create the Roi specifying whether pixel stats are to be calculated on
	 * sync
	 * 
	 * @param calcPixelStatistics
	 *            if true calculate pixel statistics on sync
	 * 
	 * @param doHandles
	 *            handle display flag, copied on clone
	 */
	public XpANTEVRoi(Point2D pts[], boolean calcPixelStatistics,
			boolean doHandles) 
	{
		super(new GeneralPath());

		init(pts, calcPixelStatistics, doHandles);
	}

	private void init(Point2D pts[], boolean pixStats, boolean doHandles) 
	{
		polygon = (GeneralPath) getModelShape();
		setCalcPixelStats(pixStats);
		this.doHandles = doHandles;

		// Exactly four points are required: two per line.
		if (pts != null && pts.length > 0 && pts.length == 4) 
		{
			for (int i = 0; i < pts.length; i++) 
			{
				points.add(pts[i]);
				txpoints.add(new Point2D.Double());

				// Each handle's anchor index equals its position in points, so anchor drags and
				// updateHandles map handle i to point i.
				XpHandle handle = new XpHandle(this, i, MouseEvent.BUTTON1_MASK);
				handle.setFilled(false);
				add(handle);
			}

            //Adding another XpHandle and updating the number of points to 5 for the Center Point
            XpHandle handle = new XpHandle(this, 4, MouseEvent.BUTTON1_MASK);
            handle.setFilled(false);
            handle.setShape(XpHandle.HANDLE_CROSSHAIR, XpHandle.HANDLE_BOX );

            //Creating the new point from the alreadys set _centerX and _centerY
            points.add(new Point2D.Double(_centerX,_centerY));
            txpoints.add(new Point2D.Double());

            add(handle);
            //Calculating Center Point
            calculateCenter();

			// Four image points are joined by lineTo calls, so the model shape also links the end
			// of line one to the start of line two and runs on to the centre point.
			generateModelPolygon();
		}else{
			System.out.println("Need four Points for creation ====>");
		}
	}

	/**
	 * Create a clone of this Roi.
	 */
	public Object clone() {
		int len = points.size();
		Point2D[] ptarray = new Point2D[len];

		for (int i = 0; i < len; i++) {
			Point2D thept = (Point2D) points.get(i);
			ptarray[i] = (Point2D) thept.clone();
		}

		// The clone gets fresh point copies, so dragging the clone never moves this Roi's points.
		XpANTEVRoi ccr = new XpANTEVRoi(Arrays.copyOf(ptarray, Math.min(len, 4)));
        copyObject(ccr); // copy using superclass method
		return ccr;
	}

	protected void copyObject(Object o) 
	{
		XpANTEVRoi pr = (XpANTEVRoi) o;
		super.copyObject(pr);

		// copy fields of this class
		pr.closed = closed;
        pr.idealMetrics = idealMetrics;
		pr.doHandles = doHandles;
	}

	public final Shape getDrawShape() 
	{
		generateDrawPolygon();
		return drawPolygon;
	}
	
	
	/** 
	 * Create the label showing the angle between the two lines.
	 */
	
	public final String createRoiStatLabel(XpPixelStatistics ps) 
	{
		// Gives the acute angle between the two lines in degrees, 0 to 90, measured with pixel
		// spacing so non-square pixels give a true angle.
		String roiStat = getRoiLabel()+": ";
		
		double pixelSizeX = getImage().getPixelDimensionX();
		double pixelSizeY = getImage().getPixelDimensionY();
		
		Point2D p1 = (Point2D) points.get(0);
		Point2D p2 = (Point2D) points.get(1);

        Point2D p3 = (Point2D) points.get(2);
        Point2D p4 = (Point2D)points.get(3);

        // Line one runs from point 1 to point 0 while line two runs from point 2 to point 3; the
        // folding below makes the result independent of direction.
        double dx  = (p1.getX() - p2.getX()) * pixelSizeX;
        double dy  = (p1.getY() - p2.getY()) * pixelSizeY;


        double dx1 = (p4.getX() - p3.getX()) * pixelSizeX;
        double dy1 = (p4.getY() - p3.getY()) * pixelSizeY;


         // atan2 returns -180 to 180, so the "> 180" checks below never fire; the fold that
         // follows does the real work.
         double angle1  = Math.atan2(dy , dx) * 180 / Math.PI;
         double angle2 = Math.atan2( dy1, dx1 )  * 180 / Math.PI;

        if (angle1>180)  {angle1 = 360 - angle1;}
         if (angle2> 180) {angle2 = 360 - angle2;}


         // Worked example: angle1 = 10, angle2 = 170 gives |diff| = 160, which folds to 180 - 160
         // = 20 degrees.
         double angle = angle1-angle2;

         //make the angle mod positive
         if(angle <0) {angle= -angle;}

         if(angle > 180){ angle= 360 - angle;}

         if(angle > 90) { angle = 180 - angle;}

         if(angle < 0)  { angle = - angle;}

        roiStat += "angle "+ statFormat(angle)+DEG_SYMBOL;

		return roiStat;
	}
	
	
	/**
	 * Returns the same acute angle as the label, without formatting.
	 */
	public double getStats(){

		double pixelSizeX = getImage().getPixelDimensionX();
		double pixelSizeY = getImage().getPixelDimensionY();
		
		Point2D p1 = (Point2D) points.get(0);
		Point2D p2 = (Point2D) points.get(1);

        Point2D p3 = (Point2D) points.get(2);
        Point2D p4 = (Point2D)points.get(3);

        double dx  = (p1.getX() - p2.getX()) * pixelSizeX;
        double dy  = (p1.getY() - p2.getY()) * pixelSizeY;


        double dx1 = (p4.getX() - p3.getX()) * pixelSizeX;
        double dy1 = (p4.getY() - p3.getY()) * pixelSizeY;


         double angle1  = Math.atan2(dy , dx) * 180 / Math.PI;
         double angle2 = Math.atan2( dy1, dx1 )  * 180 / Math.PI;

        if (angle1>180)  {angle1 = 360 - angle1;}
         if (angle2> 180) {angle2 = 360 - angle2;}


         double angle = angle1-angle2;

         //make the angle mod positive
         if(angle <0) {angle= -angle;}

         if(angle > 180){ angle= 360 - angle;}

         if(angle > 90) { angle = 180 - angle;}

         if(angle < 0)  { angle = - angle;}
		
         
		return angle;
		
	}

	/**
	 * Render the shape. Calls the super class render which draws the
	 * shape and handles. Then calls drawRoiId to draw the string id at the
	 * rendering origin, if it is non null.
	 */
	public final void render(XpVisualComponent vc, Graphics2D g) 
	{
		super.render(vc, g);
		g.setColor(XpHandleVc.getHandleColor());
		// The id is drawn beside the first point, at the offset set in generateDrawPolygon, so a
		// draw polygon must be generated first.
		drawRoiId(g, firstPtOffset.getX(), firstPtOffset.getY());
	}

	/**
	 * Get a point by index.
	 * 
	 * @return Point2D in image coordinates
	 */
	public final Point2D getPoint(int i) {
		return (Point2D) points.get(i);
	}

	public final int getNumPoints() {
		return points.size();
	}

	/**
	 * Regenerate the model polygon.
	 */
	private final void generateModelPolygon() 
	{
		polygon.reset();

		approxPts.clear();

		int nPts = points.size();
		if (nPts > 0) 
		{
			Point2D p = (Point2D) points.get(0);
			Point2D prev = p;
			approxPts.add(p);

			float x = (float) p.getX();
			float y = (float) p.getY();
			polygon.moveTo(x, y);

			for (int i = 1; i < nPts; i++) 
			{
				p = (Point2D) points.get(i);
				x = (float) p.getX();
				y = (float) p.getY();

				polygon.lineTo(x, y);

				// add points to approx only if they are greater than a certain
				// distance from previous points, or if there are few points.

				double distance = p.distanceSq(prev);
				// With fewer than 100 points every point is kept; this Roi always has five, so
				// approxPts mirrors points.
				if (distance > 6 || nPts < 100) 
				{
					approxPts.add(p);
					prev = p;
				}
			}

			if (closed && nPts > 2)
				polygon.closePath();
		}
	}

    /** Roi dragged event.
     */
    public void roiDragged (MouseEvent e)
    {
        super.roiDragged(e);
        //sync values by calculating the Center
        calculateCenter();
    }

    /** Calculate a Center point from the Points stores in the points ArrayList.
     */
    public void calculateCenter()
    {

        Point2D c1 = new Point2D.Double(0,0);
        Point2D c2 = new Point2D.Double(0,0);
        Point2D c3 = new Point2D.Double(0,0);
        Point2D c4 = new Point2D.Double(0,0);


        c1 = (Point2D)points.get(0);
        c2 = (Point2D)points.get(1);

        c3= (Point2D)points.get(2);
        c4=(Point2D)points.get(3);


        // The centre is the average of the two line midpoints, which equals the mean of the four
        // end points.
        double _centerX1 = (c1.getX()+c2.getX())/2;
        double _centerY1 = (c1.getY()+c2.getY())/2;

        double _centerX2 = (c3.getX()+c4.getX())/2;
        double _centerY2 = (c3.getY()+c4.getY())/2;


        _centerX  = (_centerX1+_centerX2)/2;
        _centerY  = (_centerY1+_centerY2)/2;


        // Moves the existing centre point in place, so handle 4 and any other holder of that
        // object see the new location.
        Point2D C = (Point2D)points.get(4);
        C.setLocation(_centerX,_centerY);


    }

	/**
	 * Regenerate the polygon for drawing.
	 */
	private final void generateDrawPolygon() 
	{
		// Generate a polygon from the draw points
		polygon.reset();
		// The second line starts with moveTo, so the two lines are drawn apart; the centre point
		// is never drawn.
		drawPolygon.reset();

		int nPts = points.size();
		if (nPts > 0) 
		{
			Point2D p = (Point2D) points.get(0);
			float x = (float) p.getX();
			float y = (float) p.getY();
			getDisplayPoint(p, tmpPoint1);
			float t_x = (float) tmpPoint1.getX();
			float t_y = (float) tmpPoint1.getY();
			polygon.moveTo(x, y);
			drawPolygon.moveTo(t_x, t_y);

			// Label origin: 4 display pixels right of and 2 above the first point.
			firstPtOffset.setLocation(t_x + 4, t_y - 2);

			// The min/max boxes hold image coordinates of each line's end points; containsROI
			// tests cursor hits against them.
			minX = maxX = x;
			minY = maxY = y;

			p = (Point2D) points.get(1);
			x = (float) p.getX();
			y = (float) p.getY();
			getDisplayPoint(p, tmpPoint1);
			t_x = (float) tmpPoint1.getX();
			t_y = (float) tmpPoint1.getY();
			polygon.lineTo(x, y);
			drawPolygon.lineTo(t_x, t_y);

			if (x < minX)
				minX = x;
			if (x > maxX)
				maxX = x;
			if (y < minY)
				minY = y;
			if (y > maxY)
				maxY=y;


            //For getting the second line
            p = (Point2D)points.get(2);
            x = (float)p.getX();
			y = (float) p.getY();
			getDisplayPoint(p,tmpPoint1);
			t_x=(float)tmpPoint1.getX();
			t_y = (float)tmpPoint1.getY();
			polygon.moveTo(x, y);
			drawPolygon.moveTo(t_x, t_y);

            minX1=maxX1 = x;
            minY1 = maxY1=y;

            p = (Point2D)points.get(3);
            x = (float)p.getX();
			y = (float) p.getY();
			getDisplayPoint(p,tmpPoint1);
			t_x=(float)tmpPoint1.getX();
			t_y = (float)tmpPoint1.getY();
			polygon.lineTo(x, y);
			drawPolygon.lineTo(t_x, t_y);

            if (x < minX1)
                minX1 = x;
            if (x > maxX1)
                maxX1 = x;
            if (y < minY1)
                minY1 = y;
            if (y > maxY1)
                maxY1=y;

			if (closed && nPts > 2) 
			{
				polygon.closePath();
				drawPolygon.closePath();
			}
		}
	}

	/*
	 * Anchor pressed event.
	 */
	public void anchorPressed(MouseEvent e, Object source) 
	{
		super.anchorPressed(e, source);
		XpHandle xph = (XpHandle) source;
		int i = xph.getAnchorPointIndex();
		Point2D p = (Point2D) points.get(i);
		// Drags are added to a copy of the pressed point, so a drag that was refused by clipping
		// can still catch up later.
		accumPoint.setLocation(p);
	}

	/*
	 * Anchor dragged event. Get the coordinates for the anchor, use these to
	 * update the parent roi.
	 */
	public void anchorDragged(MouseEvent e, CPoint drag, Object source) 
	{
		super.anchorDragged(e, drag, source);
		XpHandle xph = (XpHandle) source;
		int i = xph.getAnchorPointIndex();
		Point2D p = (Point2D) points.get(i);
		// drag holds the change since the last event; accumPoint adds these up from the press.
		accumPoint.setLocation(accumPoint.getX() + drag.x, accumPoint.getY()+ drag.y);

		double x = accumPoint.getX();
		double y = accumPoint.getY();

		clipPoint(x, y, clipPt);

		// if no clipping is required, update the point
		if (x == clipPt.getX() && y == clipPt.getY()) 
		{
			// A clipped position is dropped as a whole, so the point only moves while it stays
			// inside the image.
			p.setLocation(clipPt);

            // If the Center H Drags we need to update all the other Points too
            if(i==4)
            {
                // Dragging the centre handle shifts all four end points by the same amount, moving
                // both lines together with the angle unchanged.
                Point2D p1 = (Point2D) points.get(0);
                Point2D p2 = (Point2D) points.get(1);
                Point2D p3 = (Point2D) points.get(2);
                Point2D p4 = (Point2D) points.get(3);

                p1.setLocation(p1.getX()+drag.x,p1.getY()+drag.y);
                p2.setLocation(p2.getX()+drag.x,p2.getY()+drag.y);
                p3.setLocation(p3.getX()+drag.x,p3.getY()+drag.y);
                p4.setLocation(p4.getX()+drag.x,p4.getY()+drag.y);

            }

		}

        // Need to compute center point, when the Anchor is dragged.
        if(i!=4){

            calculateCenter();
        }

		syncModel();
	}

	/*
	 * The cursor location to check.
	 * 
	 * @param x, the x coordinate in display coordinates
	 * 
	 * @param y, the y coordinate in display coordinates
	 */
	public boolean containsROI(XpVisualComponent vc, int x, int y) 
	{
		getImagePoint(x, y, containsTemp);
		double xx = containsTemp.getX();
		double yy = containsTemp.getY();

		// A hit is tested only inside the bounding box of the first line, then of the second; the
		// boxes include their edges, so a vertical or horizontal line can still be hit.
		if (xx >= minX && xx <= maxX && yy >= minY && yy <= maxY) 
		{
			Point2D first = (Point2D) approxPts.get(0);
			Point2D prev = first;

			int len = approxPts.size();
			// With five approx points, i runs 1 to 2, so the segments tested are points 0 to 1 and
			// 1 to 2.
			for (int i = 1; i < len-2; i++) 
			{
				Point2D p = (Point2D) approxPts.get(i);
				if (XpGeomUtils.containsCoord((int)xx, (int)yy, prev, p, LINE_SENSITIVITY)) {
					return true;
				}
				prev = p;
			}

			if (closed)
				if (XpGeomUtils.containsCoord((int)xx, (int)yy, prev, first, LINE_SENSITIVITY)) {
					return true;
				}
		}
        else if (xx >= minX1 && xx <= maxX1 && yy >= minY1 && yy <= maxY1)
        {
            // Second line: segments 2 to 3 and 3 to 4 are tested here.
            Point2D first = (Point2D) approxPts.get(2);
			Point2D prev = first;

			int len = approxPts.size();
			for (int i = 2; i < len; i++) 
			{
				Point2D p = (Point2D) approxPts.get(i);
				if (XpGeomUtils.containsCoord((int)xx, (int)yy, prev, p, LINE_SENSITIVITY)) {
					return true;
				}
				prev = p;
			}

			if (closed)
				if (XpGeomUtils.containsCoord((int)xx, (int)yy, prev, first, LINE_SENSITIVITY)) {
					return true;
				}
        }

		return false;
	}

    public static ComponentCreator getComponentCreator(int variant) 
    {
        if (variant == 0) 
        {
            return (new XpANTEVComponentCreator());
        }

        return null;
    }

	private static class XpANTEVComponentCreator extends XpRoiComponentCreator 
	{
		public RoiActor getRoiActor(double x, double y) 
		{
            // Create Four Points
            Point2D [] pts2 = new Point2D[4];

            //Lines are (A(x,y)--B(x+30,y)) and (C(x,y+30)--D(x+30,y+32))

            pts2[0] = new Point2D.Double(x,y);

            // The second line ends 2 units lower than it starts, so the new lines are not parallel
            // and the angle begins at a few degrees rather than zero.
            pts2[1] = new Point2D.Double(x+30,y);

            pts2[2] = new Point2D.Double(x,y+30);

            pts2[3] = new Point2D.Double(x+30,y+32);
 
			XpANTEVRoi antev = new XpANTEVRoi(pts2);

			return antev;
		}
	}

	private void translate(double tx, double ty) 
	{
		int len = points.size();
		boolean dotranslate = true;

		for (int i = 0; i < len; i++) 
		{
			Point2D p = (Point2D) points.get(i);
			Point2D txp = (Point2D) txpoints.get(i);

			double x = p.getX() + tx;
			double y = p.getY() + ty;

			clipPoint(x, y, clipPt);

			double cx = clipPt.getX();
			double cy = clipPt.getY();

			// With clipping on, the whole translate is cancelled if any point would have to be
			// clipped, which keeps the shape intact.
			if ((x != cx || y != cy) && isClipRoi()) 
			{
				dotranslate = false;
				break;
			}

			// Moved positions are staged in txpoints and only copied into points once every point
			// has passed.
			txp.setLocation(cx, cy);
		}

		if (dotranslate) 
		{
			for (int i = 0; i < len; i++) 
			{
				Point2D p = (Point2D) points.get(i);
				Point2D txp = (Point2D) txpoints.get(i);

				p.setLocation(txp);
			}

			generateDrawPolygon();
		}
	}

	protected final void dragMouse(CPoint drag) 
	{
		translate(drag.x, drag.y);
		syncModel();
	}

	protected void updateHandles() 
	{
		int len = points.size();

		for (int i = 0; i < len; i++) 
		{
			// Handles are children 0 to 4 in the same order as points.
			XpHandle h = get(i);
			Point2D p = (Point2D) points.get(i);
			h.setLocation(p);
		}
	}

	/**
	 * Return true if the ROI is closed.
	 */
	public final boolean isClosed()
	{
		return closed;
	}

	public final void setClosed(boolean closed)
	{
		this.closed = closed;
	}

	/**
	 * GSPS Graphic Annotations
	 */
	public GSPSGraphic gspsDescription()
	{
		int len = points.size();
		Point2D[] pts = new Point2D[len];
		for (int i = 0; i < len; i++ )
		{
			Point2D p = (Point2D) points.get(i);
			pts[i] = new Point2D.Double(p.getX(), p.getY());
		}

		// return GraphicDescriptor obj
		GSPSGraphic description = new XpRoiHandleContainer.GraphicDescriptor(
				"POLYLINE", pts);
		return description;
	}

    public void setIdealMetrics(boolean idealMetric) {
        this.idealMetrics = idealMetric;
    }

    public boolean isIdealMetrics() {
        return idealMetrics;
    }

    private void writeObject(ObjectOutputStream s)
         throws IOException
    {
        s.defaultWriteObject();

        // An empty points list writes no count, which readObject does not allow for.
        if (points != null && points.size() > 0) {

           s.writeInt(points.size());

            // The centre point is written too; readObject drops it and rebuilds it from the other
            // four.
            for (int i = 0 ; i < points.size(); i++) {

                s.writeDouble( ((Point2D)points.get(i)).getX());
                s.writeDouble( ((Point2D)points.get(i)).getY());
            }
        }

        s.writeInt(approxPts.size());
        for (int i = 0 ; i < approxPts.size(); i++) {
            s.writeDouble(((Point2D)approxPts.get(i)).getX());
            s.writeDouble(((Point2D)approxPts.get(i)).getY());
        }
        
    }

    private void readObject(ObjectInputStream s)
          throws IOException
    {
        try {

            s.defaultReadObject();

            int size = s.readInt();

            List ds_points = new ArrayList();
            java.util.List ds_txpoints = new ArrayList();
            java.util.List ds_approxPts = new ArrayList();

            Point2D[] pts = new Point2D[size];
            for (int i = 0 ; i < size; i++)
            {
                double x = s.readDouble();
                double y = s.readDouble();

                pts[i] = new Point2D.Double(x, y);

            }

            size = s.readInt();
            for (int i = 0; i < size; i++) {
                ds_approxPts.add(new Point2D.Double(s.readDouble(), s.readDouble()));
            }

            // Points start empty, because init adds the points and handles again.
            points = ds_points;
            txpoints = ds_txpoints;
            approxPts = ds_approxPts;
            drawPolygon = new GeneralPath();
            tmpPoint1 = new Point2D.Double();
            tmpPoint2 = new Point2D.Double();
            containsTemp = new Point2D.Double();
            clipPt = new Point2D.Double();
            accumPoint = new Point2D.Double();
            firstPtOffset = new Point2D.Double();

            // A fresh model shape is needed because init takes its polygon from getModelShape.
            setRoiShapeModel(new RoiShapeModel(new GeneralPath()));

            // the stored center point is recomputed by init
            init(Arrays.copyOf(pts, Math.min(pts.length, 4)), true, true);
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            throw (IOException) new IOException(ex.toString()).initCause(ex);
        }
        catch (IOException ex) {
             ex.printStackTrace();
             throw ex;
        }

    }
    
}
