package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMJob;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.util.Hashtable;

/**
 * fileJob represents a transfer from a file session
 *
 */
public class fileJob  implements DMiJob {

    /**
     * Save object job type
     */
    public static final int    SAVE_OBJECT   = 0;
  
    /**
     * Save composite job type
     */
    public static final int    SAVE_COMPOSITE = 1;
   
    /**
     * Send job type
     */
    public static final int    DO_SEND = 2;
 
    /**
     * Job paused 
     */
    public static final int    JOB_PAUSED   = 3;
    
    /**
     * Job Failed
     */
    public static final int    JOB_FAILED   = 4;
    
  

    /**
     * Succeeded
     */
    public static final int JOB_SUCEEDED = 0;
    /**
     * In progress
     */
    public static final int JOB_INPROGRESS = 1;
    /**
     * Pending
     */
    public static final int JOB_PENDING = 2;
    /**
     * Cancelled
     */
    public static final int JOB_CANCELLED= 6;

    DMiObject o;
    DMiComposite c;
    fileSession session;
    long jobHandle;
    int jobType;
    /**
     * State values share numbers with the job types above (0 to 4), so the two must not be mixed.
     */
    int state;


    int imagesSaved=0;
    int totalImages=0;

    boolean pauseFlag = false;
    boolean cancelFlag = false;

    
    /**
     * Construct a new job with parameter to be sent down stream. 
     * @param s the currend session
     * @param jobType the type of job (see notes above)
     * @param jobParam either a composite or an object to be sent
     */
   public fileJob(fileSession s, int jobType, Object  jobParam) {
     session= s; //assign session 
     this.jobType=jobType; // assign job type
      
     //assign object or composite
     if (jobParam instanceof DMiObject) {   		
         this.o=(DMiObject) jobParam;   		
     } else if (jobParam instanceof DMiComposite) {
         this.c= (DMiComposite) jobParam;
     }
     state = JOB_PENDING;
     // Handles can collide; setJobHandle() can replace this one.
     jobHandle = hashCode(); //the hashcode is not guaranteed to be unique
     
   }


  public void setSession(fileSession s) {
    session = s;
  }

  /**
   * Set the handle of this job.
   * @param h the handle
   */

  public void setJobHandle(long h) {
    jobHandle = h;
  }
  
  /**
   * start a job's execution, called by fileSession
   */
  public void start()  {
	run();  
  }

  /**
   * Executes the job in the calling thread. When it succeeds or fails
   * a completion event is fired and the job is removed from its session.
   */

  public void run() {
    try {
	  
    
    	switch(jobType) {
    	case SAVE_OBJECT:
    	    saveObject();
    	    break;
    	case SAVE_COMPOSITE: 
    	    saveComposite();
    	    break;
    	case DO_SEND:
    	    doSend();
    	    break;
    	default: System.out.println("Unrecognized jobTyp");
		
    	}
      
    
    } finally {
    // A cancelled or paused job fires no completion event and stays registered with its session.
    if (state == JOB_SUCEEDED || state == JOB_FAILED) {
      //the job is completed    
      DMEvent dme = new DMEvent(3,"Job Completed Event");
      dme.setSource(new DMJob(this));
      session.fireEvent(dme);
       //don't hold references to the parent
      session.removeJob(this);
      // Once this block runs, getSession() returns null and the job name falls back to the handle.
      o = null;
      c = null;
      session = null;
    }  
    }
  }

  /**
   * Returns the session this job is running in
   * @return <code>DMiSession</code>
   */

  public DMiSession getSession(){ return session;}

  /**
   * Returns the handle of this object.
   * @return a long value
   */

  public long getJobHandle () { return jobHandle;}

  /**
   * Cancels the job if it is in progress, pending or paused
   *
   */

  public  void cancel() {
	  if (state == JOB_INPROGRESS || state == JOB_PENDING || state == JOB_PAUSED) {
	    cancelFlag = true;
	    state = JOB_CANCELLED;
	  } else {
		System.out.println("Not cancelling because status= " + getStatusString());
	  }
	}

  /**
   * Returns an integer describing the status, see output statuses in interface declaration
   * @return an integer constant
   */

  public int getStatus(){ return state;}

