/*
 * Drives one batch run: callers set a volume and add batch jobs while idle, then start() checks
 * the heap, reserves output space with the DM system, builds a volume model on a background thread
 * and hands each job to a task manager as an automatic or manual task. Session state moves from
 * IDLE to STARTED and then to COMPLETE, ABORTED or ERROR, and an ERROR session may be started
 * again. A shared TaskMonitor counts finished and failed jobs and completes the session when their
 * sum reaches the job count. Completion, abort and a failed load all pass through shutdown(),
 * which releases the reservation and drops the model, and each state change is announced through
 * PropertyChangeSupport.
 */
package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.dataloader.DatasetValidator;
import com.ge.med.cse.cvf.dataloader.DefaultVolumeDataSetValidator;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.j3d.utils.VavMemoryResourceCalculator;
import com.ge.med.cse.cvf.j3d.vav.jrl.JRL3DModel;
import com.ge.med.cse.cvf.util.BackgroundThread;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;

import java.beans.ExceptionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/********************************************************************************
 * A <code>VavBatchSession</code> loads a volume into a JRL volume model represented as an 
 * <code>XjVolume</code> or <code>XjVolumeModel</code> and processes one or more batch jobs on it.
 * The session monitors the executions of the list of batch jobs until all jobs are processed and
 * notifies the <code>PropertyChangeListener</code> clients added to the session of its state changes.
 * At any stage of execution, the clients can abort all the batch jobs.
 * Before loading the volume, the session uses <code>VavMemoryResourceCalculator</code> to check that 
 * enough JVM heap is available. It reserves output space at start and releases it when the 
 * session completes, aborts or goes to error state.
 ********************************************************************************/
public class VavBatchSession implements VavBatchJobContainer {
	
	/**
	 * The started, completed and aborted events carry false then true, which differ, so
	 * PropertyChangeSupport never suppresses them.
	 */
	public static final String SESSION_STARTED_PROPERTY	        ="session_started_property";
	public static final String SESSION_COMPLETED_PROPERTY		="session_completed_property";
	public static final String SESSION_ABORTED_PROPERTY		    ="session_aborted_property";
	public static final String SESSION_ERROR_PROPERTY			="session_error_property";
	
	/**
	 * Null until a caller supplies an ID; getID then falls back to a name built from hashCode.
	 */
	private String id_=null;
	private PropertyChangeSupport pcs=new PropertyChangeSupport(this);
	/**
	 * Jobs in insertion order; jobMonitor compares its counts against this list's size, and every
	 * add method refuses to add while STARTED.
	 */
	private ArrayList<VavBatchJob> jobs=new ArrayList<VavBatchJob>();
	private ArrayList<TaskMonitor> monitors=new ArrayList<TaskMonitor>();
	private XjVolumeInfo volInfo=null;
	/**
	 * Null means start() must check memory and build a model from volInfo; non-null means a
	 * caller-supplied model or one built by loadVolume, until shutdown clears it.
	 */
	private XjVolumeModel volModel=null;
	/**
	 * Filled by loadVolume from the batch engine and passed to every BatchTask.
	 */
	private XjVolumeGeometry autoEdgeBoundingBox=null;
	/**
	 * Handle returned by the DM system for the output space reservation; null whenever no
	 * reservation is held.
	 */
	private String reserveSpaceHandle=null;
	
	/**
	 * Distinct power-of-two codes, though the code only compares them by equality.
	 */
	private final int STATE_IDLE=1,
	  STATE_STARTED=2,
	  STATE_COMPLETE=4,
	  STATE_ABORTED=8,
	  STATE_ERROR=16;
	private int sessionState=STATE_IDLE;
	/**
	 * jobsDone counts tasks reported done and jobsFailed those reported failed; taskFailed keeps
	 * the two counts apart.
	 */
	private int jobsDone=0;
	private int jobsFailed=0;
	
