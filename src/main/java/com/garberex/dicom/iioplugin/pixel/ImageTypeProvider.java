package com.garberex.dicom.iioplugin.pixel;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.pixel2.DecodedImage;

import java.awt.image.DataBuffer;

/**
 * A PixelReader that can also read the raster from a raw data buffer.
 */
public interface ImageTypeProvider extends PixelReader {

  /**
   * Builds the image from pixel values already held in a data buffer, not from bytes in a slice.
   */
  public DecodedImage readRasterFromBuffer(DataBuffer buffer, int rows, int columns)
      throws ImageReaderException;
}
