/*
 * Lets subclasses supply a pan setter and a JnAffineTransform, adding a Point2D pan overload and
 * an AWT AffineTransform conversion built on them.
 */
package com.ge.med.terra.jami;

import com.ge.med.jnu.geom.ConversionUtility;
import com.ge.med.jnu.geom.JnAffineTransform;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public abstract class XpImageOrientationBase {
    public abstract void setPan(double x, double y);
    public final void setPan(Point2D p) {
        setPan(p.getX(), p.getY());
    }
    public abstract JnAffineTransform getJnTransform();
    /**
     * Converts the subclass transform through ConversionUtility on every call.
     */
    public final AffineTransform getTransform() {
        return ConversionUtility.toAffineTransform(getJnTransform());
    }
}
