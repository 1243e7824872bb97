package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Keeps the application's current selection of ROIs and annotations. Image components register
 * with it, and it listens to their mouse presses to select what was hit.
 */
public interface XpSelectionManager extends MouseListener {
    /**
     * The current selection, ROIs and annotations together.
     */
    public List getSelected();

    /**
     * Registers an image component, so that its mouse presses can select what they hit.
     */
    public void addComponent(Component c);

    public void removeComponent(Component c);

    public void addSelectable(Selectable s);

    public void removeSelectable(Selectable s);

    public void clearSelection();

    public void addPropertyChangeListener(PropertyChangeListener l);

    /**
     * The listener hears changes of the named property only.
     */
    public void addPropertyChangeListener(String name, PropertyChangeListener l);

    public void removePropertyChangeListener(PropertyChangeListener l);

    public void removePropertyChangeListener(String name, PropertyChangeListener l);
}
