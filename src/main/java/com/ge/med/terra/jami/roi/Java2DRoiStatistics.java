/*
 * Computes area, length, pixel statistics and histograms for a shape drawn over an XpImage.
 * setImage must be called first: it records the slice size and rescale values and allocates a
 * one-bit mask image of that size. Each measuring call fills the shape into the mask, rotated
 * about its bounds center, then scans a padded box around the shape with the mask and image data.
 * The XpPixelStatistics instance `ps` and the mask are shared by all calls and overwritten each
 * time, so earlier results change when a later call runs.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPixelStatistics;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.util.Arrays;

public class Java2DRoiStatistics implements RoiStatistics {

    private XpImage img = null;
    private XpPixelStatistics ps = new XpPixelStatistics();

    private BufferedImage bitimg = null;
    private int width = 0;
    private int height = 0;
    private int numPixels = -1;
    private double rescaleSlope = 1d;
    private double rescaleIntercept = 0d;

    public Java2DRoiStatistics() {
    }

    /**
     * The mask is reallocated only when the slice size differs from the current mask. A null image
     * keeps the old size, mask and rescale values, but every other method checks img and returns
     * -1 or null.
     */
    public void setImage(XpImage img) {
        this.img = img;
        if (img != null) {
            width = img.getSlice().width;
            height = img.getSlice().height;
            rescaleSlope = img.getRescaleSlope();
            rescaleIntercept = img.getRescaleIntercept();
            if (bitimg == null
                    || width != bitimg.getWidth()
                    || height != bitimg.getHeight()) {
                bitimg =
                        new BufferedImage(
                                width,
                                height,
                                BufferedImage.TYPE_BYTE_BINARY);
            }
        }
    }

    /**
     * Returns -1 when no image is set. The pixel count is recomputed for the given shape on each
     * call.
     */
    public double getArea(Shape s, double angle) {
        if (img != null) {
            double pdx = img.getPixelDimensionX();
            double pdy = img.getPixelDimensionY();
            numPixels = -1;
            if (numPixels == -1) {
                getPixelStatistics(s, angle);
            }
            // The pixel count comes from getPixelStatistics, which overwrites numPixels. Each
            // pixel adds pdx * pdy, so 50 pixels of 0.5 x 0.5 give 12.5.
            return numPixels * pdx * pdy;
        }
        return -1;
    }

    public double getLength(Shape s, double angle) {
        if (img != null) {
            double pdx = img.getPixelDimensionX();
            double pdy = img.getPixelDimensionY();
            // Length is computed in physical units from the pixel spacing and does not depend on
            // the rotation angle.
            return XpImageUtils.calcShapeLength(s, pdx, pdy);
        }
        return -1;
    }

    public XpPixelStatistics getPixelStatistics(Shape s, double angle) {
        if (img != null) {
            // The mask must be drawn before calcStats runs, because calcStats reads it to pick
            // which pixels count.
            drawBitmap(s, angle);

            Rectangle2D r2d = s.getBounds2D();

            double w = r2d.getWidth();
            double h = r2d.getHeight();
            double x = r2d.getX();
            double y = r2d.getY();

            // adjust the bounds for rotation ...
            if (angle != 0) {
                double hw = r2d.getWidth() * 0.5;
                double hh = r2d.getHeight() * 0.5;
                // A rotated shape stays inside a square whose side is the diagonal of its
                // unrotated bounds. For example, a 6 x 8 box gives hw 3, hh 4 and maxDist 5, so
                // the scanned box is 10 x 10 around the same center.
                double maxDist = Math.sqrt(hw * hw + hh * hh);
                double cx = r2d.getX() + hw;
                double cy = r2d.getY() + hh;

                w = h = 2.0 * maxDist;
                x = cx - maxDist;
                y = cy - maxDist;
            }

            int x1 = (int) x;
            int y1 = (int) y;
            int x2 = (int) (x + w);
            int y2 = (int) (y + h);

            // add a ring around this area
            x1 -= 2;
            y1 -= 2;
            x2 += 2;
            y2 += 2;

            calcStats(x1, y1, x2, y2);
            numPixels = ps.getNumPixels();
        }
        // The same ps object is returned every time, so a caller that keeps it sees its values
        // change on the next call.
        return ps;
    }

    /**
     * A BufferedImage yields its own raster. Any other RenderedImage goes through getData.
     */
    static private Raster getRaster(RenderedImage image) {
        Raster r = null;
        if (image != null) {
            if (image instanceof BufferedImage) {
                r = ((BufferedImage) image).getRaster();
            } else {
                r = image.getData();
            }
        }
        return r;
    }

    private void calcStats() {
        Raster r = getRaster(img.getPixelData());
        if (r != null) {
            int w = r.getWidth();
            int h = r.getHeight();
            int x1 = r.getMinX();
            int y1 = r.getMinY();
            calcStats(x1, y1, x1 + w, y1 + h);
        }
    }

    private void calcStats(int x1, int y1, int x2, int y2) {
        if (img != null) {
            int pixelRepresentation = XpImageUtils.getPixelRepresentation(img);
            // The results are written into ps; getPixelStatistics reads its pixel count and
            // calcHistogram reads its min, max and bounds.
            XpImageUtils.calcStats(img.getPixelData(),
                    bitimg,
                    rescaleSlope,
                    rescaleIntercept,
                    pixelRepresentation,
                    x1,
                    y1,
                    x2,
                    y2,
                    ps);
        }
    }

    public BufferedImage getPixels(Shape s, double angle) {
        if (img != null) {
            drawBitmap(s, angle);
            // This returns the internal mask itself, which the next call that draws a shape
            // overwrites.
            return bitimg;
        }
        return null;
    }

    /*
     * Fetch histogram for a given ROI.
     */
    public JnHistogram calcHistogram(Shape s,
            double angle,
            JnHistogram hist) {
        if (img != null) {
            int x, y;

            if (hist == null) {
                // Eighty buckets are used when the caller passes no histogram.
                hist = new JnHistogram(80);
            }

            int[] histogram = hist.histogram;
            Point maximumPt = hist.maximumPt;

            // Clear current histogram values
            Arrays.fill(histogram, 0);

            // Get some ROI statistics to help in the creation of the histogram data
            XpPixelStatistics ps = getPixelStatistics(s, angle);
            int nHistogramPts = histogram.length;
            // Buckets span the rescaled min to max from the statistics pass. If max equals min,
            // bucketSize is 0, so the division below gives NaN (bucket 0) or infinity (clamped to
            // the last bucket).
            double bucketSize = (ps.max - ps.min) / nHistogramPts;
            int pval;

            // Precalculate some values
            int maxX = 0, maxY = 0;
            // TYPE_BYTE_BINARY packs eight pixels per byte and pads each row to whole bytes. For
            // example, a width of 10 gives 2 bytes per row.
            int rowByteLength = width / 8;
            if (width % 8 != 0) {
                rowByteLength += 1;
            }
            int bucket, idx, bit, idx_offset, on;

            Raster r = getRaster(img.getPixelData());
            if (r != null) {
                DataBuffer db = r.getDataBuffer();
                int pixelRepresentation = XpImageUtils.getPixelRepresentation(img);
                short[] sdata = null;
                byte[] bdata = null;
                int[] idata = null;
                // Only these four buffer types are read. With any other type all arrays stay null
                // and every masked pixel counts as value 0.
                if (db instanceof DataBufferUShort) {
                    sdata = ((DataBufferUShort) db).getData();
                } else if (db instanceof DataBufferShort) {
                    sdata = ((DataBufferShort) db).getData();
                } else if (db instanceof DataBufferByte) {
                    bdata = ((DataBufferByte) db).getData();
                } else if (db instanceof DataBufferInt) {
                    idata = ((DataBufferInt) db).getData();
                }

                // This must be the mask just drawn by getPixelStatistics above, so the shape and
                // angle used here match the statistics.
                byte[] bitmap = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();
                // Calculate the bounds of the ROI
                int sX = ps.bounds.x;
                int sY = ps.bounds.y;
                int eX = ps.bounds.x + ps.bounds.width;
                int eY = ps.bounds.y + ps.bounds.height;

                // Both loop ends are inclusive: calcStats sets the bounds width to bx2 - bx1, so eX
                // and eY are the last counted column and row.
                for (y = sY; y <= eY; y++) {
                    idx_offset = y * rowByteLength;
                    for (x = sX; x <= eX; x++) {
                        idx = (idx_offset + (x / 8));
                        bit = x % 8;
                        // bit set? 
                        on = XpPixelStatistics.bitmasks[bit] & bitmap[idx];
                        if (on == 0) {
                            continue;
                        }

                        pval = 0;
                        if (sdata != null) {
                            // Pixel data is read as a row-major array of width columns starting at
                            // index 0; short and byte values are widened as calcStats reads them.
                            pval = (pixelRepresentation != 0) ? sdata[y * width + x] : (sdata[y * width + x] & 0xFFFF);
                        } else if (bdata != null) {
                            pval = bdata[y * width + x] & 0xFF;
                        } else if (idata != null) {
                            pval = idata[y * width + x];
                        }

                        // Stored values are rescaled to match min and max from the statistics pass.
                        // Values equal to max give bucket nHistogramPts and are folded into the
                        // last bucket.
                        bucket = (int) ((pval * rescaleSlope + rescaleIntercept - ps.min) / bucketSize);
                        // For example, with min 0, max 800 and 80 buckets, bucketSize is 10. A
                        // value of 795 lands in bucket 79, and a value of 800 gives 80, which is
                        // clamped to 79.
                        if (bucket >= nHistogramPts) {
                            bucket = nHistogramPts - 1;
                        }
                        // A bucket index still out of range, such as a negative one, is logged and
                        // that pixel is skipped rather than stopping the scan.
                        try {
                            histogram[bucket]++;
                            // The strict comparison means that, on ties, the lowest bucket keeps
                            // the maximum.
                            if (histogram[bucket] > maxY) {
                                maxY = histogram[bucket];
                                maxX = bucket;
                            }
                        } catch (Exception ex) {
                            XpLog.logger().warning("Histogram Array Indexing problem: " + bucket + " min=" + ps.min + " pval=" + pval + " bSize=" + bucketSize);
                        }
                    }
                }
                hist.bucketSize = bucketSize;
                hist.startX = ps.min;
                hist.endX = ps.max;
                // maximumPt holds the tallest bucket's index as x and its count as y.
                maximumPt.setLocation(maxX, maxY);
            }
        }
        return hist;
    }

    /**
     * This scratch point is reused by every drawBitmap call to receive the shape center.
     */
    private Point2D tmpPoint1 = new Point2D.Double();

    private final void drawBitmap(Shape shape, double angle) {
        if (bitimg != null) {
            getCenter(shape, tmpPoint1);
            double cx = tmpPoint1.getX();
            double cy = tmpPoint1.getY();

            // create graphics object ...
            Graphics2D g2 = (Graphics2D) bitimg.getGraphics();

            // clear bitmap ...
            byte[] data = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();
            // Every mask byte is zeroed so that bits from a previous shape do not survive.
            Arrays.fill(data, (byte) 0);


            // set rendering hints ...
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            // rotate shape about its center ...
            g2.rotate(-angle, cx, cy);

            // draw shape ...
            g2.fill(shape);
        }
    }

    // Calculate the center of a shape
    private static void getCenter(Shape shape, Point2D center) {
        Rectangle2D bounds = shape.getBounds2D();
        double cx = bounds.getX() + bounds.getWidth() / 2.0;
        double cy = bounds.getY() + bounds.getHeight() / 2.0;

        center.setLocation(cx, cy);
    }
}