	/**
	 * Optional comma-separated arguments for the output DMSession, read once when the class loads;
	 * when unset, jobs write to the local DB.
	 */
	private static final String vavOutputSession=System.getProperty("cvf.vav.outputDMSession");
	protected final Logger logger=Logger.getLogger(this.getClass().getName());
	private VavMemoryResourceCalculator.DefaultMemoryResourceCalculator memCalculator=new VavMemoryResourceCalculator.DefaultMemoryResourceCalculator();
	/**
	 * Used only by setVolume(String, int, int) to vet the images before a volume is built.
	 */
	private DatasetValidator volValidator=new DefaultVolumeDataSetValidator();
	
	public VavBatchSession(){
	}
	
	/**
	 * create a new instance of <code>VavBatchSession</code>
	 * @param id an ID assigned to this instance
	 */
	public VavBatchSession(String id){
		this.id_=id;
	}
	
	/**
	 * get ID of the session
	 * @return ID of this session. If the user did not assign any IDs to the
	 *          session, then the session returns some unique dynamic ID
	 */
	public String getID(){
		if(id_==null){
			return "VavBatchSession_"+this.hashCode();
		}else{
			return id_;
		}
	}
	
	
	/**
	 * Starting the session checks the available memory, reserves the output space, 
	 * loads the volume into a JRL volume model and hands all the batch jobs 
	 * to the task manager.
	 * @param taskMgr the task manager that runs the batch jobs
	 */
	public void start(BatchParallelTaskManager taskMgr){
		// A session runs at most once; only IDLE or ERROR may go on, so a failed start can be
		// retried.
		if(sessionState==STATE_STARTED || sessionState==STATE_COMPLETE || sessionState==STATE_ABORTED){
			return;
		}
		// Nothing happens without a volume and at least one job; the state stays as it is and no
		// event fires.
		if(volInfo==null || jobs.size()==0){
			return;
		}
		
		// A supplied model is already in memory, so the heap check only guards building one from
		// volInfo.
		if(volModel==null){
			if(isMemoryAvailable()==false){
				sessionState=STATE_ERROR;
				pcs.firePropertyChange(SESSION_ERROR_PROPERTY, -1,VavException.VavErrorCodes.VAV_VOLUME_SIZE_TOO_BIG);
					return;
			}
		}
					
		// The reservation comes before loading so that a load failure below can release it through
		// shutdown.
		String handle=reserveSpace();
		if(handle==null){
			sessionState=STATE_ERROR;
			pcs.firePropertyChange(SESSION_ERROR_PROPERTY, -1, VavException.VavErrorCodes.VAV_RESERVE_SPACE_FAILED);
			return ;
		}
		
		try{
			loadVolume();
		}catch(Exception ex){
			// shutdown runs while the state is still IDLE or ERROR, which releaseSpace needs in
			// order to act; only then does the state become ERROR.
			shutdown();
			sessionState=STATE_ERROR;
			pcs.firePropertyChange(SESSION_ERROR_PROPERTY, -1, VavException.VavErrorCodes.VAV_LOAD_VOLUME_FAILED);
			return;
		}
		
		// Listeners hear STARTED before any task is queued, so taskBegin finds the state already
		// STARTED and does not fire the event a second time.
		sessionState=STATE_STARTED;
		pcs.firePropertyChange(SESSION_STARTED_PROPERTY, false, true);	
		startBatchProcessing(taskMgr);
	}
	
