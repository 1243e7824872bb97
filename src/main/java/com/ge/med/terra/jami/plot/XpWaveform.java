package com.ge.med.terra.jami.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  Object used to hold a waveform created as a collection of individual points.
 */
public class XpWaveform extends XpWaveformSource {
  // waveform path
  private GeneralPath theWaveform = null;
  // point list to maintain size and searches
  private List listPts = null;
  // stroke for path draw
  private Stroke theStroke = new BasicStroke();
  // color
  private Color theColor = Color.black;
  // true until the first point starts the path
  private boolean empty = true;
  // state holders for min's and max's
  private float minX = Float.POSITIVE_INFINITY,
                maxX = Float.NEGATIVE_INFINITY,
                minY = Float.POSITIVE_INFINITY,
                maxY = Float.NEGATIVE_INFINITY;
  // segment coordinate buffer, allocated only once
  private float[] coords = new float[6];


  /**
   *  Constructor for the XpWaveform object
   *
   * @param  name              Waveform name
   */
  public XpWaveform( String name ) {
    super( name );
    theWaveform = new GeneralPath();
    // listPts and the path must hold the same points in the same order; getValue reads the list,
    // and getValueLinear reads the path.
    listPts = new ArrayList();
  }

  /**
   *  Constructor for the XpWaveform object
   *
   * @param  pts               List of Point2D's, sequential list of (x,y) points
   * @param  name              Waveform name
   */
  public XpWaveform( List pts, String name ) {
    this( name );
    Iterator i = pts.iterator();
    while ( i.hasNext() ) {
      Point2D p = ( Point2D ) i.next();
      addPoint( p );
    }
    // notify listeners that the waveform is complete
    notifyListeners();
  }

  /**
   *  Private method to get points on the waveform
   *
   * @param  index             index into the list
   * @return    Point2D at index location
   */
  private final Point2D getPointAt( int index ) {
    return ( Point2D ) listPts.get( index );
  }

  /**
   *  Deletes the points from beginIndex up to, not including, endIndex
   *  and rebuilds the path from the remaining points.
   *
   * @param  beginIndex        Start index
   * @param  endIndex          End index
   */
  public void deletePoints( int beginIndex, int endIndex ) {
    // reset waveform and "add" again
    theWaveform.reset();
    empty = true;
    minX = minY = Float.POSITIVE_INFINITY;
    maxX = maxY = Float.NEGATIVE_INFINITY;
    // remove points from the list; later points shift down to beginIndex
    for ( int i = beginIndex; i < endIndex; i++ ) {
      // Removing at beginIndex each time deletes endIndex - beginIndex points, because later
      // points shift down. The min and max values are recomputed from the kept points below.
      listPts.remove( beginIndex );
    }
    // re-add all points
    Iterator ii = listPts.iterator();
    while ( ii.hasNext() ) {
      Point2D p = ( Point2D ) ii.next();
      float x = ( float ) p.getX();
      float y = ( float ) p.getY();
      // addWaveformPoint is used instead of addPoint so the kept points are not added to the list
      // a second time.
      addWaveformPoint( x, y );
      minX = Math.min( minX, x );
      minY = Math.min( minY, y );
      maxX = Math.max( maxX, x );
      maxY = Math.max( maxY, y );
    }
  }

  /**
   *  Returns the value (y) at a given point (x). Assumes order of points
   *  is in increasing value of x. Uses a binary searching algorithm.
   *
   * @param  x Domain
   * @return    Range value at domain value
   */
  public float getValue( float x ) {
    float theValue = 0f;
    // An empty waveform has no points to search, so the default value is returned.
    int numPts = listPts.size();
    if ( numPts == 0 ) {
      return theValue;
    }
    int begin = 0,
        end = numPts - 1;
    Point2D ptBegin = getPointAt( begin );
    float xBegin = ( float ) ptBegin.getX(),
          yBegin = ( float ) ptBegin.getY();
    Point2D ptEnd = getPointAt( end );
    float xEnd = ( float ) ptEnd.getX(),
          yEnd = ( float ) ptEnd.getY();
    // check for out of range
    if ( ( x >= xBegin ) && ( x <= xEnd ) ) {
      // binary search index
      while ( end - begin > 1 ) {
        int midIndex = ( end + begin ) / 2;
        Point2D midPt = getPointAt( midIndex );
        float midX = ( float ) midPt.getX(),
              midY = ( float ) midPt.getY();
        // set indeces
        if ( x <= midX ) {
          // cap-off at midpoint
          end = midIndex;
          xEnd = midX;
          yEnd = midY;
        }
        else {
          // bottom-up with mid point
          begin = midIndex;
          xBegin = midX;
          yBegin = midY;
        }
      }
      float rangeX = xEnd - xBegin,
            rangeY = yEnd - yBegin;
      // protect for same x-value, original fully vertical case
      if ( rangeX == 0 ) {
        // Two points with the same x give the average of their y values, which avoids dividing by
        // zero.
        theValue = ( yBegin + yEnd ) / 2f;
        return theValue;
      }
      // interpolate value
      theValue = yBegin + ( ( x - xBegin ) / rangeX ) * ( rangeY );
    }
    return theValue;
  }

