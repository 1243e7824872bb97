package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;

/**
 * Provides conversion between the internal value format and the public one of
 * this package.
 */
class DicomValueConverter {
    
    /**
     * Converts a value from the internal representation to the public one.
     * 
     * @param value
     *            The internal value representation
     * @param type
     *            The VR of the value
     * @param charsets
     *            The character sets used by the value if type is text
     * @param stripped
     *            true if the value has to be stripped, false if not
     * @return The converted value
     * @see #encodeString
     */
    static Object decodeValue(Object value, int type, DicomCharset[] charsets, boolean stripped) {
        
        // The type codes are VR numbers. Each case group must match the groups used by
        // encodeString and trimmedRange, or values will not round-trip.
        switch (type) {
            case 2:
            case 4:
            case 9:
            case 12:
            case 17:
            // These text types are decoded without the character sets, so only the coder's default
            // character set applies.
            case 28: {
                byte[] arr = (byte[]) value;
                if (stripped) {
                    int[] range = trimmedRange(arr, type);
                    // range holds an offset and a length, not an end index.
                    return Jdt.getCharsetCoder().decode(arr, range[0], range[1]);
                } else {
                    return Jdt.getCharsetCoder().decode(arr, 0, arr.length);
                }
            }
            case 5: {
                ATValue atValue = (ATValue) value;
                // The tag is packed as group in the high 16 bits and element in the low 16. For
                // example, group 0x0010 with element 0x0020 gives 0x00100020.
                return new Integer((atValue.getGroup() << 16) + atValue.getElement());
            }
            case 6:
            case 7:
            case 13:
            case 18:
            // These text types are decoded with the given character sets, so the element's
            // character set is taken into account.
            case 27: {
                byte[] arr = (byte[]) value;
                if (stripped) {
                    int[] range = trimmedRange(arr, type);
                    return Jdt.getCharsetCoder().decode(arr, range[0], range[1], charsets);
                } else {
                    return Jdt.getCharsetCoder().decode(arr, 0, arr.length, charsets);
                }
            }
            case 11: {
                byte[] arr = (byte[]) value;
                // This type is never trimmed. Any '-' in the text makes it a range, otherwise it
                // is a single date.
                String ddateString = Jdt.getCharsetCoder().decode(arr);
                assert (ddateString != null);
                if (ddateString.indexOf('-') != -1) {
                    return new DDateRange(ddateString);
                } else {
                    return new DDate(ddateString);
                }
            }
            case 14: {
                byte[] arr = (byte[]) value;
                if (stripped) {
                    int[] range = trimmedRange(arr, type);
                    // When Jdt.isPNAsByteArray() is set, the caller gets raw bytes instead of a
                    // Person. The bytes are the trimmed slice, or the original array itself, not a
                    // copy.
                    if (Jdt.isPNAsByteArray()) {
                        // range[1] is a length, so the copy size is range[1], starting at
                        // range[0].
                        byte[] trimmed = new byte[range[1]];
                        System.arraycopy(arr, range[0], trimmed, 0, range[1]);
                        return trimmed;
                    }
                    String name = Jdt.getCharsetCoder().decode(arr, range[0], range[1], charsets);
                    return new Person(name);
                } else {
                    if (Jdt.isPNAsByteArray()) {
                        return arr;
                    }
                    String name = Jdt.getCharsetCoder().decode(arr, 0, arr.length, charsets);
                    return new Person(name);
                }
            }
            case 15: {
                // always parsed from the stripped text
                byte[] arr = (byte[]) value;
                // This value is trimmed even when stripped is false. Integer.valueOf rejects
                // padding. An empty or all-padding value gives null.
                int[] range = trimmedRange(arr, type);
                String number = Jdt.getCharsetCoder().decode(arr, range[0], range[1]);
                if (number != null && !number.equals("")) {
                    return Integer.valueOf(number, 10);
                }
                return null;
            }
            case 16: {
                if (value instanceof Float) {
                    return Jdt.isDSAsString() ? (Object) value.toString() : value;
                }
                byte[] arr = (byte[]) value;
                if (Jdt.isDSAsString()) {
                    if (stripped) {
                        int[] range = trimmedRange(arr, type);
                        return Jdt.getCharsetCoder().decode(arr, range[0], range[1]);
                    } else {
                        return Jdt.getCharsetCoder().decode(arr, 0, arr.length);
                    }
                }
                // For the numeric form the value is always trimmed. An empty or all-padding value
                // gives null rather than an exception.
                int[] range = trimmedRange(arr, type);
                String number = Jdt.getCharsetCoder().decode(arr, range[0], range[1]);
                if (number != null && !number.equals("")) {
                    return Float.valueOf(number);
                }
                return null;
            }
            default:
                return value;
        }
    }
    