	/**
	 * Compares the volume's required units against free heap measured in mebibytes.
	 */
	private boolean isMemoryAvailable(){
		//get needed memory
		int volMemory=0;
		// The requirement is at least memoryUsageMin, even when volInfo is absent or the
		// calculator returns less.
		if(volInfo!=null) 	volMemory=memCalculator.calRequiredMemUnits(volInfo);
		volMemory = Math.max(VavMemoryResourceCalculator.memoryUsageMin, volMemory);
		
		//get available JVM memory
		int availJVMHeapMemory=0;
		try{
			// Collecting garbage and pausing briefly lets freeMemory reflect reclaimable heap
			// before it is measured.
			System.gc();
			Thread.sleep(100);
			long used= Runtime.getRuntime().totalMemory()- Runtime.getRuntime().freeMemory();
			// Subtraction binds before the shift, so (max - used) bytes >> 20 gives whole
			// mebibytes; e.g. a 1024 MiB maximum with 300 MiB used yields 724. If measuring
			// throws, the value stays 0 and the check fails; an amount equal to the need also
			// counts as too little.
			availJVMHeapMemory=(int)(Runtime.getRuntime().maxMemory()-used>>20);
		}catch(Exception ex){
			logger.log(Level.INFO, "VavBatchSession.isMemoryAvailable()..failed to calculate availableJVM heap size");
		}
		
		//is it possible to do the job
		if(availJVMHeapMemory>volMemory) return true;
		else return false;
	
	}
	/**
	 * Abort the entire session, by simply stopping the execution of each job and 
	 * the shutting down of the session
	 */
	public void abort(){
		// Completed and aborted sessions ignore abort; an IDLE, STARTED or ERROR session is
		// aborted and fires the event even if no job ran.
		if(sessionState==STATE_COMPLETE || sessionState==STATE_ABORTED) return;
		
		for(VavBatchJob job : jobs){
			if(job.isComplete()) continue;
			job.abortJob();
		}
		
		// The state leaves STARTED before shutdown because releaseSpace does nothing while
		// STARTED; task callbacks that arrive later no longer trigger complete.
		sessionState=STATE_ABORTED;
		shutdown();
		
		pcs.firePropertyChange(SESSION_ABORTED_PROPERTY, false, true);
	}
	
	/**
	 * pause the entire session, by simply pausing execution of each job
	 */
	public void pause(){
		if(sessionState==STATE_COMPLETE || sessionState==STATE_ABORTED) return;
		
		// Only a running session pauses its jobs; in any other state the call has no effect.
		if(sessionState==STATE_STARTED){
			for(VavBatchJob job : jobs){
				if(!job.isComplete() || !job.isAborted()) job.pauseJob();
			}
		}
		
	}
	
	/**
	 * resume the entire session, by simply resuming the execution of all paused jobs
	 */
	public void resume(){
		if(sessionState==STATE_COMPLETE || sessionState==STATE_ABORTED) return;
		
		if(sessionState==STATE_STARTED){
			for(VavBatchJob job : jobs){
				// Only jobs that report being paused are resumed; the others are left as they are.
				if(job.isPaused()) job.resumeJob();
			}
		}
	}
	
	 
	/**
	 * Called from jobMonitor once every job is done or failed; it sets COMPLETE before shutdown
	 * for the same releaseSpace reason as abort.
	 */
	protected void complete(){
		sessionState=STATE_COMPLETE;
		shutdown();
		pcs.firePropertyChange(SESSION_COMPLETED_PROPERTY, false, true);
			
	}
	
	/**
	 * Shared cleanup for complete, abort and a failed start. Only a JRL3DModel is disconnected,
	 * but the model reference is always dropped, so a later start builds a model again from
	 * volInfo.
	 */
	protected void shutdown(){
		releaseSpace();
		
		if(volModel!=null && volModel instanceof  JRL3DModel){
			((JRL3DModel)volModel).disconnect();
		}
		volModel=null;
	
	}
	
	
	
	/**
	 * Holds the exception reported by the background thread so loadVolume can rethrow it on the
	 * calling thread.
	 */
	private class VolumeLoadExceptionListener implements ExceptionListener
    {
         public Exception ex=null;

        public void exceptionThrown(Exception e) {
              ex=e;
        }
    }
	
