/*
 * Holds one sample's colour, luminance, light factor and step counters; reset() zeroes them all
 * except light, which returns to 1.0, and clone() copies every field.
 */
package com.ge.med.terra.jami.j3d.vr;

public class VrColor implements Cloneable {
  public double red,green,blue;
  public int luminance_val = 0;
  public double light = 1.0;
  public short step_num = 0;
  public int nsteps = 0;
  public byte filled = 0;

  public final void reset() {
    step_num = 0; nsteps = 0; luminance_val = 0; light = 1.0; blue = 0; green = 0; red = 0; filled = 0;
  }
  public Object clone(){
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
        e.printStackTrace();
    }
    return null;
  }
}
