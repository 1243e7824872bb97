/*
 * Fills a composite port with empty image slots, one per image of the dataset, so that later
 * loaders can place real images at fixed positions with replaceImage. load works out the image
 * count and asks the dataset's validator for a verdict on the images. loadImages then sets the
 * slots on the Swing event thread only when that verdict is SUPPORTED_MODALITY; otherwise the
 * monitor is told the task failed.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class XpBlankImageLoader implements DatasetLoader {

    /**
     * This method loads blank images into the composite port, one per image of the
     * dataset's DMObject or DMComposite.
     */
    @SuppressWarnings("PMD.ConfusingTernary")
    @Override
    public void load(final JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor) {
        try {
            // A DMObject dataset counts its related "image" objects; a DMComposite dataset counts
            // the images it returns for the needed tags and is validated as a whole.
            if(viewport instanceof XpCompositePort
                    && model.getDataset().getData() instanceof DMObject) {
                final XpCompositePort compPort = (XpCompositePort)viewport;
                DMObject dmo = (DMObject)model.getDataset().getData();
                int totalImages = dmo.getNumberOfRelated("image");
                String str = model.getDataset().getDataSetValidator().validateImages(dmo.getRelated("image"));
                loadImages(compPort, totalImages, str, monitor);
            } else if(viewport instanceof XpCompositePort
                    && model.getDataset().getData() instanceof DMComposite) {
                final XpCompositePort compPort = (XpCompositePort)viewport;
                DMComposite dmo = (DMComposite)model.getDataset().getData();
                DMTag[] tags = DatasetLoaderUtils.getNeededTags(dmo);
                DMImage[] dmImg = dmo.getImages(tags);
                int totalImages = dmImg.length;
                String str = model.getDataset().getDataSetValidator().validateImages(new DMTagValueInterface[]{dmo});
                loadImages(compPort, totalImages, str, monitor);
            } else {
                // Any other viewport or data type lands in the catch below and is reported as a
                // loading failure.
                throw new IllegalArgumentException("Invalid dataset or viewport");
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            // Every exception is printed, but only those other than InterruptedException reach the
            // monitor.
            if(!(ex instanceof InterruptedException)) {
                monitor.taskFailed("DATA_LOADING_TASK_2D_SINGLE_IMAGE",
                                   "DATA_LOADING_EXCEPTION", ex);
            }
        }

    }

    private void loadImages(final XpCompositePort compPort, final int totalImages, String str, TaskMonitor monitor) {
        // trim and equalsIgnoreCase also accept e.g. " supported_modality "; a null verdict throws
        // here, which load then reports.
        if("SUPPORTED_MODALITY".equalsIgnoreCase(str.trim())) {
            if(SwingUtilities.isEventDispatchThread()) {
                // An array of totalImages nulls, e.g. 12 images gives 12 empty entries.
                compPort.setImages(new XjImage[ totalImages]);
            } else {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        compPort.setImages(new XjImage[ totalImages]);
                    }
                };
                try {
                    // Blocks until the port is updated, so callers can fill slots as soon as load
                    // returns; if the wait fails, the same update is queued to run later instead.
                    SwingUtilities.invokeAndWait(runnable);
                } catch(Exception e) {
                    e.printStackTrace();
                    SwingUtilities.invokeLater(runnable);
                }
            }
        } else {
            monitor.taskFailed("DATA_LOADING_TASK_2D_SINGLE_IMAGE", "INVALID_MODALITY",
                               null);
        }
    }
}
