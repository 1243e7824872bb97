/*
 * Static helpers that resample and compare AWT images, read and write them with ImageIO, show
 * images and histograms in Swing frames, and compute pixel statistics and histograms over whole
 * images, bitmap masks or volumes. Most statistics and histogram methods fetch the raw short, byte
 * or int array behind a DataBuffer and index it as offset + y * width + x. They accumulate min,
 * max, sum and sum of squares on stored values, then map them through rescale slope and intercept
 * to fill an XpPixelStatistics. The histogram methods call calcStats first, or take a filled
 * XpPixelStatistics, to get the value range before bucketing. The static fields imgtype, scouttype
 * and _reg are shared by every call of gehcAzimuth and calcShapeLength.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.XjImage;
import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.plot.XpPlotModel;
import com.ge.med.terra.jami.plot.XpPlotter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Holder of static methods only; the private constructor at the end stops instances from being
 * made.
 */
public final class XpImageUtils {

    // Data Structure for calculating the different between two images.
    public static final class PixelDiff {
        /**
         * Sums of absolute per-channel differences over all pixels, never divided by the pixel
         * count; diff() fills indexes 0, 1 and 2.
         */
        public long[] diff = null;    // Accumlated for averaging. Difference between an image pixels from two different images.
        // Accumlated for RMS
        // There are three dif - one for each bank in an RGB Image
        public double[] rms = null;
        /**
         * Length of both arrays; diff() always builds the object with 3.
         */
        public int nbanks = 0;

        /**
         * Both arrays start zeroed at nBanks entries; nBanks 0 gives empty arrays and toString
         * then yields "absdiff=[]  rms=[]".
         */
        public PixelDiff(int nBanks) {
            nbanks = nBanks;

            diff = new long[nbanks];

            rms = new double[nbanks];
        }

        /**
         * Builds text such as "absdiff=[1,2,3]  rms=[0.5,1.0,1.5]" for three banks, with commas
         * only between entries.
         */
        public String toString() {
            String str = "absdiff=[";

            for (int i = 0; i < nbanks; i++) {
                str = str + diff[i];

                if (i < (nbanks - 1)) // More banks to come. So insert a "," sign
                {
                    str = str + ",";
                }
            }

            str = str + "]";

            str = str + "  rms=[";

            for (int i = 0; i < nbanks; i++) {
                str = str + rms[i];

                if (i < (nbanks - 1)) // More banks to come. So insert a "," sign
                {
                    str = str + ",";
                }
            }

            str = str + "]";

            return str;
        }
    }

    /**
     * This function will reduce the image given to the dimensions provided
     *
     * @param input Input BufferedImage
     * @param nw New Width of the image
     * @param nh New Height of the image
     * @return Output RenderedImage
     */
    public static RenderedImage downSample(BufferedImage input, int nw, int nh) {
        // Starting from the input means any image type other than the three handled below is
        // returned as the same object, not resized.
        BufferedImage out = input;

        int type = input.getType();
        int w = input.getWidth();
        int h = input.getHeight();

        // The pixels are read straight from the first bank of the data buffer, so rows must be
        // packed with no padding: w * 3 bytes per row for the byte types, w ints per row for
        // TYPE_INT_RGB.
        DataBuffer db = input.getRaster().getDataBuffer();

        // Added to every source index so a buffer that starts part way into its array is still
        // read from its first pixel.
        int offset = db.getOffset();

        // The scale is kept fractional and each source index is truncated. For example w=512,
        // nw=200 gives scX=2.56, so source columns 0..509 are sampled. An output larger than the
        // input gives a step below 1, which repeats source pixels.
        double scX = ((double) w) / ((double) nw);
        double scY = ((double) h) / ((double) nh);

        // Here the source is read as three bytes per pixel and slots 0 and 2 are swapped on copy,
        // so a source stored red first comes out in the blue-first order of the TYPE_3BYTE_BGR
        // result.
        if (type == BufferedImage.TYPE_CUSTOM) {
            DataBufferByte dbb = (DataBufferByte) db;
            byte[] data = dbb.getData();
            out = new BufferedImage(nw, nh, BufferedImage.TYPE_3BYTE_BGR);
            DataBufferByte dbo = (DataBufferByte) out.getRaster().getDataBuffer();
            byte[] outdata = dbo.getData();

            for (int i = 0; i < nh; i++) {
                for (int j = 0; j < nw; j++) {
                    int ii = (int) (scY * i);
                    int jj = (int) (scX * j);

                    // A skipped output pixel keeps the zero that a new BufferedImage starts with,
                    // so it shows as black.
                    if ((ii < 0) || (ii >= h) || (jj < 0) || (jj >= w)) {
                        continue;
                    }

                    // Output index example: nw=200, i=1, j=2 gives 1*600 + 6 = 606 for the first
                    // byte of that pixel.
                    outdata[(i * (nw * 3)) + (j * 3)] = data[offset + (ii * (w * 3) + (jj * 3) + 2)];
                    outdata[(i * (nw * 3)) + (j * 3) + 1] = data[offset + (ii * (w * 3) + (jj * 3) + 1)];
                    outdata[(i * (nw * 3)) + (j * 3) + 2] = data[offset + (ii * (w * 3) + (jj * 3))];
                }
            }
        } else if (type == BufferedImage.TYPE_3BYTE_BGR) // Second Type
        {

            DataBufferByte dbb = (DataBufferByte) db;
            byte[] data = dbb.getData();
            out = new BufferedImage(nw, nh, BufferedImage.TYPE_3BYTE_BGR);

            DataBufferByte dbo = (DataBufferByte) out.getRaster().getDataBuffer();
            byte[] outdata = dbo.getData();

            for (int i = 0; i < nh; i++) {
                for (int j = 0; j < nw; j++) {
                    int ii = (int) (scY * i);
                    int jj = (int) (scX * j);

                    if ((ii < 0) || (ii >= h) || (jj < 0) || (jj >= w)) {
                        continue;
                    }

                    // Both images are blue-first here, so the three bytes are copied in the same
                    // order.
                    outdata[(i * (nw * 3)) + (j * 3)] = data[offset + (ii * (w * 3) + (jj * 3))];
                    outdata[(i * (nw * 3)) + ((j * 3) + 1)] = data[offset + (ii * (w * 3) + (jj * 3) + 1)];
                    outdata[(i * (nw * 3)) + ((j * 3) + 2)] = data[offset + (ii * (w * 3) + (jj * 3) + 2)];
                }
            }
        } else if (type == BufferedImage.TYPE_INT_RGB) {

            // One packed int per pixel, so a whole pixel is moved with a single copy and no
            // channel split.
            DataBufferInt dbi = (DataBufferInt) db;

            int[] data = dbi.getData();

            out = new BufferedImage(nw, nh, BufferedImage.TYPE_INT_RGB);
            DataBufferInt dbo = (DataBufferInt) out.getRaster().getDataBuffer();
            int[] outdata = dbo.getData();

            for (int i = 0; i < nh; i++) {
                for (int j = 0; j < nw; j++) {
                    int ii = (int) (scY * i);
                    int jj = (int) (scX * j);

                    if ((ii < 0) || (ii >= h) || (jj < 0) || (jj >= w)) {
                        continue;
                    }

                    outdata[(i * nw + j)] = data[offset + (ii * w + jj)];
                }
            }
        }

        // A new nw by nh image for the three handled types, or the unchanged input for any other
        // type.
        return out;
    }

