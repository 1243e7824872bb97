package com.ge.med.ptk.shape;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Rectangular shape object, with insets derived from the widths of the edge
 * profile.
 */
public class RectangleShapeGenerator implements ShapeGenerator {
    protected EdgeProfile profile_;


    /**
     * The main method for the class. Passes the command line arguments and the
     * version stamp of the class to <code>VersionStamp</code> for a version query.
     */
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv,
                "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }


    /**
     * Specify the profile used to compute the insets. This must be supplied to
     * the constructor.
     */
    public RectangleShapeGenerator(EdgeProfile profile) {
        profile_ = profile;
    }


    public Shape getShape(Dimension size) {
        // Builds a rectangle at the origin with the given size. The insets are not applied here.
        return new Rectangle(size);
    }


    public Insets getInsets() {
        // Both widths are rounded up separately before they are added. Example: 2.3 and 1.2 give 3
        // + 2 = 5, not ceil(3.5) = 4.
        int margin = (int)(Math.ceil(profile_.getExteriorWidth()) +
            Math.ceil(profile_.getInteriorWidth()));
        return new Insets(margin, margin, margin, margin);
    }

    /**
     * Horizontal and vertical insets are always the same as the uniform insets.
     */
    public Insets getInsetsH() {
        return getInsets();
    }


    public Insets getInsetsV() {
        return getInsets();
    }

}
