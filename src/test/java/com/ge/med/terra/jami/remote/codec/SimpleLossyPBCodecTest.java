/*
 * Round trips a 16-bit grey buffer and a packed ARGB buffer through the lossy codec. For grey the
 * low byte of each sample is dropped, so 0x1234 comes back as 0x1200 while 0xff00 is unchanged,
 * and x0 is kept. For colour, a grey pixel comes back exactly and pure red comes back within 24 of
 * each channel.
 */
package com.ge.med.terra.jami.remote.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.remote.RmPixelBuffer;

import org.junit.Test;

public class SimpleLossyPBCodecTest
{
    @Test
    public void keepsTheHighBitsOfLuminanceAndTheColoursRoughly()
    {
        SimpleLossyPBCodec codec = new SimpleLossyPBCodec();
        byte[] stream = new byte[256];
        RmPixelBuffer pb = new RmPixelBuffer();
        pb.pixBufferWidth = 2;
        pb.pixBufferHeight = 1;
        pb.x0 = 7;
        pb.bpp = 16;
        pb.pixBuffer = new short[] {0x1234, (short) 0xff00};
        int n = codec.encode(pb, stream, 0);
        // Two 16-bit samples give 9 * 4 + 1 + 2 = 39 bytes.
        assertEquals(9 * 4 + 1 + 2, n);
        RmPixelBuffer out = codec.decode(stream, 0, n);
        assertEquals(7, out.x0);
        assertArrayEquals(new short[] {0x1200, (short) 0xff00}, (short[]) out.pixBuffer);

        pb.pixBuffer = new int[] {0xff808080, 0xffff0000};
        n = codec.encode(pb, stream, 0);
        int[] rgb = (int[]) codec.decode(stream, 0, n).pixBuffer;
        // grey stays grey; red keeps most of its red and little of the rest (U and V keep 4 bits)
        assertEquals(0xff808080, rgb[0]);
        assertEquals(255, (rgb[1] >> 16) & 0xff, 24);
        assertEquals(0, (rgb[1] >> 8) & 0xff, 24);
    }
}
