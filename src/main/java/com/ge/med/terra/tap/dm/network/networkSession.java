/*
 * Implements a data-management session that exchanges DICOM messages with one remote peer. init
 * reads the peer's AE titles, host and port, may start a local storage SCP backed by a temporary
 * file session, and creates the C-FIND association object that every query method needs, so init
 * must run before any other call. Queries become DICOM identifiers built from level defaults plus
 * the caller's DMQuery, and matches come back as networkObject instances, either in an array or
 * passed to a receiver. Object saves are queued as jobs and run by a daemon job-manager thread,
 * which stores composites with C-STORE, or with N-SET or N-CREATE for the pps type. String
 * messages sent through send switch association reuse, report the negotiated transfer syntax,
 * record prefetch tag lists and control the local server.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DDate;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Person;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.DicomData;
import com.ge.med.terra.tap.util.dicom.FixedStream;
import com.ge.med.terra.tap.util.dicom.UsesJdt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Each instance keeps its own association state, while the local SCP thread, the install event
 * queue and the session counter are static and shared by every session in the process.
 */
public class networkSession implements DMiSession {
    /**init parameter with value, "value1,value2,...". See {@link #parseTransferParams(java.lang.String) }*/
    public static final String TRANSFER_PARAMS = "TransferParams";
    /**All named parameters supported by Network session.*/
    private static String[] nwparams = new String[]{
        DMUtils.NW_INIT_CALLED_AE,
        DMUtils.NW_INIT_CALLED_HOST,
        DMUtils.NW_INIT_CALLED_PORT,
        DMUtils.NW_INIT_CALLING_AE,
        DMUtils.NW_INIT_IMPL_CLASS_UID,
        TRANSFER_PARAMS
    };
    /**A Hash set containing all supported properties, for checking. */
    private static HashSet supportedParams = new HashSet();
    /**Names of the transfer syntaxes accepted in TRANSFER_PARAMS*/
    private static String[] tsparams = new String[]{
        "ImplicitVRLittleEndian",
        "ExplicitVRLittleEndian",
        "ExplicitVRBigEndian"
    };
    /**
     * Parallel to tsparams: entry i is the TransferSyntax constant for the name at index i, so
     * both arrays must keep the same length and order.
     */
    private static int[] tsvalues = new int[]{
        TransferSyntax.ImplicitVRLittleEndian,
        TransferSyntax.ExplicitVRLittleEndian,
        TransferSyntax.ExplicitVRBigEndian
    };
    /**Maps a transfer syntax name to its UID constant */
    private static HashMap tsmap = new HashMap(tsparams.length);
    static {
        // Runs once when the class loads, pairing names with constants by index and filling the
        // set that parseNamedParams checks names against.
        for (int i = 0; i < tsparams.length; i++) {
            tsmap.put(tsparams[i], new Integer(tsvalues[i]));
        }
        supportedParams.addAll(Arrays.asList(nwparams));
    }
    private static int threadCount = 0;
    /**
     * Holds the named init parameters and stays null for positional arguments; getProperty then
     * falls back to global properties, and null is what cfind, cstore, cecho and scp receive.
     */
    Properties props = null;
    String repType;
    String calledAE;
    String callingAE;
    String calledHost;
    int calledPort;
    /**
     * Starts from the global property, but init reads it again through getProperty so that a
     * session parameter of the same name wins, and the SCP-port message can change it later.
     */
    int myServerPort = Integer.parseInt(Tap.getProperty("tap.dm.nw.serverPort", "4006").trim());
    int myInternalPort = 4010;
    boolean createSCP = true; // Doesn't matter if we set it to true or false;
    private DMSession localSession;
    /**
     * Static counter that gives each session's temporary directory a distinct suffix within the
     * process.
     */
    private static int sessionNumber = 0;
    private String cstore_dir;
    /**
     * One local SCP thread shared by all sessions; startServer only creates it when a C-ECHO to
     * the local port gets no reply.
     */
    static scp server;
    /**
     * True only for the session that actually started the shared server, so only that session
     * stops it during teardown.
     */
    private boolean startedServer = false;
    /**
     * Shared by all sessions: the local file session's listener appends each event here under the
     * vector's monitor and wakes one waiter.
     */
    private static Vector installEventQueue = new Vector(10);
    /**
     * These three fields work together: while reuseAssociation is true, makeAssociation keeps one
     * global_cstore and negotiates only while associationMade is false, and the close-association
     * message releases it and resets all three.
     */
    boolean reuseAssociation = false;
    boolean associationMade = false;
    cstore global_cstore = null;
    /**
     * Transfer syntax agreed on the most recent C-STORE association, or -1 when none was agreed;
     * the association-type messages report it.
     */
    int associationTransferSyntax = -1;
    protected Hashtable studyCache = new Hashtable();
    protected Hashtable seriesCache = new Hashtable();
    protected Hashtable imageCache = new Hashtable();
    /**
     * Four slots indexed like the prefix list in send (PCACHE, ECACHE, SCACHE, ICACHE), each
     * holding [group, element] pairs ordered by group, then element.
     */
    protected int[][][] prefetch = new int[4][][];
    // The C-FIND association.
    protected cfind cf;
    /**
     * Pending save jobs; the list's own monitor guards it and is also the condition the
     * job-manager thread waits on.
     */
    ArrayList jobs = new ArrayList(10);
    /**
     * Set during teardown; once the job-manager thread is woken and sees it, the thread leaves its
     * loop.
     */
    boolean stopPending = false;

