package com.ge.med.terra.jami.j3d.surface;

/**
 * Scan converts display space triangles into a depth buffer, keeping the nearest (smallest) depth
 * of each pixel. Only pixels inside the window x0..x0+width-1, y0..y0+height-1 and the buffer are
 * written; a pixel is covered when its centre lies inside the triangle, whatever the winding.
 */
public class TriangleRasterizer
{
    private TriangleRasterizer()
    {
    }

    /**
     * Depth only: the depth of each covered pixel is interpolated over the triangle.
     */
    public static void triangle(float[] zbuffer, int bufw, int bufh, int x0, int y0, int width, int height,
                                float ax, float ay, float az, float bx, float by, float bz,
                                float cx, float cy, float cz)
    {
        raster(zbuffer, null, bufw, bufh, x0, y0, width, height, ax, ay, az, bx, by, bz, cx, cy, cz, null);
    }

    /**
     * Depth and Gouraud normals: where the triangle is nearest, the normal interpolated from the
     * vertex normals goes into normbuff (three floats a pixel).
     */
    public static void triangleGouraud(float[] zbuffer, float[] normbuff, int bufw, int bufh,
                                       int x0, int y0, int width, int height,
                                       float ax, float ay, float az, float bx, float by, float bz,
                                       float cx, float cy, float cz,
                                       float nax, float nay, float naz, float nbx, float nby, float nbz,
                                       float ncx, float ncy, float ncz)
    {
        // The vertex normals are passed on in the order a, b, c, three floats each.
        raster(zbuffer, normbuff, bufw, bufh, x0, y0, width, height, ax, ay, az, bx, by, bz, cx, cy, cz,
            new float[] {nax, nay, naz, nbx, nby, nbz, ncx, ncy, ncz});
    }

    private static void raster(float[] zbuffer, float[] normbuff, int bufw, int bufh,
                               int x0, int y0, int width, int height,
                               float ax, float ay, float az, float bx, float by, float bz,
                               float cx, float cy, float cz, float[] n)
    {
        // This is twice the signed area. Its sign follows the winding, and dividing by it below
        // makes the weights positive inside for either winding. Zero means a degenerate triangle,
        // and nothing is drawn.
        float area = (bx - ax) * (cy - ay) - (cx - ax) * (by - ay);
        if (area == 0)
        {
            return;
        }
        // The bounding box is clipped to both the window and the buffer. Pixels it takes in beyond
        // the triangle fail the weight test.
        int xmin = Math.max(Math.max(x0, 0), (int) Math.floor(Math.min(ax, Math.min(bx, cx))));
        int xmax = Math.min(Math.min(x0 + width, bufw) - 1, (int) Math.ceil(Math.max(ax, Math.max(bx, cx))));
        int ymin = Math.max(Math.max(y0, 0), (int) Math.floor(Math.min(ay, Math.min(by, cy))));
        int ymax = Math.min(Math.min(y0 + height, bufh) - 1, (int) Math.ceil(Math.max(ay, Math.max(by, cy))));
        float inv = 1f / area;
        for (int y = ymin; y <= ymax; y++)
        {
            // Coverage is tested at the pixel centre.
            float py = y + 0.5f;
            int off = y * bufw;
            for (int x = xmin; x <= xmax; x++)
            {
                float px = x + 0.5f;
                // barycentric weights of a, b and c; all of one sign inside the triangle
                float wa = ((bx - px) * (cy - py) - (cx - px) * (by - py)) * inv;
                float wb = ((cx - px) * (ay - py) - (ax - px) * (cy - py)) * inv;
                // The three weights always sum to 1.
                float wc = 1f - wa - wb;
                // Pixels whose centre lies exactly on an edge are covered, so a shared edge can be
                // drawn by both triangles; the depth test keeps the nearer one.
                if (wa < 0 || wb < 0 || wc < 0)
                {
                    continue;
                }
                float z = wa * az + wb * bz + wc * cz;
                // The test is strict, so at equal depth the first triangle drawn keeps the pixel.
                if (z < zbuffer[off + x])
                {
                    zbuffer[off + x] = z;
                    if (n != null)
                    {
                        // normbuff needs three floats per buffer pixel. The interpolated normal is
                        // not renormalised.
                        int k = (off + x) * 3;
                        normbuff[k] = wa * n[0] + wb * n[3] + wc * n[6];
                        normbuff[k + 1] = wa * n[1] + wb * n[4] + wc * n[7];
                        normbuff[k + 2] = wa * n[2] + wb * n[5] + wc * n[8];
                    }
                }
            }
        }
    }
}
