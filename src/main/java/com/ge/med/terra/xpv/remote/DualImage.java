package com.ge.med.terra.xpv.remote;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * A BufferedImage that carries an optional surrogate Image to draw in its place, plus a lossy
 * flag. The surrogate may be null.
 */
public class DualImage extends BufferedImage
{
  /**
   * Constructs a <code>DualImage</code> of the
   * specified width, height and type.
   *
   * @param width  width of the created image
   * @param height height of the created image
   * @param imageType type of the created image
   * @see java.awt.image.BufferedImage
   */
  public DualImage(int width, int height, int imageType)
  {
    super(width, height, imageType);
  }

  public void setSurrogateImage(Image image)
  {
    image_ = image;
  }

  public Image getSurrogateImage()
  {
    return image_;
  }

  /**
   * Returns a <code>String</code> object representing
   * this <code>DualImage</code>.
   *
   * @return a <code>String</code> representing this
   * <code>DualImage</code>.
   */
  public String toString()
  {
    return super.toString().replaceAll("BufferedImage", "DualImage") +
      "; Surrogate = " + image_;
  }

  public boolean isLossy()
  {
    return lossy_;
  }

  public void setLossy(boolean lossy)
  {
    lossy_ = lossy;
  }

  private Image image_;
  private boolean lossy_;

}
