package com.ge.med.terra.jami.plot;

import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 *  Defines behavior of waveforms used by an Model
 */
public abstract class XpWaveformSource {
  /**
   * Each waveform keeps its own listener list; XpPlotModel adds itself here through addWaveform.
   */
  private final PropertyChangeSupport pcs = new PropertyChangeSupport( this );
  // waveform name
  private String waveformName = "Waveform";

  /** Returns the shape to be used by the model */
  public abstract Shape getWaveform();

  /** From domain "x" returns the range "y" */
  public abstract float getValue( float x );

  /** Returns the minimum x of the waveform */
  public abstract float getMinX();

  /** Returns the maximum x of the waveform */
  public abstract float getMaxX();

  /** Returns the minimum y of the waveform */
  public abstract float getMinY();

  /** Returns the maximum y of the waveform */
  public abstract float getMaxY();

  /** Returns the Stroke to be used with the shape by the model */
  public abstract Stroke getStroke();

  /** Sets the Stroke to be used with the shape by the model */
  public abstract void setStroke( Stroke stroke );

  /** Returns the color to be used with the shape by the model */
  public abstract Color getColor();

  /** Sets the color */
  public abstract void setColor( Color color );

  /** Constructor for the WaveformSource object */
  public XpWaveformSource( String name ) {
    setWaveformName( name );
  }

  /**
   *  Fire a "WaveformProperty" event to all registered listeners
   */
  protected void notifyListeners() {
    // The new value is the waveform itself and the old value is null, so the event always fires
    // even when the limits did not change.
    pcs.firePropertyChange( new PropertyChangeEvent( this, "WaveformProperty", null, this ) );
  }

  // Accessor methods
  /**
   *  sets the Name of the waveform
   *
   * @param  newName           New Name of waveform
   */
  public void setWaveformName( String newName ) {
    // A null name is stored as given, and XpPlotModel.valueAt passes it on into each value pair.
    waveformName = newName;
  }

  /**
   *  gets the Name of the waveform
   *
   * @return    The waveformName
   */
  public String getWaveformName() {
    return waveformName;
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
}
// End of XpWaveformSource
