package com.ge.med.terra.tap.util.tport;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * jpROI
 *
 * The abstract class jpROI represents a region of interest.
 */

public abstract class jpROI { // region of interest.
  /**
   * sg and ig are two separate graphics targets passed to each region.
   */
  public abstract void paint(Graphics sg, Graphics ig);

  public abstract boolean isOnImage();

  public abstract boolean isMouseOn(MouseEvent e);

  public abstract void mouseDragged(MouseEvent e);

  public abstract void mousePressed(MouseEvent e);

  public abstract void mouseReleased(MouseEvent e);

  public abstract String getName(MouseEvent e);
}
