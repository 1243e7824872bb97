package com.ge.med.terra.jami.seg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BinGridTest {

    @Test
    public void dilateAndErodeASingleSliceGrid() {
        BinGrid g = new BinGrid(null, 0, 16, 4, 1);
        // 0x18 sets two adjacent bits (bits 3 and 4) in the first byte of row 1; rows 0 and 2
        // start empty.
        g.bingrid[1 * g.rowlen] = (byte) 0x18;
        g.dilate();
        // the y pass spreads the row into its neighbours
        assertEquals((byte) 0x18, (byte) (g.bingrid[2 * g.rowlen] & 0x18));
        g.erode();
        // a single slice is a boundary plane, so erode clears it
        for (byte b : g.bingrid)
            assertEquals(0, b);
    }
}
