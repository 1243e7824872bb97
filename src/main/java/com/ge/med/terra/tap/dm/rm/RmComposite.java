package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * This class is used very much like a PesiComposite, but makes queries to
 * the server instead of going to a file.
 */
public class RmComposite extends RmCompositeBase implements DMiComposite,
        DMTagValueInterface {

    public static final String IMAGE_NAME = "rmimage.";
    public static final String COMP_EXT = ".comp";
    public static final String UNCOMP_EXT = ".uncomp";

    /**
     * Tag values already fetched, keyed by DMTag. Only tags with group below 200 are kept when
     * read from a loaded composite, but every tag is kept when answered by a server query.
     */
    final HashMap cache = new HashMap();
    String id;
    RmSession session;
    DMiImage[] images;
    /**
     * Monitor shared by the loading threads: waiters block on it until composite or
     * compositeException is set, and each builder calls notifyAll after setting composite.
     */
    Object lock = new Object();

    PesiComposite composite;
    RuntimeException compositeException;

    /**
     * Set from the manager's ever-rising access counter, so a smaller value means less recently
     * used. It starts at 0 until the first access.
     */
    int access; // most recent access count (lru)
    /**
     * Load state read and written through RmState; the manager loads the highest state above 1 and
     * unloads the lowest at or below -1.
     */
    int state;

    /** Creates a composite
     */
    public RmComposite(RmSession session, String id) {
        this.session = session;
        this.id = id;
        // Registering here sets the initial state and wakes the background loader, so a load may
        // begin before the constructor returns.
        session.getCmpMgr().addComposite(this);
    }

    /**
     * Gets one value.
     * Waits until file arrives.
     */
    public java.lang.Object getValue(DMTag tag) {
        Object value;
        if (cache.containsKey(tag))
            return cache.get(tag);

        // With no composite yet, this blocks until the loader has built one. On interrupt it
        // returns null, so null here does not mean an absent tag.
        if (composite == null) {
            try {
                waitForComposite();
            } catch (InterruptedException iex) {
                Tap.log.log(Level.INFO, "Call to getValue() interrupted");
                return null;
            }
        }

        value = composite.getValue(tag);

        // Groups of 200 and above are read from the composite on every call and never cached.
        if (tag.getGroup() < 200)
            cache.put(tag, value);

        return value;
    }

    /**
     * Gets an array of values.
     * Uses the loaded composite if present, else queries the server.
     */
    public void getValues(DMElement[] elements) {
        ArrayList uncached = new ArrayList(elements.length);
        for (int i = 0; i < elements.length; i++) {
            DMTag tag = new DMTag(elements[i].group, elements[i].element);
            if (cache.containsKey(tag))
                elements[i].value = cache.get(tag);
            else
                uncached.add(elements[i]);
        }
        if (uncached.isEmpty())
            return;

        // If the file is already loaded it is read locally and no server round trip happens. Only
        // groups below 200 are cached on this path.
        if (composite != null) {
            DMElement[] dme = (DMElement[]) uncached
                    .toArray(new DMElement[uncached.size()]);
            composite.getValues(dme);
            for (int i = 0; i < dme.length; i++) {
                if (dme[i].group < 200)
                    cache.put(new DMTag(dme[i].group, dme[i].element),
                            dme[i].value);
            }
            return;
        }

        DMElement[] tags = (DMElement[]) uncached
                .toArray(new DMElement[uncached.size()]);
        // Message 62 is answered with -62 under the same tid. The reply array is taken to match
        // tags index for index, and every answer is cached whatever its group.
        RmQueryPacket qp = new RmQueryPacket(-1, id, -1, tags, null);

        int tid = RmService.newTid();
        session.service.sendMsg(Msg.MSG_CGET_VALUES, tid, qp);
        Object o = session.service.waitForResponse(Msg.RSP_CGET_VALUES, tid);
        Object[] values = (Object[]) o;

        for (int i = 0; i < tags.length; i++) {
            DMTag tag = new DMTag(tags[i].group, tags[i].element);
            tags[i].value = values[i];
            cache.put(tag, values[i]);
        }
    }

    /** Does nothing.
     */
    public void setValues(DMElement[] elements) {
    }

    /** returns "composite"
     */
    public String getType() {
        return "composite";
    }

    /** calls getComposite() so this will wait for the data.
     */
    public DMTag[] getTags() {
        return getComposite().getTags();
    }

    /**
     * Unsupported operation.
     */
    public void delete() {
        throw new UnsupportedOperationException(
                "RmComposite:delete() is not supported");
    }

    /**
     * Get the ID assigned by the server.
     *
     * @return the ID
     */
    public String getID() {
        return id;
    }

    /** calls getComposite() so this will wait for the data.
     */
    public InputStream getInputStream() {
        return getComposite().getInputStream();
    }

    /** Queries the server for the frame info once and wraps each frame in an RmImage.
     */
    public DMiImage[] getImages(DMTag[] tags) {
        // The frame list is fetched only once. Later calls return the same array even if they pass
        // different tags.
        if (images == null) {
            RmQueryPacket qp = new RmQueryPacket(-1, id, 3, tags, null);
            int tid = RmService.newTid();
            session.service.sendMsg(Msg.MSG_OGET_DMIMAGE, tid, qp);
            Object o = session.service.waitForResponse(Msg.RSP_OGET_DMIMAGE, tid);
            RmImage.Info[] info = (RmImage.Info[]) o;
            DMiImage[] dmi = new DMiImage[info.length];
            // Each frame is wrapped lazily: pixel data is not fetched until an RmImage asks for
            // it.
            for (int i = 0; i < info.length; i++)
                dmi[i] = new RmImage(this, info[i].frameNumber);
            images = dmi;
        }
        return images;
    }

    /**
     * This is the local file path at the client.
     */
    public String getFilePath() {
        return getComposite().getFilePath();
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public int getAccess() {
        return access;
    }

    /**
     * 	Get a composite from server. Synchronously
     */
    void loadComposite(String path) {
        buildComposite(path);
        // buildComposite may already have notified before this point, but the loop tests the
        // fields first, so that notify is not lost.
        synchronized (lock) {
            session.addThread();
            while (composite == null && compositeException == null) {
                try {
                    lock.wait();
                } catch (InterruptedException iex) {
                    // log interruption
                    if (session.broken)
                        throw new DMException("connection lost");
                    Tap.log.log(Level.INFO, "Call to loadComposite() interrupted");
                }
            }
            session.removeThread();
        }
        // compositeException is left set here, unlike in waitForComposite, so it stays set until
        // waitForComposite clears it.
        if (compositeException != null) {
            session.fireError(8, "failure during load", compositeException);
            throw compositeException;
        }

    }

    /**
     * Builds a composite from the server (remote f/s). If path = null, create
     * a temporary space on local f/s and ask server to write to it.
     */
    private void buildComposite(String path) {
        File file;

        String strResponse = "nocompress";

        try {
            // With no path, a temp file is made and the server is asked to write into it (message
            // 63, with a reply of -63 and no time limit). The reply says whether the data came
            // compressed.
            if (path == null) {
                file = File.createTempFile(IMAGE_NAME, "", session.DIR);
                file.deleteOnExit();
                String filename = file.getAbsolutePath();
                Tap.log.fine(filename);
                RmQueryPacket qp = new RmQueryPacket(-1, id, -1, filename,
                        null);

                int tid = RmService.newTid();

                session.service.sendMsg(Msg.MSG_CGET_FILE, tid, qp);

                strResponse = (String) session.service.waitForResponse(Msg.RSP_CGET_FILE, tid,
                        (long) 0);
            } else
                file = new File(path);

            // For compressed data, composite is set later by taskDone or taskFailed. If
            // decompression fails to start, compositeException is set and waiters are released.
            if ("compress".equals(strResponse)) {
                try {
                    file = decompressFile(file);
                } catch (Exception e) {
                    Tap.log.log(Level.WARNING, "Unable to decompress file: ", e);
                    synchronized (lock) {
                        compositeException = new RuntimeException(e);
                        lock.notifyAll();
                    }
                }
            } else {
                composite = new PesiComposite(file);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        } catch (IOException | RuntimeException ioex) {
            // The failure (an IOException, or the error the server sends in reply to message 63)
            // is wrapped in compositeException and waiters are released.
            synchronized (lock) {
                compositeException = new RuntimeException(ioex);
                lock.notifyAll();
            }
            session.fireError(8, "buildComposite failure", compositeException);
            Tap.log.log(Level.WARNING, "Unable to build composite: ", ioex);
        }
    }

    /**
     * 	For uncompressed images, the original files were not renamed so no copy
     * 	will be done. Simply construct a PesiComposite pointing to the original file
     */
    private void buildUnCompressedComposite(boolean bShouldCompress,
                                            String strLocalFile) {
        if (bShouldCompress)
            buildComposite(strLocalFile);
        else {
            // Sends the file name with UNCOMP_EXT so the server knows the data stays as it was
            // sent. The reply is read but not used.
            String strResponse = "nocompress";
            File file = new File(strLocalFile);
            file.deleteOnExit();
            String filename = file.getAbsolutePath();
            Tap.log.fine(filename);
            RmQueryPacket qp = new RmQueryPacket(-1, id, -1, filename
                    + UNCOMP_EXT, null);
            int tid = RmService.newTid();
            session.service.sendMsg(Msg.MSG_CGET_FILE, tid, qp);
            strResponse = (String) session.service.waitForResponse(Msg.RSP_CGET_FILE, tid,
                    (long) 0);

            composite = new PesiComposite(file);
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /**
     * Starts decompressing the .comp file into the destination file.
     */
    private File decompressFile(File compressedFile) {
        String strDestFile = compressedFile.getAbsolutePath();
        String strSrcFile = strDestFile.concat(RmComposite.COMP_EXT);
        session.addCompositeTask(this, strDestFile);

        session.iDicomComp.decompress(strSrcFile, strDestFile);

        return new File(strDestFile);
    }

    /**
     * 	Called once a decompression task is done.
     */
    void taskDone(String taskName) {
        // delete the .comp file
        File compressedFile = new File(
                taskName.concat(RmComposite.COMP_EXT));
        compressedFile.deleteOnExit();
        boolean worked = compressedFile.delete();
        if (!worked)
            Tap.log.log(Level.FINE, "Unable to delete compressed file {0}",
                    compressedFile.getAbsolutePath());
        // Decompressed file has the same name - but shorn of the .comp extension
        File decompressedFile = new File(taskName);

        // A missing output file is reported, but a PesiComposite is still built on that path and
        // waiters are released.
        if (!decompressedFile.exists()) {
            Tap.log.severe("file \"" + decompressedFile.getAbsolutePath()
                    + "\" not found");
            session.fireError(8, "compression did not write file", null);
        }
        decompressedFile.deleteOnExit();
        composite = new PesiComposite(decompressedFile);
        synchronized (lock) {
            lock.notifyAll();
        }
        session.removeCompositeTask(taskName);
    }

    /**
     * 	Called when a decompression task fails.
     * 	Builds the composite from the uncompressed file instead.
     */

    void taskFailed(String taskName, String reason, Exception e) {
        buildUnCompressedComposite(false, taskName);
        session.removeCompositeTask(taskName);
    }

    static long waitTimes[] = new long[100];
    static int waitCount = 0;

    static {
        SimpleUtilities.addDebugInfoNotify(new Runnable() {
            public void run() {
            }
        });

    }

    /** Ensures the composite data is valid.
     * If there is no composite, and access is in progress, this waits
     * until access is complete.  Else it starts load.  Then waits.
     */
    public void waitForComposite() throws InterruptedException {
        if (composite != null)
            return;

        try {
            RmState.setMustLoad(this);
            session.getCmpMgr().startLoading();
            synchronized (lock) {
                session.addThread();
                while (composite == null && compositeException == null) {
                    lock.wait();
                }
                session.removeThread();
            }
        } catch (InterruptedException ie) {
            // An interrupt becomes a DMException only when the session connection is broken;
            // otherwise the InterruptedException is rethrown.
            if (session.broken)
                throw new DMException("connection lost");
            throw ie;
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Unable to waitForComposite: ", e);
        }
        if (compositeException != null) {
            Exception e = compositeException;
            compositeException = null; // let it be reset for next call if any
            throw new RuntimeException(e);
        }
    }

    /**
     * unloadComposite to reclaim memory
     */
    void unloadComposite() {
        if (composite != null) {
            composite.delete();
            composite = null;
        }
    }

    /**
     * 	Waits for the composite data and records the access.
     */

    @Override
    protected PesiComposite getComposite() {
        // Reads the field once so a concurrent unload cannot null it between the check and the
        // return. Every call also bumps the LRU access count.
        PesiComposite pesiComp = composite;
        if (composite == null) {
            try {
                waitForComposite();
            } catch (InterruptedException iex) {
                Tap.log.log(Level.INFO, "Call to getComposite() interrupted");
                throw new RuntimeException(iex);
            }
            pesiComp = composite;
        }

        session.getCmpMgr().access(this);
        return pesiComp;
    }

    void setImages(DMiImage[] images) {
        // Only the first array set is kept; later calls, like getImages, do not replace it.
        if (this.images == null) {
            this.images = images;
        }
    }

    public void refresh() {
        // Drops the reference without deleting the old PesiComposite, then reloads synchronously
        // into a new temp file.
        composite = null;
        loadComposite(null);
    }

    public void preLoad() {
        // A composite accessed before goes back to its initial state so the loader reloads it. One
        // never accessed is only marked for preload.
        if (access > 0)
            session.getCmpMgr().reloadComposite(this);
        else
            session.getCmpMgr().setPreLoad(this);
    }

    public void preUnload() {
        session.getCmpMgr().setPreUnload(this);
    }
}
