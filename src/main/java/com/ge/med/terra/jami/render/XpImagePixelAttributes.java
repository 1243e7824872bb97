package com.ge.med.terra.jami.render;

/**
 *  Attributes that can affect the appearance of the pixel data
 *  before they are displayed. This includes: Window/leveling,
 *  the color look up table, and optional inverse video.
 */

public
class XpImagePixelAttributes extends XpImagePixelAttributesBase
{
  /**
   * Default window: width 600 centred on level 1200, covering 900 to 1500.
   */
  private double windowWidth = 600;
  private double windowLevel = 1200;

  public
  XpImagePixelAttributes()
  {
  }

  public
  XpImagePixelAttributes(
    XpImagePixelAttributes other)
  {
    set(other);
  }

  public final void set(
    XpImagePixelAttributes other)
  {
    this.windowWidth = other.windowWidth;
    this.windowLevel = other.windowLevel;
    // The colormap is shared by reference, not copied, so both objects see later edits to the
    // model.
    this.colormap = other.colormap;
    this.inverseVideo = other.inverseVideo;
  }

  public Object clone()
  {
    return new XpImagePixelAttributes(this);
  }

  // The following methods are grouped into:
  //  set/get accessors
  //  window width & level
  //  video reverse
  //  colormap
  //  equals
  //  operators

  ///////////////////////////////////////////////////////
  // set/get accessors
  ///////////////////////////////////////////////////////

  public final boolean equals(
    XpImagePixelAttributes other)
  {
    // Overloads rather than overrides Object.equals, so collections using equals(Object) still
    // compare identity.
    return equalsPixelTransfer(other);
  }

  ///////////////////////////////////////////////////////
  // window width & level
  ///////////////////////////////////////////////////////

  /** Gets the image window width attribute. */
  public final double getWindowWidth()
  {
    return windowWidth;
  }

  /** Gets the image window level attribute. */
  public final double getWindowLevel()
  {
    return windowLevel;
  }

  /** Sets the image window min max attributes. */
  public final void setWindowMinMax(
    double min, double max)
  {
    // Converts a range to width and level, e.g. min 900 and max 1500 give width 600 and level
    // 1200; max below min yields a negative width, which bypasses the check in setWindowWidth.
    this.windowWidth = (max - min);
    this.windowLevel = (max + min)/2.0;
  }

  public final double getWindowMin()
  {
    // Max is level plus half the width, e.g. 1200 + 600/2 = 1500.
    double winMax = (2.0 * windowLevel + windowWidth) / 2.0;
    // Min mirrors max about the level, e.g. 2*1200 - 1500 = 900.
    double winMin = (2.0 * windowLevel - winMax);
    return winMin;
  }
  
  public final double getWindowMax()
  {
    double winMax = (2.0 * windowLevel + windowWidth) / 2.0;
    return winMax;
  }
  
  /** Sets the image window width attribute. */
  public final void setWindowWidth(
    double w)
  {
    // Negative widths are silently ignored and the old width kept; zero is accepted.
    if(w >= 0.0) windowWidth = w;
  }

  /** Sets the image window level attribute. */
  public final void setWindowLevel(
    double l)
  {
    windowLevel = l;
  }

  /** Sets the image window width and level attibutes. */
  public final void setWindowing(
    double ww, double wl)
  {
    // The level is applied even when a negative width is rejected.
    if(ww >= 0.0) windowWidth = ww;
    windowLevel = wl;
  }

  ///////////////////////////////////////////////////////
  // video reverse
  ///////////////////////////////////////////////////////

  private boolean inverseVideo = false;

  /** Flags on and off image inversion. */
  public final void setVideoInverted(boolean inverse)
  {
    this.inverseVideo = inverse;
  }

  /**
    Returns true if the image appearance is reverse
    (less is more), otherwise false.
  */
  public final boolean isVideoInverted()
  {
    return inverseVideo;
  }

  ///////////////////////////////////////////////////////
  // colormap
  ///////////////////////////////////////////////////////

  /** Clear the colormap. */
  public final void clearColorMap()
  {
    colormap = null;
  }

  ///////////////////////////////////////////////////////
  // equals
  ///////////////////////////////////////////////////////
  
  /** A convenience method to determine all attributes match. */
  public final boolean equalsPixelTransfer(XpImagePixelAttributes other)
  {
    if(this == other) return true;

    if(windowWidth != other.windowWidth) return false;
    if(windowLevel  != other.windowLevel) return false;
    // Colormaps match only when they are the same instance; equal contents in separate models
    // compare unequal.
    if(colormap  != other.colormap) return false;
    if(inverseVideo != other.inverseVideo) return false;
    return true;
  }

  /** Compares the attributes to see if they match. */
  protected final boolean equalsPixelTransfer(
    final double windowWidth, final double windowLevel,
    final boolean invVideo)
  {
    // colormap is checked in the base-class method
    if(windowWidth  != this.windowWidth) return false;
    if(windowLevel  != this.windowLevel) return false;
    if(invVideo != this.inverseVideo) return false;
    return true;
  }

  ///////////////////////////////////////////////////////
  // operators
  ///////////////////////////////////////////////////////
  
  /** Resets inverse video and the colormap to their default values.  */
  public final void reset()
  {
    // The window width and level are left unchanged; use resetPixel to set them as well.
    inverseVideo = false;
    colormap = null;
  }

  /** Sets default state for all of the image pixel attributes. */
  public final void resetPixel(
    double ww, double wl)
  {
    windowLevel = wl;
    // No range check here, so unlike setWindowWidth this accepts a negative width.
    windowWidth = ww;
    inverseVideo = false;
    colormap = null;
  }

  public String toString()
  {
    return getClass().getName() +
      ": {" +
      windowWidth + "W " +
      windowLevel + "L " +
      colormap + "=colormap " +
      "[" + inverseVideo + "]=inverseVideo" +
      "" ;
  }
}
