package com.garberex.dicom.iioplugin.reader;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;

import java.awt.image.DataBuffer;

/**
 * A PixelReader that can also read the raster from a raw data buffer.
 */
public interface ImageTypeProvider extends PixelReader {

  /**
   * Builds the image from pixel values already held in a data buffer, not from bytes in a slice.
   */
  public DecodedImage decode(DataBuffer buffer, int width, int height)
      throws ImageReaderException;
}
