/*
 * ROI statistics for a remote image: each query sends the shape and angle to the image's
 * getStatistics and picks entries from the returned array. Histogram and pixel queries return
 * null. The static encode and decode methods write and read a rectangle or ellipse ROI as one type
 * byte followed by five doubles: angle, x, y, width and height. setImage must be given an
 * XpRemoteMedicalImage before the statistics calls yield data.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.CodecUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.remote.XpRemoteMedicalImage;
import com.ge.med.terra.jami.roi.RoiStatistics;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Region Of Interest statistics computed by a remote image.
 *
 */
public class RemoteRoiStatistics implements RoiStatistics {

    public RemoteRoiStatistics() {
    }

    @Override
    public JnHistogram calcHistogram(Shape s, double angle, JnHistogram histogram) {
        return null;
    }

    /**
     * Writes the ROI type, angle and bounds of a rectangle or ellipse into buff.
     * Returns the offset after the written data.
     */
    public static int encode(Shape s, double angle, byte[] buff, int startOffset) {
        // Each supported shape takes 1 + 5 * 8 = 41 bytes, so a start offset of 10 returns 51; for
        // any other shape nothing is written and startOffset comes back unchanged.
        int offset = startOffset;
        if (s instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) s;
            buff[offset] = ROI_RECTANGLE;
            offset++;
            CodecUtils.putDouble(buff, offset, angle);
            offset += 8;
            CodecUtils.putDouble(buff, offset, r.getX());
            offset += 8;
            CodecUtils.putDouble(buff, offset, r.getY());
            offset += 8;
            CodecUtils.putDouble(buff, offset, r.getWidth());
            offset += 8;
            CodecUtils.putDouble(buff, offset, r.getHeight());
            offset += 8;
        } else if (s instanceof Ellipse2D) {
            Ellipse2D e = (Ellipse2D) s;
            buff[offset] = ROI_ELLIPSE;
            offset++;
            CodecUtils.putDouble(buff, offset, angle);
            offset += 8;
            CodecUtils.putDouble(buff, offset, e.getX());
            offset += 8;
            CodecUtils.putDouble(buff, offset, e.getY());
            offset += 8;
            CodecUtils.putDouble(buff, offset, e.getWidth());
            offset += 8;
            CodecUtils.putDouble(buff, offset, e.getHeight());
            offset += 8;
        } else if (s instanceof GeneralPath) {
        }
        return offset;
    }

    /**
     * Reads a shape written by encode into shape[0] and its angle into angle[0].
     * Returns the offset after the read data.
     */
    public static int decode(byte[] buff, int startOffset, Shape[] shape, double[] angle) {
        // The type byte and the angle are always read, so an unknown type leaves shape[0]
        // untouched and returns startOffset + 9.
        int offset = startOffset;
        byte roiType = buff[offset];
        offset++;
        angle[0] = CodecUtils.getDouble(buff, offset);
        offset += 8;

        switch (roiType) {
            case ROI_RECTANGLE: {
                double x = CodecUtils.getDouble(buff, offset);
                offset += 8;
                double y = CodecUtils.getDouble(buff, offset);
                offset += 8;
                double w = CodecUtils.getDouble(buff, offset);
                offset += 8;
                double h = CodecUtils.getDouble(buff, offset);
                offset += 8;
                shape[0] = new Rectangle2D.Double(x, y, w, h);
                break;
            }
            case ROI_ELLIPSE: {
                double x = CodecUtils.getDouble(buff, offset);
                offset += 8;
                double y = CodecUtils.getDouble(buff, offset);
                offset += 8;
                double w = CodecUtils.getDouble(buff, offset);
                offset += 8;
                double h = CodecUtils.getDouble(buff, offset);
                offset += 8;
                shape[0] = new Ellipse2D.Double(x, y, w, h);
                break;
            }
        }
        return offset;
    }

    @Override
    public double getArea(Shape s, double angle) {
        // Index 7 of the statistics array holds the area; every call here makes a separate
        // getStatistics request, and an image of another XpImage class throws ClassCastException.
        if (img != null) {
            double[] stats = ((XpRemoteMedicalImage) img).getStatistics(s, angle);
            return stats[7];
        }
        return 0;
    }

    @Override
    public double getLength(Shape s, double angle) {
        if (img != null) {
            double[] stats = ((XpRemoteMedicalImage) img).getStatistics(s, angle);
            return stats[8];
        }
        // With no image, length reports -1 while area reports 0.
        return -1;
    }

    @Override
    public XpPixelStatistics getPixelStatistics(Shape s, double angle) {
        // The same XpPixelStatistics object is filled and returned on every call, so with no image
        // the caller gets the values of the last successful query or the defaults.
        if (img != null) {
            double[] stats = ((XpRemoteMedicalImage) img).getStatistics(s, angle);
            ps.min = stats[0];
            ps.max = stats[1];
            ps.sum = stats[2];
            ps.sumSq = stats[3];
            ps.mean = stats[4];
            ps.variance = stats[5];
            ps.npixels = (int) stats[6];
        }
        return ps;

    }

    @Override
    public BufferedImage getPixels(Shape s, double angle) {
        return null;
    }

    @Override
    public void setImage(XpImage img) {
        this.img = img;
        // A null image clears img but keeps the previous size and rescale values.
        if (img != null) {
            this.width = img.getSlice().width;
            this.height = img.getSlice().height;
            this.rescaleSlope = img.getRescaleSlope();
            this.rescaleIntercept = img.getRescaleIntercept();
        }
    }    
    
    private static final byte ROI_RECTANGLE = 0;
    private static final byte ROI_ELLIPSE = 1;
    private static final byte ROI_POLYGON = 2;
    private XpImage img = null;
    private XpPixelStatistics ps = new XpPixelStatistics();
    
    private int width = 0;
    private int height = 0;
    private double rescaleSlope = 1.0;
    private double rescaleIntercept = 0.0;    
}