  /**
   * Does nothing for file jobs.
   */

  public  void executeImmediately() {}

  /**
   * Blocks till the job is complete
   */

  public  void waitForCompletion(){
    // Polls every 500 ms. It returns on success, failure or cancel, but loops forever while a
    // paused job is never resumed.
    while (state == JOB_INPROGRESS || state == JOB_PAUSED || state == JOB_PENDING) {
       try { Thread.currentThread().sleep(500);} catch (Exception ex) { }
    }
  }

  /**
   * Pauses a job temporarily.
   */

  public  void pause() {
    if (state == JOB_INPROGRESS || state == JOB_PENDING) {	    
      pauseFlag = true;
      state = JOB_PAUSED;
    } else {
    	System.out.println("Not pausing because status= " + getStatusString());
    }
  }

  /**
   * Resumes a paused job,
   */

  public  void resume() {
    if (state == JOB_PAUSED) {
      pauseFlag = false;
      // A resumed job goes back to pending, not in progress, and must be started again to run.
      state = JOB_PENDING ;
    } else {
    	System.out.println("Not resuming because status= " + getStatusString());
    }
  }


  private void saveObject() {
    // A job cancelled before it starts does nothing and keeps its cancelled state.
    if (state == JOB_CANCELLED) return;
    
    state = JOB_INPROGRESS;
    save(o);
    state = JOB_SUCEEDED;
    
  }


  private void saveComposite() {
    if (state == JOB_CANCELLED) return;
    state = JOB_INPROGRESS;
    // If the install fails, save throws after setting JOB_FAILED; run() still fires the
    // completion event before the exception leaves it.
    save(c);
    state = JOB_SUCEEDED;
 
  }

  private void doSend() {
    System.out.println("doSend() Not Yet Implemented");
  }

  public String getJobName() {
    String name = "";

    if (o!=null) {
      // (0010,0010) patient name
      name += o.getRelated("PATIENT",null)[0].getValue(new DMTag(0x0010, 0x0010));
    } else if (c!=null){
      name += c.getValue(new DMTag(0x0010, 0x0010));
    } else {
      name = "Job- " + Long.toString(getJobHandle());
    }
    return name;
  }

  /**
   * Returns a short human readable status.
   * @return a <code>String</code>
  */

  public String getStatusString() {
    String status="";

    switch(state) {
    	case JOB_SUCEEDED: status = "Successfully Completed"; break;
	    case JOB_INPROGRESS: status = "In progress"; 
	                        // Progress counts are shown only for object jobs with a nonzero total.
	                        if (o!=null && totalImages!=0)
				    status+="("+imagesSaved+" of "+totalImages+" images done"+")";
			        break;
            case JOB_PENDING: status = "Pending"; break;
	    case JOB_PAUSED: status = "Paused"; break;
	    case JOB_FAILED: status = "Failed"; break;
            case JOB_CANCELLED: status = "Cancelled"; break;
	    default: status = "UNKNOWN"; break;

    }
    return status;
  }



  /*
   * Saves every composite of the object into the session
   * @param o the object to be saved
   */
  

  public void save(DMiObject o)
  {

      DMiComposite [] comp=o.getComposites(null);
	  // Composites are saved in order, and the first failure stops the rest.
	  for(int i=0;i<comp.length;i++)
	  {
	      save(comp[i]);
	  }
  
  }
  public void save(DMiComposite o)
  {
       
      try
      {
        // Any exception from reading or installing is logged, marks the job failed and is rethrown
        // wrapped in a DMException.
        session.install(o.getInputStream());
      }
      catch(java.lang.Exception ex)
      {
        ex.printStackTrace();
        state = JOB_FAILED;
        throw new DMException(ex);
       
      }
    
  }


  public String toString() {
    return getJobName() +" [Status- "+ getStatusString()+ "]";
  }

  /**
   * File jobs never produce result strings.
   */
  public String[] getResultString() {
     return null;
  }

    private Hashtable properties = new Hashtable();
    
    public Object getProperty(String key) {
       return properties.get(key);
    }
    public void setProperty(String key,Object value) {
        properties.put(key,value);
    }

    public int getState() {
        return state;
    }
}