    /**
     * Encodes a string (String) to the internal representation (Object) using
     * the given type and optional charsets.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @param charsets
     *            The optional DicomCharset instances
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeString(String value, int type, DicomCharset[] charsets) throws DicomException {
        // Numeric types parse the string with the boxed constructors, so malformed text throws
        // NumberFormatException instead of DicomException.
        switch (type) {
            case 0:
            case 8:
            case 22:
            case 24:
                // This uses String.getBytes() with the platform default encoding, not the charset
                // coder.
                return value.getBytes();
            case 1:
            case 19:
                return new Long(value);
            case 2:
            case 4:
            case 9:
            case 12:
            case 28:
                return Jdt.getCharsetCoder().encode(value);
            case 3:
            case 21:
                return new Integer(value);
            case 6:
            case 7:
            case 13:
            case 18:
            case 27:
                return Jdt.getCharsetCoder().encode(value, charsets);
            case 11:
                return Jdt.getCharsetCoder().encode(value);
            case 14:
                return Jdt.getCharsetCoder().encode(value, charsets);
            case 15:
                return Jdt.getCharsetCoder().encode(value);
            case 16:
                return Jdt.isDSAsString() ? (Object) Jdt.getCharsetCoder().encode(value) : (Object) new Float(value);
            case 17:
                // throw exception if wrong length
                if (0 != value.length() && 4 != value.length()) {
                    throw new DicomException("Type AS has to have 4 bytes fixed.");
                }
                return Jdt.getCharsetCoder().encode(value);
            case 20:
                return new Double(value);
            case 23:
                return new Short(value);
            case 26:
                return new Float(value);
            default:
                throw new DicomException("String used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a byte[] to the internal representation (Object) using the given
     * type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object toByteArrayValue(byte[] value, int type) throws DicomException {
        switch (type) {
            case 0:
            case 8:
            // Type 14 accepts raw bytes here even though encodeString passes it through the
            // charset coder.
            case 14:
            case 22:
            case 24:
                return value;
            default:
                throw new DicomException("byte[] used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes an Integer to the internal representation (Object) using the
     * given type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeInteger(Integer value, int type) throws DicomException {
        
        // A null input gives a null internal value. The same holds for the Float, Double, int[]
        // and float[] encoders.
        if (value == null) {
            return null;
        }
        
        switch (type) {
            case 1:
            case 19:
                // The value is widened through intValue, so a negative Integer stays negative in
                // the Long.
                return new Long(value.intValue());
            case 3:
            case 21:
                return value;
            case 5:
                // This reverses the packing in decodeValue: the high 16 bits give the group and
                // the low 16 the element. Because the shift is signed, a negative int gives a
                // negative group.
                return new ATValue(value.intValue() >> 16, value.intValue() & 0xffff);
            case 15:
                return Jdt.getCharsetCoder().encode(value.toString());
            case 23:
                // shortValue keeps only the low 16 bits, so 70000 becomes 4464.
                return new Short(value.shortValue());
            default:
                throw new DicomException("Integer used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a Float to the internal representation (Object) using the given
     * type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeFloat(Float value, int type) throws DicomException {
        
        if (value == null) {
            return null;
        }
        
        switch (type) {
            case 16:
            case 26:
                return value;
            case 20:
                return new Double(value.doubleValue());
            default:
                throw new DicomException("Float used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a Double to the internal representation (Object) using the given
     * type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeDouble(Double value, int type) throws DicomException {
        
        if (value == null) {
            return null;
        }
        
        switch (type) {
            case 16:
            case 26:
                // Narrowing to float can lose precision, or become infinity for very large
                // doubles.
                return new Float(value.floatValue());
            case 20:
                return value;
            default:
                throw new DicomException("Double used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a DDate to the internal representation (Object) using the given
     * type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeDDate(DDate value, int type) throws DicomException {
        switch (type) {
            case 11:
                // This method has no null check, so a null DDate throws NullPointerException here.
                return Jdt.getCharsetCoder().encode(value.toDICOMString());
            default:
                throw new DicomException("DDate used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a DDateRange to the internal representation (Object) using the
     * given type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeDDateRange(DDateRange value, int type) throws DicomException {
        switch (type) {
            case 11:
                // The range is encoded to bytes, like a DDate, and decodeValue tells it by its '-'.
                return Jdt.getCharsetCoder().encode(value.toDICOMString());
            default:
                throw new DicomException("DDateRange used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a Short to the internal representation (Object) using the given
     * type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeShort(Short value, int type) throws DicomException {
        switch (type) {
            case 23:
                return value;
            default:
                throw new DicomException("Short used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a Long to the internal representation (Object) using the given
     * type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeLong(Long value, int type) throws DicomException {
        switch (type) {
            case 1:
            case 19:
                return value;
            default:
                throw new DicomException("Long used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes an int[] (with 2 entries only) to the internal representation
     * (Object) using the given type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeIntArray(int[] value, int type) throws DicomException {
        if (value == null) {
            return null;
        }
        
        // Any array length other than 2 is rejected before the type is checked.
        if (value.length != 2) {
            throw new DicomException("Only int[2] can be parsed");
        }
        
        switch (type) {
            case 5:
                return new ATValue(value[0], value[1]);
            default:
                throw new DicomException("2 ints used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a float array to the internal representation (Object) using the
     * given type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded value
     * @see #decodeValue
     */
    static Object encodeFloatArray(float[] value, int type) throws DicomException {
        if (value == null) {
            return null;
        }
        
        switch (type) {
            case 29:
                return value;
            default:
                throw new DicomException("float array used for type: " + DDict.getTypeName(type));
        }
    }
    
