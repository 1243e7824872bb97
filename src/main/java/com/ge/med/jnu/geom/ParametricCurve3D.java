/*
 * Contract for a 3D curve sampled by a parameter t. Callers pass arrays that the implementation
 * fills with a position or velocity. Control points can be read and replaced, and listeners can
 * register for change events under CURVE_PROPERTY.
 */
package com.ge.med.jnu.geom;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface ParametricCurve3D extends Cloneable
{

    public static final String CURVE_PROPERTY = "CURVE_PROPERTY";

    public void positionAt(double t, double[] pos_vec);    // pos_vec set by method

    public void velocityAt(double t, double[] vel_vec);    // vel_vec set by method,
                                                                                // which is not normalized

    public double length();

    public List getControlPoints();

    public void setControlPoints(List points);

    public Object clone();

    public void addPropertyChangeListener(PropertyChangeListener pcl);

    public void addPropertyChangeListener(String prop, PropertyChangeListener pcl);

    public void removePropertyChangeListener(PropertyChangeListener pcl);
}
