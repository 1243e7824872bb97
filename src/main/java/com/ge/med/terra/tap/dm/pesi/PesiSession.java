/*
 * Stores DICOM images in a directory tree and serves them through the DMiSession interface: the
 * root holds patient directories named p<n>, each with study directories e<n> and series
 * directories s<n> that contain the image files. Queries start from the root listing and descend
 * through PesiObject.getRelated one level at a time. Patient objects are cached per directory, and
 * composites are cached weakly per file. Installing writes the stream to a staging file, parses
 * its tags to find or create the patient, study and series directories, moves the file in and
 * notifies listeners. init must run first, because it sets rootDir, countFile and configFile,
 * which every other path depends on.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.er.EREvent;
import com.ge.med.terra.tap.util.er.EREventListener;
import com.ge.med.terra.tap.util.er.EventRouter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class PesiSession implements DMiSession{

    /**
     * Prefixes of the commands that send recognises; whatever follows the prefix is that command's
     * argument.
     */
    public static final String FILE_FILTER_CMD ="FileFilter=";
    public static final String RESTRICT_IMAGES_CMD ="RestrictImages=";

    public static final String PRINT_COMP_CACHE_CMD = "PrintCompCache=";
    public static final String REMOVE_TAG_FROM_COMP_CACHE_CMD = "RemoveTagFromCompCache=";
    public static final String CLEAR_COMP_CACHE_CMD = "ClearCompCache=";
    
	public File rootDir;
	public String countFile;
	public String configFile;
	public String stageDir;
    /**
     * When true, recursivelyFindComposites keeps only files whose names start with i or I. init
     * sets it from a system property and the RestrictImages command can change it.
     */
    boolean imageStartWithI=true;
	/**
	 * Default filter for findAComposite, which skips any entry whose name starts with "v". The
	 * FileFilter command replaces it with an instance of a class given by name.
	 */
	public FileFilter ffilter = new FileFilter() {
		public boolean accept(File pathname){
			return !pathname.getName().startsWith("v");
		}
	};

	/**
	 * compcache maps a File to a WeakReference to its PesiComposite, so an unused composite can be
	 * collected and rebuilt later; ClearCache empties both maps.
	 */
	protected HashMap compcache = new HashMap();
	protected HashMap auxCache  = new HashMap();

	protected static EventRouter er;
	protected static String sep = File.separator;
	
	/**
	 * Maps each patient directory File to its PesiObject. getRelated fills it and ClearCache
	 * empties it.
	 */
	protected Map patientCache = new Hashtable();
	
	protected tagValue[] patientTags, examTags, seriesTags, imageTags;
	/**
	 * Holds tags (0008,0060) and (0020,0013) in decimal. getPath reads them as the modality and
	 * image number that go into the installed file name.
	 */
	protected tagValue[] otherTags = new tagValue[] {new tagValue(8, 96), new tagValue(32, 19)};
	/**
	 * Stays null until the first getPath call runs initTags. After that it holds every level tag
	 * plus otherTags, sorted.
	 */
	protected tagValue[] tagsToGet = null;

	final int MAX_ENTRIES = 200000;
    /**
     * Keyed by the Integer hashCode of a query's string value, with values that are paths relative
     * to rootDir; checkSOPQuery reads it. The LinkedHashMap keeps insertion order, so once there
     * are more than 200000 entries the oldest insertion is dropped.
     */
    public Map SOPcache = Collections.synchronizedMap(
            new LinkedHashMap(MAX_ENTRIES){
                public boolean removeEldestEntry(Map.Entry eldest) {
                    return size() > MAX_ENTRIES;
                }
            }
    );

	/**
	 * Ids and target directory of the previous install. Consecutive images of the same series can
	 * then skip the directory search.
	 */
	class LastInstalled {
		String pid;
		String eid;
		String sid;
		String dir;
	}
	private LastInstalled lastInstalled = new LastInstalled();

	private dicomParser parser = new dicomParser();

	/**
	 * Read once when the session is created; only the text "true" (any case, trimmed) turns the
	 * event router on.
	 */
	boolean useER = Tap.getProperty("tap.dm.pesi.useEventRouter", "false").
										trim().
										equalsIgnoreCase("true");

	/**
	 * Returns the cached composite while its weak reference still resolves; otherwise it creates a
	 * new one and caches it. Two calls for the same path return the same object as long as the
	 * first is still reachable.
	 */
	protected PesiComposite makeNewPesiComposite(File path)
	{
		WeakReference r = (WeakReference)compcache.get(path);

		PesiComposite pc=null;
		if(r != null){
			pc = (PesiComposite)r.get();
		}
		if(pc != null){
		    return pc;
		}
		pc = new PesiComposite(path,this);
		compcache.put(path,new WeakReference(pc));
		return pc;
	}

	/**
	 * id is taken as a file path; a missing path or a directory gives null.
	 */
	public DMiComposite getComposite(String id) {
		File f = new File(id);
		if(f.exists() && !f.isDirectory()){
			return makeNewPesiComposite(f);
		}
		else return null;
	}

	/**
	 * Depth-first walk that adds a composite for each accepted file, in whatever order File.list
	 * returns the entries.
	 */
	protected void recursivelyFindComposites(File root, ArrayList comps)
	{
		String c[] = root.list();
		if(c==null) return;   // null if not a directory or on I/O error
		for(int i=0;i<c.length;i++)
		{
			File child = new File(root,c[i]);
			if(child.isDirectory()){
				recursivelyFindComposites(child, comps);
			}else{
                if(!imageStartWithI || child.getName().startsWith("i") || child.getName().startsWith("I")){
				    //Image starts with "i" or "I" are images in the PES database.
				    //Other names are comments or information files in the PES database.

				    comps.add( makeNewPesiComposite(child));
                }
            }
		}
	}

	public PesiComposite findAComposite(File root)
	{
		// Descends to the first entry of each directory that the filter accepts. If none is
		// accepted, null is returned. An unlistable directory makes list
		// null and throws.
		while (root.isDirectory())
		{
			String[] list = root.list();
			if (list.length == 0)
			{
				return null;
			}

			// With no filter, the walk simply takes the first entry of each directory.
			if (ffilter == null)
				root = new File(root.getPath(), list[0]);
			else
			{
				File parent = root;
				for (int imgIndex = 0; imgIndex < list.length; imgIndex++)
				{
					File tmp;
					if (ffilter.accept(tmp = new File(root.getPath(), list[imgIndex])))
					{
						root = tmp;
						break;
					}
				}
				if (root == parent)
					return null;
			}
		}
		
		return makeNewPesiComposite(root);
	}

	/**
	 * Walks the whole tree on every call, so getNumberOfComposites costs a full walk as well.
	 */
	public DMiComposite[] getComposites()
	{

		ArrayList list = new ArrayList(100);
		recursivelyFindComposites(rootDir,list);
		return (PesiComposite[]) list.toArray(new PesiComposite[0]);
	}

	public int getNumberOfComposites()
	{
		return getComposites().length;
	}

	public DMiObject[] getChildren(DMQuery q)
	{
		return getRelated("patient",q);
	}

	/**
	 * Gathers every match through a receiver that always returns true, so the walk is never cut
	 * short.
	 */
	public DMiObject[] getRelated(String ieType, DMQuery q)
	{
		final ArrayList list = new ArrayList();
		DMiObjectReceiver rcvr = new DMiObjectReceiver(){
			public boolean gotOne(DMiObject ob){
				list.add(ob);
				return true;
			}
		};
		getRelated(ieType,q,rcvr);
		return (DMiObject[]) list.toArray(new DMiObject[0]);
	}

	/**
	 * Short cut for queries on (0008,0018): a cache hit passes one object of the requested type to
	 * cb and returns true. Any other query, or a miss, returns false, and the caller falls back to
	 * walking the tree.
	 */
	public boolean checkSOPQuery(String type, DMQuery q, DMiObjectReceiver cb){
		if (q!=null && q.group == 0x8 && q.element == 0x18){
			Object path = SOPcache.get(new Integer(q.sval.hashCode()));
			if (path !=null){
				cb.gotOne(makePesiObject(type, new File(rootDir + sep + (String)path)));
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks patients, then studies, then series, then images, and delivers objects only at the
	 * requested level. The query filter applies only at that level. If the receiver returns false,
	 * the whole walk stops.
	 */
	public void getRelated(String type, DMQuery q, DMiObjectReceiver cb)
	{
		// speed up id queries
		if (checkSOPQuery(type, q, cb)) return;
		
		ArrayList patList = new ArrayList(10);
		File[] patDirs = rootDir.listFiles();
		for (int i=0; patDirs!=null && i<patDirs.length; i++) {
			// Cached patients are reused without looking at the directory again. An empty or
			// unlistable directory is not cached, so it is checked again on the next query.
			if (patientCache.containsKey(patDirs[i]))
				patList.add(patientCache.get(patDirs[i]));
			else if (patDirs[i].isDirectory() && (patDirs[i].listFiles()!=null && patDirs[i].listFiles().length > 0)) {
				PesiObject pobj = makePesiObject("patient", patDirs[i]);
				patientCache.put(patDirs[i], pobj);
				patList.add(pobj);
			}
		}
		PesiObject[] pats = (PesiObject[]) patList.toArray(new PesiObject[0]);
		for(int i=0;i<pats.length;i++)
		{
			// Type names are compared without case. A type other than the four levels still
			// descends to the images but delivers nothing.
			if (type.equalsIgnoreCase("patient")){
				if ((q==null || q.valid(pats[i]))&&!cb.gotOne(pats[i])){
					return;
				}
			}else{
				DMiObject[] stds = (pats[i]).getRelated("study",null);
				if (type.equalsIgnoreCase("study")) {
					for(int j=0;j<stds.length;j++)
					{
						if ((q==null || q.valid(((PesiObject)stds[j])))&&!cb.gotOne(stds[j]))
						{
							return;
						}
					}
				}else{
					for(int j=0;j<stds.length;j++){
						DMiObject[] sers = (stds[j]).getRelated("series",null);
						if (type.equalsIgnoreCase("series")) {
							for(int k=0;k<sers.length;k++)
							{
								if ((q==null || q.valid(((PesiObject)sers[k])))&&!cb.gotOne(sers[k]))
								{
									return;
								}
							}
						}else{
							for(int k=0;k<sers.length;k++){
								DMiObject[] imgs = (sers[k]).getRelated("image",null);
								if (type.equalsIgnoreCase("image")) {
									for(int l=0;l<imgs.length;l++)
									{
										if ((q==null || q.valid(((PesiObject)imgs[l])))&&!cb.gotOne(imgs[l]))
										{
											return;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public void getChildren(DMQuery q, DMiObjectReceiver cb)
	{
		getRelated("patient",q,cb);
	}

	/**
	 * session is the root directory. The count and config files sit in a pdb directory beside it:
	 * for a session of /data/db they are /data/pdb/count and /data/pdb/config.
	 */
	public void init(String session, String[] args)
	{
            // A null property leaves image restriction at its default of true.
            setRestrictImages(System.getProperty("tap.pesi.RestrictImages"));
            
		rootDir = new File(session);
		countFile = rootDir.getParent() + sep + "pdb" + sep + "count";
		configFile = rootDir.getParent() + sep + "pdb" + sep + "config";
		
		if (Tap.logLevel >= Tap.LEVEL_FINE)
			Tap.log.fine(">>>>>>>>>>>useER:" + useER);
		if (useER) setupEvents();
	}

	/** Add something to listen for composite added events */
	protected void setupEvents()
	{
		// Any exception from starting the server is ignored, and the client still connects to port
		// 5879 on the loopback address.
		try {
			EventRouter.startServer(5879);
		} catch (Exception e){}

		er = EventRouter.createClient();
		er.connect("127.0.0.1",5879); // local only

		EREventListener cl = new EREventListener() {
			// Both router event types become DMEvent id 1 and reach the composite-added listeners.
			// For COMPOSITE_ADDED, the text after "install: " becomes the event source, which is
			// the installed path.
			public void event(EREvent e[]) {
				for(int i=0;i<e.length;i++)
				{
					DMEvent ev = null;
					if (e[i].getType().equals("DMEvent.COMPOSITE_ADDED"))
					{
						ev = new DMEvent(1,e[i].getMessageAsString());
						ev.setSource(ev.getMessage().substring("install: ".length()));
					}
					else if (e[i].getType().equals("DMEvent.GENERAL_EVENT"))
					{
						ev = new DMEvent(1,e[i].getMessageAsString());
					}
					doNotify(ev);
					
				}
			}
		};
		er.addEREventListener("DMEvent.COMPOSITE_ADDED",0,cl);
		er.addEREventListener("DMEvent.GENERAL_EVENT",0,cl);
	}

	/**
	 * Saves an object by reinstalling each of its composites through install.
	 */
	public void save(DMiObject o, Hashtable prop)
	{
		DMiComposite[] comps = o.getComposites(null);
		for(int i=0;i<comps.length;i++)
		{
			save(comps[i],prop);
		}
	}
	public void save(DMiObject[] o, Hashtable prop)
	{
		for(int i=0;i<o.length;i++)
		{
			save(o[i],prop);
		}
	}
	/**
	 * Copies the composite's stream into this database; any failure comes back wrapped in a
	 * DMException.
	 */
	public void save(DMiComposite o, Hashtable prop)
	{
		try{
			InputStream in = o.getInputStream();
			install(in);
			in.close();
		}
		catch(Exception ex) { throw new DMException(ex);}

	}

	/**
	 * Index 0 holds listeners for event id 1 (composite added) and index 1 holds those for id 2
	 * (general events).
	 */
	ArrayList[] listeners = new ArrayList[] {new ArrayList(10), new ArrayList(10)};
	public void addDMEventListener(int eventType, int frequency, DMEventListener listener)
	{
		// 1: composite added, 2: general event
		if (eventType == 1)
			listeners[0].add(listener);
		else if (eventType == 2)
			listeners[1].add(listener);
		else System.out.println("Event type: "+eventType+" not supported!");
	}

	public void removeDMEventListener(DMEventListener listener)
	{
		// just remove it from both
		listeners[0].remove(listener);
		listeners[1].remove(listener);
	}

	/**
	 * The count file holds three ints (patient, study and series counters), which are read and
	 * rewritten under an exclusive file lock. The counters are global, so e and s numbers are
	 * unique across the whole database. The result goes into ret, or into a new array if ret is
	 * null.
	 */
	private int[] getNewPES(int[] ret, int incr)
	{		
		FileOutputStream fos=null;
		RandomAccessFile raf=null;
		FileLock lock=null;
		try {
			File f = new File(countFile);
			if (!f.getParentFile().exists())
				f.getParentFile().mkdirs();
				
			// A new file is filled with 12 zero bytes, so the first three readInt calls have data
			// to read.
			if (!f.exists()){
				fos =new FileOutputStream(f);
				byte[] buff = new byte[12];
				fos.write(buff);
				fos.close();
			}

			raf = new RandomAccessFile(f, "rw");
			FileChannel fc = raf.getChannel();

			// tryLock returns null while another program holds the lock, so the loop polls every
			// 10 ms until it gets the lock.
			do{
				lock = fc.tryLock();
				if (lock == null) Thread.sleep(10);
			}while(lock == null);

			int p = raf.readInt();
			int e = raf.readInt();
			int s = raf.readInt();
			// Moves back to the start so the new values overwrite the old ones in place.
			raf.seek(0);

			// Cases fall through: 0 raises all three counters, 1 raises study and series, and 2
			// raises series only. For example, 3,7,12 with incr 1 becomes 3,8,13.
			switch (incr){
				case 0:
					p++;
				case 1:
					e++;
				case 2:
					s++;
			}
			raf.writeInt(p);
			raf.writeInt(e);
			raf.writeInt(s);
			if (ret == null) ret = new int[3];
			ret[0] = p;
			ret[1] = e;
			ret[2] = s;
			return ret;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DMException(ex);
		}finally{
			
			if (null != fos){
				try{
					fos.close();
				}catch(IOException ioex){
					
				}
			}
			if (null != lock){
				try{
					lock.release();
				}catch(IOException ioex){
					
				}
			}
			if (null != raf){
				try{
					raf.close();
				}catch(IOException ioex){
					
				}
			}
		}
	}

	/**
	 * Loads the bundled "config" resource first, then lets the file at configFile override its
	 * keys. Each of PATIENT, STUDY, SERIES and IMAGE is a semicolon list of pairs such as
	 * 0x0010,0x0020. substring(2) drops the two-character prefix and the rest is parsed as hex,
	 * giving group 16, element 32. A missing key makes the tokenizer fail.
	 */
	private void initTags() throws IOException
	{
		// Default configuration values
		Properties config = new Properties();
		config.load(PesiSession.class.getResourceAsStream("config"));
		
		// Load configuration from file if it exists
		if (new File(configFile).exists()){
			FileInputStream in = new FileInputStream(configFile);
			config.load(in); in.close();
		}

		// Parse tags from properties
		String[] tags = new String[4];
		tags[0] = config.getProperty("PATIENT");
		tags[1] = config.getProperty("STUDY");
		tags[2] = config.getProperty("SERIES");
		tags[3] = config.getProperty("IMAGE");

		tagValue[][] tv = new tagValue[4][];
		ArrayList toget = new ArrayList(10);
		for (int i=0; i<tags.length; i++)
		{
			StringTokenizer toks = new StringTokenizer(tags[i], ";");
			tv[i] = new tagValue[toks.countTokens()];
			for (int j=0; j<tv[i].length; j++)
			{
				String token = toks.nextToken();
				String[] ge = token.split(",");
				tv[i][j] = new tagValue(Integer.parseInt(ge[0].substring(2),16), Integer.parseInt(ge[1].substring(2),16));
				System.out.println("tv["+i+"]"+ "[" + j + "]= "+ tv[i][j]);
				toget.add(tv[i][j]);
			}
		}
		for (int i=0; i<otherTags.length; i++)
			toget.add(otherTags[i]);

		patientTags = tv[0];
		examTags = tv[1];
		seriesTags = tv[2];
		imageTags = tv[3];

		tagsToGet = (tagValue[])toget.toArray(new tagValue[toget.size()]);
		// Sorted by tagValue's natural order before the parser fills it.
		Arrays.sort(tagsToGet);
	}

	/**
	 * Concatenates the values of the level's tags in the order they appear in matchTags. For
	 * example, patient tags (0010,0010) and (0010,0020) with values DOE and 123 give DOE123. An
	 * unknown level leaves matchTags null and the loop throws.
	 */
	private String getDicomId(String level, tagValue[] tags)
	{
		tagValue[] matchTags = null;
		String dicomId = "";
		
		if (level.equals("patient"))
			matchTags = patientTags;
		else if (level.equals("study"))
			matchTags = examTags;
		else if (level.equals("series"))
			matchTags = seriesTags;
		else if (level.equals("image"))
			matchTags = imageTags;
		
		// Values are joined in the order the tags appear in matchTags, each at most once, and the
		// loop stops once every level tag has matched once.
		int matched = 0;
		for (int j=0; j<matchTags.length; j++)
			for (int i=0; i<tags.length; i++)
				if (tags[i].group==matchTags[j].group && tags[i].element==matchTags[j].element) {
					dicomId += tags[i].value;
					matched++;
					if (matched == matchTags.length)
						return dicomId;
					break;
				}
			
		return dicomId;
	}
	
	/**
	 * Builds the same kind of id from an existing object by asking it for the values of its
	 * level's tags. getMatiching compares this id with the one computed from an incoming file.
	 */
	private String getDicomId(DMiObject obj)
	{
		tagValue[] matchTags = null;
		String dicomId = "";
		
		if (obj.getType().equals("patient"))
			matchTags = patientTags;
		else if (obj.getType().equals("study"))
			matchTags = examTags;
		else if (obj.getType().equals("series"))
			matchTags = seriesTags;
		else if (obj.getType().equals("images"))
			matchTags = imageTags;

		DMElement[] elem = new DMElement[matchTags.length];
		for (int i=0; i<elem.length; i++) {
			elem[i] = new DMElement(matchTags[i].group, matchTags[i].element);
		}
		obj.getValues(elem);
		for (int i=0; i<elem.length; i++)
			dicomId += elem[i].value;
			
		return dicomId;
	}
	
	/**
	 * Works out where an incoming image belongs. It fills the tag values from the stream, reuses
	 * the last directory when patient, study and series all match the previous install, and
	 * otherwise searches the existing tree level by level. When a level is missing, it gets new
	 * counter directories for that level and every level below it.
	 */
	protected String getPath(InputStream is)
	{
		int[] count = new int[3];
		String fileName = null;
		try {
			// Get tags to get lists
			if (tagsToGet == null) initTags();
			parser.setFile(is);
			parser.fill(tagsToGet);
		} catch(IOException ex) {
			throw new RuntimeException(ex);
		} finally {
			// Runs even on failure, so the parser never keeps a reference to the stream.
			parser.clearFile();
		}

		// Get the tags values
		String patientID = getDicomId("patient", tagsToGet);
		String examID = getDicomId("study", tagsToGet);
		String seriesID = getDicomId("series", tagsToGet);
		String imageID = getDicomId("image", tagsToGet);
		String modality = Util.get(tagsToGet, 8, 96) + "";
		String imNum = Util.get(tagsToGet, 32, 19) + "";

		PesiObject p_dmo = null; 
		PesiObject e_dmo = null;
		PesiObject s_dmo = null;
		String baseDir = null;

		if (patientID.equals(lastInstalled.pid) && 
				examID.equals(lastInstalled.eid) && 
				seriesID.equals(lastInstalled.sid))
		{
			baseDir = lastInstalled.dir;
		}

		else {	
			p_dmo = getMatiching( null, patientID);
			if (p_dmo != null) { //patient already exists
				e_dmo = getMatiching(p_dmo, examID);
				if (e_dmo != null) { //study already exists
					s_dmo = getMatiching(e_dmo, seriesID);
					if (s_dmo != null) { //series already exists
						baseDir = s_dmo.path.getPath() + File.separator;
					}
					else {
						// Only the series is new, so only the series counter advances; for
						// example, count[2] = 13 gives .../e8/s13/.
						getNewPES(count, 2);
						baseDir = e_dmo.path.getPath() + File.separator;
						baseDir += "s" + count[2] + File.separator;
					}
				}
				else { //study does not exist
					getNewPES(count, 1);
					baseDir = p_dmo.path.getPath() + File.separator;
					baseDir += "e" + count[1] + File.separator;
					baseDir += "s" + count[2] + File.separator;
				}
			}
			else {	//patient does not exist
				getNewPES(count, 0);
				baseDir = rootDir.getPath() + File.separator;
				baseDir += "p" + count[0] + File.separator;
				baseDir += "e" + count[1] + File.separator;
				baseDir += "s" + count[2] + File.separator;
			}
		}

		// Updated on both paths, so the next image from this series takes the fast path.
		lastInstalled.pid = patientID;
		lastInstalled.eid = examID;
		lastInstalled.sid = seriesID;
		lastInstalled.dir = baseDir;
		
		// The name is i, then the absolute hash of the image id, then the modality, DC and the
		// image number: a hash of -42, modality CT and image 5 give i42.CTDC.5.
		fileName = baseDir + "i" + Math.abs(imageID.hashCode()) + "." + modality + 
		"DC."+imNum;

		return fileName;
	}

	/**
	 * Asks the parent (or, for null, the session's patients) for children of the type at
	 * PesiObject.levels[level - 1]. It keeps the first child whose id equals id; the receiver
	 * returns false to end the walk. Returns null when nothing matches.
	 */
	public PesiObject getMatiching( PesiObject parent, final String id)
	{
		final PesiObject[] child = new PesiObject[1];

		DMiObjectReceiver or = new DMiObjectReceiver() {
			public boolean gotOne(DMiObject o) {

				if (id.equals(getDicomId(o))){
					child[0] = (PesiObject) o;
					return false;
				}

				return true;
			}
		};

		if (parent == null)
			getChildren(null, or);
		else
			parent.getRelated((PesiObject.levels[parent.level - 1]), null, or);

		return child[0];
	}

	/**
	 * Moves (when destroy is true) or copies each file to the path getPath gives it and fires an
	 * id-1 event carrying that path. A destination that already exists throws, which stops the
	 * loop; files handled before that stay installed.
	 */
	public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException
	{
        long start = System.currentTimeMillis();
		for (int i = 0; i < files.length; i++){
			
			FileInputStream fis = new FileInputStream(files[i]);
			String path = getPath(fis);
			fis.close();

			if (path == null)
				throw new DMException("Install failed: "+files[i].getAbsolutePath());
			if (new File(path).exists())
				throw new DMException("Install failed: "+files[i].getAbsolutePath()+" already exists");
			if (destroy) {
				if ( !new File(path).getParentFile().exists())
					new File(path).getParentFile().mkdirs();
				// If renameTo fails, for example across file systems, the file is copied and the
				// source is then deleted.
				if (!files[i].renameTo(new File(path))) {
					System.err.println("failed to move. file will be copied: "+files[i].getAbsolutePath());
					SimpleUtilities.copyFile(files[i].getAbsolutePath(), path);
					files[i].delete();
				}
				fireEvent(new DMEvent(1,"install: "+path, path));	
			}else{
				if ( !new File(path).getParentFile().exists())
					new File(path).getParentFile().mkdirs();
				SimpleUtilities.copyFile(files[i].getAbsolutePath(), path);
				fireEvent(new DMEvent(1,"install: "+path, path));	
			}

			// Prints a timing line after every 100 files and restarts the timer.
			if ((i + 1) % 100 == 0) {
				System.out.println("Series " + (i + 1) / 100 + " installed in " + (System.currentTimeMillis() - start) + " ms");
				start = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Counter added into the staging file name, so two installs within the same millisecond still
	 * get different names.
	 */
	private static int unique = 0;

	public void install(InputStream is) throws IOException
	{
		// copy the stream to a staging file, then install it from there

		String path = rootDir.getParent() + sep + "pdb" + sep + "stage";

		if (!new File(path).exists()) new File(path).mkdirs();

		// The name is the numeric sum of the hash, the time and the counter, not a concatenation.
		File toinstall = new File(path + sep + (Math.abs(hashCode()) + System.currentTimeMillis() + ++unique));


        SimpleUtilities.copyFile(is, toinstall.getAbsolutePath());

		// destroy is true, so the staging file is moved into the database rather than left behind.
		installFiles(new File[] {toinstall}, true);
	}


	/**
	 * FileFilter and RestrictImages return an empty array, as do unknown commands. The cache
	 * commands return "0" when the composite exists and "-1" when it does not. Any exception is
	 * rethrown wrapped in a RuntimeException.
	 */
	public String[] send(String command) {
            String[] ret = new String[0];

		try {

			//we use DM commands to pass special instructions to PESI
			//for example, setting a file filter
			if (command.startsWith(FILE_FILTER_CMD)) {
				String fc = command.substring(FILE_FILTER_CMD.length(), command.length());
				System.out.println ("fc=" + fc);

				// The named class needs a no-argument constructor and must implement FileFilter,
				// or the cast fails.
				Class c = Class.forName(fc);
				ffilter = (FileFilter) c.newInstance();
			} else if (command.startsWith(RESTRICT_IMAGES_CMD)) {
                            setRestrictImages(command.substring(RESTRICT_IMAGES_CMD.length()));
                        }else if (command.startsWith(PRINT_COMP_CACHE_CMD)) {
				String rid = command.substring(PRINT_COMP_CACHE_CMD.length(), command.length());
				PesiComposite comp = (PesiComposite) getComposite(rid);
				ret = new String[1];
				if(null==comp){
					ret[0] = "-1";
				}else{
					ret[0] = "0";
					comp.printCacheForDebugging();
				}
			} else if (command.startsWith(REMOVE_TAG_FROM_COMP_CACHE_CMD)) {
				String idAndTag = command.substring(REMOVE_TAG_FROM_COMP_CACHE_CMD.length(), command.length());

				// <RequestId>,<group>,<element>
				String[] tokens = idAndTag.split(",");
				PesiComposite comp = null;
				if(tokens.length==3){
					comp = (PesiComposite) getComposite(tokens[0]);
				}
				ret = new String[1];
				if(null==comp){
					ret[0] = "-1";
				}else{
					ret[0] = "0";
					int group = Integer.decode(tokens[1]).intValue();
					int element = Integer.decode(tokens[2]).intValue();
					comp.removeTagFromCache(new DMTag(group, element));
				}
			} else if (command.startsWith(CLEAR_COMP_CACHE_CMD)) {
				String rid = command.substring(CLEAR_COMP_CACHE_CMD.length(), command.length());
				PesiComposite comp = (PesiComposite) getComposite(rid);
				ret = new String[1];
				if(null==comp){
					ret[0] = "-1";
				}else{
					ret[0] = "0";
					comp.clearCache();
				}
			}

			return ret;
		}catch (Exception ex){
			throw new RuntimeException(ex);
		}
	}
        
        /**
         * null keeps the current setting; any text other than "true" (case ignored) turns the
         * restriction off.
         */
        private void setRestrictImages(String bool){
            if(bool!=null){
                imageStartWithI=Boolean.parseBoolean(bool);
            }
        }

	public void close()
	{
	}

	public DMiJob asynSend(String str)
	{
		throw new UnsupportedOperationException("Method asynSend() not yet implemented.");
	}

	/**
	 * id is used as a file path with no existence check.
	 */
	public DMiObject getDMiObject(String type, String id)
	{
		return makePesiObject(type,new File(id));
	}

	protected PesiObject makePesiObject(String type, File path) {
		return new PesiObject(type, path, this);
	}

	/**
	 * Clears each cached patient's composite caches before emptying the maps, so the next query
	 * rebuilds patients and composites from disk.
	 */
	public void ClearCache() {

		Set keys = patientCache.keySet();
		PesiComposite[] comps;
		for (Iterator it = keys.iterator(); it.hasNext();){
			comps = (PesiComposite[]) ((PesiObject)patientCache.get(it.next())).getComposites(null);			
			if (comps!=null && comps.length>0)				
				for(int i=0; i<comps.length; i++){				
					comps[i].clearCache();
				}
		}
		patientCache.clear();
		compcache.clear();
		auxCache.clear();
	}

	public DMiJob[] getJobs()
	{
		throw new UnsupportedOperationException("Method getJobs() not yet implemented.");
	}

	/**
	 * The event id picks the listener list, and any other id notifies nobody. A listener's
	 * exception is printed so that the remaining listeners still run.
	 */
	void doNotify(DMEvent e)
	{
		Iterator iter = null;
		if (e.getID() == 1)
			iter = listeners[0].iterator();
		else if (e.getID() == 2)
			iter = listeners[1].iterator();
		while(iter != null && iter.hasNext())
		{
			try {
				((DMEventListener)iter.next()).actionPerformed(e);
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Local listeners are notified first; after that, if the router is on, ids 1 and 2 are
	 * forwarded under their router event names.
	 */
	protected void fireEvent(DMEvent e)
	{
		doNotify(e);

		// forward the event through the event router
		if (useER)
		{
			if (e.getID() == 1)
				er.sendEvent("DMEvent.COMPOSITE_ADDED",e.getMessage());
			else if (e.getID() == 2)
				er.sendEvent("DMEvent.GENERAL_EVENT",e.getMessage());
		}
	}

	/**
	 * Opens a session on a test directory, registers a composite-added listener, installs one
	 * generated image and waits five seconds for events to arrive.
	 */
	public static void main(String[] args)
	{
		DMSession s = new DMSession("pesi","c:/dev/images/test",null);
		s.addDMEventListener(1, new DMEventListener() {
			public void actionPerformed(DMEvent e) {
				System.out.println("Got event: "+e);
			}
		});
		try  {
		ImageCreator c = new ImageCreator();
		c.install(1,1,1,1,s);
		Thread.sleep(5000);
		}catch(Exception ex) { ex.printStackTrace(); }
		System.out.println("done");
	}
}
