package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpImage;

/**
 * implement this to indicate that your XpView allows for multiple frames to displayed simultaneously
 * the inherited FrameOwner method should return the currently 'active' frame
 */
public interface FrameCapable extends FrameOwner{
   
    /**
     * Frame at the given index, from 0 to getNumFrames minus one.
     */
    public XpImage getFrame(int index);
    public int getNumFrames();

}
