/*
 * Turns two-byte little-endian samples into unsigned 16-bit grayscale, keeping only the low
 * storedBits bits of each sample. The slice path builds a short array and passes it to the
 * DataBuffer path, which sets up the one-band sample model and the color spec.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.ColorModelSpec;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.ImageTypeProvider;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.pixel.ByteSlice;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;

import javax.imageio.ImageTypeSpecifier;

public class StoredBitsReader
  implements PixelReader, ImageTypeProvider
{
  protected int storedBits;
  protected int maxValue;
  protected int shift;

  public StoredBitsReader(int storedBits)
  {
    this.storedBits = storedBits;

    this.maxValue = (1 << this.storedBits);
    // For 12 stored bits, shift is 28, so the left-then-right shift pair keeps the high byte's low
    // 4 bits.
    this.shift = (32 - (this.storedBits - 8));
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    short[] shorts = new short[width * height];

    for (int i = 0; i < shorts.length; i++) {
      int msb = pixels.getByte(i * 2 + 1);
      int lsb = pixels.getByte(i * 2);

      // keep only the stored bits of the high byte
      msb = msb << this.shift;
      // The unsigned shift zero-fills: with 12 bits, high byte 0xFF and low byte 0x34 give 0xF00 +
      // 0x34 = 3892, whatever sign the high byte had.
      msb = msb >>> this.shift << 8;

      shorts[i] = ((short)(msb + (lsb & 0xFF)));
    }

    return decode(new DataBufferUShort(shorts, shorts.length), width, height);
  }

  public DecodedImage decode(DataBuffer buffer, int width, int height)
    throws ImageReaderException
  {
    // Only unsigned short buffers are accepted, and they are read from element 0.
    if (buffer.getDataType() != DataBuffer.TYPE_USHORT) {
      throw new ImageReaderException("expecting a DataBuffer of type USHORT");
    }
    PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(buffer.getDataType(), width, height, 1, width, new int[] { 0 });

    ColorModelSpec colorModel = new ColorModelSpec(this.storedBits, 16, 0);

    return new DecodedImage(buffer, sampleModel, colorModel);
  }

  public ImageTypeSpecifier[] getImageTypes()
  {
    return new ImageTypeSpecifier[] { ImageTypeSpecifier.createGrayscale(this.storedBits, 1, false) };
  }

  public void dispose()
  {
  }
}
