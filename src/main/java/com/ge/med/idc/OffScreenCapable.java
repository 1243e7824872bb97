package com.ge.med.idc;

import java.awt.image.BufferedImage;

public interface OffScreenCapable extends Capable {
    
    /**
     * Return a BufferedImage of the argument's type. 
     * @param image  A BufferedImage, whose type will determine the type of the image to be returned.
     * @param contextText  A description, which may be included by the OffScreenCapable 
     * @return A Buffered image of the type of image. 
     */
    public BufferedImage getImage(BufferedImage image, String contextText);
}
