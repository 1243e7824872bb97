/*
 * Stand-in for the renderer of the optional remote 3D renderer (JRL), which is not part of this
 * code base and cannot be had. The VAV batch only asks it for the index of the view it renders
 * when its volume model is a JRL3DModel; nothing here creates one.
 */
package com.ge.med.cse.cvf.j3d.vav.jrl;

import com.ge.med.terra.jami.capable.T3DRenderer;

public interface JRL3DRenderer extends T3DRenderer {

    int getViewIndex();
}
