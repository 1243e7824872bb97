package com.ge.med.terra.jami.marker;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.capable.SliceSourceCapable;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

/**
 * A class which is the superclass of a group of SliceControlled markers.
 * These markers follow the intersection of the image slice with the
 * slices of a SliceControlledCapable.
 */
public abstract class XpSliceControlledMarker extends XpMarker
					   				    	  implements SliceListener
{
	/**
	 * Maps each SliceControlledCapable to per-slice pairs of image intersection endpoints.
	 */
	protected Map intPtsMap = new HashMap(); // used to store intersection points
	
	private Stroke markerStroke = new BasicStroke(2.0f);
	
	private CPoint cpDisp = new CPoint(CPoint.DISPLAY);
	private CPoint cpImg = new CPoint(CPoint.IMAGE);
	private Point dp = new Point();
	
	/**
	 * Set up the Marker as a MouseListener() and MouseMotionListener().
	 */
	public XpSliceControlledMarker()
	{
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	/**
	 * Set the image - clears the intersection points map.
	 */
	public void setImage(XpImage img)
	{
		super.setImage(img);
		// Intersections depend on the image slice, so all cached ones are invalid once the image
		// changes.
		intPtsMap.clear();
	}
	
	/**
	 * Resets tracking for associated SliceControlledCapable.
	 */
	protected void resetSliceControlledCapable(SliceControlledCapable scc)
	{
		intPtsMap.remove(scc);
	}
	
	/**
	 * Set the marker stroke.
	 */
	public final void setMarkerStroke(Stroke str)
	{
		markerStroke = str;
	}
	
	/**
	 * Get the marker stroke.
	 */
	public final Stroke getMarkerStroke()
	{
		return markerStroke;
	}
	
	/**
	 * Store the intersection of the active slice with the image slice in pts,
	 * return false if not available.
	 */
	protected final boolean getImageIntersectionPoints(SliceSourceCapable ssc, Point2D pts[])
	{
		XpImage mi = getImage();
        
		if ((mi != null) && (ssc != null))
		{
		    XpSlice slice = ssc.getActiveSlice();
			XpSlice mySlice = mi.getSlice();
        
			mySlice.getIntersection(slice,pts);
        
			return true;
		}
        
		return false;
	}
	
	/**
	 * Get a pair of image points which is the intersection of the
	 * Slice on the SliceControlledCapable, and the associated image.
	 */
	protected Point2D[] getImageIntersectionPoints(SliceControlledCapable scc, int slIdx)
	{
		XpImage mi = getImage();
		
		if (mi != null)
		{
			Point2D cintPts[][] = (Point2D[][])intPtsMap.get(scc);
		
			// not in the hashmap, create a new Point2D array of size len -
			// where len is the number of slices...
			if (cintPts == null)
			{
				// Intersections for every slice are computed once on first use, then served from
				// the cache until reset or a new image.
				int len = scc.getNumSlices();
				
				cintPts = new Point2D[len][];
				
				XpSlice mySlice = mi.getSlice();
				
				for (int i=0; i < len; i++)
				{
					XpSlice currSlice = scc.getSlice(i);
					cintPts[i] = new Point2D[2];
					
					cintPts[i][0] = new Point2D.Double();
					cintPts[i][1] = new Point2D.Double();
					
					mySlice.getIntersection(currSlice,cintPts[i]);
				}
				
				intPtsMap.put(scc,cintPts);
			}
			
			// slIdx must lie within 0 and the slice count; -1 throws.
			return cintPts[slIdx];
		}
		
		return null;
	}
	
	/**
	 * Returns whether the line segment described by p1,p2 intersects the line segment described
	 * by p3,p4 (2D points).
	 */
	protected static boolean intersects(	int x1, int y1, int x2, int y2,
											int x3, int y3, int x4, int y4)
	{
		int x43 = (x4-x3);
		int y13 = (y1-y3);
		int y43 = (y4-y3);
		int x13 = (x1-x3);
		int x21 = (x2-x1);
		int y21 = (y2-y1);
		
		int denom = ((y43)*(x21))-((x43)*(y21));
		
		int n1 = ((x43)*(y13)) - ((y43)*(x13));
		int n2 = ((x21)*(y13)) - ((y21)*(x13));
		
		// Parallel segments count as intersecting when either numerator is 0, meaning collinear,
		// even when they do not overlap.
		if ((denom == 0) && ((n1 == 0) || (n2 == 0)))
		{
			return true;
		}
		else if (denom == 0)
		{
			return false;
		}
		
		// ua and ub are the positions of the crossing along each segment; both in 0 to 1 means it
		// lies on both.
		double ua = (double)n1/denom;
		double ub = (double)n2/denom;
					
		if (ua < 0 || ua > 1.0 || ub < 0 || ub > 1.0)
		{
		    return false;
		}
		
		return true;
	}
	
	/**
	 * Get the index of the slice nearest the input point.
	 */
	protected final int getNearestSliceIndex(SliceControlledCapable scc, Point p)
	{
		cpDisp.setLocation(p.x, p.y, 0.0);
		// Distances are measured in image space, against the midpoint of each slice's intersection
		// line.
		transform(cpDisp,cpImg,CPoint.IMAGE);
		
		double closestDist = Double.MAX_VALUE;
		int closestIdx = -1;
		
		int len = scc.getNumSlices();
		
		for (int i=0; i < len; i++)
		{
			Point2D pts[] = getImageIntersectionPoints(scc,i);
		
			// The midpoint is rounded to whole pixels because dp is a Point.
			dp.setLocation((pts[0].getX()+pts[1].getX())/2,
						   (pts[0].getY()+pts[1].getY())/2);
				
			double dx = dp.getX() - cpImg.x;
			double dy = dp.getY() - cpImg.y;
		
			double d = (dx*dx) + (dy*dy);
			
			if (d < closestDist)
			{
				closestDist = d;
				closestIdx = i;
			}
		}
		
		// Returns -1 only when the controller has no slices.
		return closestIdx;
	}
}
