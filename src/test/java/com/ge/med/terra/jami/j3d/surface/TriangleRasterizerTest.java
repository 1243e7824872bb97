/*
 * Checks that the software triangle rasterizer keeps the nearest depth, clips to a window and
 * writes Gouraud normals. It also checks that the demo mesh file loads with its point and triangle
 * counts.
 */
package com.ge.med.terra.jami.j3d.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TriangleRasterizerTest
{
    @Test
    public void keepsTheNearestDepthInsideTheWindow()
    {
        int w = 10, h = 10;
        float[] z = new float[w * h];
        Arrays.fill(z, Float.MAX_VALUE);
        // a triangle at depth 5 over the upper left half, then one at depth 2 over part of it
        TriangleRasterizer.triangle(z, w, h, 0, 0, w, h, 0, 0, 5, 10, 0, 5, 0, 10, 5);
        TriangleRasterizer.triangle(z, w, h, 0, 0, w, h, 0, 0, 2, 4, 0, 2, 0, 4, 2);
        // Pixel (1, 1) lies in both triangles and keeps the smaller depth, 2; pixel (2, 5) lies
        // only in the first.
        assertEquals(2f, z[1 * w + 1], 1e-5);
        assertEquals(5f, z[5 * w + 2], 1e-5);
        // (9, 9) lies beyond the diagonal x + y = 10, so it is outside both triangles.
        assertEquals(Float.MAX_VALUE, z[9 * w + 9], 0);
        // a window clips: nothing outside columns 5..9 is written
        float[] z2 = new float[w * h];
        Arrays.fill(z2, Float.MAX_VALUE);
        float[] n = new float[w * h * 3];
        // The window starts at column 5 and is 5 wide, so columns 5 to 9; the last nine values
        // give each vertex the normal (0, 0, 1).
        TriangleRasterizer.triangleGouraud(z2, n, w, h, 5, 0, 5, h, 0, 0, 1, 10, 0, 1, 0, 10, 1,
            0, 0, 1, 0, 0, 1, 0, 0, 1);
        assertEquals(Float.MAX_VALUE, z2[1 * w + 1], 0);
        assertEquals(1f, z2[1 * w + 6], 1e-5);
        assertEquals(1f, n[(1 * w + 6) * 3 + 2], 1e-5);
        assertTrue(z2[9 * w + 9] == Float.MAX_VALUE);
    }

    @Test
    public void demoMeshReadsItsPointsAndFaces() throws Exception
    {
        com.ge.med.jnu.surface.JnSurface s = SurfaceSWRenderingDemo.loadSurface("213mesh.txt");
        assertEquals(10242, s.getPoints().getNumTuples());
        assertEquals(20480, s.getTriangles().getNumTuples());
    }
}