    /**
     * Compare image difference between Two Buffered Images.
     * The precondition is that they must have the same data format and rgb valution.
     * The results are put in a third image which gives you a better view.
     *
     */
    public static PixelDiff diff(BufferedImage op1, BufferedImage op2, BufferedImage res) {
        // The branch is chosen by the pair of input types; res must be backed by bytes with three
        // per pixel and at least as many pixels as the inputs, as every branch writes into its
        // byte array.
        int type1 = op1.getType();
        int type2 = op2.getType();
        int resType = res.getType();

        DataBuffer db1 = op1.getRaster().getDataBuffer();
        DataBuffer db2 = op2.getRaster().getDataBuffer();
        DataBuffer dbr = res.getRaster().getDataBuffer();

        // Three entries, one per colour channel of an RGB pixel.
        PixelDiff ps = new PixelDiff(3);

        // Mixed pair: whichever argument holds the int image, its pixels become buff2, so the
        // result is always the int image minus the byte image whatever the argument order.
        if (((type1 == BufferedImage.TYPE_INT_RGB) && (type2 == BufferedImage.TYPE_3BYTE_BGR)) ||
            ((type1 == BufferedImage.TYPE_3BYTE_BGR) && (type2 == BufferedImage.TYPE_INT_RGB))) {
            byte[] buff1 = null;
            int[] buff2 = null;
            byte[] out = ((DataBufferByte) dbr).getData();

            if (type1 == BufferedImage.TYPE_INT_RGB) {
                buff2 = ((DataBufferInt) db1).getData();
                buff1 = ((DataBufferByte) db2).getData();
            } else {
                buff2 = ((DataBufferInt) db2).getData();
                buff1 = ((DataBufferByte) db1).getData();
            }

            // Compare the two images and see the difference.

            // Type Cast to an int and get the RGB color components.
            // Find the difference in the corresponding pixel in each image.
            for (int i = 0; i < buff2.length; i++) {
                // In a blue-first byte image slot 2 is red and slot 0 is blue.
                byte r1 = buff1[(3 * i) + 2];
                byte g1 = buff1[(3 * i) + 1];
                byte b1 = buff1[(3 * i) + 0];

                int pixVal = buff2[i];

                // The channels are cast to bytes like those read from buff1; both are read back
                // unsigned below, so differences range from -255 to 255.
                byte r2 = (byte) ((pixVal >> 16) & 0xff);
                byte g2 = (byte) ((pixVal >> 8) & 0xff);
                byte b2 = (byte) (pixVal & 0xff);

                // A difference is computed only between matching colours, for example slot 2
                // (red) of the byte pixel against bits 16..23 of the int.
                int dr = (r2 & 0xff) - (r1 & 0xff);
                int dg = (g2 & 0xff) - (g1 & 0xff);
                int db = (b2 & 0xff) - (b1 & 0xff);

                // A channel difference lies in -255..255, so its square is at most 65025 and fits
                // an int.
                int sdr = dr * dr;
                int sdg = dg * dg;
                int sdb = db * db;

                int adr = java.lang.Math.abs(dr);
                int adg = java.lang.Math.abs(dg);
                int adb = java.lang.Math.abs(db);

                // Sums go into longs; even at 255 per pixel a long holds the total for any image
                // size an array can reach.
                ps.diff[0] = ps.diff[0] + adr;
                ps.diff[1] = ps.diff[1] + adg;
                ps.diff[2] = ps.diff[2] + adb;

                // Accumlate the sqaures of the difference in RGB.
                ps.rms[0] = ps.rms[0] + sdr;
                ps.rms[1] = ps.rms[1] + sdg;
                ps.rms[2] = ps.rms[2] + sdb;

                // Each difference is truncated to a byte, so in the result image a difference of
                // -1 is stored as 0xFF and one of 200 as 0xC8.
                out[(3 * i) + 0] = (byte) db;    // Write the difference values.
                out[(3 * i) + 1] = (byte) dg;
                out[(3 * i) + 2] = (byte) dr;
            }

            // Root mean square of the differences
            ps.rms[0] = java.lang.Math.sqrt(ps.rms[0] / buff2.length);

            ps.rms[1] = java.lang.Math.sqrt(ps.rms[1] / buff2.length);

            ps.rms[2] = java.lang.Math.sqrt(ps.rms[2] / buff2.length);
        } else

        if ((type1 == BufferedImage.TYPE_3BYTE_BGR) && (type2 == BufferedImage.TYPE_3BYTE_BGR)) {
            byte[] buff1 = null;
            byte[] buff2 = null;
            byte[] out = ((DataBufferByte) dbr).getData();

            buff2 = ((DataBufferByte) db1).getData();
            buff1 = ((DataBufferByte) db2).getData();

            // Compare the two images and see the difference.

            // Find the difference in the corresponding pixel in each image.
            for (int i = 0; i < buff2.length; i = i + 3) {
                byte r1 = buff1[i + 0];
                byte g1 = buff1[i + 1];
                byte b1 = buff1[i + 2];

                byte r2 = buff2[i + 0];
                byte g2 = buff2[i + 1];
                byte b2 = buff2[i + 2];

                int dr = (r2 & 0xff) - (r1 & 0xff);
                int dg = (g2 & 0xff) - (g1 & 0xff);
                int db = (b2 & 0xff) - (b1 & 0xff);

                int sdr = dr * dr;
                int sdg = dg * dg;
                int sdb = db * db;

                int adr = java.lang.Math.abs(dr);
                int adg = java.lang.Math.abs(dg);
                int adb = java.lang.Math.abs(db);

                ps.diff[0] = ps.diff[0] + adr;
                ps.diff[1] = ps.diff[1] + adg;
                ps.diff[2] = ps.diff[2] + adb;

                // Accumlate the sqaures of the difference in RGB.
                ps.rms[0] = ps.rms[0] + sdr;
                ps.rms[1] = ps.rms[1] + sdg;
                ps.rms[2] = ps.rms[2] + sdb;

                out[i + 0] = (byte) db;    // Write the difference values.
                out[i + 1] = (byte) dg;
                out[i + 2] = (byte) dr;
            }

            // Root mean square of the differences
            int len = buff2.length / 3;
            ps.rms[0] = java.lang.Math.sqrt(ps.rms[0] / len);

            ps.rms[1] = java.lang.Math.sqrt(ps.rms[1] / len);

            ps.rms[2] = java.lang.Math.sqrt(ps.rms[2] / len);
        }

        // Not chained with else, but this pair of types cannot match either earlier test, so at
        // most one branch runs; any other pair returns ps with all values zero.
        if ((type1 == BufferedImage.TYPE_INT_RGB) && (type2 == BufferedImage.TYPE_INT_RGB)) {
            byte[] out = ((DataBufferByte) dbr).getData();
            int[] buff1 = ((DataBufferInt) db1).getData();
            int[] buff2 = ((DataBufferInt) db2).getData();

            // Compare the two images and see the difference.

            // Type Cast to an int and get the RGB color components.
            // Find the difference in the corresponding pixel in each image.
            for (int i = 0; i < buff2.length; i++) {
                // Here buff1 is op1 and buff2 is op2, so each stored value is op2 minus op1.
                int pixVal1 = buff1[i];

                // Each channel is cast to a byte exactly as in the mixed branch and read back
                // unsigned before subtracting.
                byte r1 = (byte) ((pixVal1 >> 16) & 0xff);
                byte g1 = (byte) ((pixVal1 >> 8) & 0xff);
                byte b1 = (byte) (pixVal1 & 0xff);

                int pixVal2 = buff2[i];

                byte r2 = (byte) ((pixVal2 >> 16) & 0xff);
                byte g2 = (byte) ((pixVal2 >> 8) & 0xff);
                byte b2 = (byte) (pixVal2 & 0xff);

                int dr = (r2 & 0xff) - (r1 & 0xff);
                int dg = (g2 & 0xff) - (g1 & 0xff);
                int db = (b2 & 0xff) - (b1 & 0xff);

                int sdr = dr * dr;
                int sdg = dg * dg;
                int sdb = db * db;

                int adr = java.lang.Math.abs(dr);
                int adg = java.lang.Math.abs(dg);
                int adb = java.lang.Math.abs(db);

                ps.diff[0] = ps.diff[0] + adr;
                ps.diff[1] = ps.diff[1] + adg;
                ps.diff[2] = ps.diff[2] + adb;

                // Accumlate the sqaures of the difference in RGB.
                ps.rms[0] = ps.rms[0] + sdr;
                ps.rms[1] = ps.rms[1] + sdg;
                ps.rms[2] = ps.rms[2] + sdb;

                out[(3 * i) + 0] = (byte) db;    // Write the difference values.
                out[(3 * i) + 1] = (byte) dg;
                out[(3 * i) + 2] = (byte) dr;
            }

            // Root mean square of the differences
            ps.rms[0] = java.lang.Math.sqrt(ps.rms[0] / buff2.length);

            ps.rms[1] = java.lang.Math.sqrt(ps.rms[1] / buff2.length);

            ps.rms[2] = java.lang.Math.sqrt(ps.rms[2] / buff2.length);
        }

        // Holds absolute sums in diff and RMS values in rms for the branch that ran.
        return ps;
    }

