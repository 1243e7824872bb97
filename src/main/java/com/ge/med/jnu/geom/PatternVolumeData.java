/*
 * Builds synthetic test volumes as flat voxel arrays. Each concrete Short subclass stores its
 * dimensions, allocates a short array with two padding slices of dx*dy values before and after the
 * voxels, and fills it from its constructor. Voxels are laid out with x fastest, then y, then z,
 * starting at volDataOffset. The sphere, cylinder and prism patterns test each voxel against a
 * radius of radiusScale*dx, measured from a centre at dx/2. The gradient box fills a centred
 * half-size box with values that rise along z.
 */
package com.ge.med.jnu.geom;

import java.util.Arrays;

public abstract class PatternVolumeData {

    public int dx;
    public int dy;
    public int dz;
    /**
     * Index of the first voxel in volData; every subclass here sets it to dx*dy*2, so two whole
     * slices of padding come before the data.
     */
    public int volDataOffset;

    public static abstract class Short extends PatternVolumeData {
        public short[] volData;
    }


    public static abstract class Byte extends PatternVolumeData {
        public byte[] volData;
    }


    public static class SphereShort extends PatternVolumeData.Short {

        protected double radiusScale = 0.25;
        protected short fillValue = 500;

        public SphereShort (int dx, int dy, int dz) {
            // With dx=64 the default radius is 16 voxels.
            this(dx, dy, dz, 0.25, (short)500);
        }

        public SphereShort (int dx, int dy, int dz, double radiusScale, short fillValue) {
            this.radiusScale = radiusScale;
            this.fillValue = fillValue;
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            // Example: dx=dy=dz=64 gives an offset of 8192 and an array of 262144 + 16384 = 278528
            // shorts.
            volDataOffset = dx * dy * 2;
            volData = new short[(dx * dy * dz) + 2 * volDataOffset ];
            fillPattern();
        }


        public void fillPattern() {
            // Writes every voxel, so calling this again after changing radiusScale or fillValue
            // replaces the old pattern; the padding slices stay zero because only indexes from the
            // offset up to offset+dx*dy*dz-1 are written.
            int index = volDataOffset;
            double radius = radiusScale * dx;
            for (int k=0; k<dz; k++) {
                for (int j=0; j<dy; j++) {
                    for (int i=0; i<dx; i++) {
                        // The same dx-based centre is used for y and z, so the shape sits in the
                        // middle of the volume only when dy and dz match dx.
                        int half = (int)((double)dx / 2.0);
                        // Example with dx=64: half=32 and radius=16, so voxel (40,32,32) has a
                        // squared distance of 64, which is at most 256, and is filled.
                        if (((i-half)*(i-half) + (j-half)*(j-half) + (k-half)*(k-half) ) <= (radius*radius)) {
                            volData[index + 0] = fillValue;
                        }
                        else {
                            volData[index + 0] = 0;
                        }
                        index++;
                    }
                }
            }
        }
    }


    public static class CylinderShort extends PatternVolumeData.Short {

        protected double radiusScale = 0.1;
        protected short fillValue = 500;

        public CylinderShort (int dx, int dy, int dz) {
            this(dx, dy, dz, 0.1d, (short)500);
        }


        public CylinderShort (int dx, int dy, int dz, double radiusScale, short fillValue) {
            this.radiusScale = radiusScale;
            this.fillValue = fillValue;
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            volDataOffset = dx * dy * 2;
            volData = new short[(dx * dy * dz) + 2 * volDataOffset ];
            fillPattern();
        }


        public void fillPattern() {
            int index = volDataOffset;
            double radius = radiusScale * dx;
            for (int k=0; k<dz; k++) {
                for (int j=0; j<dy; j++) {
                    for (int i=0; i<dx; i++) {
                        int half = (int)((double)dx / 2.0);
                        // k is ignored here, so the same disk is filled in every z slice, which
                        // gives a cylinder along z with a default radius of 0.1*dx.
                        if (((i-half)*(i-half) + (j-half)*(j-half)) <= (radius*radius)) {
                            volData[index + 0] = fillValue;
                        }
                        else {
                            volData[index + 0] = 0;
                        }
                        index++;
                    }
                }
            }
        }
    }


    public static class RectPrismShort extends PatternVolumeData.Short {

        protected double radiusScale = 0.1;
        protected short fillValue = 500;

        public RectPrismShort (int dx, int dy, int dz) {
            this(dx, dy, dz, 0.1d, (short)500);
        }


        public RectPrismShort (int dx, int dy, int dz, double radiusScale, short fillValue) {
            this.radiusScale = radiusScale;
            this.fillValue = fillValue;
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            volDataOffset = dx * dy * 2;
            volData = new short[(dx * dy * dz) + 2 * volDataOffset ];
            fillPattern();
        }


        public void fillPattern() {
            int index = volDataOffset;
            double radius = radiusScale * dx;
            for (int k=0; k<dz; k++) {
                for (int j=0; j<dy; j++) {
                    for (int i=0; i<dx; i++) {
                        int half = (int)((double)dx / 2.0);
                        // Fills a square cross-section of half-width radius in x and y through all
                        // z slices; for example dx=100 gives half=50 and radius=10, so i and j
                        // from 40 to 60 are filled.
                        if ((Math.abs(i-half) <= radius) && (Math.abs(j-half) <= radius)) {
                            volData[index + 0] = fillValue;
                        }
                        else {
                            volData[index + 0] = 0;
                        }
                        index++;
                    }
                }
            }
        }
    }


    /**
     * Generates a solid gradient-filled box. It is 50% the size, in each dimension,
     * of the supplied X,Y,Z dimensions, and is centered within the given outer extents.
     *
     */
    public static class GradientBoxShort extends PatternVolumeData.Short {

        public GradientBoxShort (int dx, int dy, int dz) {
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            volDataOffset = dx * dy * 2;
            volData = new short[(dx * dy * dz) + 2 * volDataOffset ];
            fillPattern();
        }


        public void fillPattern() {
            // The box dimensions are 50% of the volume size, in each dimension.
            int px = (int)((double)dx * 0.5);
            int py = (int)((double)dy * 0.5);
            int pz = (int)((double)dz * 0.5);
            // Centres the box: dx=100 gives px=50 and sx=25, so x runs from 25 to 74.
            int sx = (dx - px) >> 1;
            int sy = (dy - py) >> 1;
            int sz = (dz - pz) >> 1;

            // Zeroes the whole array, padding included, before the box is written.
            Arrays.fill(volData, (short)0);
            int pgsize = dx * dy;
            for (int z=sz; z<sz+pz; z++) {
                // Inside the loop z always lies from sz to sz+pz-1, so iz is (z-sz)/pz in [0,1).
                // With pz=50 the values run from 1000 up to 1196.
                double iz = z<sz ? 0d : z>sz+pz ? 1d : (double)(z-sz) / (double) pz;
                short val = (short)(1000 + iz*200);
                for (int y=sy; y<sy+py; y++) {
                    // Row start from z*dx*dy + y*dx; volDataOffset is added below to skip the
                    // leading padding.
                    int offset = (z * pgsize) + (y * dx);
                    for (int x=sx; x<sx+px; x++) {
                        volData[ volDataOffset + offset + x ] = val;
                    }
                }
            }
        }
    }
}
