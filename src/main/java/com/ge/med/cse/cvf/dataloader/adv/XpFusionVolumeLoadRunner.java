/*
 * Loads a CT series and a PET series as two dynamic volumes and shows them fused across four
 * viewports, as a background task that reports to a TaskMonitor. run() decides which series is CT
 * and which is PT by the DICOM modality tag, validates both, and builds each volume's geometry
 * from images sorted by location. It then adds the first slice of each volume, puts the PT volume
 * model in the single dataset model and the CT volume model in the fusion model, and loads the
 * viewports on the Swing event thread with invokeAndWait. Only after that does it stream in the
 * remaining slices. update() sets a volatile flag that the slice loop polls so that an Observer
 * notification can stop the load, and the finally block drops every reference the runner holds.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetModel;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Registered as an Observer so that whatever drives the cancel can stop this runner through
 * update().
 */
public class XpFusionVolumeLoadRunner implements Runnable, Observer {

        /**
         * Needs at least two entries, one with modality CT and one with PT, in either order; run()
         * only reads indices 0 and 1.
         */
        private DMObject [] series = null;
        private TaskMonitor taskMonitor = null;
        /**
         * Volatile so that a write made by update() on another thread is seen by the checks in
         * run().
         */
        private volatile boolean isInterrupted = false;
        /**
         * Needs at least four entries, because indices 0 to 3 are loaded unconditionally; any
         * further Fusion3DCapable ports also receive the fusion load.
         */
        private J3DViewport[] ports = null;
        private DatasetLoader layeredLoader = null;
        private DatasetLoader baseLoader = null;
        /**
         * Ends up holding the CT volume model at index 0 and is loaded into every Fusion3DCapable
         * port.
         */
        private DynamicVolumeDatasetModel layeredmodel = null;
        /**
         * Ends up holding the PT volume model at index 0 and is loaded into ports 1 to 3.
         */
        private DynamicVolumeDatasetModel model = null;

        public XpFusionVolumeLoadRunner(DMObject[] series, J3DViewport [] ports,
                        TaskMonitor taskMonitor) {
                this.series = series;
                this.taskMonitor = taskMonitor;
                this.ports = ports;
        }