    /**
     * This function will save the image as the filename and format mentioned
     * @param rimg RenderedImage which has to be saved
     * @param imgFormat Image format like bmp, jpeg, or any other format supported by JAVA
     * @param fileName Image file name
     */
    public static void imageSave(RenderedImage rimg, String imgFormat, String fileName) {
        // An IOException only prints a message to standard error, so the caller gets no sign the
        // file was not written.
        try {
            File f = new File(fileName);
            // ImageIO.write returns false when no writer handles imgFormat; that result is not
            // checked, so then no file is made and nothing is printed.
            ImageIO.write(rimg, imgFormat, f);
        } catch (IOException ex) {
            System.err.println("ERROR: Writing to " + fileName);
        }
    }

    /**
     * This function will return buffer image for the Java Component passed
     * @param jc JAVA Component
     * @return BufferedImage of the component
     */
    public static BufferedImage genImage(JComponent jc) {
        // Sized from the component's current size, so it must already be laid out; a zero width or
        // height makes the BufferedImage constructor throw IllegalArgumentException.
        BufferedImage bimg = new BufferedImage(jc.getWidth(), jc.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = bimg.getGraphics();
        // Painted into an ARGB image, so areas the component does not paint stay transparent.
        jc.paint(g);

        return bimg;
    }

    /**
     * This function will read the image from the file name given and return it for later use
     * @param fileName  Name of the image file to be read
     * @return BufferedImage of the Read  image
     */
    public static BufferedImage imageRead(String fileName) {
        // Stays null when an IOException is caught; ImageIO.read itself also returns null when no
        // reader recognises the file.
        BufferedImage readImage = null;

        try {
            File f = new File(fileName);
            readImage = ImageIO.read(f);
        } catch (IOException ex) {
            System.err.println("ERROR: Reading from " + fileName);
        }

        return readImage;
    }

    /**
     * This function will return the min and max for the image given
     * @param minmax is of size two the first element will contain the min and the second one will have the max
     * @return Boolean type depending on the image is valid or not
     */
    public static boolean getMinMax(XpImage ximg, int subsample, double[] minmax) {
        // A null image is the only case that returns false; minmax needs at least two entries.
        if (ximg == null) {
            return false;
        }

        try {
            // Values are rescaled with the image's slope and intercept, as calcStats(XpImage, ...)
            // does.
            XpPixelStatistics pixStats = calcStats(ximg, subsample, null);

            minmax[0] = pixStats.getMin();
            minmax[1] = pixStats.getMax();
        } catch (Exception e) {
            // Any exception from the statistics leaves a fixed range of 0 to 1200, and true is
            // still returned.
            minmax[0] = 0.0;
            minmax[1] = 1200.0;
        }

        return true;
    }

    /**
     * This function will display the buffered image given
     * @param bi BufferedImage of the image which has to be displayed
     */
    public static javax.swing.JFrame displayImage(RenderedImage bi) {
        // Same as the titled overload with the title "Image".
        return displayImage(bi, "Image");
    }

    /**
     * Plots the histogram values spread evenly over the range xmin..xmax in a new frame.
     */
    public static JComponent displayHistogram(int[] hist, int xmin, int xmax, String legend) {
        // Builds one curve from the bin counts and shows it in a new frame; the plotter, not the
        // frame, is returned.
        XpPlotModel mpm = new XpPlotModel();
        XpPlotter mp = new XpPlotter(mpm);

        mpm.clearWaveforms();

        ArrayList waveform = new ArrayList();

        // Spreads the bins evenly over the inclusive range, for example xmin=0, xmax=255 and 64
        // bins give a step of 4.0, so points sit at x = 0, 4, 8, ...
        double deltaX = (double) (xmax - xmin + 1) / (double) hist.length;

        // The curve starts at the origin and drops to zero height at xmin before the first bin,
        // then has one point per bin.
        waveform.add(new Point2D.Double(0, 0));
        waveform.add(new Point2D.Double(xmin, 0));

        double x = xmin;

        for (int i = 0; i < hist.length; i++) {
            Point2D p = new Point2D.Double(x, hist[i]);
            waveform.add(p);

            x = x + deltaX;
        }

        mpm.addWaveform(waveform, legend);

        JFrame frame = new javax.swing.JFrame("Histogram");

        frame.setContentPane(mp);
        frame.pack();
        frame.setVisible(true);

        return mp;
    }

    /**
     * Shows the plot from getHistogram in a new visible frame and returns that plot.
     */
    public static JComponent displayHistogram(RenderedImage ri, int bSize, String legend) {
        JComponent histGraph;

        javax.swing.JFrame frame = new javax.swing.JFrame("Histogram");

        histGraph = getHistogram(ri, bSize, legend);
        frame.setContentPane(histGraph);
        frame.pack();
        frame.setVisible(true);

        return histGraph;
    }

    /**
     * Builds an 80-bucket histogram of the stored pixel values and plots it; no frame is made.
     */
    public static JPanel getHistogram(RenderedImage ri, int bSize, String legend) {
        XpComponentSave xcs = new XpComponentSave();

        // Whole-image statistics with slope 1 and intercept 0, signed short reading and no
        // subsampling, so min and max are in stored units.
        XpPixelStatistics ps = calcStats(ri, 1.0, 0.0, 1, 1, null);
        Point2D.Double maxPt = new Point2D.Double();

        JnHistogram histogram = new JnHistogram(80);
        // The four-argument overload, with pixel representation 1 and subsample 1, matching the
        // statistics above.
        calcHistogram(ri, 1, 1, histogram);

        int[] hist = histogram.histogram;

        double[] minmax = new double[2];
        minmax[0] = ps.getMin();
        minmax[1] = ps.getMax();

        int npts = hist.length;

        XpPlotModel mpm = new XpPlotModel();
        XpPlotter mp = new XpPlotter(mpm);

        mpm.clearWaveforms();

        ArrayList waveform = new ArrayList();

        waveform.add(new Point2D.Double(0, 0));
        waveform.add(new Point2D.Double(minmax[0], 0));

        for (int i = 0; i < npts; i++) {
            // Points are spaced by the caller's bSize, not by the bucket size the histogram
            // computed, for example bSize 10 and min -100 give x = -100, -90, -80, ...
            Point2D p = new Point2D.Double(bSize * i + minmax[0], hist[i]);
            waveform.add(p);
        }

        mpm.addWaveform(waveform, legend);

        return mp;
    }

    /**
     * Shared element objects: each getValue call writes its result into their value field, so
     * every call of gehcAzimuth reuses and overwrites them.
     */
    private static XpDicomElement imgtype = new XpDicomElement(0x0008, 0x0008);
    private static XpDicomElement scouttype = new XpDicomElement(0x0027, 0x1010);
    private static final double EPSILON = 0.00001;

    /**
     * Returns 270.0 only when the first element's text contains "LOCALIZER", the second element is
     * read with result 0 and its value is the Integer 2; every other case gives 0.0.
     */
    public static double gehcAzimuth(XpMedicalImage mimg) {
        // If it is not a Local image. Then no need to continue. Return ZERO as the Angle
        mimg.getValue(imgtype);

        // The result of the read above is not checked; concatenating with "" turns a null value
        // into the text "null", which does not match.
        String imgType = imgtype.value + "";

        if (imgType.indexOf("LOCALIZER") >= 0) {
            // getValue is treated as succeeded only when it returns 0.
            int r2 = mimg.getValue(scouttype);

            if (r2 == 0) {
                // If it is a Coronal Scout its... the rotation for the GE Head Scans is 270.0  and for others its 0.0.
                if (scouttype.value instanceof Integer) {
                    Integer type = (Integer) scouttype.value;

                    int itype = type.intValue();

                    if (itype == 2) {
                        return 270.0;
                    }
                }
            }
        } 
            return 0.0;
        
    }

    /* Return the length of the shape outline, scaled by the pixel spacing */
    private static double[] _reg = new double[6];

    /**
     * Sums the straight-line lengths of the flattened outline, with x steps scaled by pdX and y
     * steps by pdY; for example (0,0) to (3,4) gives 5 with both spacings 1, and sqrt(36 + 16),
     * about 7.21, with pdX 2.
     */
    public static double calcShapeLength(Shape shape, double pdX, double pdY) {
        double px = 0;
        double py = 0;
        double len = 0;
        boolean prev = false;

        int idx = 0;
        // Flatness 0.5 turns curves into line segments, so only MOVETO, LINETO and CLOSE segments
        // reach the switch.
        PathIterator pi = shape.getPathIterator(null, 0.5);

        while (!pi.isDone()) {
            int segType = pi.currentSegment(_reg);

            double x = _reg[0];
            double y = _reg[1];

            switch (segType) {
            // A move starts a new subpath without adding length.
            case PathIterator.SEG_MOVETO:
                px = x;
                py = y;
                prev = true;
                break;
            case PathIterator.SEG_LINETO:

                // if previous point exists add the segment length
                if (prev) {
                    double dx = (x - px) * pdX;
                    double dy = (y - py) * pdY;

                    double dlen = java.lang.Math.sqrt(dx * dx + dy * dy);
                    len += dlen;
                }

                // copy current point to previous point
                prev = true;
                px = x;
                py = y;
                break;
            // SEG_CLOSE lands here, so an implied edge back to the subpath start is not added.
            default:
                break;
            }

            idx++;

            pi.next();

            if (pi.isDone()) {
                break;
            }
        }

        return len;
    }

    /**
     * This function displays a Image in a Frame.
     * @param bi Image
     * @param title String
     * @return JFrame
     */
    public static JFrame displayImage(RenderedImage bi, String title) {
        int sx = bi.getWidth();
        int sy = bi.getHeight();

        // The panel's preferred size equals the image size, so pack() sizes the frame to fit the
        // image.
        ImagePanel imgPanel = new ImagePanel(bi);
        JFrame frame = new JFrame(title);
        frame.setContentPane(imgPanel);
        frame.pack();
        frame.setVisible(true);

        return frame;
    }

    /**
     * Shows the image in a viewport whose preferred size is the slice's columns by rows.
     */
    public static JFrame displayImage(XpMedicalImage mi, String title) {
        int w = mi.getSlice().getSliceColumns();
        int h = mi.getSlice().getSliceRows();

        XpImageViewport iv = new XpImageViewport();
        iv.setPreferredSize(new java.awt.Dimension(w, h));
        iv.addImage(mi);

        JFrame frame = new JFrame(title);
        frame.setContentPane(iv);
        frame.pack();
        frame.setVisible(true);

        return frame;
    }

    /**
     * Wraps the image in an XjMedicalImage and uses the XpMedicalImage overload.
     */
    public static JFrame displayImage(XjImage mi, String title) {
        XjMedicalImage xjMi = new XjMedicalImage(mi);
        return displayImage(xjMi, title);
    }

    /**
     * Panel that paints a RenderedImage, with a preferred size equal to the image's width and
     * height.
     */
    public static class ImagePanel extends JPanel {
        private java.awt.image.RenderedImage image = null;

        public ImagePanel(RenderedImage image) {
            super();
            this.image = image;
            setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
        }

        public void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            g2.drawRenderedImage(image, null);
        }
    }

