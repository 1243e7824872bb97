/*
 * Keeps RmComposite objects loaded or unloaded on one low-priority daemon thread. Callers register
 * composites or change their RmState, then wake the thread. Each pass takes the composite with the
 * highest state above 1 and the one with the lowest state at or below -1. It then loads or unloads
 * one of them by comparing curMemory with the two thresholds. The cache map keeps each loaded
 * composite's local file path by ID.
 */
package com.ge.med.terra.tap.dm.rm;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class manages loading and unloading of RmComposite objects in a
 * background thread.
 */

public class RmCompositeManager {
    /**
     * Holds WeakReferences rather than composites, so a composite no longer referenced elsewhere
     * can be collected, and the scans drop its cleared entry.
     */
    private Vector list; // a collection of RmComposite
    private Thread loader;
    private long maxMemory; // when to start
    private long minMemory; // when to stop
    private long curMemory; // set in the loader
    private RmSession session;
    /**
     * True means the loader waits for wake(); each pass resets it to true, and only a load, an
     * unload or wake() clears it again.
     */
    private boolean sleep = true;
    private Object lock = new Object();
    private int accessCount = 0;

    final HashMap cache = new HashMap(); //for composites

    RmCompositeManager(RmSession session) {
        this(session, 2000);
    }

    RmCompositeManager(RmSession session, int maxMemory) {
        list = new Vector();
        this.session = session;
        // Converts megabytes to bytes: the default 2000 gives 2,097,152,000, and minMemory becomes
        // 1,572,864,000.
        this.maxMemory = maxMemory * 1048576;
        this.minMemory = (this.maxMemory * 3) / 4;
        loader = new Thread() {
            public void run() {
                fileLoader();
            }
        };
        loader.setName("RmCompositeManager File Loader");
        // Daemon, so the endless loop does not keep the JVM running.
        loader.setDaemon(true);
        loader.setPriority(Thread.MIN_PRIORITY);
        loader.start();
    }

    private void fileLoader() {
        while (true) {
            curMemory = calcMemory(session);
            // goto sleep if no action to take
            try {
                synchronized (lock) {
                    // After an action the loop pauses 1 ms instead of waiting, then starts the
                    // next pass at once.
                    if (!sleep)
                        Thread.sleep(1);
                    while (sleep) {
                        try {
                            lock.wait();
                        } catch (InterruptedException ex) {
                            System.err.println("interrupted");
                        }
                    }
                    sleep = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // if low memory, unload the minimum loaded.
            RmComposite max = maxUnLoaded();
            RmComposite min = minLoaded();
            if (max != null) {
                // At or above minMemory, a must-load candidate is loaded after min is unloaded,
                // and any other candidate is left alone. Below minMemory, or between the
                // thresholds when the candidate is must-load, max is simply loaded. With the
                // default thresholds, calcMemory's 100 always takes this load path.
                if ((minMemory <= curMemory)
                        && ((maxMemory <= curMemory) || (!RmState
                        .isMustLoad(max)))) {
                    if (RmState.isMustLoad(max)) {
                        if (min != null)
                            unload(min);
                        load(max);
                        sleep = false;
                    }
                } else {
                    load(max);
                    sleep = false;
                }
            } else if (min != null) {
                // With nothing to load, a composite is unloaded only when memory exceeds
                // maxMemory.
                if (maxMemory < curMemory) {
                    unload(min);
                    sleep = false;
                }
            }
        }
    }

    /**
     * 	Returns the composite with the highest state above 1; ties go to the
     * 	least recently accessed. Drops cleared references.
     */
    private RmComposite maxUnLoaded() {
        int max = 1;
        RmComposite maxrc = null;
        for (int i = 0; i < list.size(); i++) {
            WeakReference w = (WeakReference) list.get(i);
            RmComposite rc = (RmComposite) w.get();
            // The decrement keeps the index on the element that shifted into this slot.
            if (rc == null)
                list.remove(i--);
            else {
                // Smaller access counts are older, so ties go to the least recently accessed
                // composite.
                if (rc.getState() > max || (rc.getState() == max &&
                        (maxrc == null || rc.getAccess() < maxrc.getAccess()))) {
                    max = rc.getState();
                    maxrc = rc;
                }
            }

        }
        return maxrc;
    }

    /**
     * Returns the composite with the lowest state at or below -1; ties go to
     * the least recently accessed. Drops cleared references.
     */
    private RmComposite minLoaded() {
        int min = -1;
        RmComposite minrc = null;
        for (int i = 0; i < list.size(); i++) {
            WeakReference w = (WeakReference) list.get(i);
            RmComposite rc = (RmComposite) w.get();
            if (rc == null)
                list.remove(i--);
            else {
                if (rc.getState() < min || (rc.getState() == min &&
                        (minrc == null || rc.getAccess() < minrc.getAccess()))) {
                    min = rc.getState();
                    minrc = rc;
                }
            }

        }
        return minrc;
    }

    /**
     * This is used to load only those who want to stay loaded
     */
    void reloadComposite(RmComposite rc) {
        if (!RmState.isLoaded(rc)) {
            RmState.setInitalState(rc);
            wake();
        }
    }

    /**
     * Registers a composite and wakes the loader.
     */
    public void addComposite(RmComposite rc) {
        RmState.setInitalState(rc);
        list.add(new WeakReference(rc));
        wake();
    }

    public void access(RmComposite rc) {
        // The counter grows with every access, so each composite's access value orders it by
        // recency.
        accessCount++;
        rc.setAccess(accessCount);
    }

    public void setPreLoad(RmComposite rc) {
        RmState.setPreLoad(rc);
        access(rc);
    }

    public void setPreUnload(RmComposite rc) {
        RmState.setPreUnload(rc);
        access(rc);
    }

    public void startLoading() {
        wake();
    }

    private void wake() {
        synchronized (lock) {
            sleep = false;
            lock.notifyAll();
        }
    }

    private int calcMemory(RmSession session) {
        return 100;
    }

    private void load(RmComposite rc) {
        // A path cached from an earlier load lets loadComposite open that local file instead of
        // asking the server.
        String path = (String) cache.get(rc.getID()); //cached local path or null
        rc.loadComposite(path);
        RmState.setLoad(rc);

        // Records the file written for this load so the next load of this ID reuses it.
        if (path == null)
            cache.put(rc.getID(), rc.composite.getFilePath());
    }

    private void unload(RmComposite comp) {
        comp.unloadComposite();
        RmState.setUnload(comp);
        // Forgets the path, so the next load of this ID asks the server again.
        cache.remove(comp.getID());
    }

}
