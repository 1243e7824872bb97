package com.garberex.dicom.image;

/**
 * Byte helpers for pixel data.
 */
public class ByteUtil {

    /**
     * The byte read as unsigned: 0..255.
     */
    public static int toUnsigned(byte b) {
        // The mask drops the sign extension, so byte -1 gives 255.
        return b & 0xFF;
    }
}