	/**
	 * Blocks the caller until the background job ends; on success volModel and autoEdgeBoundingBox
	 * are set, otherwise the captured exception propagates to start().
	 */
	protected void loadVolume() throws Exception{
	
		//load the volume on a background thread and wait for it
		BackgroundThread setVolumeThread=BackgroundThread.getBackgroundThread("VavBatchSession "+this.getID()+" Load Volume Thread");
		
		Runnable job=new Runnable(){
			public void run(){
				VavBatchEngine batchEngine=new VavBatchEngine();
		    	// Without a model, volInfo itself must be an XjVolume; with one, the engine takes
		    	// the given model and returns it through getVolumeModel.
		    	if(volModel==null){
					batchEngine.setVolume((XjVolume)volInfo);
				}else{
					batchEngine.setVolumeModel(volModel);
				}
		    	volModel=batchEngine.getVolumeModel();
		    	autoEdgeBoundingBox=batchEngine.getEdgeReducedBoundingBox();
			}
		};
		
		VolumeLoadExceptionListener exlsnr= new VolumeLoadExceptionListener();
		
		setVolumeThread.submit(job, exlsnr);
		
		
		//wait for the load job to finish
		try {
			setVolumeThread.waitForJob(job);
		} catch (InterruptedException e1) {
			// An interrupt ends the wait early and is not rethrown; control goes on to the
			// listener check.
			e1.printStackTrace();
		}

		if(exlsnr.ex!=null){
			throw exlsnr.ex;
		}
	
	}

	/**
	 * Each job gets the shared monitor and listener and is then queued. Auto-run jobs go to the
	 * batch queue and the rest wait as manual tasks; all of them share the loaded model and
	 * bounding box.
	 */
	protected void startBatchProcessing(BatchParallelTaskManager taskMgr){
		
		//add prop and job listeners to all jobs
		for(VavBatchJob job : jobs){
			job.addTaskMonitor(jobMonitor);
			job.addPropertyChangeListener(jobLsnr);
			
			BatchTask task=new BatchTask(job, volModel, autoEdgeBoundingBox);
			if(job.getModel().isAutoRun()){
				taskMgr.addBatchTask(task);
			}else{
				taskMgr.addManualTask(task);
			}

		}
		
		
	}
	
	/********************************************************************************
	 * various ways of setting volume
	 ********************************************************************************/
	public void setVolume(String seriesUID,int startImgNum, int endImgNum) throws VavException {
		// Volume changes are refused silently while the session runs.
		if (sessionState == STATE_STARTED) {
			return;
		}
		if(CvUtils.getDMSystem() == null || seriesUID == null){
			logger.log(Level.INFO, "VavBatchSession.setVolume() ..... either DMSystem is null or no input series UID found");
			throw new VavException(VavException.VavErrorCodes.VAV_INVALID_VOLUME);
		}
		// Looks up the series in the local DB by DICOM Series Instance UID (0020,000E); only the
		// first match is used.
		DMObject[] sers = CvUtils.getDMSystem().getLocalDB().getRelated("series", new DMQuery("(0x0020, 0x000e) = " + seriesUID));
		if (sers == null || sers.length == 0) {
			throw new VavException(VavException.VavErrorCodes.VAV_INVALID_VOLUME);
		}
		DMComposite[] imgs = sers[0].getComposites();
		// A negative bound is open-ended, and with both bounds negative all images are kept. E.g.
		// start 10 and end -1 keep the images whose Instance Number (0020,0013) is 10 or more.
		if (startImgNum >= 0 || endImgNum >= 0) {
			ArrayList<DMComposite> comps = new ArrayList<DMComposite>();
			XpDicomElement imNumElem = new XpDicomElement(0x0020, 0x0013);
			for (DMComposite dc : imgs) {
				imNumElem.value = dc.getValue(imNumElem.group, imNumElem.element);
				int imN = imNumElem.getIntValue();
				if ((startImgNum < 0 || imN >= startImgNum) && (endImgNum < 0 || imN <= endImgNum)) {
					comps.add(dc);
				}
			}
			imgs = comps.toArray(new DMComposite[comps.size()]);
		}
		
		// Validator status strings map to error codes: modality, image type and photometric
		// problems become unsupported data, the over-size status becomes too big, and anything
		// else becomes an invalid volume.
		String status = volValidator.validateImages(imgs);
		if(!  "DATA_VALID".equals(status)){
			if("INVALID_MODALITY".equals(status) || "INVALID_IMAGETYPE".equals(status) || "INVALID_PHOTOMETRIC_INTERPRETATION".equals(status)){
				throw new VavException(status, VavException.VavErrorCodes.VAV_UNSUPPORTED_DATA_TYPE);
			}else if("EXCEEEDS_SIZE".equals(status)){
				throw new VavException(VavException.VavErrorCodes.VAV_VOLUME_SIZE_TOO_BIG);
			}else{
				throw new VavException(status, VavException.VavErrorCodes.VAV_INVALID_VOLUME);
			}
		}
		this.volInfo=J3DGeomUtils.getVolume(imgs, null);
		// Clearing the model makes start() check memory and build a fresh model from this volume.
		this.volModel=null;
		
		// Guards against a built volume that comes from a different series than the one requested,
		// checked on slice 0.
		String volume_serUID=(String) volInfo.getVSliceValue(0, 0x0020, 0x000e);
		if(!volume_serUID.equals(seriesUID)){
			throw new VavException(VavException.VavErrorCodes.VAV_LOADED_INCORRECT_VOLUME);
		}
		
		// Jobs already in the list are retargeted here; jobs added later are targeted by the add
		// methods.
		for(VavBatchJob job : jobs){
			job.getModel().setTarget(volInfo);
		}
	}
	
