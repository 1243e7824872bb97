/*
 * Fills a composite viewport's frames with real images in the background, replacing placeholders
 * one frame at a time. load must come first: it keeps the viewport, dataset model and monitor and
 * listens for FrameIndex changes. run then reads the dataset and validates it. For each image it
 * builds an XpMedicalImage, optionally overrides its pixel size with a stored calibration, and
 * hands it to replaceImage on the Swing event thread. propertyChange moves the shared frameIndex
 * so loading jumps to where the user is looking, update sets the shared interrupt flag that run
 * checks between images, and run ends by dropping the listener and its references.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.util.CvDSAImageUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class XpReplaceImageLoader implements DatasetLoader, Observer, Runnable, PropertyChangeListener {
    /**
     * Set by update, possibly from another thread, and polled by run before each image; volatile
     * so the change is seen without locking, and never reset once true.
     */
    volatile boolean isInterrupted = false;   

    @Override
    public void load(JComponent viewport, DatasetModel model, Properties prop, TaskMonitor monitor) {
        // load only records state and subscribes; no image is read until run is called, and run
        // depends on these fields being set.
        this.viewport = viewport;
        this.model = model;
        this.monitor = monitor;
        // Subscribing to FrameIndex lets propertyChange steer run toward the frame the user moves
        // to; run removes this listener in its finally block.
        viewport.addPropertyChangeListener("FrameIndex", this);        
    }

    public void update(Observable o, Object arg) {

        // Any notification, whatever its argument, counts as an interrupt request.
        isInterrupted = true;
    }
    private JComponent viewport = null;
    private DatasetModel model = null;
    private TaskMonitor monitor = null;
    /**
     * Next list position run will try; written by propertyChange and advanced by run, so it can
     * point past the end or at -1 and is clamped before use.
     */
    private volatile int frameIndex = 0;

    /**
     * Reused for every image on the calibrated path: getValue fills it from the current image
     * before its string is read as the instance UID.
     */
    private XpDicomElement uid = new XpDicomElement(0x0008, 0x0018);

    public void run() {
        try {
            // DMObject data is a series whose images are its related "image" objects; the
            // DMComposite branch instead takes frames from the composite itself.
            if (viewport instanceof XpCompositePort && model.getDataset().getData() instanceof DMObject) {
                DMObject dmo = (DMObject) model.getDataset().getData();
                final XpCompositePort compPort = (XpCompositePort) viewport;
                DMObject[] imgDMO = dmo.getRelated("image");

                if (imgDMO != null && imgDMO.length > 0) {
                    String validationResult = model.getDataset().getDataSetValidator().validateImages(imgDMO);
                    if ("SUPPORTED_MODALITY".trim().equalsIgnoreCase(validationResult)) {
                        if (isInterrupted) { // user interrupted
                            return;
                        }
                        DMTag[] tags = DatasetLoaderUtils.getNeededTags(dmo);
                        //Get the images sorted based on image number
                        ArrayList<CvDMObject> mvDMObjectList = new ArrayList<CvDMObject>();
                        // Sorted by image number so each list position matches the viewport frame
                        // index later passed to replaceImage.
                        mvDMObjectList = DatasetLoaderUtils.sortImagesWithImageNumber(imgDMO);
                        String suid = null;
                        boolean loadCalibration = false;
                        DMObject firstDmObject = mvDMObjectList.get(0).getDmObject();
                        // Calibration is looked up only when the first image lacks pixel spacing;
                        // the series UID read here keys both the existence check and each
                        // per-image factor, and the decision holds for the whole series.
                        if (!CvUtils.isPixelSpacingPresent(firstDmObject)) {
                            suid = (String) firstDmObject.getValue(0x0020, 0x000e);
                            loadCalibration = CvUtils.calibrationExists(suid);
                        }
                        monitor.taskBegin("DATA_LOADING_TASK_2D_SINGLE_IMAGE", mvDMObjectList.size());

                        int totalnumberOfImagesShow = 0;
                        int totalImage = mvDMObjectList.size();
                        // Runs until every image has been loaded once; already loaded positions
                        // are passed over without counting, so with 5 images the loop ends after
                        // the fifth new load, whatever order frameIndex visits them in.
                        while (totalnumberOfImagesShow != totalImage) { //Load all mvDMObject with LoadDone flag = false

                            // Copied once per pass so a concurrent propertyChange cannot change
                            // the index between the bounds check and the get.
                            int currentFrameIndex = frameIndex;
                            // Wraps past the end, including when propertyChange sets an index
                            // beyond the list or -1 for the first frame.
                            if (currentFrameIndex < 0 || currentFrameIndex + 1 > totalImage) {
                                currentFrameIndex = 0;
                                frameIndex = 0;
                            }
                            final CvDMObject mvDMObject = mvDMObjectList.get(currentFrameIndex);
                            int noOfFrames = 1;
                            int repFrameNo = 1;
                            final DMObject dmObj = mvDMObject.getDmObject();                 
                            Object numFramesValue = CvDSAImageUtils.getNumFrames(dmObj);
                            // The frame count arrives as an object and is parsed from its string
                            // form; a missing value means one frame.
                            noOfFrames = numFramesValue != null ? Integer.parseInt(numFramesValue + "") : 1;
                            // Only multi-frame images consult the representative frame number (tag
                            // 0028,6010); single-frame images use frame 1.
                            if (noOfFrames > 1 && dmObj.getValue(0x0028, 0x6010) != null) {
                            	Object repFrameValue     = dmObj.getValue(0x0028, 0x6010);
                                repFrameNo = (repFrameValue != null ? Integer.parseInt(repFrameValue + "") : 1);                                                                            
                            }
                            if (!(mvDMObject.isLoadDone())) { // Image Not yet loaded

                                if (isInterrupted) { // user interrupted                                      
                                    return;
                                }

                                DMImage[] images = mvDMObject.getDmObject().getImages(tags);
                                
                                // The 1-based frame number is kept only when below images.length,
                                // otherwise the first image is used: with 10 images, 3 selects
                                // images[2] while 10 falls back to images[0].
                                repFrameNo = repFrameNo < images.length ? repFrameNo : 1;
                                // Only that one DMImage is converted, so each list entry
                                // contributes a single picture to its frame.
                                CvImageLoader.CvMedicalDmImageList imgPixelCheck = new CvImageLoader.CvMedicalDmImageList(compPort, new DMImage[]{images[repFrameNo-1]});
                                XpMedicalImage medicalDmImg = imgPixelCheck.getImages()[0];
                                
                                if (loadCalibration) { // Calibrated image load                                                 
                                    medicalDmImg.getValue(uid);
                                    String uidInstance = uid.getStringValue();
                                    double cal = CvUtils.getCalibrationFactor(suid, uidInstance);
                                    // -1 means no factor exists for this instance and the image
                                    // keeps its own pixel size; otherwise the factor becomes both
                                    // X and Y pixel size.
                                    if (cal != -1) {
                                        XpSlice slice = medicalDmImg.getSlice();
                                        slice.pixelSizeX = cal;
                                        slice.pixelSizeY = cal;
                                    }
                                }
                                final XpMedicalImage medimg = medicalDmImg;
                                // replaceImage always runs on the event thread; invokeAndWait
                                // blocks this loader until the frame is in place, so setLoadDone
                                // and progress follow the actual replacement.
                                if (SwingUtilities.isEventDispatchThread()) {
                                    compPort.replaceImage(medimg, currentFrameIndex);
                                } else {
                                	final int toSet = currentFrameIndex;
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            compPort.replaceImage(medimg, toSet);
                                        }
                                    });
                                }
                                // Marking done keeps later wrap-around passes from loading this
                                // entry again.
                                mvDMObject.setLoadDone(true);
                                if (monitor != null) {
                                    // Progress reports the count before this image, so the first
                                    // load reports 0.
                                    monitor.taskProgress("DATA_LOADING_TASK_2D_SINGLE_IMAGE", totalnumberOfImagesShow);
                                }
                                totalnumberOfImagesShow++;
                            }
                            // Advanced on every pass, loaded or not, so the scan moves on and
                            // wraps at the end of the list.
                            frameIndex++;
                        }
                    }

                    monitor.taskDone("DATA_LOADING_TASK_2D_SINGLE_IMAGE");
                }
                return;
            } else if (viewport instanceof XpCompositePort && model.getDataset().getData() instanceof DMComposite) {

                DMComposite dmo = (DMComposite) model.getDataset().getData();
                final XpCompositePort compPort = (XpCompositePort) viewport;

                DMTag[] tags = DatasetLoaderUtils.getNeededTags(dmo);
                DMImage[] imgDM = dmo.getImages(tags);

                if (imgDM != null && imgDM.length > 0) {

                    // The composite itself is validated as the single tag source.
                    String validationResult = model.getDataset().getDataSetValidator().validateImages(new DMTagValueInterface[]{dmo});
                    if ("SUPPORTED_MODALITY".trim().equalsIgnoreCase(validationResult)) {
                        if (isInterrupted) { // user interrupted
                            return;
                        }
                        String suid = null;
                        boolean loadCalibration = false;
                        if (!CvUtils.isPixelSpacingPresent(dmo)) {
                            suid = (String) dmo.getValue(0x0020, 0x000e);
                            loadCalibration = CvUtils.calibrationExists(suid);
                        }
                        int totalImage = imgDM.length;
                        // The composite's own instance UID is the calibration key for every frame,
                        // so all frames get the same factor.
                        String imgUID = (String) dmo.getValue(0x0008, 0x0018);
                        monitor.taskBegin("DATA_LOADING_TASK_2D_SINGLE_IMAGE", totalImage);
                        for (int i = 0; i < totalImage; i++) {

                            if (isInterrupted) { // user interrupted
                                return;
                            }
                            // The whole frame array is converted on each pass and only entry i is
                            // used; frames are replaced in plain order from 0 to totalImage-1
                            // without following frameIndex.
                            CvImageLoader.CvMedicalDmImageList imgPixelCheck = new CvImageLoader.CvMedicalDmImageList(compPort, imgDM);
                            XpMedicalImage[] medicalDmImg = imgPixelCheck.getImages();
                            if (loadCalibration) { // Calibrated image load   
                                double cal = CvUtils.getCalibrationFactor(suid, imgUID);
                                if (cal != -1) {
                                    XpSlice slice = medicalDmImg[i].getSlice();
                                    slice.pixelSizeX = cal;
                                    slice.pixelSizeY = cal;
                                }
                            }
                            final XpMedicalImage medimg = medicalDmImg[i];
                            if (SwingUtilities.isEventDispatchThread()) {
                                compPort.replaceImage(medimg, i);
                            } else {
                            	final int toSet = i;
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    public void run() {
                                        compPort.replaceImage(medimg, toSet);
                                    }
                                });
                            }
                            if (monitor != null) {
                                monitor.taskProgress("DATA_LOADING_TASK_2D_SINGLE_IMAGE", i);
                            }
                        }
                    }
                    monitor.taskDone("DATA_LOADING_TASK_2D_SINGLE_IMAGE");
                }

            } else {
                // Thrown inside the try, so it ends in the catch below and is reported through
                // taskFailed.
                throw new IllegalArgumentException("viewport is not composite port or dataset is not dmobject");
            }
        } catch (Exception ex) {
            ex.printStackTrace();            
            // An InterruptedException, which invokeAndWait can throw, is only printed and not
            // reported as a task failure.
            if (!(ex instanceof InterruptedException)){
                monitor.taskFailed("DATA_LOADING_TASK_2D_SINGLE_IMAGE", "DATA_LOADING_EXCEPTION", ex);
            }
            return;
        } finally {
            // Runs on every exit, including returns on interrupt; after it, a second run on this
            // instance finds no viewport or model.
            viewport.removePropertyChangeListener("FrameIndex", this);
            viewport = null;
            model = null;
        }
    } 

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Reads the new position from the source viewport rather than from the event value.
        // Storing one less means an event arriving mid-pass is followed by the frameIndex++ ending
        // that pass, which lands on the shown frame; an index of 0 gives -1, which run treats as
        // the first frame.
        int newIndex = ((FramePositioningCapable) evt.getSource()).getFrameIndex();
        frameIndex = newIndex - 1;
    }
}
