package com.ge.med.terra.jami.render;

/**
 * The stored pixels a drawable transfers from: a byte or a short array (one of the two), the
 * range in it (offset, length) and the bits stored per pixel. Short data is signed (type 1) or
 * unsigned (type 2); byte data has type 0.
 */
public final class XpPixels {
    /**
     * Values of dataType: the byte setter always sets BYTE, the short setter takes one of the
     * other two.
     */
    public static final int BYTE = 0;
    public static final int SIGNED_SHORT = 1;
    public static final int UNSIGNED_SHORT = 2;

    private byte[] byteData = null;
    private short[] shortData = null;
    private int dataType = BYTE;
    private int bpp = 8;
    private int offset = 0;
    private int length = 0;

    public void setData(short[] data, int dataType, int bpp, int offset, int length) {
        this.shortData = data;
        // Only one array is held at a time, so getByteData is null after this, and the byte setter
        // likewise drops the short array.
        this.byteData = null;
        this.dataType = dataType;
        this.bpp = bpp;
        this.offset = offset;
        this.length = length;
    }

    public void setData(byte[] data, int bpp, int offset, int length) {
        this.byteData = data;
        this.shortData = null;
        this.dataType = BYTE;
        this.bpp = bpp;
        this.offset = offset;
        this.length = length;
    }

    /**
     * dataType and bpp keep their last values; only the arrays and their range are dropped.
     */
    public void clear() {
        byteData = null;
        shortData = null;
        length = 0;
        offset = 0;
    }

    public byte[] getByteData() {
        return byteData;
    }

    public short[] getShortData() {
        return shortData;
    }

    public int getDataType() {
        return dataType;
    }

    public int getBPP() {
        return bpp;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }
}
