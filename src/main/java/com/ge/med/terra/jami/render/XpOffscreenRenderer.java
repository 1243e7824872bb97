package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

/**
 * Renders an image into an int buffer of its own, off screen, for blending into a view (an image
 * layer of a fused view).
 */
public abstract class XpOffscreenRenderer {
    protected final int width;
    protected final int height;
    protected final int[] raster;
    protected XpImage image = null;
    protected XpImagePixelAttributes ipa = new XpImagePixelAttributes();

    protected XpOffscreenRenderer(int width, int height) {
        this.width = width;
        this.height = height;
        // The buffer's size is fixed at construction, so a different size needs a new renderer.
        this.raster = new int[width * height];
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * The rendered pixels, row by row.
     */
    public final int[] getRaster() {
        // This returns the buffer itself, not a copy, and refresh overwrites it.
        return raster;
    }

    public void setImagePixelAttributes(XpImagePixelAttributes ipa) {
        this.ipa = ipa;
    }

    /**
     * The image to render and where its upper-left, upper-right and bottom-right corners fall in
     * the buffer.
     */
    public abstract void setImage(XpImage image, Point2D ul, Point2D ur, Point2D br);

    /**
     * Renders the image again into the buffer.
     */
    public abstract void refresh();

    /**
     * Maps the image through an affine transform, nearest neighbour, with the window, inversion
     * and color map of its pixel attributes, into opaque ARGB; buffer pixels outside the image are
     * left transparent (0).
     */
    public static class ARGBAffineWWWL extends XpOffscreenRenderer {
        private final AffineTransform tx = new AffineTransform();
        private final XpGeomUtils gu = new XpGeomUtils();

        public ARGBAffineWWWL(int width, int height) {
            super(width, height);
        }

        public void setImage(XpImage image, Point2D ul, Point2D ur, Point2D br) {
            this.image = image;
            RenderedImage ri = image.getPixelData();
            // The image must have pixel data. The transform maps image pixels into the buffer so
            // that the three corners land where given.
            gu.calcAffineTransform(ul, ur, br, ri.getWidth(), ri.getHeight(), width, height, tx);
        }

        public void refresh() {
            // The buffer is cleared first, so pixels outside the image end up transparent and
            // nothing of the previous image remains.
            java.util.Arrays.fill(raster, 0);
            if (image == null) {
                return;
            }
            RenderedImage ri = image.getPixelData();
            Raster src = ri.getData();
            int iw = ri.getWidth();
            int ih = ri.getHeight();
            AffineTransform inv;
            try {
                inv = tx.createInverse();
            } catch (NoninvertibleTransformException ex) {
                // A degenerate corner placement leaves the buffer all transparent.
                return;
            }
            double slope = image.getRescaleSlope();
            double intercept = image.getRescaleIntercept();
            // A window width of zero or less becomes 1e-6, which avoids dividing by zero. The
            // window then acts as a threshold at its lower edge.
            double ww = Math.max(ipa.getWindowWidth(), 1e-6);
            // Example: level 40 and width 400 give lo = -160, so a value of 40 maps to t = 0.5,
            // which is gray 128.
            double lo = ipa.getWindowLevel() - ww / 2;
            boolean inv_video = ipa.isVideoInverted();
            IndexColorModel cm = ipa.getColormap();
            double[] pt = new double[2];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Each buffer pixel is sampled at its centre.
                    pt[0] = x + 0.5;
                    pt[1] = y + 0.5;
                    inv.transform(pt, 0, pt, 0, 1);
                    int ix = (int) Math.floor(pt[0]);
                    int iy = (int) Math.floor(pt[1]);
                    if (ix < 0 || iy < 0 || ix >= iw || iy >= ih) {
                        continue;
                    }
                    // Raster coordinates need not start at 0, hence the min offsets. Only band 0
                    // is read, then rescaled by slope and intercept.
                    double v = src.getSample(ix + src.getMinX(), iy + src.getMinY(), 0) * slope + intercept;
                    double t = (v - lo) / ww;
                    t = (t < 0) ? 0 : ((t > 1) ? 1 : t);
                    if (inv_video) {
                        t = 1 - t;
                    }
                    int argb;
                    if (cm != null) {
                        // t spans the whole map, so with 256 entries t = 0.5 picks entry 128.
                        argb = cm.getRGB((int) Math.round(t * (cm.getMapSize() - 1)));
                    } else {
                        int g = (int) Math.round(t * 255);
                        argb = (g << 16) | (g << 8) | g;
                    }
                    // Alpha is forced opaque so that drawn pixels differ from the transparent 0
                    // outside the image.
                    raster[y * width + x] = 0xff000000 | argb;
                }
            }
        }
    }
}
