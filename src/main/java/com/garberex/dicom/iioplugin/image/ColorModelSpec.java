/*
 * Describes a grayscale lookup table over an inclusive range of input values and turns it into an
 * IndexColorModel whose red, green and blue entries are equal. The public constructors build an
 * identity table of 2^bitDepth entries spanning 0 to 2^bitDepth - 1, with the stored bit count
 * rounded up to whole bytes. toColorModel later scales each entry into 0 to 255 relative to the
 * range.
 */
package com.garberex.dicom.iioplugin.image;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/**
 * Grayscale lookup table description from which an IndexColorModel is built
 */
public class ColorModelSpec {
   
    /** 
     * Inclusive range of values
     */
    public static class ValueRange {
        int min;

        int max;

        public ValueRange(int min, int max) {
            this.min = min;
            this.max = max;
        }
        
        public int getMin() {
            return this.min;
        }
        
        public int getMax() {
            return this.max;
        }
        
        public int getLength() {
            // Math.abs lets a range given with max below min report the same length; 0 to 255
            // gives 256.
            return Math.abs(max - min) + 1;
        }
    }

    private int[] table;

    private int bitDepth;

    private int storedBits;
    
    private ValueRange range;
    
    private int offset;

    public ColorModelSpec(int bitDepth) {
        this(
            bitDepth, 
            (bitDepth % 8 == 0) ? bitDepth : (bitDepth / 8 * 8 + 8), // round up to multiple of 8 bits
            0
        );
    }

    public ColorModelSpec(int bitDepth, int offset) {
        this(
            bitDepth, 
            (bitDepth % 8 == 0) ? bitDepth : (bitDepth / 8 * 8 + 8), // round up to multiple of 8 bits
            offset
        );
    }

    public ColorModelSpec(int bitDepth, int storedBits, int offset) {
        this(
            new int[1 << (bitDepth)], 
            bitDepth, 
            storedBits, 
            offset, 
            new ValueRange(0, (1 << bitDepth) - 1)
        );
        
        for (int i = 0; i < table.length; i++) {
            table[i] = i;
        }
    }
    
    /**
     * Rejects bit depths under 8, stored bit counts below 8 or not a multiple of 8, and negative
     * offsets.
     */
    private ColorModelSpec(int[] table, int bitDepth, int storedBits, int offset, ValueRange range) {
        if (bitDepth < 8) {
            throw new IllegalArgumentException("invalid pixel depth: " + bitDepth);
        }
        
        if (storedBits < 8 || storedBits % 8 != 0) {
            throw new IllegalArgumentException("invalid number of bits: " + storedBits);
        }

        if (offset < 0) {
            throw new IllegalArgumentException("invalid offset: " + offset);
        }

        this.offset = offset;
        this.table = table;
        this.bitDepth = bitDepth;
        this.range = range;
        this.storedBits = storedBits;
    }

    public int[] getTable() {
        return this.table;
    }
    
    public void setTable(int[] table) {
        this.table = table;
    }
    
    public int getBitDepth() {
        return this.bitDepth;
    }
    
    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public ValueRange getRange() {
        return this.range;
    }

    public void setRange(ValueRange range) {
        this.range = range;
    }
    
    public int getOffset() {
        return this.offset;
    }
    
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Generate a grayscale IndexColorModel from this ColorModelSpec
     */ 
    public ColorModel toColorModel() {
        int size = table.length;
        byte[] tableByte = new byte[size];
        
        for (int i = 0; i < table.length; i++) {
            // Maps each entry linearly onto 256 gray levels; with bitDepth 12 the length is 4096,
            // so entry 4095 gives 4095 * 256 / 4096 = 255 and entry 16 gives 1.
            tableByte[i] = (byte) ((((table[i] - range.min) * 256) / range.getLength()));
        }
        
        // storedBits sets the bits per pixel of the model while its map size is the table length,
        // so 12-bit data gets a 16-bit model with 4096 entries.
        return new IndexColorModel(storedBits, size, tableByte, tableByte, tableByte);
    }
}
