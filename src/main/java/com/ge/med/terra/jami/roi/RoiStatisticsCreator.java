package com.ge.med.terra.jami.roi;

import com.ge.med.terra.jami.XpImage;

/**
 * Factory for a RoiStatistics bound to a given image.
 */
public interface RoiStatisticsCreator {
    /**
     * Returns a RoiStatistics object for the given image.
     */
    public RoiStatistics createRoiStatistics(XpImage img);
}
