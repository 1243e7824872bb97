package com.ge.med.ptk.shape;

import java.awt.Dimension;
import java.awt.Shape;

/**
 * Rectangle with its four corners rounded to one radius, with insets derived from the widths of
 * the edge profile.
 */
public class RoundRectangleShapeGenerator extends RectangleShapeGenerator {
    protected double radius_;

    /**
     * @param profile the profile used to compute the insets
     * @param radius the corner radius; 0 gives square corners
     */
    public RoundRectangleShapeGenerator(EdgeProfile profile, double radius) {
        super(profile);
        radius_ = radius;
    }

    public Shape getShape(Dimension size) {
        // The arc is twice the radius; radius 4 gives arc 8 on every corner. One array can serve
        // as both widths and heights because the rectangle copies it and only reads it.
        double[] arcs = new double[] { 2 * radius_, 2 * radius_, 2 * radius_, 2 * radius_ };
        // The shape sits at the origin, as ShapeGenerator asks.
        return new RoundCornerRectangle(0, 0, size.width, size.height, arcs, arcs);
    }
}
