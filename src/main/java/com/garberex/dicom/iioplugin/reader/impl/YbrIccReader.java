/*
 * Builds three-band byte images for YBR_FULL pixel data, reading colors through an ICC color space
 * loaded once from a class-path resource. decode rejects any other photometric interpretation and
 * fails while the profile is missing. It chooses an interleaved or banded layout from the planar
 * configuration, and getImageTypes reports the matching specifier, or none when the profile did
 * not load.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.pixel.ByteSlice;
import com.garberex.dicom.pixel.PhotometricInterpretation;
import com.garberex.dicom.pixel.PlanarConfiguration;
import com.garberex.log.JdtLogger;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BandedSampleModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;

import javax.imageio.ImageTypeSpecifier;

public class YbrIccReader
  implements PixelReader
{
  private static final JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(YbrIccReader.class);
  private PlanarConfiguration planarConfig;
  private PhotometricInterpretation photometric;
  /**
   * Shared by all instances; null when the static initializer below could not load the profile.
   */
  private static ColorSpace iccColorSpace;

  public YbrIccReader(PlanarConfiguration planar, PhotometricInterpretation photo)
  {
    this.planarConfig = planar;
    this.photometric = photo;
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    if (this.photometric != PhotometricInterpretation.YBR_FULL) {
      throw new ImageReaderException("unable to read YBR images with photometric interpretation <" + this.photometric + ">");
    }

    if (iccColorSpace == null) {
      throw new ImageReaderException("unable to read YBR image: ICC profile not found");
    }
    int offset = 0;
    DataBufferByte buffer;
    // Big-endian slices are copied to a fresh array; otherwise the caller's array is shared and
    // the slice start is folded into each band offset.
    if (pixels.isBigEndian()) {
      byte[] data = new byte[pixels.getLength()];
      System.arraycopy(pixels.getData(), pixels.getOffset(), data, 0, data.length);

      buffer = new DataBufferByte(data, data.length);
    } else {
      buffer = new DataBufferByte(pixels.getData(), pixels.getLength());

      offset = pixels.getOffset();
    }

    ComponentSampleModel sampleModel = null;

    if (this.planarConfig == PlanarConfiguration.BY_PIXEL) {
      // Samples of a pixel are adjacent: with width 2 and offset 0, pixel (1, 0) uses elements 3,
      // 4 and 5.
      sampleModel = new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, width, height, 3, 3 * width, new int[] { offset, offset + 1, offset + 2 });
    }
    else
    {
      if (this.planarConfig == PlanarConfiguration.BY_PLANE) {
        int plane = width * height;
        // All three bands live in bank 0, each plane width*height bytes after the previous one: a
        // 4x2 image at offset 0 has its bands starting at 0, 8 and 16.
        sampleModel = new BandedSampleModel(DataBuffer.TYPE_BYTE, width, height, width, new int[] { 0, 0, 0 }, new int[] { offset, offset + plane, offset + 2 * plane });
      }
    }
    ComponentColorModel colorModel = new ComponentColorModel(iccColorSpace, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);

    return new DecodedImage(buffer, sampleModel, colorModel);
  }

  public ImageTypeSpecifier[] getImageTypes()
  {
    if (iccColorSpace == null) {
      return new ImageTypeSpecifier[0];
    }
    return new ImageTypeSpecifier[] { this.planarConfig == PlanarConfiguration.BY_PIXEL ? ImageTypeSpecifier.createInterleaved(iccColorSpace, new int[] { 0, 1, 2 }, 0, false, false) : ImageTypeSpecifier.createBanded(iccColorSpace, new int[] { 0, 0, 0 }, new int[] { 0, 1, 2 }, 0, false, false) };
  }

  public void dispose()
  {
  }

  static
  {
    try
    {
      // Any failure here, including a missing resource, is logged and leaves the color space null
      // rather than failing class loading.
      iccColorSpace = new ICC_ColorSpace(ICC_Profile.getInstance(YbrIccReader.class.getResourceAsStream("YCC601.pf")));
    }
    catch (Exception e) {
      logger.error("unable to load YCbCr ICC profile", e);
    }
  }
}
