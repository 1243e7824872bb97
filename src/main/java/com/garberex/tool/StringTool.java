package com.garberex.tool;

/**
 * String and byte helpers used for printing and for reading PDU items.
 */
public class StringTool {

    private StringTool() {
    }

    /**
     * Returns s padded with spaces on the right to the given width; a longer
     * string is returned whole.
     */
    public static String fstr(String s, int width) {
        // A null string becomes "null" before padding.
        StringBuffer sb = new StringBuffer(String.valueOf(s));
        // fstr("ab", 4) gives "ab  ". A width at or below the length leaves the string unchanged.
        while (sb.length() < width) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * Returns the bytes without their trailing zero padding.
     */
    public static byte[] trimZeros(byte[] bytes) {
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        // With no trailing zeros, the same array is returned, not a copy.
        if (end == bytes.length) {
            return bytes;
        }
        // {0x31, 0x32, 0, 0} gives a 2-byte array. An all-zero input gives an empty array.
        byte[] trimmed = new byte[end];
        System.arraycopy(bytes, 0, trimmed, 0, end);
        return trimmed;
    }
}
