/*
 * Forwards slab-thickness slider change events to MprApp.thicknessSlider_stateChanged on the panel
 * passed at construction.
 */
package com.ge.med.terra.jami.j3d.mpr;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MprApp_thicknessSlider_changeAdapter implements ChangeListener {
  MprApp adaptee;

  MprApp_thicknessSlider_changeAdapter(MprApp adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.thicknessSlider_stateChanged(e);
  }
}
