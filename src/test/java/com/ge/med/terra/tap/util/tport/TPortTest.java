package com.ge.med.terra.tap.util.tport;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import org.junit.Test;

public class TPortTest {

    /** byteSwap swaps the two 16-bit halves of an int pixel, whatever its top bit. */
    @Test
    public void byteSwapSwapsIntHalves() {
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        int[] data = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
        // The top bit is set, so an arithmetic >> instead of >>> would fill the upper half with
        // ones and the swap would come out wrong.
        data[0] = 0x80001234;
        TPort tp = new TPort();
        tp.setImages(new BufferedImage[] {img});
        tp.byteSwap();
        assertEquals(0x12348000, data[0]);
    }
}
