package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * This class defines an empty no-op <code>Icon</code> for use as a placeholder.
 * It is marked as a <code>UIResource</code>.
 */
public class EmptyIcon implements Icon, UIResource, Serializable {
    /**
     * A single size is used for both width and height, so the icon is always square.
     */
    protected int size_;


    /**
     * The main method for the class. Passes the command line arguments and the
     * version stamp of the class to <code>VersionStamp</code> for a version query.
     *
     * @param argv The array of supplied arguments.
     */
    public static void main(String[] argv) {
        // Prints this class's version stamp when the command line asks for a version query.
        VersionStamp.handleVersionQuery(argv,
                "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }


    /**
     * Create an icon with the default size of 11.
     */
    public EmptyIcon() {
        this(11);
    }


    /**
     * Create an icon with the specified width and height.
     */
    public EmptyIcon(int size) {
        size_ = size;
    }


    /**
     * Determine the size of the icon.
     */
    public int getIconWidth() {
        return size_;
    }


    /**
     * Determine the size of the icon.
     */
    public int getIconHeight() {
        return size_;
    }


    /**
     * Paint the icon at the specified location.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Nothing to paint
    }

}
