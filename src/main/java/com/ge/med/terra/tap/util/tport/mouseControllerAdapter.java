package com.ge.med.terra.tap.util.tport;

import java.awt.event.MouseEvent;

/**
 * A mouseController whose mouse methods do nothing, for controllers that handle only some
 * events.
 */
public abstract class mouseControllerAdapter implements mouseController {
  /**
   * Abstract, so any mouseController methods not given here are left to subclasses.
   */
  public void mouseClicked(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mouseDragged(MouseEvent e) {}
}
