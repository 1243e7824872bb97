package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpImage;

public interface FrameOwner {
    
    /**
     * implement this to return the "currently active" frame
     * This should never be null
     */
    public XpImage getFrame();
}
