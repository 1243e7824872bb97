package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.saveimage.XpSaveParameters;
import com.ge.med.cse.cvf.saveimage.XpSaveUtil;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Class for generating a Vav Batch series.
 */
public class VavBatchJob  implements PropertyChangeListener {

    /**
     * Static flags below are read from CvPropertiesManager once, when the class loads, so a
     * changed property needs a restart to take effect.
     */
    protected final Logger logger = Logger.getLogger ("com.ge.med.cse.cvf.j3d.vav");

    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    public final static String PROCESSING_ERROR_PROPERTY = "PROCESSING_ERROR_PROPERTY";



    /** Repository session to which the images are saved. */
    private DMSession sess_out = null;

    // Vectors describing the input slice coordinate system.
    protected JnVector3d inputSliceI = null;
    protected JnVector3d inputSliceJ = null;
    protected JnVector3d inputSliceN = null;

    protected String seriesUID = null;

    protected int seriesNum = -1;

    protected String seriesDesc = null;

    protected long seriesDate = -1;

    /**
     * First image number handed out by saveFrame; imageNum is reset to this when nextFrame builds
     * the frames.
     */
    protected int startImageNum = 1;

    protected int imageNum = startImageNum;

    private List taskMonitors = new ArrayList();

    protected int numImagesProcessed = 0;

    protected int numErrors = 0;

    protected String taskName = "VAV Batch Processing";

    /**
     * Scratch arrays reused for every frame while building; BatchFrame setters copy the values
     * out, so sharing them between frames is harmless.
     */
    private double[] tempEye = new double[3];
    private double[] tempLook = new double[3];
    private double[] tempUp = new double[3];
    private double[] tempViewClip = new double[2];

    /**
     * Once started, aborted or complete is set, the setters below refuse changes and only log.
     */
    private boolean started = false;

    private boolean complete = false;

    private boolean aborted = false;

    private static boolean debugTrace =
                CvPropertiesManager.getProperty("vav.debug_trace") != null;

    private static final boolean referenceFrame =
                CvPropertiesManager.getBoolean("vav.referenceframe",false);

    /**
     * Per-job copy of the property default; saveFrame clears it after the one reference image is
     * written.
     */
    private boolean generateRefFrame = referenceFrame;

    /**
     * Dicom composite used as reference
     */
    private DicomComposite refComp = null;

 /**
     * This element sets the exit on Save frame Failure property off and on. If
     * it is true, the job is aborted when a frame fails to get saved in the
     * repository and the failure is reported to the task monitors.
     * 
     * If it is false a failed frame save is only reported as a frame error.
     * This is set to false by default.
     */
     private static boolean exitONsaveFrameFailure =
       CvPropertiesManager.getBoolean("vav.batchJob.exitOnSaveFrameFailure", false);

    /**
     * The saveFrameRetryCount is the number of attempts made to save a frame
     * when exitONsaveFrameFailure is set. The Default value is 3.
     */
    private static int saveFrameRetryCount =
       Integer.parseInt(CvPropertiesManager.getProperty("vav.batchJob.saveFrameRetryCount", "3"));
 /**
     * Returns true if the series is saving to DB
     * 
     */
    public boolean isSavingToDB() {
        return model.isSaving();
    }
    /**
     * The model of the batch job.  This defines the specification of the
     * camera and slicing of the volume.
     */
    private VavBatchModel model = null;

    /**
     * The batch frames that constitute the batch series
     */
    private BatchFrame[] batchFrames = null;

    /**
     * Index of the frame that needs to be processed next.
     */
    protected int nextFrameIndex = -1;

    public VavBatchJob() {
        this(new VavRectPrismBatchModel());
    }

        /** Create a new VavBatchJob.
     */
        public VavBatchJob(VavBatchModel model) {
           this.model = model;
        }

        /** Get name of job. */
        public String getName() {
        	return taskName;
        }
    
        /**
    * Set the SeriesUID associated with this batch job.  This should be set
    * before job is started.  If this is not set, the batch job will generate
    * a SeriesUID.
    * @param seriesUID The series UID associated with this batch job.
    */
        public synchronized void setSeriesUID( final String seriesUID) {
                // can only set the series UID before job is started
                if ( started == false  && aborted==false && complete==false) {
                       this.seriesUID = seriesUID;
                } else {
                    logger.log(Level.INFO, "Cannot set series UID, Batch Job already started");
           }
        }
    
        /** Get series UID of job. */
        public String getSeriesUID() {
            return seriesUID;
        }
    
    /** Set volumes series number. */
    public synchronized void setSeriesNumber (int seriesNum) {
        if (started == false && aborted==false && complete==false) {
            this.seriesNum = seriesNum;
        } else {
            logger.log(Level.INFO, "Cannot set series number, Batch Job already started");
        }
    }

    /** Get volumes series number. */
    public int getSeriesNumber () {
        return seriesNum;
    }

