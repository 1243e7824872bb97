package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 *  Defines the interface for a class of objects which may be selected
 */
public interface Selectable {
    /**
     * Property IDs for selection events, used with the ID-based listener methods.
     */
    public static final String COMPONENT_SELECTED       = "COMPONENT_SELECTED";
    public static final String COMPONENT_UNSELECTED     = "COMPONENT_UNSELECTED";

    public abstract void removePropertyChangeListener( final String id, final PropertyChangeListener listener );
    public abstract void addPropertyChangeListener( final String id, final PropertyChangeListener l );

    public void setSelected(boolean selected);
    public boolean isSelected();
}