	public void setVolume(XjVolumeInfo vol){
		
		if(sessionState==STATE_STARTED) {
			return;
		}
		this.volInfo=vol;
		volModel=null;
		
		for(VavBatchJob job : jobs){
			job.getModel().setTarget(volInfo);
		}
	
	}
	
	public void setVolume(XjVolumeModel vol){
		
		if(sessionState==STATE_STARTED) return;
		
		// Keeping the model lets start() skip the memory check and lets loadVolume reuse it.
		this.volModel=vol;
		this.volInfo=vol.getVolume();
		
		for(VavBatchJob job : jobs){
			job.getModel().setTarget(volInfo);
		}
	
	}
	
	protected String reserveSpace() {
		
		// A reservation is requested only from the IDLE or ERROR state with a volume and at least one job.
		// Otherwise the existing handle, possibly null, is returned.
		if(sessionState!=STATE_IDLE && sessionState!=STATE_ERROR) return reserveSpaceHandle;
		if(volInfo==null) return reserveSpaceHandle;
		if(jobs.size()==0) return reserveSpaceHandle;
		
		//estimate the space of the output images, with 10% extra
		long spaceRequired=0;
		for(VavBatchJob job : jobs){
			// Two bytes per pixel plus 10%: e.g. 512x512 pixels give 524288 bytes, or 576716.8
			// with the margin, and 100 images add 57671680. The compound assignment truncates the
			// double sum back to long.
			long imgSize=job.getModel().getPixelWidth()*job.getModel().getPixelHeight();
			imgSize=imgSize*2;
			spaceRequired+=job.getModel().getNumImages()*(imgSize+0.10*imgSize);
		}
		
		// The pipe-separated command carries the byte total; the returned handle, possibly null,
		// is what start() checks and what releaseSpace later sends back.
		reserveSpaceHandle=CvUtils.getDMSystem().send("RESERVE_SPACE|DMPR|"+spaceRequired+"|B|T");
			
		return reserveSpaceHandle;

	}
	
	protected void releaseSpace() {
		
		// Never releases while STARTED, so callers must change the state first.
		if(sessionState==STATE_STARTED) return;
		// Without a handle or a DM system nothing is sent, and the handle is cleared either way.
		if(reserveSpaceHandle==null || CvUtils.getDMSystem()==null) {
			reserveSpaceHandle=null;
			return;
		}
		
		CvUtils.getDMSystem().send("RELEASE_SPACE|"+reserveSpaceHandle+"|DMPR");
		reserveSpaceHandle=null;

	}
	
	public void addTaskMonitor(TaskMonitor monitor){
		this.monitors.add(monitor);
	}
	
	public void removeTaskMonitor(TaskMonitor monitor){
		monitors.remove(monitor);
	}
	

