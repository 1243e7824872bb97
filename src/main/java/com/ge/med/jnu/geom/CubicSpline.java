/*
 * Fits a natural cubic spline through N-dimensional double[] control points and evaluates position
 * and velocity for a parameter t spread over the segments by their arc length. setControlPoints
 * drops null entries, then calls update, which solves one cubic per dimension and segment and
 * estimates the segment lengths; after that it notifies listeners. positionAt, velocityAt and
 * length read the fields update fills.
 */
package com.ge.med.jnu.geom;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class CubicSpline implements ParametricCurve3D
{
  private final static Logger LOGGER = Logger.getLogger(CubicSpline.class.getName());
  
  /**
   * Each element is a double[] point; the dimension count comes from the first point, and every
   * point needs at least that many entries.
   */
  protected List controlPoints = null;
   // splineCurve[dimension][segment][coefficients]
  protected double[][][] splineCurve;
  /**
   * Estimated arc length of each segment; dividing by totalLen gives each segment's share of t.
   */
  protected double[] segLengths = null;
  protected double totalLen;

  ///////////////////////////////////////////////////////////
  //
  //
  //  Property Change Support
  //
  //
  protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);


  public List getControlPoints()
  {
    return controlPoints;
  }


  /**
   * The list is kept, not copied, and its nulls are removed in place, so the caller's list changes
   * too; update then needs at least one point because it reads element 0.
   */
  public synchronized void setControlPoints(List points)
  {
    controlPoints = points;
    //Cleaning up the list to make sure no null entries exist
    //This will not catch Collection that throw UnsupportedOperationException at iterator remove operation.
    Iterator itr = controlPoints.iterator();
    while( itr.hasNext())
    {
      if(itr.next() == null)
      {
        LOGGER.warning("Null value in control point list. The null control point has been removed.");
        itr.remove();
      }
    }
    
    update();
    pcs.firePropertyChange("CURVE_PROPERTY", null, this);
  }


  private void update()
  {
    // Clearing first means a single-point list leaves no curve, null lengths and zero length;
    // positionAt and velocityAt test for that case before reading these fields.
    splineCurve = null;
    segLengths = null;
    totalLen = 0;
    
    int numControlPoints = controlPoints.size();
    final int numDimensions = ((double[])controlPoints.get(0)).length;
    if(numControlPoints == 1)
      return;
    
    double[][] ctrlPntsArray = new double[numDimensions][];
    for(int j=0; j<numDimensions; j++)
      ctrlPntsArray[j] = new double[numControlPoints];
    
    for(int i=0; i<numControlPoints; i++)
    {
      double[] controlPoint = (double[])controlPoints.get(i);
      for(int j=0; j<numDimensions; j++)
        ctrlPntsArray[j][i] = controlPoint[j];
    }

    splineCurve = calcNaturalCubics(ctrlPntsArray);

    // delta is divided by 10 before each pass, so steps go 0.01, 0.001 and so on until two totals
    // differ by less than 0.01; the starting len2 of 10000 forces the first pass.
    double delta=0.1;
    double len1, len2 = 10000;
    len1=0.0;
    while(Math.abs(len1-len2) >= 0.01)
    { 
      delta /= 10;
      len2=len1;          
      segLengths = curveSegmentLengths(splineCurve, delta, segLengths);
      len1 = sum(segLengths);
    }    
    totalLen = len1;
  }
    
  private static double sum(double[] v)
  {
    double ret=0.0;

    for(int i=0; i<v.length; i++)
      ret += v[i];

    return ret;
  }

  /**
   * Control points are copied point by point while the curve and length arrays are shared; update
   * nulls both fields and builds new arrays rather than writing into the old ones.
   */
  public synchronized Object clone()
  {
    CubicSpline copy = null;
    try 
    { 
      copy = (CubicSpline)super.clone(); 
    } 
    catch(CloneNotSupportedException e) { copy = new CubicSpline(); }
    copy.controlPoints = new ArrayList(controlPoints.size());
    Iterator itr = controlPoints.iterator();
    while(itr.hasNext())
      copy.controlPoints.add(((double[])itr.next()).clone());
    
    copy.splineCurve = splineCurve;
    copy.segLengths = segLengths;
    copy.totalLen = totalLen;
    
    return copy;
  }



  //--- Interface ParametricCurve3D


  public void positionAt(double t, double[] ret)
  { 
    if(controlPoints == null || controlPoints.size() == 0)
      return;
    if(controlPoints.size() == 1)
    {
      double[] point = (double[])controlPoints.get(0);
      System.arraycopy(point, 0, ret, 0, ret.length);
      return;
    }
 
    double tWithinSeg;
    int segIndex;
    // With segment lengths 3 and 1 the shares are 0.75 and 0.25; t = 0.9 passes the first segment
    // and gives tWithinSeg = (0.9 - 0.75) / 0.25 = 0.6. t = 1.0 is pinned to the last segment's
    // end because the summed shares may fall short of exactly 1. Arc length only picks the
    // segment; inside it the cubic's own parameter is used linearly.
    if(t != 1.0)
    {
      double dtCurrentSeg = 0;
      double tAtSegStart = 0;
      for(segIndex=0; segIndex< segLengths.length; segIndex++)
      {
        dtCurrentSeg = segLengths[segIndex] / totalLen;
        double tAtSegEnd = tAtSegStart + dtCurrentSeg;
        if(t < tAtSegEnd)
          break;

        tAtSegStart = tAtSegEnd;
      }
      double dtFromSegStart = t-tAtSegStart;
      tWithinSeg = dtFromSegStart/dtCurrentSeg;
    }
    else
    {
      tWithinSeg = 1.0;
      segIndex = segLengths.length-1;
    }


    for(int i=0; i<ret.length; i++)
      ret[i] = evalCubic(splineCurve[i][segIndex], tWithinSeg);
  }


  /**
   * Results are derivatives with respect to the segment's own parameter, not scaled by the
   * segment's share of t.
   */
  public void velocityAt(double t, double[] ret)
  { 
    if(controlPoints.size() == 1)
    {
      Arrays.fill(ret, 0.0);
      return;
    }
 
    double tWithinSeg;
    int segIndex;
    if(t != 1.0)
    {
      double dtCurrentSeg = 0;
      double tAtSegStart = 0;
      for(segIndex=0; segIndex< segLengths.length; segIndex++)
      {
        dtCurrentSeg = segLengths[segIndex] / totalLen;
        double tAtSegEnd = tAtSegStart + dtCurrentSeg;
        if(t < tAtSegEnd)
          break;
        
        tAtSegStart = tAtSegEnd;
      }
      double dtFromSegStart = t-tAtSegStart;
      tWithinSeg = dtFromSegStart/dtCurrentSeg;
    }
    else
    {
      tWithinSeg = 1.0;
      segIndex = segLengths.length-1;
    }

    for(int i=0; i<ret.length; i++)
      ret[i] = evalCubicDerivative(splineCurve[i][segIndex], tWithinSeg);
  }


  public double length()
  {
    return totalLen;
  }

  
  private static double[][][] calcNaturalCubics(double[][] v)
  {
    double[][][] cubics = new double[v.length][][];

    for(int i=0; i<cubics.length; i++)
      cubics[i] = calcNaturalCubic(v[i].length, v[i]);

    return cubics;
  }


  /**
   * Horner form of a0 + a1*u + a2*u^2 + a3*u^3, with u running from 0 to 1 across a segment.
   */
  private static double evalCubic(double[] a, double u)
  { return (((a[3]*u + a[2])*u) + a[1])*u + a[0]; }


  private static double evalCubicDerivative(double[] a, double u)
  { return 3.0*a[3]*u*u + 2.0*a[2]*u + a[1]; }


  /**
   * Sums chords between samples at u = 0, delta, 2*delta and so on below 1, then 1; delta 0.25
   * gives four chords. The segment count comes from len when it is given, otherwise from dimension
   * 0.
   */
  public static double[] curveSegmentLengths(double[][][] cubics, double delta, double[] len)
  {
    if(len == null)
      len = new double[cubics[0].length];

    double[] p1=new double[cubics.length];
    double[] p2=new double[cubics.length];
    double[] tmpP;
    for(int seg=0; seg<len.length; seg++)
    {
      double lenSum=0.0;
      for(int i=0; i<cubics.length; i++)
        p1[i] = evalCubic(cubics[i][seg], 0.0);
      for(double t=delta; t<1.0; t+=delta)
      {
        for(int i=0; i<cubics.length; i++)
          p2[i] = evalCubic(cubics[i][seg], t);
        
        double sum=0.0;
        for(int i=0; i<p2.length; i++)
        {
          double d = p2[i]-p1[i];
          sum += d*d;
        }

        lenSum += Math.sqrt(sum);

        tmpP= p2;
        p2 = p1;
        p1 = tmpP;
      }

      // The loop stops below 1, so this last chord closes the segment; rounding in t += delta may
      // add a sample just under 1, which only contributes a near-zero chord.
      for(int i=0; i<cubics.length; i++)
        p2[i] = evalCubic(cubics[i][seg], 1.0);
    
      double sum=0.0;
      for(int i=0; i<p2.length; i++)
      {
        double d = p2[i]-p1[i];
        sum += d*d;
      }

      lenSum += Math.sqrt(sum);

      len[seg]=lenSum;
    }

    return len;
  }


  private static double[][] calcNaturalCubic(int n, double[] x)
  {    
    int numCP = n;
    double[] gamma, delta, D1;
    
    gamma = new double[n];
    delta = new double[n];
    D1 = new double[n];
    int i;
    /* We solve the equation [2 1       ] [D[0]]   [3(x[1] - x[0])  ]
       |1 4 1     | |D[1]|   |3(x[2] - x[0])  |
       |  1 4 1   | | .  | = |      .         |
       |    ..... | | .  |   |      .         |
       |     1 4 1| | .  |   |3(x[n] - x[n-2])|
       [       1 2] [D[n]]   [3(x[n] - x[n-1])]
       
       by using row operations to convert the matrix to upper triangular
       and then back sustitution.  The D[i] are the derivatives at the knots.
       */
    int numSeg = n-1;      
    // gamma holds the reciprocal pivots of forward elimination (diagonal 2 in the first and last
    // rows, 4 between), and delta holds the eliminated right-hand side.
    gamma[0] = 1.0 / 2.0;
    for(i = 1; i < numSeg; i++)
      gamma[i] = 1 / (4 - gamma[i - 1]);
  
    gamma[numSeg] = 1 / (2 - gamma[numSeg - 1]);
    delta[0] = 3 * (x[1] - x[0]) * gamma[0];
    for(i = 1; i < numSeg; i++)
      delta[i] = (3 * (x[i + 1] - x[i - 1]) - delta[i - 1]) * gamma[i];
    
    delta[numSeg] = (3 * (x[numSeg] - x[numSeg - 1]) - delta[numSeg - 1]) * gamma[numSeg];
  
    D1[numSeg] = delta[numSeg];
    for(i = numSeg-1; i >= 0; i--)
      D1[i] = delta[i] - gamma[i] * D1[i+1];
      
    double[][] c = new double[numSeg][4];

    for(i=0; i<numSeg; i++)
    {
      // a0 and a1 match the value and slope at u = 0; a2 and a3 make the cubic reach x[i+1] with
      // slope D1[i+1] at u = 1.
      c[i] = new double[]
                        {       
                x[i],
                D1[i],
                3*(x[i+1]-x[i]) - 2*D1[i] - D1[i+1],
                2*(x[i]-x[i+1]) + D1[i] + D1[i+1]
        };
    }

    return c;
  }

  //////////////////////////////////////////////////////////////////////////////
  //
  // Property change support
  //
  //
  public void addPropertyChangeListener(PropertyChangeListener pcl)
  {
    pcs.addPropertyChangeListener(pcl);
  }
  
  
  public void addPropertyChangeListener(String prop, 
            PropertyChangeListener pcl)
  {
    pcs.addPropertyChangeListener(prop, pcl);
  }
  
  
  public void removePropertyChangeListener(PropertyChangeListener pcl)
  {
    pcs.removePropertyChangeListener(pcl);
  }
  ///////////////////////////////////////////////////////////////////////////////
}
