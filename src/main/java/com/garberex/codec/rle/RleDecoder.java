/*
 * Decodes DICOM RLE fragments into raw pixel bytes and can also encode a byte stream with the same
 * control-byte scheme. A fragment opens with a header holding the segment count and 15 entries,
 * read by readHeader; each segment is a PackBits-style stream that the plane decoders expand until
 * pixelCount bytes are written. Because the constructor sees width and height of 0, setDimensions
 * must run before any read method, or nothing is decoded. decode buffers the whole fragment and
 * reads each segment at the offset its header entry gives. readBytes, readPlanes, readShorts and
 * readInts instead decode segments one after another from the stream right after the header.
 */
package com.garberex.codec.rle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is responsible for RLE decompression.
 */
public class RleDecoder
{
  // The maximum block length of a RLE segment.
  static final int maxRunLength = 128;

  /***************************************************************************
   * decodeBytePlane
   **************************************************************************/

  private byte[] decodeBytePlane (InputStream in, byte[] plane, int start)
    throws IOException
    {
    // A control byte n from 0 to 127 copies the next n + 1 literal bytes, and n from -1 to -127
    // repeats the next byte -n + 1 times; -128 matches neither branch and consumes nothing more.
    // So 02 41 42 43 gives 41 42 43, and FE 00 gives three zero bytes.
    int index = 0;
    byte mark;
    int sym;
    for (;index < pixelCount;)
      {
      // Get the control byte:
      mark = (byte)in.read();
      if ((mark >= 0)&&(mark <= 127))
        {
        // Once pixelCount bytes are written, the remaining literals of this block are left unread.
        for (int count = 0; count < mark + 1; count++)
          {
          if (index < pixelCount)
            plane[start + index++] = (byte)in.read();
          }
        }
      else if ((mark <= -1)&&(mark >= -127))
        {
        // The repeated byte is always read, even when no more output is needed.
        sym = in.read();
        for (int count = 0; count < -mark + 1; count++)
          {
          if (index < pixelCount)
            plane[start + index++] = (byte)sym;
          }
        }
      }
    // The same array passed in is returned.
    return plane;
    }

  /**************************************************************************
   * decodeIntPlane
   **************************************************************************/

  private void decodeIntPlane (InputStream in, int[] arr, int shift)
    throws IOException
    {
    // Uses the same control scheme as decodeBytePlane but ORs each byte into arr at the given bit
    // shift, so successive segments combine into packed ints.
    int index = 0;
    byte mark;
    int sym;
    for (;index < pixelCount;)
      {
      // Get the control byte:
      mark = (byte)in.read();
      if ((mark >= 0)&&(mark <= 127))
        {
        for (int count = 0; count < mark + 1; count++)
          {
          if (index < pixelCount)
            arr[index++] |= in.read() << shift;
          }
        }
      else if ((mark <= -1)&&(mark >= -127))
        {
        sym = in.read();
        for (int count = 0; count < -mark + 1; count++)
          {
          if (index < pixelCount)
            arr[index++] |= ((byte)sym & 255) << shift;
          }
        }
      }
    }

  /**************************************************************************
   * decodeShortPlane
   **************************************************************************/

  private void decodeShortPlane (InputStream in, short[] arr, int shift)
    throws IOException
    {
    // Same scheme again, ORing each byte into a short at the given shift.
    int index = 0;
    byte mark;
    int sym;
    for (;index < pixelCount;)
      {
      // Get the control byte:
      mark = (byte)in.read();
      if ((mark >= 0)&&(mark <= 127))
        {
        for (int count = 0; count < mark + 1; count++)
          {
          if (index < pixelCount)
            arr[index++] |= in.read() << shift;
          }
        }
      else if ((mark <= -1)&&(mark >= -127))
        {
        sym = in.read();
        for (int count = 0; count < -mark + 1; count++)
          {
          if (index < pixelCount)
            arr[index++] |= (short)((short)sym & 255) << shift;
          }
        }
      }
    }

  /***************************************************************************
   * planeCount
   **************************************************************************/

  // The number of color planes.
  int planeCount;

  /***************************************************************************
   * pixelCount
   **************************************************************************/

  // The number of pixels in the image.
  int pixelCount;

  /***************************************************************************
   * width
   **************************************************************************/

  // The width of the image.
  int width = 0;

  /***************************************************************************
   * height
   **************************************************************************/

  // The height of the image.
  int height = 0;

  /****************************************************************************
   * planeBuffers
   ***************************************************************************/

  byte[][] planeBuffers;

  /**************************************************************************
   * segmentLengths
   **************************************************************************/

  // A data structure for storing the different RLE segment lengths.
  int[] segmentLengths;

  /**************************************************************************
   * RleDecoder
   *************************************************************************/

