/*
 * Represents one node of a directory tree on disk: an image file, or a series, study or patient
 * directory, with its depth held as an index into levels. Tag reads go through a representative
 * composite that the session finds or builds. That composite is cached in repComposite and rebuilt
 * when its file disappears. Group-1 tags registered in auxTagCalc are instead computed for this
 * path and kept in the session's auxCache. Updates rewrite every composite under the path into
 * temporary files, then swap them in. Related objects are reached by climbing parent directories
 * or descending listings, by the difference in level.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectExt1;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
* Very simple image holder that also holds some meta data 
* information.
* An instance may either correspond to a file/image or to a
* directory hierarchy containing files.
*/

public class PesiObject extends PesiObjectBase implements DMiObjectExt1,DMTagValueInterface {

    /**
     * The file or directory this object stands for; it is also the key in the auxCache maps and
     * the value returned by getID.
     */
    File path;
    /**
     * Index into levels (0 image up to 3 patient), taken from the type name at construction.
     */
    protected int level;
    /**
     * Lazily filled by getRepCompExists; after setValues its cache is cleared.
     */
    protected PesiComposite repComposite = null;
    protected PesiSession session = null;

    /**
     * These values equal the positions of the matching names in levels.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_SERIES = 1;
    public static final int TYPE_STUDY = 2;
    public static final int TYPE_PATIENT = 3;

    /** 
    * @param type one of the names in levels
    * @param path the directory the level
    * @param ses the filesystem's root (to sweep under the sessions root)
    * @throws DMException on invalid arguments
    */
    public PesiObject(String type, File path, PesiSession ses) {
        // Only type and path are checked here; ses is stored as given.
        if(type == null || path == null)
            throw new DMException("Illegal arguments to PesiObject Constructor");
        this.level = getLevelNumber(type);
        this.path = path;
        this.session = ses;
    }

    /** Either making a new composite or returning from cached variable  */
    private PesiComposite getRepCompExists() {
        // Rebuilt when absent or when its file no longer exists. An image uses its own file;
        // higher levels take any composite the session finds under the directory, and fail if
        // there is none.
        if((repComposite == null) || (!repComposite.path.exists())) {
            if(level == 0) repComposite = session.makeNewPesiComposite(path);
            else {
                repComposite = session.findAComposite(path);
                if(repComposite == null) 
                    throw new DMException("No composites found under: "+path.getAbsolutePath());
            }
        }
        return repComposite;
    }


    public String getType() {
        return levels[level];
    }

    public Object getValue(DMTag t) {
        // Computed group-1 tags are memoised per tag, then per path, in the session, so every
        // PesiObject with the same path shares one value. For example, (1,0x500) on a series
        // directory counts its files once, and later calls return the stored Integer.
        if( (t.getGroup() == 1) && auxTagCalc.containsKey(t)) {
            if(!session.auxCache.containsKey(t)) session.auxCache.put(t, new HashMap());
            HashMap map = (HashMap)session.auxCache.get(t);

            if(map.containsKey(path)) return map.get(path);
            AuxTag at = (AuxTag)auxTagCalc.get(t);
            Object o = at.getValue(this);
            map.put(path, o);
            return o;
        }

        // Every other tag, including group-1 tags not in auxTagCalc, is answered by the
        // representative composite.
        PesiComposite pc = getRepCompExists();
        return pc.getValue(t);  
    }
  
    public void getValues(DMElement []elements) {
        PesiComposite pc = getRepCompExists();
        pc.getValues(elements);
        // The composite fills every element first; group-1 entries are then overwritten with
        // values computed for this object's own path.
        for(int i=0;i<elements.length;i++) {
            if(elements[i].group == 1) {
                elements[i].value = getValue(new DMTag(1,elements[i].element));
            }	
        }
    }

