/*
 * Connects a client to a remote data-management server through an XmSession and answers DMiSession
 * calls by sending a request message with a fresh transaction id and then blocking for the
 * matching response. init must run first. It makes the per-session image directory, opens the
 * connection, sends the init message, sets up compression from a system property and a user
 * preference, and starts a daemon thread that passes server events to registered listeners. Query
 * results become RmObject instances pre-filled with the tag values the server returned, while
 * composites are shared through a bounded cache of weak references. connectionLost tears the
 * session down and interrupts the threads registered through addThread.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjCompressor;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.clientServer.DicomTransfer;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

public class RmSession implements DMiSession {
    public static final String IMAGES_DIR = "rmimages";
    /**
     * Level codes. Each value is the index of its name in LEVEL and of its tag set in prefetch.
     */
    public static final int PATIENT = 0, STUDY = 1, SERIES = 2, IMAGE = 3;
    public static final String[] LEVEL = { "patient", "study", "series", "image" };

    private static int sessionNumber=0;
    private HashSet threads = new HashSet();

    /**
     * Matches case-insensitively, so "Series" gives 2; any unknown name gives -1.
     */
    public static int getLevel(String l) {
        for(int i=0; i<LEVEL.length; i++)
            if (LEVEL[i].equalsIgnoreCase(l))
                return i;
        return -1;
    }

    protected XmSession xmc;

    protected RmService service;

    protected int id;

    /**
     * Prefetched tags, one set per level.
     */
    protected int[][][] prefetch = new int[4][][];

    /**
     * Holds listeners registered with event type 1, which fireEvent notifies; errorListeners holds
     * those registered with type 8, which fireError notifies.
     */
    private Vector listeners = new Vector();
    private Vector errorListeners = new Vector();

    //java cache
    final int MAX_SIZE = 200000;

    XjCompressor iDicomComp=null;
    String compressorName = null;
    /**
     * Maps a compression task name to the composite that started it, so the task monitor can route
     * completion and failure back to that composite.
     */
    HashMap comprssMap = new HashMap();

    /**
     * Composites keyed by source string, filled through putMfComposite and read through
     * containsMfComposite and getMfComposite.
     */
    HashMap mfCompCache = new HashMap();

    void putMfComposite(String src, RmMFComposite comp){
    	mfCompCache.put(src, comp);
    }

    boolean containsMfComposite(String src){
    	return mfCompCache.containsKey(src);
    }

    RmMFComposite getMfComposite(String src){
    	return(RmMFComposite)mfCompCache.get(src);
    }

    private DicomTransfer mfTransfer = null;
    RmCompositeManager cmpMgr;

    /**
     * Created on first use and then reused for the rest of the session.
     */
    RmCompositeManager getCmpMgr(){
        if(cmpMgr != null)
            return cmpMgr;
        return cmpMgr = new RmCompositeManager(this);
    }

    /**
     * Creates one transfer helper on first use and installs it into the connection, so xmc must
     * already have been set by init.
     */
    DicomTransfer getTransfer(){
        if(mfTransfer == null){
            mfTransfer = new DicomTransfer();
            mfTransfer.installInto(xmc);
        }
        return mfTransfer;
    }

    /**
     * Keeps insertion order and drops the eldest entry once more than MAX_SIZE ids are held; the
     * constructor argument is only the initial capacity.
     */
    protected Map compcache = new LinkedHashMap(MAX_SIZE) {
        public boolean removeEldestEntry(Map.Entry eldest){
            return size() > MAX_SIZE;
        }
    };

    /**
     * Values are weak references, so a composite no longer held elsewhere can be collected; its
     * entry then yields null and a new composite replaces it. A composite that is still alive is
     * reused and has preLoad called on it.
     */
    RmComposite makeNewComposite(String id){
        WeakReference r = (WeakReference) compcache.get(id);

        RmComposite rc = null;

        if(r != null)
            rc = (RmComposite) r.get();

        if(rc == null){
            rc = new RmComposite(this, id);
            compcache.put(id, new WeakReference(rc));
        } else {
            rc.preLoad();
        }

        return rc;
    }

    File DIR;

    private void createTempDir(){
    	File tmp = new File(SimpleUtilities.getTempDir());
    	if(!tmp.isDirectory()){
    		throw new DMException(tmp.getAbsolutePath() +" is not a directory.");
    	}

    	if(!tmp.canRead()){
    		throw new DMException("Cannot Read from temp directory " + tmp.getAbsolutePath());
    	}

    	if(!tmp.canWrite()){
    		throw new DMException("Cannot Write to temp directory " + tmp.getAbsolutePath());
    	}

    	// one directory per process and per session, so that several
    	// instances on the same machine do not overwrite each other's files
    	String pid = Integer.toString(SimpleUtilities.getProcessID());
        // The path is <temp>/rmimages/<pid>/rmsessionN, and the static counter gives each session
        // in the process its own N, so the second session gets rmsession2.
        DIR = new File(tmp, IMAGES_DIR+File.separator+pid+File.separator+"rmsession"+(++sessionNumber) );
        if(!DIR.exists()){
            boolean ok = DIR.mkdirs();
            if(!ok){
                throw new DMException("Cound not make temp directory "+DIR.getAbsolutePath());
            }
        }
    }

    /**
     * service is cleared before the event thread is interrupted, because that thread exits only
     * when it sees a null service after an interrupt. The thread set is detached first, and then
     * each registered thread is interrupted.
     */
    void connectionLost(){
        broken=true;
        Preferences p = Preferences.userNodeForPackage(getClass());
        p.removePreferenceChangeListener(pchangeListener);
        DMSession.removeSession(this);
        service=null;
        eventSupport.interrupt();

        HashSet set = threads;
        threads=null;
        Thread[] t = (Thread [])set.toArray(new Thread[set.size()]);
        for(int i=0; i<t.length; i++)
            t[i].interrupt();

    }

    /**
     * Records the calling thread so that connectionLost can interrupt it.
     */
    void addThread() {
        threads.add(Thread.currentThread());
    }
    void removeThread() {
        threads.remove(Thread.currentThread());
    }

    public void init(String session, String[] args) {
        createTempDir();

        xmc = XmSession.factory(session);
        service = new RmService(this);
        xmc.installHandle(service);
        int tid;
        // The tid is kept so that waitForResponse picks the init reply that belongs to this
        // request.
        service.sendMsg(Msg.MSG_INIT, tid=RmService.newTid(), args);
        service.waitForResponse(Msg.RSP_INIT, tid);
        this.rep = session;

        // An empty, blank or "null" value turns compression off; any other value is taken as a
        // compressor class name.
        compressorName = System.getProperty("tap.remote.ICOMPRESS");
        if (compressorName!=null) {
            if ("null".equalsIgnoreCase(compressorName))
                compressorName=null;
            else {
                compressorName = compressorName.trim();
                if (compressorName.length()==0)
                    compressorName=null;
            }
            sendCompress("ICOMPRESS="+compressorName);
        }

        Preferences p = Preferences.userNodeForPackage(getClass());
        boolean useCompression = p.getBoolean("useCompression",true);
        // The preference can override the property. With useCompression false, "ICOMPRESS="+null
        // becomes "ICOMPRESS=null", which sendCompress treats as no compressor.
        sendCompress("ICOMPRESS="+(useCompression?compressorName:null));
        
        // Applies the same rule again whenever the user's preferences for this package change.
        p.addPreferenceChangeListener(pchangeListener = new PreferenceChangeListener(){
                public void preferenceChange(PreferenceChangeEvent evt){
                    boolean useCompression = p.getBoolean("useCompression",true);
                    sendCompress("ICOMPRESS="+(useCompression?compressorName:null));
                }
            });
        // listen on events from RmService and fire them here.
        eventSupport = new Thread(){
                public void run(){
                    // The outer loop goes back to waiting after an interrupt, unless
                    // connectionLost has cleared service, in which case the thread ends.
                    while(true)
                        try {
                            while(true){
                                DMEvent[] dme = service.waitForEvent();
                                for(int i=0; i<dme.length; i++)
                                    fireEvent(dme[i]);
                            }
                        } catch (InterruptedException e) {
                            if(service==null)
                                return;
                        }
                }
            };
        eventSupport.setName("RmSession:eventSupport");
        // Runs as a daemon, so this thread does not keep the JVM alive.
        eventSupport.setDaemon(true);
        eventSupport.start();

    }

    /**
     * Begin and progress reports are ignored. Done and failed reports go to the composite
     * registered for that task name through addCompositeTask.
     */
    TaskMonitor tel = new TaskMonitor(){
            public void taskBegin(String taskName, int totalWork){

            }

            public void taskProgress(String taskName, int units){

            }

            public void taskDone(String taskName){
                ((RmComposite)comprssMap.get(taskName)).taskDone(taskName);
            }

            public void taskFailed(String taskName, String reason, Exception e){
                ((RmComposite)comprssMap.get(taskName)).taskFailed(taskName,reason,e);
            }
        };

    void addCompositeTask(RmComposite comp, String task){
        comprssMap.put(task, comp);
    }

    void removeCompositeTask(String task){
        comprssMap.remove(task);
    }

    public DMiJob[] getJobs(){
        throw new UnsupportedOperationException("Method RmSession:getJobs() not implemented.");
    }

    public void close() {
        int tid;
        service.sendMsg(Msg.MSG_SCLOSE, tid=RmService.newTid(), "");
        service.waitForResponse(Msg.RSP_SCLOSE, tid);
    }

    public DMiObject[] getChildren(DMQuery q){
        return getRelated("patient", q);
    }

    private String qtoString(DMQuery q) {
        if(q == null) return null;
        return q.toString();
    }

    /**
     * With a query, its own tags are fetched; without one, the prefetch tags of the returned level
     * are used. Each response row holds the object id followed by one value per tag, in the same
     * order. With tags {{0x10,0x10}}, a row {"id7","Doe"} yields an RmObject "id7" whose cache
     * maps tag (0x10,0x10) to "Doe". A null response yields an empty array.
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        int[][] tags = null;
        int retLevel = getLevel(ieType);
        int tid;

        if(q!=null) {
            tags = q.getTags();
        } else {
            tags = prefetch[retLevel];
        }

        RmQueryPacket p = new RmQueryPacket(retLevel,null,-1,tags, qtoString(q));
        service.sendMsg(Msg.MSG_SGET_RELATED, tid=RmService.newTid(), p);

        Object o = service.waitForResponse(Msg.RSP_SGET_RELATED, tid);
        if(o == null)
            return new DMiObject[0];

        Object[][] pack = (Object[][]) o;
        DMiObject[] dmo = new DMiObject[pack.length];
        for(int i=0; i<dmo.length; i++){
            String id = (String) pack[i][0];
            RmObject rmo;
            dmo[i] = (rmo= new RmObject(this,retLevel, id));
            for(int k=1; k<pack[i].length; k++){
                rmo.addToCache(new DMTag(tags[k-1][0], tags[k-1][1]), pack[i][k]);
            }
        }

        return dmo;
    }

    /**
     * Streams results to cb instead of collecting them. Only the prefetch tags of the level are
     * requested, and the query is sent as text.
     */
    public void getRelated(String type, DMQuery q, DMiObjectReceiver cb){
        int[][] tags = null;
        int retLevel = getLevel(type);
        int tid;

        tags = prefetch[retLevel];
        RmQueryPacket p = new RmQueryPacket(retLevel, null, -1, tags, qtoString(q));

        service.sendMsg(Msg.MSG_SGET_A_RELATED, tid=RmService.newTid(), p);

        Object[] lastOarray=null;

        boolean cont=true;

        // Each response is a Vector of rows. The loop goes on while the last row read is non-null
        // and the receiver still wants more, so a batch ending in a null row ends the stream.
        do{
            Object o = service.waitForResponse(Msg.RSP_SGET_A_RELATED, tid);
            Vector v = (Vector)o;
            Iterator iter = v.iterator();

            while(iter.hasNext() && cont){
                lastOarray = (Object[]) iter.next();
                if(lastOarray==null)
                    continue;
                String id = (String) lastOarray[0];
                RmObject obj = new RmObject(this, retLevel,id);

                /*
                 * fill cache, if needed.
                 */
                int off = 1;
            	if(tags !=null){
                    // At image level, a row two longer than the tag list carries a file path after
                    // the id, which shifts the tag values by one. With three tags, a row of five
                    // is {id, path, v0, v1, v2}.
                    if(lastOarray.length == tags.length+2 && retLevel == IMAGE){
                        // image flag
                        obj.filePath = (String)lastOarray[1];

                        ++off;
                    }
                    
                	for(int k=0; k<tags.length; k++){
                        obj.addToCache(new DMTag(tags[k][0], tags[k][1]), lastOarray[k+off]);
                	}
                }
                cont = cb.gotOne(obj);
            }
        }while((lastOarray!=null && cont));

        // When the receiver stops early, the server is told to cancel, and any responses still
        // queued for this tid are dropped.
        if(!cont){
            service.sendMsg(Msg.MSG_SGET_A_CANCEL, tid, "");
            service.waitForResponse(Msg.RSP_SGET_A_CANCEL, tid);
            service.clearResponse(Msg.RSP_SGET_A_RELATED, tid);
        }
    }

    public DMiComposite getComposite(String id) {
        return makeNewComposite(id);
    }

    /**
     * The ids come from the server, and each one goes through the composite cache, so an id
     * already held returns the same live instance.
     */
    public DMiComposite[] getComposites() {
        int tid;
        service.sendMsg(Msg.MSG_SGET_COMP, tid=RmService.newTid(), "");
        Object o = service.waitForResponse(Msg.RSP_SGET_COMP, tid);
        if(o == null)
            return new RmComposite[0];

        String[] ids = (String[]) o;
        RmComposite[] dmo = new RmComposite[ids.length];
        for(int i=0; i<ids.length; i++){
            dmo[i] = makeNewComposite(ids[i]);
        }

        return dmo;
    }

    public int getNumberOfComposites() {
        int tid;
        service.sendMsg(Msg.MSG_SGET_NCOMP, tid=RmService.newTid(), "");
        return ((Integer) service.waitForResponse(Msg.RSP_SGET_NCOMP, tid)).intValue();
    }

    public void getChildren(DMQuery q, DMiObjectReceiver cb){
        getRelated("patient", q, cb);
    }

    public DMiObject getDMiObject(String ieType, String id){
        return new RmObject(this,getLevel(ieType),id);
    }
    
    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException("Method RmSession:asynSend() not implemented.");
    }

    public void ClearCache() {
        int tid;
        service.sendMsg(Msg.MSG_SCLEAR_CACHE, tid=RmService.newTid(), "");
        service.waitForResponse(Msg.RSP_SCLEAR_CACHE, tid);
    }

    public void save(DMiComposite dmc, Hashtable prop){
        transferFile(dmc.getFilePath());
    }

    /**
     * A server-side copy is used only when the source session's peer is also an RmSession with the
     * same session string; otherwise each composite's file is installed one at a time.
     */
    public void save(DMiObject dmo, Hashtable prop){
        /*
         * Server to server save if both sessions are on the same server.
         * Otherwise get the composites and transfer their files.
         */

    	DMSession dms =(DMSession)prop.get("From");
        String sessionRep = (String) dms.getProperty(DMUtils.PROPERTY_SESSION_REP);
        if(dms.getPeer() instanceof RmSession && sessionRep.equals(this.rep)){
            String[] args = (String[]) dms.getProperty(DMUtils.PROPERTY_SESSION_ARGS);

            // server to server save
            int tid;
            RmQueryPacket qp = new RmQueryPacket(-1, dmo.getID(), getLevel(dmo.getType()), args, null);
            service.sendMsg(Msg.MSG_OSAVE, tid=RmService.newTid(), qp);
            service.waitForResponse(Msg.RSP_OSAVE, tid);
        } else {
            DMiComposite[] dmc = dmo.getComposites(null);
            transferFiles(getFilePaths(dmc));
        }
    }

    public void save(DMiObject[] dmo, Hashtable prop){
        for(int i=0; i<dmo.length; i++)
            save(dmo[i], prop);
    }

    /**
     * Waits for the server to install the file, then fires a type-1 event carrying the path to
     * local listeners.
     */
    private void transferFile(String filePath) {
        int tid;
        service.sendMsg(Msg.MSG_SINSTALL_FILE, tid=RmService.newTid(), filePath);
        service.waitForResponse(Msg.RSP_SINSTALL_FILE, tid);
        fireEvent(new DMEvent(1, "install: "+filePath, filePath));
    }

    private void transferFiles(String[] filePaths){
        for(int i=0; i<filePaths.length; i++){
        	transferFile(filePaths[i]);
        }
    }

    private String[] getFilePaths(DMiComposite[] dmc){
        String[] paths = new String[dmc.length];
        for(int i=0; i<dmc.length; i++){
            paths[i] = dmc[i].getFilePath();
        }
        return paths;
    }

    /**
     * Type 1 registers for ordinary events and type 8 for errors; other types go into neither
     * list. Every call still forwards the type and frequency to the server, without waiting for a
     * reply.
     */
    public void addDMEventListener(int eventType, int freq, DMEventListener listener){
        if(eventType==1)
            listeners.add(listener);
        else if(eventType==8)
            errorListeners.add(listener);
        service.sendMsg(Msg.MSG_SADD_ELISTEN, RmService.newTid(), new int[]{eventType, freq});
    }

    public void removeDMEventListener(DMEventListener listener){
        listeners.remove(listener);
    }

    // send the files to the server one at a time
    public void installFiles(File[] files, boolean destroy) throws IOException, FileNotFoundException {
        String[] paths = new String[files.length];
        for(int i=0; i<files.length; i++)
            paths[i] = files[i].getAbsolutePath();

        transferFiles(paths);

        // Files are deleted only after every transfer has returned, and only when destroy is set.
        if(destroy)
            for(int i=0; i<files.length; i++){
                files[i].delete();
            }
    }

    public void install(InputStream is) throws IOException {
        // The stream is first copied into a temp file because transfers work on file paths; the
        // temp file is deleted once the server has installed it.
        File tmpFile = File.createTempFile("image", null);
        SimpleUtilities.copyFile(is, tmpFile.getAbsolutePath());
        transferFile(tmpFile.getAbsolutePath());
        tmpFile.delete();
    }

    /**
     * Parses the tags following the given prefix, or returns null if the value does not start with it.
     */
    protected int[][] loadCache( String name, String value ) {
        // Returns null unless value starts with name. For name "SCACHE=", the rest of value is
        // parsed as a query, and its tag list is sorted by its first component and returned.
        if(value.startsWith(name)) {
            int[][] tags = new DMQuery(value.substring(name.length())).getTags();
            // unique
            Arrays.sort(tags, new Comparator(){
                    public int compare(Object o1, Object o2){
                        int[] first = (int[]) o1;
                        int[] second = (int[]) o2;

                        if(first != second)
                          return first[0] - second[0];
                      else
                          return first[1] - second[1];
                    }
                });

            int i =1, k=0;
            for(; i<tags.length; i++, k++)
                if(tags[i][0] == tags[k][0] && tags[i][1] == tags[k][1])
                    tags[k]=tags[i];

            HashSet set = new HashSet(Arrays.asList(tags));
            tags = (int[][]) set.toArray(new int[set.size()][]);

            Arrays.sort(tags, new Comparator(){
                    public int compare(Object o1, Object o2){
                        int[] first = (int[]) o1;
                        int[] second = (int[]) o2;

                        if(first != second)
                            return first[0] - second[0];
                        else
                            return first[1] - second[1];
                    }
                });
            return tags;
        }

        return null;
    }

    public String[] send(String command){

        // IMGDIR is answered locally with this session's image directory; every other command
        // returns null.
        if(command.startsWith("IMGDIR")){
            return new String[]{DIR.getAbsolutePath()};
        }

        if(command.startsWith("TIMEOUT=")){
            // Long.decode accepts decimal, hex and octal, so "TIMEOUT=0x1F4" sets 500. The timeout
            // is a static field of RmService, so it affects all sessions.
            RmService.TIMEOUT = Long.decode(command.substring("TIMEOUT=".length()));
            return null;
        }

        if(command.startsWith("ICOMPRESS=")){
            sendCompress(command);
            return null;
        }

        // The prefix order matches the level indexes, so "ICACHE=..." replaces prefetch[3], the
        // image tags. The command is still forwarded to the server afterwards.
        String[] cache = new String[]{"PCACHE=", "ECACHE=", "SCACHE=", "ICACHE="};

        for(int i=0; i<cache.length; i++){
            int[][] tmp;
            if( (tmp = loadCache(cache[i], command)) != null){
                prefetch[i] = tmp;
                break;
            }
        }

        int tid;
        service.sendMsg(Msg.MSG_SSEND, tid=RmService.newTid(), command);
        service.waitForResponse(Msg.RSP_SSEND, tid);
        return null;
    }

    private void sendCompress(String command){
        // "null" in any case clears the compressor. Any other text must name a class with an
        // accessible no-argument constructor that implements XjCompressor, which then reports its
        // tasks to tel. Every failure, including one in the server exchange, is rethrown
        // unchecked.
        String className = command.substring("ICOMPRESS=".length());
        try{
            if("null".equalsIgnoreCase(className))
                iDicomComp=null;
            else{
                iDicomComp = (XjCompressor) Class.forName(className).newInstance();
                iDicomComp.addTaskEventListener(tel);
            }

            int tid;
            service.sendMsg(Msg.MSG_SSEND, tid=RmService.newTid(), command);
            service.waitForResponse(Msg.RSP_SSEND, tid);
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a snapshot copy, so listeners may be added or removed while events are being
     * delivered.
     */
    protected DMEventListener[] getDMEventListeners(){
        return  (DMEventListener[])listeners.toArray(new DMEventListener[listeners.size()]);
    }

    protected DMEventListener[] getErrorListeners(){
        return  (DMEventListener[])errorListeners.toArray(new DMEventListener[errorListeners.size()]);
    }

    protected void fireError(int id, String msg, Throwable t){
        DMEventListener[] eventListeners = getErrorListeners();
        for(int i=0; i<eventListeners.length; i++){
            eventListeners[i].actionPerformed(new DMEvent(id, msg, t));
        }
    }

    /**
     * Runs on the caller's thread: the event thread for server events, or the thread that
     * installed a file.
     */
    protected void fireEvent(DMEvent event){
        DMEventListener[] eventListeners = getDMEventListeners();
        for(int i=0; i<eventListeners.length; i++){
            eventListeners[i].actionPerformed(event);
        }
    }

    private Thread eventSupport;
    protected String rep;
    boolean broken=false;
    PreferenceChangeListener pchangeListener;
}
