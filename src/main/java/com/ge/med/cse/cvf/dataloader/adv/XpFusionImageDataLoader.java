/*
 * Loads a matched CT and PT pair into three composite ports: CT slices, PT slices, and a fused
 * view that shows each PT slice with the matching CT slice layered on it. load stores the ports,
 * models and monitor and listens to the second port's frame index. run must follow: it validates
 * the pair, matches slices, sizes all three ports and then fills them frame by frame on the Swing
 * event thread, starting at the frame being viewed. update stops the loop. run's cleanup removes
 * the listener and clears ports and models, so each load call serves one run.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.MultiDatasetLoader;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpImageLayer;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class is used to load images for fusion viewer
 */

public class XpFusionImageDataLoader
        implements MultiDatasetLoader,Observer,Runnable,
        PropertyChangeListener {
    /**
     * Set by update from any Observable; the load loop checks it before each frame and before
     * placing images.
     */
    volatile boolean isInterrupted = false;
    private JComponent[] ports =
        null; // NOPMD
    private DatasetModel[] models = null;
    private TaskMonitor taskMitor = null; // NOPMD
    /**
     * Frame to load next; written by propertyChange on the event thread and advanced by run.
     */
    private volatile int frameIndex = 0;


    /**
     * {@inheritDoc}
     */
    
    @Override
    public void load(JComponent viewport, DatasetModel model, 
    		Properties prop, TaskMonitor monitor) {
        //Not needed
        throw new RuntimeException("Not implemented yet");
    }


    @Override
    public void load(JComponent[] ports, DatasetModel[] models, 
    		Properties prop, TaskMonitor monitor) {
        this.ports = ports;
        this.models = models;
        this.taskMitor = monitor;

        // Requires at least two ports; the second must be the component whose FrameIndex changes
        // steer loading.
        ports[1].addPropertyChangeListener("FrameIndex",this);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Observable o, Object arg) {
        isInterrupted = true;

    }


    /**
     * {@inheritDoc}
     */
    
    @Override
    public void run() {
        // If the first port is not a composite port, run does nothing; exactly two models are
        // required.
        if(ports[ 0] instanceof XpCompositePort) {
            if(models.length != 2) {
                throw new RuntimeException("Can not support more than two data set");
            }
            Object obj1 = models[ 0].getDataset().getData();
            Object obj2 = models[ 1].getDataset().getData();
            if(obj1 instanceof DMObject &&
                    obj2 instanceof DMObject) {
                try {
                    DMObject dmo1 = (DMObject)obj1;
                    DMObject dmo2 = (DMObject)obj2;
                    // The same tag is read from both objects; one must be "CT" and the other "PT",
                    // in either order, or the fusion task fails.
                    String modObj0 = dmo1.getValue(0x0008,0x0060).toString();
                    String modObj1 = dmo2.getValue(0x0008,0x0060).toString();
                    DMObject dmoCT = null;
                    DMObject dmoPT = null;
                    if(modObj0.equalsIgnoreCase("CT") &&
                            modObj1.equalsIgnoreCase("PT")) {
                        dmoCT = dmo1;
                        dmoPT = dmo2;
                    } else if(modObj0.equalsIgnoreCase("PT") &&
                            modObj1.equalsIgnoreCase("CT")) {
                        dmoPT = dmo1;
                        dmoCT = dmo2;
                    }
                    if(dmoCT == null || dmoPT == null ||
                            !DatasetLoaderUtils.isFusionValid(dmoCT,
                                    dmoPT)) {
                        taskMitor.taskFailed("DATA_LOADING_TASK_2D_FUSION_IMAGE",
                                             "INVALID_FUSION_IMAGE",
                                             null);
                        return;
                    }

                    // Index 0 of the result is used as the CT slices and index 1 as the PT slices,
                    // read at the same positions; the CT array's length sizes every port.
                    DMObject[][] ctpet =
                        DatasetLoaderUtils.filterMatchingSlieces(dmoCT,dmoPT);

                    // When no match is found, an error dialog is shown and run returns without
                    // calling taskFailed; the finally block still removes the listener.
                    if(ctpet == null) {
                        JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(ports[0]),CvUtils.getResourceBundle().getObject("ERROR_MATCHING_SLICE_NOT_FOUND"), CvUtils.getResourceBundle().getString("MEDIA_VIEWER_TITLE"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    DMTag[] tagsCT =
                        DatasetLoaderUtils.getNeededTags(dmoCT);
                    DMTag[] tagsPT =
                        DatasetLoaderUtils.getNeededTags(dmoPT);

                    final DMObject[] ctDMO = ctpet[ 0];
                    final DMObject[] ptDMO = ctpet[ 1];

                    final XpCompositePort compPortCT =
                        (XpCompositePort)ports[ 0];
                    final XpCompositePort compPortPT =
                        (XpCompositePort)ports[ 1];
                    // Needs a third port for the fused view; fewer ports throw here and the task
                    // fails.
                    final XpCompositePort compPortFusion =
                        (XpCompositePort)ports[ 2];

                    compPortCT.setImages(new XjImage[ ctDMO.length]);
                    compPortPT.setImages(new XjImage[ ctDMO.length]);
                    compPortFusion.setImages(new XjImage[ ctDMO.length]);
                    int size = ctDMO.length;
                    int totalnumberOfImagesShow = 0;
                    taskMitor.taskBegin("DATA_LOADING_TASK_2D_FUSION_IMAGE",
                                        size);
                    int numberOfImages = ctDMO.length;
                    // A null entry marks a frame not yet placed; the event-thread task sets it to
                    // true.
                    final Boolean[] isPaintComplated =
                        new Boolean[numberOfImages];

                    taskMitor.taskProgress("DATA_LOADING_TASK_2D_FUSION_IMAGE",
                                           totalnumberOfImagesShow);

                    while(totalnumberOfImagesShow != numberOfImages) {
                        if(isInterrupted) {
                            return;
                        }
                        // Out-of-range indexes, e.g. -1 after the viewer reports frame 0, restart
                        // at 0.
                        int current = frameIndex;
                        if(current + 1 > numberOfImages || current < 0) {
                            current = 0;
                            frameIndex = 0;
                        }
                        final int temp = current;
                        // Frames already placed are skipped, but frameIndex still advances, so the
                        // loop sweeps forward until each frame is done.
                        if(isPaintComplated[ temp] == null) {
                            if(isInterrupted) {
                                return;
                            }
                            XpMedicalImage[] imgsCT =
                                XpMedicalDmImage.wrapDMImages(ctDMO[ temp].getImages(tagsCT));
                            XpMedicalImage[] imgsPT =
                                XpMedicalDmImage.wrapDMImages(ptDMO[ temp].getImages(tagsPT));
                            final int toSet = temp;
                            if(isInterrupted) {
                                return;
                            }
                            // Copy of the count before this frame, so the first frame placed gets
                            // 0 and triggers the full refresh below.
                            final int toNonotify = totalnumberOfImagesShow;

                            try {
                                SwingUtilities.invokeAndWait(new Runnable() {
                                            @Override
                                            public void run() {
                                            compPortCT.replaceImage(imgsCT[0],
                                                    toSet);
                                            compPortPT.replaceImage(imgsPT[0],
	                                            toSet);
	                                        // The fused port's base image is the PT slice; the CT
	                                        // slice is added on top as a layer with reset
	                                        // windowing.
	                                        compPortFusion.replaceImage(imgsPT[0],
                                                    toSet);
                                            XpImageLayer layer =
                                                new XpImageLayer(imgsCT[0]);
                                            layer.resetWindowing();
                                            compPortFusion.refreshContents();
                                            compPortFusion.getScene(toSet).addImageLayer(layer);
                                            compPortFusion.refreshContents();
                                            if(toNonotify == 0) {
                                                compPortFusion.refresh();
                                            }
                                            isPaintComplated[ temp] = true;
                                            // Progress is reported from the event thread with the
                                            // pre-increment count.
                                            taskMitor.taskProgress("DATA_LOADING_TASK_2D_FUSION_IMAGE",
                                                                   toNonotify);
                                        }
                                    });
                            } catch(Exception e) {
                                // Errors from the event-thread task are printed and do not stop
                                // the loop.
                                e.printStackTrace();
                            }
                            // Counted here on the loader thread; the loop ends when the count
                            // equals the number of matched slices.
                            totalnumberOfImagesShow++;
                        }
                        frameIndex++;
                    }
                    taskMitor.taskDone("DATA_LOADING_TASK_2D_FUSION_IMAGE");
                } catch(Exception ex) {
                    ex.printStackTrace();
                    // Any exception in this branch is reported as a loading failure.
                    taskMitor.taskFailed("DATA_LOADING_TASK_2D_FUSION_IMAGE",
                                         "DATA_LOADING_EXCEPTION",
                                         ex);
                } finally {
                    // Runs on every exit from the DMObject branch, including the early returns.
                    ports[1].removePropertyChangeListener("FrameIndex",
                            this);
                    ports = null;
                    models = null;
                }
            } else {
                // Data other than two DMObjects is rejected with an unchecked exception.
                throw new RuntimeException("Invalid data from model");
            }
        }

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Stores the displayer's index minus one for the load loop to pick up; the event source
        // must be a CvSeriesDisplayer.
        int newIndex = ((CvSeriesDisplayer)evt.getSource()).getFrameIndex();
        frameIndex = newIndex - 1;
    }
}
