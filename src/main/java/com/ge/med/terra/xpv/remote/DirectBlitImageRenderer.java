/*
 * Renders a remote image by drawing a surrogate picture, unscaled, at the top-left corner, taking
 * the surrogate from each DualImage it is notified of.
 */
package com.ge.med.terra.xpv.remote;

import com.ge.med.terra.jami.render.XpImage2DRenderer;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.RenderedImage;

public class DirectBlitImageRenderer extends XpImage2DRenderer
{

  public void render(Graphics graphics, Rectangle viewport)
  {

    // nothing to draw without an image or a visible viewport
    if (image_==null || viewport==null || image_.getWidth(null)==0 || image_.getHeight(null)==0 ||
      viewport.width==0 || viewport.height==0)
      return;

    image_.getWidth(null);
    image_.getHeight(null);

    graphics.drawImage(image_, 0,0, null);
  }

  /**
   * Called to notify renderer of a new image
   */
  public void newImageCB(RenderedImage image)
  {
    // Only DualImage notifications change the image, and any other type keeps the previous one. A
    // DualImage without a surrogate is drawn itself.
    if (image instanceof DualImage)
    {
      DualImage dual = (DualImage)image;
      image_ = dual.getSurrogateImage();
      System.err.println("image = " + image_);
      if(image_ == null)
        image_ = (Image)image;
      lossy_ = dual.isLossy();
    }
  }

  private Image image_;
  private boolean lossy_;
}
