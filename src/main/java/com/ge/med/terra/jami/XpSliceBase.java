package com.ge.med.terra.jami;

import com.ge.med.jnu.geom.ConversionUtility;
import com.ge.med.jnu.geom.JnPoint2D;

import java.awt.geom.Point2D;

/** Abstract slice object */
public abstract class XpSliceBase {

	/** Fill in result with the intersection end points */
	public final void getIntersection( final XpSlice s,
									   final Point2D result[] )
		{
			// The end points come from getJnIntersection and are copied into the caller's array,
			// which needs room for two points.
			ConversionUtility.toPoint2D( getJnIntersection(s), result );
		}
	
	/** Fill in result with the intersection end points */
	public abstract void getIntersection( XpSlice s,
										  JnPoint2D result[] );

	/** Create a new Point2D array with the intersection end points */
	public final Point2D [] getIntersection( XpSlice s )
	{
		// Unlike the filling variant, this returns a newly converted array built from the
		// intersection.
		return ConversionUtility.toPoint2D( getJnIntersection(s) );
	}

	/** Create a new JnPoint2D array with intersection end points */
	public abstract JnPoint2D [] getJnIntersection( XpSlice s );

	/** Computes the intersection end points between the slice and the
	 * infinite plane containing the other slice */
	public final Point2D [] getIntersectionWithInfinite( XpSlice other )
	{
		// The intersection is of this slice's edges with the unbounded plane of the other slice,
		// so the other slice's extent is ignored.
		return ConversionUtility.toPoint2D( getJnIntersectionWithInfinite(other) );
	}
	
	/** Computes the intersection end points between the slice and the
	 * infinite plane containing the other slice */
	public abstract JnPoint2D [] getJnIntersectionWithInfinite( XpSlice other );
}
