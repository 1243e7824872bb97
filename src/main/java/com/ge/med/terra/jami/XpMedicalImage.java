package com.ge.med.terra.jami;

/**
 * An image with the DICOM attributes of its source: the frame the viewers show, whose values
 * (modality, window, spacing...) are read through XpDicomElement queries.
 */
public interface XpMedicalImage extends XpImage, XpDicomObject {
}
