package com.ge.med.idc;

import java.awt.Shape;

/**
 * XjImage resident on a separate machine from the GUI. Pixel data is transmitted
 * on an as needed basis. See also RemoteVolume. 
 */
public interface RemoteImage extends XjImage, RemoteImageBase {
    /**
     * Statistics for the viewing area at the given scale, returned as a double array.
     */
    public double[] getStatistics(Shape viewingArea, double scale);
}
