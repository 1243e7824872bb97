/*
 * Tests for the bit-packed binary voxel grid: dilation and erosion on a single slice, counting
 * connected components, and extracting a region into a grid that is reused. Voxel (x,y,z) is bit
 * x&7 of byte z*rows*rowlen + y*rowlen + (x>>3).
 */
package com.ge.med.terra.jami.seg;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class BinGridTest {

    @Test
    public void dilateAndErodeASingleSliceGrid() {
        // A grid 16 wide with 4 rows and 1 slice. The value 0x18 sets bits 3 and 4, voxels x=3 and
        // x=4 of row 1.
        BinGrid g = new BinGrid(null, 0, 16, 4, 1);
        g.bingrid[1 * g.rowlen] = (byte) 0x18;
        g.dilate();
        // the y pass spreads the row into its neighbours
        assertEquals((byte) 0x18, (byte) (g.bingrid[2 * g.rowlen] & 0x18));
        g.erode();
        // a single slice is a boundary plane, so erode clears it
        for (byte b : g.bingrid)
            assertEquals(0, b);
    }

    @Test
    public void connectedComponentsCountsSeparateBlobs() {
        // A cube of voxels from 2 to 30 on every axis, plus one voxel at (35,35,35) that does not
        // touch it, gives two components.
        BinGrid g = new BinGrid(null, 0, 40, 40, 40);
        // Cleared first, so only the voxels set below are on.
        Arrays.fill(g.bingrid, (byte) 0);
        for (int z = 2; z < 31; z++)
            for (int y = 2; y < 31; y++)
                for (int x = 2; x < 31; x++)
                    g.bingrid[z * 40 * g.rowlen + y * g.rowlen + (x >> 3)] |= 1 << (x & 7);
        g.bingrid[35 * 40 * g.rowlen + 35 * g.rowlen + (35 >> 3)] |= 1 << (35 & 7);
        assertEquals(2, g.connectedComponents());
    }

    @Test
    public void extractRegionIntoAReusedGridOfAnotherSize() {
        BinGrid g = new BinGrid(null, 0, 16, 4, 4);
        Arrays.fill(g.bingrid, (byte) 0);
        // With 16 columns each row has rowlen bytes. Byte 1 of row 1 in slice 1, bit 0, is voxel
        // (8,1,1).
        g.bingrid[1 * 4 * g.rowlen + 1 * g.rowlen + 1] = (byte) 0x01; // voxel (8,1,1)
        // The bounds are inclusive, so {0,0,0,9,1,1} yields a region 10x2x2: 2 bytes per row, 2
        // rows and 2 slices. The second call reuses the grid from the first, which has another
        // size.
        BinGrid r = g.extractRegion(new int[] { 0, 0, 0, 2, 2, 2 }, null);
        r = g.extractRegion(new int[] { 0, 0, 0, 9, 1, 1 }, r);
        // (8,1,1) is bit 0 of byte 1 in row 1 of slice 1
        assertEquals((byte) 0x01, r.bingrid[1 * 2 * 2 + 1 * 2 + 1]);
    }
}
