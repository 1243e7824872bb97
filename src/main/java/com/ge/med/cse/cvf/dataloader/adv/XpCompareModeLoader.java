/*
 * Loads two image series side by side into two composite ports for comparison. load(ports, models,
 * ...) only stores its arguments and listens for frame-index changes on the second port; run,
 * called afterwards, does the work on the calling thread. PR series are handed to other loaders.
 * Two ordinary series are validated, padded with blank slots and then filled frame by frame on the
 * Swing event thread, starting from whatever frame the viewer shows. An update from any Observable
 * stops the loop at its next check.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.MultiDatasetLoader;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This class is used to load two dataset, typically each of these datasets have multiple DMComposite with each composite consisting of multiple
 * DMImage modelled inside a {@link DatasetModel}. The images can also be PR images.
 */

public class XpCompareModeLoader
        implements Runnable,MultiDatasetLoader,Observer,PropertyChangeListener {
    /**
     * Set by update; checked between the steps of run and inside each event-thread task, so once
     * it is set no further images are placed.
     */
    private boolean isInterrupted = false;
    /**
     * Next frame to load; written by propertyChange from the event thread and advanced by run,
     * hence volatile.
     */
    private volatile int frameIndex = 0;
    private int numberOfImages = 0;
    JComponent[] ports = null;
    DatasetModel[] models = null;
    TaskMonitor monitor = null; // NOPMD


    /**
     * {@inheritDoc}
     */
    
    @Override
    public void update(Observable o,Object arg) {
        isInterrupted = true;
    }


    /**
     * This method is currently not implemented and will throw an error if used.
     * @throws RuntimeException
     */
    @Override
    public void load(JComponent viewport,DatasetModel model,Properties prop,TaskMonitor monitor) {
        // NOT Needed
        throw new RuntimeException("Not implemetned");
    }


    @SuppressWarnings("PMD.ConfusingTernary")
    @Override
    public void run() {
        try {
            // With fewer than two ports, or ports that are not composite ports, run returns
            // without reporting anything.
            if(ports == null ||
                    ports.length <= 1 ||
                    !(ports[0] instanceof XpCompositePort) ||
                    !(ports[1] instanceof XpCompositePort)) {
                return;
            }

            XpCompositePort port1 = (XpCompositePort)ports[0];
            XpCompositePort port2 = (XpCompositePort)ports[1];
            DMObject dmo1 = (DMObject)models[0].getDataset().getData();
            DMObject dmo2 = (DMObject)models[1].getDataset().getData();
            // Each PR series goes to CvImageLoader; a lone non-PR partner is loaded by a
            // single-series runner on this same thread, and run returns before any validation.
            if(DatasetLoaderUtils.isPRSeries(dmo1) &&
                    !DatasetLoaderUtils.isPRSeries(dmo2)) {
                CvImageLoader.getInstance().loadData(port1,
                        new DMObject[] {dmo1},true);// NOPMD

                XpSingleSeriesLoadRunner singleLoader =
                        new XpSingleSeriesLoadRunner(new DMObject[] {dmo2},
                                port2,monitor);
                singleLoader.run();
                return;
            } else if(!DatasetLoaderUtils.isPRSeries(dmo1) &&
                    DatasetLoaderUtils.isPRSeries(dmo2)) {
                CvImageLoader.getInstance().loadData(port2,
                        new DMObject[] {dmo2},true);
                XpSingleSeriesLoadRunner singleLoader =
                        new XpSingleSeriesLoadRunner(new DMObject[] {dmo1},
                                port1,monitor);
                singleLoader.run();
                return;
            } else if(DatasetLoaderUtils.isPRSeries(dmo1) &&
                    DatasetLoaderUtils.isPRSeries(dmo2)) {
                CvImageLoader.getInstance().loadData(port1,
                        new DMObject[] {dmo1},true);
                CvImageLoader.getInstance().loadData(port2,
                        new DMObject[] {dmo2},true);
                return;
            }

            DMObject[] allImg1 = dmo1.getRelated("image");
            DMObject[] allImg2 = dmo2.getRelated("image");

            String result =
                    models[0].getDataset().getDataSetValidator().validateImages(allImg1);

            String str =
                    models[1].getDataset().getDataSetValidator().validateImages(allImg2);
            
            // Both series must be judged SUPPORTED_MODALITY (case ignored), or the task fails
            // without loading anything.
            if(!str.equalsIgnoreCase("SUPPORTED_MODALITY") || !result.equalsIgnoreCase("SUPPORTED_MODALITY") ) {
            	monitor.taskFailed("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE",
				                   "INVALID_MODALITY",
				                   null);
            	return;
            }
            
            if(isInterrupted) {
                return;
            }

            DMTag[] tags1 = DatasetLoaderUtils.getNeededTags(dmo1);
            DMTag[] tags2 = DatasetLoaderUtils.getNeededTags(dmo2);

            ArrayList<CvDMObject> mvDMObjectList1 =
                DatasetLoaderUtils.sortImagesWithImageNumber(allImg1);
            ArrayList<CvDMObject> mvDMObjectList2 =
                DatasetLoaderUtils.sortImagesWithImageNumber(allImg2);

            int size1 = mvDMObjectList1.size();
            int size2 = mvDMObjectList2.size();

            // Both lists are walked with one shared index up to the longer length, e.g. sizes 3
            // and 5 give 5 steps, with indexes 3 and 4 filled only on the second port.
            int maxsize = (size1 > size2) ? size1 : size2;

            XpBlankImageLoader blankLoader = new XpBlankImageLoader();
            // Sizes each port to its own dataset's image count with empty slots, so replaceImage
            // below has a position to fill.
            blankLoader.load(port1,models[0],
                    CvPropertiesManager.getProperties(),monitor);
            if(isInterrupted) {
                return;
            }
            blankLoader.load(port2,models[1],
                    CvPropertiesManager.getProperties(),monitor);
            if(isInterrupted) {
                return;
            }

            monitor.taskBegin("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE",
                              maxsize);
            int totalnumberOfImagesShow = 0;

            monitor.taskProgress("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE",
                                 totalnumberOfImagesShow);

            // Each pass counts one frame if either list loaded its entry at that index. Every
            // index below maxsize exists in at least one list and the load-done flags stop
            // repeats, so the count reaches maxsize once each index has been visited.
            while(totalnumberOfImagesShow != maxsize) {
                boolean isParsed = false;
                if(isInterrupted) {
                    return;
                }
                int next = frameIndex;
                // Wraps around: an index past the end or below zero restarts at 0, so frames
                // before the viewer's position still get loaded.
                if(next < 0 || next + 1 > maxsize) {
                    next = 0;
                    frameIndex = 0;
                }// NOPMD
                final int temp = next;
                if(size1 > temp &&
                        !mvDMObjectList1.get(temp).isLoadDone()) {
                    // The images are fetched here on the loader thread, and only the slot update
                    // runs on the event thread.
                    final XpMedicalImage[] imgs1 =
                        XpMedicalDmImage.wrapDMImages(mvDMObjectList1.get(temp).getDmObject().getImages(tags1));

                    // invokeAndWait keeps the loader from running ahead of the display; the
                    // interrupt check inside skips the update if a stop arrived while the task was
                    // queued.
                    SwingUtilities.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                if(isInterrupted) {
                                    return;
                                }
                                port1.replaceImage(imgs1[0],temp);
                            }
                        });
                    mvDMObjectList1.get(temp).setLoadDone(true);
                    isParsed = true;
                }
                if(size2 > temp &&
                        !mvDMObjectList2.get(temp).isLoadDone()) {
                    final XpMedicalImage[] imgs2 =
                        XpMedicalDmImage.wrapDMImages(mvDMObjectList2.get(temp).getDmObject().getImages(tags2));
                    SwingUtilities.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                if(isInterrupted) {
                                    return;
                                }
                                port2.replaceImage(imgs2[0],temp);
                            }
                        });
                    mvDMObjectList2.get(temp).setLoadDone(true);
                    isParsed = true;
                }
                if(isParsed) {
                    totalnumberOfImagesShow++;
                    if(monitor != null) {
                        monitor.taskProgress("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE",
                                             totalnumberOfImagesShow);
                    }
                }
                // Moves to the next frame; a propertyChange between passes overrides this.
                frameIndex++;
            }
            monitor.taskDone("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE");
        } catch(Exception ex) {
            ex.printStackTrace();
            // An InterruptedException, e.g. from invokeAndWait when the thread is interrupted, is
            // only printed; other failures are reported.
            if(!(ex instanceof InterruptedException)) {
                monitor.taskFailed("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE",
                                   "DATA_LOADING_EXCEPTION", ex);
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    
    @Override
    public void load(JComponent[] ports,DatasetModel[] models,
                     Properties prop,TaskMonitor monitor) {
        // Must be called before run; at least two ports are needed or this throws, and ports[1]
        // supplies the FrameIndex events.
        this.ports = ports;
        this.models = models;
        this.monitor = monitor;
        // listen for frame index changes
        ports[1].addPropertyChangeListener("FrameIndex",this);
    }


    @Override
    /**
     * {@inheritDoc}
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // The source must be a CvSeriesDisplayer; its index minus one is stored, so index 0
        // becomes -1, which the load loop resets to 0.
        int newIndex = ((CvSeriesDisplayer)evt.getSource()).getFrameIndex();
        frameIndex = newIndex - 1;

    }
}
