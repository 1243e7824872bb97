/*
 * Expands RLE-compressed pixel data with RleDecoder and passes the expanded bytes, with the same
 * width and height, to the PixelReader given at construction, which builds the image.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.codec.rle.RleDecoder;
import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.iioplugin.reader.ReaderBase;
import com.garberex.dicom.pixel.ByteSlice;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class RleReader extends ReaderBase
{
  public RleReader(PixelReader decoder)
  {
    super(decoder);
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    try {
      RleDecoder decoder = new RleDecoder();
      // Dimensions are set before decoding, and the decoder reads a stream limited to the slice's
      // range.
      decoder.setDimensions(width, height);
      byte[] rledata = decoder.decode(new ByteArrayInputStream(pixels.getData(), pixels.getOffset(), pixels.getLength()));

      // hand the decoded bytes to the wrapped reader
      return this.delegate.decode(new ByteSlice(false, rledata, 0, rledata.length), width, height);
    }
    catch (IOException e) {
      throw new ImageReaderException("unable to decode lossless rle pixel data", e);
    }
  }
}