    public networkSession() {
    }

    @Override
    public void finalize() {
        try {
            stopPending = true;
            synchronized (jobs) {
                jobs.notifyAll();
            }
            cf.releaseAssociation();
            if (startedServer) {
                stopServer();
                startedServer = false;
            }
            if (createSCP) {
                localSession.close();
                synchronized (installEventQueue) {
                    installEventQueue.clear();
                }
                // Removes the directory that received C-STORE files, after the file session
                // reading it has been closed above.
                SimpleUtilities.deleteFilesRecursively(new File(cstore_dir));
            }
            super.finalize();
        } catch (Throwable e) {
            Tap.log.log(Level.WARNING, "Exception caught in finalize: ", e);
        }
    }

    /**
     * Reads the global property on every call, so changing it takes effect at once; any value
     * other than true, ignoring case, means false.
     */
    public static boolean debug() {
        return Tap.getProperty("tap.dm.nw.debug", "false").equalsIgnoreCase("true");
    }

    @Override
    public DMiComposite getComposite(String id) {
        throw new UnsupportedOperationException("Method getComposite() not yet implemented.");
    }

    @Override
    public DMiComposite[] getComposites() {
        throw new UnsupportedOperationException("Method getComposites() not yet implemented.");
    }

    @Override
    public int getNumberOfComposites() {
        throw new UnsupportedOperationException("Method getNumberOfComposites() not yet implemented.");
    }

    @Override
    public DMiObject[] getChildren(DMQuery q) {
        return internalGetRelated("patient", q, null);
    }

    /**
     * Builds the identifier for level t, opens the C-FIND association on every call, and either
     * wraps all matches as networkObject instances or hands each one to cb through an adapter. It
     * returns null when the association fails or when a receiver was given. Any exception becomes
     * a DMException that keeps only the message.
     */
    private networkObject[] internalGetRelated(String t, DMQuery q, DMiObjectReceiver cb) {
        final String ieType = t;
        final DMiObjectReceiver callback = cb;
        final networkSession myself = this;
        DicomObject dataSet = tapToDicomQuery(ieType, q);
        // Adapter that wraps each DICOM match as a networkObject of the requested level and passes
        // the receiver's boolean result back to doFind.
        DicomObjectReceiver r = new DicomObjectReceiver() {

            @Override
            public boolean gotOne(DicomObject obj) {
                return callback.gotOne(new networkObject(ieType, myself, obj));
            }
        };
        try {
            if (cf.makeAssociation() == 0) { // Returns 0 if all is fine
                if (callback == null) {
                    cf.doFind(dataSet);
                    DicomObject[] objs = cf.getObjects();
                    networkObject[] nObjs = new networkObject[objs.length];
                    for (int i = 0; i < objs.length; i++) {
                        nObjs[i] = new networkObject(ieType, this, objs[i]);
                    }
                    return nObjs;
                } else {
                    // In receiver mode nothing is collected here; each match goes through the
                    // adapter, and the method then returns null below.
                    cf.doFind(dataSet, r);
                }
            } else {
                Tap.log.fine("Failed to make C-FIND association in internalGetRelated()");
            }
            return null;
        } catch (Exception ex) {
            throw new DMException(ex.getMessage());
        }
    }

