package com.ge.med.terra.tap.util.tport;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * An interface to define a mouse controller. A mouse controller asks for
 * control with a mouse event and, once it has it, receives the mouse events
 * until it releases the control.
 */
public interface mouseController extends MouseListener {
  public void mouseDragged(MouseEvent e);
  /**
   * Returns true to take control; c is then used to give control back.
   */
  public boolean getControl(MouseEvent e, ReleaseControl c);

  /**
   * The priority of the mouse controller.
   * @return The priority of this mouse controller.
   */
  public int priority();
}
