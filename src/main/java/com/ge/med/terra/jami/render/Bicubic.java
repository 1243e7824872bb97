package com.ge.med.terra.jami.render;

/**
 * Bicubic (Catmull-Rom) resampling of images through an affine transform. The weights are also
 * kept in a fixed-point table for callers interpolating on their own.
 */
public class Bicubic extends Interpolation {
    private static final int FBITS = 14;
    private static final int ONE = 1 << FBITS;

    /**
     * Weights scaled by 1&lt;&lt;14 for a sample at a 14-bit fraction f of a pixel: ctable[f] is
     * the weight of a sample at distance f, ctable[f + 16384] that of one at distance 1 + f. The
     * four weights of a position sum to 16384.
     */
    public static final int[] ctable = new int[2 * ONE + 1];

    static {
        // f runs up to ONE inclusive because weights() looks up 1 - f up to ONE and 1 + (1 - f) up
        // to 2 * ONE, which is the table's last slot.
        for (int f = 0; f <= ONE; f++) {
            double t = (double) f / ONE;
            // Example: f = 8192 (t = 0.5) gives kernel(0.5) = 0.5625, stored as 9216, and
            // kernel(1.5) = -0.0625, stored as -1024. The four weights -1024, 9216, 9216, -1024
            // sum to 16384.
            ctable[f] = (int) Math.round(kernel(t) * ONE);
            if (f + ONE < ctable.length) {
                ctable[f + ONE] = (int) Math.round(kernel(1 + t) * ONE);
            }
        }
    }

    /**
     * The Catmull-Rom kernel (a = -0.5).
     */
    private static double kernel(double t) {
        t = Math.abs(t);
        if (t < 1) {
            // kernel(0) = 1 and kernel(1) = kernel(2) = 0, so at a whole pixel position only that
            // pixel counts.
            return (1.5 * t - 2.5) * t * t + 1;
        }
        if (t < 2) {
            return ((-0.5 * t + 2.5) * t - 4) * t + 2;
        }
        return 0;
    }

    /**
     * Resamples the short image bgr (iw by ih from ioff) into dat (wd by dep), over the output
     * region from (offx, offy), xlen by ylen, every stepx and stepy pixels. r2i maps output to
     * input pixels; output pixels whose 4x4 neighbourhood leaves the input are not written.
     */
    public final void shortToshort(double[] i2r, double[] r2i, short[] bgr, int ioff, int iw, int ih,
            short[] dat, int wd, int dep, int offx, int offy, int xlen, int ylen, int stepx, int stepy) {
        resample(r2i, bgr, ioff, iw, ih, 1, iw, dat, wd, dep, offx, offy, xlen, ylen, stepx, stepy);
    }

    /**
     * As shortToshort, on the XZ plane of a volume of iw by hw by ih voxels stored slice by slice:
     * the input rows are the volume's z slices.
     */
    public final void shortToshortXZ(double[] i2r, double[] r2i, short[] bgr, int ioff, int iw, int hw,
            int ih, short[] dat, int wd, int dep, int offx, int offy, int xlen, int ylen, int stepx,
            int stepy) {
        // Here the input rows are iw * hw apart, one z slice each.
        resample(r2i, bgr, ioff, iw, ih, 1, iw * hw, dat, wd, dep, offx, offy, xlen, ylen, stepx, stepy);
    }

    private void resample(double[] r2i, short[] in, int ioff, int iw, int ih, int xs, int ys, short[] out,
            int wd, int dep, int offx, int offy, int xlen, int ylen, int stepx, int stepy) {
        // The region is clipped to the output size, and negative offsets start at 0.
        int xend = Math.min(offx + xlen, wd);
        int yend = Math.min(offy + ylen, dep);
        for (int y = Math.max(offy, 0); y < yend; y += stepy) {
            for (int x = Math.max(offx, 0); x < xend; x += stepx) {
                double sx = r2i[0] * x + r2i[2] * y + r2i[4];
                double sy = r2i[1] * x + r2i[3] * y + r2i[5];
                int ix = (int) Math.floor(sx);
                int iy = (int) Math.floor(sy);
                // The 4x4 neighbourhood spans ix - 1 to ix + 2, so ix must lie in 1..iw - 3, and
                // likewise iy. Skipped output pixels keep whatever they held.
                if (ix < 1 || iy < 1 || ix + 2 >= iw || iy + 2 >= ih) {
                    continue;
                }
                // sx - ix lies in [0, 1), so fx is 0..16383 and weights() stays within ctable.
                int fx = (int) ((sx - ix) * ONE);
                int fy = (int) ((sy - iy) * ONE);
                int[] wx = weights(fx);
                int[] wy = weights(fy);
                long sum = 0;
                for (int j = 0; j < 4; j++) {
                    int row = ioff + (iy - 1 + j) * ys + (ix - 1) * xs;
                    long rs = 0;
                    for (int i = 0; i < 4; i++) {
                        // The products are taken in long because a 14-bit weight times a short,
                        // times another weight, exceeds int range.
                        rs += wx[i] * (long) in[row + i * xs];
                    }
                    sum += wy[j] * rs;
                }
                // Two weights of scale 1 << 14 leave the sum scaled by 2^28. The shift floors
                // toward negative infinity.
                long v = sum >> (2 * FBITS);
                // The kernel's negative lobes can overshoot the input range, hence the clamp to
                // short.
                out[y * wd + x] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
            }
        }
    }

