package com.ge.med.terra.jami;

/**
 * Line drawing onto a {@link Draw2DUtilsBase.Raster2D}.
 */
public class Draw2DUtils extends Draw2DUtilsBase {
    /**
     * Bresenham's line from (x0,y0) to (x1,y1), both ends included; every pixel of the line is
     * set, even those outside the raster (the raster decides what to keep).
     */
    public static void lineBresenham(int x0, int y0, int x1, int y1, Raster2D r) {
        int dx = Math.abs(x1 - x0);
        // dy is kept negative so that one error term err = dx + dy tracks both axes.
        int dy = -Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = y0 < y1 ? 1 : -1;
        int err = dx + dy;
        for (;;) {
            r.setPixel(x0, y0);
            // The end test comes after setPixel, so both ends are drawn. Equal ends draw a single
            // pixel.
            if (x0 == x1 && y0 == y1) {
                break;
            }
            // Doubling keeps the error in integers. A step moves x, y or both by one.
            int e2 = 2 * err;
            if (e2 >= dy) {
                err += dy;
                x0 += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y0 += sy;
            }
        }
    }
}
