package com.ge.med.terra.jami.j3d;

import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.InputEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The mouse of a T3DViewport: the first button rotates (or does the mode picked for it), the
 * middle button zooms, with Ctrl it sets window/level, the right button pans, and Shift with the
 * right button opens the context menu of modes, render styles and state. Changing the first
 * button's mode fires "leftMouse" with the new index.
 */
public class DefaultT3DMouseController extends RetargetableMouseController
{
    public static final String LEFT_MOUSE_PROPERTY = "leftMouse";

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final T3DTrackball trackball = new T3DTrackball();
    private final ZoomMouseController zoom = new ZoomMouseController();
    private final PanMouseController pan = new PanMouseController();
    private final WLMouseController wl = new WLMouseController();
    private final PagingMouseController paging = new PagingMouseController();

    /** The modes of the first button: controller and its menu properties. */
    private final Object[][] leftModes = {
        {trackball, TRACKBALL_PROPERTIES},
        {zoom, ZOOM_PROPERTIES},
        {pan, PAN_PROPERTIES},
        {wl, WL_PROPERTIES},
        {paging, PAGING_PROPERTIES},
    };
    private int leftIndex = 0;

    public DefaultT3DMouseController()
    {
        addMouseController(trackball, InputEvent.BUTTON1_DOWN_MASK, TRACKBALL_PROPERTIES);
        addMouseController(zoom, InputEvent.BUTTON2_DOWN_MASK, ZOOM_PROPERTIES);
        addMouseController(wl, InputEvent.BUTTON2_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, WL_PROPERTIES);
        addMouseController(pan, InputEvent.BUTTON3_DOWN_MASK, PAN_PROPERTIES);
        // The menu gets the same table, so its mode entries use the same indexes as
        // setLeftMouseBinding.
        addMouseController(new ContextMenuMouseController(this, leftModes),
            InputEvent.BUTTON3_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, null);
    }

    /** Gives the first button the mode at index of the mode table; out of range is ignored. */
    public void setLeftMouseBinding(int index)
    {
        // Choosing the current index again rebinds nothing and fires no event.
        if (index < 0 || index >= leftModes.length || index == leftIndex)
        {
            return;
        }
        int old = leftIndex;
        leftIndex = index;
        // The controllers in the table are the same instances bound to other buttons in the
        // constructor.
        addMouseController((XpMouseController) leftModes[index][0], InputEvent.BUTTON1_DOWN_MASK,
            (java.util.Map) leftModes[index][1]);
        // This fires after leftIndex is set, so a listener calling getLeftMouseBinding sees the
        // new index.
        pcs.firePropertyChange(LEFT_MOUSE_PROPERTY, Integer.valueOf(old), Integer.valueOf(index));
    }

    public int getLeftMouseBinding()
    {
        return leftIndex;
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l)
    {
        pcs.addPropertyChangeListener(name, l);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l)
    {
        pcs.removePropertyChangeListener(name, l);
    }
}
