/*
 * Keeps DICOM composites in memory and serves them through the session interface. install reads a
 * whole stream into a byte array and wraps it as a MemComposite. It then files the composite under
 * a patient-level MemObject in childTable, keyed by a TagValueList of key tag values, indexes it
 * by ID in compHash and fires event type 1 to listeners registered for that type. Queries walk
 * childTable and pass each matching patient node to a receiver that can stop the walk; the array
 * forms collect everything the receiver is given. Saving a composite, or an object's composites,
 * installs their streams again.
 */
package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.dicomParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class MemSession extends Mem implements DMiSession {

    @Override
    public DMiComposite getComposite(String id) {
        // Looks up by the ID each composite had when installed; an unknown ID gives null, and a
        // later install with the same ID has replaced the earlier entry.
        return (DMiComposite)compHash.get(id);
    }
    /**
     * Composite ID to MemComposite for every composite added by install or addComposite; both
     * refuse a null ID before putting.
     */
    Hashtable compHash = new Hashtable();

    @Override
    public DMiComposite[] getComposites() {
        // Array order follows Hashtable iteration, not install order.
        return (DMiComposite[])
        compHash.values().toArray(new DMiComposite[0]);
    }

    @Override
    public int getNumberOfComposites() {
        return compHash.size();
    }

    dicomParser oparser = new dicomParser();

    /**
     * Reads IMAGESIZE= and NOIMG= options case-insensitively and parses the rest of the argument
     * as an int, so "imagesize=512" sets imgsize to 512 and a non-numeric value throws
     * NumberFormatException. Null args or null entries are skipped, and a repeated option keeps
     * its last value.
     */
    @Override
    public void init(String session, String[] args) {


        final String IMGSIZESTR = "IMAGESIZE=";
        final String NOIMG = "NOIMG=";

        if (args == null) {
            return;
        }

        for (int i = 0; i < args.length; i++) {
            if (args[i] != null) {
                final String upper = args[i].toUpperCase();
                if (upper.startsWith(IMGSIZESTR)) {
                    imgsize = Integer.parseInt(args[i].substring(IMGSIZESTR.length()));
                }
                if (upper.startsWith(NOIMG)) {
                    no_of_img = Integer.parseInt(args[i].substring(NOIMG.length()));
                }
            }
        }
        fixmem = (imgsize != 0) && (no_of_img != 0);

        if (fixmem) {
        }

    }

    @Override
    public void ClearCache() {
    }

    int imgsize = 0;
    int no_of_img = 0;

    boolean fixmem = false;

    /**
     * Patient nodes keyed by the TagValueList built from a composite's key tag values; composites
     * with equal lists share one MemObject.
     */
    Hashtable childTable = new Hashtable(); /* on each patient node */

    @Override
    public DMiObject[] getChildren(DMQuery q) {
        // Collects through the receiver form, accepting every object so nothing ends the walk
        // early.
        final ArrayList result = new ArrayList();
        getChildren(q, new DMiObjectReceiver() {
            @Override
            public boolean gotOne(DMiObject o) {
                result.add(o);
                return true;
            }
        });
        return (DMiObject[])result.toArray(new DMiObject[result.size()]);
    }

    @Override
    public void getChildren(DMQuery q, DMiObjectReceiver cb) {
        final Iterator iter = childTable.values().iterator();
        while (iter.hasNext()) {
            final MemObject item = (MemObject)iter.next();
            // A null query matches every patient node; a false return from the receiver stops the
            // walk.
            if (q != null && !q.valid(item)) {
                continue;
            } else {
                final boolean ret = cb.gotOne(item);
                if (!ret) {
                    break;
                }
            }
        } /* iter */
    }

    /**
     * Only the first entry is used, to tell a patient-level request from deeper ones.
     */
    final private String level[] = {"patient", "study", "series", "image"};

    @Override
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        final ArrayList list = new ArrayList();
        getRelated(ieType, q, new DMiObjectReceiver() {
            @Override
            public boolean gotOne(DMiObject o) {
                list.add(o);
                return true;
            }
        });
        return (DMiObject[])list.toArray(new DMiObject[list.size()]);
    }

    @Override
    public void getRelated(final String ieType, final DMQuery q, final DMiObjectReceiver fcb) {
        // Forwards each non-null object to the caller and remembers its last answer; a null call
        // only reports that answer, which the patient walk below uses to decide whether to go on.
        DMiObjectReceiver callback = new DMiObjectReceiver() {
            boolean ret = true;

            @Override
            public boolean gotOne(DMiObject o) {
                if (o != null) {
                    ret = fcb.gotOne(o);
                }
                return ret;
            }
        };
        // At patient level the patient nodes themselves are the result; otherwise each matching
        // patient gathers its related objects of ieType. The same query filters the patients and
        // is passed down to them.
        if (level[0].equalsIgnoreCase(ieType)) {
            getChildren(q, fcb);
        } else {
            getChildren(q, new DMiObjectReceiver() {
                @Override
                public boolean gotOne(DMiObject o) {
                    o.getRelated(ieType, q, callback);
                    return callback.gotOne(null);
                }
            });
        }
    }

    @Override
    public DMiObject getDMiObject(String type, String id) {
        // Only patient IDs are searched, by linear scan; any other type, or no match, yields null.
        if ("patient".equalsIgnoreCase(type)) {
            final Iterator iter = childTable.values().iterator();
            while (iter.hasNext()) {
                final MemObject item = (MemObject)iter.next();
                if (item.getID().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Saves an object by installing each composite it returns for a null query.
     */
    @Override
    public void save(DMiObject o, Hashtable prop) {
        final DMiComposite[] c = o.getComposites(null);
        for (int i = 0; i < c.length; i++) {
            save(c[i], prop);
        }
    }

    @Override
    public void save(DMiObject[] o, Hashtable prop) {
        for (int i = 0; i < o.length; i++) {
            save(o[i], prop);
        }
    }

    /**
     * Installs the composite's own stream into this session; an IOException is rethrown unchecked.
     */
    @Override
    public void save(DMiComposite o, Hashtable prop) {
        try {
            final InputStream is = o.getInputStream();
            install(is);
            is.close();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

    }

    /**
     * No job support here: null is returned, not an empty array, and send and asynSend do the
     * same.
     */
    @Override
    public DMiJob[] getJobs() {
        return null;
    }

    @Override
    public String[] send(String str) {
        return null;
    }

    @Override
    public DMiJob asynSend(String str) {
        return null;
    }

    Vector eventList = new Vector();

    /**
     * Pairs an event type with its listener; the frequency given at registration is not stored.
     */
    class EventContainer {

        int eventType;
        DMEventListener listener;

        public EventContainer(int type, DMEventListener l) {
            eventType = type;
            listener = l;
        }
    }

    @Override
    public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
        eventList.add(new EventContainer(eventType, listener));
    }

    /**
     * Scans every registration and removes only the last one whose listener equals the argument;
     * earlier registrations of the same listener stay.
     */
    @Override
    public void removeDMEventListener(DMEventListener listener) {
        Iterator iter = eventList.iterator();
        EventContainer cont = null;
        while (iter.hasNext()) {
            final EventContainer item = (EventContainer)iter.next();
            if (item.listener.equals(listener)) {
                cont = item;
            }
        }
        eventList.remove(cont);
    }

    /**
     * One DMEvent is built and handed to each listener registered for exactly this type, in
     * registration order.
     */
    private void fireEvent(int type, String msg) {
        final Iterator iter = eventList.iterator();
        final DMEvent e = new DMEvent(type, msg);
        while (iter.hasNext()) {
            final EventContainer item = (EventContainer)iter.next();
            if (item.eventType == type) {
                item.listener.actionPerformed(e);
            }
        }
    }

    /**
     * Installs files in array order and closes each stream before the optional delete; an
     * exception stops the loop and leaves later files untouched.
     */
    @Override
    public void installFiles(File[] files, boolean destroy)
    throws FileNotFoundException, IOException {
        for (int i = 0; i < files.length; i++) {
            final InputStream is = new FileInputStream(files[i]);
            install(is);
            is.close();
            if (destroy) {
                files[i].delete();
            }
        }
    }
    /**
     * Read buffer kept between installs; it starts at 1 MiB and only grows, so it keeps the size
     * reached by the largest input.
     */
    byte[] inputBuffer = null;

    @Override
    public void install(InputStream is) throws IOException {
        try {
            byte[] compdata;
            final int MAXP10DATA = 1024 * 1024;

            {
                int off = 0;
                int buflen = 0;
                int len = 0;
                int in;
                if (inputBuffer == null) {
                    inputBuffer = new byte[MAXP10DATA];
                }
                buflen = inputBuffer.length;
                len = buflen;
                // Reads to end of stream and doubles the buffer whenever it fills, so the next
                // read always has room. A 1.5 MiB stream fills the first 1 MiB, the buffer becomes
                // 2 MiB, the last 0.5 MiB lands at offset 1 MiB, and compdata gets exactly 1.5
                // MiB.
                while (true) {
                    in = is.read(inputBuffer, off, len);
                    if (in < 0) {
                        break;
                    }
                    off += in;
                    if (buflen == off) {
                        final byte[] tmp = new byte[buflen * 2];
                        System.arraycopy(inputBuffer, 0, tmp,
                        0, inputBuffer.length);
                        inputBuffer = tmp;
                        buflen = inputBuffer.length;
                    }
                    len = buflen - off;
                }
                // Copies out only the bytes read, so the composite does not share the reused
                // buffer.
                compdata = new byte[off];
                System.arraycopy(inputBuffer, 0, compdata, 0, off);
            }

            final MemComposite mc = new MemComposite(this, new memBuffer(compdata));
            mc.getValues(keyTags);

            // Key used to find the patient node; a new node is made when no existing one has an
            // equal list.
            final TagValueList tvl =
            buildTVList(extractTagsGivenLevel(1, keyTags));

            if (childTable.containsKey(tvl)) {
                ((MemObject)childTable.get(tvl)).addComposite(mc, keyTags);
            } else {
                final MemObject patent = new MemObject(this, 0, mc, keyTags);
                childTable.put(tvl, patent);
            }

            // The ID is checked after grouping, so a composite without one is already attached to
            // its patient node when the exception is thrown.
            final String id = mc.getID();
            if (id == null) {
                throw new RuntimeException("no SOP instance UID for composite");
            }
            compHash.put(id, mc);

            // Event type 1 announces the new composite's ID; addComposite ends with the same call.
            fireEvent(1, id);

        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

    }

    @Override
    public void close() {

    }

    /**
     * Adds a composite that is already built, with the same grouping, indexing and event steps as
     * install, but the key comes from tvget with patNum.
     */
    public void addComposite(MemComposite comp) {
        comp.getValues(keyTags);
        final TagValueList l = buildTVList(tvget(patNum, keyTags));
        MemObject o = (MemObject)childTable.get(l);
        if (o == null) {
            childTable.put(l, new MemObject(this, 0, comp, keyTags));
        } else {
            o.addComposite(comp, keyTags);
        }
        final String id = comp.getID();
        if (id == null) {
            throw new RuntimeException("no SOP instance UID for composite");
        }
        compHash.put(id, comp);
        fireEvent(1, id);
    }

}