    /** Set the start frame number for the batch job.  This method should only
     * be called before the job is started. This should be set before calling
     * nextFrame. By default, image number starts at 1.
     * @param frameNumber the first frame number to use.  If numbers less then 1
     *        are used, they will be ignored.
     */
    public synchronized void setStartFrameNumber(int frameNumber) {
        if (started == false && aborted==false && complete==false) {
            // Values of zero or below are dropped, so the start number stays at least 1.
            if (frameNumber > 0) startImageNum = frameNumber;
        } else {
            logger.log(Level.INFO, "Cannot set start frame number, Batch Job already started");
        }
    }

    /** Get start frame number.  By default this is 1.
     * @return the current start frame number.
     * @see #setStartFrameNumber
     */
   public synchronized int getStartFrameNumber() {
    return startImageNum;
    }

      /**
     * Load the image generation model used to describe the batch job.  Note,
     * this should only be called before the batch job is started.
     * @param aModel the new model to be used.
     */
    public synchronized void setModel(VavBatchModel aModel) {
      if (started == false && aborted==false && complete==false) {
                // Replacing the model throws away any frames already built, so nextFrame rebuilds
                // them from the new model.
                if (aModel.equals(model) == false) {
                       if (model != null) logger.log (Level.WARNING,
                              "Overriding model in batch job.  Information associated with previous model will be lost." );
                       model = aModel;
                       batchFrames = null;
                       nextFrameIndex = -1;
               }
      }
      else {
            logger.log(Level.INFO, "Cannot set batch model, Batch Job already started");
      }
    }

    /**
     * Get the image generation model used to describe the batch job.
     * @return the model used.
     */
    public synchronized VavBatchModel getModel() {
        return model;
   }

   /**
     * Sets the output session
     */
    public void setOutputSession(DMSession sess){
        if (started == false && aborted==false && complete==false) {
            this.sess_out=sess;
        } else {
            logger.log(Level.INFO, "Cannot set ouput session, Batch Job already started");
        }
    }

    /**
     * Gets the output session
     */
    public DMSession getOutputSession(){
        return sess_out;
    }

    /**
     * Set optional reference frame.
     * <p>
     * If the reference frame is on, an additional image is saved from the
     * target viewport before the first batch frame, using the viewport's
     * slab thickness and render style.
     * @see #isReferenceFrameOn
     */
    public void setReferenceFrame(boolean refFrameOn) {
        if (started == false && aborted==false && complete==false) {
            generateRefFrame = refFrameOn;
        }
    }

    /**
     *  Returns true if reference frame is on.
     * @see #setReferenceFrame
     */
    public boolean isReferenceFrameOn() {
        return generateRefFrame;
    }
        /**
     * returns the next batch frame to be processed
     */
        public final synchronized BatchFrame nextFrame() {
                if (aborted) return null;
                if (batchFrames == null) {
                       // the model is not good yet
                       if (model == null) return null;
                       // From here on the setters are locked, even though no frame has been
                       // rendered yet.
                       started = true;

                       // do one time initialization of the batchFrames
                       imageNum = startImageNum;
                       batchFrames = new BatchFrame[model.getNumImages()];

                       for (int i = 0; i < batchFrames.length; i++) {
                               batchFrames[i] = new BatchFrame();
                               batchFrames[i].setCamera(model.getSliceEyePoint(i,tempEye),
                                                 model.getSliceLookPoint(i,tempLook),
                                                 model.getSliceUp(i,tempUp));
                               // set the actual look point and spacing for RP model
                               if ((model instanceof VavRectPrismBatchModel)) {
                   // Only the rect prism model supplies an actual slice centre and a spacing;
                   // frames from other models keep spacing 0 and fall back to the plain look
                   // point.
                   batchFrames[i].setActualLookPoint(
                                   ((VavRectPrismBatchModel)model).getActualSliceLookPoint(i, tempLook));
                   batchFrames[i].setSpacing(
                                   ((VavRectPrismBatchModel)model).getSpacing());
               }
                               batchFrames[i].setViewHeight(model.getFov());
                               // add the viewclip to the camera & make symmetric
                               double halfThickness = model.getThickness()/2;
                               tempViewClip[0] = -halfThickness;
                               tempViewClip[1] =  halfThickness;
                               batchFrames[i].setViewClip(tempViewClip);

                               batchFrames[i].setInverted(model.isInverted());

                               batchFrames[i].setWidth(model.getPixelDimension().width);
                               batchFrames[i].setHeight(model.getPixelDimension().height);
                               batchFrames[i].setRenderStyle(model.getRenderStyle());
                               batchFrames[i].setInverted(model.inverted);
                               batchFrames[i].addPropertyChangeListener(
                                      BatchFrame.PROCESSING_COMPLETE_PROPERTY, this
                               );
                               batchFrames[i].addPropertyChangeListener(
                                      BatchFrame.PROCESSING_ERROR_PROPERTY, this
                               );

                       }
                       // Frames are handed out starting at index 0.
                       nextFrameIndex = 0;
                       // compose series description
                       seriesDesc = model.getSeriesDescription() == null?"Reformatted":model.getSeriesDescription();
                       taskName = "VAV " + seriesDesc;

               // notify task monitors
               logger.log(Level.INFO, "TID=VAV_INVOKE_LATER begin");
               // Monitors hear about the start on the Swing event thread; since invokeLater keeps
               // order, this begin arrives before any progress or done posted later.
               SwingUtilities.invokeLater(
                    new TaskBeginRunnable( taskName, batchFrames.length));
               }

               // if the frame is already processed, keep sequencing to the next one
               if ( (nextFrameIndex >= 0) && (nextFrameIndex < batchFrames.length) &&
                    (batchFrames[nextFrameIndex].isProcessed() == false )) {

                               return batchFrames[nextFrameIndex++];
               }

               // Otherwise the frames are scanned from 0 for the first one not yet processed. This
               // picks up frames skipped earlier or never saved.
               for (int i = 0; i < batchFrames.length; i++) {
                       if (!batchFrames[i].isProcessed()) {
                               nextFrameIndex = i;
                               return batchFrames[nextFrameIndex++];
                       }
               }
               return null;
    }

