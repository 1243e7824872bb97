package com.garberex.dicom.iioplugin.pixel;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.pixel2.DecodedImage;
import com.garberex.dicom.pixel.ByteSlice;

import javax.imageio.ImageTypeSpecifier;

/**
 * Abstracts different types of pixel data reading operations.
 */
public interface PixelReader {

  /**
   * Decodes the slice's bytes into an image of rows by columns. Failures surface as
   * ImageReaderException.
   */
  public DecodedImage readRaster(ByteSlice bs, int rows, int columns) throws ImageReaderException;

  public ImageTypeSpecifier[] getImageTypes();

  /**
   * Free the reserved resources if there are any.
   */
  public void dispose();
}
