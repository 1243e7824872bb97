package com.ge.med.ptk.shape;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Shape;

/**
 * Makes the outline of a component of a given size, and tells the insets its edge needs.
 * @see RectangleShapeGenerator
 */
public interface ShapeGenerator {

    /**
     * Returns the outline for an area of the given size, at the origin.
     */
    Shape getShape(Dimension size);

    /**
     * Returns the insets taken by the edge of the shape.
     */
    Insets getInsets();

    /**
     * Returns the insets for a horizontal layout.
     */
    Insets getInsetsH();

    /**
     * Returns the insets for a vertical layout.
     */
    Insets getInsetsV();
}