    /**
     * Encodes a DicomObject to the internal representation (Object) using the
     * given type.
     * 
     * @param value
     *            The value to be encoded
     * @param type
     *            The VR of the data element
     * @return The encoded object
     * @see #decodeValue
     */
    static Object encodeDicomObject(DicomObject value, int type) throws DicomException {
        if (type == 10) {
            return value;
        }
        throw new DicomException("DicomObject used for type: " + DDict.getTypeName(type));
    }
    
    /**
     * Formats a value to String.
     * 
     * @param value
     *            The value to be formated
     * @param type
     *            The VR of the data element
     * @param charsets
     *            The optional charsets
     * @param stripped
     *            true to strip the value, false if not
     * @return The formatted value as String
     */
    static String formatValue(Object value, int type, DicomCharset[] charsets, boolean stripped) {

        String string = "";
        
        // A null value returns null for every type. An empty string is only returned through the
        // switch.
        if (value == null) {
            return null;
        }
        
        switch (type) {
            case 0:
            case 8:
            case 22:
            case 24: {
                // hex dump of at most the first 12 bytes
                string = "";
                // At most 12 bytes are shown, separated by backslashes. "..." is appended whenever
                // 12 are shown, even if the value is exactly 12 bytes long.
                int l = ((byte[]) value).length;
                if (l > 12) {
                    l = 12;
                }
                for (int i = 0; i < l; i++) {
                    if (i != l - 1) {
                        string += (DumpUtils.toHexString(((byte[]) value)[i], 2)) + "\\";
                    } else {
                        string += (DumpUtils.toHexString(((byte[]) value)[i], 2));
                    }
                }
                if (l == 12) {
                    string += "...";
                }
                break;
            }
            case 1:
            case 3:
            case 19:
            case 20:
            case 21:
            case 23:
            case 26:
                string = value.toString();
                break;
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 12:
            case 13:
            case 17:
            case 18:
            case 27:
            case 28:
                string = (String) decodeValue(value, type, charsets, stripped);
                break;
            case 5: {
                ATValue atValue = (ATValue) value;
                int group = atValue.getGroup();
                int element = atValue.getElement();
                string = "(" + DumpUtils.toHexString(group, 4) + "," + DumpUtils.toHexString(element, 4) + ")";
                break;
            }
            case 11:
                // Dates are decoded whole without trimming, ignoring stripped.
                return Jdt.getCharsetCoder().decode((byte[]) value);
            case 14: {
                byte[] arr = (byte[]) value;
                if (stripped) {
                    int[] range = trimmedRange(arr, type);
                    string = Jdt.getCharsetCoder().decode(arr, range[0], range[1], charsets);
                } else {
                    string = Jdt.getCharsetCoder().decode(arr, 0, arr.length, charsets);
                }
                break;
            }
            case 15: {
                byte[] arr = (byte[]) value;
                if (stripped) {
                    int[] range = trimmedRange(arr, type);
                    string = Jdt.getCharsetCoder().decode(arr, range[0], range[1]);
                } else {
                    string = Jdt.getCharsetCoder().decode(arr, 0, arr.length);
                }
                break;
            }
            case 16:
                if (Jdt.isDSAsString()) {
                    string = (String) decodeValue(value, type, charsets, stripped);
                } else {
                    Float number = (Float) decodeValue(value, type, charsets, stripped);
                    // A blank decimal string decodes to null, so the result here is null, not
                    // "null".
                    string = number == null ? null : number.toString();
                }
                break;
            case 29: {
                String str = "";
                
                int length = ((float[]) value).length;
                // At most two floats are shown. "...", after a ';', marks that more exist.
                if (length > 2) {
                    length = 2;
                }
                for (int i = 0; i < length; i++) {
                    if (i != length - 1) {
                        str += ((float[]) value)[i] + ";";
                    } else {
                        str += ((float[]) value)[i];
                    }
                }
                if (((float[]) value).length > 2) {
                    str += ";" + "...";
                }
                string = str;
                
                break;
            }
            default:
                string = null;
        }
        return string;
    }
    
