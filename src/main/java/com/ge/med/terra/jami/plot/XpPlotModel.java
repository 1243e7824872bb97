package com.ge.med.terra.jami.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The Model: Object containing state that must persist between data points 
 *  being displayed on the <i>XpPlot</i> object.
 *  The model contains all the wave forms (<i>WaveFormSource</i>) 
 *  and other useful characteristics.
 *  @see XpPlot */
public class XpPlotModel implements PropertyChangeListener {
  // PropertyChange Support
  private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	// list of all waveforms
  private List waveforms;
  // minimum domain value
  private float minDataX = Float.POSITIVE_INFINITY;
  // maximum domain value
  private float maxDataX = Float.NEGATIVE_INFINITY;
  // minimum range value
  private float minDataY = Float.POSITIVE_INFINITY;
  // maximum range value
  private float maxDataY = Float.NEGATIVE_INFINITY;
  // starting value for dash and space of stroke pattern
  private float dashVal = 6f;
  // color palette index
  private int colorIndex = 0;
  // palette of colors
  private Color[] colorPalette = {Color.red, Color.magenta, Color.green,
      Color.blue, Color.black, Color.cyan};
  // suspend notifying listeners of changes
  private boolean manualNotify = false;

  /** Constructor for the XpPlotModel object. */
  public XpPlotModel() {
    // The list holds XpWaveformSource objects only; globalLimits and valueAt cast every element to
    // that type.
    waveforms = new ArrayList();
  }

  /**
   *  Demo method that creates a quick test model, without having to depend
   *  on any outside source of data.
   *
   * @return    quick test model
   */
  public static XpPlotModel getDemoModel() {
    int nPts = 80;
    float x = 0;
    // With 80 points dx is about 0.0785, so the loop walks one full period; float rounding can add
    // or drop the last sample near 2*PI.
    float dx = ( float ) ( 2.0 * Math.PI / nPts );
    List pts = new ArrayList();
    List pts2 = new ArrayList();
    for ( x = 0; x < 2.0f * Math.PI; x = x + dx ) {
      // The sine is shifted down by 2 so it does not overlap the cosine, giving a y range of about
      // -3 to 1.
      Point2D ps = new Point2D.Float( x, ( float ) Math.sin( x ) - 2f );
      pts.add( ps );
      Point2D pc = new Point2D.Float( x, ( float ) Math.cos( x ) );
      pts2.add( pc );
    }
    XpPlotModel newPM = new XpPlotModel();
    newPM.addWaveform( pts, "Sine  " );
    newPM.addWaveform( pts2, "Cosine" );
    return newPM;
  }

  /**
   *  Demo method that creates a quick test model, using a dynamic waveform data
   *  generator. To test using URL, see getDynamicURLModel() method.
   *
   * @return    quick, dynamic test model
   */
  public static XpPlotModel getDynamicDemoModel() {
    XpPlotModel newPM = new XpPlotModel();
    newPM.addWaveform( XpDynamicWaveform.getDemoDynamicWaveform() );
    return newPM;
  }

  /**
   *  Demo method that creates a model whose single dynamic waveform
   *  pulls its data from the given URL.
   *
   * @param  name     waveform name
   * @param  urlAddr  address to read the data from
   * @return          dynamic model fed from the URL
   */
  public static XpPlotModel getDynamicURLModel( String name, String urlAddr ) {
    XpPlotModel newPM = new XpPlotModel();
    newPM.addWaveform( XpDynamicWaveform.getURLDynamicWaveform( name, urlAddr ) );
    return newPM;
  }

  /**
   *  Returns a list of all waveforms.
   *
   * @return    returns an iterator of the waveforms
   */
  public Iterator getWaveforms() {
    // The iterator is live over the internal list, so adding or clearing waveforms while iterating
    // fails.
    return waveforms.iterator();
  }

  /**
   *  Adds a waveform to the model. Waveform must be of type <i>WaveformSource</i>.
   *  The various subclasses of <i>WaveformSource</i> will point to different data
   *  sources.
   *
   * @param  mw WaveformSource waveform data
   */
  public void addWaveform( XpWaveformSource mw ) {
    // The waveform must be in the list before globalLimits runs, or its limits are left out.
    waveforms.add( mw );
    // setup min and max's of all waveforms
    globalLimits();
    // setup alternating dash lines to differentiate lines
    float[] dash = new float[2];
    BasicStroke newStroke = null;
    // Only the first waveform gets a solid stroke; each later one gets a longer dash, 6, 12, 18
    // and so on. dashVal never resets, not even in clearWaveforms.
    if ( waveforms.size() > 1 ) {
      dash[0] = dashVal;
      dash[1] = dashVal;
      dashVal += 6f;
      newStroke =
          new BasicStroke( 1, BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_BEVEL, 1f, dash, 0f );
    }
    else {
      newStroke = new BasicStroke();
    }
    mw.setStroke( newStroke );
    // set color
    mw.setColor( colorPalette[colorIndex] );
    // increment color palette index
    if ( ++colorIndex == colorPalette.length ) {
      colorIndex = 0;
    }
    // listen for changes to the waveform data
    mw.addPropertyChangeListener( this );
    // Listeners hear of the new waveform only after its stroke, color and limits are set.
    notifyChange();
  }

