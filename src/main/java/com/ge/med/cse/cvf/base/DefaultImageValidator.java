package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.idc.ImageValidator;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * This is a sample validator, which verifies if a series is supported by the concrete application
 * It only allows images whose modality is listed in the "cvf.modalities" property (CT, MR, PR by default)
 * or whose image type is SSAVE, and rejects the 3DMOD and SR image types
 * This is used by the clients , before they construct a viewer or try to load the selected data in a viewer
 */
public class DefaultImageValidator implements ImageValidator {

	private static  final Logger logger  = Logger.getLogger(ImageValidator.class.getName());
	/**
	 * Read once at class load; entries are not trimmed, so "ct, mr" would fail to match " mr".
	 */
	private static final String[] modalities = CvPropertiesManager.getProperty("cvf.modalities", "ct,mr,pr").split(",");

	
	
	
	/**
	 * This validates if an input series is supported by the concrete application
	 *	By default , this checks if the selected images is supported by applications modality.
	 * 	If not, the selection is only accepted for the SSAVE image type. The SR and 3DMOD image types are never supported.
	 *	The concrete validator can override this routine to provide a how to validate a selection of DICOM images.
     *	This uses the DM api
     * 
     *  This uses {@link DicomUtils#getModality(com.ge.med.terra.tap.dm.DMTagValueInterface)} and
     * {@link DicomUtils#getImageType(com.ge.med.terra.tap.dm.DMTagValueInterface, boolean)} for the validation.
     *
	 * @param sel -  selected Dicom images
	 */
	@Override
	public boolean isValid(DMTagValueInterface[] sel)
    {
        if(sel!=null && sel.length>0)

        {
            boolean supported =false;
            // Only the first selected image is checked; the rest of the selection is assumed to be
            // of the same series.
            String modality  = DicomUtils.getModality(sel[0]);
            if(modality!=null && modality.trim().length()>0)
            {
                for(int i=0;i<modalities.length;i++)
                {
                    if(modalities[i].equalsIgnoreCase(modality))
                    {
                        supported= true;
                        break;
                    }
                }
            }
            String imageType = DicomUtils.getImageType(sel[0],false);
            // An unknown modality is still accepted when the image type is SSAVE.
            if(!supported &&(!"SSAVE".equalsIgnoreCase(imageType)))
            {
                logger.log(Level.WARNING, "{0} Unsupported modality "+modality);
                logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("SE_NOT_SUPPORTED")+" "+modality);
                return false;
            }

            // This check runs after the modality check, so a listed modality with a 3DMOD or SR
            // image type is still rejected.
            if(imageType!=null && ("3DMOD".equalsIgnoreCase(imageType) || imageType.equalsIgnoreCase("SR")))
            {
                logger.log(Level.WARNING, "{0} Unsupported image type "+imageType);
                logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("SE_NOT_SUPPORTED")+" "+imageType);
                return false;
            }
            return true;
        }
        // A null or empty selection is always rejected.
        logger.log(Level.WARNING, "Selection is null/ or empty");
        
        return false;
    }
}
