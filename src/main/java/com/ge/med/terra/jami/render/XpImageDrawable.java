/*
 * Wraps a BufferedImage so that rendering code can write display pixels straight into its backing
 * array. Each nested subclass either creates an image of one fixed type or wraps an existing image
 * of that type. It registers the image through setBufferedImage, then takes a direct reference to
 * the raster's data array. Its transfer methods forward the source pixels, the lookup table and
 * the render attributes, together with that array, to type-specific routines of the superclass.
 * Writes into the array therefore appear in the image with no copy step.
 */
package com.ge.med.terra.jami.render;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.WritableRaster;

/**
 *  A variety of XpImageDrawable objects.
 */

public abstract
class XpImageDrawable extends XpImageDrawableBase
{
    private BufferedImage bi = null;
    private int bufferedImageType = 0;

    public final int getBufferedImageType()
    {
    return bufferedImageType;
    }

    protected void setBufferedImage(BufferedImage bi)
    {
    this.bi = bi;
    // The type is captured at registration, so setBufferedImage must run before anything reads
    // getBufferedImageType.
    this.bufferedImageType = bi.getType();
    }

    public BufferedImage getBufferedImage()
    {
    return bi;
    }

    /**
     * Both size getters dereference bi, so they need setBufferedImage to have been called first.
     */
    public int getWidth()
    {
    return bi.getWidth();
    }

    public int getHeight()
    {
    return bi.getHeight();
    }

  public static
  class ByteBGR extends XpImageDrawable
  {
    private byte[] pixels = null;
    private int nPixels = 0;

    public
    ByteBGR(int w, int h)
    {
      // create a BufferedImage object 3-bytes BGR
      BufferedImage bi = new BufferedImage(
        w, h, BufferedImage.TYPE_3BYTE_BGR);

      setBufferedImage(bi);
      // Runs after setBufferedImage; from then on, pixels is the image's own storage, not a copy.
      init(bi);

      // nPixels is the pixel count handed to both transfer methods.
      nPixels = w * h;
    }

    /**
     * The supplied image must be backed by a DataBufferByte, or the cast in init throws a
     * ClassCastException.
     */
    public
    ByteBGR(BufferedImage bi)
    {
      // use an existing BufferedImage object 3-bytes BGR
      setBufferedImage(bi);
      init(bi);
      // Counts pixels, not bytes: a 640 x 480 image gives 307200 here, while the interleaved BGR
      // array holds three bytes per pixel, which is 921600.
      nPixels = bi.getWidth() * bi.getHeight();
    }

    private void init(BufferedImage bi)
    {
      WritableRaster renderedRaster = bi.getRaster();
      DataBufferByte dbb = (DataBufferByte)renderedRaster.getDataBuffer();
      this.pixels = dbb.getData();
    }

    public final void maskPixelTransfer(
      XpPixels sourcePixels, int[]cmTable, XpImageRenderAttributes ira)
    {
      // Only the BGR variant passes nPixels, because its array length is three times the pixel
      // count.
      maskPixelTransferByteBGR(
        sourcePixels, cmTable, ira, nPixels, pixels);
    }

    public final void basicPixelTransfer(
      XpPixels sourcePixels, int[]cmTable, XpImageRenderAttributes ira)
    {
      basicPixelTransferByteBGR(
        sourcePixels, cmTable, ira, nPixels, pixels);
    }
  }

  public static
  class IntRGB extends XpImageDrawable
  {
    private int[] pixels = null;

    public
    IntRGB(int w, int h)
    {
      // create a BufferedImage object Integer RGB
      BufferedImage bi = new BufferedImage(
        w, h, BufferedImage.TYPE_INT_RGB);

      setBufferedImage(bi);
      init(bi);
    }

    /**
     * The wrapped image's raster must use a DataBufferInt, or init fails on the cast.
     */
    public
    IntRGB(BufferedImage bi)
    {
      // use an existing BufferedImage object Integer RGB
      setBufferedImage(bi);
      init(bi);
    }

    private void init(BufferedImage bi)
    {
      WritableRaster renderedRaster = bi.getRaster();
      DataBufferInt dbi = (DataBufferInt)renderedRaster.getDataBuffer();
      // One packed int per pixel, so the array length equals width * height.
      this.pixels = dbi.getData();
    }

    public final void maskPixelTransfer(
      XpPixels sourcePixels, int[]cmTable, XpImageRenderAttributes ira)
    {
      maskPixelTransferIntRGB(
        sourcePixels, cmTable, ira, pixels);
    }

    public final void basicPixelTransfer(
      XpPixels sourcePixels, int[]cmTable, XpImageRenderAttributes ira)
    {
      basicPixelTransferIntRGB(
        sourcePixels, cmTable, ira, pixels);
    }
  }

  public static
  class LuminanceByte extends XpImageDrawable
  {
    private byte[] pixels = null;

    public
    LuminanceByte(int w, int h)
    {
      // create a BufferedImage object byte luminance
      BufferedImage bi = new BufferedImage(
        w, h, BufferedImage.TYPE_BYTE_GRAY);

      setBufferedImage(bi);
      init(bi);
    }

    public
    LuminanceByte(BufferedImage bi)
    {
      // use an existing BufferedImage object byte luminance
      setBufferedImage(bi);
      init(bi);
    }

    private void init(BufferedImage bi)
    {
      WritableRaster renderedRaster = bi.getRaster();
      DataBufferByte dbi = (DataBufferByte)renderedRaster.getDataBuffer();
      // TYPE_BYTE_GRAY stores one byte per pixel, so this array also has one entry per pixel.
      this.pixels = dbi.getData();
    }

    public final void maskPixelTransfer(
      XpPixels sourcePixels, int[]cmTable, XpImageRenderAttributes ira)
    {
      maskPixelTransferLuminanceByte(
        sourcePixels, cmTable, ira, pixels);
    }

    public final void basicPixelTransfer(
      XpPixels sourcePixels, int[]cmTable, XpImageRenderAttributes ira)
    {
      basicPixelTransferLuminanceByte(
        sourcePixels, cmTable, ira, pixels);
    }
  }
}
