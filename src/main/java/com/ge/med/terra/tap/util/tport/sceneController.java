package com.ge.med.terra.tap.util.tport;

/**
 * The interface that defines a scene controller.
 */
public interface sceneController {
  /**
   * Gives the controller the scene its mouse changes will act on.
   */
  public void setScene(scene s);
}
