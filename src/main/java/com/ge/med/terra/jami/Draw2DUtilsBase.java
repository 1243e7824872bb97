package com.ge.med.terra.jami;

/**
 * Basic raster drawing: a target that takes pixels one at a time.
 */
public class Draw2DUtilsBase {
    /**
     * A raster that drawing routines set pixels into.
     */
    public interface Raster2D {
        public int getWidth();

        public int getHeight();

        public void clear();

        /**
         * Coordinates may lie outside getWidth/getHeight; the implementation decides what to keep.
         */
        public void setPixel(int x, int y);
    }
}
