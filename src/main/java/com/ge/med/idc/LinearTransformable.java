package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * An object carrying a 4x4 linear transform, given row by row as 16 doubles. A change is
 * announced to listeners of the "LINEAR_TRANSFORM_PROPERTY" property.
 */
public interface LinearTransformable {

    /**
     * Copies the transform into the given array, or into a new one when it is null, and returns
     * it.
     */
    public double[] getLinearTransform(double[] returnTransform);

    /**
     * Sets the transform; null means the identity.
     */
    public void setLinearTransform(double[] transformArray);

    /**
     * This listener hears every property change, including the transform.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Passing "LINEAR_TRANSFORM_PROPERTY" limits the listener to transform changes.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