    public void setValues(DMElement []elements) {
        // Any failure, including an I/O error part way through the swap, surfaces as a
        // DMException.
        try {
            setValuesWork(elements);
        } catch(Exception e) {
            throw new DMException("Update failed ... someone else may be updating ="+e.getLocalizedMessage()); }
        // any peers with inuse that may have it inuse should lock
        // any image with the modified image with be out of date ... nuke those
        if(repComposite != null) {
            // Only runs if a representative composite was already loaded; its cached values are
            // dropped so later reads see the rewritten files.
            PesiObject.clearTags(repComposite, elements); }
        // The update event is sent only when the session has useER set.
        if(session.useER) PesiSession.er.sendEvent("DMEvent.GENERAL_EVENT", "update "+getID());
    }

    /**
     * The whole cache of the composite is cleared whatever elements were written.
     */
    private static void clearTags(PesiComposite comp, DMElement []elements) {
        // should only clear tags in image with same series
        comp.clearCache();
    }

    /**
     * Works in three passes: allocate a temp file per composite, rewrite every composite into its
     * temp file, then swap each temp file into the original's place.
     */
    private void setValuesWork(DMElement []elements) throws IOException {
        // The work directory sits beside the session root; mkdir's result is ignored, so an
        // existing directory is reused.
        File modifiedDir = new File(session.rootDir.getParentFile(), "update");
        modifiedDir.mkdir();

        // All composites under this path, unfiltered; the cast relies on getComposites building a
        // PesiComposite array.
        PesiComposite []comps = (PesiComposite [])getComposites(null);

        String []source = new String[comps.length];
        File []tmps = new File[comps.length];
        for(int i=0;i<comps.length;i++) {
            source[i] = comps[i].getFilePath();
            // Every temp file exists before any rewrite starts.
            tmps[i] = File.createTempFile("UPDATE",".DCM", modifiedDir);
        }

        // A failure here stops the update before any original is swapped.
        for(int i=0;i<comps.length;i++) {
            try {
                // Each original is parsed in full, the new values are applied, and the result is
                // written to its temp file.
                DicomComposite data = new DicomComposite();
                InputStream fis = comps[i].getInputStream();
                data.read(fis);
                fis.close();
                data.setValues(elements);
                File f = tmps[i];
                FileOutputStream fos = new FileOutputStream(f);
                data.write(fos, true);
                fos.close();
            } catch(Exception e) { e.printStackTrace(); throw new IOException("unable to rewrite \""+source[i]+"\": "+e); }
        }

        for(int i=0;i<comps.length;i++) {
            File orig = new File(source[i]);
            // createTempFile followed by delete yields a unique name that is free for the rename.
            File f = File.createTempFile("DELETE",".DCM", modifiedDir);
            f.delete();
            // Moving the original aside first frees its name for the rewritten file.
            boolean ret = orig.renameTo(f);
            if(!ret) {
                throw new RuntimeException("unable to rename \""+source[i]+"\" to \""+f+"\"");
            }
            ret = tmps[i].renameTo(new File(source[i]));
            if(!ret) {
                // The original is put back before failing; composites swapped in earlier
                // iterations stay rewritten.
                f.renameTo(orig);
                throw new RuntimeException("unable to rename \""+tmps[i]+"\" to \""+source[i]+"\"");
            } else {
                // The old copy is removed only after the new file took its name; a failed delete
                // is just reported.
                ret = f.delete();
                if(!ret) {
                    System.err.println("unable to delete \""+f+"\" someone might still have file open");
                }
            }

            clearTags(comps[i], elements);
        }
    }

    public DMiComposite []getComposites(DMQuery q) {
        // At level 0, with no query or one the representative composite passes, that single
        // composite is returned; every other case searches under path through the session and
        // filters by q.
        if((level == 0) && ((q == null) || q.valid(getRepCompExists()))) { 
            return new PesiComposite[]{getRepCompExists()};
        } else {
            ArrayList list = new ArrayList();
            session.recursivelyFindComposites(path, list);
            if(q != null) {
                for(int i=0;i<list.size();i++) {
                    if(!q.valid((PesiComposite)list.get(i))) {
                        list.remove(i);
                        // Stepping back keeps the element that shifted into slot i from being
                        // skipped.
                        i--;
                    }
                }
            }
            return (PesiComposite[])list.toArray(new PesiComposite[list.size()]);
        } 
    }

