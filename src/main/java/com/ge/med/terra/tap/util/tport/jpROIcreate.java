/*
 * Factory contract: create builds a region of interest from a mouse event, and getName returns a
 * name for it.
 */
package com.ge.med.terra.tap.util.tport;

import java.awt.event.MouseEvent;

/**
 * jpROIcreate
 */
abstract class jpROIcreate { // jpROI creator
  public abstract jpROI create(MouseEvent e);
  public abstract String getName(MouseEvent e);
}
