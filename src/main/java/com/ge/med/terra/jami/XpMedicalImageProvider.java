package com.ge.med.terra.jami;

/**
 * A source of medical images (files, buffered images, a DM session).
 */
public interface XpMedicalImageProvider {
    /**
     * The images the provider holds now.
     */
    public XpMedicalImage[] getImages();

    public void addMedicalImageListListener(XpMedicalImageListListener listener);

    public void removeMedicalImageListListener(XpMedicalImageListListener listener);
}
