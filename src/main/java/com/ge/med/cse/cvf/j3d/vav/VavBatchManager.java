/*
 * Queues batch sessions and starts them one at a time on a background worker thread, against a
 * shared BatchParallelTaskManager. Each addBatchJobs overload checks its input, builds a
 * VavBatchSession with a volume and its jobs, and appends it to the pending list. startProcessing
 * launches the worker, which takes sessions from the front of that list, starts each one and waits
 * on a shared lock until a listener reports it started or failed. Pause, resume and shutdown are
 * synchronized on the manager and forward to the task manager and to every active session. A
 * shutdown while processing also aborts the pending sessions and drops the task manager, so a
 * later startProcessing does nothing.
 */
package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VavBatchManager {


    protected final Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Passed to each session at start. Set to null by shutdown, which is what blocks any restart.
     */
    private BatchParallelTaskManager taskManager = new BatchParallelTaskManager();

    /**
     * Both flags are guarded by the manager's monitor, and the worker thread reads them through
     * the synchronized getters below.
     */
    private boolean processing_ = false;
    private boolean processingPaused_ = false;

	private String appIdentifier_ = null;
	
	/**
	 * Pending sessions in first-in, first-out order: addBatchJobs appends and the worker removes
	 * index 0. The list is wrapped as synchronized because caller threads and the worker touch it
	 * at the same time.
	 */
	private List<VavBatchSession> batchSessions = Collections.synchronizedList(new ArrayList<VavBatchSession>());
	/**
	 * Sessions that have been handed to start and not yet reported completed or aborted. Pause,
	 * resume and shutdown act on these.
	 */
	private List<VavBatchSession> activebatchSessions = Collections.synchronizedList(new ArrayList<VavBatchSession>());
	
    public VavBatchManager(String appIdentifier) {
		appIdentifier_ = appIdentifier;
	}

    public String getName() {
    	return appIdentifier_;
    }
    
	/**
	 * A second call while processing starts no second worker thread. After shutdown the null
	 * taskManager makes this a no-op.
	 */
	public synchronized void startProcessing() {
		if (taskManager == null)
			return;
		if (!processing_) {
			processing_ = true;
			startNextSessionThread();
        }
	}
	
	 /**
	  * Active sessions are aborted and unhooked from the listener first, then pending sessions,
	  * which never got the listener, are aborted. Clearing processing_ lets the worker's wait
	  * loops end at their next check.
	  */
	 public synchronized void shutdown() {
	    	if (processing_) {
	    	
	    	// stop all cases, free up listeners
	    	for (int i=0; i<activebatchSessions.size(); i++) {
	    		VavBatchSession session = activebatchSessions.get(i);
	    		session.abort();
	    		session.removePropertyChangeListener(sessionLsnr);
	    	}
	    	activebatchSessions.clear();
	    	
	    	for (VavBatchSession session : batchSessions) 
	    		session.abort();
	    	
	    	batchSessions.clear();
	    	
	    	// unload task manager
	    	processing_ = false;
	    	processingPaused_ = false;
    		// Nulled after shutdown so that startProcessing refuses to run on a task manager that
    		// has been shut down.
    		taskManager.shutdown();
    		taskManager = null;
    	}
    }
	 
        /**
         * Only active sessions are paused. Pending ones stay queued, because the worker takes no
         * new session while processingPaused_ is set.
         */
        public synchronized void pauseProcessing() {
    		if (processing_ && !processingPaused_) {
    			taskManager.pause();
    			processingPaused_ = true;
    			for(int i = 0; i < activebatchSessions.size(); i++) {
    				VavBatchSession session = activebatchSessions.get(i);
    				session.pause();
			    }
    		}
    	}

    	/**
    	 * Mirrors pauseProcessing. Once the flag clears, the worker's next 100 ms check picks up
    	 * queued sessions again.
    	 */
    	public synchronized void resumeProcessing() {
    		if (processing_ && processingPaused_) {
    			taskManager.resume();
    			processingPaused_ = false;
    			for(int i = 0; i < activebatchSessions.size(); i++) {
    				VavBatchSession session = activebatchSessions.get(i);
    				session.resume();
			    }
    		}
    	}

    
    /**
     * Monitor the worker waits on and the session listener notifies. It is kept apart from the
     * manager's own monitor, and the worker holds it only while waiting.
     */
    private Object lock = new Object();	    
              
    /**
     * Each call starts a fresh thread. startProcessing calls it only when processing_ flips from
     * false to true, so one worker runs per start.
     */
    private void startNextSessionThread() {
        Thread th = 
            new Thread() {
                public void run() {
                	System.err.println("============ startNextSessionThread");
                    nextSession();
                }
            };
            th.setName("VavBatchManager[" + appIdentifier_ + "]_nextSessionThread");
            th.start();
    }
    
	/**
	 * Synchronized so the worker thread sees flag changes made by caller threads.
	 */
	private synchronized boolean isProcessingPaused() {
		return processingPaused_;
	}
	
	private synchronized boolean isProcessingStarted() {
		return processing_;
	}
	
    /**
     * Worker loop. It waits while paused or while the queue is empty, polling every 100 ms,
     * because neither addBatchJobs nor resumeProcessing notifies the lock. Interrupts are
     * swallowed, and the loop ends once processing_ is cleared.
     */
    private void nextSession() {
    	System.err.println("============ nextSession begin");
    	while(isProcessingStarted()) { 
    		synchronized(lock) {
		    	while(isProcessingStarted() && (isProcessingPaused() || batchSessions.isEmpty())) {
		    		try {lock.wait(100);} catch(InterruptedException ex) {}
		    	}
    		}
	    	if (!processing_) break;
	    	System.err.println("============ nextSession processing batch session - begin");
	    	VavBatchSession session = batchSessions.remove(0);
	    	// A session that is not idle is removed from the queue and dropped without being
	    	// started.
	    	if (session.isSessioIdle()) {
	    		// The listener is attached before start so that a started or error event fired
	    		// during start is not missed.
	    		session.addPropertyChangeListener(sessionLsnr);
	    		activebatchSessions.add(session);
	    		session.start(taskManager);
	        	System.err.println("============ nextSession processing batch session - session start triggered");
	    		// wait until the session reports that it started or failed to start
	    		synchronized(lock) {
	    			// Blocks until the session reports started or an error, or until processing
	    			// stops. A listener notify wakes it early, otherwise it re-checks every 100
	    			// ms. This means only one session is starting at a time, while several may run
	    			// once started.
	    			while (isProcessingStarted() && !session.isSessioStarted() && !session.isSessionError()) { 
	    				try {lock.wait(100);} catch(InterruptedException ex) {}                                                   
	    			}
	    		}
	        	System.err.println("============ nextSession processing batch session - session started");
	    	}
	    	System.err.println("============ nextSession processing batch session - next session loop");
    	}
    	System.err.println("============ nextSession end");
    }
    
	/**
	 * Completed or aborted sessions detach this listener and leave the active list. Started and
	 * error events only wake the worker waiting on lock. Any other property is ignored.
	 */
	private PropertyChangeListener sessionLsnr = 
			new PropertyChangeListener() {
			    public void propertyChange(PropertyChangeEvent evt) {
			    	VavBatchSession session = (VavBatchSession)evt.getSource();
				    if ("session_aborted_property".equals(evt.getPropertyName())
				    		|| "session_completed_property".equals(evt.getPropertyName())) {
                        logger.log(Level.INFO, "Batch Session [" + session.getID() + "] complete or aborted"); 
			    		session.removePropertyChangeListener(this);
			    		activebatchSessions.remove(session);
				    } else if ("session_started_property".equals(evt.getPropertyName())) {
                        logger.log(Level.INFO, "Batch Session [" + session.getID() + "] started"); 
				    	synchronized(lock) {
				    		lock.notify();
				    	}
				    } else if ("session_error_property".equals(evt.getPropertyName())) {	
                    	logger.log(Level.INFO, "Batch Session [" + session.getID() + "] start error : " + evt.getNewValue());
		    			synchronized(lock) {
				    		lock.notify();
				    	}
				    }
			    }
			};

    
    /**
     * Checks come in order: an empty or null batchFiles array, then a null series UID. Either one
     * throws before any session exists. The session is only queued, and it runs once processing is
     * started and the worker reaches it.
     */
    public synchronized VavBatchJobContainer addBatchJobs(String[] batchFiles, String[] outputSeriesUIDs, boolean autoBatch, String inputSeriesUID, int startImgNum, int endImgNum) throws VavException {
    	if (batchFiles == null || batchFiles.length == 0) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no valid protocol file found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
    	}
    	if (inputSeriesUID == null) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no input series UID found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_VOLUME);
    	}
    	logger.log(Level.INFO, "create batch session begin");
    	VavBatchSession session = new VavBatchSession();
    	session.setVolume(inputSeriesUID, startImgNum, endImgNum);
        session.addBatchJobs(batchFiles, outputSeriesUIDs, autoBatch);
        logger.log(Level.INFO, "create jobs end");
        batchSessions.add(session);
        return session;
    }
    
    /**
     * Same flow as the series-UID overload, with the volume given as an XjVolumeInfo instead of a
     * UID and an image range.
     */
    public synchronized VavBatchJobContainer addBatchJobs(String[] batchFiles, String[] outputSeriesUIDs, boolean autoBatch, XjVolumeInfo inputVolInfo) throws VavException {
    	if (batchFiles == null || batchFiles.length == 0) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no valid protocol file found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
    	}
    	if (inputVolInfo == null) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no input Volume Info found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_VOLUME);
    	}
    	logger.log(Level.INFO, "create batch session begin");
    	VavBatchSession session = new VavBatchSession();
    	session.setVolume(inputVolInfo);
        session.addBatchJobs(batchFiles, outputSeriesUIDs, autoBatch);
        logger.log(Level.INFO, "create jobs end");
        batchSessions.add(session);
        return session;
    }

    /**
     * Same flow, with the volume given as an already built XjVolumeModel.
     */
    public synchronized VavBatchJobContainer addBatchJobs(String[] batchFiles, String[] outputSeriesUIDs, boolean autoBatch, XjVolumeModel inputVolModel) throws VavException {
    	if (batchFiles == null || batchFiles.length == 0) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no valid protocol file found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
    	}
    	if (inputVolModel == null) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no input Volume Model found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_VOLUME);
    	}
    	logger.log(Level.INFO, "create batch session begin");
    	VavBatchSession session = new VavBatchSession();
    	session.setVolume(inputVolModel);
        session.addBatchJobs(batchFiles, outputSeriesUIDs, autoBatch);
        logger.log(Level.INFO, "create jobs end");
        batchSessions.add(session);
        return session;
    }
    
	/**
	 * Takes prepared batch models instead of protocol files, so there is no autoBatch flag. The
	 * validation and queuing are otherwise as in the protocol-file overloads.
	 */
	public synchronized VavBatchJobContainer addBatchJobs(VavBatchModel[] batchModels, String[] outputSeriesUIDs, String inputSeriesUID, int startImgNum, int endImgNum) throws VavException {
    	if (batchModels == null || batchModels.length == 0) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no valid batch model found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
    	}
    	if (inputSeriesUID == null) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no input series UID found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_VOLUME);
    	}
    	logger.log(Level.INFO, "create batch session begin");
    	VavBatchSession session = new VavBatchSession();
    	session.setVolume(inputSeriesUID, startImgNum, endImgNum);
        session.addBatchJobs(batchModels, outputSeriesUIDs);
        logger.log(Level.INFO, "create jobs end");
        batchSessions.add(session);
        return session;
	}
	
	/**
	 * Batch-model variant with the volume given as an XjVolumeInfo.
	 */
	public synchronized VavBatchJobContainer addBatchJobs(VavBatchModel[] batchModels, String[] outputSeriesUIDs, XjVolumeInfo inputVolInfo) throws VavException {
    	if (batchModels == null || batchModels.length == 0) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no valid batch model found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
    	}
    	if (inputVolInfo == null) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no input Volume Info found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_VOLUME);
    	}
    	logger.log(Level.INFO, "create batch session begin");
    	VavBatchSession session = new VavBatchSession();
    	session.setVolume(inputVolInfo);
        session.addBatchJobs(batchModels, outputSeriesUIDs);
        logger.log(Level.INFO, "create jobs end");
        batchSessions.add(session);
        return session;
	}
	
	/**
	 * Batch-model variant with the volume given as an XjVolumeModel.
	 */
	public synchronized VavBatchJobContainer addBatchJobs(VavBatchModel[] batchModels, String[] outputSeriesUIDs, XjVolumeModel inputVolModel) {
    	if (batchModels == null || batchModels.length == 0) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no valid batch model found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_BATCH_PROTOCOL);
    	}
    	if (inputVolModel == null) {
    		logger.log(Level.INFO, "VavBatchManager.addBatchJobs() ..... no input Volume Modwl found"); 
    		throw new VavException(VavException.VavErrorCodes.VAV_INVALID_VOLUME);
    	}
    	logger.log(Level.INFO, "create batch session begin");
    	VavBatchSession session = new VavBatchSession();
    	session.setVolume(inputVolModel);
        session.addBatchJobs(batchModels, outputSeriesUIDs);
        logger.log(Level.INFO, "create jobs end");
        batchSessions.add(session);
        return session;
	}
	
	
    /**
     * Delegates directly to VVBatchProtocol and keeps no state of its own.
     */
    public static String[] getDefaultBatchProtocols() {
        return VVBatchProtocol.getBatchProtocolFileList();
    }
}
