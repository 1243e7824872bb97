package com.ge.med.terra.tap.util.tport;

/**
 * Class containing some of the common display settings of a scene.
 */
public class scene {
  public double zoom;
  public int window_min;
  public int window_max;
  public double pan_x;
  public double pan_y;
  public double rotate;
  
  /**
   * Listeners are accepted but never stored or notified.
   */
  public void addListener(SceneChangeListner l) { }
}
