package com.ge.med.ptk.shape;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Wrapped shape which contains a name for identification purposes. The normal
 * <code>Shape</code> methods are forwarded to the contained <code>Shape</code>.
 */
public class NamedShape implements Shape {
    /**
     * The name serves only as the toString result. It plays no part in geometry or equality.
     */
    protected String name_;
    protected Shape shape_;


    /**
     * Create an object that wraps an underlying <code>Shape</code>, adding an
     * identifying name.
     */
    public NamedShape(String name, Shape shape) {
        name_ = name;
        shape_ = shape;
    }
    

    /**
     * Return a <code>String</code> representation, i.e., the shape's name.
     */
    public String toString() {
        return name_;
    }


    /**
     * Every Shape method delegates to the wrapped shape. A null shape therefore fails on the first
     * geometric call, not at construction.
     */
    public boolean contains(double x, double y) {
        return shape_.contains(x, y);
    }


    public boolean contains(double x, double y, double w, double h) {
        return shape_.contains(x, y, w, h);
    }


    public boolean contains(Point2D p) {
        return shape_.contains(p);
    }


    public boolean contains(Rectangle2D r) {
        return shape_.contains(r);
    }


    public Rectangle getBounds() {
        return shape_.getBounds();
    }


    public Rectangle2D getBounds2D() {
        return shape_.getBounds2D();
    }


    public PathIterator getPathIterator(AffineTransform at) {
        return shape_.getPathIterator(at);
    }


    public PathIterator getPathIterator(AffineTransform at,
        double flatness) {
        return shape_.getPathIterator(at, flatness);
    }


    public boolean intersects(double x, double y, double w, double h) {
        return shape_.intersects(x, y, w, h);
    }


    public boolean intersects(Rectangle2D r) {
        return shape_.intersects(r);
    }

}
