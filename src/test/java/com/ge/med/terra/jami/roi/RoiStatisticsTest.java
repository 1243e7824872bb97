/*
 * Checks three ROI statistics implementations against one synthetic 32x32 image whose left and
 * right halves hold different stored values. Each test builds a fresh implementation and calls
 * setImage before any query, then asks for a histogram, pixel statistics or area, always passing 0
 * as the second argument. The assertions check that both halves' rescaled values reach the
 * histogram ends, that bucket counts add up to the pixel count, and that area grows with the
 * shape. They also check that polygons reaching off the image, or with thousands of vertices,
 * still yield pixels.
 */
package com.ge.med.terra.jami.roi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpSlice;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

import org.junit.Test;

public class RoiStatisticsTest {

    /** A 32x32 CT-like slice: stored 100 left of x=16, 200 from there on, intercept -1024. */
    private static XpImage ctImage() {
        // Unsigned 16-bit samples hold 100 and 200 exactly; with slope 1 and intercept -1024 they
        // rescale to 100-1024 = -924 and 200-1024 = -824.
        final BufferedImage bi = new BufferedImage(32, 32, BufferedImage.TYPE_USHORT_GRAY);
        WritableRaster r = bi.getRaster();
        for (int y = 0; y < 32; y++)
            for (int x = 0; x < 32; x++)
                r.setSample(x, y, 0, x < 16 ? 100 : 200);
        final XpSlice slice = new XpSlice(32, 32);
        return new XpImage() {
            public RenderedImage getPixelData() { return bi; }
            public double getPixelDimensionX() { return 1.0; }
            public double getPixelDimensionY() { return 1.0; }
            public XpSlice getSlice() { return slice; }
            public double getDefaultWindowWidth() { return 400; }
            public double getDefaultWindowLevel() { return 40; }
            public double getRescaleIntercept() { return -1024; }
            public double getRescaleSlope() { return 1; }
            public double getAzimuth() { return 0; }
        };
    }

    /**
     * Adds up all bucket counts; an int is enough because the whole image has only 32*32 = 1024
     * pixels.
     */
    private static int sum(int[] a) {
        int s = 0;
        for (int v : a) s += v;
        return s;
    }

    @Test
    public void java2dHistogramBucketsRescaledValuesAndCountsEveryRoiPixel() {
        Java2DRoiStatistics rs = new Java2DRoiStatistics();
        rs.setImage(ctImage());
        // The rectangle runs from x=8 to x=24, so it straddles the boundary at x=16 and holds
        // eight columns of each stored value.
        Shape s = new Rectangle2D.Double(8, 8, 16, 16);
        JnHistogram h = rs.calcHistogram(s, 0, null);
        XpPixelStatistics ps = rs.getPixelStatistics(s, 0);
        // -924 lands in the first bucket, -824 in the last
        assertTrue(h.histogram[0] > 0);
        assertTrue(h.histogram[h.histogram.length - 1] > 0);
        // Every ROI pixel must fall into one bucket, so the bucket counts must add up to the
        // npixels of the pixel statistics.
        assertEquals(ps.npixels, sum(h.histogram));
    }

    @Test
    public void gvtkHistogramBucketsRescaledValues() {
        GvtkRoiStatistics rs = new GvtkRoiStatistics();
        rs.setImage(ctImage());
        JnHistogram h = rs.calcHistogram(new Rectangle2D.Double(8, 8, 16, 16), 0, null);
        assertTrue(h.histogram[0] > 0);
        assertTrue(h.histogram[h.histogram.length - 1] > 0);
    }

    @Test
    public void gvtkAreaFollowsTheShapeAsked() {
        GvtkRoiStatistics rs = new GvtkRoiStatistics();
        rs.setImage(ctImage());
        // Areas of a 4x4 and a 16x16 square with the same corner; only their order is checked, not
        // their values.
        double small = rs.getArea(new Rectangle2D.Double(4, 4, 4, 4), 0);
        double large = rs.getArea(new Rectangle2D.Double(4, 4, 16, 16), 0);
        assertTrue(large > small);
    }

    @Test
    public void gvtkPolygonReachingPastTheImageEdge() {
        GvtkRoiStatistics rs = new GvtkRoiStatistics();
        rs.setImage(ctImage());
        GeneralPath gp = new GeneralPath();
        // The square runs from -5 to 10 on both axes, so only its 10x10 part from 0 to 10 overlaps
        // the image; clipping must keep those pixels rather than drop the whole ROI.
        gp.moveTo(-5, -5);
        gp.lineTo(10, -5);
        gp.lineTo(10, 10);
        gp.lineTo(-5, 10);
        gp.closePath();
        assertTrue(rs.getPixelStatistics(gp, 0).npixels > 0);
    }

    @Test
    public void jamiPolygonWithManyVerticesIsMasked() {
        JamiRoiStatistics rs = new JamiRoiStatistics();
        rs.setImage(ctImage());
        GeneralPath gp = new GeneralPath();
        gp.moveTo(4, 4);
        // Adds 5000 collinear vertices along y=4, each 20/5000 = 0.004 apart from x=4 to x=24; the
        // outline is still the 20x20 square from 4 to 24, so its area must come out positive.
        for (int i = 1; i <= 5000; i++)
            gp.lineTo(4 + 20.0 * i / 5000, 4);
        gp.lineTo(24, 24);
        gp.lineTo(4, 24);
        gp.closePath();
        assertTrue(rs.getArea(gp, 0) > 0);
    }
}
