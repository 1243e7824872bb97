package com.ge.med.terra.tap.util.tport;

import java.awt.event.MouseEvent;

/**
 * polyCreate creates polygon ROIs.
 */
class polyCreate extends jpROIcreate { // polygon jpROI
  public jpROI create(MouseEvent e) {
    // The pressing event supplies the first vertex of the polygon.
    return new jpPolygon(e);
  }
  public String getName(MouseEvent e) { return "polygon"; }
}
