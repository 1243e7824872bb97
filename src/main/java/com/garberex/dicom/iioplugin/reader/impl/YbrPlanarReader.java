/*
 * Wraps three-band byte pixel data in a DecodedImage whose color model reads the bands as sRGB
 * components. The layout is pixel-interleaved or plane-separated, chosen by the planar
 * configuration. getImageTypes reports the matching interleaved or banded type.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.pixel.ByteSlice;
import com.garberex.dicom.pixel.PlanarConfiguration;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;

import javax.imageio.ImageTypeSpecifier;

public class YbrPlanarReader
  implements PixelReader
{
  private PlanarConfiguration planarConfig;
  /**
   * 1000 is the value of ColorSpace.CS_sRGB; one instance is shared by all readers.
   */
  private static final ColorSpace colorSpace = ColorSpace.getInstance(1000);

  public YbrPlanarReader(PlanarConfiguration planar)
  {
    this.planarConfig = planar;
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    int offset = 0;
    DataBufferByte buffer;
    // Big-endian slices are copied; otherwise the shared array's slice start becomes part of every
    // band offset.
    if (pixels.isBigEndian()) {
      byte[] data = new byte[pixels.getLength()];
      System.arraycopy(pixels.getData(), pixels.getOffset(), data, 0, data.length);

      buffer = new DataBufferByte(data, data.length);
    } else {
      buffer = new DataBufferByte(pixels.getData(), pixels.getLength());

      offset = pixels.getOffset();
    }
    if (this.planarConfig == PlanarConfiguration.BY_PIXEL)
    {
      // Pixel stride 3 and scanline stride 3*width keep each pixel's three samples adjacent.
      PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, width, height, 3, 3 * width, new int[] { offset, offset + 1, offset + 2 });

      ComponentColorModel colorModel = new ComponentColorModel(colorSpace, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);

      return new DecodedImage(buffer, sampleModel, colorModel);
    }

    if (this.planarConfig == PlanarConfiguration.BY_PLANE)
    {
      int plane = width * height;

      // Pixel stride 1 within one bank, with band offsets one plane apart: for 3x2 pixels the
      // planes start at offset, offset + 6 and offset + 12.
      ComponentSampleModel sampleModel = new ComponentSampleModel(DataBuffer.TYPE_BYTE, width, height, 1, width, new int[] { offset, offset + plane, offset + 2 * plane });

      ComponentColorModel colorModel = new ComponentColorModel(colorSpace, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);

      return new DecodedImage(buffer, sampleModel, colorModel);
    }

    throw new ImageReaderException("unknown planar configuration: " + this.planarConfig);
  }

  public ImageTypeSpecifier[] getImageTypes()
  {
    // Every configuration other than BY_PIXEL gets the banded specifier; data type 0 is
    // DataBuffer.TYPE_BYTE.
    return new ImageTypeSpecifier[] { this.planarConfig == PlanarConfiguration.BY_PIXEL ? ImageTypeSpecifier.createInterleaved(colorSpace, new int[] { 0, 1, 2 }, 0, false, false) : ImageTypeSpecifier.createBanded(colorSpace, new int[] { 0, 0, 0 }, new int[] { 0, 1, 2 }, 0, false, false) };
  }

  public void dispose()
  {
  }
}
