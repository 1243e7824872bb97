package com.ge.med.terra.jami;

import java.awt.geom.Line2D;

/**
 * Geometry shared by the 2D viewers: the screen's dot pitch, image azimuth rotation and segment
 * intersection.
 */
public abstract class XpGeomUtilsBase {
    /**
     * Screen dots per millimetre, for true-size display; 72 dpi until the screen tells better.
     */
    public static double DOTS_PER_MM = 72 / 25.4;

    /**
     * Scratch orientation of one utility instance.
     */
    protected XpImageOrientation ior = new XpImageOrientation();

    /**
     * Sine and cosine of the last rotation angle, cached by rotate.
     */
    protected double prevAngle = 0.0;
    protected double sinangle = 0.0;
    /**
     * Cosine 1 and sine 0 match prevAngle 0, so the cache is already valid before the first
     * rotation.
     */
    protected double cosangle = 1.0;

    /**
     * The rotation that shows an image of the given azimuth (degrees) upright.
     */
    public static XpImageOrientation getEffectiveRotation(double azimuth) {
        XpImageOrientation orient = new XpImageOrientation();
        // The azimuth is in degrees and the orientation angle in radians; 90 becomes pi/2.
        orient.setAngle(Math.toRadians(azimuth));
        return orient;
    }

    /**
     * The orientation the image is shown in: its azimuth rotation with the user's orientation
     * applied on top, written into out.
     */
    public static void getDisplayOrientation(double azimuth, XpImageOrientation userOrientation,
            XpImageOrientation out) {
        XpImageOrientation orient = getEffectiveRotation(azimuth);
        // The user's orientation is applied over the azimuth rotation on a fresh object. Because
        // out is written only afterwards, out may be userOrientation itself.
        orient.apply(userOrientation);
        out.set(orient);
    }

    /**
     * Whether segment (x1,y1)-(x2,y2) meets segment (x3,y3)-(x4,y4).
     */
    public static boolean intersects(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        // The ints widen to doubles. Segments that only touch at an end or that overlap on one
        // line count as meeting.
        return Line2D.linesIntersect(x1, y1, x2, y2, x3, y3, x4, y4);
    }
}
