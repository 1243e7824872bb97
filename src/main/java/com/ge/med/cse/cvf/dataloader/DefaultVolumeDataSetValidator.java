/*
 * Decides whether an array of images can be built into a 3D volume and returns a status key.
 * Checks run in a fixed order, and the first one that fails returns its key: more than one image,
 * a configured modality, an allowed image type, MONOCHROME2 photometric interpretation, and an
 * optional size limit. Modality, image type, photometric interpretation and size are read from the
 * first image only. If all of these pass, the result is the string that J3DGeomUtils gives for its
 * own volume check code.
 */
package com.ge.med.cse.cvf.dataloader;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Arrays;
import java.util.List;

public class DefaultVolumeDataSetValidator implements DatasetValidator {

    /**
     * These values equal the matching DatasetLoaderUtils keys, so callers can compare a result
     * against either class's constants.
     */
    public static final String UNSUPPORTED_MODALITY = "INVALID_MODALITY";
    public static final String UNSUPPORTED_MODALITY_IMAGETYPE = "INVALID_IMAGETYPE";
    public static final String UNSUPPORTED_PHOTOMETRIC_PRESENTATION = "INVALID_PHOTOMETRIC_INTERPRETATION";
    public static final String UNSUPPORTED_SIZE = "EXCEEEDS_SIZE";

    /**
     * {@inheritDoc}
     * @param imgs {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public String validateImages(final DMTagValueInterface[] imgs) {
        try {
            // Null, empty or one-image input is rejected before any tag is read.
            if ((imgs == null) || (imgs.length <= 1)) {
                return DatasetLoaderUtils.INVALID_FOR_VOLUME;
            }

            String[] volumeModalities = CvPropertiesManager.getProperty("cvf.j3d.modalities", "ct,mr").split(",");
            for (int i = 0; i < volumeModalities.length; i++) {
                // Upper-casing lets a property such as "ct" match the modality tag value "CT".
                volumeModalities[i] = volumeModalities[i].toUpperCase();
            }

            String currentModality = ((String)imgs[0].getValue(new DMTag(0x0008, 0x0060))).toUpperCase();
            List<String> supporteList = Arrays.asList(volumeModalities);
            if (!supporteList.contains(currentModality)) {
                return UNSUPPORTED_MODALITY;
            }

            String imgType = DicomUtils.getImageType(imgs[0], false);

            String[] unsupportedImgType = CvPropertiesManager.getProperty("cvf.j3d.unsupported_imagetypes", "SCOUT,SSAVE,3DMOD,GSPS,SR,UNKNOWN").split(",");
            List<String> unsupportedList = Arrays.asList(unsupportedImgType);
            // Unlike modality, this comparison is case-sensitive against the configured list.
            if (unsupportedList.contains(imgType)) {
                return UNSUPPORTED_MODALITY_IMAGETYPE;
            }

            // Only MONOCHROME2 photometric interpretation is supported
            String photoInterpretation = (String)imgs[0].getValue(new DMTag(0x0028, 0x0004));
            if (!"MONOCHROME2".equals(photoInterpretation.trim())) {
                return UNSUPPORTED_PHOTOMETRIC_PRESENTATION;
            }

            //Check for size. Size is rows * columns * number of images * bytes allocated per pixel; a limit of 0 disables the check.
            long allowedSize = Long.parseLong(CvPropertiesManager.getProperty("cvf.j3d.maxdatasize", "0"));
            if (allowedSize > 0) {
                int row = Integer.parseInt(imgs[0].getValue(new DMTag(0x0028, 0x0010)).toString());
                int col = Integer.parseInt(imgs[0].getValue(new DMTag(0x0028, 0x0011)).toString());
                int bytes = Integer.parseInt(imgs[0].getValue(new DMTag(0x0028, 0x0100)).toString()) / 8;

                int numberofImages = imgs.length;

                // Casting to long before multiplying avoids int overflow; for example, 512 x 512 x
                // 200 images x 2 bytes (16 bits) gives 104,857,600.
                long requestedsize = (long) row * col * numberofImages * bytes;

                if (requestedsize > allowedSize) {
                    return UNSUPPORTED_SIZE;
                }
            }

            int code = J3DGeomUtils.validateInputVolume(imgs);
            return J3DGeomUtils.getErrorString(code);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when a check above throws, for example on a missing tag or an unparsable
        // number.
        return J3DGeomUtils.getErrorString(-1);
    }
}
