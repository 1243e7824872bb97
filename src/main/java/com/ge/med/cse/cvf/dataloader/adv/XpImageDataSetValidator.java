/*
 * Validates an image list by examining only its first image. The modality must appear in the
 * configured list, and OT must also carry one of two accepted SOP class UIDs. The image type must
 * then not appear in the configured unsupported list. The result is one of four status strings:
 * NO_IMAGE_PRESENT, INVALID_MODALITY, INVALID_IMAGETYPE or SUPPORTED_MODALITY.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.dataloader.DatasetValidator;
import com.ge.med.cse.cvf.idc.ImageValidator;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * @brief Checks images for "unsupported" modalities and image types.
 */

public class XpImageDataSetValidator implements DatasetValidator {
    private static final Logger logger = Logger.getLogger(ImageValidator.class.getName());

    /**
     * Read once at class initialisation and split on commas without trimming, so a value like "ct,
     * mr" produces " mr", which never matches.
     */
    private static final String[] modalities =
        CvPropertiesManager.getProperty("cvf.modalities", "ct,mr,pr").split(",");
    private static final String[] unsupportedImgTypes =
        CvPropertiesManager.getProperty("cvf.imagetypes.unsupported", "3D,3DMOD").split(",");

    /**
     * The DICOM SOP Class UID tag, read only when the modality is OT.
     */
    private DMTag sopClassUID = new DMTag(0x0008, 0x0016);

    @Override
    public String validateImages(DMTagValueInterface[] imgs) {
        // A null or empty list is rejected before the first image is read.
        if (imgs == null || imgs.length == 0) {
            logger.log(Level.INFO, "image list is empty");
            return "NO_IMAGE_PRESENT";
        }

        //Step 1: Check for Modality.
        boolean supported = false;

        // Only the first image is inspected; the rest of the list is assumed to share its modality
        // and type.
        String modality = DicomUtils.getModality(imgs[0]);
        // A null or blank modality leaves supported false, so the list is reported as
        // INVALID_MODALITY.
        if ((modality != null) && (modality.trim().length() > 0)) {
            for (int i = 0; i < modalities.length; i++) {
                if (modalities[i].equalsIgnoreCase(modality)) {
                    supported = true;
                    break;
                }
            }
        }

        // Special case for evaluating 'OT' modality
        if (supported) {
            // This branch is reachable only when OT is in the configured modalities; the OT
            // modality is then accepted only for the two SOP class UIDs below.
            if ("OT".equalsIgnoreCase(modality)) {
                supported = false;
                String sopUID = (String) imgs[0].getValue(sopClassUID);
                // Only these SOP classes are accepted for 'OT'

                if (sopUID != null
                    && ("1.2.840.10008.5.1.4.1.1.12.1".equals(sopUID) || "1.2.840.10008.5.1.4.1.1.7"
                        .equals(sopUID))) {
                    supported = true;
                }
            }
        }

        if (supported == false) {
            logger.log(Level.INFO, "{0} Unsupported modality " + modality);
            logger.log(
                UserMessageLevel.USER_MSG,
                CvUtils.getResourceBundle().getString("SE_NOT_SUPPORTED") + " " + modality);
            return "INVALID_MODALITY";
        }

        //Step 2: Check for Image Type
        String imageType = DicomUtils.getImageType(imgs[0], false);
        supported = true;
        // A null or blank image type counts as supported, because the flag was reset to true just
        // above.
        if ((imageType != null) && (imageType.trim().length() > 0)) {
            for (int i = 0; i < unsupportedImgTypes.length; i++) {
                if (unsupportedImgTypes[i].equalsIgnoreCase(imageType)) {
                    supported = false;
                    break;
                }
            }
        }
        if (supported == false) {
            logger.log(Level.INFO, "{0} Unsupported image type " + imageType);
            logger.log(
                UserMessageLevel.USER_MSG,
                CvUtils.getResourceBundle().getString("SE_NOT_SUPPORTED") + " " + imageType);
            return "INVALID_IMAGETYPE";
        }

        return "SUPPORTED_MODALITY";
    }
}
