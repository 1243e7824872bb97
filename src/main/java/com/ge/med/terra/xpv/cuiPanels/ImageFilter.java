/*
 * Supplies five fixed 5×5 convolution filters as XpImageConvolution objects built on
 * java.awt.image.ConvolveOp. Each static factory builds its kernel from the matching float array
 * on its first call and stores the result in a private static field. Every later call returns that
 * same instance. The constructor only forwards a name and a ConvolveOp to the superclass.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.jami.filter.XpImageConvolution;

import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * The image convolution java class provides the convolution factory
 * for the specific enhance 2.1, 2.2, 2.3, sharp 1.1, and sharp 2.1
 * enhancements.
 */
public class ImageFilter extends XpImageConvolution {

  /**
   * Instead of this constructor, use the factory methods
   * to get the particular convolutions, filters.
   * @param convName A unique name of this convolution object
   * @param cop A ConvolveOp that defines a convolution matrix.
   */
  public ImageFilter(String convName, ConvolveOp cop) {
    super(convName, cop);
  }


  ///////////////////////////////////////////////////////////////////////
  // Enhancement type 2
  protected static float [] e21Data = {
    -0.0416667F, -0.0416667F, -0.0833333F, -0.0416667F, -0.0416667F,
    -0.0416667F,  0.0833333F,  0.0833333F,  0.0833333F, -0.0416667F,
    -0.0833333F,  0.0833333F,  1.16667F,    0.0833333F, -0.0833333F,
    -0.0416667F,  0.0833333F,  0.0833333F,  0.0833333F, -0.0416667F,
    -0.0416667F, -0.0416667F, -0.0833333F, -0.0416667F, -0.0416667F};

  /**
   * In each enhancement kernel the outer ring is negative, the inner ring positive and the centre
   * above 1, and the 25 weights sum to 1. For e22, the outer ring totals -1.25, the inner ring 1.0
   * and the centre 1.25, so uniform regions keep their value.
   */
  protected static float [] e22Data = {
    -0.0625F, -0.0625F, -0.125F, -0.0625F, -0.0625F,
    -0.0625F,  0.125F,   0.125F,  0.125F,  -0.0625F,
    -0.125F,   0.125F,   1.25F,   0.125F,  -0.125F,
    -0.0625F,  0.125F,   0.125F,  0.125F,  -0.0625F,
    -0.0625F, -0.0625F, -0.125F, -0.0625F, -0.0625F};

  protected static float [] e23Data = {
    -0.0833333F, -0.0833333F, -0.166667F, -0.0833333F, -0.0833333F,
    -0.0833333F,  0.166667F,   0.166667F,  0.166667F,  -0.0833333F,
    -0.166667F,   0.166667F,   1.33333F,   0.166667F,  -0.166667F,
    -0.0833333F,  0.166667F,   0.166667F,  0.166667F,  -0.0833333F,
    -0.0833333F, -0.0833333F, -0.166667F, -0.0833333F, -0.0833333F};
  ///////////////////////////////////////////////////////////////////////

  ///////////////////////////////////////////////////////////////////////
  // Sharpening 2
  protected static float [] s21Data = {
    0.000846461F, 0.00595082F, 0.0122081F, 0.00595082F, 0.000846461F,
    0.00595082F,  0.0558441F,  0.1247761F, 0.0558441F,  0.00595082F,
    0.0122081F,   0.1247761F,  0.1776942F, 0.1247761F,  0.0122081F,
    0.00595082F,  0.0558441F,  0.1247761F, 0.0558441F,  0.00595082F,
    0.000846461F, 0.00595082F, 0.0122081F, 0.00595082F, 0.000846461F};
  ///////////////////////////////////////////////////////////////////////

  ///////////////////////////////////////////////////////////////////////
  // Sharpening 1
  protected static float [] s11Data = {
    5.56292e-05F, 0.00112831F, 0.00327346F, 0.00112831F, 5.56292e-05F,
    0.00112831F,  0.0320945F,  0.122233F,   0.0320945F,  0.00112831F,
    0.00327346F,  0.122233F,   0.3603469F,  0.122233F,   0.00327346F,
    0.00112831F,  0.0320945F,  0.122233F,   0.0320945F,  0.00112831F,
    5.56292e-05F, 0.00112831F, 0.00327346F, 0.00112831F, 5.56292e-05F};
  ///////////////////////////////////////////////////////////////////////


  // Lazily created filter instances
  private static XpImageConvolution e21 = null;
  private static XpImageConvolution e22 = null;
  private static XpImageConvolution e23 = null;

  /**
   * In s21Data and s11Data every weight is positive and symmetric, and the weights sum to about 1
   * (s11: centre 0.3603469 plus about 0.6396531 for the rest), so each output pixel is a weighted
   * average of its 5×5 neighbourhood.
   */
  private static XpImageConvolution s21 = null;
  private static XpImageConvolution s11 = null;

  public static XpImageConvolution E21() {
    if (e21 == null) {
      // The kernel's origin is its centre (2,2). A ConvolveOp built without an edge condition
      // zero-fills destination pixels within two pixels of the image border.
      Kernel k = new Kernel(5, 5, e21Data);
      ConvolveOp cop = new ConvolveOp(k);
      // Cached under the name "E21"; the other four factories follow the same pattern with their
      // own arrays and names.
      e21 = new XpImageConvolution("E21", cop);
    }
    return e21;
  }

  public static XpImageConvolution E22() {
    if (e22 == null) {
      Kernel k = new Kernel(5, 5, e22Data);
      ConvolveOp cop = new ConvolveOp(k);
      e22 = new XpImageConvolution("E22", cop);
    }
    return e22;
  }

  public static XpImageConvolution E23() {
    if (e23 == null) {
      Kernel k = new Kernel(5, 5, e23Data);
      ConvolveOp cop = new ConvolveOp(k);
      e23 = new XpImageConvolution("E23", cop);
    }
    return e23;
  }

  public static XpImageConvolution S21() {
    if (s21 == null) {
      Kernel k = new Kernel(5, 5, s21Data);
      ConvolveOp cop = new ConvolveOp(k);
      s21 = new XpImageConvolution("S21", cop);
    }
    return s21;
  }

  public static XpImageConvolution S11() {
    if (s11 == null) {
      Kernel k = new Kernel(5, 5, s11Data);
      ConvolveOp cop = new ConvolveOp(k);
      s11 = new XpImageConvolution("S11", cop);
    }
    return s11;
  }




}
