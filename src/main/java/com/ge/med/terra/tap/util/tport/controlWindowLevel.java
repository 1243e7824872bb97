package com.ge.med.terra.tap.util.tport;

import java.awt.event.MouseEvent;

/**
 * This class controls the window level by a mouse event.
 */
public class controlWindowLevel extends mouseControllerAdapter implements sceneController {

  ReleaseControl rc;
  int orig_w_max = 0;
  int orig_w_min = 0;
  int mx,my;
  scene s;

  public void setScene(scene s) {
    this.s = s;
  }

  public boolean getControl(MouseEvent e, ReleaseControl c) {
    this.rc = c;
    // Only middle-button presses take control; others leave the event to other controllers.
    if (0==(e.getModifiers()&MouseEvent.BUTTON2_MASK)) return false;
    mx = e.getX();
    my = e.getY();
    return true;
  }

  public int priority() { return 10; }

  public void mousePressed(MouseEvent e) {
    orig_w_max = s.window_max;
    orig_w_min = s.window_min;
  }

  public void mouseReleased(MouseEvent e) {
    rc.release(this);
  }

  public void mouseDragged(MouseEvent e) {
    // Dragging down raises both bounds (level); dragging left widens the window by raising max and
    // lowering min.
    int delta_level = e.getY()-my;
    int delta_width  = mx-e.getX();
    s.window_max = orig_w_max+delta_level + delta_width;
    s.window_min = orig_w_min+delta_level - delta_width;
    // Keeps the window non-inverted: a collapsed window becomes one value wide at its middle.
    if (s.window_max<=s.window_min) {
      s.window_min = (s.window_max+s.window_min)/2;
      s.window_max = s.window_min+1;
    }
  }
}