    /** Add task monitor to monitor progress of batch processing.
     */
    public void addTaskMonitor( TaskMonitor tm) {
        taskMonitors.add(tm);
    }

    /** Remove task monitor.
     */
    public void removeTaskMonitor( TaskMonitor tm) {
        taskMonitors.remove(tm);
    }

    /** Notify task monitors of task start.
     */
    protected void notifyTaskBegin( String taskName, int totalWork) {
        logger.log(Level.FINE, "TID=VAV_BATCH_JOB: model = " + model);
        for (int i=0,len=taskMonitors.size(); i<len; i++) {
            TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
            tm.taskBegin( taskName, totalWork);
        }
    }

    /** Notify task monitors of incremental progress.
     */
    protected void notifyTaskProgress( String taskName, int units,XpBufferedImage image) {
    for (int i=0,len=taskMonitors.size(); i<len; i++) {
            TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
            // Monitors of this subtype also get the job and the rendered image; other monitors get
            // only the count.
            if (tm instanceof VavImageGenerationMonitor)
              ((VavImageGenerationMonitor)tm).taskProgress( taskName, units, this, image);
        else
          tm.taskProgress( taskName, units);
   }
    }

    /** Notify task monitors task complete.
     */
    protected void notifyTaskDone( String taskName) {
        for (int i=0,len=taskMonitors.size(); i<len; i++) {
            TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
            tm.taskDone( taskName);
        }
    }

    /** Notify task monitors of task failure.
     */
    protected void notifyTaskFailed( String taskName, String reason, Exception e) {
        for (int i=0,len=taskMonitors.size(); i<len; i++) {
            TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
            tm.taskFailed( taskName, reason, e);
        }
    }

  /*
   * handle events from the batchFrame
   */
  public void propertyChange (PropertyChangeEvent evt) {
      if (evt.getPropertyName().equals(BatchFrame.PROCESSING_COMPLETE_PROPERTY)) {
           numImagesProcessed++;

           // notify all TaskMonitors of progress completion
           XpBufferedImage image = (XpBufferedImage)evt.getNewValue();
           // The running count is captured now, so each progress message carries its own number
           // even if it is delivered later.
           SwingUtilities.invokeLater(
                new TaskProgressRunnable( taskName, numImagesProcessed,image));

            if (numImagesProcessed+numErrors == batchFrames.length) {
                complete = true;
                if (!aborted) {
                    SwingUtilities.invokeLater( new TaskDoneRunnable( taskName));
                }
           }
     }
     if (evt.getPropertyName().equals(BatchFrame.PROCESSING_ERROR_PROPERTY)) {
           numErrors++;
           // Job listeners receive the frame's error values on the event thread under the job's
           // own property name.
           SwingUtilities.invokeLater (new FireErrorRunnable(evt.getOldValue(),evt.getNewValue()));
           if(exitONsaveFrameFailure){
           // A failed save with exit-on-failure set calls abortJob before it fires this error.
           // That is why aborted is already true here, and it turns into a task failure for the
           // monitors.
           if(true==aborted && evt.getNewValue() instanceof VavException.VavErrorCodes) {
           //fire errors to all TaskMonitors of progress completion
           VavException.VavErrorCodes errorcode = (VavException.VavErrorCodes)evt.getNewValue();
          SwingUtilities.invokeLater(
                new TaskFailedRunnable(
                    taskName, errorcode.getMessage(),new VavException(errorcode)));
           }
           }
               if (numImagesProcessed+numErrors == batchFrames.length) {
                complete = true;
                if (!aborted) {
                    SwingUtilities.invokeLater( new TaskDoneRunnable( taskName));
                }
           }
    }
    }
    /**
     * Runnables like this one carry their arguments so the monitor calls can be made later on the
     * Swing event thread.
     */
    protected class TaskBeginRunnable implements Runnable {
        String taskName = "";
        int units = 0;

