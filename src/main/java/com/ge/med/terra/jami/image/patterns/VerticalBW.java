package com.ge.med.terra.jami.image.patterns;

/**
 * Vertical black and white bars, 20 pixels each, in 8-bit gray or 24-bit (3 bytes a pixel).
 */
public class VerticalBW {
    private static final int BAR = 20;

    public void create(byte[] pixels, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Needs at least w * h bytes. With 20-pixel bars, columns 0 to 19 are white and
                // columns 20 to 39 are black.
                pixels[y * w + x] = ((x / BAR) % 2 == 0) ? (byte) 0xFF : 0;
            }
        }
    }

    public void createRGB(byte[] pixels, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte v = ((x / BAR) % 2 == 0) ? (byte) 0xFF : 0;
                // Needs w * h * 3 bytes. All three bytes of a pixel get the same value, so the
                // bars stay gray.
                int p = (y * w + x) * 3;
                pixels[p] = v;
                pixels[p + 1] = v;
                pixels[p + 2] = v;
            }
        }
    }
}