  /** Wraps a list of Point2D's in an <i>XpWaveform</i> with the given name
   *  and adds it to the model. */
  public void addWaveform( List waveform, String name ) {
    // create manual waveform
    XpWaveform mw = new XpWaveform( waveform, name );
    // XpWaveform notifies its listeners at the end of its constructor, but this model is not yet
    // registered, so only this call fires a change.
    addWaveform( mw );
  }

  /**
   *  Find and create global min's and max's from all waveforms
   */
  private void globalLimits() {
    // Start from opposite infinities so the first waveform sets every limit. With no waveforms the
    // limits stay infinite, with the min above the max.
    minDataX = Float.POSITIVE_INFINITY;
    maxDataX = Float.NEGATIVE_INFINITY;
    minDataY = Float.POSITIVE_INFINITY;
    maxDataY = Float.NEGATIVE_INFINITY;
    Iterator i = getWaveforms();
    while ( i.hasNext() ) {
      XpWaveformSource mw = ( XpWaveformSource ) i.next();
      updateLimits( mw );
    }
  }

  /**
   *  Find domain and range min's and max's
   *
   * @param  mw  WaveformSource
   */
  private void updateLimits( XpWaveformSource mw ) {
    // Limits only widen here; shrinking them depends on the reset in globalLimits.
    float maxX = mw.getMaxX();
    if ( mw.getMinX() < minDataX ) {
      minDataX = mw.getMinX();
    }
    if ( maxX > maxDataX ) {
      maxDataX = maxX;
    }
    if ( mw.getMinY() < minDataY ) {
      minDataY = mw.getMinY();
    }
    if ( mw.getMaxY() > maxDataY ) {
      maxDataY = mw.getMaxY();
    }
  }

  /** Clears out waveforms from the model and restarts the color palette.
      Listeners are notified unless manual notification is on. */
  public void clearWaveforms() {
    // remember to start over with colors
    colorIndex = 0;
    // The limits keep their last values after clearing until another waveform is added.
    waveforms.clear();
    notifyChange();
  }

  /** Fires a "model changed" event only if manual update mode is false,
   *  otherwise it does nothing. */
  private void notifyChange() {
    if ( !manualNotify ) {
      notifyListeners();
    }
  }

  /** Fire a "ModelProperty" event such that all listeners to this object
   *  become aware of this event. Listeners are registered
   *  PropertyChangeListeners. */
  public final void notifyListeners() {
    // Old and new values are both null, so PropertyChangeSupport does not suppress the event as a
    // no-change.
    pcs.firePropertyChange( new PropertyChangeEvent( this, "ModelProperty", null, null ) );
  }

  // addPropertyChangeListener
  /**
   *  registers a PropertyChangeListener with specified bound properties
   *
   * @param  pcl               PropertyChangeListener
   */
  public void addPropertyChangeListener( PropertyChangeListener pcl ) {
    pcs.addPropertyChangeListener( pcl );
  }

  /**
   *  removes a PropertyChangeListener with specified bound properties
   *
   * @param  pcl               PropertyChangeListener
   */
  public void removePropertyChangeListener( PropertyChangeListener pcl ) {
    pcs.removePropertyChangeListener( pcl );
  }

  /** X Methods */

  public float getMinX() {
    return minDataX;
  }

  /**
   * No notification is sent here; setXRange notifies once after both ends are set.
   */
  public void setMinX( float _minX ) {
    minDataX = _minX;
  }

  public float getMaxX() {
    return maxDataX;
  }

  public void setMaxX( float _maxX ) {
    maxDataX = _maxX;
  }

  /** Range for X properties */
  public void setXRange( float _minX, float _maxX ) {
    // Any later waveform add or waveform change runs globalLimits and overwrites this range.
    setMinX( _minX );
    setMaxX( _maxX );
    notifyChange();
  }

  /** Y Methods */

  public float getMinY() {
    return minDataY;
  }

  public void setMinY( float _minY ) {
    minDataY = _minY;
  }

  public float getMaxY() {
    return maxDataY;
  }

  public void setMaxY( float _maxY ) {
    maxDataY = _maxY;
  }

  /** Range for Y properties */
  public void setYRange( float _minY, float _maxY ) {
    setMinY( _minY );
    setMaxY( _maxY );
    notifyChange();
  }

  /** We listen here to possible changes in min's and max's of the waveforms */
  public void propertyChange( PropertyChangeEvent evt ) {
    // Any event from any waveform triggers a full recompute over every waveform.
    globalLimits();
    notifyChange();
  }

  /** This routine returns a list of values for each waveform at a given x domain point */
  public Iterator valueAt( double xDomain ) {
    List l = new ArrayList();
    int index = 0;
    for ( Iterator i = getWaveforms(); i.hasNext(); ) {
      XpWaveformSource ws = ( XpWaveformSource ) i.next();
      // The x value is narrowed to float, so very large or very precise domain values lose
      // precision.
      double theValue = ws.getValue( ( float ) xDomain );
      l.add( new XpWaveformValuePair( ws.getWaveformName(), xDomain, theValue ) );
      index++;
    }
    return l.iterator();
  }

  /** This contol allows a temporary freeze in notifying listeners of changes to this model */
  public final boolean getManualNotify() {
    return manualNotify;
  }

  /** This contol allows a temporary freeze in notifying listeners of changes to this model */
  public final void setManualNotify( boolean notifyVal ) {
    // While this is true, changes fire no event. Setting it back to false does not fire the
    // changes that were held back; call notifyListeners for that.
    manualNotify = notifyVal;
  }
}
// End of XpPlotModel
