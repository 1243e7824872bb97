/*
 * Serves remote data-management requests. processMessage dispatches each incoming Msg on its sid.
 * Most requests run at once against the DMSession and return a response Msg with the same tid.
 * Three daemon threads started by the constructor drain queues for streamed getRelated results,
 * for installs of files fetched over Ftp, and for file pushes that may strip a header or compress
 * the file before upload. dms stays null until an init message sets it, so init must come before
 * any other request. An ICOMPRESS send sets iDicomComp and hCompressedFiles; the file-send thread
 * and the TaskMonitor callbacks in tel then use them to finish compressed uploads.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjCompressor;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.clientServer.Ftp;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;

public class RmServer extends RmServerBase {
    /**
     * Null until MSG_INIT runs. A request that arrives earlier fails inside its handler and the
     * client gets an error response.
     */
    DMSession dms;
    RmService rmService;

    Ftp ftp;
    File importDir;
    /**
     * When null, file pushes are never compressed. setCompressionSettings replaces it, and it
     * stays null if loading the named class fails.
     */
    private XjCompressor iDicomComp;
    /**
     * Maps the path of a temporary compressed file to "destFile||tid", so the compressor callbacks
     * can find where to upload and which request to answer.
     */
    HashMap hCompressedFiles = null;
    /**
     * Joins two strings that are split apart later, such as "dest||tid" in hCompressedFiles values
     * and "source||compressed" in failed task names.
     */
    private static final String strTaskMessageSeparator = "||";

    /**
     * The worker threads are daemons, so they never keep the JVM alive. Each blocks on an empty
     * queue, so none of them touches ftp before a message is queued.
     */
    public RmServer(RmService rmService) {
        this.rmService = rmService;
        Thread t = new Thread() {
            @Override
            public void run() {
                asyncSupport();
            }
        };
        t.setDaemon(true);
        t.setName("Async Support");
        t.start();

        Thread installThread = new Thread() {
            @Override
            public void run() {
                RmServer.this.asyncInstall();
            }
        };
        installThread.setDaemon(true);
        installThread.setName("Async Image Install Thread");
        installThread.start();

        Thread sendFileThread = new Thread() {
            @Override
            public void run() {
                RmServer.this.asyncFileSend();
            }
        };
        sendFileThread.setDaemon(true);
        sendFileThread.setName("Async File Send Thread");
        sendFileThread.start();

        ftp = new Ftp( rmService.client );
    }

    /**
     * Joins the arguments with commas and logs them at FINE, so {"a","b"} logs "a,b". An empty
     * array logs nothing, and the capacity of 256 per argument is only a sizing hint.
     */
    public static void pl(String[] args) {
        if (0 < args.length) {
            StringBuffer buf = new StringBuffer(256*args.length);
            for (int i=0; i<args.length; i++) {
                buf.append((i == 0 ? "" : ",") + args[i]);
            }
            Tap.log.log(Level.FINE, buf.toString() + SimpleUtilities.getLineSeparator());
        }
    }

    /**
     * Turns the numeric srcLevel into a level name through RmQueryPacket.levels, then looks up
     * qp.id at that level in the current session.
     */
    @Override
    protected DMObject getObj(RmQueryPacket qp) {
        return dms.getDMObject(RmQueryPacket.levels[qp.srcLevel], qp.id);
    }


    /**
     * Forwards every session event it is registered for to the client as MSG_EVENT with tid 0. It
     * is registered through MSG_SADD_ELISTEN.
     */
    DMEventListener eventHandle = new DMEventListener() {
        @Override
        public void actionPerformed(DMEvent e) {
            rmService.sendMsg(Msg.MSG_EVENT, 0, new RemoteEvent(e));
        }
    };


    /**
     * Returns the response to send. It returns null when a worker thread will reply later, or when
     * no reply is expected, as for MSG_SADD_ELISTEN.
     */
    public Msg processMessage(Msg message) {
        if (Tap.log.isLoggable(Level.FINEST))
            Tap.log.log(Level.FINEST, "TAP RmServer: processMessage {0}",
                    Msg.getMessageDetails(message));
        try {
            switch (message.sid) {
                case Msg.MSG_INIT: {
                    // config is the same array as message.data, so the replacements below are also
                    // what pl logs afterwards.
                    String s, config[] = (String[])message.data;
                    for (int j=0; j<config.length; j++) {
                        Tap.log.log(Level.FINE, ">{0}", config[j]);
                        // An entry such as "$DB" is replaced by System.getProperty("DB"). If that
                        // property is missing, a warning is logged and the entry is kept
                        // unchanged.
                        if (config[j] != null && config[j].startsWith("$")) {
                            s = System.getProperty(config[j].substring(1));
                            if (s == null) Tap.log.log(Level.WARNING,
                                    "You must define system property \"{0}\"",
                                    config[j].substring(1));
                            else {
                                Tap.log.log(Level.FINE,
                                        "changing {0} to {1}", new Object[] { config[j], s });
                                config[j] = s;
                            }
                        }
                    }
                    dms = DMSession.getSession(config);

                    //  Log the args
                    pl((String[])message.data);

                    return new Msg(Msg.RSP_INIT, message.tid, "ok");
                }

                case Msg.MSG_SGET_RELATED: {
                    // get all
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    // Each result becomes one row: pack[i][0] is the object ID and the requested
                    // tag values follow in order. With two tags a row has three cells, and with
                    // null tags it holds only the ID.
                    DMObject[] dmo = dms.getRelated(RmQueryPacket.levels[qp.retLevel], makeQuery(qp));
                    int[][] tags = (int[][])qp.info;
                    DMElement[] dme = new DMElement[tags==null ? 0 : tags.length];
                    int i;
                    for (i=0; i<dme.length; i++) dme[i] = new DMElement(tags[i][0], tags[i][1]);

                    Object[][] pack = new Object[dmo.length][dme.length +1];
                    int k;
                    for (i=0; i<dmo.length; i++) {
                        pack[i][0] = dmo[i].getID();
                        // The dme array is reused for every object, so each object's values must
                        // be copied into its row before the next getValues call overwrites them.
                        dmo[i].getValues(dme);
                        for (k=0; k<dme.length; k++) pack[i][k+1] = dme[k].value;
                    }
                    return new Msg(Msg.RSP_SGET_RELATED, message.tid, pack);
                }
                // The reply is streamed later by anyncSessionGetRelated on the Async Support
                // thread, so nothing is returned here.
                case Msg.MSG_SGET_A_RELATED: {
                    // get all async
                    asyncGetRelated(message);
                    return null;
                }
                case Msg.MSG_OGET_A_RELATED: {
                    // get all async
                    asyncGetRelated(message);
                    return null;
                }

                case Msg.MSG_SGET_A_CANCEL:
                case Msg.MSG_OGET_A_CANCEL: {
                    // continueSet only holds the tid of a request that asyncSupport has already
                    // dequeued. Removing it makes the running receiver return false, and that
                    // worker then sends the cancel acknowledgement itself. Otherwise the
                    // acknowledgement is sent here, with RSP_SGET_A_CANCEL for both the session
                    // and the object variant.
                    if ( continueSet.contains(message.tid) ) {
                        continueSet.remove(message.tid);
                        return null;
                    }
                    return new Msg(Msg.RSP_SGET_A_CANCEL, message.tid, "ok");
                }
                case Msg.MSG_SGET_COMP: {
                    DMComposite[] dmc = dms.getComposites();
                    String[] ids = new String[dmc.length];
                    for (int i=0; i<ids.length; i++) ids[i] = dmc[i].getID();
                    return new Msg(Msg.RSP_SGET_COMP, message.tid, ids);
                }

                case Msg.MSG_SGET_NCOMP: {
                    int n = dms.getNumberOfComposites();
                    return new Msg(Msg.RSP_SGET_NCOMP, message.tid, new Integer(n));
                }
                case Msg.MSG_SSEND: {
                    String str = (String)message.data;
                    // A send with this prefix never reaches the session. The rest of the string is
                    // either a compressor class name or "null", which turns compression off.
                    if (str.startsWith("ICOMPRESS=")) {
                        setCompressionSettings(str.substring("ICOMPRESS=".length()), message.tid);
                        return new Msg(Msg.RSP_SSEND, message.tid, "ok");
                    }
                    // The reply is always "ok", whatever dms.send returns.
                    dms.send(str);
                    return new Msg(Msg.RSP_SSEND, message.tid, "ok");
                }

                case Msg.MSG_SCLOSE: {
                    dms.close();
                    return new Msg(Msg.RSP_SCLOSE, message.tid, "ok");
                }
                case Msg.MSG_SCLEAR_CACHE: {
                    dms.ClearCache();
                    return new Msg(Msg.RSP_SCLEAR_CACHE, message.tid, "ok");
                }
                // Queued for asyncInstall, which sends the RSP_SINSTALL_FILE reply once the file
                // has been downloaded.
                case Msg.MSG_SINSTALL_FILE: {
                    install(message);
                    return null;
                }
                case Msg.MSG_SADD_ELISTEN: {
                    // The two ints are passed unchanged as the first two arguments of
                    // addDMEventListener. No reply is sent.
                    int[] v = (int[])message.data;
                    dms.addDMEventListener(v[0], v[1], eventHandle);
                    return null;
                }

                case Msg.MSG_OGET_VALUE: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMTag tag = (DMTag)qp.info;
                    DMObject dmo = getObj(qp);
                    Object value = dmo.getValue(tag);
                    // The single value is wrapped in a one-element array, matching the array form
                    // of the multi-value replies.
                    return new Msg(Msg.RSP_OGET_VALUE, message.tid, new Object[] {value});
                }
                case Msg.MSG_OGET_VALUES: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMObject dmo = getObj(qp);
                    DMElement[] dme = (DMElement[])qp.info;
                    dmo.getValues(dme);

                    Object[] values = new Object[dme.length];
                    for (int i=0; i<dme.length; i++) values[i] = dme[i].value;
                    return new Msg(Msg.RSP_OGET_VALUES, message.tid, values);
                }
                case Msg.MSG_OSET_VALUES: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMObject dmo = getObj(qp);
                    DMElement[] dme = (DMElement[])qp.info;
                    dmo.setValues(dme);

                    return new Msg(Msg.RSP_OSET_VALUES, message.tid, "ok");
                }
                case Msg.MSG_OGET_RELATED: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMObject dmo = getObj(qp);
                    String type = RmQueryPacket.levels[qp.retLevel];
                    DMObject related[] = dmo.getRelated(type, makeQuery(qp));

                    String[] ids = new String[related.length];
                    for (int i=0; i<related.length; i++) ids[i] = related[i].getID();

                    return new Msg(Msg.RSP_OGET_RELATED, message.tid, ids);
                }
                case Msg.MSG_OGET_COMP: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMObject dmo = getObj(qp);
                    DMComposite[] dmc = dmo.getComposites();
                    String[] ids = new String[dmc.length];
                    for (int i=0; i<dmc.length; i++) ids[i] = dmc[i].getID();
                    return new Msg(Msg.RSP_OGET_COMP, message.tid, ids);
                }

                case Msg.MSG_OGET_NUMRELATED: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMObject dmo = getObj(qp);
                    String type = RmQueryPacket.levels[qp.retLevel];
                    int n = dmo.getNumberOfRelated(type);
                    return new Msg(Msg.RSP_OGET_NUMRELATED, message.tid, new Integer(n));
                }
                case Msg.MSG_OGET_DMIMAGE: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMObject dmo = getObj(qp);
                    DMTag[] tags = (DMTag[])qp.info;
                    DMImage[] dmi = dmo.getImages(tags);
                    RmImage.Info[] info = new RmImage.Info[dmi.length];
                    for (int i=0; i<dmi.length; i++) {
                        info[i] = new RmImage.Info(dmi[i].getComposite().getID(),
                        dmi[i].getFrameNumber());
                    }
                    return new Msg(Msg.RSP_OGET_DMIMAGE, message.tid, info);
                }
                case Msg.MSG_OSAVE: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    // The object is looked up in a separate session built from the arguments in
                    // qp.info, then saved into this server's dms, so data is copied from one
                    // session into the other.
                    String[] sessionArgs = (String[])qp.info;
                    DMSession session = DMSession.getSession(sessionArgs);
                    DMObject dmo = session.getDMObject(RmQueryPacket.levels[qp.srcLevel], qp.id);
                    dms.save(dmo);
                    return new Msg(Msg.RSP_OSAVE, message.tid, "ok");
                }
                case Msg.MSG_ODELETE: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMObject dmo = getObj(qp);
                    dmo.delete();
                    return new Msg(Msg.RSP_ODELETE, message.tid, "ok");
                }

                case Msg.MSG_CGET_VALUE: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    // Composites are found by ID alone, without the level lookup that getObj uses.
                    DMComposite dmc = dms.getComposite(qp.id);
                    DMTag tag = (DMTag)qp.info;
                    Object value = dmc.getValue(tag);
                    return new Msg(Msg.RSP_CGET_VALUE, message.tid, new Object[] {value});
                }
                case Msg.MSG_CGET_VALUES: {
                    RmQueryPacket qp = (RmQueryPacket)message.data;
                    DMComposite dmc = dms.getComposite(qp.id);
                    DMElement[] dme = (DMElement[])qp.info;
                    dmc.getValues(dme);
                    Object[] values = new Object[dme.length];
                    for (int i=0; i<dme.length; i++) values[i] = dme[i].value;
                    return new Msg(Msg.RSP_CGET_VALUES, message.tid, values);
                }
                case Msg.MSG_AGET_INPUTSTREAM: {
                    return msgAgetIstream(message);
                }

                // The RSP_CGET_FILE reply comes either from asyncFileSend or, for compressed
                // files, from the tel callbacks.
                case Msg.MSG_CGET_FILE: {
                    pushFile(message);
                    return null;
                }
            }
            // Reached only for an unhandled sid. The exception is turned into an error reply by
            // the catch below.
            throw new IllegalArgumentException("Invalid message type: " + message.sid);
        }
        catch (Exception e) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            String str = "Caused by \"" + e.toString() + "\" ON SERVER\n" + new String(baos.toByteArray());
            // The error reply negates the request sid as a byte, so sid 5 is answered with -5. It
            // keeps the tid, and its DMException carries the server stack trace as text.
            return new Msg((byte)(-1 * message.sid), message.tid, new DMException(str));
        }
    }

    /**
     * FIFO of pending async getRelated messages, guarded by its own monitor. continueSet holds the
     * tid of the running request, and removing that tid signals a cancel.
     */
    Vector asyncTask = new Vector();
    IntHashSet continueSet = new IntHashSet(25);

    /**
     * Wakes asyncSupport, which handles the queued messages one at a time in arrival order.
     */
    public void asyncGetRelated(Msg message) {
        synchronized (asyncTask) {
            asyncTask.add(message);
            asyncTask.notifyAll();
        }
    }

    /**
     * Runs a queued getRelated request and streams each result back to the client,
     * stopping early once the request's tid is no longer in the continue set.
     */
    public void anyncSessionGetRelated(final Msg message, final RmQueryPacket qp) {
        final int tid = message.tid;
        final int[][] tags = (int[][])qp.info;
        final DMElement[] dme = new DMElement[tags==null ? 0 : tags.length];
        for (int i=0; i<dme.length; i++) dme[i] = new DMElement(tags[i][0], tags[i][1]);
        // A one-element array lets the anonymous receiver record that at least one object arrived.
        final boolean[] gotone = new boolean[1];

        DMObjectReceiver cb = new DMObjectReceiver() {
            @Override
            public boolean gotOne(DMObject o) {
                // Each object is sent at once as its own single-row Vector, so the client receives
                // results one message at a time.
                Vector v = new Vector();
                o.getValues(dme);
                // Image objects with no value at (0x0008, 0x0052) get the first composite's file
                // path at index 1, which shifts the tag values right by one. With two tags the row
                // is [id, path, v1, v2] instead of [id, v1, v2].
                if ("image".equalsIgnoreCase( o.getType()  ) && null==o.getValue( 0x0008, 0x0052 ) ) {
                    // include the file path of the first composite
                    Object [] pack = new Object [dme.length + 2];
                    pack[0] = o.getID();
                    // Expects the image to have at least one composite. An empty array would
                    // throw, ending this request in asyncSupport's catch.
                    pack[1] = o.getComposites()[0].getFilePath();
                    // copy originals (but shifted by one for ID before Path)
                    for (int k=2; k<pack.length; k++) pack[k] = dme[k-2].value;
                    v.add(pack);
                } else {
                    Object [] pack = new Object [dme.length + 1];
                    pack[0] = o.getID();
                    // copy originals
                    for (int k=1; k<pack.length; k++) pack[k] = dme[k-1].value;
                    v.add(pack);
                }
                gotone[0] = true;
                // A null qp.id means the query ran on the whole session, which selects the session
                // response type; otherwise the object response type is used.
                byte sid = (qp.id == null) ? Msg.RSP_SGET_A_RELATED
                        : Msg.RSP_OGET_A_RELATED;
                rmService.sendMsg(sid, tid, v);
                if ( ! continueSet.contains(tid) ) {
                    Tap.log.log(Level.FINE, "#abort: The continue set does not contain tid={0}", Integer.valueOf(tid));
                }
                // Returning false tells the session to stop enumerating, which happens after a
                // cancel has removed the tid.
                return continueSet.contains(tid);
            }
        };

        if (qp.id == null) {
            Tap.log.log(Level.INFO, "dms.getRelated(\"{0}\"...", RmQueryPacket.levels[qp.retLevel]);
            dms.getRelated(RmQueryPacket.levels[qp.retLevel], makeQuery(qp), cb);
            Tap.log.info("... end dms.getRelated");
            if (!gotone[0]) Tap.log.warning("Nothing returned from dms.getRelated");
        } else {
            DMObject src = getObj(qp);
            Tap.log.log(Level.INFO, "dmo.getRelated(\"{0}\"...", RmQueryPacket.levels[qp.retLevel]);
            src.getRelated(RmQueryPacket.levels[qp.retLevel], makeQuery(qp), cb);
            Tap.log.info("... end dmo.getRelated");
            if (!gotone[0]) Tap.log.warning("Nothing returned from dmo.getRelated");
        }

        // A request that was not cancelled ends with a Vector holding a single null, which marks
        // the end of the stream. A cancelled one instead receives the cancel acknowledgement that
        // processMessage held back.
        if (continueSet.contains(tid)) {
            continueSet.remove(tid);
            Vector v = new Vector();
            v.add(null);
            byte sid = (qp.id == null) ? Msg.RSP_SGET_A_RELATED
                    : Msg.RSP_OGET_A_RELATED;
            rmService.sendMsg(sid, tid, v);
        }
        else {
            rmService.sendMsg(Msg.RSP_SGET_A_CANCEL, tid, "ok");
        }
    }

    /**
     * The thread whose sole job is to let the asynch method getRelated, etc.
     * go off and do its work and return when the work is complete.
     */
    public void asyncSupport() {
        Msg message;
        RmQueryPacket qp;

        while (true) {
            synchronized (asyncTask) {
                // The loop re-checks after each wake-up, and interrupts are ignored, so the thread
                // only goes on once a message is present.
                while (asyncTask.isEmpty()) {
                    try {
                        asyncTask.wait();
                    } catch (InterruptedException ex) {
                    }
                }
                message = (Msg)asyncTask.remove(0);
                qp = (RmQueryPacket)message.data;
                // The tid is added under the same lock as the dequeue, so a cancel sees the
                // request as running from this point on.
                continueSet.add(message.tid);
            }
            try {
                anyncSessionGetRelated( message, qp );
            } catch (Exception ex) {
                Tap.log.log(Level.WARNING,
                        "Error calling asyncSessionGetRelated( Msg, RmQueryPacket ): ", ex);
            }
            // Clears the tid even when the request threw, so a later cancel for it is answered
            // directly by processMessage.
            continueSet.remove(message.tid);
        }
    }

    /**
     * Queue of install file messages; each message's data is the remote file path
     */
    protected Vector installQueue = new Vector();
    /**
     * Queue of push file messages; each message's data is a RmQueryPacket
     */
    protected Vector sendFileQueue = new Vector();
    /**
     * Files downloaded but not yet installed. Vector.add locks the same monitor that the install
     * task synchronizes on, so adds and the drain do not interleave.
     */
    protected Vector fileList = new Vector();
    /**
     * A single Timer thread runs the install tasks one after another.
     */
    protected Timer timer =new Timer();

    // a TimerTask can only be scheduled once, so each install gets a fresh one
    private TimerTask newInstallTask() {
        // Every downloaded file schedules its own task, and the first task to run takes every file
        // collected so far. If three files arrive within 2 seconds, the first task installs all
        // three and the other two pass an empty array.
        return new TimerTask() {
            @Override
            public void run() {
                File[] files;
                synchronized (fileList) {
                    files = (File[])fileList.toArray(new File[fileList.size()]); // copy to reduce time in sync block
                    fileList.clear();
                }
                try {
                    dms.installFiles(files, true);
                } catch (Exception ex) {
                    Tap.log.log(Level.WARNING, "Unable to install DICOM files: ", ex);
                }
            }
        };
    }

    protected void install( Msg message ) {
        synchronized (installQueue) {
            installQueue.add(message);
            installQueue.notifyAll();
        }
    }

    protected void pushFile( Msg message ) {
        synchronized (sendFileQueue) {
            sendFileQueue.add(message);
            sendFileQueue.notifyAll();
        }
    }

    /**
     * Each message names a remote path. The file is fetched into a temporary file, queued for a
     * delayed batch install, and answered "ok" at once. The reply confirms only the download,
     * because install failures are just logged by the timer task.
     */
    protected void asyncInstall() {
        Msg message;

        while (true) {
            synchronized (installQueue) {
                while (installQueue.isEmpty()) {
                    try {
                        installQueue.wait();
                    } catch (InterruptedException ex) {
                    }
                }
                message = (Msg)installQueue.remove(0);
            } // finish synch block
            try {
                // get the filename of the remote assigned tmp file
                String path = (String)message.data;
                // make a local tmp file name
                if ( null==importDir ) importDir = getImportDir();
                File file = File.createTempFile("image","",importDir);
                // The temporary copy is removed when the JVM exits, not after the install.
                file.deleteOnExit();
                // load this file with the file data
                ftp.getFile( path, file.getAbsolutePath() );
                fileList.add(file);
                // schedule install for 2 seconds later for getting more files
                timer.schedule(newInstallTask(), 2000L);
                // send reply message to rm client
                rmService.sendMsg(Msg.RSP_SINSTALL_FILE,
                        message.tid, "ok");
            }
            catch (Exception e) {
                Tap.log.log(Level.WARNING, "Unable to install files asynchronously: ", e);
                rmService.sendMsg(Msg.RSP_SINSTALL_FILE, message.tid, new DMException(e.toString()));
            }
        }
    }

    /**
     * Receives compressor callbacks. A successful task is named by the compressed temporary path,
     * which is also its hCompressedFiles key. A failed task's name is parsed as
     * "source||compressed", and the map value as "dest||tid", so "/out/img1||42" gives dest
     * "/out/img1" and tid 42.
     */
    TaskMonitor tel = new TaskMonitor() {
        @Override
        public void taskFailed(String taskName, String reason, Exception e) {
            String strCompressFile = taskName.substring(taskName.indexOf(strTaskMessageSeparator) + 
                                                        strTaskMessageSeparator.length());
            String strDestFile;
            synchronized (RmServer.this.hCompressedFiles) {
                strDestFile = (String)RmServer.this.hCompressedFiles.get(strCompressFile);
            }
            String strSrcFile = taskName.substring(0, taskName.indexOf(strTaskMessageSeparator));
            String strMessageID = strDestFile.substring(strDestFile.indexOf(strTaskMessageSeparator) + 
                                                        strTaskMessageSeparator.length());
            strDestFile = strDestFile.substring(0, strDestFile.indexOf(strTaskMessageSeparator));
            // On failure the original source file is uploaded uncompressed to the plain
            // destination, and the client is told "nocompress".
            RmServer.this.ftp.putFile(strSrcFile, strDestFile);
            synchronized (RmServer.this.hCompressedFiles) {
                RmServer.this.hCompressedFiles.remove(strCompressFile);
            }
            RmServer.this.rmService.sendMsg(Msg.RSP_CGET_FILE, 
                                            Integer.parseInt(strMessageID), "nocompress");
        }

        @Override
        public void taskBegin(String taskName, int totalWork) {}
        @Override
        public void taskDone(String taskName) {
            String strDestFile;
            synchronized (RmServer.this.hCompressedFiles) {
                strDestFile = (String)RmServer.this.hCompressedFiles.get(taskName);
            }
            String strMessageID = strDestFile.substring(strDestFile.indexOf(strTaskMessageSeparator) + 
                                                        strTaskMessageSeparator.length());
            strDestFile = strDestFile.substring(0, strDestFile.indexOf(strTaskMessageSeparator));
            // The compressed file is uploaded under the destination name plus ".comp", then
            // deleted locally before "compress" is sent.
            RmServer.this.ftp.putFile(taskName, strDestFile + ".comp");
            synchronized (RmServer.this.hCompressedFiles) {
                RmServer.this.hCompressedFiles.remove(taskName);
            }
            File f = new File(taskName);
            f.delete();
            RmServer.this.rmService.sendMsg(Msg.RSP_CGET_FILE, 
                                            Integer.parseInt(strMessageID), "compress");
        }
        @Override
        public void taskProgress(String taskName, int units) {}
    }; 

    /**
     * The current compressor is dropped first, so "null" or any failure below leaves compression
     * off. The class is loaded without initialisation, checked against XjCompressor, built through
     * its no-arg constructor, and given tel and a fresh file map.
     */
    private void setCompressionSettings(String strCompressArgs, int iSessionID) {
        iDicomComp = null;
        if (!strCompressArgs.equalsIgnoreCase("null")) {
            try {
                Class<?> compClass = Class.forName(strCompressArgs, false, RmServer.class.getClassLoader());
                if (!XjCompressor.class.isAssignableFrom(compClass)) {
                    Tap.log.log(Level.WARNING,
                            "Unable to set compression settings: {0} is not an XjCompressor",
                            strCompressArgs);
                    return;
                }
                iDicomComp =  (XjCompressor)compClass.newInstance();
                iDicomComp.addTaskEventListener(tel);
                hCompressedFiles = new HashMap();
            } catch (IllegalAccessException iae) {
                Tap.log.log(Level.WARNING, "Unable to set compression settings: ", iae);
            } catch (ClassNotFoundException cnfe) {
                Tap.log.log(Level.WARNING, "Unable to set compression settings: ", cnfe);
            } catch (InstantiationException ie) {
                Tap.log.log(Level.WARNING, "Unable to set compression settings: ", ie);
            }
        }
    }

    /**
     * For each queued push: a file with a big header is stripped into a temporary copy, uploaded
     * and answered "nocompress". A compressible file is handed to the compressor, and tel answers
     * when it finishes. Any other file is uploaded as is.
     */
    protected void asyncFileSend() {
        String srcFile, destFile, processedFileName;
        Msg message;
        RmQueryPacket qp;
        boolean allowCompress;

        while (true) {
            synchronized (sendFileQueue) {
                while (sendFileQueue.isEmpty()) {
                    try {
                        sendFileQueue.wait();
                    } catch (InterruptedException ex) {
                    }
                }
                message = (Msg)sendFileQueue.remove(0);
            } // finish synch block
            try {
                // get the id of the composite file to send plus destFile path string
                qp = (RmQueryPacket)message.data;
                // while DMComposite seems unused, it is used in the following anonymous class
                final DMComposite dmc = dms.getComposite(qp.id);
                // the desired file name to use on the recieving end
                destFile = (String)qp.info;
                // full source file path
                srcFile = dmc.getFilePath();
                // check for compression flag
                allowCompress = true;
                // A destination ending in ".uncomp" disables compression for this file and loses
                // the suffix, so "scan.dcm.uncomp" is uploaded as "scan.dcm".
                if (destFile.endsWith(".uncomp")) {
                    allowCompress = false;
                    destFile =
                            destFile.substring(0, destFile.indexOf(".uncomp"));
                }

                // wrap up the dmc in a XjDicomObject object
                XjDicomObject dcmWrap = new XjDicomObject() {
                    @Override
                    public Object getValue(int iGroup, int iElement) {
                        Object value = null;
                        try {
                            value = dmc.getValue(iGroup, iElement);
                        }
                        catch (Exception ex) {
                            Tap.log.log(Level.WARNING, "Error during getValue(" +
                                                tagValue.atToString(iGroup, iElement) + "): ", ex);
                        }
                        return value;
                    }

                    @Override
                    public int getValues(XjTagValue[] xjTagVals) {
                        DMElement[] dmElems = DMElement.genDMelements(xjTagVals);
                        try {
                            dmc.getValues(dmElems);
                        }
                        catch (Exception ex) {
                            Tap.log.log(Level.WARNING, "Error during getValues: ", ex);
                        }
                        for (int i = 0; i < dmElems.length; i++)
                            xjTagVals[i] = dmElems[i].getXjTagValue(xjTagVals[i]);
                        return dmElems.length;
                    }
                };

                // check whether the file carries a big header that must be stripped
                BigHeaderFix bigHeaderFix = new BigHeaderFix(srcFile);
                boolean stripHeader = bigHeaderFix.isBigHeader();
                Tap.log.log(Level.FINER, "stripHeader = {0}", stripHeader);

                // compress composite file
                boolean compress = !stripHeader && allowCompress && iDicomComp != null &&
                        iDicomComp.isCompressible(dcmWrap);
                Tap.log.log(Level.FINER, "compress = {0}, allowCompress = {1}",
                        new Object[] { String.valueOf(compress), String.valueOf(allowCompress) });

                // combined logic to see if file processing is needed
                boolean processFlag = stripHeader || compress;
                Tap.log.log(Level.FINE, "processFlag = {0}", processFlag);

                if (processFlag) {
                    // temporary directory on remote machine for storing imags
                    File tmpImgDir = new File(SimpleUtilities.getTempDir() + File.separator +
                            "rmimages");
                    // If the directory cannot be made, createTempFile fails and the catch below
                    // sends an error reply.
                    if (!tmpImgDir.exists()) tmpImgDir.mkdir();
                    if (stripHeader) {
                        File processedFile = File.createTempFile("rmimage.", "", tmpImgDir);
                        processedFileName = processedFile.getAbsolutePath();
                        bigHeaderFix.removeBigHeader(processedFileName);
                        // send file to caller, using file stream
                        ftp.putFile(processedFileName, destFile);
                        // send confirmation response
                        rmService.sendMsg(Msg.RSP_CGET_FILE, message.tid,
                                "nocompress");
                        // delete temporary file
                        boolean deleted = processedFile.delete();
                        if (!deleted) Tap.log.log(Level.WARNING,
                                "Unable to delete temporary file without the big header: {0}",
                                processedFile);
                    } else {
                        if (compress) {
                            // file name for compressed temporary image file
                            File processedFile =
                                    File.createTempFile("rmimage.", ".comp", tmpImgDir);
                            processedFileName = processedFile.getAbsolutePath();
                            // map the compressed file to its dest name and message ID
                            synchronized (hCompressedFiles) {
                                // The entry must be in the map before compress starts, because the
                                // tel callbacks look up this path to find the destination and tid.
                                hCompressedFiles.put(processedFileName, destFile + strTaskMessageSeparator +
                                                     message.tid);
                            }
                            // compress asynchronously
                            iDicomComp.compress(srcFile, processedFileName);
                        }
                    }
                } else {
                    // send file to caller, using file stream
                    ftp.putFile(srcFile, destFile);
                    // send confirmation response
                    rmService.sendMsg(Msg.RSP_CGET_FILE, message.tid, "nocompress");
                }
            } catch (Exception e) {
                Tap.log.log(Level.WARNING, "Unable to send file asynchronously: ", e);
                // A failure only answers this message. The loop then goes on with the next queued
                // push.
                rmService.sendMsg(Msg.RSP_CGET_FILE, message.tid, new DMException(e.toString()));
            }
        }
    }

    /**
     * Helper method to take a RmQueryPacket and return a DMQuery
     * @param qp  RmQueryPacket
     * @return    DMQuery object or null if the query in the rmQueryPacket is null
     */
    public static DMQuery makeQuery( RmQueryPacket qp ) {
        Tap.log.log(Level.FINE, "qp.query = {0}", qp.query);
        // An example: a packet with query null gives null, which is passed on as the DMQuery to
        // getRelated.
        return (qp.query == null) ? null : new DMQuery( qp.query );
    }

    /**
     * Picks the directory in this order: the session's single-string reply to "IMPORTDIR", then
     * the IMPORTDIR system property, then "remoteImport" under the temp dir.
     */
    private File getImportDir() {
        String dirPath = null;

        // ask the session for its import directory
        try {
                String[] results = dms.send( "IMPORTDIR" );
            if ((results != null) && (results.length == 1)) dirPath = results[0];
        }
        catch (Exception e) {
            Tap.log.log(Level.WARNING, "Failed to get IMPORTDIR: ", e);
        }
        // default to IMPORTDIR system property if not set above
        if (dirPath == null) {
            dirPath = System.getProperty("IMPORTDIR");
            if (dirPath == null)
                dirPath = SimpleUtilities.getTempDir() + File.separator +
                "remoteImport";
        }

        File dir = new File( dirPath );
        if (dir.exists()) {
            // remove all files from dir (a bit extreme)
            File[] files = dir.listFiles();
            // Only the plain files are removed, because delete fails on a subdirectory that still
            // has contents.
            for (int i=0; i<files.length; i++) files[i].delete();
        } else {
            dir.mkdirs();
        }
        return dir;
    }
}
