package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeModel;

/**
 * A simple Runnable class that processes a VavBatchJob with a VavBatchEngine.
 */
public class BatchTask implements Runnable {

    VavBatchJob job = null;
    XjVolumeModel volModel = null;

    // Volume geometry used for size limitations
    XjVolumeGeometry autoEdge = null;

    public BatchTask( VavBatchJob batchJob, XjVolumeModel model ) {
        job = batchJob;
        volModel = model;
    }

    // Used for automatic size selection and batch
    public BatchTask( VavBatchJob batchJob, XjVolumeModel model, XjVolumeGeometry autoEdge ) {
        job = batchJob;
        volModel = model;
        this.autoEdge = autoEdge;
    }

    /**
     * Sets the volume model on a new engine, processes the batch job and releases the model.
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // A fresh engine per run keeps concurrent tasks from sharing engine state.
        VavBatchEngine engine = new VavBatchEngine();
        engine.setVolumeModel(volModel, autoEdge);
        engine.processBatch(job);
        // Clears the model afterwards so the engine no longer keeps the volume reachable.
        engine.setVolumeModel(null, null);        
        engine = null;
    }

}
