/*
 * Builds indexed-color images from 8-bit pixel indices. The constructor flattens the three lookup
 * tables into 256-entry byte arrays and one IndexColorModel. Both decode methods attach that color
 * model to a one-band byte sample model, and getImageTypes reuses the arrays for the reported
 * indexed type.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.ImageTypeProvider;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.pixel.ByteSlice;
import com.garberex.dicom.pixel.GenericLut;
import com.garberex.dicom.pixel.Lut;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelInterleavedSampleModel;

import javax.imageio.ImageTypeSpecifier;

public class PaletteReader
  implements PixelReader, ImageTypeProvider
{
  /**
   * Red, green and blue entries for indices 0 to 255, kept so getImageTypes can rebuild the
   * indexed specifier.
   */
  private byte[] redLut;
  private byte[] greenLut;
  private byte[] blueLut;
  private IndexColorModel colorModel;

  public PaletteReader(GenericLut red, GenericLut green, GenericLut blue)
  {
    this.redLut = toLutBytes(red);
    this.greenLut = toLutBytes(green);
    this.blueLut = toLutBytes(blue);

    this.colorModel = new IndexColorModel(8, 256, this.redLut, this.greenLut, this.blueLut);
  }

  /**
   * Looks up each index 0 to 255 and keeps only the low 8 bits of the result, so a lookup value of
   * 300 is stored as 44.
   */
  private byte[] toLutBytes(Lut lut)
  {
    byte[] bytes = new byte[256];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = ((byte)lut.lookup(i));
    }
    return bytes;
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    int offset = 0;
    DataBufferByte buffer;
    // Big-endian slices are copied to a fresh array; otherwise the caller's array is shared and
    // the slice start becomes the band offset.
    if (pixels.isBigEndian()) {
      byte[] data = new byte[pixels.getLength()];
      System.arraycopy(pixels.getData(), pixels.getOffset(), data, 0, data.length);

      buffer = new DataBufferByte(data, data.length);
    } else {
      buffer = new DataBufferByte(pixels.getData(), pixels.getLength());

      offset = pixels.getOffset();
    }
    PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, width, height, 1, width, new int[] { offset });

    return new DecodedImage(buffer, sampleModel, this.colorModel);
  }

  public DecodedImage decode(DataBuffer buffer, int width, int height)
    throws ImageReaderException
  {
    if (buffer.getDataType() != DataBuffer.TYPE_BYTE) {
      throw new ImageReaderException("expecting a DataBuffer of type BYTE");
    }
    // Buffers of other types are rejected above; the index data is read from element 0, one byte
    // per pixel, row after row.
    PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(buffer.getDataType(), width, height, 1, width, new int[] { 0 });

    return new DecodedImage(buffer, sampleModel, this.colorModel);
  }

  public ImageTypeSpecifier[] getImageTypes()
  {
    return new ImageTypeSpecifier[] { ImageTypeSpecifier.createIndexed(this.redLut, this.greenLut, this.blueLut, null, 8, 0) };
  }

  public void dispose()
  {
  }
}
