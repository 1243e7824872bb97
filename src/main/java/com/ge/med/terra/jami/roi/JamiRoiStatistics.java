/*
 * Computes region-of-interest statistics on an XpImage by rasterizing a shape into a
 * one-bit-per-pixel mask the size of the image. The mask and a clipped bounding box are then
 * passed to XpImageUtils for pixel statistics, or scanned directly to build a histogram. setImage
 * must run before any shape query so that width, height, the rescale values and the mask exist;
 * getPixelStatistics re-syncs them to the image before each query. Masks are written on the Swing
 * event thread: ellipses and rectangles use analytic scan fills over a rotated bounding box, and
 * other shapes are drawn through Graphics2D. The mask, the bounding box and many scratch points
 * are instance fields reused by every call, and the polygon helpers keep static buffers shared by
 * all instances.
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
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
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
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.SwingUtilities;

public class JamiRoiStatistics implements RoiStatistics {
    /**
     * Tolerance below which lineIdeal treats a segment's x or y extent as zero and draws it as a
     * straight vertical or horizontal run of pixels.
     */
    public static final double ZERO = 1e-4;

    private static final int BLOCK_DIM = 32;

    /**
     * Source image. While it is null, every query returns null, -1 or the unchanged statistics
     * object.
     */
    private XpImage img = null;
    /**
     * Statistics object filled by calcStats and returned by getPixelStatistics. Callers receive
     * this same instance every time, and the next query overwrites it.
     */
    private XpPixelStatistics ps = new XpPixelStatistics();
    /**
     * ROI mask of type TYPE_BYTE_BINARY. Each row is ROWLEN_BITMAP bytes, and pixel x of row y
     * sits in byte y*ROWLEN_BITMAP + x/8 under mask bitmasks[x & 7].
     */
    private BufferedImage bitimg = null;

    private int width = 0;
    private int height = 0;
    /**
     * Image rescale parameters. calcHistogram divides by the slope to map the rescaled min and max
     * back to raw stored values.
     */
    private double rescaleSlope = 1.0;
    private double rescaleIntercept = 0.0;
    /**
     * Reusable vertex buffer for GeneralPath shapes, created by initPts on first use.
     */
    private Point2D[] pts = null;

    /**
     * Inclusive corners of the padded, image-clipped box that calcBoundingBox writes and that sync
     * and getPixelStatistics read back with int truncation.
     */
    private Point2D bbox_p0 = new Point2D.Double();
    private Point2D bbox_p1 = new Point2D.Double();

    /**
     * Bytes per mask row, ceil(width / 8). For example, width 513 gives 513/8 = 64 plus 1 for the
     * 1-pixel remainder, so 65.
     */
    private int ROWLEN_BITMAP = 0;

    public JamiRoiStatistics() {
    }

    /**
     * A null image leaves the previous dimensions and mask in place; only the null check in each
     * query then stops work.
     */
    public void setImage(XpImage newimg) {
        this.img = newimg;
        if (newimg != null) {
            syncBitmap2Image();
        }
    }

    protected XpImage getImage() {
        return img;
    }

    /**
     * Copies the dimensions and rescale values from the image. The mask is reallocated only when
     * its size no longer matches; a fresh BufferedImage starts with every bit clear.
     */
    private void syncBitmap2Image() {
        width = img.getSlice().width;
        height = img.getSlice().height;
        rescaleSlope = img.getRescaleSlope();
        rescaleIntercept = img.getRescaleIntercept();

        if ((bitimg == null) || ((width != bitimg.getWidth()) || (height != bitimg.getHeight()))) {
            //--- Allocating the boolean representation of the image
            bitimg = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);

            // Rounds up to whole bytes. For example, width 12 gives 12/8 = 1, and because 12 & 7 =
            // 4 is non-zero the row length becomes 2.
            ROWLEN_BITMAP = width / 8;
            if ((width & 0x7) != 0) {
                ROWLEN_BITMAP++;
            }
        }
    }

    /**
     * Returns the backing raster of a BufferedImage directly and asks any other RenderedImage for
     * its data; null input gives null.
     */
    private static Raster getRaster(RenderedImage ri) {
        Raster r = null;
        if (ri != null) {
            if (ri instanceof BufferedImage)
                r = ((BufferedImage) ri).getRaster();
            else
                r = ri.getData();
        }
        return r;
    }

    /**
     * Hands the raw pixel data, the current mask, the rescale values, the signedness code and the
     * box corners to XpImageUtils.calcStats, which fills pixelStats. Nothing happens without an
     * image.
     */
    protected void calculateStatistics(int x1, int y1, int x2, int y2, XpPixelStatistics pixelStats) {
        if (img != null) {
            int pixelRepresentation = XpImageUtils.getPixelRepresentation(img);
            XpImageUtils.calcStats(img.getPixelData(), bitimg, rescaleSlope, rescaleIntercept, pixelRepresentation, x1, y1, x2, y2, pixelStats);
        }
    }

    public RenderedImage getPixelData() {
        if (img != null) {
            return img.getPixelData();
        }
        return null;
    }

    protected BufferedImage getBitImage() {
        return bitimg;
    }

    public double getRescaleSlope() {
        return rescaleSlope;
    }

    public double getRescaleIntercept() {
        return rescaleIntercept;
    }

    /**
     * Rasterizes the shape and returns the shared mask itself, not a copy. Unlike
     * getPixelStatistics, it does not re-sync dimensions first, so the mask has the size set by
     * the last setImage or getPixelStatistics.
     */
    public BufferedImage getPixels(Shape s, double angle) {
        if (img != null) {
            syncBitmap(s, angle);
            return bitimg;
        }
        return null;
    }

    /**
     * Scratch objects reused by calcBoundingBox, fillEllipse and fillRectangle so that no point or
     * transform is allocated per call.
     */
    private Point2D temp_pt = new Point2D.Double();
    private Point2D bbpt = new Point2D.Double();
    private AffineTransform rotMatrix = new AffineTransform();

    /**
     * Rotates the four corners of the shape's bounds about their centre, takes their extremes,
     * pads by one pixel and clamps to the image. Example: bounds x=10, y=10, w=20, h=10 at angle
     * pi/2 about (20,15) map to (25,5), (25,25), (15,5) and (15,25). The box is x 15..25, y 5..25;
     * after padding it becomes 14..26 by 4..26. A rectangle turned by +theta or -theta about its
     * centre has the same box extents, so the sign here need not match the fill routines.
     */
    private void calcBoundingBox(Rectangle2D r2d, double angle) {
        double w = r2d.getWidth();
        double h = r2d.getHeight();
        double x = r2d.getX();
        double y = r2d.getY();

        double theta = angle;

        double bx1, by1, bx2, by2;

        bx1 = x;
        by1 = y;
        bx2 = x + w;
        by2 = y + h;

        // With no rotation, the unrotated bounds are used as they stand.
        if (angle != 0) {
            rotMatrix.setToRotation(theta, x + w * 0.5, y + h * 0.5);

            bbpt.setLocation(x, y);
            rotMatrix.transform(bbpt, temp_pt);
            bx1 = temp_pt.getX();
            by1 = temp_pt.getY();
            bx2 = temp_pt.getX();
            by2 = temp_pt.getY();

            bbpt.setLocation(x + w, y);
            rotMatrix.transform(bbpt, temp_pt);
            bx1 = Math.min(bx1, temp_pt.getX());
            by1 = Math.min(by1, temp_pt.getY());
            bx2 = Math.max(bx2, temp_pt.getX());
            by2 = Math.max(by2, temp_pt.getY());

            bbpt.setLocation(x, y + h);
            rotMatrix.transform(bbpt, temp_pt);
            bx1 = Math.min(bx1, temp_pt.getX());
            by1 = Math.min(by1, temp_pt.getY());
            bx2 = Math.max(bx2, temp_pt.getX());
            by2 = Math.max(by2, temp_pt.getY());

            bbpt.setLocation(x + w, y + h);
            rotMatrix.transform(bbpt, temp_pt);
            bx1 = Math.min(bx1, temp_pt.getX());
            by1 = Math.min(by1, temp_pt.getY());
            bx2 = Math.max(bx2, temp_pt.getX());
            by2 = Math.max(by2, temp_pt.getY());
        }

        // Widens the box by one pixel on every side so that pixels the shape's edge only partly
        // covers still fall inside the scanned range.
        bx1 -= 1.0;
        by1 -= 1.0;
        bx2 += 1.0;
        by2 += 1.0;

        // Clamps into 0..width-1 and 0..height-1. A shape lying wholly past the right or bottom
        // edge leaves bx1 > bx2 or by1 > by2, so the scan loops over the box run zero times.
        if (bx1 < 0)
            bx1 = 0;
        if (bx2 > (width - 1))
            bx2 = (width - 1);
        if (by1 < 0)
            by1 = 0;
        if (by2 > (height - 1))
            by2 = (height - 1);

        // Stored as doubles; sync and getPixelStatistics truncate them to int pixel indices.
        bbox_p0.setLocation(bx1, by1);
        bbox_p1.setLocation(bx2, by2);
    }

    /**
     * Runs sync on the Swing event thread: directly if already there, otherwise through
     * invokeAndWait, which blocks the caller until the mask is written. An interrupt or an
     * exception inside sync only prints a stack trace, and the caller goes on with whatever the
     * mask then holds.
     */
    private void syncBitmap(final Shape s, final double angle) {
        if (SwingUtilities.isEventDispatchThread()) {
            sync(s, angle);
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        sync(s, angle);
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the whole mask and writes the shape into it. For ellipses and rectangles, each pixel
     * point is rotated by +angle about the centre and tested against the axis-aligned shape, so
     * the marked region is the shape turned by -angle. That matches the g2.rotate(-angle) used for
     * generic shapes. GeneralPath shapes are drawn unrotated.
     */
    private void sync(final Shape s, final double angle) {
        byte[] bits = ((DataBufferByte) (bitimg.getRaster().getDataBuffer())).getData();

        //-- Calculating bounding rectangle to process
        // to avoid scanning the whole bitmap
        calcBoundingBox(s.getBounds2D(), angle);
        int x0 = (int) bbox_p0.getX();
        int y0 = (int) bbox_p0.getY();
        int x1 = (int) bbox_p1.getX();
        int y1 = (int) bbox_p1.getY();

        // Clears every bit, not just the box, so no pixel of a previous ROI survives into this
        // one.
        Arrays.fill(bits, (byte) 0);

        if (s instanceof Ellipse2D) {
            Ellipse2D e = (Ellipse2D) s;

            double cx = e.getCenterX();
            double cy = e.getCenterY();
            double rx = e.getWidth() * 0.5;
            double ry = e.getHeight() * 0.5;
            // Passes the clipped inclusive box so the fill visits only pixels the rotated ellipse
            // can reach.
            fillEllipse(cx, cy, rx, ry, angle, bits, ROWLEN_BITMAP, x0, y0, x1, y1);
        } else if (s instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) s;

            double cx = r.getCenterX();
            double cy = r.getCenterY();
            double rw = r.getWidth() * 0.5;
            double rh = r.getHeight() * 0.5;

            fillRectangle(cx, cy, rw, rh, angle, bits, ROWLEN_BITMAP, x0, y0, x1, y1);
        } else if (s instanceof GeneralPath) {
            if (pts == null) {
                initPts();
            }

            // Collects the flattened vertices into pts; the mask itself comes from the Graphics2D
            // draw and fill below.
            getPoints((GeneralPath) s, pts);

            Graphics2D g2 = (Graphics2D) bitimg.getGraphics();
            // Drawing the outline as well as filling it marks boundary pixels that the fill alone
            // may leave out.
            g2.draw(s);
            g2.fill(s);
        } else {
            Graphics2D g2 = (Graphics2D) bitimg.getGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            Rectangle2D bounds = s.getBounds2D();
            double cx = bounds.getCenterX();
            double cy = bounds.getCenterY();

            // Turns the drawing by -angle about the centre of the shape's bounds, the same
            // direction the analytic fills produce.
            g2.rotate(-angle, cx, cy);

            g2.draw(s);
            g2.fill(s);
        }
    }

    /**
     * Area is the mask's pixel count from a full statistics pass, times the pixel spacing. For
     * example, 300 pixels at 0.5 by 0.5 gives 75. Without an image the result is -1.
     */
    public double getArea(Shape s, double angle) {
        if (img != null) {
            double pdx = img.getPixelDimensionX();
            double pdy = img.getPixelDimensionY();
            XpPixelStatistics ps = getPixelStatistics(s, angle);
            return ((double) ps.npixels) * pdx * pdy;
        }
        return -1.0;
    }

    /**
     * Length needs no mask: it is computed from the shape's outline scaled by the pixel spacing.
     * The angle is not applied here.
     */
    public double getLength(Shape s, double angle) {
        if (img != null) {
            double pdx = img.getPixelDimensionX();
            double pdy = img.getPixelDimensionY();
            double len = XpImageUtils.calcShapeLength(s, pdx, pdy);
            return len;
        }
        return -1.0;
    }

    /**
     * Re-syncs to the image first so the mask matches its current size, rasterizes the shape, then
     * computes statistics over the padded bounding box. Without an image, the shared object is
     * returned unchanged.
     */
    public XpPixelStatistics getPixelStatistics(Shape s, double angle) {
        if (img != null) {
            syncBitmap2Image();
            syncBitmap(s, angle);

            int x1 = (int) bbox_p0.getX();
            int y1 = (int) bbox_p0.getY();
            int x2 = (int) bbox_p1.getX();
            int y2 = (int) bbox_p1.getY();

            calculateStatistics(x1, y1, x2, y2, ps);
        }

        return ps;
    }

    /**
     * Builds a histogram of raw stored values inside the ROI. The rescaled min and max from
     * getPixelStatistics are mapped back to raw units and split into equal buckets. Then every
     * masked pixel within the statistics bounds is read from the short, byte or int data buffer
     * and counted. A null hist gets a new 128-bucket histogram, and the counts of a supplied one
     * are cleared first.
     */
    public JnHistogram calcHistogram(Shape s, double angle, JnHistogram hist) {
        if (img != null) {
            if (hist == null) {
                hist = new JnHistogram(128);
            }
            int[] histogram = hist.histogram;
            Point maximumPt = hist.maximumPt;

            Arrays.fill(histogram, 0);

            XpPixelStatistics ps = getPixelStatistics(s, angle);

            // Inverts value = raw*slope + intercept. For example, slope 2, intercept -100, ps.min
            // -100 and ps.max 1948 give raw 0 and 1024, so 128 buckets are 8 raw units wide.
            double maxval = (ps.max - rescaleIntercept) / rescaleSlope;
            double minval = (ps.min - rescaleIntercept) / rescaleSlope;

            // When min equals max the width is zero. Each pixel then divides 0 by 0, giving NaN,
            // and the int cast sends it to bucket 0.
            double BUCKETSIZE = (maxval - minval) / ((double) histogram.length);
            Raster r = getRaster(img.getPixelData());
            if (r == null) {
                throw new RuntimeException("No image raster to calculate histogram from");
            }
            // Only one of the three arrays is set. With any other buffer type, every masked pixel
            // reads as 0.
            DataBuffer db = r.getDataBuffer();

            short[] sdata = null;
            int pixelRepresentation = XpImageUtils.getPixelRepresentation(img);
            byte[] bdata = null;
            int[] idata = null;

            if (db instanceof DataBufferUShort) {
                sdata = ((DataBufferUShort) db).getData();
            } else if (db instanceof DataBufferShort) {
                sdata = ((DataBufferShort) db).getData();
            } else if (db instanceof DataBufferByte) {
                bdata = ((DataBufferByte) db).getData();
            } else if (db instanceof DataBufferInt) {
                idata = ((DataBufferInt) db).getData();
            }

            int maxX = 0, maxY = 0; // most populated bucket and its count

            byte[] bitmap = ((DataBufferByte) (bitimg.getRaster().getDataBuffer())).getData();

            // Limits the scan to the bounds that calcStats reported rather than the whole image.
            int sX = ps.bounds.x;
            int sY = ps.bounds.y;
            int eX = ps.bounds.x + ps.bounds.width;
            int eY = ps.bounds.y + ps.bounds.height;

            // The raw arrays are indexed as y*width + x, so the data buffer must hold one element
            // per pixel in row-major order with no padding or offset.
            for (int y = sY; y <= eY; y++) {
                int idx_offset = y * ROWLEN_BITMAP;
                for (int x = sX; x <= eX; x++) {
                    int idx = idx_offset + (x / 8);
                    int bit = (x & 0x7);
                    int on = (bitmap[idx] & XpPixelStatistics.bitmasks[bit]);
                    if (on != 0) {
                        int pval = 0;
                        if (sdata != null) {
                            // Short data is sign-extended unless the pixel representation is
                            // unsigned, matching how calculateStatistics read min and max.
                            pval = (pixelRepresentation != 0) ? sdata[y * width + x] : (0xFFFF & sdata[y * width + x]);
                        } else if (bdata != null) {
                            // Byte data is masked to 0..255.
                            pval = 0xFF & bdata[y * width + x];
                        } else if (idata != null) {
                            pval = idata[y * width + x];
                        }
                        // Continuing the example, raw 17 falls in bucket (17 - 0) / 8 = 2, while
                        // raw 1024 gives 128 and is clamped to the last bucket, 127.
                        int bucket = (int) ((pval - minval) / BUCKETSIZE);
                        if (bucket >= histogram.length)
                            bucket = histogram.length - 1;
                        // A negative bucket throws an index exception, which is caught and logged
                        // so that the pixel is skipped instead of aborting the histogram.
                        try {
                            histogram[bucket]++;
                            // The strict comparison keeps the first bucket to reach the highest
                            // count.
                            if (histogram[bucket] > maxY) {
                                maxY = histogram[bucket];
                                maxX = bucket;
                            }
                        } catch (Exception ex) {
                            XpLog.logger().warning("Histogram Array Indexing problem: bucket=" + bucket + " | min=" + ps.min + " | pval=" + pval + " | BucketSize=" + BUCKETSIZE);
                        }
                    }
                }
            }

            // The bucket size is in raw units, while startX and endX are rescaled values. With
            // slope 2, a bucket of 8 raw units spans 16 rescaled units.
            hist.bucketSize = BUCKETSIZE;
            hist.startX = ps.min;
            hist.endX = ps.max;

            // Records the most populated bucket as x = bucket index and y = count.
            maximumPt.setLocation(maxX, maxY);
        }

        return hist;
    }

    /**
     * Sets every bit in the inclusive rectangle x0..x1 by y0..y1.
     */
    private static void markBits(byte[] bitimg, int ROWLEN_BITMAP, int x0, int y0, int x1, int y1) {
        for (int y = y0; y <= y1; y++) {
            int yoffset = y * ROWLEN_BITMAP;
            for (int x = x0; x <= x1; x++) {
                int bidx = yoffset + (x >> 3);
                int bmod = XpPixelStatistics.bitmasks[x & 0x7];
                bitimg[bidx] |= bmod;
            }
        }
    }

    /**
     * For each clear pixel, sets it when its right, lower-right or lower neighbour is set. A pixel
     * is therefore marked when any corner of its unit square was found inside. Those neighbours
     * have larger x or y and are not yet visited in this row-major scan, so marks set here never
     * cascade further. The x+1 < w and y+1 < h checks keep the look-ahead inside the image.
     */
    private static void labelCorners(byte[] bitimg, int ROWLEN_BITMAP, int x0, int y0, int x1, int y1, int w, int h) {
        int mask, on, yoffset0, yoffset1, bidx0, bidx1, bmod0, bmod1;
        for (int y = y0; y <= y1; y++) {
            yoffset0 = y * ROWLEN_BITMAP;
            yoffset1 = (y + 1) * ROWLEN_BITMAP;
            for (int x = x0; x <= x1; x++) {
                bidx0 = (x) >> 3;
                bmod0 = (x) & 0x7;
                mask = XpPixelStatistics.bitmasks[bmod0];
                on = bitimg[yoffset0 + bidx0] & mask;
                if (on == 0) {
                    bidx1 = (x + 1) >> 3;
                    bmod1 = (x + 1) & 0x7;
                    if (x + 1 < w) {
                        on = bitimg[yoffset0 + bidx1] & (XpPixelStatistics.bitmasks[bmod1]);
                        if (on != 0) {
                            bitimg[yoffset0 + bidx0] |= mask;
                            continue;
                        }
                    }
                    if ((x + 1 < w) && (y + 1 < h)) {
                        on = bitimg[yoffset1 + bidx1] & (XpPixelStatistics.bitmasks[bmod1]);
                        if (on != 0) {
                            bitimg[yoffset0 + bidx0] |= mask;
                            continue;
                        }
                    }
                    if (y + 1 < h) {
                        on = bitimg[yoffset1 + bidx0] & mask;
                        if (on != 0) {
                            bitimg[yoffset0 + bidx0] |= mask;
                        }
                    }
                }
            }
        }
    }

    private Point2D temppt = new Point2D.Double();
    private Point2D dirx = new Point2D.Double();
    private Point2D diry = new Point2D.Double();
    private Point2D rowstart = new Point2D.Double();

    /**
     * Steps through the box incrementally instead of transforming every pixel. rowstart is (x0,y0)
     * rotated about the centre, and dirx and diry are the unit x and y steps rotated about the
     * origin, added per column and per row. A sample is inside when (dx/rx)^2 + (dy/ry)^2 <= 1.
     * For example, rx=4, ry=2 and centre (10,10) at angle 0 give 9/16 + 1/4 = 0.8125 for (13,11),
     * so it is set. labelCorners then grows the mask to pixels with any inside corner.
     */
    protected void fillEllipse(final double cx, final double cy, final double rx, final double ry, final double angle, final byte[] bitimg, final int ROWLEN_BITMAP, final int x0, final int y0, final int x1, final int y1) {
        double theta = angle; // ellipse's axis angle

        double aa, bb;
        aa = 1.0 / (rx * rx);
        bb = 1.0 / (ry * ry);

        rotMatrix.setToRotation(theta, cx, cy);
        temppt.setLocation(x0, y0);
        rotMatrix.transform(temppt, rowstart);

        // Rotation about the origin only, so dirx and diry are pure direction vectors with no
        // translation.
        rotMatrix.setToRotation(theta);
        temppt.setLocation(1, 0);
        rotMatrix.transform(temppt, dirx);
        temppt.setLocation(0, 1);
        rotMatrix.transform(temppt, diry);

        // Scan over the bounding box
        for (int y = y0; y <= y1; y++) {
            int yoffset = y * ROWLEN_BITMAP;
            // Each row restarts from the rotated start of that row; the column loop advances the
            // copy.
            temppt.setLocation(rowstart);

            for (int x = x0; x <= x1; x++) {
                // Draw the points on the canvas
                int bidx = x >> 3;
                int bmod = x & 0x7;

                double xx0 = temppt.getX() - cx;
                double yy0 = temppt.getY() - cy;
                double ell0 = xx0 * xx0 * aa + yy0 * yy0 * bb;
                if (ell0 <= 1.0)
                    bitimg[yoffset + bidx] |= XpPixelStatistics.bitmasks[bmod];

                temppt.setLocation(temppt.getX() + dirx.getX(), temppt.getY() + dirx.getY());
            }
            rowstart.setLocation(rowstart.getX() + diry.getX(), rowstart.getY() + diry.getY());
        }

        // labelCorners cannot look beyond the last column or row, so those edges are handled by
        // the explicit corner tests below.
        labelCorners(bitimg, ROWLEN_BITMAP, x0, y0, x1, y1, width, height);

        // When the box reaches the right image edge, tests all four corners of each last-column
        // pixel directly.
        if (x1 == (width - 1)) // process rightmost slice
        {
            rotMatrix.setToRotation(theta, cx, cy);
            temppt.setLocation(width - 1, y0);
            rotMatrix.transform(temppt, rowstart);

            // All pixels in this column share the same bit, (width-1) & 7.
            int bmod = width - 1;
            bmod &= 0x7;

            for (int y = y0; y <= y1; y++) {
                int yoffset = y * ROWLEN_BITMAP;
                temppt.setLocation(rowstart);

                int bidx = yoffset + ((width - 1) >> 3);

                double xx0 = temppt.getX() - cx;
                double yy0 = temppt.getY() - cy;
                double ell0 = xx0 * xx0 * aa + yy0 * yy0 * bb;
                if (ell0 <= 1.0)
                    bitimg[bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx1 = Math.abs(temppt.getX() + dirx.getX() - cx);
                double yy1 = Math.abs(temppt.getY() + dirx.getY() - cy);
                double ell1 = xx1 * xx1 * aa + yy1 * yy1 * bb;
                if (ell1 <= 1.0)
                    bitimg[bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx2 = Math.abs(temppt.getX() + diry.getX() - cx);
                double yy2 = Math.abs(temppt.getY() + diry.getY() - cy);
                double ell2 = xx2 * xx2 * aa + yy2 * yy2 * bb;
                if (ell2 <= 1.0)
                    bitimg[bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx3 = Math.abs(temppt.getX() + dirx.getX() + diry.getX() - cx);
                double yy3 = Math.abs(temppt.getY() + dirx.getY() + diry.getY() - cy);
                double ell3 = xx3 * xx3 * aa + yy3 * yy3 * bb;
                if (ell3 <= 1.0)
                    bitimg[bidx] |= XpPixelStatistics.bitmasks[bmod];

                rowstart.setLocation(rowstart.getX() + diry.getX(), rowstart.getY() + diry.getY());
            }
        }

        // When the box reaches the bottom image edge, tests all four corners of each last-row
        // pixel directly.
        if (y1 == (height - 1)) // process bottommost slice
        {
            rotMatrix.setToRotation(theta, cx, cy);
            // Here rowstart serves as the input and temppt as the walking point, the reverse of
            // the loops above.
            rowstart.setLocation(x0, height - 1);
            rotMatrix.transform(rowstart, temppt);

            int yoffset = (height - 1) * ROWLEN_BITMAP;

            for (int x = x0; x <= x1; x++) {
                // Draw the points on the canvas
                int bmod = x & 0x7;
                int bidx = yoffset + (x >> 3);

                double xx0 = temppt.getX() - cx;
                double yy0 = temppt.getY() - cy;
                double ell0 = xx0 * xx0 * aa + yy0 * yy0 * bb;
                if (ell0 <= 1.0)
                    bitimg[bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx1 = Math.abs(temppt.getX() + dirx.getX() - cx);
                double yy1 = Math.abs(temppt.getY() + dirx.getY() - cy);
                double ell1 = xx1 * xx1 * aa + yy1 * yy1 * bb;
                if (ell1 <= 1.0)
                    bitimg[bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx2 = Math.abs(temppt.getX() + diry.getX() - cx);
                double yy2 = Math.abs(temppt.getY() + diry.getY() - cy);
                double ell2 = xx2 * xx2 * aa + yy2 * yy2 * bb;
                if (ell2 <= 1.0)
                    bitimg[bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx3 = Math.abs(temppt.getX() + dirx.getX() + diry.getX() - cx);
                double yy3 = Math.abs(temppt.getY() + dirx.getY() + diry.getY() - cy);
                double ell3 = xx3 * xx3 * aa + yy3 * yy3 * bb;
                if (ell3 <= 1.0)
                    bitimg[bidx] |= XpPixelStatistics.bitmasks[bmod];

                temppt.setLocation(temppt.getX() + dirx.getX(), temppt.getY() + dirx.getY());
            }
        }
    }

    /**
     * Uses the same incremental rotated stepping as fillEllipse but tests all four corners of each
     * pixel square inline, so labelCorners is not needed. A corner is inside when |dx| <= rw and
     * |dy| <= rh. For example, with centre (5,5), rw=2, rh=1 and angle 0, pixel (2,3) fails at its
     * own point (|dx|=3) but its corner (3,4) gives |dx|=2 and |dy|=1, so it is set.
     */
    protected void fillRectangle(double cx, double cy, double rw, double rh, double angle, byte[] bitimg, int ROWLEN_BITMAP, final int x0, final int y0, final int x1, final int y1) {
        double theta = angle; // rectangle's rotation angle

        rotMatrix.setToRotation(theta, cx, cy);
        temppt.setLocation(x0, y0);
        rotMatrix.transform(temppt, rowstart);

        // Rotation about the origin yields the per-pixel step vectors.
        rotMatrix.setToRotation(theta);
        temppt.setLocation(1, 0);
        rotMatrix.transform(temppt, dirx);
        temppt.setLocation(0, 1);
        rotMatrix.transform(temppt, diry);

        // Scan over the bounding box
        for (int y = y0; y <= y1; y++) {
            int yoffset = y * ROWLEN_BITMAP;
            temppt.setLocation(rowstart);

            for (int x = x0; x <= x1; x++) {
                // Draw the points on the canvas
                int bidx = x >> 3;
                int bmod = x & 0x7;

                double xx0 = Math.abs(temppt.getX() - cx);
                double yy0 = Math.abs(temppt.getY() - cy);
                if ((xx0 <= rw) && (yy0 <= rh))
                    bitimg[yoffset + bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx1 = Math.abs(temppt.getX() + dirx.getX() - cx);
                double yy1 = Math.abs(temppt.getY() + dirx.getY() - cy);
                if ((xx1 <= rw) && (yy1 <= rh))
                    bitimg[yoffset + bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx2 = Math.abs(temppt.getX() + diry.getX() - cx);
                double yy2 = Math.abs(temppt.getY() + diry.getY() - cy);
                if ((xx2 <= rw) && (yy2 <= rh))
                    bitimg[yoffset + bidx] |= XpPixelStatistics.bitmasks[bmod];

                double xx3 = Math.abs(temppt.getX() + dirx.getX() + diry.getX() - cx);
                double yy3 = Math.abs(temppt.getY() + dirx.getY() + diry.getY() - cy);
                if ((xx3 <= rw) && (yy3 <= rh))
                    bitimg[yoffset + bidx] |= XpPixelStatistics.bitmasks[bmod];

                temppt.setLocation(temppt.getX() + dirx.getX(), temppt.getY() + dirx.getY());
            }
            rowstart.setLocation(rowstart.getX() + diry.getX(), rowstart.getY() + diry.getY());
        }
    }

    /**
     * Allocated once with 4096 reusable points. getPoints stops collecting once all of them are
     * used, if a flattened path has more vertices than that.
     */
    private void initPts() {
        // Each slot holds its own mutable point so getPoints can overwrite coordinates in place
        // without allocating.
        pts = new Point2D[4096];
        for (int i = 0; i < pts.length; i++)
            pts[i] = new Point2D.Double();
    }

    /**
     * Six doubles hold the most coordinates PathIterator.currentSegment writes, three points for a
     * cubic segment.
     */
    private double[] _reg = new double[6];

    /**
     * Flattening with flatness 1 replaces curves by line segments, so only move, line and close
     * segments arrive. Close adds no point. Returns the number of points stored, at most
     * pts.length.
     */
    private int getPoints(GeneralPath shape, Point2D[] pts) {
        int idx = 0;

        PathIterator pi = shape.getPathIterator(null, 1);
        while (!pi.isDone()) {
            if (idx >= pts.length) break;
            int segType = pi.currentSegment(_reg);
            double x = _reg[0];
            double y = _reg[1];

            switch (segType) {
                case PathIterator.SEG_MOVETO:
                    pts[idx++].setLocation(x, y);
                    break;
                case PathIterator.SEG_LINETO:
                    pts[idx++].setLocation(x, y);
                    break;
                default:
                    break;
            }

            pi.next();
            if (pi.isDone()) break;
        }

        return idx;
    }

    /**
     * Draws consecutive vertices with lineIdeal while tracking the extremes. The closing segment
     * from the last point back to the first is not drawn here. When the truncated first and last
     * points coincide, the outline is taken as closed and its inside is flood-filled from a seed.
     * An open path keeps only its outline. npts must be at least 1 because pts[0] is read first.
     */
    protected void drawPolygon(Point2D[] pts, int npts, byte[] bitmap, int ROWLEN_BITMAP, int w, int h) {
        double minX = pts[0].getX();
        double minY = pts[0].getY();
        double maxX = pts[0].getX();
        double maxY = pts[0].getY();

        for (int i = 0; i < npts - 1; i++) {
            double dx0 = pts[i].getX();
            double dy0 = pts[i].getY();
            double dx1 = pts[i + 1].getX();
            double dy1 = pts[i + 1].getY();
            lineIdeal(dx0, dy0, dx1, dy1, bitmap, ROWLEN_BITMAP, w, h);

            if (dx1 < minX) minX = dx1;
            if (dy1 < minY) minY = dy1;
            if (dx1 > maxX) maxX = dx1;
            if (dy1 > maxY) maxY = dy1;
        }
        int x0 = (int) pts[npts - 1].getX();
        int y0 = (int) pts[npts - 1].getY();
        int x1 = (int) pts[0].getX();
        int y1 = (int) pts[0].getY();

        boolean closed = ((x0 == x1) && (y0 == y1));

        // If this is a closed path, then we can flood-fill
        // internal region using X/Y bounds to avoid filling
        // whole the canvas
        if (closed) {
            // Rounds outward so the box covers every pixel the outline touches, then clamps it
            // into the image.
            minX = Math.floor(minX);
            minY = Math.floor(minY);
            maxX = Math.ceil(maxX);
            maxY = Math.ceil(maxY);

            minX = (minX < 0) ? 0 : (minX > (w - 1)) ? (w - 1) : minX;
            minY = (minY < 0) ? 0 : (minY > (h - 1)) ? (h - 1) : minY;
            maxX = (maxX < 0) ? 0 : (maxX > (w - 1)) ? (w - 1) : maxX;
            maxY = (maxY < 0) ? 0 : (maxY > (h - 1)) ? (h - 1) : maxY;

            int iminX = (int) minX;
            int iminY = (int) minY;
            int imaxX = (int) maxX;
            int imaxY = (int) maxY;

            // Looking for a seed point
            int seedx = -1, seedy = -1;
            boolean foundseed = false;
            boolean hit, on, non;
            // Seed search: in each row, the first set pixel followed by a clear pixel marks a
            // candidate just to its right. The next set pixel on that row confirms the candidate
            // lies between two edges. For example, set at x=4, clear at 5..8 and set at 9 gives
            // the seed (5, y).
            for (int y = iminY; y <= imaxY; y++) {
                int offset = y * ROWLEN_BITMAP;
                hit = false;
                for (int x = iminX; x < imaxX; x++) {
                    int bidx = offset + (x >> 3);
                    int bmod = x & 0x7;
                    on = (bitmap[bidx] & XpPixelStatistics.bitmasks[bmod]) != 0;
                    if (on) {
                        if (!hit) {
                            // Let's check if next position is off
                            // the polyline
                            int nbidx = offset + ((x + 1) >> 3);
                            int nbmod = (x + 1) & 0x7;
                            non = (bitmap[nbidx] & XpPixelStatistics.bitmasks[nbmod]) != 0;
                            if (!non) {
                                // Being inside the polyline
                                seedx = (x + 1);
                                seedy = y;
                                hit = true;
                            }
                        } else {
                            // Reached the closing edge of the polyline
                            foundseed = true;
                            break;
                        }
                    }
                }
                if (foundseed) break;
            }

            if (foundseed) // If seed found, then flood the internal
                floodfill(bitmap, ROWLEN_BITMAP, seedx, seedy);

            return;
        }
    }

    /**
     * Circular queue for floodfill, 2*(width+height) entries long and allocated on first use with
     * the dimensions current at that time.
     */
    private int[] xpos = null;
    private int[] ypos = null;
    private int readpos = 0;
    private int writepos = 0;

    /**
     * Breadth-first 4-connected fill from the seed, stopping at set bits. Each neighbour is set as
     * it is enqueued, so a pixel enters the queue only once. readpos and writepos wrap modulo the
     * queue length, and the fill ends when they meet. Bounds use the instance width and height.
     */
    private void floodfill(byte[] bitmap, int ROWLEN_BITMAP, int seedx, int seedy) {
        writepos = 0;
        readpos = 0;

        if (xpos == null || ypos == null) {
            xpos = new int[2 * (width + height)];
            ypos = new int[2 * (width + height)];
        }

        xpos[0] = seedx;
        ypos[0] = seedy;
        writepos++;

        int x, y, bidx, bmod, npixels = 0;
        int nx, ny, bbidx, bbmod, nneigh = 0;
        boolean on;

        while (writepos - readpos != 0) {
            x = xpos[readpos];
            y = ypos[readpos];
            readpos = (readpos + 1) % xpos.length;
            npixels++;

            bidx = y * ROWLEN_BITMAP + (x / 8);
            bmod = x & 0x7;
            bitmap[bidx] |= XpPixelStatistics.bitmasks[bmod];

            // Scanning neighborhood
            for (int yy = -1; yy <= 1; yy += 2)
            {
                ny = y + yy;
                if (ny >= 0 && ny < height) {
                    // Vertical neighbours are in the same column, so they share the current
                    // pixel's bit mask.
                    bbidx = ny * ROWLEN_BITMAP + (x / 8);
                    on = (bitmap[bbidx] & XpPixelStatistics.bitmasks[bmod]) != 0;
                    if (!on) {
                        xpos[writepos] = x;
                        ypos[writepos] = ny;
                        writepos = (writepos + 1) % xpos.length;
                        bitmap[bbidx] |= XpPixelStatistics.bitmasks[bmod];
                        nneigh++;
                    }
                }
            }

            for (int xx = -1; xx <= 1; xx += 2)
            {
                nx = x + xx;
                if (nx >= 0 && nx < width) {
                    bbidx = y * ROWLEN_BITMAP + (nx / 8);
                    bbmod = nx & 0x7;
                    on = (bitmap[bbidx] & XpPixelStatistics.bitmasks[bbmod]) != 0;
                    if (!on) {
                        xpos[writepos] = nx;
                        ypos[writepos] = y;
                        writepos = (writepos + 1) % xpos.length;
                        bitmap[bbidx] |= XpPixelStatistics.bitmasks[bbmod];
                        nneigh++;
                    }
                }
            }

        }
    }

    /**
     * Marks a segment in the mask in one of three ways. A near-zero x extent gives a vertical run,
     * and a near-zero y extent gives a horizontal run. Otherwise, for each integer step along the
     * longer axis, the line's position is computed and that cell plus the previous one along the
     * axis are marked, so consecutive steps overlap without gaps. The real endpoints are set last
     * when they lie inside the image.
     */
    protected static void lineIdeal(double x0, double y0, double x1, double y1, byte[] bitmap, int rblen, int w, int h) {
        double minx = Math.min(x0, x1);
        double maxx = Math.max(x0, x1);
        double miny = Math.min(y0, y1);
        double maxy = Math.max(y0, y1);

        int iminx = (int) minx;
        int imaxx = (int) maxx;
        int iminy = (int) miny;
        int imaxy = (int) maxy;

        // Checking for X exclusive
        if ((maxx - minx) < ZERO) {
            // Line at constant X
            int bidx, bmod, bmask, y;
            bmod = iminx & 0x7;

            for (y = iminy; y <= imaxy; y++) {
                bidx = y * rblen + (iminx >> 3);
                bmask = XpPixelStatistics.bitmasks[bmod];
                bitmap[bidx] |= bmask;
            }
        } else if ((maxy - miny) < ZERO) {
            // Line at constant Y
            int bidx, bmod, bmask, x;
            for (x = iminx; x <= imaxx; x++) {
                bidx = iminy * rblen + (x >> 3);
                bmod = x & 0x7;
                bmask = XpPixelStatistics.bitmasks[bmod];
                bitmap[bidx] |= bmask;
            }
        } else {
            double deltax = (maxx - minx);
            double deltay = (maxy - miny);
            double slope;
            // Example for a shallow line from (0.5,0.5) to (4.5,2.5), slope 0.5: x=1 gives y 0.75,
            // marking (0,0) and (1,0). Then x=2 gives 1.25, marking (1,1) and (2,1); x=3 gives
            // 1.75, marking (2,1) and (3,1); x=4 gives 2.25, marking (3,2) and (4,2).
            if (deltax > deltay) {
                slope = (y1 - y0) / (x1 - x0);

                // Starts one column past the leftmost so that x-1 is never below 0, and stops at
                // w-1.
                int mx0 = Math.max((iminx + 1), 1);
                int mx1 = Math.min(imaxx, (w - 1));
                double y;
                int iy, bidx0, bidx1, bmod0, bmod1;
                for (int x = mx0; x <= mx1; x++) {
                    y = slope * (x - x0) + y0;
                    iy = (int) y;

                    if (iy < 0 || iy >= h) continue;
                    bidx0 = iy * rblen + ((x - 1) >> 3);
                    bmod0 = (x - 1) & 0x7;
                    bitmap[bidx0] |= XpPixelStatistics.bitmasks[bmod0];

                    bidx1 = iy * rblen + (x >> 3);
                    bmod1 = (x) & 0x7;
                    bitmap[bidx1] |= XpPixelStatistics.bitmasks[bmod1];
                }
            } else {
                slope = (x1 - x0) / (y1 - y0);

                // Starts one row past the top so that y-1 is never below 0, and stops at h-1.
                int my0 = Math.max((iminy + 1), 1);
                int my1 = Math.min(imaxy, (h - 1));
                double x;
                int ix, bidx0, bidx1, bmod;
                for (int y = my0; y <= my1; y++) {
                    x = slope * (y - y0) + x0;
                    ix = (int) x;

                    if (ix < 0 || ix >= w) continue;
                    bidx0 = (y - 1) * rblen + (ix >> 3);
                    bmod = ix & 0x7;
                    bitmap[bidx0] |= XpPixelStatistics.bitmasks[bmod];

                    bidx1 = y * rblen + (ix >> 3);
                    bmod = ix & 0x7;
                    bitmap[bidx1] |= XpPixelStatistics.bitmasks[bmod];
                }
            }
            // Draw first/last line endpoint
            int ix0, iy0, ix1, iy1, bidx0, bidx1, bmod0, bmod1;

            ix0 = (int) x0;
            iy0 = (int) y0;
            ix1 = (int) x1;
            iy1 = (int) y1;

            if ((ix0 >= 0 && ix0 < w) && (iy0 >= 0 && iy0 < h)) {
                bidx0 = iy0 * rblen + (ix0 >> 3);
                bmod0 = (ix0) & 0x7;
                bitmap[bidx0] |= XpPixelStatistics.bitmasks[bmod0];
            }

            if ((ix1 >= 0 && ix1 < w) && (iy1 >= 0 && iy1 < h)) {
                bidx1 = iy1 * rblen + (ix1 >> 3);
                bmod1 = (ix1) & 0x7;
                bitmap[bidx1] |= XpPixelStatistics.bitmasks[bmod1];
            }
        }
    }

    /**
     * Integer Bresenham line. The deltas are doubled so the half-pixel decision works with
     * integers, and the error term decides when the minor axis steps. Steps outside the image are
     * not marked but still advance. Example (0,0) to (4,2): dx=8, dy=4 and fraction starts at 0,
     * giving (0,0), (1,1), (2,1), (3,2) and (4,2).
     */
    protected static void lineBresenham(int x0, int y0, int x1, int y1, byte[] bitmap, int rblen, int w, int h) {
        int dy = y1 - y0;
        int dx = x1 - x0;
        int stepx, stepy;

        if (dy < 0) {
            dy = -dy;
            stepy = -1;
        } else {
            stepy = 1;
        }
        if (dx < 0) {
            dx = -dx;
            stepx = -1;
        } else {
            stepx = 1;
        }
        dy <<= 1;
        dx <<= 1;

        if (y0 >= 0 && y0 < h && x0 >= 0 && x0 < w) {
            int yoffset = y0 * rblen;
            int bidx = x0 / 8;
            int bmod = (x0 & 0x7);
            int bmask = XpPixelStatistics.bitmasks[bmod];
            bitmap[yoffset + bidx] |= bmask;
        }

        if (dx > dy) {
            int fraction = dy - (dx >> 1);
            while (x0 != x1) {
                if (fraction >= 0) {
                    y0 += stepy;
                    fraction -= dx;
                }
                x0 += stepx;
                fraction += dy;

                if (y0 >= 0 && y0 < h && x0 >= 0 && x0 < w) {
                    int yoffset = y0 * rblen;
                    int bidx = x0 / 8;
                    int bmod = (x0 & 0x7);
                    int bmask = XpPixelStatistics.bitmasks[bmod];
                    bitmap[yoffset + bidx] |= bmask;
                }
            }
        } else {
            int fraction = dx - (dy >> 1);
            while (y0 != y1) {
                if (fraction >= 0) {
                    x0 += stepx;
                    fraction -= dy;
                }
                y0 += stepy;
                fraction += dx;

                if (y0 >= 0 && y0 < h && x0 >= 0 && x0 < w) {
                    int yoffset = y0 * rblen;
                    int bidx = x0 / 8;
                    int bmod = (x0 & 0x7);
                    int bmask = XpPixelStatistics.bitmasks[bmod];
                    bitmap[yoffset + bidx] |= bmask;
                }
            }
        }
    }


    /**
     * Bit 0 is the most significant bit, the leftmost pixel of each byte in TYPE_BYTE_BINARY
     * packing.
     */
    private final static byte[] bitmasks = new byte[]
            {(byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01};

    /**
     * Cell labels in internalBuffer. Every cell starts UNDEF, outline cells become EDGE, and cells
     * reached from the border become EMPTY. Any cell left not EMPTY is written as set.
     */
    private final static byte EDGE = (byte) 2;
    private final static byte UNDEF = (byte) 1;
    private final static byte EMPTY = (byte) 0;

    /**
     * One label per image pixel, static and so shared by every instance, reallocated whenever the
     * pixel count changes.
     */
    private static byte[] internalBuffer = null;

    /**
     * Fills a polygon by outside-erosion. It clears the drawbuffer and labels every cell UNDEF,
     * then draws all edges including the closing one as EDGE. Next it floods EMPTY inward from the
     * sides of the vertex bounding box. Finally it sets a mask bit for every cell of that box not
     * marked EMPTY, so both the inside and the outline end up set. Fewer than 2 points leave the
     * buffer cleared.
     */
    private static void polyLineFill(BufferedImage drawbuffer, int numPoints, Point2D[] imagePoints) {
        byte[] bitmap = ((DataBufferByte) (drawbuffer.getRaster().getDataBuffer())).getData();

        int dbwidth = drawbuffer.getWidth();
        int dbheight = drawbuffer.getHeight();
        int len = dbwidth * dbheight;
        Arrays.fill(bitmap, (byte) 0);

        // Same row length as ROWLEN_BITMAP: ceil(width / 8).
        int nrowbytes = (int) Math.ceil(((double) dbwidth) / 8.0);

        if (numPoints < 2) {
            return;
        }

        int i, j;
        int minx = (int) imagePoints[0].getX();
        int maxx = (int) imagePoints[0].getX();
        int miny = (int) imagePoints[0].getY();
        int maxy = (int) imagePoints[0].getY();

        // Integer bounding box of the vertices, from truncated coordinates.
        for (i = 1; i < numPoints; i++) {
            if (imagePoints[i].getX() > maxx)
                maxx = (int) imagePoints[i].getX();
            else if (imagePoints[i].getX() < minx)
                minx = (int) imagePoints[i].getX();
            if (imagePoints[i].getY() > maxy)
                maxy = (int) imagePoints[i].getY();
            else if (imagePoints[i].getY() < miny)
                miny = (int) imagePoints[i].getY();
        }

        int ox = minx;
        int oy = miny;
        int width = maxx - minx + 1;
        int height = maxy - miny + 1;

        if (internalBuffer == null || internalBuffer.length != len) {
            internalBuffer = new byte[len];
        }

        Arrays.fill(internalBuffer, UNDEF);

        // A box of a single cell skips edge drawing; its one UNDEF cell is still written as set
        // below.
        if ((width * height) > 1) {
            // Render the polygon boundaries to the buffer
            for (i = 0, j = 1; j < numPoints; i++, j++) {
                DrawLine(imagePoints, i, j, bitmap, internalBuffer, dbwidth, dbheight);
            }
            // Closes the polygon from the last vertex back to the first.
            DrawLine(imagePoints, i, 0, bitmap, internalBuffer, dbwidth, dbheight);

            // Clear the region outside the polygon, starting from the bounding box edges
            int start = oy * dbwidth;
            for (i = ox; i < (ox + width); i++) {
                if (internalBuffer[start + i] != EDGE && internalBuffer[start + i] != EMPTY) {
                    FillArea(i, oy, internalBuffer, dbwidth, dbheight, ox, oy, width, height);
                }
            }

            for (i = ox; i < (ox + width); i++) {
                if (internalBuffer[i + (height - 1) * dbwidth] != EDGE && internalBuffer[i + (height - 1) * dbwidth] != EMPTY) {
                    FillArea(i, oy + height - 1, internalBuffer, dbwidth, dbheight, ox, oy, width, height);
                }
            }

            for (i = oy; i < (oy + height); i++) {
                if (internalBuffer[(i + 1) * dbwidth - 1] != EDGE && internalBuffer[(i + 1) * dbwidth - 1] != EMPTY) {
                    FillArea(ox + width - 1, i, internalBuffer, dbwidth, dbheight, ox, oy, width, height);
                }
            }

            for (i = oy; i < (oy + height); i++) {
                if (internalBuffer[i * dbwidth] != EDGE && internalBuffer[i * dbwidth] != EMPTY) {
                    FillArea(ox, i, internalBuffer, dbwidth, dbheight, ox, oy, width, height);
                }
            }
        }

        int offset;
        int rowoffset;

        // Write to BitMap
        for (j = oy; j < (oy + height); j++) {
            offset = j * nrowbytes;
            rowoffset = j * dbwidth;
            for (i = ox; i < (ox + width); i++) {
                int bitidx = offset + i / 8;
                if (internalBuffer[rowoffset + i] != EMPTY)
                    bitmap[bitidx] |= bitmasks[i & 7];
            }
        }
    }

    /**
     * DDA line over truncated endpoints. The step along the longer axis is 1 and the other axis
     * moves by the ratio, with pixelsInLine = |major| + 1 samples rounded by adding 0.5. Example
     * (0,0) to (3,1) gives y 0, 0.33, 0.67 and 1, so it marks (0,0), (1,0), (2,1) and (3,1). A
     * zero-length segment draws nothing. Each sample is clamped into the image, labelled EDGE and
     * set in the mask.
     */
    private static void DrawLine(Point2D[] imagePoints, int i, int j, byte[] bitmap, byte[] internalBuffer, int width, int height) {
        double dx, dy;
        double x, y;

        int ix, iy;
        int d;

        int nrowbytes = (int) Math.ceil(((double) width) / 8.0);

        double startX = (int) imagePoints[i].getX();
        double startY = (int) imagePoints[i].getY();
        double endX = (int) imagePoints[j].getX();
        double endY = (int) imagePoints[j].getY();
        double deltaX = endX - startX;
        double deltaY = endY - startY;

        int pixelsInLine;

        double adeltaX = Math.abs(deltaX);
        double adeltaY = Math.abs(deltaY);

        if (adeltaX > adeltaY) {
            dx = deltaX / adeltaX;
            dy = deltaY / adeltaX;
            pixelsInLine = (int) Math.ceil(adeltaX + 1);
        } else if (adeltaY > 0) {
            dx = deltaX / adeltaY;
            dy = deltaY / adeltaY;
            pixelsInLine = (int) Math.ceil(adeltaY + 1);
        } else {
            dx = 0.0;
            dy = 0.0;
            pixelsInLine = 0;
        }

        x = startX;
        y = startY;

        for (d = 0; d < pixelsInLine; d++) {
            ix = (int) (x + 0.5);
            iy = (int) (y + 0.5);
            if (ix < 0) {
                ix = 0;
            } else if (ix >= width) {
                ix = width - 1;
            }
            if (iy < 0) {
                iy = 0;
            } else if (iy >= height) {
                iy = height - 1;
            }
            internalBuffer[ix + iy * width] = EDGE;
            int bitidx = iy * nrowbytes + ix / 8;
            bitmap[bitidx] |= bitmasks[ix & 7];
            x += dx;
            y += dy;
        }
    }

    /**
     * Static point stack for FillArea, shared by every instance, holding x and y pairs. len is its
     * capacity in points and only grows.
     */
    private static int[] stack = null;
    private static int len = 0;

    /**
     * Stores the pair at slot sp and returns the new stack depth.
     */
    private static int PUSH(int sp, int X, int Y) {
        stack[2 * sp] = X;
        stack[2 * sp + 1] = Y;
        return sp + 1;
    }

    /**
     * Iterative depth-first 4-connected fill. It pops a point and skips it outside the domain box.
     * Otherwise it turns an UNDEF cell into EMPTY and pushes its four neighbours; EDGE and EMPTY
     * cells stop the spread. width is the full buffer width used for indexing, while ox, oy,
     * domainWidth and domainHeight bound the fill. The stack is sized for 4*(width+2)*(height+2)
     * points.
     */
    private static void FillArea(int i, int j, byte[] internalBuffer, int width, int height, int ox, int oy, int domainWidth, int domainHeight) {
        int m;
        int sp = 0;

        int floodWidth = width + 2;
        int floodHeight = height + 2;

        if ((floodWidth * floodHeight * 4) > len) {
            len = floodWidth * floodHeight * 4;
            stack = new int[2 * len];
        }

        sp = PUSH(sp, i, j);

        while (sp > 0) {
            sp--;
            i = stack[2 * sp];
            j = stack[2 * sp + 1];

            if ((i < ox) || (i >= ox + domainWidth)) continue;
            if ((j < oy) || (j >= oy + domainHeight)) continue;

            m = i + j * width;

            if ((internalBuffer[m] != EMPTY) && (internalBuffer[m] != EDGE)) {
                internalBuffer[m] = EMPTY;

                sp = PUSH(sp, i + 1, j);
                sp = PUSH(sp, i - 1, j);
                sp = PUSH(sp, i, j + 1);
                sp = PUSH(sp, i, j - 1);
            }
        }
    }

}
