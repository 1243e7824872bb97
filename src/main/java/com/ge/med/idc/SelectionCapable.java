package com.ge.med.idc;

import javax.swing.JComponent;

/**
 * Interface for classes that support component selection.
 * 
 */
public interface SelectionCapable extends Capable, SelectionCapableBase {
    /**
     * Retrieves the JComponent for the viewport specified by the index value
     * 
     * @param viewport
     *            the viewport index
     * @return the JComponent for the viewport specified by the index value
     **/
    public JComponent getViewportComponent(int viewport);
}
