package com.ge.med.terra.jami.render;

/**
 * Filters a color overlay layer (width by height values from srcOffset) into dst from dstOffset,
 * before the overlay is blended onto the image.
 */
public interface XpOverlayFilter {
    /**
     * Offsets count array elements; width times height values are read from src and written to
     * dst.
     */
    public void filter(byte[] src, int srcOffset, byte[] dst, int dstOffset, int width, int height);

    public void filter(short[] src, int srcOffset, short[] dst, int dstOffset, int width, int height);
}
