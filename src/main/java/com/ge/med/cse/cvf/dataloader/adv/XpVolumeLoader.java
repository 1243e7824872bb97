/*
 * Builds a 3D volume from one series and shows it in four J3D viewports while slices keep
 * arriving. run validates the series images for the DATASET_3D_SINGLE model, sorts them by
 * location, derives the volume geometry, seeds a DynamicVolume with the first slice and publishes
 * it as volume model 0. It then attaches the dataset loader to each viewport on the event thread,
 * adds the remaining slices one by one with progress, and marks the volume complete. update sets a
 * shared flag that run checks between steps to stop early.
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
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class XpVolumeLoader implements Runnable, Observer{
    
    private DMObject[] series = null;
    private J3DViewport[] ports = null;
    private TaskMonitor monitor = null;       
    /**
     * Written by update, possibly from another thread, and read by run; volatile so the change is
     * visible, and never reset.
     */
    private volatile boolean isInterrupted = false;
    private Logger logger = Logger.getLogger(XpVolumeLoader.class.getName());
    
    /**
     * vp must hold at least four viewports, since run loads into ports 0 to 3.
     */
    public XpVolumeLoader(DMObject[] series,J3DViewport[] vp,TaskMonitor monitor){
        this.series = series;
        this.monitor = monitor;
        this.ports = vp;
    }

    public void run() {
        try {
            DataContext dataConext = ContextProvider.getDataContext(DatasetLoaderUtils.APP_ID);
            final DynamicVolumeDatasetModel model = (DynamicVolumeDatasetModel) dataConext.getDatasetModel("DATASET_3D_SINGLE");
            DMObject[] allImage = series[0].getRelated("image");

            String response = model.getDataset().getDataSetValidator().validateImages(allImage);
            // Any answer other than DATA_VALID, ignoring case, is reported as a failure with the
            // validator's answer as the reason, and nothing is built.
            if (!response.equalsIgnoreCase("DATA_VALID")) {
                if (monitor != null) {
                    monitor.taskFailed("DATA_LOADING_TASK_VOLUME_SINGLE", response, null);
                }
                logger.log(Level.WARNING, "Volume Validation failed reson: " + response);
                return;
            }     
            final DatasetLoader baseLoader = dataConext.getDatasetLoader("DATASET_3D_SINGLE");            
            double[] ras_ulc = new double[3];
            double[] ras_dx  = new double[3];
            double[] ras_dy  = new double[3];
            double[] ras_dz  = new double[3];
            final int[] dims = new int[3];
            // Sorting happens in place, so the geometry below and the order slices enter the
            // volume, starting with allImage[0], follow location order.
            J3DGeomUtils.sortSlicesByLocation(allImage);
            // The ras arrays and dims are output parameters filled by this call, so they are
            // allocated with three entries beforehand.
            J3DGeomUtils.getVolumeGeometry(allImage, ras_ulc, ras_dx, ras_dy, ras_dz, dims);

            if (isInterrupted) { //User interrupted,return immediately
                return;
            }
            //Create the volume with the first image and add the others one by one
            DynamicVolume dvol = new DynamicVolume(dims, ras_ulc, ras_dx, ras_dy, ras_dz, allImage);
            DMTag[] tags       = DatasetLoaderUtils.getNeededTags(series[0]);
            
            if (isInterrupted) { //User interrupted,return immediately
                return;
            }		
       
            if (monitor != null){
                monitor.taskBegin("DATA_LOADING_TASK_VOLUME_SINGLE", allImage.length);
            }                        
            // Only the first slice is added now, so the viewports are attached to a volume that
            // already holds data; the rest are added after.
            dvol.addImage(allImage[0].getImages(tags)[0]);
            XpDicomElement elem = new XpDicomElement(0x0008, 0x0060);
            dvol.getValue(elem);
            // If the volume has no modality (0008,0060) after the first slice, it is copied from
            // the first image's own value.
            if (elem.value == null || elem.value.equals("")) {
                dvol.setModality(allImage[0].getValue(0x0008, 0x0060).toString());
            }
            J3DVolumeModel volModel = new J3DVolumeModel(dvol);
            model.putVolumeModel(0, volModel);
            
            if (monitor != null){
                monitor.taskProgress("DATA_LOADING_TASK_VOLUME_SINGLE", 0);
            }
            //Load data to all the J3D viewports           
            if (isInterrupted) { //User interrupted,return immediately
                return;
            }
            long start = System.currentTimeMillis();
            // invokeAndWait runs the four viewport loads on the event thread and blocks until they
            // finish, so later slices go into a volume the viewports already show.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    baseLoader.load(ports[0], model, CvPropertiesManager.getProperties(), monitor);
                    baseLoader.load(ports[1], model, CvPropertiesManager.getProperties(), monitor);
                    baseLoader.load(ports[2], model, CvPropertiesManager.getProperties(), monitor);
                    baseLoader.load(ports[3], model, CvPropertiesManager.getProperties(), monitor);
                }
            });
            // Elapsed time of the viewport loads in milliseconds, printed to standard output.
            System.out.println("XpVolumeLoader.run() ---" + (System.currentTimeMillis() - start));
                        
            int size = allImage.length;
            // Starts at 1 because slice 0 was added before the viewports were loaded; progress is
            // reported with the slice index.
            for (int i = 1; i< size;i++){
                if (!SwingUtilities.isEventDispatchThread()) {
                    dvol.addImage(allImage[i].getImages(tags)[0]);
                } else {
                    dvol.addImage(allImage[i].getImages(tags)[0]);
                }
                if (monitor != null) {
                    monitor.taskProgress("DATA_LOADING_TASK_VOLUME_SINGLE", i);
                }
                // Checked after each slice; stopping here skips setLoadingComplete and taskDone,
                // leaving the volume partly filled.
                if (isInterrupted) { //User interrupted,return immediately
                    return;
                }
            }            
            //Loading complete
            dvol.setLoadingComplete();
            if (monitor != null) {
                monitor.taskDone("DATA_LOADING_TASK_VOLUME_SINGLE");
            }                      
        } catch (Exception ex) {
            ex.printStackTrace();
            // An InterruptedException, which invokeAndWait can throw, is printed but not reported
            // as a failure.
            if (!(ex instanceof InterruptedException)) {
                if (monitor != null){
                    monitor.taskFailed("DATA_LOADING_TASK_VOLUME_SINGLE", "DATA_LOADING_EXCEPTION", ex);
                }
            }
        } finally {
            // Cleared on every exit path, including the early returns on interrupt or failed
            // validation.
            ports = null;
            series = null;            
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        isInterrupted = true;
    }    

}
