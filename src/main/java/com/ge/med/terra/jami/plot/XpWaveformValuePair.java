package com.ge.med.terra.jami.plot;

/**
 *  Convenience object to return value
 */
public class XpWaveformValuePair {
  private String waveformName = null;
  private double x = 0;
  private double value = 0;

  /**
   *  Constructor for the WaveformValuePair object
   *
   * @param  name NAME
   * @param  xVal X value
   * @param  val  Waveform value at X
   */
  public XpWaveformValuePair( String name, double xVal, double val ) {
    // Immutable after construction: there are no setters, so a pair reflects the waveform only at
    // the time valueAt ran.
    waveformName = name;
    x = xVal;
    value = val;
  }

  public String getName() {
    return waveformName;
  }

  public double getX() {
    return x;
  }

  /**
   *  Waveform value at x */
  public double getValue() {
    return value;
  }

}
// End of XpWaveformValuePair
