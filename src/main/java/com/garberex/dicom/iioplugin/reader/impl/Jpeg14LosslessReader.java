/*
 * Decodes lossless JPEG pixel data with Jpeg14Decoder and passes the raw bytes, with the original
 * width and height, to the PixelReader given at construction, which builds the image.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.codec.jpeg.Jpeg14Decoder;
import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.iioplugin.reader.ReaderBase;
import com.garberex.dicom.pixel.ByteSlice;

import java.io.IOException;

public class Jpeg14LosslessReader extends ReaderBase
{
  public Jpeg14LosslessReader(PixelReader decoder)
  {
    super(decoder);
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    try {
      Jpeg14Decoder decoder = new Jpeg14Decoder();
      // The decoder gets the slice bytes as one array; its IOException is rethrown as an
      // ImageReaderException with the cause attached.
      byte[] rawdata = decoder.decode(pixels.getBytes());

      // hand the decoded bytes to the wrapped reader
      return this.delegate.decode(new ByteSlice(false, rawdata, 0, rawdata.length), width, height);
    }
    catch (IOException e) {
      throw new ImageReaderException("unable to decode lossless jpeg pixel data", e);
    }
  }
}
