/*
 * Gathers everything that controls how an image is drawn on screen. Window/level, inverse video
 * and colormap are forwarded to the XpImagePixelAttributes owned by the base class, and pan and
 * angle go to its XpImageOrientation. Zoom, presentation size mode, the image-operation list and
 * the color overlay are kept here. set and the copy constructor copy values into this object's own
 * pixel-attribute, orientation and list objects. The overlay, clip shapes, colormap and list
 * elements are shared as references. Comparison is split into pixel-transfer and geometry checks,
 * which equals combines.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.filter.XpImageOp;

import java.util.ArrayList;
import java.util.List;

public
class XpImageRenderAttributes
  extends XpImageRenderAttributesBase
  implements Cloneable
{
	////////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////////


  public static final int SCALE_TO_FIT = 100;
  /**
   * These codes are meant for presentationSizeMode; setPresentationSizeMode stores any int without
   * checking it against them.
   */
  public static final int TRUE_SIZE   = 101;
  public static final int MAGNIFY     = 102;

	////////////////////////////////////////////////////////////////////////////////
	// Methods: XpImagePixelAttributes
	////////////////////////////////////////////////////////////////////////////////

  public final double getWindowWidth()
  {
		// Window accessors read and write the shared pixel-attributes object, so changes are
		// visible through getImagePixelAttributes too.
		return getImagePixelAttributes().getWindowWidth();
  }

  public final double getWindowLevel()
  {
		return getImagePixelAttributes().getWindowLevel();
  }

  /**
   * Stored as width and level: min 100 and max 500 give width 400 and level 300.
   */
  public final void setWindowMinMax(
    double min, double max)
  {
		getImagePixelAttributes().setWindowMinMax(min, max);
  }

  public final double getWindowMin()
  {
    return getImagePixelAttributes().getWindowMin();
  }

  /**
   * Rebuilt from level and width: level 300 with width 400 gives (600 + 400) / 2 = 500.
   */
  public final double getWindowMax()
  {
    return getImagePixelAttributes().getWindowMax();
  }

  /**
   * The pixel attributes ignore negative widths and keep the old value.
   */
  public final void setWindowWidth(
    double w)
  {
		getImagePixelAttributes().setWindowWidth(w);
  }

  public final void setWindowLevel(
    double l)
  {
		getImagePixelAttributes().setWindowLevel(l);
  }

  public final void setWindowing(
    double ww, double wl)
  {
		getImagePixelAttributes().setWindowing(ww, wl);
  }

	////////////////////////////////////////////////////////////////////////////////
	// Methods: XpImageOrientation
	////////////////////////////////////////////////////////////////////////////////

  public final double getPanX()
  {
		return getImageOrientation().getPanX();
  }

  public final double getPanY()
  {
		return getImageOrientation().getPanY();
  }

  public final void setPan(
    double panx, double pany)
  {
    getImageOrientation().setPan(panx, pany);
  }

	////////////////////////////////////////////////////////////////////////////////
	// zoom, angle etc
	////////////////////////////////////////////////////////////////////////////////

  private double zoom = 1.0;
  private int  presentationSizeMode = SCALE_TO_FIT;

  public final double getZoom()
  {
    return zoom;
  }

  public final void setZoom(double z)
  {
    zoom = z;
  }

  public final int getPresentationSizeMode()
  {
    return presentationSizeMode;
  }

  public final void setPresentationSizeMode(int presentationSizeMode)
  {
    this.presentationSizeMode = presentationSizeMode;
  }

  public final double getAngle()
  {
		return getImageOrientation().getAngle();
  }

  public void setAngle(double a)
  {
    getImageOrientation().setAngle(a);
  }

	////////////////////////////////////////////////////////////////////////////////
	// video reverse
	////////////////////////////////////////////////////////////////////////////////

  public final void setVideoInverted(boolean inverse)
  {
		getImagePixelAttributes().setVideoInverted(inverse);
  }

  public final boolean isVideoInverted()
  {
		return getImagePixelAttributes().isVideoInverted();
  }

	////////////////////////////////////////////////////////////////////////////////
	// image operations
	////////////////////////////////////////////////////////////////////////////////

  private List imageOpList = new ArrayList();

  public final
  void addImageOperation(XpImageOp imageOp)
  {
    imageOpList.add(imageOp);
  }

  public final
  void setImageOperationList(List imgOpList)
  {
    // Without this guard, passing this object's own list would clear it before the copy, leaving
    // it empty.
    if(imgOpList == imageOpList)
    {
      return;
    }
    // Elements are copied into this object's own list, so later changes to the argument list do
    // not carry over; the operation objects themselves are shared.
    imageOpList.clear();
    int len = imgOpList.size();
    for(int i=0; i<len; i++)
    {
      Object o = imgOpList.get(i);
      imageOpList.add(o);
    }
  }

  public final
  List getImageOperations()
  {
    // Returns the live list, so callers that modify it change this object's state directly.
    return imageOpList;
  }

  public final
  void clearImageOperations()
  {
    imageOpList.clear();
  }

	////////////////////////////////////////////////////////////////////////////////
	// colormap and orientation
	////////////////////////////////////////////////////////////////////////////////

  public final void clearColorMap()
  {
		getImagePixelAttributes().clearColorMap();
  }

  public final
  void setImageOrientation(XpImageOrientation aior)
  {
		getImageOrientation().set(aior);
  }

	////////////////////////////////////////////////////////////////////////////////
	// Pixel Overlays
	////////////////////////////////////////////////////////////////////////////////

  private XpColorOverlay cOverlay = null;

  public final void setColorOverlay(XpColorOverlay overlay){
    this.cOverlay = overlay;
  }

  public final XpColorOverlay getColorOverlay(){
    return this.cOverlay;
  }

	////////////////////////////////////////////////////////////////////////////////
	// constructors
	////////////////////////////////////////////////////////////////////////////////

  public
  XpImageRenderAttributes()
  {
  }

  public
  XpImageRenderAttributes(
    XpImageRenderAttributes other)
  {
    this.set(other);
  }

  /** Set the state of this attribute object equals that of the other. */
  public final void set(
    XpImageRenderAttributes other)
  {
    // Copies field values into the existing pixel-attributes object instead of replacing it, so
    // references already handed out stay current.
    this.getImagePixelAttributes().set(other.getImagePixelAttributes());
    this.presentationSizeMode = other.presentationSizeMode;
    // The overlay and both clip shapes are shared by reference with other.
    this.cOverlay = other.cOverlay;
    this.zoom  = other.zoom;
    this.clipShape = other.clipShape;
    this.imageClipShape = other.imageClipShape;

		this.getImageOrientation().set(other.getImageOrientation());

    this.setImageOperationList(other.getImageOperations());
  }

  public Object clone()
  {
    return new XpImageRenderAttributes(this);
  }

	////////////////////////////////////////////////////////////////////////////////
	// equals
	////////////////////////////////////////////////////////////////////////////////

  public final boolean equals(
    XpImageRenderAttributes other)
  {
    // This overloads Object.equals and does not override it; clip shapes, presentation size mode
    // and image operations are not compared.
    return ( equalsPixelTransfer(other) && equalsGeometry(other) );
  }

  public final boolean equalsGeometry(XpImageRenderAttributes other)
  {
    if(this == other) return true;
    // Zoom and pan are compared with exact double inequality, so values that differ only by
    // rounding count as different.
    if(zoom  != other.getZoom()) return false;
    double thisPX = getImageOrientation().getPanX();
    double otherPX = other.getImageOrientation().getPanX();
    if (thisPX != otherPX) return false;
    double thisPY = getImageOrientation().getPanY();
    double otherPY = other.getImageOrientation().getPanY();
    if (thisPY != otherPY) return false;

		return getImageOrientation().equals(other.getImageOrientation());
  }

  public final boolean equalsPixelTransfer(XpImageRenderAttributes other)
  {
    if(this == other) return true;
    if(!getImagePixelAttributes().equalsPixelTransfer(other.getImagePixelAttributes())) return false;
    // The overlay is compared by reference, so two overlays holding identical data still differ.
    if(cOverlay  != other.cOverlay) return false;

    return true;
  }

  /**
   * Called by the base class's five-argument equalsPixelTransfer after the pixel-attribute check
   * passes.
   */
  protected final boolean equalsPixelTransfer(XpColorOverlay cOverlay)
  {
    if(cOverlay  != this.cOverlay) return false;

    return true;
  }

	////////////////////////////////////////////////////////////////////////////////
	// operators
	////////////////////////////////////////////////////////////////////////////////

  public final void reset()
  {
    // Window width and level, presentation size mode and the image-operation list are left
    // unchanged by reset.
    resetAffine();

    clipShape = null;
    imageClipShape = null;

		getImagePixelAttributes().reset();

    cOverlay = null;
  }

  /** Sets default state for all of the image affine attributes. */
  public final void resetAffine()
  {
		getImageOrientation().setPan(0.0, 0.0);
    zoom = 1.0;

		getImageOrientation().reset();
  }

  /** Sets default state for all of the image pixel attributes. */
  public final void resetPixel(
    double ww, double wl)
  {
		// Unlike setWindowWidth, this stores ww without rejecting negative values.
		getImagePixelAttributes().resetPixel(ww, wl);

    cOverlay = null;
  }

  public String toString()
  {
    // get current window
    double windowWidth = getImagePixelAttributes().getWindowWidth();
    // The string leaves out inverse video, the overlay and the presentation size mode.
    double windowLevel = getImagePixelAttributes().getWindowLevel();

    return getClass().getName() +
      ": {" +
      windowWidth + "W " +
      windowLevel + "L " +
      "(" + getImageOrientation().getPanX() + "," + getImageOrientation().getPanY() + ")=pan " +
      zoom + "=zoom " +
      getImageOrientation().getAngle() + "=angle " +
      getImagePixelAttributes().getColormap() + "=colormap " +
      "[" + clipShape + "]=clipShape " +
      "[" + imageClipShape + "]=imageClipShape" +
      "}" ;
  }
}
