/*
 * Combines mouse input handling with on-port control, adding a short description.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.OnPortControl;

import javax.swing.event.MouseInputListener;

public interface ActiveAnnotationControl extends MouseInputListener,OnPortControl {
    String getShortDescription();
}