  /**
   *  This version assumes a piece-wise transition between points.
   *
   * @param  x Domain
   * @return    Range-value
   */
  public float getValueLinear( float x ) {
    PathIterator pi = theWaveform.getPathIterator( null );
    // init values
    float prevX = -1, prevY = -1;
    float currX = -1, currY = -1;
    float theValue = 0f;
    boolean found = false,
            firstVal = false;
    // interpolate between the points
    while ( !pi.isDone() ) {
      // coords is a shared buffer, so calls from more than one thread at the same time would
      // clash.
      int type = pi.currentSegment( coords );
      // save for interpolating
      if ( ( type == PathIterator.SEG_LINETO ) || ( type == PathIterator.SEG_MOVETO ) ) {
	      // set current's from path
        currX = coords[0];
        currY = coords[1];
      }
      // make sure we have a prev value (i.e., do not update until prev's are there)
      if ( firstVal ) {
        // check to see if x is within segment's domain
        if ( ( x >= prevX ) && ( x <= currX ) ) {
          float rangeX = currX - prevX,
                rangeY = currY - prevY;
          found = true;
          // protect for same x-value, original fully vertical case
          if ( rangeX == 0 ) {
            theValue = ( currY + prevY ) / 2f;
          }
          else {
            // interpolate value
            theValue = prevY + ( ( x - prevX ) / rangeX ) * ( rangeY );
          }
        }
      }
      // The first segment that contains x wins, so at a shared end point the earlier segment's
      // value is returned. If no segment matches, the result is 0.
      if ( found ) {
        break;
      }
      prevX = currX;
      prevY = currY;
      firstVal = true;
      // increment iterator
      pi.next();
    }
    return theValue;
  }

  /**
   *  Adds a point to the path. The first point starts the path,
   *  later points extend it with a line.
   *
   * @param  x                 domain
   * @param  y                 range
   */
  private void addWaveformPoint( float x, float y ) {
    if ( empty ) {
      empty = false;
      theWaveform.moveTo( x, y );
    }
    else {
      theWaveform.lineTo( x, y );
    }
  }

  /**
   *  Adds a point to the waveform
   *
   * @param  p the point
   */
  public final void addPoint( Point2D p ) {
    float x = ( float ) p.getX();
    float y = ( float ) p.getY();
    addPoint( x, y );
  }

  /**
   *  Adds a point to the waveform and updates the min's and max's
   *
   * @param  x                 domain
   * @param  y                 range
   */
  public final void addPoint( float x, float y ) {
    // The path grows in call order; points must arrive in increasing x for getValue's binary
    // search to work.
    addWaveformPoint( x, y );
    // save
    listPts.add( new Point2D.Float( x, y ) );
    // update if necessary
    if ( x < minX ) {
      minX = x;
    }
    if ( y < minY ) {
      minY = y;
    }
    if ( x > maxX ) {
      maxX = x;
    }
    if ( y > maxY ) {
      maxY = y;
    }
  }

  /**
   *  Size of the waveform
   *
   * @return    Number of points in this path
   */
  public final int size() {
    return listPts.size();
  }

  /**
   *  Returns the waveform path
   *
   * @return    Shape of waveform
   */
  public Shape getWaveform() {
    return theWaveform;
  }

  /**
   *  Returns color
   *
   * @return    Color of waveform
   */
  public Color getColor() {
    return theColor;
  }

  /**
   *  Sets Color, black if null
   */
  public void setColor( Color color ) {
    // A null color falls back to black instead of being stored.
    if ( color != null ) {
      theColor = color;
    }
    else {
      theColor = Color.black;
    }
  }

  /**
   *  Returns Stroke
   *
   * @return    Stroke of waveform
   */
  public Stroke getStroke() {
    return theStroke;
  }

  /**
   *  Sets Stroke, a default BasicStroke if null
   */
  public void setStroke( Stroke stroke ) {
    if ( stroke != null ) {
      theStroke = stroke;
    }
    else {
      theStroke = new BasicStroke();
    }
  }

  /**
   *  Min/max methods
   *
   * @return    the smallest x value
   */
  public final float getMinX() {
    return minX;
  }

  /**
   *  Sets the minX attribute
   *
   * @param  _minX smallest x value
   */
  public void setMinX( float _minX ) {
    // Setters do not notify; addPoint overwrites these values whenever a new point goes past them.
    minX = _minX;
  }

  /**
   *  Returns the largest x value
   *
   * @return    the largest x value
   */
  public final float getMaxX() {
    return maxX;
  }

  /**
   *  Sets the maxX attribute
   *
   * @param  _maxX largest x value
   */
  public void setMaxX( float _maxX ) {
    maxX = _maxX;
  }

  /**
   *  Returns the smallest y value
   *
   * @return    the smallest y value
   */
  public final float getMinY() {
    return minY;
  }

  /**
   *  Sets the minY attribute
   *
   * @param  _minY smallest y value
   */
  public void setMinY( float _minY ) {
    minY = _minY;
  }

  /**
   *  Returns the largest y value
   *
   * @return    the largest y value
   */
  public final float getMaxY() {
    return maxY;
  }

  /**
   *  Sets the maxY attribute
   *
   * @param  _maxY largest y value
   */
  public void setMaxY( float _maxY ) {
    maxY = _maxY;
  }

}
// End of XpWaveform