    /**
     * Converts an object value to int.
     * 
     * @param value
     *            The value to be converted
     * @param type
     *            The VR of the data element
     * @return The converted value
     */
    static int valueToInt(Object value, int type) throws DicomException {
        
        if (value == null) {
            // A missing value gives Integer.MAX_VALUE, so callers cannot tell it apart from a real
            // MAX_VALUE.
            return Integer.MAX_VALUE; // returns max_int in case of undefined value
        }
        
        switch (type) {
            case 1:
            case 19:
                // intValue keeps only the low 32 bits of the Long.
                return ((Long) value).intValue();
            case 3:
            case 15:
            case 21:
                return ((Integer) value).intValue();
            case 5:
                // The value comes decoded, and decodeValue gives a tag as its packed Integer.
                return ((Integer) value).intValue();
            case 23:
                return ((Short) value).intValue();
            default:
                throw new DicomException("unable to convert " + DDict.getTypeName(type) + " to int");
        }
    }
    
    /**
     * Trimms the value regarding to its type.
     * 
     * @param bytes
     *            The bytes representing the value
     * @param type
     *            The VR of the data element
     * @return The start offset and the length of the trimmed value
     */
    static int[] trimmedRange(byte[] bytes, int type) {
        // An empty array gives offset 0 and length 0 for every type, including types that would
        // otherwise hit the default branch.
        if (0 == bytes.length) {
            return new int[] { 0, 0 };
        }
        
        int beg;
        int end;
        
        switch (type) {
            case 2:
                // Strip a single trailing space or null padding byte
                if (bytes[bytes.length - 1] != '\0' && bytes[bytes.length - 1] != ' ') {
                    return new int[] { 0, bytes.length };
                }
                // Only one padding byte is removed. A value ending in two spaces keeps one of
                // them.
                return new int[] { 0, bytes.length - 1 };
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 15:
            case 16:
            case 28:
                // Strip leading & trailing space or leading & trailing null padding
                beg = 0;
                while (beg < bytes.length && (bytes[beg] == ' ' || bytes[beg] == '\0')) {
                    beg++;
                }
                end = bytes.length;
                while (end > 0 && (bytes[end - 1] == ' ' || bytes[end - 1] == '\0')) {
                    end--;
                }
                // For an all-padding value, beg passes end, so the offset is reset to 0 and the
                // length is clamped to 0. For example, "  " gives {0, 0}.
                return new int[] { (beg < bytes.length) ? beg : 0, Math.max(end - beg, 0) };
            
            case 13:
            case 14:
            case 18:
            case 27:
                // Strip trailing space or trailing null padding; keep leading space
                beg = 0;
                end = bytes.length;
                while (end > 0 && (bytes[end - 1] == ' ' || bytes[end - 1] == '\0')) {
                    end--;
                }
                // beg is always 0 here, so only the length changes. For example, " AB  " gives {0,
                // 3}.
                return new int[] { (beg < bytes.length) ? beg : 0, Math.max(end - beg, 0) };
            
            case 17:
                beg = 0;
                end = bytes.length;
                // Type 17 is never trimmed. The fixed-length value keeps every byte.
                return new int[] { beg, end };
            
            default:
                // Unknown types return null, and the caller will fail when it reads range[0].
                assert (false);
                return null;
        }
    }
    
}