	public VavBatchJob addBatchJob(VavBatchModel batchModel, String outputSeriesUID){
		// Returns null instead of adding while the session runs.
		if(sessionState==STATE_STARTED) return null;
		
		if(batchModel==null){
			logger.log(Level.INFO, "VavBatchSession.addBatchJobs() ..... no valid batchModels found");
			throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
		}
	
		logger.log(Level.INFO, "create jobs begin");
		// On this path the model is used as given, keeping its own auto-run and saving flags,
		// unlike the file-based adders.
		VavBatchJob job=this.createJob(batchModel, outputSeriesUID);
		if(job!=null && volInfo!=null) {
				job.getModel().setTarget(volInfo);
		}		
		logger.log(Level.INFO, "create jobs end");
			
		jobs.add(job);
		pcs.firePropertyChange("BATCH_JOB_LIST_CHANGED_PROPERTY", false, true);
			
		return job;
		
	}
	
	public VavBatchJob addBatchJob(String batchFile,String outputSeriesUID, boolean auto) throws VavException{
		if(sessionState==STATE_STARTED) return null;
		
		if(batchFile==null){
			logger.log(Level.INFO, "VavBatchSession.addBatchJobs() ..... no valid protocol file found");
			throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
		}
	
		// Only the given file is parsed; with auto set, a protocol whose view is not axial,
		// coronal or sagittal is dropped and shows up here as an empty list.
		List<VVBatchProtocol> protocols=this.getBatchProtocols(new String[]{batchFile},auto);
		if(protocols.size()==0){
			logger.log(Level.INFO, "VavBatchSession.addBatchJob() ..... no protcol file not found");
			throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
		}
		
		logger.log(Level.INFO, "create batch jobs begin");
		VavBatchJob job=this.createJob(protocols.get(0), outputSeriesUID);
		if(job!=null){
			job.getModel().setAutoRun(auto);
			if(volInfo!=null) job.getModel().setTarget(volInfo);
			job.getModel().setSaving(true);
		}		
		logger.log(Level.INFO, "create jobs end");
			
		jobs.add(job);
		pcs.firePropertyChange("BATCH_JOB_LIST_CHANGED_PROPERTY", false, true);
			
		return job;
		
	}
	
	/**
	 * Synchronized, unlike the single-job adders, so concurrent bulk adds take turns on this
	 * session.
	 */
	public synchronized VavBatchJob[] addBatchJobs(String[] batchFiles, String[] outputSeriesUIDs, boolean autoBatch)throws VavException{
		
		if(sessionState==STATE_STARTED) return null;
		
		if(batchFiles==null || batchFiles.length==0){
			logger.log(Level.INFO, "VavBatchSession.addBatchJobs() ..... no valid protocol file found");
			throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
		}
	
		List<VVBatchProtocol> protocols=this.getBatchProtocols(batchFiles,autoBatch);
		if(protocols.size()==0){
			logger.log(Level.INFO, "VavBatchSession.addBatchJobs() ..... no valid protocol file found");
			throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
		}
		
		logger.log(Level.INFO, "create batch jobs begin");
		ArrayList<VavBatchJob> bjobs=new ArrayList<VavBatchJob>();
		for(int i=0; i<protocols.size(); i++){
			// UIDs pair by index with the accepted protocols, not with the input files, so a
			// dropped file shifts later UIDs forward; indexes beyond the UID array get null.
			String suid=(outputSeriesUIDs!=null && i<outputSeriesUIDs.length)?outputSeriesUIDs[i]:null;
			VavBatchJob job=this.createJob(protocols.get(i), suid);
			if(job!=null){
				job.getModel().setAutoRun(autoBatch);
				if(volInfo!=null) job.getModel().setTarget(volInfo);
				job.getModel().setSaving(true);
				bjobs.add(job);
			}
		}
		logger.log(Level.INFO, "create jobs end");
			
		// One list-change event covers the whole batch.
		jobs.addAll(bjobs);
		pcs.firePropertyChange("BATCH_JOB_LIST_CHANGED_PROPERTY", false, true);
			
		return bjobs.toArray(new VavBatchJob[bjobs.size()]);
		
	}
	