    /**
     * Splits a packed pixel into four 8-bit channels, for example 0x80FF0000 prints ALPHA=128
     * RED=255 GREEN=0 BLUE=0; masking after the shift drops the sign bits that the alpha shift
     * drags in.
     */
    public static void printARGB(int argb) {
        long a = (argb >> 24) & 0xFF;
        long r = (argb >> 16) & 0xFF;
        long g = (argb >> 8) & 0xFF;
        long b = argb & 0xFF;

        System.out.println("ALPHA=" + a + " RED=" + r + " GREEN=" + g + " BLUE=" + b);
    }

    /**
     * A BufferedImage gives its own raster; any other RenderedImage goes through getData, which
     * returns a copy of its data; null in gives null out.
     */
    private static java.awt.image.Raster getRaster(RenderedImage ri) {
        Raster r = null;

        if (ri != null) {
            if (ri instanceof BufferedImage) {
                r = ((BufferedImage) ri).getRaster();
            } else {
                r = ri.getData();
            }
        }

        return r;
    }

    private static double square(double val) {
        return val * val;
    }

    /**
     * Takes pixel data, slope, intercept and pixel representation from the image and returns
     * rescaled statistics.
     */
    public static XpPixelStatistics calcStats(com.ge.med.terra.jami.XpImage img, int subSample,
            XpPixelStatistics ps) {
        RenderedImage rimg = img.getPixelData();
        double rescaleSlope = img.getRescaleSlope();
        double rescaleIntercept = img.getRescaleIntercept();
        int pixelRepresentation = getPixelRepresentation(img);

        return calcStats(rimg, rescaleSlope, rescaleIntercept, pixelRepresentation, subSample, ps);
    }

