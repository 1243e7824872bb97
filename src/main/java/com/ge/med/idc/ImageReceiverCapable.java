package com.ge.med.idc;

/**
 * This component can receive an image object.  So if a Surface, for example,
 * is linked to a Volume this Surface can receive a fused image composed of other layers
 * of the Volume.
 */
public interface ImageReceiverCapable extends Capable {
    /**
     * Replaces the image array that this component receives.
     */
    public void setImage(XjImage image[]);
    public XjImage[] getImage();
}
