/*
 * Grayscale ColorModel that maps each pixel value in [min, max] to an opaque ARGB gray through a
 * lookup table indexed by value minus min. The table starts as a linear ramp, and setWindowLevel
 * overwrites it in place.
 */
package com.garberex.dicom.image;

import java.awt.image.ColorModel;

public class GrayColorModel extends ColorModel {
    private int    max          = 0;
    private int    min          = 0;
    private int[]  lut;

    private void buildLut() {
	lut = new int[max + 1 - min];
	if (min == 0 && max + 1 == 256) { // do identity LUT, snap through the pixels fast
	    for (int i = 0; i < 256; i++) {
		lut[i] = (0xFF << 24) | ((i & 0xFF) << 16) | ((i & 0xFF) << 8)
			| (i & 0xFF);
	    }
	} else {
	    int gray = 0;
	    for (int i = min; i < max + 1; i++) {
		// Linearly stretches the range to 0..255; for example, with min 0 and max 4095,
		// 2048*255/4095 gives 127. A max equal to min divides by zero.
		gray = ((i - min) * 255 / (max - min));
		lut[i - min] = (0xFF << 24) | ((gray & 0xFF) << 16)
			| ((gray & 0xFF) << 8) | (gray & 0xFF);
	    }
	}

    }

    /**
     * Treats c as the window's lowest value: values below it map to black, values above c+w to
     * white, and values in between to a ramp. For example, min 0, c 50 and w 100 map pixel 100 to
     * 127.
     */
    private void applyWindow(int w, int c) {
	for (int i = 0; i < lut.length; i++) {
	    if (i < c - min)
		lut[i] = 0xFF << 24;
	    else if (i > c - min + w)
		lut[i] = 0xFFFFFFFF;
	    else {
		int gray = ((i - (c - min)) * 255 / w);
		lut[i] = (0xFF << 24) | ((gray & 0xFF) << 16)
			| ((gray & 0xFF) << 8) | (gray & 0xFF);
	    }
	}
    }

    public GrayColorModel(int bits) {
	this(bits, (1 << bits) - 1);
    }

    public GrayColorModel(int bits, int maxx) {
	super(bits);
	pixel_bits = bits;
	max = maxx;
	buildLut();
    }

    public GrayColorModel(int bits, int min, int maxx) {
	super(bits);
	pixel_bits = bits;
	this.min = min;
	max = maxx;
	buildLut();
    }

    public void setWindowLevel(WL wl) {
	applyWindow(wl.window, wl.level);
    }

    @Override
    public int getAlpha(int pixel_value) {
	return 255;
    }

    @Override
    public int getRed(int pixel_value) {
	// A pixel outside [min, max] indexes past the table and throws ArrayIndexOutOfBoundsException.
	return lut[pixel_value - min] & 0xFF;
    }

    @Override
    public int getGreen(int pixel_value) {
	return lut[pixel_value - min] & 0xFF;
    }

    @Override
    public int getBlue(int pixel_value) {
	return lut[pixel_value - min] & 0xFF;
    }

    @Override
    public int getRGB(int pixel_value) {
	return lut[pixel_value - min];
    }

    public int getMax() {
	return max;
    }

    public int getMin() {
	return min;
    }

}
