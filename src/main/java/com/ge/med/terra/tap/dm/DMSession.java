/*
 * Creates and wraps a data-manager session peer, chosen by a type name that a static table maps to
 * a class name, or used directly as a class name. Loading or instantiation failures are logged and
 * replaced by a nullSession. Objects, composites and jobs returned by the peer are wrapped in
 * DMObject, DMComposite or DMJob bound to this session. Saves pass peer objects plus a property
 * table describing the transfer. getSession(String[]) caches sessions by argument list and close
 * drops the entry, while setup records type, representation and arguments as properties so
 * getSessionArgs can rebuild them.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjLoader;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.dm.sessionNull.nullSession;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

public class DMSession {
    DMiSession peer;
    static {
        // Static initializers run in textual order, so the loader is initialized before the trace
        // flag and the session table are set up.
        XjLoader.initialize();
    }

    /**
     * Starts true only at the finest log level. The later static block can switch it on from a
     * system property but never off.
     */
    public static boolean TAP_TRACE_FLAG = Tap.logLevel == Tap.LEVEL_FINEST;
    /**
     * Must be declared above the static block that fills it; declared later, it would still be
     * null when insertSession runs and class initialization would fail.
     */
    private static HashMap<String, String> factory = new HashMap<String, String>(13);

    public static void insertSession(String type, String className) {
        factory.put(type, className);
    }

    static {
        insertSession("default", "com.ge.med.terra.tap.dm.sessionNull.nullSession");
        insertSession("file", "com.ge.med.terra.tap.dm.sessionFile.fileSession");
        insertSession("terra", "com.ge.med.xjplugins.tap.dm.terra.terraSession");
        insertSession("archive", "com.ge.med.terra.tap.dm.dicomdir.DicomdirSession");
        insertSession("dicomdir", "com.ge.med.terra.tap.dm.dicomdir.DicomdirSession");
        insertSession("remote", "com.ge.med.terra.tap.dm.rm.RmSession");
        insertSession("network", "com.ge.med.terra.tap.dm.network.networkSession");
        insertSession("aw", "com.ge.med.terra.tap.dm.aw.AWSession");
        insertSession("pesi", "com.ge.med.terra.tap.dm.pesi.PesiSession");
        insertSession("umai", "com.ge.med.xjplugins.tap.dm.umai.UMAISession");
        insertSession("sql", "com.ge.med.terra.tap.dm.sql.SqlSession");
        insertSession("list", "com.ge.med.terra.tap.dm.list.ListSession");
        insertSession("hyper", "com.ge.med.terra.tap.dm.hyperpesi.HyperPesiSession");
        insertSession("mwl", "com.ge.med.terra.tap.dm.mwl.MwlSession");
    }
    static {
        try {
            // Only the exact lowercase string true enables tracing. An exception from reading the
            // property, such as a SecurityException, is ignored and leaves the flag as it was.
            if (System.getProperty("TAP_TRACE_FLAG", "false").equals("true")) {
                TAP_TRACE_FLAG = true;
            }
        } catch (Exception ex) {}
    }

    /**
     * An unknown type is tried as a fully qualified class name. With a null type, factory.get
     * returns null and Class.forName(null) throws, so the catch returns a nullSession. A class
     * that does not implement DMiSession fails the cast and ends the same way.
     */
    private static DMiSession getSession(String type) {
        try {
            String className = (String)factory.get(type);
            if (className == null)
                className = type;
            Class c = Class.forName(className);
            if (c == null) {
                Tap.log.log(Level.WARNING, "Error: Unable to find session of type: " + type + ". Using \"null\" session.");
                return new nullSession();
            }
            return (DMiSession)c.newInstance();
        }
        catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Error: Unable to create session of type: " + type + ". Using \"null\" session. ", ex);
            return new nullSession();
        }
    }

    /**
     * Cache of shared sessions keyed by argument list. Arrays.asList compares by content, so two
     * arrays with equal contents map to one DMSession.
     */
    private static HashMap<List<String>, DMSession> factorymap = new HashMap<List<String>, DMSession>();
    /**
     * Builds the session with the String[] constructor on first use. Calling this twice with
     * {"file","x"} returns the same instance.
     */
    public static DMSession getSession(String[] args) {
        List<String> l = Arrays.asList(args);
        if (!factorymap.containsKey(l))
            factorymap.put(l, new DMSession(args));
        return factorymap.get(l);
    }

    /**
     * The containsValue check lets an uncached session return without scanning. Otherwise the loop
     * removes the first key whose value is this exact instance.
     */
    public static void removeSession(DMSession dms) {
        if (!factorymap.containsValue(dms))
            return;
        List<String> theKey = null;
        Iterator<List<String>> iter = factorymap.keySet().iterator();
        while (iter.hasNext()) {
            List<String> key = iter.next();
            DMSession d = factorymap.get(key);
            if (d == dms) {
                theKey = key;
                break;
            }
        }
        if (theKey != null)
            factorymap.remove(theKey);
    }

    /**
     * Same removal, but matched by the wrapped peer, for callers that hold only the DMiSession.
     */
    public static void removeSession(DMiSession dms) {
        List<String> theKey = null;
        Iterator<List<String>> iter = factorymap.keySet().iterator();
        while (iter.hasNext()) {
            List<String> key = iter.next();
            DMSession d = factorymap.get(key);
            if (d.peer == dms) {
                theKey = key;
                break;
            }
        }
        if (theKey != null)
            factorymap.remove(theKey);
    }

    public DMSession() {
        peer = getSession("default");
    }

    /**
     * Wraps an existing peer without init or stored properties, so getSessionArgs then returns
     * {null, null}.
     */
    public DMSession(DMiSession peer) {
        this.peer = peer;
    }

    /**
     * Splits config into type, representation, then arguments: {"file","x","a","b"} gives type
     * file, rep x, args {"a","b"}. A shorter array leaves the missing parts null, and an empty one
     * ends with a nullSession.
     */
    public DMSession(String[] config) {
        String type = null;
        String rep = null;
        String[] args = null;
        if (config.length > 0) {
            type = config[0];
        }
        if (config.length > 1) {
            rep = config[1];
        }
        if (config.length > 2) {
            args = new String[config.length - 2];
            for (int i = 2; i < config.length; i++) {
                args[i - 2] = config[i];
            }
        }
        setup(type, rep, args);
    }

    public DMSession(String type, String rep, String[] args) {
        setup(type, rep, args);
    }
    /**
     * Puts name first in the arguments, so name n with args {"a"} gives {"n","a"}. When name is
     * null, nargs stays null and args are not passed on.
     */
    public DMSession(String type, String rep, String name, String[] args) {
        String[] nargs = null;
        if (name != null) {
            if (args == null)
                nargs = new String[]{name};
            else {
                nargs = new String[1 + args.length];
                nargs[0] = name;
                System.arraycopy(args, 0, nargs, 1, args.length);
            }
        }
        setup(type, rep, nargs);
    }

    /**
     * Stores only non-null parts, since the Hashtable behind the properties rejects null values.
     * They are recorded before the peer is created, so getSessionArgs reflects the request even
     * when a nullSession takes the peer's place.
     */
    private void setup(String type, String rep, String[] args) {
        if (type != null)
            setProperty(DMUtils.PROPERTY_SESSION_TYPE, type);
        if (rep != null)
            setProperty(DMUtils.PROPERTY_SESSION_REP, rep);
        if (args != null)
            setProperty(DMUtils.PROPERTY_SESSION_ARGS, args);
        peer = getSession(type);
        peer.init(rep, args);
    }

    public DMComposite[] getComposites() {
        DMiComposite ci[] = peer.getComposites();
        DMComposite c[] = new DMComposite[ci.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = new DMComposite(ci[i], this);
        }
        return c;
    }

    public DMComposite getComposite(String id) {
        DMiComposite ci = peer.getComposite(id);
        if (ci == null) return null;
        return new DMComposite(ci, this);
    }

    public int getNumberOfComposites() {
        return peer.getNumberOfComposites();
    }

    /**
     * Used to get the top level objects of the session
     */
    public DMObject[] getChildren() {
        return getChildren(null);
    }

    public DMObject[] getChildren(DMQuery q) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("getChildren(" + q + ")");
        }
        DMiObject[] oi = peer.getChildren(q);
        DMObject[] o = new DMObject[oi.length];
        for (int i = 0; i < o.length; i++) {
            o[i] = new DMObject(oi[i], this);
        }
        return o;
    }

    /**
     * The local session variable is needed because this inside the anonymous receiver refers to
     * the receiver. The callback's boolean is returned to the peer unchanged.
     */
    public void getChildren(DMQuery q, final DMObjectReceiver cb) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("getChildren(" + q + ",cb)");
        }
        final DMSession session = this;
        peer.getChildren(q,
                         new DMiObjectReceiver() {
            public boolean gotOne(DMiObject o) {
                return cb.gotOne(new DMObject(o, session));
            }
        });
    }

    /**
     * Used to get the objects of the session with the given IE type,
     * whether they are direct children or deeper descendants.
     */
    public DMObject[] getRelated(String ieType) {
        return getRelated(ieType, null);
    }

    public DMObject[] getRelated(String ieType, DMQuery q) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("getRelated(" + ieType + "," + q + ")");
        }
        DMiObject[] oi = peer.getRelated(ieType, q);
        DMObject[] o = new DMObject[oi.length];
        for (int i = 0; i < o.length; i++) {
            o[i] = new DMObject(oi[i], this);
        }
        return o;
    }

    public void getRelated(String ieType, DMQuery q,
                           final DMObjectReceiver cb) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("getRelated(" + ieType + "," + q + ",cb)");
        }
        final DMSession session = this;
        peer.getRelated(ieType, q,
                        new DMiObjectReceiver() {
            public boolean gotOne(DMiObject o) {
                return cb.gotOne(new DMObject(o, session));
            }
        });

    }

    /**
     * The table tells the peer the target (this), the source session, a timestamp and the object.
     * Hashtable throws NullPointerException if dmo.getSession() returns null.
     */
    public void save(DMObject dmo) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("save(dmo)");
        }
        Hashtable prop = new Hashtable();
        prop.put("To", this);
        prop.put("From", dmo.getSession());
        prop.put("Date", new Date());
        prop.put("Object", dmo);
        peer.save(dmo.peer, prop);
    }

    /**
     * The source session is taken from the first element only, so an empty array throws
     * ArrayIndexOutOfBoundsException. The peer receives the unwrapped peers in the same order.
     */
    public void save(DMObject[] dmo) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("save([]dmo)");
        }
        Hashtable prop = new Hashtable();
        prop.put("To", this);
        prop.put("From", dmo[0].getSession());
        prop.put("Date", new Date());
        prop.put("Object", dmo);
        DMiObject[] obj = new DMiObject[dmo.length];
        for (int i = 0; i < dmo.length; i++) {
            obj[i] = dmo[i].getPeer();
        }
        peer.save(obj, prop);
    }

    /**
     * Same as the single-object save, but the wrapper is stored under Composite instead of Object.
     */
    public void save(DMComposite dmc) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("save(DMComposite dmc)");
        }
        Hashtable prop = new Hashtable();
        prop.put("To", this);
        prop.put("From", dmc.getSession());
        prop.put("Date", new Date());
        prop.put("Composite", dmc);
        peer.save(dmc.peer, prop);
    }

    /**
     * Used to add an event listener for the specified event type.
     */
    public void addDMEventListener(int eventType, DMEventListener listener) {
        addDMEventListener(eventType, 0, listener);
    }

    /**
     * Used to add an event listener for the specified event type,
     * with the given frequency passed on to the session.
     */
    public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("addDMEventListener(" + eventType + "," + freq + ",listener)");
        }
        peer.addDMEventListener(eventType, freq, listener);
    }

    public void removeDMEventListener(DMEventListener listener) {
        if (TAP_TRACE_FLAG) {
            Tap.log.fine("removeDMEventListener(listener)");
        }
        peer.removeDMEventListener(listener);
    }

    public DMiSession getPeer() {
        return peer;
    }

    /*
     * Clears the cache of objects held by the session.
     */
    public void ClearCache() {
        peer.ClearCache();
    }


    public void install(InputStream is) throws IOException {
        peer.install(is);
    }

    public void installFiles(File[] files) throws FileNotFoundException, IOException {
        // Delegates to the two-argument overload, so directories are expanded the same way.
        installFiles(files, false);
    }

    // browses the files, and expands directories with our directory-aware function
    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException {
        if (TAP_TRACE_FLAG) {
            // The length check keeps an empty array from indexing files[0] in the log message.
            Tap.log.fine("installFiles([" + (files.length > 0 ? files[0] + "..." + files.length : "") + "]," + destroy);
        }
        // A directory adds every file found under it.
        Vector vect = new Vector();
        // Expanded entries keep the input order, and directories themselves are not passed to the
        // peer. For example, {d, f} gives the files found under d followed by f.
        for (int i = 0; i < files.length; i++) {
           if (files[i].isDirectory()) {
               vect.addAll(Arrays.asList(SimpleUtilities.getFilesRecursively(files[i])));
           }
           else {
               vect.add(files[i]);
           }
        }
        File[] actualFiles = new File[vect.size()];
        for (int i = 0; i < actualFiles.length; i++) {
           actualFiles[i] = (File)vect.get(i);
        }

        peer.installFiles(actualFiles, destroy);
    }

    //Session properties
    private Hashtable properties = new Hashtable();

    public Object getProperty(String key) {
        return properties.get(key);
    }

    /**
     * Hashtable rejects null keys and values, so a null here throws NullPointerException.
     * getProperty returns null for keys never set.
     */
    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }


    /**
     * This will return the arguments passed to this session in a format similar
     * to String[] args (that is, args[0] should be the type of session, args[1] should be
     * the representation, and the remaining strings are arguments to the session).
     * This is useful for getting the arguments and using them to make
     * another session, for instance.
     * @return the arguments for this session
     */
    public String[] getSessionArgs() {
        // For example, type file, rep x and args {"a"} give {"file","x","a"}. A part that setup
        // skipped comes back as null, or as no trailing entries for args, so the result can be
        // passed back to the String[] constructor.
        String type = (String)getProperty(DMUtils.PROPERTY_SESSION_TYPE);
        String rep = (String)getProperty(DMUtils.PROPERTY_SESSION_REP);
        String[] args = (String[])getProperty(DMUtils.PROPERTY_SESSION_ARGS);
        if (args == null) {
            args = new String[0];
        }
        String[] ret = new String[2 + args.length];
        ret[0] = type;
        ret[1] = rep;
        System.arraycopy(args, 0, ret, 2, args.length);
        return ret;
    }

    public DMObject getDMObject(String type, String id) {
        DMiObject object = peer.getDMiObject(type, id);
        if (object == null)
            return null;
        return new DMObject(object, this);
    }
  
    /**
     * This method sends a command to the session for it to process.
     * @param str the command to be sent
     * @return the response of the command
     */
    public String[] send(String str) {
        return peer.send(str);
    }

    public DMJob asyncSend(String str) {
        return new DMJob(peer.asynSend(str));
    }

    /**
     * Returns null, not an empty array, when the peer has no job list.
     */
    public DMJob[] getJobs() {
        DMiJob[] iJobs = peer.getJobs();
        if (iJobs != null) {
            DMJob[] jobs = new DMJob[iJobs.length];        
            for (int i=0; i<jobs.length; i++)
                jobs[i] = new DMJob(iJobs[i]);
            return jobs;
        }
        return null;
    }

    /**
     * Closes the peer first, then drops the cache entry, so a later getSession with the same
     * arguments builds a new session instead of returning this closed one.
     */
    public void close() {
        peer.close();
        removeSession(this);
    }
}
