package com.ge.med.ptk.graphics;

import com.ge.med.ptk.utilities.VersionStamp;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Mathematical helper functions.
 *
 */
public class MathFunctions {
  
  protected static Logger logger_ = Logger.getLogger(MathFunctions.class.getName());

  /**
   * Version stamp.
   * @param argv option arguments
   */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  /**
   * Smooth stairstep function through the control point, constant beyond the limits.
   * 
   * @param xMin left limit of transition range
   * @param xMax right limit of transition range
   * @param xControl abscisse of control point
   * @param yMin left asymptote value
   * @param yMax right asymptote value
   * @param yControl ordinate of control point
   * @param x argument
   * @return y value of function
   */
  static double smooth(double xMin, double xMax, double xControl, double yMin, double yMax, double yControl, double x) {
    // original arguments, restored for the fallback
    double xMinP = xMin, xMaxP = xMax, xControlP = xControl, yMinP = yMin, yMaxP = yMax, yControlP = yControl, xP = x;
    // Invalid arguments and NaN results both end in the catch, so callers always get a number back
    // and never an exception.
    try {
      if ((xMax>=xMin && (xControl>xMax || xControl<xMin)
	   || xMax<=xMin && (xControl<xMax || xControl>xMin))
	  ||(yMax>=yMin && (yControl>yMax || yControl<yMin)
	     || yMax<=yMin && (yControl<yMax || yControl>yMin))) {
	// The control point must lie inside both ranges. Either range may run in either direction.
	throw (new IllegalArgumentException("xControl,yControl must be in the xMin-xMax,yMin-yMax range."));
      }
      double y;
      // Shifts the control point to the origin. When the x range is reversed it is mirrored, so
      // xMin <= 0 <= xMax from here on.
      x = x-xControl; xMin = xMin-xControl; xMax = xMax-xControl; yMin = yMin-yControl; yMax = yMax-yControl;
      if (xMin > xMax) {
	xMin = -xMin; xMax = -xMax; x = -x;
      }
      if (x >= xMax) {
	return(yMax+yControl);
      } else if (x <= xMin) {
	return(yMin+yControl);
      } else if (yMin == yMax) {
	return(yControl);
      }
      double xLimit = (x<0)?xMin:xMax;
      double yLimit = (x<0)?yMin:yMax;
      double xSlope = (yMax-yMin)/(xMax-xMin);
      double ySlope = (xMax-xMin)/(yMax-yMin);
      if (x == 0) {
	y = 0;
      } else if (xMin/xMax == yMin/yMax) {
	y = x*xSlope;
      } else if ((x<0)^(xMin/xMax<yMin/yMax)) {
	double yZero = yLimit-xLimit*xSlope;
	y = yZero*(x/xLimit)*(x/xLimit)+(yLimit-yZero)*x/xLimit;
      } else {
	double xZero = xLimit-yLimit*ySlope;
	double yIntercept = xSlope*x;
	if (xZero == 0) {
	  y = yIntercept;
	} else {
	  // The other side solves a quadratic for the curve that meets the same chord slope at the
	  // origin. The sign picks the root lying on the side of x.
	  double a = xSlope*xSlope;
	  double b = -2*xSlope*yIntercept
	    -yLimit*yLimit/xZero;
	  double c = yIntercept*yIntercept;
	  double sign;
	  if (( x>0 )) {
	    sign = -1;
	  } else {
	    sign = 1;
	  }
	  // The discriminant is taken as an absolute value, so rounding cannot produce the square root
	  // of a negative number.
	  y = yIntercept-xSlope*(-b+sign*Math.sqrt(Math.abs(b*b-4*a*c)))/(2*a);
	}
      }
      if (Double.isNaN(y)) {
	throw(new RuntimeException("Double.isNaN(y)."));
      }
      y += yControl;
      return(y);
    } catch (Exception ex) {
      // The try block overwrote the parameters, so they are restored before logging and before the
      // linear fallback.
      xMin = xMinP; xMax = xMaxP; xControl = xControlP; yMin = yMinP; yMax = yMaxP; yControl = yControlP; x = xP;
      // Logging is capped at traceLimit_ failures per JVM. After that the fallback runs silently.
      if (traceLimit_ > 0) {
	traceLimit_--;
	logger_.log(Level.WARNING, "xMin:{0} xMax:{1} xControl:{2} yMin:{3} yMax:{4} yControl:{5} x:{6}", new String[]{xMin+"", xMax+"", xControl+"", yMin+"", yMax+"", yControl+"", x+""});
	logger_.log(Level.WARNING, ex+"", ex);
      }
      // Fall back to piecewise linear interpolation through the control point.
      try {
	if (xMin > xMax) {
	  xMin = -xMin; xMax = -xMax; xControl = -xControl; x = -x;
	}
	x = Math.max(x, xMin); x = Math.min(x, xMax);
	double y;
	if (x<xControl) {
	  y = yMin+(x-xMin)/(xControl-xMin)*(yControl-yMin);
	} else {
	  y = yMax-(xMax-x)/(xMax-xControl)*(yMax-yControl);
	}
	if (Double.isNaN(y)) {
	  throw(new RuntimeException("Double.isNaN(y)."));
	}
	return(y);
      } catch (Exception exx) {
	// Last resort: if the linear fallback also fails, the control value is returned.
	return(yControl);
      }
    }
  }
  protected static int traceLimit_ = 10;

}
