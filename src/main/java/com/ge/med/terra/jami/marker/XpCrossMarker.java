/*
 * Draws two line segments over an image, each lying where the active slice of one of two slice
 * controllers cuts the image slice, and lets the user drag a line or the point where they cross to
 * change the active slices. setSliceControlledCapable registers this marker as a slice listener on
 * both controllers and loads the image-space endpoints, and setActiveSlice reloads them whenever a
 * slice changes. paintComponent maps the endpoints to display space, finds where the segments
 * cross and circles that point. contains relies on the display endpoints and crossing left by the
 * last paint, and records which part was hit, which mouseDragged then uses to choose the
 * controller or controllers to move.
 */
package com.ge.med.terra.jami.marker;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.SliceControlledCapable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class XpCrossMarker extends XpSliceControlledMarker
{
	private SliceControlledCapable scc1 = null;
	private SliceControlledCapable scc2 = null;
	
	private double focusCenterSize = 0.05;
	private int bullsDim = 19;
	/**
	 * Circle drawn around the crossing; paintComponent re-centres it on each paint but keeps the
	 * width and height set here.
	 */
	private Ellipse2D bullsEye = new Ellipse2D.Double(0,0,bullsDim,bullsDim);
	
	/**
	 * Active slice indices of the first and second controller, -1 until a controller pair is set.
	 */
	private int sliceIdx1 = -1;
	private int sliceIdx2 = -1;
	
	/**
	 * Image-space endpoints of the first line (from the first controller) and, below, of the
	 * second line.
	 */
	private Point2D p1_1 = new Point2D.Double();
	private Point2D p2_1 = new Point2D.Double();
	
	private Point2D p1_2 = new Point2D.Double();
	private Point2D p2_2 = new Point2D.Double();
	
	private CPoint imgPt = new CPoint(CPoint.IMAGE);
	private CPoint dispPt = new CPoint(CPoint.DISPLAY);
	
	/**
	 * Display-space copies of the endpoints, refreshed on every paint and read by contains.
	 */
	private Point2D dp1_1 = new Point2D.Double();
	private Point2D dp2_1 = new Point2D.Double();
	private Point2D dp1_2 = new Point2D.Double();
	private Point2D dp2_2 = new Point2D.Double();
	
	private XpGeomUtils gu = new XpGeomUtils();
	
	private Line2D l1 = new Line2D.Double();
	private Line2D l2 = new Line2D.Double();
	
	private boolean focusOn = false;
	
	/**
	 * int0 receives the crossing point from intersect2DSegments, and int1 takes its second output
	 * point.
	 */
	private Point2D int0 = new Point2D.Double();
	private Point2D int1 = new Point2D.Double();
	
	/**
	 * Squared hit radius around the crossing, set to bullsDim squared on a paint that finds a
	 * crossing; with 19 the hit radius is 19 pixels, wider than the drawn circle's 9.5-pixel
	 * radius.
	 */
	private int radiusSq = 0;
	
	// 1 = l1 hit, 2 = l2 hit, 3 = crossing point hit
	private int containsType = -1;
	
	/**
	 * While the button is held, contains leaves containsType alone, so a drag keeps acting on the
	 * part grabbed at the press.
	 */
	private boolean pressed = false;
	
	public XpCrossMarker()
	{
		addMouseListener(this);
		addMouseMotionListener(this);
		
		setForeground(Color.green);
		
		setMarkerStroke(new BasicStroke(1.5f));
	}
	
	/**
	 * Transform the image points p1, p2 to the display points dp1, dp2
	 * and return the display length between them.
	 */
	public double updateDisplayCoordinates(Point2D dp1, Point2D dp2, Point2D p1, Point2D p2)
	{
		CTransform ctc = getTransform(CPoint.IMAGE,CPoint.DISPLAY);
		
		imgPt.setPoint(p1.getX(), p1.getY(), 0, CPoint.IMAGE);
		ctc.transform(imgPt, dispPt);
		dp1.setLocation(dispPt.x,dispPt.y);
		
		imgPt.setPoint(p2.getX(), p2.getY(), 0, CPoint.IMAGE);
		ctc.transform(imgPt, dispPt);
		dp2.setLocation(dispPt.x,dispPt.y);
		
		double dx = dp2.getX() - dp1.getX();
		double dy = dp2.getY() - dp1.getY();
		
		double len = Math.sqrt((dx*dx)+(dy*dy));
		
		return len;
	}
	
	/**
	 * Get the target dimension.
	 */
	public final int getTargetDim()
	{
		return bullsDim;
	}
	
	/**
	 * Set the target dimension.
	 */
	public final void setTargetDim(int bDim)
	{
		bullsDim = bDim;
	}
	
	public boolean contains(int x, int y)
	{
		// The cursor is widened into the diagonal segment from (x-6,y-6) to (x+6,y+6), and a line
		// counts as hit when that segment crosses it.
		int x1 = x-6, x2 = x+6;
		int y1 = y-6, y2 = y+6;
		
		if (!pressed)
		{
			containsType = -1;
		}
		
		// The crossing is tested first, so a point near both lines selects both (type 3) rather
		// than just one line.
		if (focusOn)
		{
			int dx = (int)(int0.getX() - x);
			int dy = (int)(int0.getY() - y);
			
			int distSq = (dx*dx) + (dy*dy);
			
			if (distSq < radiusSq)
			{
				if (!pressed)
				{
					containsType = 3;
				}
				
				return true;
			}
		}
		
		if (intersects(x1, y1, x2, y2,
					   (int)dp1_1.getX(),(int)dp1_1.getY(),(int)dp2_1.getX(),(int)dp2_1.getY()))
		{
			if (!pressed)
			{
				containsType = 1;
			}
			
			return true;
		}
		else if (intersects(x1, y1, x2, y2,
					   (int)dp1_2.getX(),(int)dp1_2.getY(),(int)dp2_2.getX(),(int)dp2_2.getY()))
		{
			if (!pressed)
			{
				containsType = 2;
			}
			
			return true;
		}
		
		return false;
	}
	
	private void computeIntersection()
	{
		// Returns before touching the second line when there is no image, since the lookup then
		// yields null.
		Point2D pts1[] = getImageIntersectionPoints(scc1,sliceIdx1);
		if (pts1 == null)
		{
			return;
		}
		p1_1.setLocation(pts1[0]);
		p2_1.setLocation(pts1[1]);
		
		Point2D pts2[] = getImageIntersectionPoints(scc2,sliceIdx2);
		p1_2.setLocation(pts2[0]);
		p2_2.setLocation(pts2[1]);
	}
	
	public void setActiveSlice(Object source, XpSlice slice)
	{
		// The arguments are ignored; both indices are re-read so either controller's change
		// updates both lines.
		sliceIdx1 = scc1.getActiveSliceIndex();
		sliceIdx2 = scc2.getActiveSliceIndex();
		
		computeIntersection();
		
		repaint();
	}
	
	/**
	 * Both controllers must be non-null; the old ones are unregistered and their cached
	 * intersections dropped before the new ones are registered and read.
	 */
	public void setSliceControlledCapable(SliceControlledCapable scc1, SliceControlledCapable scc2)
	{
		if (this.scc1 != null)
		{
			this.scc1.removeSliceListener(this);
		}
		
		if (this.scc2 != null)
		{
			this.scc2.removeSliceListener(this);
		}
		
		resetSliceControlledCapable(this.scc1);
		resetSliceControlledCapable(this.scc2);
		
		this.scc1 = scc1;
		scc1.addSliceListener(this);
		
		this.scc2 = scc2;
		scc2.addSliceListener(this);
		
		sliceIdx1 = scc1.getActiveSliceIndex();
		sliceIdx2 = scc2.getActiveSliceIndex();
		
		computeIntersection();
	}
	
	public void mousePressed(MouseEvent me)
	{
		pressed = true;
	}
	
	public void mouseReleased(MouseEvent me)
	{
		pressed = false;
	}
	
	public void mouseDragged(MouseEvent me)
	{
		Point p = me.getPoint();
		
		// Type 3 moves both controllers, type 1 only the first and type 2 only the second.
		if (containsType == 3 || containsType == 1)
		{
			int csliceIdx = scc1.getActiveSliceIndex();
			int idx = getNearestSliceIndex(scc1,p);
			
			// Skipped when no slice is found (-1) or the nearest slice is already active.
			if (idx != -1 && idx != csliceIdx)
			{
				scc1.setActiveSliceIndex(idx);
			}
		}
		
		if (containsType == 3 || containsType == 2)
		{
			int csliceIdx = scc2.getActiveSliceIndex();
			int idx = getNearestSliceIndex(scc2,p);
			
			if (idx != -1 && idx != csliceIdx)
			{
				scc2.setActiveSliceIndex(idx);
			}
		}
		
		repaint();
	}
	
	public void paintComponent(Graphics graphics)
	{
		// Reset on every paint so contains tests the crossing only when this paint found one.
		focusOn = false;
		
		Graphics2D g = (Graphics2D)graphics;
		
		Stroke st = g.getStroke();
		
		updateDisplayCoordinates(dp1_1,dp2_1,p1_1,p2_1);
		updateDisplayCoordinates(dp1_2,dp2_2,p1_2,p2_2);
		
		l1.setLine(dp1_1,dp2_1);
		l2.setLine(dp1_2,dp2_2);
		
		// Only status 1 counts as a crossing; any other result draws the lines without the circle.
		int status = gu.intersect2DSegments(l1, l2, int0, int1);
		
		if (status == 1)
		{
			focusOn = true;
		}
		
		Stroke str = getMarkerStroke();
		g.setStroke(str);
		
		Color c = getForeground();
		g.setColor(c);
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		if (focusOn)
		{
			radiusSq = bullsDim*bullsDim;
			
			double w = bullsEye.getWidth();
			double h = bullsEye.getHeight();
			
			double x = int0.getX() - (w/2.0);
			double y = int0.getY() - (h/2.0);
			
			bullsEye.setFrame(x,y,w,h);
			
			g.draw(bullsEye);
		}
		
		g.drawLine((int)dp1_1.getX(),(int)dp1_1.getY(),(int)dp2_1.getX(),(int)dp2_1.getY());
		g.drawLine((int)dp1_2.getX(),(int)dp1_2.getY(),(int)dp2_2.getX(),(int)dp2_2.getY());
		
		// Restores the caller's stroke after drawing with the marker stroke.
		g.setStroke(st);
	}

}