	public synchronized VavBatchJob[] addBatchJobs(VavBatchModel[] batchModels,String[] outputSeriesUIDs){
		if(sessionState==STATE_STARTED) return null;
		
		if(batchModels==null || batchModels.length==0){
			logger.log(Level.INFO, "VavBatchSession.addBatchJobs() ..... no valid batchModels found");
			throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
		}
		
		ArrayList<VavBatchJob> bjobs=new ArrayList<VavBatchJob>();
		logger.log(Level.INFO, "create jobs begin");
		for(int i=0; i<batchModels.length; i++){
			String suid=(outputSeriesUIDs!=null && i<outputSeriesUIDs.length)?outputSeriesUIDs[i]:null;
			VavBatchJob job=this.createJob(batchModels[i], suid);
			if(job!=null){
				if(volInfo!=null) job.getModel().setTarget(volInfo);
				bjobs.add(job);
			}
		}
		logger.log(Level.INFO, "create jobs end");
		
		jobs.addAll(bjobs);
		pcs.firePropertyChange("BATCH_JOB_LIST_CHANGED_PROPERTY", false, true);
		
		return bjobs.toArray(new VavBatchJob[bjobs.size()]);
	}
	
	public void removeBatchJob(VavBatchJob job){
		
		// Jobs already started stay in the session; other listed jobs are aborted before removal,
		// and jobs not in the list are ignored.
		if(job.isStarted()) return;
		if(jobs.contains(job)){
			job.abortJob();
			jobs.remove(job);
		
			pcs.firePropertyChange("BATCH_JOB_LIST_CHANGED_PROPERTY", false, true);
		}
	}
	
	public boolean isSessioIdle() {
		return sessionState==STATE_IDLE;
	}
	
	public boolean isSessioStarted() {
		return sessionState==STATE_STARTED;
	}

	public boolean isSessionComplete() {
		return sessionState==STATE_COMPLETE;
	}

	public boolean isSessionAborted() {
		return sessionState==STATE_ABORTED;
	}
	
	public boolean isSessionError(){
		return sessionState==STATE_ERROR;
	}
	
	public int getNumJobsComplete(){
		return this.jobsDone;
	}
	
	public int getNumJobsFailed(){
		return this.jobsFailed;
	}
	
	/********************************************************************************
	 * Internal utilities
	 ********************************************************************************/
	
	private static XjVolumeInfo createVolume(String inputSeriesUID, int startImgNum, int endImgNum) {
		// Same series lookup and Instance Number filter as setVolume; returns null when the series
		// is absent or validateInputVolume reports a non-zero status.
		DMObject[] sers = CvUtils.getDMSystem().getLocalDB().getRelated("series", new DMQuery("(0x0020, 0x000e) = " + inputSeriesUID));
		if (sers == null || sers.length == 0) {
			return null;
		}
		DMComposite[] imgs = sers[0].getComposites();
		if (startImgNum >= 0 || endImgNum >= 0) {
			
			ArrayList<DMComposite> comps = new ArrayList<DMComposite>();
			XpDicomElement imNumElem = new XpDicomElement(0x0020, 0x0013);
			for (DMComposite dc : imgs) {
				imNumElem.value = dc.getValue(imNumElem.group, imNumElem.element);
				int imN = imNumElem.getIntValue();
				if ((startImgNum < 0 || imN >= startImgNum) && (endImgNum < 0 || imN <= endImgNum)) {
					comps.add(dc);
				}
			}
			imgs = comps.toArray(new DMComposite[comps.size()]);
		}
		
		int status=J3DGeomUtils.validateInputVolume(imgs);
		if(status!=0){
			return null;
		}
		
		
		return J3DGeomUtils.getVolume(imgs, null);
	
	}
	
	private static VavBatchJob createJob(VVBatchProtocol protocol,String seriesUID){
		VavBatchModel model=VavBatchModel.createBatchModel(protocol);
		return createJob(model,seriesUID);
	}