        public TaskBeginRunnable(String taskName, int units) {
            this.taskName = taskName;
            this.units = units;
        }
        public void run() {
            logger.log(Level.INFO, "TID=VAV_INVOKE_LATER end");
            notifyTaskBegin(taskName, units);
        }
    }

    protected class TaskProgressRunnable implements Runnable {
        String taskName = "";
        int units = 0;
        XpBufferedImage image = null;

        public TaskProgressRunnable(String taskName, int units, XpBufferedImage image) {
            this.taskName = taskName;
            this.units = units;
            this.image = image;
        }
        public void run() {
            notifyTaskProgress(taskName, units,image);
        }
    }

    /**
    * Class for firing error property changes.
    */
    protected class FireErrorRunnable implements Runnable {
       Object oldValue = null;
       Object newValue = null;
       public FireErrorRunnable(Object oldValue, Object newValue)  {
           this.oldValue = oldValue;
           this.newValue = newValue;
       }
       public void run()  {
           pcs.firePropertyChange( PROCESSING_ERROR_PROPERTY, oldValue, newValue);
       }
    }

    protected class TaskFailedRunnable implements Runnable {
        String taskName = "";
        Exception exe = null;
        String reason = "";

        public TaskFailedRunnable(String taskName, String reasn, Exception e) {
            this.taskName = taskName;
            this.exe = e;
            this.reason = reasn;
        }
        public void run() {
            notifyTaskFailed( taskName, reason, exe);
        }
    }

    protected class TaskDoneRunnable implements Runnable {
        String taskName = "";

        public TaskDoneRunnable(String taskName) {
            this.taskName = taskName;
        }
        public void run() {
            notifyTaskDone(taskName);
        }
    }

    /**
     * returns the number of frames for this series.  Note, this returns 0
     * until nextFrame has been called.
     */
    public synchronized int getNumFrames() {
        if (batchFrames == null) return 0;
        return batchFrames.length;
    }

  /** Get number of frames that have been processed so far. */
  public int getNumFramesProcessed() {
       return numImagesProcessed;
  }

  /**
  * abort the batch job
  */
    public boolean abortJob() {
          if (isComplete() || isAborted()) return false;

        aborted = true;

        // A job aborted before it starts still posts a begin, so monitors always see begin before
        // done. The unit count falls back to 1 when there is no model.
        if (batchFrames == null) {
                SwingUtilities.invokeLater( new TaskBeginRunnable( taskName, model!=null?model.getNumImages():1));
        }

        SwingUtilities.invokeLater( new TaskDoneRunnable( taskName));

          return true;
      }
    
  private boolean paused = false;

  /**
    * Pause Job. Only works if job has started and not completed and not aborted.
    */
    public void pauseJob() {
          if (isStarted() && !isAborted() && !isComplete()) paused = true;
      }

  /**
    * Resume Job. Only works if job was previously paused.
    */
  public void resumeJob() {
    if (isStarted() && paused == true) paused = false;
      }

  /**
     * Return true if the job was aborted.
     */
    public boolean isAborted() {
        return aborted;
    }

  /**
    * Return true if the job has completed.
    */
    public boolean isComplete() {
        return complete;
    }

  /**
    * Return true if the job has started.
    */
    public boolean isStarted() {
        return started;
    }

  /**
     * Return true if the job is paused.
     */
  public boolean isPaused() {
    return paused;
  }

  private static final double mfactor = 1.2;
  private int reserveSpaceHandle = -1;
  /**
   * Reserves repository space for the series at 2 bytes per pixel plus 20 percent. For example,
   * 512 x 512 x 2 = 524288 bytes per frame, and 100 frames x 1.2 gives 62914560. Nothing happens
   * once the job has started or when the model has no target.
   */
  public void reserveSpace() {
    if (isStarted()) return;

    if (getModel() != null && getModel().isTargetSet() ) {
      int num_bytes = 1;
      num_bytes *= getModel().getPixelWidth();
      num_bytes *= getModel().getPixelHeight();
      num_bytes *= 2;
      // The product is cast to int, so very large series overflow.
      int spaceRequired = (int)(getModel().getNumImages() * num_bytes * mfactor);

      reserveSpaceHandle = CvUtils.getDMSystem().spaceReserve(spaceRequired);
    }
  }

