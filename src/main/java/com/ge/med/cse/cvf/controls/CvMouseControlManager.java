/*
 * Holds one shared integer mouse mode, created on first getInstance call and starting at -1.
 * setMouseMode stores the new mode and notifies listeners registered under the MOUSEMODE property.
 * PropertyChangeSupport sends no event when the old and new values are equal. dispose drops every
 * listener and clears the instance, so the next getInstance builds a fresh manager with mode -1.
 */
package com.ge.med.cse.cvf.controls;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * <p>Singleton holding the current mouse mode. Registered listeners are
 * notified when the mouse mode changes.</p>
 *
 */
public class CvMouseControlManager {

    private static CvMouseControlManager self = null;
    private static String MOUSEMODE = "MOUSEMODE";
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private int mouseMode = -1;

    public static CvMouseControlManager getInstance() {
        if (self == null) {
            self = new CvMouseControlManager();
        }
        return self;
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(MOUSEMODE, pcl);
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(MOUSEMODE, pcl);
    }

    public void setMouseMode(int mouseMode) {
        int prevMouseMode = this.mouseMode;
        this.mouseMode = mouseMode;
        pcs.firePropertyChange(MOUSEMODE, prevMouseMode, this.mouseMode);
    }

    public int getMouseMode() {
        return mouseMode;
    }

    public void dispose() {
        PropertyChangeListener[] lsnrs = pcs.getPropertyChangeListeners();

        int n = lsnrs.length;
        for (int i = 0; i < n; i++) {
            pcs.removePropertyChangeListener(lsnrs[i]);
        }
        self = null;
    }
}