    /**
     * Uses pixel representation 1, so short data is read as signed.
     */
    public static XpPixelStatistics calcStats(RenderedImage rimg, double rescaleSlope, double rescaleIntercept,
            int subSample, XpPixelStatistics ps) {
        return calcStats(rimg, rescaleSlope, rescaleIntercept, 1, subSample, ps);
    }

    /**
     * Whole-image statistics on every subSample-th pixel in each axis; results are written into
     * ps, or a new object when ps is null, which is also returned.
     */
    public static XpPixelStatistics calcStats(RenderedImage rimg, double rescaleSlope, double rescaleIntercept,
            int pixelRepresentation, int subSample, XpPixelStatistics ps) {
        double mins = Double.MAX_VALUE;
        double maxs = -Double.MAX_VALUE;
        double npixels = 0;
        double sumSq = 0.0;
        double diffsumSq = 0.0;
        double sum = 0.0;

        if (ps == null) {
            ps = new XpPixelStatistics();
        }

        // Cleared first so a reused object keeps nothing from an earlier run.
        ps.resetStatistics();

        int imageWidth = rimg.getWidth();
        int imageHeight = rimg.getHeight();

        Raster r = getRaster(rimg);

        int x1 = r.getMinX();
        int y1 = r.getMinY();
        int x2 = x1 + imageWidth;
        int y2 = y1 + imageHeight;

        // Bounds always cover the whole image, whatever the subsampling.
        ps.bounds.setBounds(x1, y1, imageWidth, imageHeight);

        DataBuffer db = r.getDataBuffer();
        int offset = db.getOffset();

        short[] sdata = null;
        byte[] bdata = null;
        int[] idata = null;

        // Unsigned and signed short buffers both give a short array; pixelRepresentation then
        // decides the sign. A buffer of another kind leaves all three arrays null, so no pixel is
        // counted.
        if (db instanceof DataBufferUShort) {
            sdata = ((DataBufferUShort) db).getData();
        } else if (db instanceof DataBufferShort) {
            sdata = ((DataBufferShort) db).getData();
        } else if (db instanceof DataBufferByte) {
            bdata = ((DataBufferByte) db).getData();
        } else if (db instanceof DataBufferInt) {
            idata = ((DataBufferInt) db).getData();
        }

        mins = Double.MAX_VALUE;
        maxs = -Double.MAX_VALUE;

        if (sdata != null) {
            // subSample must be at least 1, as 0 never advances the loops; for example 2 on a 512
            // by 512 image visits 256 by 256 = 65536 pixels.
            for (int y = y1; y < y2; y = y + subSample) {
                for (int x = x1; x < x2; x = x + subSample) {
                    int pval;

                    // A nonzero representation reads the short signed, so 0xFFFF gives -1; zero
                    // masks it to 65535.
                    if (pixelRepresentation != 0) {
                        pval = sdata[offset + (y * imageWidth + x)];
                    } else {
                        pval = sdata[offset + (y * imageWidth + x)] & 0x0000FFFF;
                    }

                    if (pval < mins) {
                        mins = pval;
                    }

                    if (pval > maxs) {
                        maxs = pval;
                    }

                    // The product is taken in double, as unsigned short squares can exceed the int
                    // range.
                    sumSq += ((double) pval * pval);
                    sum += pval;

                    npixels++;
                }
            }
        } else if (bdata != null) {
            for (int y = y1; y < y2; y = y + subSample) {
                for (int x = x1; x < x2; x = x + subSample) {
                    int pval = (bdata[offset + (y * imageWidth + x)] & 0x000000FF);

                    if (pval < mins) {
                        mins = pval;
                    }

                    if (pval > maxs) {
                        maxs = pval;
                    }

                    // A byte value is at most 255, so its square fits an int.
                    sumSq += (pval * pval);
                    sum += pval;

                    npixels++;
                }
            }
        } else if (idata != null) {
            for (int y = y1; y < y2; y = y + subSample) {
                for (int x = x1; x < x2; x = x + subSample) {
                    int pval = (idata[offset + (y * imageWidth + x)]);

                    if (pval < mins) {
                        mins = pval;
                    }

                    if (pval > maxs) {
                        maxs = pval;
                    }

                    sumSq += ((double) pval * pval);
                    sum += pval;

                    npixels++;
                }
            }
        }

        // With no pixel visited the sentinels become 0; after rescaling min, max and mean then all
        // equal the intercept, for example -1024, with variance 0.
        mins = (mins == Double.MAX_VALUE) ? 0.0 : mins;
        maxs = (maxs == -Double.MAX_VALUE) ? 0.0 : maxs;

        double mean = 0.0;
        mean = (npixels != 0) ? (sum / npixels) : 0;

        // Do The Rescaling

        mean = mean * rescaleSlope + rescaleIntercept;

        maxs = maxs * rescaleSlope + rescaleIntercept;
        mins = mins * rescaleSlope + rescaleIntercept;

        // Sqaure summation and total summation values were accumilated with the pixel values stored in the Image.
        // Change those values to the Actual pixel values;

        sumSq = (square(rescaleSlope) * sumSq) + 2 * rescaleSlope * rescaleIntercept * sum +
            npixels * square(rescaleIntercept);

        // Same example: 2 * 4 + 2 * 1 = 10, the sum of the rescaled values 3 and 7.
        sum = (rescaleSlope * sum) + npixels * rescaleIntercept;

        double variance = 0.0;

        // Sum of squared deviations as n*m^2 - 2m*sum + sumSq; for the example, mean 5, it is 50 -
        // 100 + 58 = 8, which equals (3-5)^2 + (7-5)^2.
        diffsumSq = npixels * mean * mean - 2 * mean * sum + sumSq;

        // Divides by n - 1, so the example gives 8; a single pixel or none gives 0.
        variance = (npixels > 1) ? diffsumSq / (npixels - 1) : 0.0;

        ps.min = mins;
        ps.max = maxs;
        ps.mean = mean;
        ps.variance = variance;
        ps.sumSq = sumSq;
        ps.diffsumSq = diffsumSq;
        ps.sum = sum;
        ps.npixels = (int) npixels;

        return ps;
    }