        public void run() {

                /**
                 * first validate the series and then load them into selected port.
                 */

                try {
                        // Both loaders and both models are looked up by dataset id from the
                        // application's data context, and each model is cast to
                        // DynamicVolumeDatasetModel.
                        DataContext dataConext = ContextProvider
                                        .getDataContext(DatasetLoaderUtils.APP_ID);
                        layeredLoader = dataConext
                                        .getDatasetLoader("DATASET_3D_FUSION");
                        baseLoader = dataConext
                                        .getDatasetLoader("DATASET_3D_SINGLE");

                        layeredmodel = (DynamicVolumeDatasetModel) dataConext
                                                        .getDatasetModel(
                                                                        "DATASET_3D_FUSION");
                        model = (DynamicVolumeDatasetModel) dataConext
                                        .getDatasetModel(
                                                        "DATASET_3D_SINGLE");

                        DMObject dmoCT  = null;
                        DMObject dmoPT  = null;
                        // Modality tag (0008,0060)
                        String modObj0 = this.series[0].getValue(0x0008, 0x0060).toString();
                        // The modality comparison ignores case, so series[0]="pt" with
                        // series[1]="CT" sets dmoPT to series[0]; any other pairing, such as two
                        // CT series, leaves at least one role null.
                        String modObj1 = this.series[1].getValue(0x0008, 0x0060).toString();
                        if(modObj0.equalsIgnoreCase("CT") && modObj1.equalsIgnoreCase("PT")){
                                dmoCT = this.series[0];
                                dmoPT = this.series[1];
                        }
                        else if((modObj0.equalsIgnoreCase("PT")
                                        && modObj1.equalsIgnoreCase("CT"))){
                                dmoPT = this.series[0];
                                dmoCT = this.series[1];
                        }

                        // This fails before taskBegin is ever called, so the monitor sees a
                        // failure with no begin.
                        if(dmoCT == null || dmoPT == null){
                                taskMonitor.taskFailed(
                                    "DATA_LOADING_TASK_VOLUME_FUSION",
                                    "INVALID_FUSION_VOLUME",
                                    null);

                                return;
                        }
                        // Compatibility of the pair itself is delegated to isFusionValid.
                        if (dmoCT == null || dmoPT == null
                                        || !DatasetLoaderUtils.isFusionValid(dmoCT, dmoPT)) {
                                taskMonitor.taskFailed(
                                    "DATA_LOADING_TASK_VOLUME_FUSION",
                                    "INVALID_FUSION_VOLUME",
                                    null);

                                return;
                        }

                        // These tag sets are passed to getImages for every slice further down, so
                        // they are computed once per series.
                        DMTag[] tagsCT = DatasetLoaderUtils.getNeededTags(dmoCT);
                        DMTag[] tagsPT = DatasetLoaderUtils.getNeededTags(dmoPT);
                        // Returning here reports neither failure nor completion to the monitor;
                        // the finally block still clears the fields.
                        if (isInterrupted) {
                                return;
                        }

                        DMObject[] ctDMO = dmoCT
                                        .getRelated("image");
                        DMObject[] ptDMO = dmoPT
                                        .getRelated("image");

                        // Each validator returns a status string. The branches below test size
                        // first, then image type, then a CT-only error string, and finally
                        // anything from either series that differs from getErrorString(0). For
                        // example, if CT matches getErrorString(0) but PT returns a status matched
                        // by no earlier branch, the load fails with VOLUME_NOT_SUPPORTED.
                        String ptValidFovolume = model.getDataset().getDataSetValidator()
                                        .validateImages(ptDMO);
                        String ctValidFovolume = layeredmodel.getDataset()
                                        .getDataSetValidator()
                                        .validateImages(ctDMO);

                        /**
                         * Verify that the layered modality support field of view capability.
                         */
                        if (ctValidFovolume.equals("EXCEEEDS_SIZE") || ptValidFovolume.equals("EXCEEEDS_SIZE")) {
                                taskMonitor.taskFailed(
                                    "DATA_LOADING_TASK_VOLUME_FUSION",
                                    "EXCEEEDS_SIZE",
                                    null);
                                return;
                        } else if (ctValidFovolume.equals("INVALID_IMAGETYPE") || ptValidFovolume.equals("INVALID_IMAGETYPE")) {
                                taskMonitor.taskFailed(
                                                "DATA_LOADING_TASK_VOLUME_FUSION",
                                                "INVALID_IMAGETYPE",
                                                null);
                                return;
                        }else if(ctValidFovolume.equals(J3DGeomUtils.getErrorString(4))){
                                taskMonitor.taskFailed(
                                    "DATA_LOADING_TASK_VOLUME_FUSION",
                                    ctValidFovolume,
                                    null);
                                return;
                        }else if (!ctValidFovolume.equals(J3DGeomUtils.getErrorString(0)) ||
                                        !ptValidFovolume.equals(J3DGeomUtils.getErrorString(0))) {
                                /**
                                 * Image data is not supported as a volume.
                                 */
                                taskMonitor.taskFailed(
                                                "DATA_LOADING_TASK_VOLUME_FUSION",
                                        "VOLUME_NOT_SUPPORTED",
                                        null);
                                return;
                        }

                        /**
                         * check the order of both sets of volume and re order if necessory.
                         */
                        if(!CvImageFusionUtils.isValidFusionCombination(dmoCT,dmoPT)){
                             // This path reports the problem through a modal dialog parented to
                             // ports[0] rather than through taskMonitor, then returns.
                             JOptionPane.showMessageDialog(ports[0]
                                        ,CvUtils.getResourceBundle().getObject("ERROR_MATCHING_SLICE_NOT_FOUND"),
                                        CvUtils.getResourceBundle().getString("MEDIA_VIEWER_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
                                return;
                        }

                       // Both image arrays are ordered by location before geometry is read and
                       // before slices are added by index, so that slice i of each array matches
                       // position i in its volume.
                       CvImageFusionUtils.sortImagesByLocation(ctDMO);
                       CvImageFusionUtils.sortImagesByLocation(ptDMO);

                       /**
                        * CT Image geometry
                        */
                       double[] ulcCT = new double[3];
                       double[] resxCT = new double[3];
                       double[] resyCT = new double[3];
                       double[] reszCT = new double[3];
                       int[] dimCT = new int[3];

                       J3DGeomUtils.getVolumeGeometry(ctDMO, ulcCT, resxCT,
                                       resyCT, reszCT, dimCT);
                       // The volume is built with its geometry and the full image list, but it
                       // receives pixel data only through addImage, one slice at a time.
                       DynamicVolume dvol1CT = new DynamicVolume(dimCT, ulcCT, resxCT, resyCT, reszCT, ctDMO);


                       /**
                        * PT Image geometry
                        */
                       double[] ulcPT = new double[3];
                       double[] resxPT = new double[3];
                       double[] resyPT = new double[3];
                       double[] reszPT = new double[3];
                       int[] dimPT = new int[3];

                       J3DGeomUtils.getVolumeGeometry(ptDMO, ulcPT, resxPT, resyPT, reszPT, dimPT);

                        DynamicVolume dvol2PT = new DynamicVolume(dimPT, ulcPT, resxPT, resyPT, reszPT, ptDMO);
                        int ctlength = ctDMO.length;
                        int ptlength = ptDMO.length;
                        // The longer series drives progress. For example, with 120 CT and 80 PT
                        // slices, taskBegin gets 120, the loop runs i=1..119, and PT additions
                        // stop after i=79.
                        int max = Math.max(ctlength,ptlength);
                        if (taskMonitor != null) {
                                 taskMonitor.taskBegin(
                                                 "DATA_LOADING_TASK_VOLUME_FUSION",  max);
                             }

                        // The first slice of each volume is added before the viewports load, so
                        // each port has data to display at once; only the first image returned by
                        // getImages is used.
                        dvol1CT.addImage(ctDMO[0].getImages(tagsCT)[0]);
                        dvol2PT.addImage(ptDMO[0].getImages(tagsPT)[0]);

                            /**
                             * If Modality tag is not set on the docmentobject already then set it.
                             */
                            XpDicomElement elem = new XpDicomElement(0x0008, 0x0060);
                            dvol1CT.getValue(elem);
                        if(elem.value != null && !elem.value.equals("")){
                                //do nothing
                        }
                        else{
                                dvol1CT.setModality(ctDMO[0].getValue(0x0008, 0x0060).toString());
                        }
                        dvol2PT.getValue(elem);
                        if(elem.value != null && !elem.value.equals("")){
                                //do nothing
                        }
                        else{
                                dvol2PT.setModality(ptDMO[0].getValue(0x0008, 0x0060).toString());
                        }

                        J3DVolumeModel volModelPT = new J3DVolumeModel(dvol2PT);
                        // Passing the Base datamodel first.
                        model.putVolumeModel(0, volModelPT);

                        J3DVolumeModel volModelCT = new J3DVolumeModel(dvol1CT);
                        // Clearing removes every volume model in the single model, including the
                        // PT model put just above, so the PT model is put back at index 0
                        // afterwards.
                        model.clearVolumeModels();
                        model.putVolumeModel(0, volModelPT);
                        layeredmodel.putVolumeModel(0, volModelCT);

                        // invokeAndWait runs the viewport loads on the Swing event thread and
                        // blocks this thread until they finish. An interrupt or a failure inside
                        // the loads surfaces as an exception handled by the catch block.
                        SwingUtilities.invokeAndWait(new Runnable(){
                                public void run(){
                                        // Port 0 gets the fusion model through the base loader,
                                        // while ports 1 to 3 get the single PT model.
                                        baseLoader.load(
                                            ports[0],
                                            layeredmodel,
                                            CvPropertiesManager.getProperties(),
                                            taskMonitor);
                                        baseLoader.load(
                                            ports[1],
                                            model,
                                            CvPropertiesManager.getProperties(),
                                            taskMonitor);
                                        baseLoader.load(
                                            ports[2],
                                            model,
                                            CvPropertiesManager.getProperties(),
                                            taskMonitor);
                                        baseLoader.load(
                                            ports[3],
                                            model,
                                            CvPropertiesManager.getProperties(),
                                            taskMonitor);
                                        // Every port is checked, including ports 0 to 3, so a
                                        // Fusion3DCapable port receives a second load with the
                                        // fusion model.
                                        for (int i = 0; i < ports.length; i++) {
                                            if (ports[i] instanceof Fusion3DCapable) {
                                                layeredLoader.load(
                                                        ports[i],
                                                        layeredmodel,
                                                        CvPropertiesManager.getProperties(),
                                                        taskMonitor);
                                            }
                                        }
                                }
                        });

                        // Progress 0 stands for the first slice, which was added before the
                        // viewports loaded.
                        if (taskMonitor != null) {
                            taskMonitor.taskProgress(
                                            "DATA_LOADING_TASK_VOLUME_FUSION",
                                            0);
                        }
                        // The loop starts at 1 because index 0 of each volume was added before the
                        // viewports loaded.
                        for ( int i = 1; i < max ; i++) {
                                if(i<ctlength){
                                        dvol1CT.addImage(ctDMO[i].getImages(tagsCT)[0]);
                                }
                                if(i<ptlength){
                                        dvol2PT.addImage(ptDMO[i].getImages(tagsPT)[0]);
                                }

                                if (taskMonitor != null) {
                                    taskMonitor.taskProgress(
                                                "DATA_LOADING_TASK_VOLUME_FUSION", i);
                                }

                                // Cancellation is checked after each slice. Returning here skips
                                // setLoadingComplete and taskDone, leaving both volumes partly
                                // filled.
                                if (isInterrupted) {
                                        /**
                                         * The load task has been cancelled; stop loading.
                                         */
                                    return;
                                }
                        }

                        // Both volumes are marked complete only after every slice of both series
                        // has been added.
                        dvol1CT.setLoadingComplete();
                        dvol2PT.setLoadingComplete();

                        if (taskMonitor != null) {
                                taskMonitor.taskDone("DATA_LOADING_TASK_VOLUME_FUSION");
                        }

                } catch (Exception ex) {
                        ex.printStackTrace();
                        // Cancellation through InterruptedException is not reported. Note that the
                        // failure uses the volume fusion task id.
                        if (!(ex instanceof InterruptedException)) {
                                taskMonitor
                                                .taskFailed(
                                                                "DATA_LOADING_TASK_VOLUME_FUSION",
                                                                "DATA_LOADING_EXCEPTION",
                                                                ex);
                        }
                } finally {
                        // The finally block runs on every exit, including each early return, and
                        // drops the references to the inputs, loaders and models.
                        this.series = null;
                        this.ports = null;
                        this.layeredLoader = null;
                        this.baseLoader = null;
                        this.layeredmodel = null;
                        this.model = null;
                }

        }

        /** Marks the load as interrupted when notified by the observed object. */
        public void update(Observable o, Object arg) {
                // The observable and its argument are ignored, so any notification sets the flag;
                // nothing resets it afterwards.
                isInterrupted = true;
        }
}
