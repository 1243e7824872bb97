/*
 * Registers and unregisters viewports, each given as a component and its capable in two separate
 * JComponent arguments, and accepts or drops ComponentCreationListener callbacks.
 */
package com.ge.med.idc;

import javax.swing.JComponent;

/**
 *  Dynamically creates components of the "Capable" type.
 */
public interface ComponentCreator {    
    public void addViewport(JComponent component, JComponent capable);
    public void removeViewport(JComponent component, JComponent capable);
    public void addComponentCreationListener(ComponentCreationListener listener);
    public void removeComponentCreationListener(ComponentCreationListener listener);
}