  public RleDecoder()
    {
    // Width and height are still 0 here, so pixelCount stays 0 until setDimensions is called.
    pixelCount = width * height;
    }

  /**************************************************************************
   * encodeRle
   *************************************************************************/

  /**
   * Runlength encode a stream of bytes.
   */

  public byte[] encodeRle (InputStream  rawData)
    {
    // Keeps a pending literal block (nonRepeatBuffer, byteBufferBytes) and a pending run
    // (currentByte, repeats) and writes them as control byte plus data.
    int nextByte = 0;
    int currentByte = 0;
    int byteBufferBytes = 0;
    int repeats = 0;
    byte[] nonRepeatBuffer = new byte[maxRunLength];
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (;;)
      {
      try
        {
        // A read error ends encoding with what was written so far; pending bytes are not written.
        nextByte = rawData.read();
        }
      catch (Exception e)
        {
        return out.toByteArray();
        }
      // At end of input the literal block is written as count - 1 plus its bytes, then the run as
      // 1 - repeats plus its byte; a run of 5 gives control -4, which the decoder expands to 5
      // copies.
      if (nextByte < 0)
        {
        if (byteBufferBytes > 0)
          {
          out.write(byteBufferBytes - 1);
          out.write(nonRepeatBuffer, 0, byteBufferBytes);
          }
        if (repeats > 0)
          {
          out.write(1 - repeats);
          out.write(currentByte);
          }
        return out.toByteArray();
        }
      // No literal block is pending, so the byte either starts or extends a run.
      if (byteBufferBytes == 0)
        {
        if (repeats == 0)
          {
          currentByte = nextByte;
          repeats++;
          }
        else
          {
          if (currentByte == nextByte)
            {
            // A run of 128 is written at once with control 1 - 128 = -127, the longest the decoder
            // accepts.
            if (++repeats == maxRunLength)
              {
              out.write(1 - repeats);
              out.write(currentByte);
              repeats = 0;
              }
            }
          else
            {
            // Runs of three or more are written as runs; shorter ones move into the literal block.
            if (repeats > 2)
              {
              out.write(1 - repeats);
              out.write(currentByte);
              repeats = 1;
              currentByte = nextByte;
              }
            else
              {
              // Each byte of a short run joins the literal block, which is flushed whenever it
              // reaches 128 bytes.
              for (int i = 0; i < repeats; i++)
                {
                nonRepeatBuffer[byteBufferBytes++] = (byte) currentByte;
                if (byteBufferBytes == maxRunLength)
                  {
                  out.write(byteBufferBytes - 1);
                  out.write(nonRepeatBuffer, 0, byteBufferBytes);
                  byteBufferBytes = 0;
                  }
                }
              repeats = 0;
              nonRepeatBuffer[byteBufferBytes++] = (byte) nextByte;
              if (byteBufferBytes == maxRunLength)
                {
                out.write(byteBufferBytes - 1);
                out.write(nonRepeatBuffer, 0, byteBufferBytes);
                byteBufferBytes = 0;
                }
              }
            }
          }
        }
      else
        {
        // A literal block is pending and no run is.
        if (repeats == 0)
          {
          // When the stored last literal compares equal to the new byte, that literal is taken
          // back and the pair starts a run of 2.
          if (nonRepeatBuffer[byteBufferBytes - 1] == nextByte)
            {
            currentByte = nextByte;
            repeats = 2;
            byteBufferBytes--;
            }
          else
            {
            nonRepeatBuffer[byteBufferBytes++] = (byte) nextByte;
            if (byteBufferBytes == maxRunLength)
              {
              out.write(byteBufferBytes - 1);
              out.write(nonRepeatBuffer, 0, byteBufferBytes);
              byteBufferBytes = 0;
              }
            }
          }
        else
          {
          if (nextByte == currentByte)
            {
            // Extend the pending run; once it is full, emit the
            // non-repeat block and the run together.
            if (++repeats == maxRunLength)
              {
              // The literal block must go out ahead of the run so the decoder rebuilds the bytes
              // in order.
              out.write(byteBufferBytes - 1);
              out.write(nonRepeatBuffer, 0, byteBufferBytes);
              out.write(1 - repeats);
              out.write(currentByte);
              repeats = 0;
              byteBufferBytes = 0;
              }
            continue;
            }
          else
            {
            // A different byte ends the run: the literal block and the run are written, and the
            // new byte starts a run of 1.
            out.write(byteBufferBytes - 1);
            out.write(nonRepeatBuffer, 0, byteBufferBytes);
            out.write(1 - repeats);
            out.write(currentByte);
            byteBufferBytes = 0;
            repeats = 1;
            currentByte = nextByte;
            }
          }
        }
      }
    }

  /*************************************************************************
   * readHeader
   ************************************************************************/

  /**
   * Reads the header from the RLE stream.
   *
   * @param in           the inputstream where the fragment is read from
   */

