/*
 * Decodes a lossless JPEG (SOF3) bitstream held in a byte array into raw samples: one byte per
 * sample when precision is 8 or less, otherwise two bytes little endian, with components
 * interleaved in row-major order. decode resets the bit reader and calls readHeaders, which parses
 * marker segments up to SOS into frame. It then sizes output and runs decodeScan, which rebuilds
 * each sample as a Huffman-coded difference plus a prediction from neighbours already written to
 * output. Entropy bits come through fillBits, readBits and peekByte, which share bitBuffer,
 * bitCount and position. The fields code, codeLength and value carry a Huffman decode between
 * decodeHuffmanValue and its helpers.
 */
package com.garberex.codec.jpeg;

import com.garberex.dicom.DicomReader;
import com.garberex.dicom.Jdt;
import com.garberex.log.JdtLogger;

import java.io.IOException;

/**
 * JPEG 14 lossless decoder.
 */

public class Jpeg14Decoder
  {
  // the logger
  protected JdtLogger log =
    Jdt.getJdtLoggerFactory().getJdtLogger(DicomReader.class);

  private static final int NO_PREDICTOR = 0;
  /**
   * fillBits adds whole bytes only while bitCount is below this, so bitCount can reach at most 56
   * + 8 = 64 and the long buffer never has to hold more than 64 bits.
   */
  private static final int FILL_THRESHOLD = 57;
  /**
   * Second bytes of the JPEG marker codes; readHeaders compares the low byte of each two-byte
   * marker with them.
   */
  private static final int SOF3_MARKER = 0xc3;
  private static final int SOS_MARKER = 0xda;
  private static final int EOI_MARKER = 0xd9;
  private static final int DHT_MARKER = 0xc4;
  private static final int DRI_MARKER = 0xdd;
  private static final int SOI_MARKER = 0xd8;
  /**
   * handleRestartMarker scans for this byte to find a marker and skips further copies of it as
   * fill.
   */
  private static final int MAX_BYTE = 0xff;
  /**
   * Restart markers run from RST0 to RST7, and handleRestartMarker expects them in turn by adding
   * nextRestartNum, which cycles through 0 to 7.
   */
  private static final int RST0_MARKER = 0xd0;
  private static final int APP0_MARKER = 0xe0;
  private static final int MARKER_PREFIX = 0xff;
  private static final int ONE = 1;
  private static final int BITS_PER_BYTE = 8;
  private static final String BAD_HUFFMAN_CODE_MSG = "bad Huffman code";

  /**
   * Entry n has the low n bits set; readBits uses it to cut the shifted buffer down to the n
   * requested bits, so n must lie between 0 and 16.
   */
  private static final int []BIT_MASKS =
    { 0, 0x1, 0x3, 0x7, 0xf, 0x1f, 0x3f, 0x7f, 0xff, 0x1ff,
      0x3ff, 0x7ff, 0xfff, 0x1fff, 0x3fff, 0x7fff, 0xffff
    };

  /**
   * Entry n is 2^(n-1), the smallest n-bit value with its top bit set, and index 0 holds 0;
   * extendSign uses it as the threshold between positive and negative differences.
   */
  private static final int []POWERS_OF_TWO =
    { 0, 1 << 0, 1 << 1, 1 << 2, 1 << 3, 1 << 4, 1 << 5, 1 << 6, 1 << 7,
      1 << 8, 1 << 9, 1 << 10, 1 << 11, 1 << 12, 1 << 13, 1 << 14
    };

  /**
   * Entry n is 1 - 2^n; added to an n-bit value whose top bit is clear, it yields the negative
   * difference. For category 3 and bits 010 (value 2, below 4), 2 + (-7) = -5. The table ends at
   * index 15, so category 16 is handled by the callers.
   */
  private static final int []NEG_MASKS =
   { 0, -1, -3, -7,
     -15, -31, -63, -127,
     -255, -511, -1023, -2047,
     -4095, -8191, -16383, -32767
   };

  private static final int MAX_CODE = 0xffff;
  /**
   * The lowest bitCount bits are the unread ones, with the next bit to read at bit bitCount - 1;
   * bits above that are stale and ignored.
   */
  private long bitBuffer;
  /**
   * Readers consume bits by lowering this count rather than clearing them in bitBuffer.
   */
  private int bitCount = 0;
  /**
   * Index of the next byte in data, shared by header parsing, fillBits and handleRestartMarker.
   */
  private int position = 0;
  /**
   * Scratch bytes for fillBits, which needs the byte after 0xff to tell stuffing from a marker.
   */
  private byte currentByte;
  private byte nextByte;
  /**
   * Bits of the Huffman code being decoded, most significant first; decodeHuffmanValue,
   * extendHuffmanCode, lookupHuffmanValue and decodeShortCode all read or change it.
   */
  int code;
  private static final byte MARKER_BYTE = (byte)0xff;
  /**
   * Parsed header state: Huffman tables, frame and scan components, predictor selection and the
   * restart counters.
   */
  private FrameInfo frame = new FrameInfo();
  /**
   * Number of bits currently held in code.
   */
  int codeLength;
  /**
   * Compressed input for the current decode call.
   */
  private byte []data;
  /**
   * Offset into the table's values array that lookupHuffmanValue derives from code and codeLength.
   */
  int tableIndex;
  /**
   * Set from the SOS header and used as the interleave stride in output, so a neighbour to the
   * left is componentCount samples back.
   */
  private int componentCount;
  /**
   * Decoded samples; the write methods read earlier entries back from it as predictors.
   */
  private byte []output;
  /**
   * Next write offset in output; all predictor reads are offsets back from it.
   */
  private int outputPos = 0;
  /**
   * The last bit read by extendHuffmanCode.
   */
  int temp;
  /**
   * Result of the last Huffman decode, which decodeHuffmanValue returns.
   */
  int value;
  /**
   * Image size and sample precision, all taken from the SOF3 segment.
   */
  private int columns;
  private int rows;
  private int precision;


  /**************************************************************************
   * decode.
   **************************************************************************/

  public byte []decode (byte []data) throws IOException
    {
    int outputSize;
    // Resetting the bit reader keeps bits buffered from an earlier call from leaking into this
    // image.
    bitCount = 0;
    bitBuffer = 0;
    position = 0;
    this.data = data;
    // readHeaders stops right after the SOS segment, leaving position at the first entropy-coded
    // byte.
    readHeaders();
    if (columns <= 0 || rows <= 0)
      throw new IOException("Invalid image dimensions");
    // Worked out in long so an overflow can be caught below; a 512 by 512 single-component image
    // at precision 12 needs 512 * 512 * 1 * 2 = 524288 bytes.
    long outputLength;
    if (precision > 8)
      outputLength = (long)columns*rows*componentCount*2;
    else
      outputLength = (long)columns*rows*componentCount;
    if (outputLength > Integer.MAX_VALUE)
      throw new IOException("Image dimensions too large");
    outputSize = (int)outputLength;
    output = new byte[outputSize];
    // decodeScan fills output from offset 0 using the tables and counters readHeaders left in
    // frame.
    decodeScan();
    return output;
    }

  /*************************************************************************
   * decodeFirstRow.
   *************************************************************************/

  private void decodeFirstRow() throws IOException
    {
    int category;
    int col, comp;
    int value;

    /* Decode first row */
    /* Decode first column */
    for (comp = 0; comp < componentCount; comp++)
      {
      // Each difference is a Huffman-coded category, which is its bit length, followed by that
      // many extra bits.
      category = decodeHuffmanValue(frame.scanComponents[comp].dcTable);

      // Category 16 carries no extra bits and stands for a difference of 32768.
      if (category == 16) {
          value = 32768;
      } else if (category != 0) {
          // The extra bits are read as an unsigned number and then mapped to a signed difference
          // by extendSign.
          value = readBits(category);
          value = extendSign(value, category);
      } else {
          value = 0;
      }


      // The first sample of each component has no neighbour, so it is predicted from
      // 2^(precision-1), for example 2048 at precision 12.
      if (precision > 8)
        writeFirstSample16(value);
      else
        writeFirstSample8(value);
      }

    /* Decode further columns */
    for (col = 1; col < columns; col++)
      for (comp = 0; comp < componentCount; comp++)
        {
        // The rest of the first row has no row above, so each sample is predicted from the one to
        // its left.
        category = decodeHuffmanValue(frame.scanComponents[comp].dcTable);

        if (category == 16) {
            value = 32768;
        } else if (category != 0) {
            value = readBits(category);
            value = extendSign(value, category);
        } else {
            value = 0;
        }

        if (precision > 8)
          writeLeftSample16(value);
        else
          writeLeftSample8(value);
        }

    // The first row counts against the rows left in the current restart interval.
    if (frame.restartRows != 0)
      frame.restartRowsToGo--;
    }

  /*************************************************************************
   * decodeRowFirstSample.
   *************************************************************************/

  private void decodeRowFirstSample (int component)
    throws IOException
    {
    // The first column of each later row is predicted from the sample directly above it.
    int category = decodeHuffmanValue(frame.scanComponents[component].dcTable);
    int value = 0;

    if (category == 16) {
        value = 32768;
    } else if (category != 0) {
        value = readBits(category);
        value = extendSign(value, category);
    }

    if (precision > 8)
      {
      // The sample above lies one row back: columns * componentCount samples of two bytes each.
      value += readLittleEndianShort(output, outputPos - 2 * componentCount * columns);

      // Written little endian; the byte casts keep only the low 16 bits, so the sum wraps modulo
      // 65536.
      output[outputPos] = (byte)(value & 0xff);
      output[outputPos + 1] = (byte)(value >> BITS_PER_BYTE);
      outputPos += 2;
      }
    else
      {
      // The byte cast below keeps the sum modulo 256.
      value += output[outputPos - componentCount * columns] & 0xff;

      output[outputPos] = (byte)value;
      outputPos++;
      }
    }

  /*************************************************************************
   * decodeSample.
   ************************************************************************/

  private void decodeSample (int component)
    throws IOException
    {
    // Every sample past the first column of a later row uses the predictor chosen in the SOS
    // header.
    int category = decodeHuffmanValue(frame.scanComponents[component].dcTable);
    int value = 0;

    if (category == 16) {
        value = 32768;
    } else if (category != 0) {
        value = readBits(category);
        value = extendSign(value, category);
    }

    if (precision > 8)
      writeMixedSample16(value);
    else
      writePredictedSample8(value);
    }

  /*************************************************************************
   * extendHuffmanCode.
   *************************************************************************/

  private void extendHuffmanCode(int table)
    {
    // With canonical Huffman codes, a code of length L is complete once it is no larger than
    // maxCode[L]; until then another bit is appended. Decoding enters here holding 8 bits.
    while (code > frame.huffmanTables[table].maxCode[codeLength])
      {
      temp = readBit();
      code = (code << 1) | temp;
      codeLength++;

      // An all-ones 16-bit code ends the search.
      if (code == 0xffff) {
          break;
      }

      if (codeLength == frame.huffmanTables[table].maxCode.length) {
          System.out.println("big problem");
      }
      }
    }

  /*************************************************************************
   * readHeaders.
   *************************************************************************/

  private final void readHeaders()
      throws IOException
      {
      int marker;
      // Bytes ahead of the first 0xff are skipped.
      skipToMarker();
      int input = readShort();

      // The stream must begin with SOI.
      if ((input & 0xff) != SOI_MARKER) {
          throw new IOException("Not a valid lossless JPEG file");
      }

      // Each pass consumes one marker segment; the loop ends after the SOS segment.
      do {
        marker = readShort();
        switch (marker & 0xff) {
        case SOF3_MARKER:   /* start of frame */
            // The segment length is not needed because the fields are read one by one.
            readShort();

            // Precision is taken as a signed byte.
            precision = data[position++];

            rows = readShort();
            columns = readShort();

            // Number of components in the frame.
            int count = data[position++];

            if (count < 0) {
                throw new IOException("Invalid component count");
            }

            // The array has count + 1 slots, so component ids from 0 to count pass the check
            // below.
            frame.frameComponents = new TableSpec[count + 1];

            for (int i = 0; i < count; i++) {
                int componentId = data[position++];

                if (componentId < 0 || componentId >= frame.frameComponents.length) {
                    throw new IOException("Invalid component id");
                }

                frame.frameComponents[componentId] = new TableSpec();

                int sampling = data[position++];

                // High nibble is the horizontal sampling factor, low nibble the vertical one.
                frame.frameComponents[componentId].hSampFactor = (sampling & 0xf0) >> 4;
                frame.frameComponents[componentId].vSampFactor = (sampling & 0xf);
                frame.frameComponents[componentId].quantTable = data[position++];
            }

            break;

        case DHT_MARKER:    /* Huffman tables */
                HuffmanTableReader htr = new HuffmanTableReader();
                // HuffmanTableReader parses the DHT segment and returns the position just after
                // it.
                position = htr.read(data, position);

                HuffmanTable [] jpht = htr.getTables();

                for (int i = 0; i < jpht.length; i++) {
                    // A table id must index frame.huffmanTables, where the table is stored by id.
                    if (jpht[i].id < 0 || jpht[i].id >= frame.huffmanTables.length) {
                        throw new IOException("Invalid Huffman table id");
                    }
                    frame.huffmanTables[jpht[i].id] = jpht[i];
                }

      	    break;

        case SOS_MARKER:    /* start of scan */
            readShort();

            // The scan component count becomes componentCount, the interleave stride of output.
            componentCount = data[position++];
            if (componentCount < 0) {
                throw new IOException("Invalid scan component count");
            }
            frame.scanComponents = new ComponentSpec[componentCount];

            for (int _k = 0; _k < this.componentCount; _k++) {
                int componentId = data[position++];

                frame.scanComponents[_k] = new ComponentSpec();

                int tables = data[position++];

                // High nibble selects the DC table, the only kind the decoder uses; the low nibble
                // is stored as acTable.
                frame.scanComponents[_k].dcTable = (tables & 0xf0) >> 4;
                frame.scanComponents[_k].acTable = (tables & 0xf);

                if (frame.scanComponents[_k].dcTable >= frame.huffmanTables.length) {
                    throw new IOException("Invalid Huffman table id");
                }
            }

            // This byte selects the predictor, 1 to 7, used by predict.
            frame.predictor = data[position++];

            // Skips the two remaining SOS bytes so position lands on the entropy-coded data.
            position += 2;
            break;

        // decodeScan divides this interval by columns to get the number of whole rows between
        // restart markers.
        case DRI_MARKER: {  /* restart interval */
    	    int restartInterval = 0;

    	    readShort();

            restartInterval = readShort();
            frame.restartInterval = restartInterval;
            break;
        }
        default:
          log.debug("Received unknown marker " +
                    Integer.toHexString(marker) +
                    ", trying to jump over");
    	  // A segment length counts its own two bytes, hence the skip of length - 2.
    	  int segmentLength = readShort();
          if (segmentLength < 2) {
              throw new IOException("Invalid segment length");
          }
          position +=  segmentLength - 2;
          break;
        }
      } while ((marker & 0xff) != SOS_MARKER);

      // The first defined table is found so it can stand in for empty slots.
      HuffmanTable huffmanSample = null;

      for (int i = 0; i < frame.huffmanTables.length; i++) {
          if (frame.huffmanTables[i] != null) {
              huffmanSample = frame.huffmanTables[i];
              break;
          }
      }

      if (huffmanSample == null) {
          throw new IOException("No Huffman table defined");
      }

      // Filling empty slots lets any table selector in the scan resolve to a table.
      for (int i = 0; i < frame.huffmanTables.length; i++) {
          if (frame.huffmanTables[i] == null) {
              frame.huffmanTables[i] = huffmanSample;
          }
      }
      }

  /**
   * Returns the next 8 bits without consuming them, refilling first when fewer than 8 are
   * buffered.
   */
  private final int peekByte() {
      if (bitCount < 8) {
          fillBits(8);
      }

      return ((int) (bitBuffer >> (bitCount - 8)) & 0xff);
      }

  /**************************************************************************
   * fillBits.
   *************************************************************************/

private final void fillBits (int bitsNeeded) {
    // Loads whole bytes into the low end of bitBuffer until at least 57 bits are held.
    while (bitCount < FILL_THRESHOLD) {
        // At the end of data no more bytes are loaded.
        if (position == data.length) {
            currentByte = 0;
            break;
        }

        currentByte = data[position++];

        // A 0xff followed by 0x00 in entropy-coded data is a stuffed byte: the 0x00 is dropped and
        // 0xff is kept as data.
        if (currentByte == MARKER_BYTE) {
            nextByte = data[position++];

            // Any other byte after 0xff is a marker, so position backs up to leave it for
            // handleRestartMarker. If enough bits are already buffered it returns; otherwise a
            // zero byte is fed so the reader can finish.
            if (nextByte != 0) {
                position -= 2;
                if (bitCount >= bitsNeeded) {
                    return;
                } else {
                    currentByte = 0;
                }
            }
        }

        bitBuffer = ((bitBuffer << 8) | (currentByte & 0xff));
        bitCount += 8;
    }
}

  /*************************************************************************
   * skipBits.
   *************************************************************************/

  private final void skipBits (int count)
    {
    // The skipped bits stay in bitBuffer but fall below bitCount and are never read again.
    bitCount -= count;
    }

  /*************************************************************************
   * readBit.
   *************************************************************************/

  private final int readBit()
    {
    // A refill happens only when the buffer is empty.
    if (bitCount == 0) {
        fillBits(ONE);
    }
    // The pre-decrement makes bitCount point at the bit being read.
    return ((int) (bitBuffer >> --bitCount)) & 1;
    }

  /*************************************************************************
   * readBits.
   ************************************************************************/

  private final int readBits (int bitsNeeded)
    {
    if (bitCount < bitsNeeded) {
        fillBits(bitsNeeded);
    }
    // Shifting by the remaining count brings the requested bits to the bottom; with bitCount 20
    // and 5 bits needed, the shift is 15 and the mask 0x1f.
    int nextNum = ((int) (bitBuffer >> (bitCount -= bitsNeeded)));
    return nextNum & BIT_MASKS[bitsNeeded];
    }

  /*************************************************************************
   * readLittleEndianShort.
   ************************************************************************/

  private int readLittleEndianShort (byte []byteArray, int location)
    {
    // Low byte first: bytes 0x34 then 0x12 give 0x1234.
    int value = 0;
    value += (byteArray[location++] & 0xff);

    value += ((byteArray[location] & 0xff) * 256);
    return value;
    }

  /**************************************************************************
   * readShort.
   *************************************************************************/

  private final int readShort()
    {
    // JPEG header fields are big endian, high byte first.
    int value = 0;
    value = (data[position++] & 0xff) << 8;
    value += (data[position++] & 0xff);
    return value;
    }

  /**************************************************************************
   * skipToMarker.
   *************************************************************************/

  private final void skipToMarker()
    {
    // Advances position until it rests on a 0xff byte.
    while (data[position] != (byte)0xff)
      position++;
    }

  /*************************************************************************
   * extendSign.
   ************************************************************************/

  private final int extendSign (int value, int bitLength)
    {
    // Values below 2^(n-1) are negative differences. For category 1, bit 0 gives 0 + (-1) = -1 and
    // bit 1 stays 1.
    return (value < POWERS_OF_TWO[bitLength]) ? (value + NEG_MASKS[bitLength])
                                              : value;
    }

  /**************************************************************************
   * decodeHuffmanValue.
   *************************************************************************/

  private int decodeHuffmanValue (int tableId)
      throws IOException {
      // The peeked 8 bits index shortCodeLength, which gives the length of a code of 8 bits or
      // fewer that begins them, or 0 if there is none.
      this.code = peekByte();

      if (frame.huffmanTables[tableId].shortCodeLength[code] != 0) {
          decodeShortCode(tableId);
      } else {
           // Longer codes take all 8 peeked bits and then grow bit by bit in extendHuffmanCode.
           this.bitCount -= 8;
           this.codeLength = 8;

           extendHuffmanCode(tableId);

           // Codes longer than 16 bits are rejected.
           if (this.codeLength > 16) {
               throw new IOException("bad Huffman code");
           }

           lookupHuffmanValue(tableId);
      }

      return this.value;
  }

  /**************************************************************************
   * lookupHuffmanValue
   *************************************************************************/

  private void lookupHuffmanValue(int table) {

      // Canonical lookup: valuePointer[L] is where the values for length L start, offset by how
      // far code lies past minCode[L].
      this.tableIndex = frame.huffmanTables[table].valuePointer[codeLength];
      this.tableIndex += (code - frame.huffmanTables[table].minCode[codeLength]);
      this.value = frame.huffmanTables[table].values[this.tableIndex];
  }

  /**************************************************************************
   * predict.
   *************************************************************************/

private int predict(int left, int up, int upLeft) {
	int result;
    // Selection values 1 to 7 follow the lossless JPEG predictors, with left, up and upLeft as the
    // neighbours a, b and c.
    switch(frame.predictor) {
        case 1:
            result = left;
            break;
        case 2:
            result = up;
            break;
        case 3:
            result = upLeft;
            break;
        case 4:
            result = left + up - upLeft;
            break;
        case 5:
            // Subtraction binds tighter than the shift, so this is left + ((up - upLeft) >> 1);
            // left 100, up 110 and upLeft 104 give 100 + 3 = 103.
            result = left + (up - upLeft >> 1);
            break;
        case 6:
            result = up + (left - upLeft >> 1);
            break;
        case 7:
            // Addition binds tighter than the shift, so this is (left + up) >> 1.
            result = left + up >> 1;
            break;
        default:
            result = 0;
    }

    return result;
  }

  /**************************************************************************
   * handleRestartMarker.
   *************************************************************************/

  private void handleRestartMarker() throws IOException
    {
    int marker;
    // drop the buffered bits; the marker is read directly from the data
    bitCount = 0;
    do
      {
      // Skip to a 0xff, then past any repeated 0xff fill bytes; a 0 after them is a stuffed byte,
      // so the search starts again.
      do
        {
        marker = data[position++] & 0xff;
        }
      while (marker != MAX_BYTE);
      do
        {
        marker = data[position++] & 0xff;
        }
      while (marker == MAX_BYTE);
      }
    while (marker == 0);
    // Markers must arrive in order RST0, RST1 and so on, wrapping after RST7.
    if (marker != (RST0_MARKER + frame.nextRestartNum))
      throw new IOException("messed up restart markers");
    // A new restart interval starts with a full row count.
    frame.restartRowsToGo = frame.restartRows;
    frame.nextRestartNum = (frame.nextRestartNum + 1) & 0x07;
    }

  /**************************************************************************
   * decodeShortCode.
   *************************************************************************/

  private void decodeShortCode (int component)
    {
    // Only the code's own bits are consumed; the rest of the peeked byte stays buffered, and the
    // parameter is used as the table id.
    skipBits(frame.huffmanTables[component].shortCodeLength[code]);
    value = frame.huffmanTables[component].shortCodeValue[code];
    }

  /**************************************************************************
   * writeFirstSample8.
   *************************************************************************/

  private void writeFirstSample8(int component)
    {
    // At precision 8 the base is 128, so a difference of -3 stores 125.
    output[outputPos++] = (byte)((1 << (precision - 1)) + component);
    }

  /**************************************************************************
   * writePredictedSample8.
   *************************************************************************/

  private void writePredictedSample8(int component)
    {
    // Left is one pixel back (componentCount samples), up is one row back and upLeft is one row
    // and one pixel back; the byte cast wraps the sum modulo 256.
    output[outputPos] = (byte)(predict(output[outputPos - componentCount] & 0xff,
                                       output[outputPos - columns * componentCount] & 0xff,
                                       output[outputPos - columns * componentCount - componentCount] & 0xff)
                                       + component);
    outputPos++;
    }

  /**************************************************************************
   * writeLeftSample8.
   *************************************************************************/

  private void writeLeftSample8(int component)
    {
    // The left neighbour lies componentCount bytes back in the 8-bit layout.
    component += (output[outputPos - componentCount] & 0xff);
    output[outputPos] = (byte)component;
    outputPos++;
    }

  /**************************************************************************
   * writeFirstSample16.
   *************************************************************************/

  private void writeFirstSample16(int component)
    {
    // The base 2^(precision-1) plus the difference is split into a low byte and a high byte.
    output[outputPos] = (byte)(component + (1 << (precision - 1)));
    output[outputPos + 1] =
    (byte)((component + (1 << (precision - 1))) >> BITS_PER_BYTE);
    outputPos += 2;
    }

  /**************************************************************************
   * writeMixedSample16.
   *************************************************************************/

  private void writeMixedSample16(int component)
    {
    // Neighbour offsets are as in writePredictedSample8, doubled because each sample takes two
    // bytes.
    component += predict(readLittleEndianShort(output, outputPos - 2 * componentCount),
                         readLittleEndianShort(output, outputPos - columns * 2 * componentCount),
                         readLittleEndianShort(output, outputPos - columns * 2 * componentCount - 2 * componentCount));
    output[outputPos] = (byte)component;
    output[outputPos + 1] = (byte)(component >> BITS_PER_BYTE);
    outputPos += 2;
    }

  /**************************************************************************
   * writeLeftSample16.
   *************************************************************************/

  private void writeLeftSample16(int component)
    {
    // The left neighbour lies 2 * componentCount bytes back in the 16-bit layout.
    component += readLittleEndianShort(output, outputPos - 2 * componentCount);
    output[outputPos] = (byte)component;
    output[outputPos + 1] =
    (byte)(component >> BITS_PER_BYTE);
    outputPos += 2;
    }

  /**************************************************************************
   * decodeScan.
   *************************************************************************/

  private void decodeScan() throws IOException
    {
    outputPos = 0;
    // The restart interval is turned into rows, for example 1024 / 512 columns = 2 rows. An
    // interval of 0 gives 0 rows, which switches restart handling off.
    frame.restartRows = frame.restartInterval / columns;
    frame.restartRowsToGo = frame.restartRows;
    frame.nextRestartNum = 0;
    // The first row of the image is decoded without predictions from above.
    decodeFirstRow();
    for (int row = 1; row < rows; row++)
      {
      // When the counter runs out, a restart marker precedes this row and prediction starts over,
      // so the row is decoded like the first one.
      if (row != 0 && frame.restartRows != 0)
        if (frame.restartRowsToGo == 0)  // has our restart interval expired?
          {
          handleRestartMarker();  // does a skipBits also!
          decodeFirstRow();
          continue;
          }
        else
          frame.restartRowsToGo--;

      // Each component's first sample uses the sample above; the remaining columns use the chosen
      // predictor.
      for (int component = 0; component < componentCount; component++)
        decodeRowFirstSample(component);
      for (int col = 1; col < columns; col++)
        for (int k = 0; k < componentCount; k++)
          decodeSample(k);
      }
    }

  }
