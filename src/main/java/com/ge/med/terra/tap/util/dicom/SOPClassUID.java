/*
 * Holds SOP class UID strings as interface constants, grouped by storage family under banner
 * comments; there are no methods, so any class or caller uses them only as fixed values. Several
 * values are dot-prefixes of others, so UIDs should be matched by whole-string equality rather
 * than by prefix.
 */
package com.ge.med.terra.tap.util.dicom;

/**
 * This interface defines multiframe DICOM classUIDs that are of interest to the TAP.
 */
public interface SOPClassUID
{
    //****************  Multiframe Image Storage SOP Class ***************/
    public static final String ULTRASOUND_MULTI_FRAME_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.3.1";
    /**
     * This value is a dot-prefix of ENHANCED_XA_IMAGE_STORAGE (…12.1 versus …12.1.1), so a
     * startsWith test on it would also accept the enhanced class.
     */
    public static final String X_RAY_ANGIOGRAPHIC_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.12.1";
    /**
     * Likewise a prefix of ENHANCED_XRF_IMAGE_STORAGE (…12.2 versus …12.2.1).
     */
    public static final String X_RAY_RADIOFLUOROSCOPIC_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.12.2";
    public static final String NUCLEAR_MEDICINE_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.20";
    /**
     * The three video constants differ only in the segment after …77.1 (1, 2 or 4), so a one-digit
     * slip there silently maps to a sibling class.
     */
    public static final String VIDEO_ENDOSCOPIC_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.77.1.1.1";
    public static final String VIDEO_MICROSCOPIC_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.77.1.2.1";
    public static final String VIDEO_PHOTOGRAPHIC_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.77.1.4.1";

    //****************  Enhanced Image Storage SOP Class *****************/
    public static final String ENHANCED_CT_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.2.1";
    /**
     * Enhanced MR, spectroscopy and enhanced MR color share the …4 root and differ only in their
     * last digit, 1 to 3.
     */
    public static final String ENHANCED_MR_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.4.1";
    public static final String MR_SPECTROSCOPY_STORAGE = "1.2.840.10008.5.1.4.1.1.4.2";
    public static final String ENHANCED_MR_COLOR_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.4.3";
    public static final String ENHANCED_US_VOLUME_STORAGE = "1.2.840.10008.5.1.4.1.1.6.2";
    public static final String ENHANCED_XA_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.12.1.1";
    public static final String ENHANCED_XRF_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.12.2.1";

    //****************  3D X-Ray Image Storage SOP Class ***************/
    public static final String X_RAY_3D_ANGIOGRAPHIC_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.13.1.1";
    /**
     * These three values share …13.1 and differ only in the final digit, 1 to 3.
     */
    public static final String X_RAY_3D_CRANIOFACIAL_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.13.1.2";
    public static final String BREAST_TOMOSYNTHESIS_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.13.1.3";

    //****************  Intravascular Optical Coherence Tomography  ***************/
    public static final String INTRAVASCULAR_OPTICAL_COHERENCE_TOMOGRAPHY_IMAGE_STORAGE_FOR_PRESENTATION = "1.2.840.10008.5.1.4.1.1.14.1";
    /**
     * The presentation and processing variants differ only in their last digit, 1 versus 2.
     */
    public static final String INTRAVASCULAR_OPTICAL_COHERENCE_TOMOGRAPHY_IMAGE_STORAGE_FOR_PROCESSING = "1.2.840.10008.5.1.4.1.1.14.2";

    //****************  Segmentation Storage  ***************/
    public static final String SEGMENTATION_STORAGE = "1.2.840.10008.5.1.4.1.1.66.4";

    //****************  OPHTHALMIC_TOMOGRAPHY_IMAGE_STORAGE ***************/
    public static final String OPHTHALMIC_TOMOGRAPHY_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.77.1.5.4";

    //****************  VL_WHOLE_SLIDE_MICROSCOPY_IMAGE_STORAGE  ***************/
    public static final String VL_WHOLE_SLIDE_MICROSCOPY_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.77.1.6";

    //****************  ENHANCED_PET_IMAGE_STORAGE  ***************/
    public static final String ENHANCED_PET_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.130";

    //****************  Multi-frame Secondary Capture Image Storage  ***************/
    public static final String MULTI_FRAME_GRAYSCALE_BYTE_SECONDARY_CAPTURE_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.7.2";
    /**
     * The three secondary capture values run …7.2 to …7.4 in byte, word, true-color order.
     */
    public static final String MULTI_FRAME_GRAYSCALE_WORD_SECONDARY_CAPTURE_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.7.3";
    public static final String MULTI_FRAME_TRUE_COLOR_SECONDARY_CAPTURE_IMAGE_STORAGE     = "1.2.840.10008.5.1.4.1.1.7.4";

}//-- end interface SOPClassUID