  public void readHeader (InputStream in) throws IOException
    {
    // The DICOM RLE header is 64 bytes, the segment count and 15 entries, read in that order.
    planeCount = StreamReader.readInt(in);
    segmentLengths = new int[15];
    for (int i = 0; i < 15; i++)
      segmentLengths[i] = StreamReader.readInt(in);
    }

  /*************************************************************************
   * readBytes
   ************************************************************************/

  public byte[] readBytes (InputStream in) throws IOException
    {
    readHeader(in);
    // Segments are decoded back to back from the stream into consecutive planes of width * height
    // bytes, each stopped at pixelCount.
    byte[] rawData = new byte[width * height * planeCount];
    for(int i = 0; i < planeCount; i++)
      decodeBytePlane(in, rawData, i * width * height);
    return rawData;
    }

  /*************************************************************************
   * decode
   ************************************************************************/

  /**
   * Decodes one RLE fragment (DICOM PS3.5 Annex G) into uncompressed pixel
   * data: samples interleaved per pixel, each sample little endian. Three or
   * six segments are taken as three samples (RGB), any other count as one
   * sample of that many bytes; each segment is read from the offset its header
   * gives, most significant byte first.
   */

  public byte[] decode (InputStream in) throws IOException
    {
    // The whole fragment is buffered so each segment can be read at its header offset.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0;)
      bytes.write(buffer, 0, n);
    byte[] fragment = bytes.toByteArray();
    readHeader(new ByteArrayInputStream(fragment));
    // The count must fit the 15 entries the header holds.
    if (planeCount < 1 || planeCount > 15)
      throw new IOException("invalid number of RLE segments: " + planeCount);
    // Six segments give 3 samples of 2 bytes each; two segments give 1 sample of 2 bytes.
    int samples = (planeCount % 3 == 0) ? 3 : 1;
    int bytesPerSample = planeCount / samples;
    // One plane buffer is reused for every segment.
    byte[] plane = new byte[pixelCount];
    byte[] out = new byte[pixelCount * planeCount];
    for (int i = 0; i < planeCount; i++)
      {
      int offset = segmentLengths[i];
      // Offsets below 64 would point into the header itself.
      if (offset < 64 || offset > fragment.length)
        throw new IOException("invalid RLE segment offset: " + offset);
      decodeBytePlane(new ByteArrayInputStream(fragment, offset, fragment.length - offset), plane, 0);
      int sample = i / bytesPerSample;
      // Within a sample the first segment is the most significant byte and is placed highest, so
      // output is little endian. With 2 segments, segment 0 fills out[2p+1] and segment 1 fills
      // out[2p].
      int byteInSample = bytesPerSample - 1 - i % bytesPerSample;
      for (int p = 0; p < pixelCount; p++)
        out[(p * samples + sample) * bytesPerSample + byteInSample] = plane[p];
      }
    return out;
    }

  /*************************************************************************
   * readPlanes
   ************************************************************************/

  public void readPlanes (InputStream in, byte[][] rawData)
    throws IOException
    {
    // The caller supplies one array per segment, each at least pixelCount long.
    readHeader(in);
    for(int i = 0; i < planeCount; i++)
      decodeBytePlane(in, rawData[i], 0);
    }

  /*************************************************************************
   * readShorts
   ************************************************************************/

  public void readShorts (InputStream in, short[] data)
    throws IOException
    {
    readHeader(in);

    // The first segment holds the most significant byte of each
    // 16 bit value, the second segment the least significant byte.

    decodeShortPlane(in, data, 8);
    // The second segment fills the low byte.
    decodeShortPlane(in, data, 0);
    }

   /*************************************************************************
   * readInts
   ************************************************************************/

  public void readInts (InputStream in, int[] data)
    throws IOException
    {
    // Exactly three segments are decoded whatever planeCount says; segment i goes to bit shift (2
    // - i) * 8, so the first fills bits 16 to 23.
    readHeader(in);

    // Initialize the integer array.
    // For RGB images alpha-channel is 0xff.

    for (int i = 0; i < data.length; i++)
      data[i] = 0xff000000;

    // For each plane: decode and prepend the byte.

    for (int i = 0; i < 3; i++)
      decodeIntPlane(in, data, (2 - i) * 8);
    }

  /*************************************************************************
   * setDimensions
   ************************************************************************/

  public void setDimensions (int dataWidth, int dataHeight)
    {
    // Must be called before decoding, since pixelCount bounds every plane decoder and sizes the
    // output of decode and readBytes.
    this.width = dataWidth;
    this.height = dataHeight;
    pixelCount = dataWidth * dataHeight;
    }

  /*************************************************************************
   * readRaw
   ************************************************************************/

  public byte[] readRaw (InputStream in)
    throws IOException
    {
    return null;
    }
  }
