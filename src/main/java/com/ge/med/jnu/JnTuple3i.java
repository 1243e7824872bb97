/*
 * Public mutable int x, y, z; point2D and point each return a new object holding only x and y.
 */
package com.ge.med.jnu;

import java.awt.Point;
import java.awt.geom.Point2D;

public abstract class JnTuple3i implements Cloneable 
{
	public int x = 0;
	public int y = 0;
	public int z = 0;

	public final Point2D point2D()
 	{
 		return new Point2D.Double(x,y);
 	}

	public final Point point()
 	{
 		return new Point(x,y);
 	}

}