    /**
     * Defaults to 1 when the image is not an XpDicomObject, when getValue does not return 0, when
     * the value is null or when its text is not an integer.
     */
    public static int getPixelRepresentation(XpImage img) {
        int pixelRepresentation = 1;

        try {
            if (img instanceof com.ge.med.terra.jami.XpDicomObject) {
                XpDicomElement de = new XpDicomElement(0x0028, 0x0103);
                int retval = ((XpDicomObject) img).getValue(de);

                if ((retval == 0) && (de.value != null)) {
                    // Integer.parseInt does not trim, so text with spaces around the number
                    // throws, logs the warning and keeps the default 1.
                    pixelRepresentation = Integer.parseInt(de.value.toString());
                }
            }
        } catch (NumberFormatException e) {
            XpLog.warning("Pixel representation tag (0x0028,0x0103 ) is not valid number");
        }

        return pixelRepresentation;
    }

    /**
     * Buckets stored values; the image's slope and intercept are not applied.
     */
    public static void calcHistogram(com.ge.med.terra.jami.XpImage img, int subsample, JnHistogram hist) {
        RenderedImage rimg = img.getPixelData();
        int pixelRepresentation = getPixelRepresentation(img);
        calcHistogram(rimg, pixelRepresentation, subsample, hist);
    }

    /**
     * Uses pixel representation 1, so short data is read as signed.
     */
    public static void calcHistogram(RenderedImage rimg, int subsample, JnHistogram hist) {
        calcHistogram(rimg, 1, subsample, hist);
    }

    /**
     * Clears hist, then counts every subsample-th pixel into buckets spanning the stored min to
     * max, and records the bucket size, the range and the tallest bucket in hist.
     */
    public static void calcHistogram(RenderedImage rimg, int pixelRepresentation, int subsample, JnHistogram hist) {
        Raster r = null;

        if (rimg instanceof BufferedImage) {
            r = ((BufferedImage) rimg).getRaster();
        } else {
            r = rimg.getData();
        }

        int imageWidth = rimg.getWidth();
        int imageHeight = rimg.getHeight();

        int x1 = r.getMinX();
        int y1 = r.getMinY();
        int x2 = x1 + imageWidth;
        int y2 = y1 + imageHeight;

        DataBuffer db = r.getDataBuffer();
        int offset = db.getOffset();

        short[] sdata = null;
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

        // The range comes from stored values with the same subsampling and sign rule as the loop
        // below, so bucket positions match the pixels counted.
        XpPixelStatistics ps = calcStats(rimg, 1.0, 0.0, pixelRepresentation, subsample, null);

        // The caller's array is reused; its length sets the number of buckets.
        int[] histogram = hist.histogram;

        java.util.Arrays.fill(histogram, 0);

        // For example min 0, max 4000 and 80 buckets give 50; when min equals max this is 0, and
        // every (pval - min) / 0 is NaN, which casts to 0, so all pixels go into bucket 0.
        double bucketSize = (ps.max - ps.min) / histogram.length;
        int maxX = 0;
        int maxY = 0;

        for (int y = y1; y < y2; y = y + subsample) {
            for (int x = x1; x < x2; x = x + subsample) {
                int pval = 0;

                if (sdata != null) {
                    if (pixelRepresentation != 0) {
                        pval = sdata[offset + (y * imageWidth + x)];
                    } else {
                        pval = sdata[offset + (y * imageWidth + x)] & 0x0000FFFF;
                    }
                } else if (bdata != null) {
                    pval = bdata[offset + (y * imageWidth + x)] & 0x000000FF;
                } else if (idata != null) {
                    pval = idata[offset + (y * imageWidth + x)];
                }

                // Example with bucket size 50: value 125 goes to bucket 2, and value 4000 gives
                // 80, which the clamp below turns into 79.
                int bucket = (int) ((pval - ps.min) / bucketSize);

                if (bucket < 0) {
                    bucket = 0;
                } else if (bucket >= histogram.length) {
                    bucket = histogram.length - 1;
                }

                histogram[bucket]++;

                // The first bucket to pass the running maximum is kept, so a later bucket that
                // only equals it does not replace it.
                if (histogram[bucket] > maxY) {
                    maxY = histogram[bucket];
                    maxX = bucket;
                }
            }
        }

        // startX and endX are the stored-value range here.
        hist.bucketSize = bucketSize;
        hist.startX = ps.min;
        hist.endX = ps.max;
        hist.maximumPt.setLocation(maxX, maxY);
    }

    /**
     * Uses pixel representation 1, so short data is read as signed.
     */
    public static void calcHistogram(RenderedImage rimg, XpPixelStatistics ps, BufferedImage bitimg,
            double rescaleSlope, double rescaleIntercept, JnHistogram hist) {
        calcHistogram(rimg, ps, bitimg, rescaleSlope, rescaleIntercept, 1, hist);
    }

    /**
     * Histogram of the pixels whose bit is set in bitimg; ps must already hold the rescaled min,
     * max and bounds for that mask, such as the masked calcStats writes.
     */
    public static void calcHistogram(RenderedImage rimg, XpPixelStatistics ps, BufferedImage bitimg,
            double rescaleSlope, double rescaleIntercept, int pixelRepresentation, JnHistogram hist) {
        int width = rimg.getWidth();
        // Mask rows hold eight pixels per byte rounded up, for example width 10 needs 2 bytes.
        int ROWLEN_BITMAP = (width + 7) / 8;

        int height = rimg.getHeight();

        int[] histogram = hist.histogram;

        java.util.Arrays.fill(histogram, 0);

        // Undoes the rescaling so buckets are in stored units, for example max 1000 with slope 1
        // and intercept -1024 gives 2024.
        double maxval = (ps.max - rescaleIntercept) / rescaleSlope;
        double minval = (ps.min - rescaleIntercept) / rescaleSlope;
        final double BUCKETSIZE = (maxval - minval) / histogram.length;

        Raster r = getRaster(rimg);

        DataBuffer db = r.getDataBuffer();

        short[] sdata = null;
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

        int maxX = 0;
        int maxY = 0;

        // The mask must be backed by bytes, one bit per pixel, rows of ROWLEN_BITMAP bytes.
        byte[] bitmap = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();

        int sX = ps.bounds.x;
        int sY = ps.bounds.y;

        int eX = ps.bounds.x + ps.bounds.width;
        int eY = ps.bounds.y + ps.bounds.height;

        // Walks the bounds box inclusively; the masked calcStats stores width and height as last
        // minus first coordinate, so this covers exactly the box it found.
        for (int y = sY; y <= eY; y++) {
            int idx_offset = y * ROWLEN_BITMAP;

            for (int x = sX; x <= eX; x++) {
                // For non-negative x, truncating x / 8.0 matches x / 8; bit selects which mask in
                // XpPixelStatistics.bitmasks is tested.
                int idx = idx_offset + (int) (x / 8.0);
                int bit = x & 0x07;

                int on = (XpPixelStatistics.bitmasks[bit] & (bitmap[idx]));

                if (on == 0) {
                    continue;
                } // Skip the pixel which is outside the ROI

                int pval = 0;

                if (sdata != null) {
                    if (pixelRepresentation != 0) {
                        pval = sdata[y * width + x];
                    } else {
                        pval = sdata[y * width + x] & 0x0000FFFF;
                    }
                } else if (bdata != null) {
                    pval = bdata[y * width + x] & 0x000000FF;
                } else if (idata != null) {
                    pval = idata[y * width + x];
                }

                // The cast truncates toward zero, so a value less than one bucket below minval
                // still lands in bucket 0; only the top is clamped.
                int bucket = (int) ((pval - minval) / BUCKETSIZE);

                if (bucket >= histogram.length) {
                    bucket = histogram.length - 1;
                }

                // A more negative bucket throws ArrayIndexOutOfBoundsException, which is caught,
                // logged, and that pixel is left out.
                try {
                    histogram[bucket]++;

                    if (histogram[bucket] > maxY) {
                        maxY = histogram[bucket];
                        maxX = bucket;
                    }
                } catch (Exception ex) {
                    XpLog.logger().warning("Histogram Array Indexing problem: bucket=" + bucket +
                        " | min=" + ps.min + " | pval=" + pval + " | BucketSize=" + BUCKETSIZE);
                }
            }
        }

        // BUCKETSIZE is in stored units, while startX and endX are the rescaled range taken from
        // ps.
        hist.bucketSize = BUCKETSIZE;
        hist.startX = ps.min;
        hist.endX = ps.max;
        hist.maximumPt.setLocation(maxX, maxY);
    }