    @Override
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        return internalGetRelated(ieType, q, null);
    }

    @Override
    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
        internalGetRelated(ieType, q, cb);
        return;
    }

    @Override
    public void getChildren(DMQuery q, DMiObjectReceiver cb) {
        internalGetRelated("patient", q, cb);
        return;
    }

    /** Initailize the session.
     * The paramters are in the format <code>parameter-name=parameter-value</code>.
     * Presently, Supported parameters are:<br>
     * 1. {@link DMUtils#NW_INIT_CALLED_AE}<br>
     * 2. {@link DMUtils#NW_INIT_CALLED_HOST}<br>
     * 3. {@link DMUtils#NW_INIT_CALLED_PORT}<br>
     * 4. {@link DMUtils#NW_INIT_IMPL_CLASS_UID}<br>
     * 5. {@link DMUtils#NW_INIT_CALLING_AE}<br>
     * 6. {@link #TRANSFER_PARAMS}<br>
     * @param repType
     * @param args a list of parameters in the format <code>parameter-name=parameter-value</code> .
     * Additionally there are property values which are global in nature and not related to particular session.
     */
    @Override
    public void init(String repType, String[] args) {
        // The call is written to the log only at fine level or finer, so the string is built only
        // then.
        if (Tap.logLevel >= Tap.LEVEL_FINE) {
            StringBuffer str = new StringBuffer();
            str.append("init(");
            str.append(repType);
            for (int i = 0; i < args.length; i++) {
                str.append(",");
                str.append(args[i]);
            }
            str.append(")");
            Tap.log.fine(str.toString());
        }
        this.repType = repType;
        // With no = in the first argument, the positional values are read as called AE, calling
        // AE, host and port; for example {"PEER", "SELF", "host", "104"}. Fewer than four
        // arguments throw ArrayIndexOutOfBoundsException.
        if (args[0].indexOf("=") == -1) {
            calledAE = args[0];
            callingAE = args[1];
            calledHost = args[2];
            calledPort = Integer.parseInt(args[3].trim());
        } else {
            // In the named form, a missing called AE, host, port or calling AE makes
            // props.getProperty return null, and the trim call then throws NullPointerException.
            parseNamedParams(args);
            calledAE = props.getProperty(DMUtils.NW_INIT_CALLED_AE).trim();
            calledHost = props.getProperty(DMUtils.NW_INIT_CALLED_HOST).trim();
            calledPort = Integer.parseInt(props.getProperty(DMUtils.NW_INIT_CALLED_PORT).trim());
            callingAE = props.getProperty(DMUtils.NW_INIT_CALLING_AE).trim();
            // Set implementation class UID if any
            String implclassuid = props.getProperty(DMUtils.NW_INIT_IMPL_CLASS_UID);
            if (null != implclassuid) {
                NWUtils.setImplementationClassUID(implclassuid);
            }
        }
        // Reads through the session-aware getProperty, so a tap.dm.nw.serverPort init parameter
        // overrides the global setting.
        myServerPort = Integer.parseInt(this.getProperty("tap.dm.nw.serverPort", "4006"));
        // Any value other than true, ignoring case, disables the local SCP, its file session and
        // the temporary directory.
        createSCP = this.getProperty("tap.dm.nw.createSCP", "true").equalsIgnoreCase("true");
        if (Tap.logLevel >= Tap.LEVEL_FINE) {
            Tap.log.fine("createSCP flag is: " + createSCP);
        }

        // A failure anywhere in this setup is only logged, so the session can still query and
        // store to the remote peer without a local receiver.
        if (createSCP) {
            try {
                // start the local scp which listens on myServerPort
                // files would be saved to cstore_dir
                cstore_dir = createTempDir();
                localSession = new DMSession(new String[]{"file", cstore_dir});
                // Every event from the local file session is queued under the queue's monitor,
                // which also serves as the wait condition for a consumer.
                localSession.addDMEventListener(1, new DMEventListener() {

                    @Override
                    public void actionPerformed(DMEvent e) {

                        synchronized (installEventQueue) {
                            installEventQueue.add(e);
                            installEventQueue.notify();
                        }
                    }
                });
                startServer();
            } catch (Exception e) {
                Tap.log.warning("Failed to setup scp");
            }
        }

        try {
            // Only the mwl type or no type associates here; other types associate on each query.
            // On failure the partly built session is torn down before the RuntimeException is
            // thrown.
            cf = new cfind(calledAE, calledHost, calledPort, callingAE, repType, props);
            if ((repType == null) || (repType.equalsIgnoreCase("mwl"))) {
                cf.makeAssociation();
            }
        } catch (Exception ex) {
            Tap.log.warning("Unable to establish C-FIND association");
            close();
            throw new RuntimeException(ex);
        }
        // The job-manager thread starts last, only after the C-FIND setup has succeeded.
        setupJobManager();
    }

    /**
     * Splits each argument at its first =, so a value may itself contain =. Every pair is stored,
     * unknown names included, which only draw a warning; a TransferParams value is checked first,
     * and an unknown syntax name aborts with a RuntimeException.
     */
    private void parseNamedParams(String[] args) {
        props = new Properties();
        for (int i = 0; i < args.length; i++) {
            String param = args[i];
            int ind = param.indexOf("=");
            if (ind == -1) {
                throw new RuntimeException("Wrong parameter syntax: "+param);
            }
            String pname = param.substring(0,ind);
            String pvalue = param.substring(ind+1);
            if(pname.equals(TRANSFER_PARAMS)) {
                try {
                    // The returned ids are not kept; the call only checks the names, and the raw
                    // string is stored in props for the association classes.
                    parseTransferParams(pvalue);
                } catch (Exception ex) {
                    throw new RuntimeException("Unknown transfer syntax: "+param);
                }
            }
            props.setProperty(pname, pvalue);
            if(!supportedParams.contains(pname)){
                Tap.log.log(Level.WARNING,"Non networkSession Parameter: {0}", pname);
            }

        }
    }
    /**Given a ',' seperated set of transfer syntax names, parse and return them
     * as integers.
     * @param tp
     */
    static int[] parseTransferParams(String tp) {
        // Splits on commas and trims each name, so "ImplicitVRLittleEndian, ExplicitVRBigEndian"
        // gives those two constants in that order. An unknown name gets null from tsmap, and
        // unboxing it throws NullPointerException.
        String[] p = tp.split("\\,");
        int[] tsids = new int[p.length];
        for(int i=0;i<p.length;i++) {
            tsids[i] = ((Integer) tsmap.get(p[i].trim())).intValue();
        }
        return tsids;
    }

    public String getProperty(String name) {
        return getProperty(name, null);
    }

    /**
     * Session parameters take priority over global Tap properties, which take priority over def;
     * the result is trimmed and is null only when all three are absent.
     */
    public String getProperty(String name, String def) {
        String prop = null;
        if (props != null) {
            prop = props.getProperty(name);
        }
        if (prop == null) {
            prop = Tap.getProperty(name, def);
        }
        return (prop != null) ? prop.trim() : null;
    }

    @Override
    public void save(DMiObject o, Hashtable prop) {
        networkJob j = new networkJob(o);
        Enumeration en = prop.keys();
        String key = null;
        while (en.hasMoreElements()) {
            key = (String) en.nextElement();
            j.setProperty(key, prop.get(key));
        }

        // notify wakes the job-manager thread if it is waiting on an empty list.
        synchronized (jobs) {
            jobs.add(j);
            jobs.notify();
        }
        j.waitForCompletion();
    }

    @Override
    public void save(DMiObject[] o, Hashtable prop) {
        // Each object becomes its own job, and the next one is queued only after the previous one
        // has finished.
        for (int i = 0; i < o.length; i++) {
            save(o[i], prop);
        }
    }

    /**
     * Runs on the job-manager thread while that thread holds the jobs lock, so save callers adding
     * jobs block until it returns. Wrapping the loop in the reuse and close association messages
     * sends all composites of the object over one C-STORE association. Each composite goes through
     * the composite save rather than the object save, so no new job is queued.
     */
    private void runJob(networkJob j) {
        send(DMUtils.MSG_REUSE_NETWORK_ASSOCIATION);
        try {
            DMiComposite[] comps = j.objectToSave.getComposites(null);
            j.total = comps.length;
            j.done = 0;
            // State 6 stops the loop early. State 3 makes this pass wait for a resume without
            // saving, and the same index is then retried, because i is stepped back.
            for (int i = 0; i < comps.length && j.getState() != 6; i++) {
                if (j.getState() == 3) {
                    j.waitForResume();
                    i--;
                } else {
                    j.setState(1);
                    save(comps[i], null);
                    j.done++;
                    j.completed();
                }
            }
        } catch (Exception e) {
            j.fail(e);
        }
        send(DMUtils.MSG_CLOSE_NETWORK_ASSOCIATION);
        // Final state: 0 when every composite was saved, 6 kept when stopped, otherwise 4; for
        // example, a failure on the third of five composites leaves done at 2 and the state at 4.
        // Jobs ending in 0 or 4 are removed, while a stopped job stays visible in getJobs.
        if (j.done == j.total) {
            j.state = 0;
        } else if (j.state != 6) {
            j.state = 4;
        }
        if (j.state == 0 || j.state == 4) {
            jobs.remove(j);
            j = null;
        }
    }

    @Override
    public void save(DMiComposite o, Hashtable prop) {
        if ((repType != null) && (repType.equalsIgnoreCase("pps"))) {
            InputStream is = null;
            try {
                nset ns = new nset(calledAE, calledHost, calledPort, callingAE);
                if (ns.makeAssociation() == nset.OK) {
                    DicomObject dataSet = new DicomObject();
                    is = o.getInputStream();
                    // A stream that already carries a parsed object hands it over directly instead
                    // of being parsed again.
                    if (is instanceof UsesJdt) {
                        dataSet = ((UsesJdt) is).getDicomObject();
                    } else {
                        dataSet.read(is);
                    }
                    is.close();
                    if (ns.doNSet(dataSet) != nset.OK) {
                        String errmsg = "N-SET Failed";
                        Tap.log.fine("N-SET Failed");
                        ns.abortAssociation();
                        throw new DMException("N-SET Failed");
                    }
                    ns.releaseAssociation();
                }
            } catch (Exception e) {
                // Closes the stream on failure too, ignoring a second IOException, before the
                // error is rethrown with its message only.
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException ex) {
                        ;
                    }
                }

                throw new DMException(e.getMessage());
            }
        } else {            // do an install.
            try {
                install(new FixedStream(o.getInputStream()));
            } catch (IOException ex) {
                throw new DMException(ex.getMessage());
            }
        }
        return;
    }

    @Override
    public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
        ;
    }

    @Override
    public void removeDMEventListener(DMEventListener listener) {
        ;
    }

    @Override
    public void install(InputStream is) throws DMException {
        DicomObject dataSet = new DicomObject();
        try {
            if (is instanceof UsesJdt) {
                dataSet = ((UsesJdt) is).getDicomObject();
            } else {
                dataSet.read(is);
            }
            install(dataSet);
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Exception caught in install: ", ex);
            throw new DMException(ex);
        }
        return;
    }

    /**
     * For pps the dataset is sent with N-CREATE. Otherwise the value at dictionary index 62 is the
     * SOP class used to negotiate a C-STORE association, which is released or aborted straight
     * after the store unless reuse mode keeps it open for the next call.
     */
    public void install(DicomObject dataSet) throws Exception {
        if ((repType != null) && (repType.equalsIgnoreCase("pps"))) {
            try {
                ncreate nc = new ncreate(calledAE, calledHost, calledPort, callingAE);
                if (nc.makeAssociation() == ncreate.OK) {
                    if (nc.doNCreate(dataSet) != ncreate.OK) {
                        String errmsg = "N-CREATE Failed";
                        Tap.log.warning("N-CREATE Failed");
                        nc.abortAssociation();
                        throw new DMException("N-CREATE Failed");
                    }
                    nc.releaseAssociation();
                }
            } catch (Exception e) {
                throw new DMException(e);
            }
        } else {
            try {
                String sopClassUID = (String) dataSet.get(62);
                // In reuse mode this can return the already open shared association without
                // negotiating again.
                cstore cs = makeAssociation(sopClassUID);
                associationTransferSyntax = cs.associationTransferSyntax;
                // -1 means no transfer syntax was agreed, so the dataset is not stored
                // and an exception is thrown.
                if (associationTransferSyntax != -1) {
                    if (cs.doStore(dataSet) != cstore.OK) {
                        String errmsg = "C-STORE Failed";
                        Tap.log.warning("C-STORE Failed");
                        // If !reuseAssociation, abort it when failed.
                        if (!reuseAssociation) {
                            cs.abortAssociation();
                            associationMade = false;
                            associationTransferSyntax = -1;
                        }
                        throw new DMException("C-STORE Failed");
                    }
                    // release if reuseAssociation is false.
                    if (!reuseAssociation) {
                        cs.releaseAssociation();
                        associationMade = false;
                        associationTransferSyntax = -1;
                    }
                } else {
                    // In reuse mode associationMade is left as it is, so later stores keep using
                    // the shared association.
                    if (!reuseAssociation) {
                        associationMade = false;
                    }
                    throw new DMException("C-STORE association failed");
                }
            } catch (Exception ex) {
                // This also catches the DMExceptions thrown above, so callers receive them wrapped
                // one level deeper.
                throw new DMException(ex);
            }
        }
        return;
    }

    /**
     * In reuse mode a single cstore is created on first use and shared; outside it, a new cstore
     * is built on each call.
     */
    private cstore makeAssociation(String sopClassUid) throws Exception {
        cstore cs = null;
        if (reuseAssociation == true) {
            if (global_cstore == null) {
                global_cstore = new cstore(calledAE, calledHost, calledPort, callingAE, props);
            }
            cs = global_cstore;
        } else {
            cs = new cstore(calledAE, calledHost, calledPort, callingAE, props);
        }
        // The flag is set only when the association attempt succeeded. install() also treats an
        // associationTransferSyntax of -1 as a failure.
        if (associationMade == false) {
            associationMade = (cs.makeAssociation(sopClassUid) == cstore.OK);
        }
        return cs;
    }

    @Override
    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException {
        cstore cs = null;
        FileInputStream fis = null;

        try {
            cs = new cstore(calledAE, calledHost, calledPort, callingAE, props);
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Exception caught when calling cstore: ", e);
            return;
        }
        int failed = 0;
        for (int i = 0; i < files.length; i++) {
            try {
                try {
                    fis = new FileInputStream(files[i]);
                } catch (Exception e) {
                    Tap.log.log(Level.WARNING, "Exception caught when creating input stream: ", e);
                    // An unopenable file is skipped and is counted in failed. Any other
                    // exception stops the whole loop.
                    failed++;
                    continue;
                }
                DicomObject dataSet = new DicomObject();
                dataSet.read(fis);
                fis.close();
                String sopClassUID = (String) dataSet.get(62);
                if (cs.makeAssociation(sopClassUID) == cstore.OK) {
                    if (cs.doStore(dataSet) == cstore.OK) {
                        cs.releaseAssociation();
                        // With destroy set, a file is deleted only after its store succeeded and
                        // its association was released.
                        if (destroy) {
                            files[i].delete();
                        }
                    } else {
                        failed++;
                        Tap.log.warning("C-STORE Failed");
                        cs.abortAssociation();
                    }
                } else {
                    failed++;
                }
            } catch (Exception e) {
                Tap.log.log(Level.WARNING, "Exception caught in installFiles: ", e);
                throw new DMException(e.toString());
            }
        }
        if (failed > 0) {
            throw new DMException("C-STORE Failed for " + failed + " of " + files.length + " files");
        }
    }
    
    /**
     * Returns null unless str begins with name; otherwise the rest is parsed as a DMQuery tag
     * list, so PCACHE=(0010,0010):(0010,0040) yields pairs for those two tags, ordered by group
     * and then element.
     */
    protected int[][] loadCache(String name, String str){
        if(str.startsWith(name)){
            int[][] t = new DMQuery(str.substring(name.length())).getTags();
            // Compares pairs by group first and by element when groups are equal.
            Arrays.sort(t,new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    int[] i1 = (int[])o1;
                    int[] i2 = (int[])o2;
                    if(i1[0]!=i2[0]) return (i1[0]-i2[0]);
                    return (i1[1]-i2[1]);
                }
            });
            //remove duplicates
            int k=0;
            for(int i=1;i<t.length;i++) {
                if((t[i][0] == t[k][0]) && (t[i][1] == t[k][1])) {
                    t[k] = t[i];
                }
                k++;
            }
            // The set is turned back into an array and sorted again, because a HashSet keeps no
            // order.
            HashSet set = new HashSet(Arrays.asList(t));
            t = (int[][])set.toArray(new int[set.size()][]);
            Arrays.sort(t,new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    int[] i1 = (int[])o1;
                    int[] i2 = (int[])o2;
                    if(i1[0]!=i2[0]) return (i1[0]-i2[0]);
                    return (i1[1]-i2[1]);
                }
            });
            return t;
        }
        return null;
    }    
    /**
     * Pre-fetching is done via:  theSession.send("PCACHE=" + DMQuery) where DMQuery
     * is the list of tags to be populated. 
     * 
     * Example --
     * 
     * session.send("PCACHE=(0010,0010):(0010,0040):(0010,0030):(0010,0020)");
     * and
     * session.send("ICACHE=(0002,0002)");
     * 
     */
    @Override
    public String[] send(String str) {
	Tap.log.info("network send = "+str);    
    String[] cache = new String[]{"PCACHE=","ECACHE=", "SCACHE=","ICACHE="};
    for(int i=0;i<cache.length;i++){
        int[][] tmp = loadCache(cache[i],str);
        if(tmp!=null){
            prefetch[i] = tmp;
            break;
        }
    }
	
        // Reuse mode lasts until the close-association message; runJob sends both of them around
        // each job.
        if (str.equals(DMUtils.MSG_REUSE_NETWORK_ASSOCIATION)) {
            reuseAssociation = true;
        } else if (str.equals(DMUtils.MSG_CLOSE_NETWORK_ASSOCIATION)) {
            // Releases only when an association is marked as made; an exception is logged, and the
            // reset below still runs, so the session leaves reuse mode either way.
            try {
                if (associationMade)
                    global_cstore.releaseAssociation();
            } catch (Exception e) {
                Tap.log.log(Level.WARNING,"Exception caught while releasing association: ", e);
            }
            associationMade = false;
            reuseAssociation = false;
            global_cstore = null;
        } else if (str.startsWith(DMUtils.MSG_CSTORE_DIR)) {
            // The value starts two characters after the message name; it changes the directory
            // that a later server start uses and the one deleted at teardown.
            cstore_dir = str.substring(DMUtils.MSG_CSTORE_DIR.length() + 2, str.length());
        } else if (str.startsWith(DMUtils.MSG_SCP_PORT)) {
            myServerPort = Integer.parseInt(str.substring(DMUtils.MSG_SCP_PORT.length() + 2, str.length()));
        } else if (str.equals(DMUtils.MSG_NETWORK_ASSOCIATION_TYPE)) {
            // Maps the negotiated transfer syntax to its name. A syntax outside the three known
            // ones returns null through the default case, and an IllegalValueException from the
            // lookup is reported as TS_UNKOWN.
            try {
                switch (UID.getUIDEntry(associationTransferSyntax).getConstant()) {
                    case TransferSyntax.ImplicitVRLittleEndian:
                        return new String[]{DMUtils.TS_ILE};
                    case TransferSyntax.ExplicitVRLittleEndian:
                        return new String[]{DMUtils.TS_ELE};
                    case TransferSyntax.ExplicitVRBigEndian:
                        return new String[]{DMUtils.TS_EBE};
                    default:
                        break;
                }
            } catch (IllegalValueException ex) {
                return new String[]{DMUtils.TS_UNKOWN};
            }
        } else if (str.startsWith(DMUtils.MSG_MAKE_NETWORK_ASSOCIATION)) {
            // Only allowed in reuse mode; otherwise an IllegalArgumentException is wrapped in a
            // DMException. The SOP class UID starts one character after the message name, and the
            // shared association is negotiated now so that its transfer syntax can be returned
            // before any store.
            try {
                if (reuseAssociation == false)
                    throw new IllegalArgumentException();
                String sopClassUid = str.substring(DMUtils.MSG_MAKE_NETWORK_ASSOCIATION.length()+1,str.length());
                cstore cs = makeAssociation(sopClassUid);
                // Now same code as above MSG_NETWORK_ASSOCIATION_TYPE
                associationTransferSyntax = cs.associationTransferSyntax;
                switch (UID.getUIDEntry(associationTransferSyntax).getConstant()) {
                    case TransferSyntax.ImplicitVRLittleEndian:
                        return new String[]{DMUtils.TS_ILE};
                    case TransferSyntax.ExplicitVRLittleEndian:
                        return new String[]{DMUtils.TS_ELE};
                    case TransferSyntax.ExplicitVRBigEndian:
                        return new String[]{DMUtils.TS_EBE};
                    default:
                        break;
                }
            } catch (Exception ex) {
                throw new DMException(ex);
            }
        } else if (str.equals(DMUtils.MSG_PING_REMOTE_SCP)) {
            // Answers with the string true or false, from a C-ECHO to the remote peer.
            return new String[]{new Boolean(pingRemote()).toString()};
        } else if (str.equals(DMUtils.MSG_NETWORK_STOP_SERVER)) {
            // Ends the shared server whichever session started it, and leaves startedServer
            // unchanged.
            stopServer();
        }
        return null;
    }

    @Override
    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException("Method asynSend() not yet implemented.");
    }

    @Override
    public DMiObject getDMiObject(String type, String id) {
        throw new UnsupportedOperationException("Method getDMiObject() not yet implemented.");
    }

    @Override
    public void ClearCache() {
    }

    @Override
    public DMiJob[] getJobs() {
        // Returns a snapshot array; finished jobs and jobs that ended in state 4 have already been
        // removed, so queued, running and stopped jobs remain.
        return (DMiJob[]) jobs.toArray(new DMiJob[0]);
    }

    // Tag arguments are dictionary indices; 78 is the query/retrieve level.
    private static void setDefaultQuery(DicomObject dataSet, String level, cfind cf) throws Exception {
        // Patient level asks for PATIENT only under the patient-root FIND model and uses STUDY
        // otherwise; at every level except Image, index 147 gets the wildcard *.
        if (level.equalsIgnoreCase("Patient")) {
            if (cf.getQueryRetrieveInfoModel() == SOPClass.PatientRootQueryRetrieveInformationModelFIND) {
                dataSet.set(78, "PATIENT");
            } else {
                dataSet.set(78, "STUDY");
            }
            dataSet.set(147, "*");
            dataSet.set(148, null);
            dataSet.set(150, null);
            dataSet.set(151, null);
            dataSet.set(152, null);

        } else if (level.equalsIgnoreCase("Study") || level.equalsIgnoreCase("Exam")) {
            dataSet.set(147, "*");
            dataSet.set(148, null);
            dataSet.set(150, null);
            dataSet.set(151, null);
            dataSet.set(152, null);
            dataSet.set(78, "STUDY");
            dataSet.set(425, null);
            dataSet.set(427, null);
            dataSet.set(64, null);
            dataSet.set(70, null);
            dataSet.set(81, null);
            dataSet.set(95, null);
        } else if (level.equalsIgnoreCase("Series")) {
            dataSet.set(78, "SERIES");
            dataSet.set(426, null);
            dataSet.set(65, null);
            dataSet.set(71, null);
            dataSet.set(97, null);
            dataSet.set(428, null);
            dataSet.set(669, null);
            dataSet.set(147, "*");
        } else if (level.equalsIgnoreCase("Image")) {
            dataSet.set(78, "IMAGE");
            dataSet.set(63, null);
            dataSet.set(665, null);
            dataSet.set(430, null);
            dataSet.set(81, null);
        }
        return;
    }

    /**
     * Builds a fixed worklist identifier: top-level keys plus one nested DicomObject stored at
     * index 587 with its own keys; only index 147 carries a match value, and every other key is
     * set to null.
     */
    private static void setMWLQuery(DicomObject dataSet) throws Exception {
        dataSet.set(57, null);

        DicomObject spsSeq = new DicomObject();
        dataSet.set(587, spsSeq);
        spsSeq.set(574, null);
        spsSeq.set(575, null);
        spsSeq.set(576, null);
        spsSeq.set(81, null);

        spsSeq.set(579, null);
        spsSeq.set(580, null);
        spsSeq.set(581, null);
        spsSeq.set(582, null);

        dataSet.set(547, null);
        dataSet.set(548, null);
        dataSet.set(589, null);
        dataSet.set(425, null);
        dataSet.set(107, null);
        dataSet.set(77, null);
        dataSet.set(88, null);
        dataSet.set(147, "*");
        dataSet.set(148, null);
        dataSet.set(150, null);

        dataSet.set(152, null);
        dataSet.set(571, null);
        dataSet.set(173, null);
        dataSet.set(174, null);
        dataSet.set(165, null);
        dataSet.set(166, null);
        dataSet.set(568, null);
    }

    /**
     * For the mwl type the level argument is ignored. The caller's query is written into the same
     * dataset after the defaults. On any exception a warning is logged and null is returned, and
     * that null reaches doFind.
     */
    public DicomObject tapToDicomQuery(String level, DMQuery q) {
        DicomObject dataSet = new DicomObject();
        try {
            if ((repType != null && repType.equalsIgnoreCase("mwl"))) {
                setMWLQuery(dataSet);
            } else {
                setDefaultQuery(dataSet, level, cf);
            }
            if (q != null) {
                DicomData dc = new DicomData(dataSet);
                q.writeDicom(dc);
            }
            return dataSet;
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Error converting TAP query to DICOM stream: ", ex);
        }
        return null;
    }

    /**
     * Walks the query tree: a leaf sets its own group, element and value, while an inner node sets
     * each child's value and then recurses into it, so each leaf value is set by its parent and
     * then again by itself. Exceptions are swallowed, and the dataset filled so far is returned.
     */
    public static DicomObject apppendDMQuery(DicomObject dataSet, DMQuery q) {
        try {
            if ((q.lhs == null) && (q.rhs == null)) {
                dataSet.set_ge(q.group, q.element, q.sval);
            } else {
                if (q.lhs != null) {
                    dataSet.set_ge(q.lhs.group, q.lhs.element, q.lhs.sval);
                    dataSet = apppendDMQuery(dataSet, q.lhs);
                }
                if (q.rhs != null) {
                    dataSet.set_ge(q.rhs.group, q.rhs.element, q.rhs.sval);
                    dataSet = apppendDMQuery(dataSet, q.rhs);
                }
            }
        } catch (Exception ex) {
        }
        return dataSet;
    }

    /**
     * Collapses objects that share a key at the given level, and a later object replaces an
     * earlier one under the same key; for example, three study matches where two share the value
     * at index 425 give two objects. Patients are keyed by name, ID and birth date, and unknown
     * levels by position, so nothing merges for them. Output order follows the Hashtable, not the
     * input, and a null argument returns null.
     */
    public DicomObject[] clubTogether(DicomObject[] objects, String ieType) {
        Hashtable hash = new Hashtable();
        DicomObject[] clubbed = null;
        if ((objects == null) || (ieType == null)) {
            return clubbed;
        }
        for (int i = 0; i < objects.length; i++) {
            if (ieType.equalsIgnoreCase("Patient")) {
                hash.put(new patient(objects[i]), objects[i]);
            } else if (ieType.equalsIgnoreCase("Study") || ieType.equalsIgnoreCase("Exam")) {
                hash.put(objects[i].get(425), objects[i]);
            } else if (ieType.equalsIgnoreCase("Series")) {
                hash.put(objects[i].get(426), objects[i]);
            } else if (ieType.equalsIgnoreCase("Image")) {
                hash.put(objects[i].get(63), objects[i]);
            } else {
                hash.put(new Integer(i), objects[i]);
                Tap.log.log(Level.WARNING, "Don't know how to club IE Type: {0}",ieType);
            }
        }
        clubbed = new DicomObject[hash.size()];
        Enumeration en = hash.keys();
        int i = 0;
        while (en.hasMoreElements()) {
            Object key = en.nextElement();
            clubbed[i] = (DicomObject) hash.get(key);
            i++;
        }
        return clubbed;
    }

    private void startServer() {
        if (!isServerAlive()) {
            if (Tap.logLevel >= Tap.LEVEL_FINE) {
                Tap.log.fine("Starting Server");
            }
            try {
                server = new scp(callingAE, myServerPort, cstore_dir, props);
                scp.setSession(localSession);
                server.setDaemon(true);
                server.start();
                startedServer = true;
            } catch (Exception e) {
                Tap.log.log(Level.WARNING, "Exception caught in startServer: ", e);
            }
        } else {
            Tap.log.info("Server already up");
        }

    }

    private void stopServer() {
        if (server != null) {
            server.end();
        }
    }

    /**
     * Throws DMException when the temp root is not a directory, cannot be read or written, or when
     * mkdirs fails; an existing session directory is reused as it is.
     */
    private String createTempDir() {
        File tmp = new File(SimpleUtilities.getTempDir());
        if (!tmp.isDirectory()) {
            throw new DMException(tmp.getAbsolutePath() + " is not a directory.");
        }
        if (!tmp.canRead()) {
            throw new DMException("Cannot Read from temp directory " + tmp.getAbsolutePath());
        }
        if (!tmp.canWrite()) {
            throw new DMException("Cannot Write to temp directory " + tmp.getAbsolutePath());
        }
        String pid = Integer.toString(SimpleUtilities.getProcessID());
        /*
         * in $TMP/TapNetwork/pid/session
         * unique dir name for each session
         */
        File pidDir = new File(tmp, "TapNetwork" + File.separator + pid);
        File tempDir = new File(pidDir + File.separator + "session" + ++sessionNumber);
        if (!tempDir.exists()) {
            boolean ok = tempDir.mkdirs();
            if (!ok) {
                throw new DMException("Cound not make temp directory " + tempDir.getAbsolutePath());
            }
        }
        // deleteOnExit removes the pid directory at exit only if it is empty by then, which relies
        // on teardown having deleted the session directories.
        pidDir.deleteOnExit();
        return tempDir.getAbsolutePath();
    }

    /**
     * Probes the local port with the calling AE title as both called and calling AE; a doEcho
     * result of 0 means alive, and any exception counts as not alive.
     */
    public boolean isServerAlive() {
        try {
            cecho ce = new cecho(callingAE, "127.0.0.1", myServerPort, callingAE, props);
            if (ce.doEcho() != 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Exception caught in isServerAlive: ", e);
            return false;
        }
    }

    /**
     * Same probe as isServerAlive, but against the configured remote peer and its called AE title.
     */
    public boolean pingRemote() {
        try {
            cecho ce = new cecho(calledAE, calledHost, calledPort, callingAE, props);
            if (ce.doEcho() != 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Exception caught in pingRemote: ", e);
            return false;
        }
    }

    @Override
    public void close() {
        Tap.log.fine("closing NW session ..");
        finalize();
        Tap.log.fine("NW sesion closed.");
    }

    /**
     * Key that clubTogether uses to merge patient-level matches by name, ID and birth date, each
     * held as a string so that equal values compare equal.
     */
    class patient {

        String name;
        String id;
        String dob;

        public patient(DicomObject p) {
            // Name and birth date are converted to their DICOM string forms only when present, and
            // stay null otherwise.
            if (p.get(147) != null) {
                name = ((Person) p.get(147)).toDICOMString();
            }
            id = (String) p.get(148);
            if (p.get(150) != null) {
                dob = ((DDate) p.get(150)).toDICOMString();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof patient) {
                patient p = (patient) o;
                // Two null fields count as equal, so two matches that both lack a birth date but
                // share name and ID still merge.
                return (((p.name == null) && (name == null)) || ((p.name != null) && (p.name.equals(name)))) &&
                        (((p.id == null) && (id == null)) || ((p.id != null) && (p.id.equals(id)))) &&
                        (((p.dob == null) && (dob == null)) || ((p.dob != null) && (p.dob.equals(dob))));
            } else {
                return false;
            }
        }

        // Consistent with equals so that equal patients share a Hashtable key.
        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{name, id, dob});
        }
    }

    /**
     * Starts one daemon thread per session. After a 200 ms sleep it waits for jobs, runs the first
     * job found in state 2, and then goes round again, so at most one job runs per pass.
     * Exceptions are logged and the loop continues; the thread exits only after stopPending is set
     * and the list is notified.
     */
    private void setupJobManager() {
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(200);
                        synchronized (jobs) {
                            // The loop rechecks the condition after each wake-up and also ends
                            // when teardown sets stopPending.
                            while (jobs.isEmpty() && (!stopPending)) {
                                jobs.wait();
                            }
                            if (stopPending) {
                                break; // Monitor and lock gets released
                            }
                            // runJob may remove the job from the list, so the scan stops as soon
                            // as one job has run.
                            for (int i = 0; i < jobs.size(); i++) {
                                if (((networkJob) jobs.get(i)).getState() == 2) {
                                    runJob((networkJob) jobs.get(i));
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Tap.log.log(Level.WARNING, "Exception caught in setupJobManager: ", e);
                    }
                }
                Tap.log.fine("NW Jobs stopeed.");
            }
        });
        th.setDaemon(true);
        th.setName("nwjobmgr:" + threadCount);
        th.start();
        // The static counter only numbers thread names, so threads from successive sessions can be
        // told apart.
        threadCount++;
    }

    /**
     * Builds a session without calling init and sends a message that matches no prefix and no
     * control message, so send only logs it and returns null.
     */
    public static void main(String[] args) {
        networkSession nw = new networkSession();
        nw.send("foo");
    }
}
