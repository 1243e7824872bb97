/*
 * Reads DICOM element values from a stream and returns each element's values as a Vector whose
 * contents depend on a numeric value type. readValue chooses a reader by that type. Fixed-width
 * numbers are read one at a time through the single-argument readValue. Pixel-style blocks and
 * whole-text values come back as one byte array. Backslash-separated values come back as one byte
 * array each. readStringValues and readDateValues decode text instead, and readStringValues sends
 * each piece through parseValue, whose trim and parse helpers turn it into a String, Integer,
 * Float, Person or date object.
 */
package com.garberex.dicom;

import com.garberex.log.JdtLogger;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

class DicomInputStream extends DicomValueInputStream {

  /**
   * Used only by readBinaryValue, to report a short read that it lets through.
   */
  protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(DicomInputStream.class);

    /**
     * Byte value of the backslash that separates multiple text values inside one element.
     */
    private static final byte BACKSLASH = 92;
    
    DicomInputStream(InputStream inputStream) {
        super(inputStream);
    }

    DicomInputStream(InputStream inputStream, int byteOrder) {
        super(inputStream, byteOrder);
    }

    /**
     * Calls setMark once, then reads elementCount values through the single-argument readValue.
     * readValue derives elementCount by dividing the byte length by the value width, so a count of
     * 0 returns an empty Vector.
     */
    private Vector readSequenceValues(int vrType, int elementCount)
        throws IOException {
        // reads elementCount binary values of the given type

        Vector v = new Vector();
        setMark();
        for (int i = 0; i < elementCount; i++) {
            v.addElement(readValue(vrType));
        }
        return v;
    }

    String trimCodeValue(String s) {
        return s.trim();
    }
    String trimUidValue(String s) {
        return s.trim();
    }

    String trimShortText(String s)
    {
      return s.trim();
    }
    
    String trimString(String s)
    {
      return s.trim();
    }
    
    String trimLongText(String s)
    {
      return s.trim();
    }
    
    String trimUnlimitedText(String s)
    {
      return s.trim();
    }
    
    String trimAgeValue(String s)
    {
      return s.trim();
    }
    

    String trimShortString(String s) {
        return s.trim();
    }

    String trimTimeValue(String s) {
        return s.trim();
    }

    String trimAsValue(String s) {
        return s.trim();
    }

    /**
     * Returns the trimmed text when Jdt.isDSAsString is set, and a Float otherwise. In the Float
     * case, malformed text throws NumberFormatException from the Float constructor.
     */
    Object parseDecimalString(String s) {
        if (Jdt.isDSAsString())
            return s.trim();
        else
            return new Float(s.trim());
    }

    /**
     * Non-numeric text, including an empty string after trimming, throws NumberFormatException
     * here.
     */
    Integer parseIntegerString(String s) {
        return new Integer(s.trim());
    }

    Person parsePersonName(String s) {
        return new Person(s.trim());
    }

    // a string containing '-' is a date range
    Object parseDateValue(String s) {
        // The null check comes first, so null input becomes DDate(null). Any text containing a
        // hyphen is treated as a range.
        if ((s != null) && (s.indexOf("-") != -1)) {
            return new DDateRange(s);
        } else {
            return new DDate(s);
        }
    }

    /**
     * Maps one text piece to a value by type. Types not listed, such as 17, yield null, so
     * readStringValues stores null for those pieces.
     */
    Object parseValue(String s, int vrType) {
        switch (vrType) {
            case 2 :
                return trimAsValue(s);
            case 4 :
                return trimCodeValue(s);
            case 6 :
                return trimShortText(s);
            case 7 :
                return trimLongText(s);
            case 9 :
                return trimUidValue(s);
            case 11 :
                return parseDateValue(s);
            case 12 :
                return trimAgeValue(s);
            case 13 :
                return trimUnlimitedText(s);
            case 14 :
                return parsePersonName(s);
            case 15 :
                return parseIntegerString(s);
            case 16 :
                return parseDecimalString(s);
            case 18 :
                return trimString(s);
            case 27 :
                return trimShortString(s);
            case 28 :
                return trimTimeValue(s);
            default :
                return null; 
        }
    }

    /**
     * Returns the full length as one array and does not split on backslashes.
     */
    private Vector readSingleBinary(int vrLength) throws IOException {
        Vector v = new Vector();
        byte[] data = new byte[vrLength];
        readFully(data);
        v.addElement(data);
        return v;
    }

