package com.ge.med.terra.jami;

import javax.swing.JComponent;

/**
 * Told each time a viewport has been completely painted.
 */
public interface PaintListener {
    /**
     * c is the component whose viewport finished painting.
     */
    public void paintComplete(JComponent c);
}