    public void setLock(int lockType) { 
        throw new UnsupportedOperationException("Method getLock() not yet implemented."); }

    public int getLock() {
        throw new UnsupportedOperationException("Method getLock() not yet implemented."); }

    /**
     * Counts the files under path with countFiles; the query takes no part.
     */
    public int getNumberOfComposites(DMQuery q) {
        return countFiles(path);
    }
  
    /**
     * Recurses into directories listed through session.ffilter and counts each non-directory
     * entry; a plain file counts as 1. Example: a directory with 3 files and one subdirectory
     * holding 2 gives 5.
     */
    public int countFiles(File f) {
        if(f.isDirectory()) {
            File []all = f.listFiles(session.ffilter);
            int sum = 0;
            for(int i=0;i<all.length;i++) {
                if(all[i].isDirectory()) sum+= countFiles(all[i]);
                else sum++;
            }
            return sum;
        } else return 1;
    }

    public DMiObject []getRelated(String ieType, DMQuery q) {
        final ArrayList list = new ArrayList();
        // The receiver always returns true, so every related object is collected.
        DMiObjectReceiver rcvr = new DMiObjectReceiver() { 
                public boolean gotOne(DMiObject ob) {
                    list.add(ob);
                    return true;
                } };
        getRelated(ieType, q, rcvr);
        return (DMiObject[])list.toArray(new DMiObject[0]);
    }

    /**
     * Matches the name case-insensitively; a name not in levels gives -1.
     */
    private static int getLevelNumber(String levelString) {
        for(int i=0;i<levels.length;i++) {
            if(levels[i].equalsIgnoreCase(levelString)) return i; }
        return -1;
    }

