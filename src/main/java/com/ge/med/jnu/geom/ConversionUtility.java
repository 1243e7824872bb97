/*
 * Converts points and affine transforms between the java.awt.geom types and their Jn counterparts
 * by copying the six matrix entries or the x and y coordinates. Point conversions pick the target
 * subtype from the source's precision (Float, Double, otherwise integer), then copy through the
 * in-place setLocation overloads. Array overloads either fill an empty target array with new
 * points or overwrite the points already in it.
 */
package com.ge.med.jnu.geom;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class ConversionUtility
{
  public static AffineTransform toAffineTransform(JnAffineTransform jnat)
  {
    // The six entries are the whole flat matrix that AffineTransform reads and writes.
    double[] vals = new double[6];
    jnat.getMatrix(vals);
    return new AffineTransform(vals);
  }

  public static JnAffineTransform toJnAffineTransform(AffineTransform at)
  {
    double[] vals = new double[6];
    at.getMatrix(vals);
    return new JnAffineTransform(vals);
  }
  
  public static Point toPoint(JnPoint2D.Integer jnp)
  {
    // The cast holds because toPoint2D builds a java.awt.Point for any argument that is neither
    // JnPoint2D.Float nor JnPoint2D.Double.
    return (Point)toPoint2D(jnp);
  }
  
  public static JnPoint toJnPoint(Point p)
  {
    return (JnPoint)toJnPoint2D(p);
  }

  public static Point2D toPoint2D(JnPoint2D jp2d)
  {
    Point2D p2d;
    // In the final branch Point.setLocation rounds each coordinate to the nearest integer, so
    // (2.6, -1.2) becomes (3, -1).
    if (jp2d instanceof JnPoint2D.Float)
      p2d = new Point2D.Float();
    else if (jp2d instanceof JnPoint2D.Double)
      p2d = new Point2D.Double();
    else
      p2d = new Point();
    toPoint2D(jp2d, p2d);
    return p2d;
  }

  public static void toPoint2D(JnPoint2D jp2d, Point2D p2d)
  {
    p2d.setLocation(jp2d.getX(), jp2d.getY());
  }

  public static JnPoint2D toJnPoint2D(Point2D p2d)
  {
    JnPoint2D jp2d;
    if (p2d instanceof Point2D.Float)
      jp2d = new JnPoint2D.Float();
    else if (p2d instanceof Point2D.Double)
      jp2d = new JnPoint2D.Double();
    else
      jp2d = new JnPoint();
    toJnPoint2D(p2d, jp2d);
    return jp2d;
  }
  
  public static void toJnPoint2D(Point2D p2d, JnPoint2D jp2d)
  {
    jp2d.setLocation(p2d.getX(), p2d.getY());
  }
  
  public static Point2D[] toPoint2D(JnPoint2D[] jp2da)
  {
    // A fresh array holds only nulls, so the overload below takes its creating branch.
    Point2D[] p2da = new Point2D[jp2da.length];
    toPoint2D(jp2da, p2da);
    return p2da;
  }

  public static void toPoint2D(JnPoint2D[] jp2da, Point2D[] p2da)
  {
    // Element 0 alone picks the mode for the whole array; the loops run to the target's length, so
    // the source must be at least as long, and an empty target is left unchanged.
    if (p2da.length > 0)
    {
      if (p2da[0] == null)
      { // Put values into supplied array (create new references)
        for (int i = 0; i < p2da.length; i++)
          p2da[i] = toPoint2D(jp2da[i]);
      } else
      { // Copy into supplied array (supplied array refs reused)
        for (int i = 0; i < p2da.length; i++)
          toPoint2D(jp2da[i], p2da[i]);
      }
    }
  }

  public static JnPoint2D[] toJnPoint2D(Point2D[] p2da)
  {
    JnPoint2D[] jp2da = new JnPoint2D[p2da.length];
    toJnPoint2D(p2da, jp2da);
    return jp2da;
  }
  
  public static void toJnPoint2D(Point2D[] p2da, JnPoint2D[] jp2da)
  { 
    if(jp2da.length > 0)
    {    
      if(jp2da[0] == null)
      { // Put values into supplied array (create new references)
        for(int i = 0; i < jp2da.length; i++)                        
          jp2da[i] = toJnPoint2D(p2da[i]);         
      }
      else
      { // Copy into supplied array (supplied array refs reused)
        for(int i = 0; i < jp2da.length; i++)                        
          toJnPoint2D(p2da[i], jp2da[i]);         
      }
    }
  }
}
