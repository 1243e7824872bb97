package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpImageOrientation;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;

public abstract
class XpImageRenderAttributesBase
{
  /** Tracks transforms that might be applied to the image. */
  private XpImageOrientation ior = new XpImageOrientation();

  public final
  XpImageOrientation getImageOrientation()
  {
    return ior;
  }

  private XpImagePixelAttributes ipa = new XpImagePixelAttributes();

  public final
  XpImagePixelAttributes getImagePixelAttributes()
  {
    return ipa;
  }

  private Point2D cpan = new Point2D.Double();

  public final Point2D getPan()
  {
    // The same Point2D instance is returned and overwritten on every call, so callers must copy it
    // before keeping it.
    cpan.setLocation(ior.getPanX(),ior.getPanY());
    return cpan;
  }

  public final void setPan(Point2D p)
  {
    // Only the coordinates are stored; later changes to p have no effect.
    ior.setPan(p.getX(), p.getY());
  }

  public final IndexColorModel getColormap()
  {
  	return ipa.getColormap();
  }

	public void setColormap(
		IndexColorModel c)
	{
		ipa.setColormap(c);
	}

  protected Shape clipShape = null;
  protected Shape imageClipShape = null;

  /**
    Gets the shape the image is clipped to
    prior to being painted.
  */
  public final Shape getClipShape()
  {
    return clipShape;
  }

  public final void setClipShape(Shape s)
  {
    clipShape = s;
  }

  /**
    Sets the shape the image itself is clipped to.
  */
  public final void setImageClip(Shape s)
  {
    imageClipShape = s;
  }

  /**
    Gets the shape the image itself is clipped to.
  */
  public final Shape getImageClip()
  {
    return imageClipShape;
  }

  protected abstract boolean equalsPixelTransfer(XpColorOverlay cOverlay );
  
  /** A convenience method to determine all attributes match. */
  public final boolean equalsPixelTransfer(
    double windowWidth, double windowLevel,
    boolean invVideo, IndexColorModel colormap, XpColorOverlay cOverlay)
  {
    // Checks window, inverse video and colormap identity first, then the overlay, which the
    // subclass supplies.
    if(!ipa.equalsPixelTransfer(windowWidth, windowLevel,
                            invVideo, colormap)) return false;

    return equalsPixelTransfer(cOverlay);
  }
}
