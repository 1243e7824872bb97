package com.garberex.dicom.iioplugin.reader;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.pixel.ByteSlice;

import javax.imageio.ImageTypeSpecifier;

/**
 * Abstracts different types of pixel data reading operations.
 */
public interface PixelReader {

  /**
   * Decodes the slice's bytes into an image of width by height. Failures surface as
   * ImageReaderException.
   */
  public DecodedImage decode(ByteSlice bs, int width, int height) throws ImageReaderException;

  public ImageTypeSpecifier[] getImageTypes();

  /**
   * Free the reserved resources if there are any.
   */
  public void dispose();
}
