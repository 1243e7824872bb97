/*
 * Wraps one DICOM dataset at the Patient, Study/Exam, Series or Image level, answers tag reads
 * from it, and runs further queries through the session's C-FIND client. setQueryFields turns the
 * wrapped dataset into query keys for its level, and moveTo, getComposites and internalGetRelated
 * all build on it. getComposites is the heavy path. It finds the image-level matches and announces
 * each one to a peer on a local socket. It then runs a C-MOVE in one thread while a second thread
 * reads back file paths and builds composites, and it waits on statusLock until both finish.
 * getPixelData, getImages and getNumberOfComposites each trigger that full fetch.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DDate;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Person;
import com.garberex.dicom.TagValue;
import com.garberex.dicom.charset.DicomCharset;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.util.dicom.DicomData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;

public class networkObject implements DMiObject
{
	/**
	 * Compared case-insensitively by setQueryFields and getID to pick the level; an unrecognised
	 * type adds no query keys and gets the ID "UNKNOWN".
	 */
	private final String type;
	private final networkSession session;
	private final DicomObject dicomObject;
	private int refCount = 0;
	private boolean debug = false;
	/**
	 * Monitor shared with both worker threads in getComposites: each status change notifies on it,
	 * and getComposites waits on it.
	 */
	private final Object statusLock = new Object();
	
	public networkObject(String t, networkSession s, DicomObject o) 
	{
		type = t;
		session = s;
		dicomObject = o;
		this.debug = networkSession.debug();
	}

	public String getType() {
		return type;
	}

	/**
	 * Goes through getValueFromDicomObject, so sequences come back wrapped and person names and
	 * dates come back as DICOM strings.
	 */
	public Object getValue(DMTag t) {
		return getValueFromDicomObject(dicomObject, t);
	}

	public void setLock(int lockType) {
		throw new UnsupportedOperationException("Method getLock() not yet implemented.");
	}

	public int getLock() {
		throw new UnsupportedOperationException("Method getLock() not yet implemented.");
	}

	/**
	 * Before reading, a null first character set is repaired: the slot gets the default charset,
	 * and the string under 57 is rewritten. "ISO_IR100" becomes "ISO_IR 100" and any other value
	 * becomes "US-ASCII". The repair is skipped when the charset array is empty.
	 */
	public void getValues(DMElement[] elements) {
		DicomCharset[] s = dicomObject.dicomCharsets();
		if(s.length > 0 && s[0]== null) 
		{
		  try 
		  {
			s[0] = DicomCharset.DEFAULT;
			try 
			{
				String o = dicomObject.getString(57, 0, true);
				if("ISO_IR100".equals(o)) 
				{
					Tap.log.warning("Fixing invalid ISO_IR100 character set to use ISO_IR 100");
					dicomObject.setString(57, "ISO_IR 100", 0);
				}
				else
				{
					Tap.log.warning("Unsupported CharacterSet = " + o + ". Using US-ASCII.");
					dicomObject.setString(57, "US-ASCII", 0);
				}
			} 
			catch (DicomException e) 
			{
				e.printStackTrace();
			}	
		  } 
		  catch(Exception e) 
		  {
			e.printStackTrace();
		  }
		}
		
		// Each element's value is replaced by the raw get_ge result, without the Person/DDate
		// conversion that getValue applies.
		for(int i = 0; i < elements.length; i++)
		{
			elements[i].value =  dicomObject.get_ge(elements[i].group, elements[i].element);
		}
	}

	/**
	 * A null array is a no-op; an element whose write fails is printed and skipped, so later
	 * elements are still written.
	 */
	public void setValues(DMElement[] elements) 
	{
		if(elements == null) 
		{
			return;
		}
		for(int i = 0; i < elements.length; i++)
		{
		  try 
		  {
			dicomObject.set_ge(elements[i].group, elements[i].element, elements[i].value);
		  } 
		  catch (DicomException e) 
		  {
			e.printStackTrace();
		  }
		}		
	}

	public DMiComposite[] getComposites(DMQuery q) 
	{
		networkComposite[] objs = null;
		
		if(Tap.logLevel <= Tap.LEVEL_FINE) Tap.log.fine("getComposites");
		Socket s = null;
		ObjectInputStream ois = null;
		ObjectOutputStream oos = null;
		
		try 
		{
			// The ObjectInputStream constructor below blocks until the peer's stream header
			// arrives, so the peer must send its header before waiting for ours.
			s = new Socket("localhost", 4921);
			ois = new ObjectInputStream(s.getInputStream())
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					// Only String may be deserialised; any other class ends the read with
					// InvalidClassException, which ReadThread treats as an IOException failure.
					if(!String.class.getName().equals(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "Unexpected class in composite stream");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
				{
					throw new InvalidClassException("Unexpected proxy class in composite stream");
				}
			};
			oos = new ObjectOutputStream(s.getOutputStream());
			
			// Sent first so the peer knows the requester; for a series this gives "DMComposite-S|"
			// followed by the value getID reads.
			String clientID = "DMComposite-" + getID();
			oos.writeObject(clientID);

			// Setup C-FIND parms
			DicomObject dataSet = new DicomObject();
			dataSet.set(78, "IMAGE");
			dataSet.set(63, "");
			setQueryFields(dataSet, type);
			// A caller's query adds its own keys on top of the level keys already set; with null,
			// only those keys are used.
			if (q != null)
			{
				DicomData dc = new DicomData(dataSet);
				q.writeDicom(dc);
			}

			// Do the C-FIND and the C-MOVE
			if(Tap.logLevel <= Tap.LEVEL_FINE) Tap.log.fine(" c-find request");
			// Zero means success for both makeAssociation and doFind; if either fails, no
			// exception is raised and the method returns null.
			if (session.cf.makeAssociation() == 0)
			{
				if (session.cf.doFind(dataSet) == 0)
				{
					// Released before the socket exchange because the matches are already held by
					// getObjects.
					session.cf.releaseAssociation();
					DicomObject[] o = session.cf.getObjects();
					// ReadThread fills this same array in place, so the returned array holds the
					// composites it built.
					objs = new networkComposite[o.length];
					if(Tap.logLevel <= Tap.LEVEL_FINE) Tap.log.fine("make " + o.length + " c-moves");
					for (int i = 0; i < o.length; i++) 
					{
						// Each match's value under 63 is sent and a one-String reply awaited
						// before the next, so the peer has acknowledged every expected item before
						// the move begins.
						oos.writeObject(o[i].get(63));
						String res = (String) ois.readObject();
						if(Tap.logLevel <= Tap.LEVEL_FINE) Tap.log.fine("Got result: " + res);
					}
					
					// Initiate two threads to write and read the socket simultaneously
					WriteThread writeThread = new WriteThread(clientID, statusLock, this, session.callingAE);
					writeThread.start();
					
					ReadThread readThread = new ReadThread(clientID, statusLock, ois, objs, session);
					readThread.start();
					
					// Continue when both threads are done or when an error occurs
					synchronized(statusLock)
					{
						// A failure in either thread aborts the other and throws; otherwise the
						// loop waits for a notification and re-checks, so it only exits when both
						// report DONE.
						do 
						{
							if(AbstractStatusThread.Status.DONE_WITH_FAILURES == writeThread.getStatus())
							{
								Tap.log.warning("C-MOVE Failed in getComposites. Aborting the Composite Creation Task.");
								readThread.abortTask();
								Tap.log.warning(readThread.getErrorMessage());
								// This DMException is caught by the handler below and wrapped once
								// more.
								throw new DMException(writeThread.getErrorMessage() + " in getComposites()");
							}
							else if(AbstractStatusThread.Status.DONE_WITH_FAILURES == readThread.getStatus())
							{
								Tap.log.warning("Composite Creation Failed.  Aborting the C-MOVE Task.");
								writeThread.abortTask();
								Tap.log.warning(writeThread.getErrorMessage());
								throw new DMException(readThread.getErrorMessage() + " in getComposites()");
							}
							if(AbstractStatusThread.Status.DONE != writeThread.getStatus() || AbstractStatusThread.Status.DONE != readThread.getStatus())
							{
								statusLock.wait();
							}
						}
						while(AbstractStatusThread.Status.DONE != writeThread.getStatus() || AbstractStatusThread.Status.DONE != readThread.getStatus());
						
						Tap.log.info("C-MOVE and Composite Creation Finished Successfully");
					}
				}
			}
			else
			{
				Tap.log.warning("Failed to make C-FIND association in getComposites()");
			}
		}
		catch(Exception ex)
		{
			// Every failure, including the ones raised in the wait loop, is logged and rethrown as
			// a DMException.
			Tap.log.log(Level.SEVERE, "Unable to get composites: ", ex);
			throw new DMException(ex);
		}
		finally 
		{
			// Runs on every path; closing the input stream here also ends any read still pending
			// in ReadThread.
			if(null != oos)
			{
				try
				{
					oos.close();
				}
				catch(IOException ioex)
				{
					Tap.log.log(Level.WARNING, "Unable to close socket's output stream: ", ioex);
				}
			}
			if(null != ois)
			{
				try
				{
					ois.close();
				}
				catch(IOException ioex)
				{
					Tap.log.log(Level.WARNING, "Unable to close socket's input stream: ", ioex);
				}
			}
			if(null != s)
			{
				try
				{
					s.close();
				}
				catch(IOException ioex)
				{
					Tap.log.log(Level.WARNING, "Unable to close network socket: ", ioex);
				}				
			}
		}
		return objs;
	}
		
	/**
	 * Reports the outcome only as a boolean; exceptions are logged, not thrown.
	 */
	public boolean moveTo(String destAE) 
	{
		// Starts as NOT_OK so the exception handler aborts an association only after one was
		// actually made.
		int res = cmove.NOT_OK;
		cmove cm = null;
		
		if(Tap.logLevel <= Tap.LEVEL_FINE) Tap.log.fine("Moving to ... " + destAE);
		
		try 
		{		
			cm = new cmove(session.calledAE, session.calledHost, session.calledPort, session.callingAE, destAE, session.props);
			res = cm.makeAssociation();
			
			if(res == cmove.OK)
			{
				// Setup for C-MOVE
				DicomObject movePacket = new DicomObject();
				// The query level is the object type in upper case, for example "Series" becomes
				// "SERIES"; "Exam" is sent as "STUDY".
				movePacket.set(78, type.equalsIgnoreCase("Exam") ? "STUDY" : type.toUpperCase());
				movePacket.set(63, "");
				setQueryFields(movePacket, type);
				// A successful move releases the association; a failed one aborts it.
				if(cm.doMove(movePacket) == cmove.OK)
				{
					if(Tap.logLevel <= Tap.LEVEL_FINE) Tap.log.fine("C-MOVE Successful");
					cm.releaseAssociation();
					return true;
				}
				else
				{
					Tap.log.warning("C-MOVE Failed in doMove()");
					cm.abortAssociation();
					return false;
				}
			}
			else
			{
				Tap.log.warning("Unable to make C-MOVE Association");
				return false;
			}
		} 
		catch (Exception e) 
		{
			Tap.log.warning("C-MOVE Failed: " + e);
			if(cm != null && res == cmove.OK)
			{
				try
				{
					cm.abortAssociation();
				}
				catch(Exception ex)
				{
					;	// Do nothing
				}
			}
			return false;
		}
	}

	/**
	 * Copies this object's identifying values for the given level into dataSet. It then adds each
	 * tag from the matching prefetch row with a null value: row 0 for Patient, 1 for Study or
	 * Exam, 2 for Series and 3 for Image. Entries whose group is 1 or less are skipped. With a
	 * Study row of {{0x0008,0x0020},{0,5}}, only the first entry is added.
	 */
	public void setQueryFields(DicomObject dataSet, String type) throws DicomException 
	{						
		if (type.equalsIgnoreCase("Patient")) 
		{
			dataSet.set(57, dicomObject.get(57));
			dataSet.set(147, dicomObject.get(147));
			dataSet.set(148, dicomObject.get(148));
			dataSet.set(150, dicomObject.get(150));
			int ge[][] = session.prefetch[0];
			for(int i=0; null!=ge && i<ge.length; i++) 
			{
				if(ge[i][0]>1) 
				{
					dataSet.set_ge(ge[i][0], ge[i][1], null);
				}
			}
		}
		else if(type.equalsIgnoreCase("Study") || type.equalsIgnoreCase("Exam")) 
		{
			dataSet.set(425, dicomObject.get(425));
			int ge[][] = session.prefetch[1];
			for(int i=0; null!=ge && i<ge.length; i++) 
			{
				if(ge[i][0]>1) 
				{
					dataSet.set_ge(ge[i][0], ge[i][1], null);
				}
			}
		}
		else if(type.equalsIgnoreCase("Series")){
			dataSet.set(426, dicomObject.get(426));
			dataSet.set(425, dicomObject.get(425));
			int ge[][] = session.prefetch[2];
			for(int i=0; null!=ge && i<ge.length; i++) 
			{
				if(ge[i][0]>1) 
				{
					dataSet.set_ge(ge[i][0], ge[i][1], null);
				}
			}
		}
		else if(type.equalsIgnoreCase("Image"))
		{
			dataSet.set(426, dicomObject.get(426));
			dataSet.set(425, dicomObject.get(425));
			dataSet.set(63, dicomObject.get(63));
			int ge[][] = session.prefetch[3];
			for(int i=0; null!=ge && i<ge.length; i++) 
			{
				if(ge[i][0]>1) 
				{
					dataSet.set_ge(ge[i][0], ge[i][1], null);
				}
			}
		}
	}

	/**
	 * Runs the full retrieval in getComposites just to count the results; a null result counts as
	 * 0.
	 */
	public int getNumberOfComposites(DMQuery q) {
		DMiComposite[] comps = getComposites(q);
		return comps == null ? 0 : comps.length;
	}

	public DMiObject[] getRelated(String ieType, DMQuery q) 
	{
		return internalGetRelated(ieType, q, null);
	}
	
	public void getRelated(String ieType, DMQuery q, final DMiObjectReceiver cb) 
	{
		internalGetRelated(ieType, q, cb);
	}
	
	/**
	 * Builds the query for ieType from the session, then narrows it with this object's own keys at
	 * its own level, because setQueryFields receives this.type. With no receiver, the matches are
	 * collected and returned. With a receiver, each match is passed on as it arrives and null is
	 * returned. The doFind result is not checked, and exceptions are rethrown keeping only their
	 * message.
	 */
	private networkObject[] internalGetRelated(final String ieType, final DMQuery q,  final DMiObjectReceiver cb)
	{
		DicomObjectReceiver r = new DicomObjectReceiver() 
		{
			public boolean gotOne(DicomObject obj) 
			{
				// Each match is wrapped at the requested ieType level; the receiver's return value
				// is handed back to doFind unchanged.
				return cb.gotOne(new networkObject(ieType, session, obj));
			}
		};
		
		try 
		{
			DicomObject dataSet = session.tapToDicomQuery(ieType, q);
			setQueryFields(dataSet, type);
			if(session.cf.makeAssociation() == 0)
			{
				if(cb == null)
				{
					session.cf.doFind(dataSet);
					session.cf.releaseAssociation();
					DicomObject[] objs = session.cf.getObjects();
					networkObject[] nObjs = new networkObject[objs.length];
					for (int i = 0; i < objs.length; i++)
						nObjs[i] = new networkObject(ieType, session, objs[i]);
					return nObjs;
				}
				else
				{
					session.cf.doFind(dataSet, r);			
					session.cf.releaseAssociation();
					return null;
				}
			}
			else
			{
				Tap.log.warning("Failed to make C-FIND association in internalGetRelated()");
				return null;
			}
		}
		catch(Exception ex)
		{
			throw new DMException(ex.getMessage());
		}
	}

	public int getNumberOfRelated(String ieType, DMQuery q) {
		throw new UnsupportedOperationException("Method getNumberOfRelated() not yet implemented.");
	}

	public void delete() {
		throw new UnsupportedOperationException("Method delete() not yet implemented.");
	}

	public void save(DMiObject o) {
		throw new UnsupportedOperationException("Method save() not yet implemented.");
	}
	public void save(DMiComposite o) {
		throw new UnsupportedOperationException("Method save() not yet implemented.");
	}


	/**
	 * Tags come back in the order enumerateVRs(false) yields them.
	 */
	public DMTag[] getTags() {
		List<DMTag> al = new ArrayList<DMTag>();
		Enumeration vrs = dicomObject.enumerateVRs(false);
		int i=0;
		while(vrs.hasMoreElements()){
			TagValue tv = (TagValue)vrs.nextElement();
			al.add(new DMTag(tv.getGroup(),tv.getElement()));
			i++;
		}
		
		return al.toArray(new DMTag[al.size()]);
	}
	
	/**
	 * Triggers a full getComposites(null) fetch and flattens every composite's images. Null arrays
	 * are skipped, so the result is empty rather than null.
	 */
	public BufferedImage[] getPixelData(DMTag[] tags){
		DMiComposite[] comps = getComposites(null);
		List<BufferedImage> list = new ArrayList<BufferedImage>(10);
		for(int i=0; comps!=null && i<comps.length; i++){
			BufferedImage[] imgs = comps[i].getPixelData(tags);
			for(int j=0; imgs!=null && j<imgs.length; j++){
				list.add(imgs[j]);
			}
		}
		return list.toArray(new BufferedImage[list.size()]);
	}
	
	public void attach(){
		refCount++;
	}
	
	public void detach(){
		refCount--;
	}
	
	/**
	 * Builds a level-prefixed key: for example, a patient gives "P|" followed by three values
	 * joined by "|".
	 */
	public String getID(){
		if (type.equalsIgnoreCase("Patient")) {
			return "P|" + dicomObject.get(147)+"|"+dicomObject.get(148)+"|"+dicomObject.get(150);
		}else if(type.equalsIgnoreCase("Study") || type.equalsIgnoreCase("Exam")){
			return "E|" + dicomObject.get(425);
		}else if (type.equalsIgnoreCase("Series")) {			
			return "S|" + dicomObject.get(426);
	    }else if (type.equalsIgnoreCase("Image")){
			return "I|" + dicomObject.get(63);
		}
		
		return "UNKNOWN";
	}
	
	/**
	 * Same flattening as getPixelData, over DMiImage results.
	 */
	public DMiImage[] getImages(DMTag[] tags){
		DMiComposite[] comps = getComposites(null);
		List<DMiImage> list = new ArrayList<DMiImage>(10);
		for(int i=0; comps!=null && i<comps.length; i++){
			DMiImage[] imgs = comps[i].getImages(tags);
			for(int j=0; imgs!=null && j<imgs.length; j++){
				list.add(imgs[j]);
			}
		}
		return list.toArray(new DMiImage[list.size()]);
	}
	
	public networkSession getSession(){
		return session;
	}
	

	/**
	 * Writes the dataset to standard output; an IOException is only printed.
	 */
	public void dump()
	{
		try
		{
			dicomObject.dumpVRs(System.out);
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * A nested DicomObject is returned as a networkSequence over the parent o and the same tag, so
	 * items are read from the parent on demand. Person and DDate become DICOM strings; anything
	 * else is returned as is.
	 */
	static Object getValueFromDicomObject(DicomObject o, DMTag t){
		Object obj = o.get_ge(t.getGroup(), t.getElement());
		if(obj instanceof DicomObject){
			return new networkSequence(o, t.getGroup(), t.getElement());
		}else if(obj instanceof Person){
			return ((Person)obj).toDICOMString();
		}else if(obj instanceof DDate){
			return ((DDate)obj).toDICOMString();
		}else{
			return obj;
		}
	}
	
    /**
     * Status holder for the worker threads in getComposites. A thread moves from IDLE to RUNNING
     * and then to DONE or DONE_WITH_FAILURES.
     */
    private static abstract class AbstractStatusThread extends Thread
    {
    	public enum Status
    	{
    		IDLE,
    		RUNNING,
    		DONE,
    		DONE_WITH_FAILURES
    	}
	
	private final Object statusLock;
	private Status status;
	private String errorMessage;
		
	protected AbstractStatusThread(String name, Object statusLock)
	{
	    super(name);
	    this.statusLock = statusLock;
	    this.status = Status.IDLE;
	    this.errorMessage = null;
	}
    	
	public Status getStatus()
	{
	    return this.status;
	}

	/**
	 * Clears any earlier error message.
	 */
	protected void setStatus(Status status)
	{
	    this.setStatus(status, null);
	}
	
	/**
	 * The notifyAll wakes getComposites' wait loop so it re-checks both threads after every
	 * change, including the switch to RUNNING.
	 */
	protected void setStatus(Status status, String errorMessage)
	{
	    this.status = status;
	    this.errorMessage = errorMessage;
	    
	    // Notify on the status lock
	    synchronized(this.statusLock)
	    {
		this.statusLock.notifyAll();
	    }
	}
	
	public String getErrorMessage()
	{
	    return this.errorMessage;
	}
	
	public abstract void abortTask();
    }
    
    private static class WriteThread extends AbstractStatusThread
    {
	private final networkObject owner;
	private final String callingAE;
	
	public WriteThread(String name, Object statusLock, networkObject networkObj,
		String callingAE)
	{
	    super("Write Thread - " + name, statusLock);
	    this.owner = networkObj;
	    this.callingAE = callingAE;
	}
	
	@Override
	public void run()
	{
	    this.setStatus(Status.RUNNING);
	    // moveTo never throws, so the thread always ends in DONE or DONE_WITH_FAILURES.
	    if(this.owner.moveTo(this.callingAE))
	    {
		this.setStatus(Status.DONE);
	    }
	    else
	    {
		this.setStatus(Status.DONE_WITH_FAILURES, "C-MOVE Failed");
	    }
	}

	@Override
	public void abortTask()
	{
	    // Does not interrupt moveTo; while running, it only records DONE_WITH_FAILURES with a
	    // message.
	    if(Status.RUNNING == this.getStatus())
	    {
		String errorMessage = "Unable to abort C-MOVE Thread: " +
			"Functionality not supported yet.";
		this.setStatus(Status.DONE_WITH_FAILURES, errorMessage);
	    }
	}
    }
    
    private static class ReadThread extends AbstractStatusThread
    {
	private final ObjectInputStream ois;
	private final networkComposite[] comps;
	private final networkSession session;
	
	public ReadThread(String name, Object statusLock, ObjectInputStream ois,
		networkComposite[] comps, networkSession session)
	{
	    super("Read Thread - " + name, statusLock);
	    this.ois = ois;
	    this.comps = comps;
	    this.session = session;
	}

	@Override
	public void run()
	{
	    // Declared outside the loop so the error message names the composite that failed; a
	    // failure on the second read reports "#1".
	    int i = 0;
	    int totalComposites = this.comps.length;
	    
	    try
	    {
		this.setStatus(Status.RUNNING);
		Tap.log.info("Waiting for " + totalComposites + " SOP-UIDs");
		
		// Read in the file names to create DMComposites from
		for(; i < totalComposites; i++)
		{
		    // Each reply is a file path; a networkComposite built from it goes into the shared
		    // array at the same index as its match.
		    String fname = (String) this.ois.readObject();
		    Tap.log.fine("Got composite #" + i + ": " + fname);
		    Tap.log.finer("Creating DMComposite...");
		    this.comps[i] = new networkComposite(new File(fname), this.session);
		}
		this.setStatus(Status.DONE);
	    }
	    catch(IOException ioex)
	    {
		this.setStatus(Status.DONE_WITH_FAILURES, 
			"Unable to create composite #" + i + ": " + ioex);		
	    }
	    catch(ClassNotFoundException cnfex)
	    {
		this.setStatus(Status.DONE_WITH_FAILURES, 
			"Unable to create composite #" + i + ": " + cnfex);		
	    }
	}

	@Override
	public void abortTask()
	{
	    // Closing the shared input stream ends further reads. A blocked read then fails, and run
	    // records its own failure message after this one.
	    if(Status.RUNNING == this.getStatus())
	    {
		String errorMessage;
		
		try
		{
		    this.ois.close();
		    errorMessage = "Aborted Composite Creation Thread";
		}
		catch(IOException ioex)
		{
		    errorMessage = "Unable to Abort Composite Creation Thread: " + ioex;		
		}
		this.setStatus(Status.DONE_WITH_FAILURES, errorMessage);
	    }
	}
    }
}
