/*
 * Turns two-byte little-endian signed samples into unsigned 16-bit grayscale by sign-extending the
 * stored bits and adding half the range, so the smallest stored value maps to 0. The slice path
 * builds a short array and hands it to the DataBuffer path, which sets up the sample model and
 * color spec.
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

public class SignedStoredBitsReader
  implements PixelReader, ImageTypeProvider
{
  protected int storedBits;
  protected int maxValue;
  protected int shift;
  private int signOffset;

  public SignedStoredBitsReader(int storedBits)
  {
    this.storedBits = storedBits;

    this.maxValue = (1 << this.storedBits);
    // For 12 stored bits, shift is 28 and signOffset is 2048.
    this.shift = (32 - (this.storedBits - 8));

    this.signOffset = (1 << this.storedBits - 1);
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    short[] shorts = new short[width * height];

    for (int i = 0; i < shorts.length; i++) {
      int msb = pixels.getByte(i * 2 + 1);
      int lsb = pixels.getByte(i * 2);

      // sign-extend the stored bits of the high byte
      msb = msb << this.shift;
      // With 12 bits, high byte 0x0F and low byte 0xFF: 0x0F << 28 >> 28 is -1, shifted left 8
      // gives -256, plus 255 is -1, plus 2048 stores 2047; stored -2048 (0x08, 0x00) becomes 0.
      msb = msb >> this.shift << 8;

      shorts[i] = ((short)(msb + (lsb & 0xFF) + this.signOffset));
    }

    return decode(new DataBufferUShort(shorts, shorts.length), width, height);
  }

  public DecodedImage decode(DataBuffer buffer, int width, int height)
    throws ImageReaderException
  {
    // Both signed and unsigned short buffers are accepted, and element 0 is the first pixel.
    if ((buffer.getDataType() != DataBuffer.TYPE_USHORT) && (buffer.getDataType() != DataBuffer.TYPE_SHORT))
    {
      throw new ImageReaderException("expecting a DataBuffer of type SHORT or USHORT");
    }
    PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(buffer.getDataType(), width, height, 1, width, new int[] { 0 });

    ColorModelSpec colorModel = new ColorModelSpec(this.storedBits, 16, this.signOffset);

    return new DecodedImage(buffer, sampleModel, colorModel);
  }

  public ImageTypeSpecifier[] getImageTypes()
  {
    return new ImageTypeSpecifier[] { ImageTypeSpecifier.createGrayscale(this.storedBits, 1, true) };
  }

  public void dispose()
  {
  }
}
