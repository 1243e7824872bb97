/*
 * Public mutable double x, y, z; point2D returns a new Point2D holding only x and y.
 */
package com.ge.med.jnu;

import java.awt.geom.Point2D;

public abstract class JnTuple3d implements Cloneable 
{
	public double x = 0.d;
	public double y = 0.d;
	public double z = 0.d;

	public final Point2D point2D()
 	{
 		return new Point2D.Double(x,y);
 	}


}
