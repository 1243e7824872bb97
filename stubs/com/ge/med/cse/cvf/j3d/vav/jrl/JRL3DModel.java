/*
 * Stand-in for the volume model of the optional remote 3D renderer (JRL), which is not part of
 * this code base and cannot be had. The VAV batch only tests a volume model for it with instanceof
 * and then asks it for its window, its auto-edge box and to disconnect; nothing here creates one,
 * so those tests are false and the batch takes its local path.
 */
package com.ge.med.cse.cvf.j3d.vav.jrl;

import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeModel;

public interface JRL3DModel extends XjVolumeModel {

    /** window width and level of a view, width first */
    double[] getWWWL(int viewIndex, double[] wwwl);

    XjVolumeGeometry getAutoEdgeBoundixBox();

    void disconnect();
}