    /**
     * Uses pixel representation 1, so short data is read as signed.
     */
    public static void calcStats(RenderedImage rimg, BufferedImage bitimg, double rescaleSlope, double rescaleIntercept,
            int x1, int y1, int x2, int y2, XpPixelStatistics ps) {
        calcStats(rimg, bitimg, rescaleSlope, rescaleIntercept, 1, x1, y1, x2, y2, ps);
    }

    /**
     * Statistics over pixels whose bit is set in bitimg inside the inclusive box x1..x2, y1..y2;
     * results go into ps, which must not be null, and its bounds become the box around the pixels
     * found.
     */
    public static void calcStats(RenderedImage rimg, BufferedImage bitimg, double rescaleSlope, double rescaleIntercept,
            int pixelRepresentation, int x1, int y1, int x2, int y2, XpPixelStatistics ps) {
        double mins = Double.MAX_VALUE;
        double maxs = -Double.MAX_VALUE;
        double npixels = 0;
        double sumSq = 0.0;
        double diffsumSq = 0.0;
        double sum = 0.0;

        int slpHeight = rimg.getHeight();
        int slpWidth = rimg.getWidth();

        int roiHeight = bitimg.getHeight();
        int roiWidth = bitimg.getWidth();

        // The smaller of image and mask sizes limits the box, for example x2 = 600 with a 512-wide
        // image becomes 511.
        int width = java.lang.Math.min(slpWidth, roiWidth);
        int height = java.lang.Math.min(slpHeight, roiHeight);

        x1 = (x1 >= 0) ? x1 : 0;
        y1 = (y1 >= 0) ? y1 : 0;
        x2 = (x2 < width) ? x2 : width - 1;
        y2 = (y2 < height) ? y2 : height - 1;

        // Bytes per mask row, for example width 10 gives 1 plus the rounding below, 2.
        int RBLEN = width / 8;

        if ((width % 8) != 0) {
            RBLEN++; // Round up to whole bytes per bitmap row.
        }

        ps.resetStatistics();

        // Start at the opposite extremes so the first set pixel fixes all four edges.
        int bx1 = Integer.MAX_VALUE;
        int by1 = Integer.MAX_VALUE;
        int bx2 = Integer.MIN_VALUE;
        int by2 = Integer.MIN_VALUE;

        Raster r = getRaster(rimg);

        DataBuffer db = r.getDataBuffer();
        int offset = db.getOffset();

        short[] sdata = null;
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

        mins = Double.MAX_VALUE;
        maxs = -Double.MAX_VALUE;

        byte[] bitmap = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();

        if (sdata != null) {
            for (int y = y1; y <= y2; y++) {
                int idx_offset = y * RBLEN;

                for (int x = x1; x <= x2; x++) {
                    int idx = idx_offset + (x / 8);
                    int bit = x & 0x07;

                    // The final 0xFF mask drops the sign bits added when the byte is widened to
                    // int.
                    int on = ((XpPixelStatistics.bitmasks[bit]) & (bitmap[idx]) & 0x000000FF);

                    if (on == 0) {
                        continue;
                    } // Skip the pixel which is outside ROI

                    int pval;

                    if (pixelRepresentation != 0) {
                        pval = (int) sdata[offset + (y * width + x)];
                    } else {
                        pval = sdata[offset + (y * width + x)] & 0x0000FFFF;
                    }

                    if (pval < mins) {
                        mins = pval;
                    }

                    if (pval > maxs) {
                        maxs = pval;
                    }

                    if (x < bx1) {
                        bx1 = x;
                    }

                    if (y < by1) {
                        by1 = y;
                    }

                    if (x > bx2) {
                        bx2 = x;
                    }

                    if (y > by2) {
                        by2 = y;
                    }

                    sum = sum + pval;
                    sumSq = sumSq + (double) pval * pval;
                    npixels++;
                }
            }
        } else if (bdata != null) {
            for (int y = y1; y <= y2; y++) {
                int idx_offset = y * RBLEN;

                for (int x = x1; x <= x2; x++) {
                    int idx = idx_offset + (x / 8);
                    int bit = x & 0x07;
                    int on = ((XpPixelStatistics.bitmasks[bit]) & (bitmap[idx]) & 0x000000FF);

                    if (on == 0) {
                        continue;
                    } // Skip the pixel which is outside ROI

                    int pval = (bdata[offset + y * width + x] & 0x000000FF);

                    if (pval < mins) {
                        mins = pval;
                    }

                    if (pval > maxs) {
                        maxs = pval;
                    }

                    if (x < bx1) {
                        bx1 = x;
                    }

                    if (y < by1) {
                        by1 = y;
                    }

                    if (x > bx2) {
                        bx2 = x;
                    }

                    if (y > by2) {
                        by2 = y;
                    }

                    sum = sum + pval;
                    sumSq = sumSq + pval * pval;
                    npixels++;
                }
            }
        } else if (idata != null) {
            for (int y = y1; y <= y2; y++) {
                int idx_offset = y * RBLEN;

                for (int x = x1; x <= x2; x++) {
                    int idx = idx_offset + (x / 8);
                    int bit = x & 0x07;
                    int on = ((XpPixelStatistics.bitmasks[bit]) & (bitmap[idx]) & 0x000000FF);

                    if (on == 0) {
                        continue;
                    } // Skip the pixel which is outside ROI

                    int pval = idata[offset + (y * width + x)];

                    if (pval < mins) {
                        mins = pval;
                    }

                    if (pval > maxs) {
                        maxs = pval;
                    }

                    if (x < bx1) {
                        bx1 = x;
                    }

                    if (y < by1) {
                        by1 = y;
                    }

                    if (x > bx2) {
                        bx2 = x;
                    }

                    if (y > by2) {
                        by2 = y;
                    }

                    sum = sum + pval;
                    sumSq = sumSq + (double) pval * pval;
                    npixels++;
                }
            }
        }

        // Width and height are last minus first coordinate, so a one-pixel mask gives a 0 by 0 box
        // at that pixel.
        ps.bounds.setBounds(bx1, by1, bx2 - bx1, by2 - by1);
        mins = (mins == Double.MAX_VALUE) ? 0.0 : mins;
        maxs = (maxs == -Double.MAX_VALUE) ? 0.0 : maxs;

        double mean = 0.0;
        mean = (npixels != 0) ? (sum / npixels) : 0;

        // Do The Rescaling

        mean = rescaleSlope * mean + rescaleIntercept;
        maxs = rescaleSlope * maxs + rescaleIntercept;
        mins = rescaleSlope * mins + rescaleIntercept;

        // Sqaure summation and total summation values were accumilated with the pixel values stored in the Image.
        // Change those values to the Actual pixel values;
        sumSq = (square(rescaleSlope) * sumSq) +
            (2 * rescaleSlope * rescaleIntercept * sum) + npixels * square(rescaleIntercept);

        sum = (rescaleSlope * sum) + npixels * rescaleIntercept;

        double variance = 0.0;

        diffsumSq = npixels * mean * mean - 2 * mean * sum + sumSq;

        variance = (npixels > 1) ? diffsumSq / (npixels - 1) : 0.0;
        ps.min = mins;
        ps.max = maxs;
        ps.mean = mean;
        ps.variance = variance;
        ps.sumSq = sumSq;
        ps.diffsumSq = diffsumSq;
        ps.sum = sum;
        ps.npixels = (int) npixels;
    }