	/**
	 * Each job gets its own output session: the local DB by default, or a DMSession built from the
	 * property's comma-split arguments, falling back to the local DB if that constructor throws.
	 */
	private static VavBatchJob createJob(VavBatchModel model,String seriesUID){
		//now create dm session for output
		DMSession osession=CvUtils.getDMSystem().getLocalDB();
		if(vavOutputSession!=null){
			try{
				String sessargs[] = vavOutputSession.split(",");
				osession= new DMSession(sessargs);
			}catch(Exception ex){}
		}
		VavBatchJob job=new VavBatchJob(model);
		job.setOutputSession(osession);
		job.setSeriesUID(seriesUID);
		return job;
	}
	
	
	private TaskMonitor jobMonitor=new TaskMonitor(){
		public void taskDone(String taskName){
			// Detaches the shared monitor and listener from every job whose name matches the task.
			for(VavBatchJob job : jobs){
				if(job.getName().equals(taskName)){
					job.removePropertyChangeListener(jobLsnr);
					job.removeTaskMonitor(jobMonitor);
				}
			}
			// Counted before the completion test so the last task completes the session; e.g. 3
			// jobs with 2 done and 1 failed reach 3.
			jobsDone++;
			
			// The session completes when finished plus failed tasks equal the number of jobs, unless
			// it was aborted meanwhile.
			if(jobsDone+jobsFailed==getNumBatchJobs() && sessionState==STATE_STARTED){
				complete();
			}
		}
		
		public void taskProgress(String taskName,int units){
		}
		
		// The first task to begin moves an idle session to STARTED and notifies listeners once.
		public void taskBegin(String taskName,int totalWork){
			if(sessionState==STATE_IDLE){
				sessionState=STATE_STARTED;
				pcs.firePropertyChange(SESSION_STARTED_PROPERTY, false, true);
				
			}
					
		}
		
		// A failed task counts as failed, not done; taskDone detaches its job and checks completion.
		public void taskFailed(String taskName,String reason,Exception e){
			++jobsFailed;
			// Cancels the increment taskDone is about to make, so jobsDone is unchanged and the
			// job counts once, as failed.
			jobsDone--;
			taskDone(taskName);
		}
	};
	/**
	 * Registered on every job and removed in taskDone; it reacts to no events.
	 */
	private PropertyChangeListener jobLsnr=new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent evt){
		}
	};
	
	
	/**
	 * Unreadable or missing files yield no protocol and are skipped without error. With autoBatch,
	 * views are matched case-insensitively: "axial" is kept, while "Oblique" or a null view is
	 * dropped.
	 */
	public static List<VVBatchProtocol> getBatchProtocols(String[] batchFiles, boolean autoBatch){
		//create batchProtocol, ignoring ill-formated one
		ArrayList<VVBatchProtocol> protocols=new ArrayList<VVBatchProtocol>();
		for(String protocol : batchFiles){
			VVBatchProtocol vvproto=null;
			try {
				vvproto = VVBatchProtocol.getBatchProtocol(protocol);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
			
			if(vvproto!=null){
				if(autoBatch){
					String view=vvproto.viewName;
					if(view==null || (!"Axial".equalsIgnoreCase(view) && !"Coronal".equalsIgnoreCase(view) && !"Sagittal".equalsIgnoreCase(view))){
						continue;
					}
				}
				protocols.add(vvproto);
			}
		}
		
		return protocols;
				
	}

	/********************************************************************************
	 * Implement VavBatchJobContainer
	 ********************************************************************************/
	public int getNumBatchJobs(){
		return jobs.size();
	}
	
	/**
	 * Out-of-range indexes return null instead of throwing.
	 */
	public VavBatchJob getBatchJob(int index){
		if(index<0 || index>=jobs.size()){
			return null;
		}
		return jobs.get(index);
	}
	public VavBatchJob[] getBatchJobs(){
		// Returns a new array, so callers may change it without touching the session's list.
		return jobs.toArray(new VavBatchJob[jobs.size()]);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.pcs.removePropertyChangeListener(l);
	}
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.pcs.addPropertyChangeListener(l);
	}
	/**
	 * Registers for one property name only, such as SESSION_COMPLETED_PROPERTY.
	 */
	public void addPropertyChangeListener(String prop,PropertyChangeListener l){
		this.pcs.addPropertyChangeListener(prop,l);
	}

}
