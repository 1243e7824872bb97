package com.ge.med.terra.jami;

import java.awt.geom.Point2D;

/**
 * A graphic as a presentation state stores it: its type (POINT, POLYLINE, ELLIPSE...), its points
 * in image pixels, and whether it is filled.
 */
public interface GSPSGraphic {
    /**
     * A type name such as POINT or POLYLINE, to be compared by value.
     */
    public String getGraphicType();

    public Point2D[] getPoints();

    public boolean isGraphicFilled();
}