    /**
     * Statistics over a volume, stepping by subSample along all three axes, for example 2 on 512
     * by 512 by 100 visits 256 * 256 * 50 voxels; only LinearShort and LinearByte volumes supply
     * data, any other kind counts none.
     */
    public static XpPixelStatistics calcStats(com.ge.med.terra.jami.j3d.J3DVolumeModel jvm, int subSample,
            XpPixelStatistics ps) {
        double rescaleSlope = jvm.j_vol.rescaleSlope;
        double rescaleIntercept = jvm.j_vol.rescaleIntercept;
        double mins = Double.MAX_VALUE;
        double maxs = -Double.MAX_VALUE;
        double npixels = 0;
        double sumSq = 0.0;
        double diffsumSq = 0.0;
        double sum = 0.0;

        if (ps == null) {
            ps = new XpPixelStatistics();
        }

        ps.resetStatistics();

        int dx = jvm.j_vol.dx;
        int dy = jvm.j_vol.dy;
        int dz = jvm.j_vol.dz;

        // PAD is the index of the first voxel in the volume array.
        int offset = jvm.j_vol.PAD;

        short[] sdata = null;
        byte[] bdata = null;
        int[] idata = null;

        if (jvm.j_vol instanceof JVolume.LinearShort) {
            sdata = ((JVolume.LinearShort) jvm.j_vol).volume;
        } else if (jvm.j_vol instanceof JVolume.LinearByte) {
            bdata = ((JVolume.LinearByte) jvm.j_vol).volume;
        }

        mins = Double.MAX_VALUE;
        maxs = -Double.MAX_VALUE;

        // J3D volume can be negative
        int pgsize = dy * dx; // page size

        if (sdata != null) {
            for (int z = 0; z < dz; z = z + subSample) {
                for (int y = 0; y < dy; y = y + subSample) {
                    for (int x = 0; x < dx; x = x + subSample) {
                        int pval = (sdata[offset + (z * pgsize) + (y * dx) + x]);

                        if (pval < mins) {
                            mins = pval;
                        }

                        if (pval > maxs) {
                            maxs = pval;
                        }

                        // A signed short squared is at most 2^30, which fits an int.
                        sumSq += (pval * pval);
                        sum += pval;
                        npixels++;
                    }
                }
            }
        } else if (bdata != null) {
            for (int z = 0; z < dz; z = z + subSample) {
                for (int y = 0; y < dy; y = y + subSample) {
                    for (int x = 0; x < dx; x = x + subSample) {
                        int pval = (bdata[offset + (z * pgsize) + (y * dx) + x] & 0x000000FF);

                        if (pval < mins) {
                            mins = pval;
                        }

                        if (pval > maxs) {
                            maxs = pval;
                        }

                        sumSq += (pval * pval);
                        sum += pval;
                        npixels++;
                    }
                }
            }
        }

        mins = (mins == Double.MAX_VALUE) ? 0.0 : mins;
        maxs = (maxs == -Double.MAX_VALUE) ? 0.0 : maxs;

        double mean = 0.0;
        mean = (npixels != 0) ? (sum / npixels) : 0;

        // Do The Rescaling

        mean = mean * rescaleSlope + rescaleIntercept;

        maxs = (maxs * rescaleSlope + rescaleIntercept);
        mins = (mins * rescaleSlope + rescaleIntercept);

        // Sqaure summation and total summation values were accumilated with the pixel values stored in the Image.
        // Change those values to the Actual pixel values;
        sumSq = (square(rescaleSlope) * sumSq) +
            (2 * rescaleSlope * rescaleIntercept * sum) + npixels * square(rescaleIntercept);

        sum = (rescaleSlope * sum) + npixels * rescaleIntercept;

        double variance = 0.0;

        diffsumSq = npixels * mean * mean - 2 * mean * sum + sumSq;

        variance = (npixels > 1) ? diffsumSq / (npixels - 1) : 0.0;

        ps.min = mins;
        ps.max = maxs;
        ps.mean = mean;
        ps.variance = variance;
        ps.sumSq = sumSq;
        ps.diffsumSq = diffsumSq;
        ps.sum = sum;
        ps.npixels = (int) npixels;

        return ps;
    }

    /**
     * Returns the raw element at x, y boxed as Short, Byte or Integer without masking, so an
     * unsigned short 65535 comes back as -1; other buffer kinds give null.
     */
    public static Object getPixelValue(java.awt.image.RenderedImage rimg, int x, int y) {
        Object pixelvalue = null;

        // getData is called on every lookup; for a BufferedImage it returns a copy of the whole
        // image each time.
        DataBuffer db = rimg.getData().getDataBuffer();

        int imageWidth = rimg.getWidth();
        int offset = db.getOffset();

        short[] sdata = null;
        byte[] bdata = null;
        int[] idata = null;

        if (db instanceof DataBufferUShort) {
            sdata = ((DataBufferUShort) db).getData();
            pixelvalue = sdata[offset + (y * imageWidth + x)];
        } else if (db instanceof DataBufferShort) {
            sdata = ((DataBufferShort) db).getData();
            pixelvalue = sdata[offset + (y * imageWidth + x)];
        } else if (db instanceof DataBufferByte) {
            bdata = ((DataBufferByte) db).getData();
            pixelvalue = bdata[offset + (y * imageWidth + x)];
        } else if (db instanceof DataBufferInt) {
            idata = ((DataBufferInt) db).getData();
            pixelvalue = idata[offset + (y * imageWidth + x)];
        }

        return pixelvalue;
    }

    /**
     * Private so the class cannot be instantiated.
     */
    private XpImageUtils() {
        super();
    }
}