    /**
     * Makes an image object for every file whose name starts with "i", at any depth. A false
     * return from the receiver ends the scan of the current directory only; the callers higher up
     * keep going.
     */
    protected void recursivelyFindImages(File root, DMQuery q, DMiObjectReceiver cb){
        // listFiles returns null for a path that is not a readable directory, which is skipped.
        File []children = root.listFiles();
        for(int i=0;children != null && i<children.length;i++){
            if(children[i].isDirectory()) {
                recursivelyFindImages(children[i], q, cb);
            } else {
                if(children[i].getName().startsWith("i")) {
                    PesiObject obj = makePesiObject("image",children[i], session);
                    if((q == null) || q.valid(obj)) {
                        boolean b = cb.gotOne(obj);
                        if(!b) return;
                    }
                }
            }
        } 
    }

    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
        // When the session handles the request itself, nothing more is done here.
        if(session.checkSOPQuery(ieType, q, cb)) return;
        // ieTypes imply a hierarchy no pruning
        int delta = getLevelNumber(getType()) - getLevelNumber(ieType);
        if(delta == 0) { 
            if((q == null) || q.valid(this)) cb.gotOne(this);
        } else if(delta < 0) { 
            // The query is tested against this object, not against the ancestor that is reported.
            if((q == null) || q.valid(this)) {
                File f = path;
                for(int i=0;i<-delta;i++) f = f.getParentFile();
                cb.gotOne(makePesiObject(ieType, f, session));
            }
        } else buildListAtN(path, ieType, q,cb, delta); 
    }

    /** recursively descends n levels below f and reports the objects found there */
    private void buildListAtN(File f, String ieType, DMQuery q, DMiObjectReceiver cb, int n) {
        if(n == 0) {
            PesiObject po = makePesiObject(ieType, f, session); 
            if((q == null) || q.valid(po)) cb.gotOne(po); 
        } else {
            // Files met before n reaches zero end that branch.
            if(f.isFile()) return; 
            File []list = f.listFiles(session.ffilter);
            for(int i=0;i<list.length;i++) buildListAtN(list[i], ieType, q, cb, n-1);
        }
    }

    /**
     * Builds the full array only to take its length.
     */
    public int getNumberOfRelated(String ieType, DMQuery q) { return getRelated(ieType, q).length; }
  
    /**
     * The parent is captured first because path is removed by the recursive delete.
     */
    public void delete() {
        // delete all files then cleanup upwards
        File f = path.getParentFile();
        SimpleUtilities.deleteFilesRecursively(path);
        cleanup(f);
        // The event carries the absolute path of the removed object.
        session.fireEvent(new DMEvent(2, path.getAbsolutePath()));
    }

    /** removes empty directories from this f and up to (but not including) session.rootDir */
    private void cleanup(File f) {
        // Stops at the session root or at the first directory that still has entries.
        while(!f.equals(session.rootDir)) { 
            if(f.list().length > 0) return;
            File p = f.getParentFile();
            f.delete();
            f = p;
        }
    }

    public DMTag []getTags() { return getRepCompExists().getTags(); }

    public void attach() {}
    public void detach() {}

    public String getID() { return path.getAbsolutePath(); }


    interface AuxTag {
        public Object getValue(PesiObject pesiObj);       
    }

    /**
     * Both registered tags share this calculator: the file count under the object's path, as an
     * Integer.
     */
    static AuxTag imgCount = new AuxTag() { 
            public Object getValue(PesiObject obj) {
                return new Integer(obj.getNumberOfComposites(null)); 
            } };

    /** This maps from a known DMTag to a method that computes the value based on the PesiObject */
    static HashMap auxTagCalc = new HashMap();

    static {
        // Each key is a group-1 tag, so getValue routes it here rather than to a composite.
        auxTagCalc.put(new DMTag(1,0x500),imgCount);
        auxTagCalc.put(new DMTag(1,0x600),imgCount);
    }

    public DMiImage []getImages(DMTag []tags) { 
        // The image manager is paused while images are gathered and resumed even on an exception.
        fileImageManager.getInstance().setPause(true);
        try {
        DMiComposite []comp = getComposites(null);
        ArrayList al = new ArrayList(comp.length);
        for(int i=0;i<comp.length;i++) {
            DMiImage []imgs = fileImage.getImages(comp[i],tags);
            // A composite for which no images are returned adds nothing.
            if(imgs != null){
                for(int k=0;k<imgs.length;k++) al.add(imgs[k]);
            }
        }
        return (DMiImage[])al.toArray(new DMiImage[al.size()]);
        } finally {
        fileImageManager.getInstance().setPause(false);
        }
    }

    /**
     * Array position is the level number used throughout; lookups ignore case.
     */
    public static final String []levels = new String[]{
        "image","series","study","patient"
    };

    /**
     * Every object made by the related-object and image searches comes from here, so a subclass
     * can supply its own type.
     */
    protected PesiObject makePesiObject(String type, File path, PesiSession ses) {
        return new PesiObject(type, path, ses);
    }

    /**
     * Get an auxiliary object with the specified name.
     */
    public DMAuxObject getAuxObject(String type, Properties info) {
        // Only the vheader type is served, and only when VheadersAuxObject.viable accepts this
        // level and path; anything else returns null.
        if(VheadersAuxObject.TYPE.equals(type)) {
            if(VheadersAuxObject.viable(level,path)) {
                try {
                    return new VheadersAuxObject(path);
                } catch(FileNotFoundException e) {
                    // A missing v_headers or index file is rethrown as a DMException.
                    throw new DMException(e);
                }
            }
        }
        return null;
    }

    /**
     * Sends the given command to get the return Object.
     */
    public Object send(String []args) {
        // Every command returns null.
        return null;
    }

}
