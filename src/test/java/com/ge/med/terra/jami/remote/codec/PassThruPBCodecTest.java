/*
 * Encodes a 3 x 1 buffer of 12-bit samples with the pass-through codec and checks the returned
 * length of 9 * 4 + 1 + 3 = 40 bytes.
 */
package com.ge.med.terra.jami.remote.codec;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.remote.RmPixelBuffer;

import org.junit.Test;

public class PassThruPBCodecTest
{
    @Test
    public void packsAnOddCountOf12BitSamplesWithoutReadingPastTheRegion()
    {
        RmPixelBuffer pb = new RmPixelBuffer();
        pb.pixBufferWidth = 3;
        pb.pixBufferHeight = 1;
        pb.bpp = 12;
        pb.pixBuffer = new short[] {0xabc, 0x123, 0x456};
        int n = new PassThruPBCodec().encode(pb, new byte[256], 0);
        assertEquals(9 * 4 + 1 + 3, n);
    }
}
