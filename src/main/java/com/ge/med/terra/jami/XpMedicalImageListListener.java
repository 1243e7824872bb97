package com.ge.med.terra.jami;

/**
 * Receives a new list of images from an image provider.
 */
public interface XpMedicalImageListListener {
    /**
     * Gets the provider's new list of images.
     */
    public void setImages(XpMedicalImage[] images);
}
