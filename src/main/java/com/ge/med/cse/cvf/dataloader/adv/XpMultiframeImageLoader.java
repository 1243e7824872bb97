package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMImage;

import javax.swing.JComponent;

/**
 * @brief Loads the frames of a multiframe image into a composite viewport.
 */
public class XpMultiframeImageLoader {

    /**
     * @brief Load the supplied frames into the given viewport.
     * @param viewport
     *            Target viewport; frames are only loaded if it is an XpCompositePort.
     * @param frames
     *            Frames to load.
     */
    public void loadMultiframes(JComponent viewport, DMImage[] frames) {
        try {
            // Any other component type is ignored without notice, and exceptions are only printed,
            // so the caller cannot detect a failed load.
            if (viewport instanceof XpCompositePort) {
                XpCompositePort compPort = (XpCompositePort) viewport;
                // The frames are wrapped in CvMedicalDmImageList to get the XpMedicalImage objects
                // the composite port takes.
                CvImageLoader.CvMedicalDmImageList imgPixelCheck = new CvImageLoader.CvMedicalDmImageList(compPort, frames);
                XpMedicalImage[] medicalDmImg = imgPixelCheck.getImages();
                compPort.setImages(medicalDmImg);

                System.out.println("MVMultiframeImageLoader.loadMultiframes()...image loaded");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
