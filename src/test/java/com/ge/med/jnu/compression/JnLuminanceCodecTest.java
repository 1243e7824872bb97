/*
 * Compresses a smooth ramp with seeded noise through JnLuminanceCodec, expands it again, and
 * requires the exact same pixels back along with a compressed size under the raw two bytes per
 * pixel.
 */
package com.ge.med.jnu.compression;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class JnLuminanceCodecTest {

    @Test
    public void compressThenExpandGivesBackThePixels() {
        int w = 64, h = 50;
        short[] pixels = new short[w * h];
        Random r = new Random(7);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                pixels[y * w + x] = (short) (1000 + 8 * x + 5 * y + r.nextInt(40));
        JnLuminanceCodec codec = new JnLuminanceCodec("CT", w, h, 16, 12);
        // Four bytes per pixel plus 1024 is far more room than the result may use.
        byte[] packed = new byte[4 * w * h + 1024];
        int[] outSize = new int[1];
        assertTrue(codec.compress(pixels, 0, new int[] {w * h}, packed, 0, outSize));
        assertTrue(outSize[0] > 0 && outSize[0] < 2 * w * h);

        short[] back = new short[w * h];
        // Holds the room in pixels going in and the count written coming out.
        int[] backSize = new int[] {w * h};
        assertTrue(codec.decompress(packed, 0, new int[] {outSize[0] + 4}, back, 0, backSize));
        assertArrayEquals(pixels, back);
    }
}
