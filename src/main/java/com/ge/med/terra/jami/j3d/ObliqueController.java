/*
 * Declares how T3DCapable viewers are added and one T3DCapable controller is set.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;

public interface ObliqueController {
    public void addViewer(T3DCapable viewer);
    public void setController(T3DCapable t3D);
}