  public void releaseSpace() {
    // Only a handle actually obtained from reserveSpace is released.
    if (reserveSpaceHandle != -1) {
      CvUtils.getDMSystem().spaceRelease(reserveSpaceHandle);
    }
  }


    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
                pcs.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(prop, l);
    }


  /**
   * the BatchFrame is a class that represents a single T3DCapable that the volume
   * viewer renders.
   */
  public class BatchFrame implements T3DCapable {

      private double[] actuallookPoint = null;
        private double[] lookPoint = new double[3];
        private double[] eyePoint = new double[3];
        private double[] upVector = new double[3];
        private double fov = 0;
        private double[] clipOffsets = new double[2]; // there are 2 offsets: front and back
        private int pixWidth = 512; // default to 512 pixels
        private int pixHeight = 512; // default to 512 pixels
        private boolean inverted = false;
        /**
         * The default render style depends on the protocol rendering quality; nextFrame overwrites
         * it with the model's style.
         */
        private String renderStyle = (VVBatchProtocol.defaultRenderingQuality() == 2)?"REFORMAT.TC":"REFORMAT";
        private double spacing = 0;
        private Map valueMap = new HashMap();
        /**
         * Keys of the property table put on the saved image: wlKey gets the level, wwKey gets the
         * width.
         */
        private String wlKey = "40,4176";
        private String wwKey = "40,4177";
        private boolean processed = false;
        private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
        public final static String PROCESSING_COMPLETE_PROPERTY = "PROCESSING_COMPLETE_PROPERTY";
        public final static String PROCESSING_ERROR_PROPERTY = "PROCESSING_ERROR_PROPERTY";

        public boolean isProcessed() {
                return processed;
    }
    /**
     * Writes one rendered frame and then fires either PROCESSING_COMPLETE_PROPERTY with the image
     * or PROCESSING_ERROR_PROPERTY. Exactly one of these fires on each path, so the job's success
     * and error counts reach the frame count.
     */
    public void saveFrame(XpBufferedImage image, XjVolumeModel volModel) {
        logger.finer( "Saving frame: " + seriesDesc + " (" + model.getNumImages() + ")");
        // Marked first, so nextFrame never hands this frame out again, even if the save below
        // fails.
        processed = true;

        try {


            XjVolumeInfo volinfo = volModel.getVolume();
            XpSaveParameters params = new XpSaveParameters();
            params.image = image;
            // Thickness is the full clip span; for example clips of [-2, 2] give 4.
            params.imageThickness = Math.abs(clipOffsets[1] - clipOffsets[0]);
            params.sliceSpacing = getSpacing();
            params.renderStyle = getRenderStyle();
            String modality_ = null;

            if(volinfo != null)
                  modality_ =  volinfo.getValue(8,0x0060).toString();

	    // Without a target viewport, CT takes the volume's initial width and level and MR gets no
	    // default. Other modalities leave the default unset.
	    if(getModel().getTargetPort() == null && modality_ != null && modality_.equals("") == false) {

                   if(modality_.equalsIgnoreCase("CT")==true) {
                               if (volModel instanceof J3DVolumeModel) {
                                       params.defaultWindowWidthLevel = new double[2];
                                       params.defaultWindowWidthLevel[0] = ((J3DVolumeModel)volModel).j_vol.initWW;
                                       params.defaultWindowWidthLevel[1] = ((J3DVolumeModel)volModel).j_vol.initWL;
                               }
                   } else if (modality_.equalsIgnoreCase("MR")==true) {
                               params.defaultWindowWidthLevel = null;
                   }

	    } else if (getModel().getTargetPort() != null) {
		// With a target viewport, the window comes from its range as width = max - min and level =
		// (max + min) / 2. For example, min -160 and max 240 give width 400 and level 40.
		double max = getModel().getTargetPort().getWinMax();
               double min = getModel().getTargetPort().getWinMin();
               params.defaultWindowWidthLevel = new double[2];
               params.defaultWindowWidthLevel[0] = max - min;
               params.defaultWindowWidthLevel[1] = (max + min)/2.0;
	    }

            // set up the series description which is the same for all frames in the series
            params.grayScaleInverted = this.isInverted();
            // The series number is assigned on the first saved frame and reused for every later
            // frame of the job.
            if (seriesNum < 0) {
                XjVolumeInfo dicomRef = volModel.getVolume();
                seriesNum = XpSaveUtil.nextSeriesNumber(dicomRef,sess_out);
            }
            params.seriesNum = seriesNum;
            params.seriesDescription = seriesDesc;
            // Each saved image takes the next number in sequence; a reference image also consumes
            // one.
            params.imageNum = imageNum++;

            // generate series instanceUID if none was set.  It is the same for all frames in the series
            seriesUID = seriesUID != null?seriesUID:UidGenerator.newInstanceUID();
            params.seriesUID = seriesUID;
            if (generateRefFrame) {
                // Cleared before saving, so only the first saved frame of the job produces a
                // reference image.
                generateRefFrame = false; // don't use again for duration of job

                T3DViewport port = getModel().getTargetPort();
                if(port != null) {

                    double[] viewClip = new double[2];
                    port.getViewClip(viewClip);
                    double thickness = Math.abs(viewClip[0] - viewClip[1]);
                            double minThickness = Math.abs(
                                            J3DGeomUtils.getMinSliceThickness(port.getVolume(),
                                                            port.getLookPoint(null),
                                                            port.getEyePoint(null),false));
                    // The reference image is never thinner than the minimum slice thickness for
                    // the viewport's geometry.
                    thickness = thickness < minThickness?minThickness:thickness;

                    params.imageThickness = thickness;
                    params.renderStyle = port.getRenderStyle();
                    BufferedImage img  = (BufferedImage)((XpBufferedImage)port.getFrame()).getPixelData();
                    BufferedImage batchvc_img = new BufferedImage(img.getWidth(),img.getHeight(),BufferedImage.TYPE_USHORT_GRAY);
                    batchvc_img.getGraphics();


              // The viewport frame's pixels are copied here, edited for the reference save, and
              // restored below. The viewport frame itself is left unchanged after the save.
              short[] imglayer		= ((DataBufferUShort)img.getRaster().getDataBuffer()).getData();
              short[] imglayer_stored	= new short[imglayer.length];
                  for(int j = 0; j < imglayer.length ;j++ ){
              imglayer_stored[j] = imglayer[j];
              }
              short[] gxlayer		= ((DataBufferUShort)batchvc_img.getRaster().getDataBuffer()).getData();
              for(int i = 0; i < imglayer.length; i++){
                int pixval = gxlayer[i]&0xffff;
                double w = (double)pixval/65536;
                if (w>0.0) {
                  imglayer[i]   = (short)(32767);
                  imglayer[i+img.getWidth()] = (short)(-32768);
                }
              }

                    // The reference image is the viewport's frame, not this batch frame's image.
                    params.image = port.getFrame();

                    // save reference series frame with same seriesUID
                    XpSaveUtil.reformatSave(isSavingToDB(),false,getModel().getTargetPort(), params);
                    for(int j = 0; j < imglayer.length ;j++ ) {
              imglayer[j] = imglayer_stored[j];
                    }
                    // Parameters are put back for the batch image itself, which gets the number
                    // after the reference image.
                    params.image = image;
                    params.imageNum = imageNum++;
                    params.imageThickness = Math.abs(clipOffsets[1] - clipOffsets[0]);
                    params.renderStyle =this.getRenderStyle();

                }
            }
            // if the render style is one of the 3D rendering image
            // get the MAX slice thickness, which spans the whole volume
            boolean is3drfmt = "FULLBODY_AVERAGE".equals(params.renderStyle) || "FULLBODY_MINIP".equals(params.renderStyle) || "FULLBODY_MIP".equals(params.renderStyle);
            // Full-body styles span the whole volume, so thickness is the maximum along the view
            // direction, and the model is updated to match.
            if (is3drfmt) {
                params.imageThickness = J3DGeomUtils.getMaxSliceThickness(volModel.getVolume(), getLookPoint(null),getEyePoint(null));
                //Update the model with current slice thickness value.
                getModel().setThickness(params.imageThickness);
            } else {  // If this is RP model check the slice thickness is not less than the minimum slice thickness

                // These plane types get the oblique form of the minimum thickness calculation.
                short planeType = J3DGeomUtils.getPlaneType(image.getSlice());
                // plane types treated as oblique
                boolean oblique = ( planeType == J3DGeomUtils.PLANE_TYPE_OB_AXIAL || planeType == J3DGeomUtils.PLANE_TYPE_OB_CORONAL ||
                                                                            planeType == J3DGeomUtils.PLANE_TYPE_OB_SAGITTAL);
              // For rect prism models, a thickness below the minimum is raised to it, both in the
              // parameters and in the model.
              if(model instanceof VavRectPrismBatchModel) {
                double minThk = J3DGeomUtils.getMinSliceThickness(volModel.getVolume(),getLookPoint(null),getEyePoint(null),oblique);
                if(params.imageThickness < minThk) {
                  params.imageThickness = minThk;
                  model.setThickness(minThk);
                }
              }
             }

            // Save image to the repository
            if (debugTrace)
                         System.err.println("BatchFrame.saveFrame() saving to db : " +
                                            isSavingToDB());
            if(isSavingToDB()) {
				    // Without an output session, nothing is saved and an error is fired instead of
				    // completion.
				    if (sess_out == null) {
					// notify all TaskMonitors of error that the image could not be save
					String msg = "Error during image save (output repository session is null).";
					logger.log (Level.SEVERE, "{0} SEV6 " + msg, "TID=VAV_BATCH_SAVE");
					pcs.firePropertyChange( PROCESSING_ERROR_PROPERTY, null, null);
					return;
				    }

				    // The reference composite is read once from the volume and reused for every
				    // frame. A failure to open or read it fails this frame and is not kept, so the
				    // next frame reads it again.
				    if (refComp == null) {
					   DicomComposite comp = new DicomComposite();
						if(volinfo != null) {
							FileInputStream fis = new FileInputStream(volinfo.getRelatedComposite());
							try {
							comp.read(fis);
							} catch(DMException ex) {
								logger.log(Level.WARNING,"Exception while reading the reference composite",ex);
								ex.printStackTrace();
								throw ex;
							} finally {
								fis.close();
							}
						}
					   refComp = comp;
				    }
                                    // Save succesful flag
                                    boolean saveStatus = false;
                                    int saveFrameRetry = 0;

                                    // Tries up to saveFrameRetryCount times until a save succeeds.
                                    // With exit-on-failure off, the count is forced to 1, so there
                                    // is a single attempt.
                                    while((!saveStatus) && (saveFrameRetry != saveFrameRetryCount))
                                    {

                                       if(!exitONsaveFrameFailure)
                                       {
                                          saveFrameRetryCount=1;
                                       }

                                       // A viewport target saves through the viewport; otherwise
                                       // the frame is saved against the reference composite and
                                       // the output session.
                                       if(getModel().getTargetPort() instanceof T3DViewport)
                                       {
                                          saveStatus =
                                             XpSaveUtil.reformatSave(isSavingToDB(),false,
                                                   getModel().getTargetPort(), params);
                                       }
                                       else
                                       {
                                          saveStatus =
                                             XpSaveUtil.saveFrame(isSavingToDB(),false, refComp, params,sess_out);
                                       }
                                       saveFrameRetry++;
                                    }

                                    if(debugTrace)
                                    {
                                       System.err.println("BatchFrame.saveFrame() " +
                                             "saving to db status : " +saveStatus);
                                    }

                                    // abortJob is called before the error fires, so propertyChange
                                    // sees the job as aborted and sends the monitors a task
                                    // failure instead of done.
                                    if (!saveStatus && exitONsaveFrameFailure)
                                    {
                                       abortJob();
                                       // notify all TaskMonitors of error that the image could not be save
                                       String msg = "Error during dicom image save";
                                       logger.log (Level.SEVERE, "{0} SEV6 " + msg, new Object[]{"TID=VAV_BATCH_SAVE"});
                                       pcs.firePropertyChange(PROCESSING_ERROR_PROPERTY,null,
                                             VavException.VavErrorCodes.VAV_BATCH_IMAGE_SAVE_FAILED);
                                       return;
                                    }

                                    if(!saveStatus)
				    {
					// notify all TaskMonitors of error that the image could not be save
                                       String msg = "Error during dicom image save";
					logger.log (Level.SEVERE, "{0} SEV6 " + msg, new Object[]{"TID=VAV_BATCH_SAVE"});
					pcs.firePropertyChange(PROCESSING_ERROR_PROPERTY,null,
                           VavException.VavErrorCodes.VAV_BATCH_IMAGE_SAVE_FAILED);
					return;
                    }
            }
             // be helpful and set the wl/ww on the XpBufferedImage
                        if ( params.defaultWindowWidthLevel != null &&
                                 params.defaultWindowWidthLevel.length > 0) {
                            valueMap.put( wlKey, params.defaultWindowWidthLevel[1] );
                            valueMap.put( wwKey, params.defaultWindowWidthLevel[0] );
                            image.setPropertyTable(valueMap);

                        }
            // Notify listeners that image has been saved
                pcs.firePropertyChange(PROCESSING_COMPLETE_PROPERTY, null, image);
        } catch (Exception ex) {
            if (debugTrace) {
                ex.printStackTrace();
            }

            // notify all TaskMonitors of error that the image could not be save
            String msg = "Error during dicom image save: " + ex.getMessage();
            logger.log (Level.SEVERE, "{0} SEV6 " + msg, new Object[]{"TID=VAV_BATCH_SAVE",ex});
            pcs.firePropertyChange(PROCESSING_ERROR_PROPERTY, null, ex);
        }

    }

        /**
         * this is a hook for reporting any problems in processing a single frame
         */
        public void reportProcessingError(Exception ex) {
            if (debugTrace) {
                ex.printStackTrace();
            }

            // notify all listeners of error
            String msg = "Reporting frame processing error: " + ex.getMessage();
            logger.log (Level.FINE, msg);
            pcs.firePropertyChange(PROCESSING_ERROR_PROPERTY, null, ex);
        }

        public void setWidth(int width) {
                pixWidth = width;
        }

        public int getWidth() {
                return pixWidth;
        }

        public void setHeight(int height) {
                pixHeight = height;
        }

        public int getHeight() {
                return pixHeight;
        }

                /**
                 * The unsupported operations here throw, so callers must not use them on batch
                 * frames.
                 */
                public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside) {
                        throw new UnsupportedOperationException("getWorldBounds method not supported.");
        }

              /** Sets the camera lookpoint. */
        public void setLookPoint(double[] point) {
                System.arraycopy(point, 0, lookPoint, 0, 3);
        }

              /** Returns the current camera lookpoint. */
        public double[] getLookPoint(double[] look_pt) {
                if( look_pt == null ) look_pt = new double[3];

                System.arraycopy(lookPoint, 0, look_pt, 0, 3);
                return look_pt;
        }

              /** Sets the actual look point (center of slice). */
        public void setActualLookPoint(double[] point) {
      // Created only when set; until then getActualLookPoint falls back to the look point.
      if(actuallookPoint == null) actuallookPoint = new double[3];
                System.arraycopy(point, 0, actuallookPoint, 0, 3);
        }

              /** Returns the current actual look point. */
        public double[] getActualLookPoint(double[] look_pt) {
                if( look_pt == null ) look_pt = new double[3];
      if(actuallookPoint == null) System.arraycopy(lookPoint, 0, look_pt, 0, 3);
      else System.arraycopy(actuallookPoint, 0, look_pt, 0, 3);
                return look_pt;
        }

              /** Sets the eyepoint. */
        public void setEyePoint(double[] point) {
                System.arraycopy(point, 0, eyePoint, 0, 3);
        }

              /** Returns the current eyepoint. */
        public double[] getEyePoint(double[] eye_pt) {
                if( eye_pt==null ) eye_pt = new double[3];

                System.arraycopy(eyePoint, 0, eye_pt, 0, 3);
                return eye_pt;
        }

              /** Sets the up vector. */
        public void setUp(double[] vec) {
                System.arraycopy(vec, 0, upVector, 0, 3);
        }

              /** Gets the up vector. */
        public double[] getUp(double[] up_vect) {
                if( up_vect == null ) up_vect = new double[3];

                System.arraycopy(upVector, 0, up_vect, 0, 3);
                return up_vect;
        }

        public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {
                setEyePoint(eyepoint);
                setLookPoint(lookpoint);
                setUp(up);
        }

              /** Sets view height of camera. */
        public void setViewHeight(double height) {
                fov = height;
        }

              /** Returns view height of camera. */
        public double getViewHeight() { return fov; }

        public void setAspectRatio(double aspect) {
                throw new UnsupportedOperationException("setAspectRatio method not supported.  Aspect Ratio is always 1.");
        }

        public double getAspectRatio() {
                // The aspect ratio is always 1, and setAspectRatio refuses other values.
                return 1;
        }

              /** Sets the front (clipOffsets[0]) and back (clipOffsets[1]) clipping
               * planes offsets of the camera relative to the lookpoint. */
        public void setViewClip(double[] clipOffsets) {
                System.arraycopy(clipOffsets, 0, this.clipOffsets, 0, 2);
        }

              /** Returns the current front and back clipping plane offsets
               * relative to the lookpoint. */
        public double[] getViewClip(double[] viewClip) {
                if( viewClip==null ) viewClip = new double[2];

                System.arraycopy(clipOffsets, 0, viewClip, 0, 2);
                return viewClip;
        }

    public String getRenderStyle() {
            return renderStyle;
    }
    public void setRenderStyle(String renderStyle) {
            this.renderStyle = renderStyle;
    }

        public void setPerspective(boolean b) {
                throw new UnsupportedOperationException("setPerspective method not supported.  Perspective is always false.");
        }

        public boolean isPerspective(){
                return false;
        }

        public void setInverted( boolean invert ){
            inverted = invert;
        }

        public boolean isInverted() {
            return inverted;
        }

        public void setSpacing( double spc ){
            spacing = spc;
        }

        public double getSpacing() {
            return spacing;
        }



        public void removePropertyChangeListener(PropertyChangeListener l) {
            pcs.removePropertyChangeListener(l);
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
            pcs.addPropertyChangeListener(l);
        }

        public void removePropertyChangeListener(String prop, PropertyChangeListener l) {
            pcs.removePropertyChangeListener(prop, l);
        }

        public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
            pcs.addPropertyChangeListener(prop, l);
        }

        public void repaint() {
                 throw new UnsupportedOperationException("repaint method not supported.");
        }

        public boolean isAutoRepaint() {
            throw new UnsupportedOperationException("isAutoRepaint method not supported.");
        }

        public void setAutoRepaint(boolean autoRepaint) {
            throw new UnsupportedOperationException("setAutoRepaint method not supported.");
        }

      /**
       * Returns this frame only when the named class is a Capable interface that this frame
       * implements. An unknown class name or an unrelated type gives null.
       */
      public Capable getCapable(String capableIFName) {
          try {
              Class cap = com.ge.med.idc.Capable.class;
              Class cl = Class.forName(capableIFName);
              if (cap.isAssignableFrom(cl)) {
                if (cl.isInstance(this))
                  return this ;
              }
           }catch (ClassNotFoundException ex) {
                return null;
          }
          return null;
        }


  }

	public static void main(String[] args) {

	}
}
