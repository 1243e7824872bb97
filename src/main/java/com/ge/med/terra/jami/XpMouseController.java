package com.ge.med.terra.jami;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

/**
 * Mouse handling for a viewport (window/level, pan, zoom, paging...). The viewport installs it on
 * its image component and tells it which component it drives.
 */
public interface XpMouseController extends MouseInputListener {
    /**
     * The component that this controller's mouse actions drive.
     */
    public void setTarget(JComponent target);
}
