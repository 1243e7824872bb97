package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjDicomObjectFrame;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.util.dicom.SOPClassUID;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Frame-aware tag access for the images of one SOP instance, shared by the DMImages of that
 * instance.
 *
 * @see MultiFrameSupport
 */
public interface MultiFrameSupportIF extends SOPClassUID {

    /** Multi-frame image storage SOP classes. */
    Set<String> MF_SOP_CLASS_UIDS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
        ULTRASOUND_MULTI_FRAME_IMAGE_STORAGE,
        X_RAY_ANGIOGRAPHIC_IMAGE_STORAGE,
        X_RAY_RADIOFLUOROSCOPIC_IMAGE_STORAGE,
        NUCLEAR_MEDICINE_IMAGE_STORAGE,
        VIDEO_ENDOSCOPIC_IMAGE_STORAGE,
        VIDEO_MICROSCOPIC_IMAGE_STORAGE,
        VIDEO_PHOTOGRAPHIC_IMAGE_STORAGE)));

    /** Enhanced multi-frame SOP classes, whose frames are described by functional groups. */
    Set<String> ENH_MF_SOP_CLASS_UIDS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
        ENHANCED_CT_IMAGE_STORAGE,
        ENHANCED_MR_IMAGE_STORAGE,
        MR_SPECTROSCOPY_STORAGE,
        ENHANCED_MR_COLOR_IMAGE_STORAGE,
        ENHANCED_US_VOLUME_STORAGE,
        ENHANCED_XA_IMAGE_STORAGE,
        ENHANCED_XRF_IMAGE_STORAGE,
        X_RAY_3D_ANGIOGRAPHIC_IMAGE_STORAGE,
        X_RAY_3D_CRANIOFACIAL_IMAGE_STORAGE,
        BREAST_TOMOSYNTHESIS_IMAGE_STORAGE,
        INTRAVASCULAR_OPTICAL_COHERENCE_TOMOGRAPHY_IMAGE_STORAGE_FOR_PRESENTATION,
        INTRAVASCULAR_OPTICAL_COHERENCE_TOMOGRAPHY_IMAGE_STORAGE_FOR_PROCESSING,
        SEGMENTATION_STORAGE,
        OPHTHALMIC_TOMOGRAPHY_IMAGE_STORAGE,
        VL_WHOLE_SLIDE_MICROSCOPY_IMAGE_STORAGE,
        ENHANCED_PET_IMAGE_STORAGE)));

    /** Multi-frame SOP classes whose functional groups are optional. */
    Set<String> OPT_ENH_MF_SOP_CLASS_UIDS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
        MULTI_FRAME_GRAYSCALE_BYTE_SECONDARY_CAPTURE_IMAGE_STORAGE,
        MULTI_FRAME_GRAYSCALE_WORD_SECONDARY_CAPTURE_IMAGE_STORAGE,
        MULTI_FRAME_TRUE_COLOR_SECONDARY_CAPTURE_IMAGE_STORAGE)));

    /**
     * The UID sets above are interface fields, so public static final; they are unmodifiable, and
     * adding to one throws UnsupportedOperationException. Every DMImage of one getImages call
     * passes its own peer to the same support.
     */
    int getNumberOfFrames(DMiImage peer);

    /**
     * Answered for the peer given, not for a fixed image.
     */
    XjDicomObjectFrame.MultiFrameType getMultiFrameType(DMiImage peer);

    /**
     * Value of the tag for a frame (0 to frames-1); sequences come back as DMSequence.
     */
    Object getValue(DMiImage peer, int frameNumber, DMTag tag);
}