    /**
     * Splits on every backslash byte and drops the separators. For example, the bytes A\BC give
     * {A} and {BC}. A trailing backslash adds an empty final array, and data with no backslash is
     * added as the read array itself, not a copy.
     */
    private Vector readBackslashByteValues(int vrLength) throws IOException {
        Vector v = new Vector();
        byte[] data = new byte[vrLength];
        readFully(data);
        int startPos = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == BACKSLASH) {
                byte[] dataValue = new byte[i - startPos];
                System.arraycopy(data, startPos, dataValue, 0, dataValue.length);
                v.addElement(dataValue);
                startPos = i + 1;
            }
        }
        if (startPos == 0)
            v.addElement(data);
        else {
            byte[] dataValue = new byte[data.length - startPos];
            System.arraycopy(data, startPos, dataValue, 0, dataValue.length);
            v.addElement(dataValue);
        }
        return v;
    }

    /**
     * Splits exactly as readBackslashByteValues does, but builds Strings using the platform
     * default charset.
     */
    private Vector readBackslashStringValues(int vrLength)
        throws IOException {
        Vector v = new Vector();
        byte[] data = new byte[vrLength];
        readFully(data);
        int startPos = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == BACKSLASH) {
                v.addElement(new String(data, startPos, i - startPos));
                startPos = i + 1;
            }
        }
        if (startPos == 0) {
            v.addElement(new String(data));
        } else {
            v.addElement(new String(data, startPos, data.length - startPos));
        }
        return v;
    }

    /**
     * Rejects negative lengths before any array is allocated, so callers see an IOException
     * instead of NegativeArraySizeException.
     */
    private static void checkValueLength(int vrLength) throws IOException {
        if (vrLength < 0)
            throw new IOException("invalid value length: " + vrLength);
    }

    private Vector readStringValues(int vrType, int vrLength) throws IOException {
        checkValueLength(vrLength);
        Vector v;

        // For type 11, a length that is a multiple of 8 is cut into fixed 8-character pieces with
        // no separators. For example, length 16 gives two pieces, and length 0 gives an empty
        // Vector.
        if ((vrType == 11) && ((vrLength % 8) == 0)) {
            String s = readString(vrLength);
            v = new Vector();
            for (int i = 0; i < (vrLength / 8); i++) {
                v.addElement(s.substring((i * 8), ((i + 1) * 8)));
            }
        } else {
            v = readBackslashStringValues(vrLength);
        }
        // Each raw piece is replaced in place by its parsed value, so the Vector keeps its size
        // and order.
        for (int i = 0; i < v.size(); i++) {
            v.setElementAt(parseValue((String) v.elementAt(i), vrType), i);
        } // for i

        return v;
    }

    private Vector readBinaryValue(int vrType, int vrLength)
        throws IOException {
        byte[] data = new byte[vrLength];
        // When Jdt.isReadIncompleteTag is set, a short read is logged and the array is returned
        // with whatever readFully filled. Otherwise the EOFException propagates.
        try {
            readFully(data);
        } catch (EOFException e) {
            if (Jdt.isReadIncompleteTag ()) {
                logger.warn ("encountered EOFException while reading OB,OW or UN. Proceeding with partially read data");
            } else {
                throw e;
            }
        }
        // swap the bytes of 16 bit words for this byte order
        if ((vrType == 24) && (getByteOrder() == TransferSyntax.ExplicitVRBigEndian))
            VectorSorter.swapBytePairs(data);

        Vector v = new Vector();
        v.addElement(data);
        return v;
    }

    /**
     * Parses dates directly instead of going through parseValue, and never returns an empty
     * Vector.
     */
    private Vector readDateValues(int vrLength) throws IOException {
        String text;
        String date;
        Vector v = new Vector();

        // An empty value still yields one element, DDate(null).
        if (vrLength == 0) {
            v.addElement(new DDate(null));
        } else if ((vrLength % 8) == 0) {
            text = readString(vrLength);
            for (int i = 0; i < (vrLength / 8); i++) {
                date = text.substring((i * 8), ((i + 1) * 8));
                v.addElement(new DDate(date));
            }
        } else {
            // When the length is not a multiple of 8, the whole text is one value, and a hyphen
            // anywhere in it makes that value a range.
            text = readString(vrLength);
            if (text.indexOf('-') != -1) { /*!< datetime_range */
                v.addElement(new DDateRange(text));
            } else { /*!< datetime */
                v.addElement(new DDate(text));
            }
        }
        return v;
    }

    private Vector readFloatValues(int vrLength) throws IOException {
        float[] fl = new float[vrLength / 4];
        for (int i = 0; i < fl.length; i++)
            fl[i] = Float.intBitsToFloat(readInt());

        // Leftover bytes are consumed so the stream ends at the next element. For example, length
        // 10 gives 2 floats and skips 2 bytes. The Vector holds a single float[].
        if ((vrLength % 4) > 0) {
            byte[] rest = new byte[vrLength % 4];
            readFully(rest); // ignoring the extra bytes
        }

        Vector v = new Vector();
        v.addElement(fl);
        return v;
    } //readFloatValues

    /**
     * Entry point that chooses a reader by type. The byte length is checked first, so no reader
     * sees a negative length.
     */
    Vector readValue(int vr_type, int vrLength) throws IOException {
        checkValueLength(vrLength);
        switch (vr_type) {

            // binary data
            case 0 :
            case 8 :
            case 22 :
            case 24 :
                return readBinaryValue(vr_type, vrLength);

            // values of 4 bytes
            case 1 :
            case 5 :
            case 19 :
            case 26 :
                // Four-byte values are counted by integer division, so length 12 gives 3 values.
                return readSequenceValues(vr_type, vrLength / 4);
            // backslash separated values
            case 2 :
            case 4 :
            case 6 :
            case 7 :
            case 9 :
            case 11 :
            case 12 :
            case 14 :
            case 15 :
            case 16 :
            case 17 :
            case 28 :
                // These types return raw byte arrays and are not parsed here.
                return readBackslashByteValues(vrLength);
            // values of 2 bytes
            case 3 :
            case 21 :
            case 23 :
                return readSequenceValues(vr_type, vrLength / 2);
            // entire vrLength => one single value
            case 13 :
            case 18 :
            case 27 :
                return readSingleBinary(vrLength);
            // values of 8 bytes
            case 20 :
                return readSequenceValues(vr_type, vrLength / 8);
            case 29 :
                return readFloatValues(vrLength);
            default :
                // With assertions enabled an unknown type raises AssertionError. Without them it
                // raises Error with the type in the message.
                assert false;
                throw new Error("unknown DICOM VR type constant: " + vr_type);
        }
    }

}
