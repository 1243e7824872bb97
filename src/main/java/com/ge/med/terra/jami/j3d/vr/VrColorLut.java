/*
 * Stores a colour lookup table of doubles with a start position and spacing, copying the given
 * array so later changes by the caller do not reach it. toBytes and createFromBytes share one
 * layout: startX, deltaX, the entry count, then each entry, every one as 4 bytes, with doubles
 * narrowed to float on the way out.
 */
package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.terra.jami.CodecUtils;

public class VrColorLut {
  public static final String COLORLUT_PROPERTY = "COLORLUT_PROPERTY";

  public double[] colorlut = null;
  public double startX = 0;
  public double deltaX = 1;

  public VrColorLut(double[] clut, double startx, double deltax) {
    colorlut = new double[clut.length];
    System.arraycopy(clut, 0, colorlut, 0, clut.length);
    startX = startx;
    deltaX = deltax;
  }
  public VrColorLut(VrColorLut vrc) {
    colorlut = new double[vrc.colorlut.length];
    startX = vrc.startX;
    deltaX = vrc.deltaX;
    System.arraycopy(vrc.colorlut, 0, colorlut, 0, vrc.colorlut.length);
  }
  public Object clone() {
    return new VrColorLut(this);
  }
  /**
   * Returns the offset just past the written data; for a 3-entry table written at offset 0 that is
   * 12 + 3*4 = 24, so the buffer must have that much room from offset.
   */
  public int toBytes(byte[] buffer, int offset) {
    int offset_ = offset;
    CodecUtils.putFloat(buffer, offset_, (float)startX); offset_ += 4;
    CodecUtils.putFloat(buffer, offset_, (float)deltaX); offset_ += 4;
    CodecUtils.putInt(buffer, offset_, colorlut.length); offset_ += 4;
    for (int i=0; i<colorlut.length; ++i) {
      CodecUtils.putFloat(buffer, offset_, (float) colorlut[i]); offset_ += 4;
    }
    return offset_;
  }
  public static Object createFromBytes(byte[] buffer, int offset, int[] length) {
    VrColorLut vcl = null;
    int offset_ = offset;
    double startX = CodecUtils.getFloat(buffer, offset_); offset_ += 4;
    double deltaX = CodecUtils.getFloat(buffer, offset_); offset_ += 4;
    int len = CodecUtils.getInt(buffer, offset_); offset_ += 4;
    double colorlut[] = new double[len];
    for (int i=0; i<len; ++i) {
      colorlut[i] = CodecUtils.getFloat(buffer, offset_); offset_ += 4;
    }
    vcl = new VrColorLut(colorlut, startX, deltaX);
    // Receives the end offset rather than the number of bytes read, so the two match only when
    // offset is 0.
    length[0] = offset_;
    return vcl;
  }
}