    /**
     * Weights of the samples at offsets -1, 0, 1, 2 for the fraction f.
     */
    private static int[] weights(int f) {
        // The four samples lie at distances 1 + f, f, 1 - f and 2 - f from the position. These are
        // ctable[f + ONE], ctable[f], ctable[f1] and ctable[f1 + ONE].
        int f1 = ONE - f;
        return new int[] { ctable[f + ONE], ctable[f], ctable[f1], ctable[f1 + ONE] };
    }

    /**
     * Maps the ARGB image input (w by h from offset) into output (width by height), each channel
     * interpolated in double precision; output pixels mapping outside the input get background.
     */
    public final void doBicubicARGBToARGB(double[] tx, double[] itx, int[] input, int offset, int w, int h,
            int[] output, int width, int height, int background) {
        argb(itx, input, offset, w, h, output, width, height, background, false);
    }

    /**
     * As doBicubicARGBToARGB, with the fixed-point weights of ctable.
     */
    public final void doIBicubicARGBToARGB(double[] tx, double[] itx, int[] input, int offset, int w, int h,
            int[] output, int width, int height, int background) {
        argb(itx, input, offset, w, h, output, width, height, background, true);
    }

    private void argb(double[] itx, int[] input, int offset, int w, int h, int[] output, int width,
            int height, int background, boolean fixed) {
        double[] wx = new double[4];
        double[] wy = new double[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double sx = itx[0] * x + itx[2] * y + itx[4];
                double sy = itx[1] * x + itx[3] * y + itx[5];
                int ix = (int) Math.floor(sx);
                int iy = (int) Math.floor(sy);
                // Only positions inside the w by h image are drawn.
                if (sx < 0 || sy < 0 || ix >= w || iy >= h) {
                    output[y * width + x] = background;
                    continue;
                }
                double fx = sx - ix;
                double fy = sy - iy;
                for (int i = 0; i < 4; i++) {
                    if (fixed) {
                        int[] iw = weights((int) (fx * ONE));
                        int[] ih = weights((int) (fy * ONE));
                        wx[i] = (double) iw[i] / ONE;
                        wy[i] = (double) ih[i] / ONE;
                    } else {
                        // The kernel is symmetric, so fx + 1 - i gives distances 1 + fx, fx, 1 -
                        // fx and 2 - fx for i = 0..3, the same as weights().
                        wx[i] = kernel(fx + 1 - i);
                        wy[i] = kernel(fy + 1 - i);
                    }
                }
                int pix = 0;
                // All four channels, alpha included (shift 24), are interpolated separately.
                for (int shift = 24; shift >= 0; shift -= 8) {
                    double sum = 0;
                    for (int j = 0; j < 4; j++) {
                        // Neighbours outside the image take the nearest edge pixel.
                        int yy = Math.min(Math.max(iy - 1 + j, 0), h - 1);
                        for (int i = 0; i < 4; i++) {
                            int xx = Math.min(Math.max(ix - 1 + i, 0), w - 1);
                            sum += wx[i] * wy[j] * ((input[offset + yy * w + xx] >>> shift) & 0xff);
                        }
                    }
                    // Negative lobes can push a channel below 0 or above 255, so it is rounded and
                    // clamped.
                    int c = (int) Math.round(sum);
                    pix |= (Math.max(0, Math.min(255, c)) << shift);
                }
                output[y * width + x] = pix;
            }
        }
    }
}
