package com.ge.med.terra.jami.roi;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPixelStatistics;

import java.awt.Shape;
import java.awt.image.BufferedImage;

/**
 * Computes shape geometry and pixel values for an ROI over one image; setImage must be called
 * before the other methods give results.
 */
public interface RoiStatistics {

    /*
     * Set the image the RoiStatistics instance will be used 
     * against ...
     */
    void setImage(XpImage img);

    /*
     * Calculate the area of the shape ...
     */
    double getArea(Shape s,
                   double angle);

    /*
     * Calculate the length of the shape ...
     */
    double getLength(Shape s,
                     double angle);

    /*
     * Get the image pixel statistics for this shape ...
     */
    XpPixelStatistics getPixelStatistics(Shape s,
                                         double angle);

    /**
     * This method will return the pixels associated with this roi.  A 
     * BufferedImage will be returned, if possible.
     *
     * @param s Shape
     * @param angle double
     * @return BufferedImage
     */
    public BufferedImage getPixels(Shape s,
                                   double angle);

    /**
     * Fetch a histogram for an ROI.
     *
     * @param s Shape
     * @param angle double
     * @param hist JnHistogram
     * @return JnHistogram
     */
    public JnHistogram calcHistogram(Shape s,
                                     double angle,
                                     JnHistogram hist);
}
