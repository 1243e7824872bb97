/*
 * Wraps 8-bit single-band pixel bytes in a DecodedImage with a one-byte-per-pixel interleaved
 * sample model and an 8-bit grayscale color spec. The bytes come either from a byte slice or from
 * a ready byte DataBuffer. getImageTypes reports the matching unsigned 8-bit grayscale type.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.ColorModelSpec;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.ImageTypeProvider;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.pixel.ByteSlice;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;

import javax.imageio.ImageTypeSpecifier;

public class ByteGrayscaleReader
  implements PixelReader, ImageTypeProvider
{
  public ByteGrayscaleReader()
  {
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
  {
    int offset = 0;
    DataBufferByte buffer;
    // Big-endian slices are copied into a fresh array starting at 0; otherwise the caller's array
    // is shared and the slice start becomes the band offset instead.
    if (pixels.isBigEndian()) {
      byte[] data = new byte[pixels.getLength()];
      System.arraycopy(pixels.getData(), pixels.getOffset(), data, 0, data.length);

      buffer = new DataBufferByte(data, data.length);
    } else {
      buffer = new DataBufferByte(pixels.getData(), pixels.getLength());

      offset = pixels.getOffset();
    }
    // One band, pixel stride 1, scanline stride width: pixel (x, y) sits at offset + y*width + x,
    // so with width 4 and offset 10, pixel (1, 2) is element 19.
    PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, width, height, 1, width, new int[] { offset });

    ColorModelSpec colorModel = new ColorModelSpec(8);

    return new DecodedImage(buffer, sampleModel, colorModel);
  }

  public DecodedImage decode(DataBuffer buffer, int width, int height)
    throws ImageReaderException
  {
    // Only byte buffers are accepted, and they are read from element 0.
    if (buffer.getDataType() != DataBuffer.TYPE_BYTE) {
      throw new ImageReaderException("expecting a DataBuffer of type BYTE");
    }
    PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(buffer.getDataType(), width, height, 1, width, new int[] { 0 });

    ColorModelSpec colorModel = new ColorModelSpec(8);

    return new DecodedImage(buffer, sampleModel, colorModel);
  }

  public ImageTypeSpecifier[] getImageTypes()
  {
    // Eight bits, data type 0 (DataBuffer.TYPE_BYTE), unsigned.
    return new ImageTypeSpecifier[] { ImageTypeSpecifier.createGrayscale(8, 0, false) };
  }

  public void dispose()
  {
  }
}
