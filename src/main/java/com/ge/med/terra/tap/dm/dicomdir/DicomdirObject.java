/*
 * Represents one DICOMDIR directory record, such as a patient, study, series or image entry,
 * identified by its entity level and offset, and answers tag, image and relationship queries
 * through the Dicomdir that owns the records. Tag reads go through a representative composite.
 * That composite is the file the record references, or else the first composite found below the
 * record, and its element cache is seeded with directory-record values. getComposites and
 * getRelated wrap each record they find in a new DicomdirObject so an optional query can test it
 * at its own level. getRelated moves down to children or up to a parent by comparing level
 * indexes. delete unlinks the record from its parent's sibling chain, removes its files and, when
 * it was the only child, deletes the parent too.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DicomdirObject implements DMiObject,DMTagValueInterface {

    /**
     * Offset of this record in the DICOMDIR; together with objType it keys every
     * getDirectoryRecord lookup and doubles as the object ID.
     */
    private long offset = -1;
    /**
     * Entity level, normalised in the constructor so comparisons with "PATIENT", "STUDY" and so on
     * and the DirectoryEntityLevel index lookup match however the caller spelled it.
     */
    private String objType;

    /**
     * Lazily built by getRepComposite and overwritten by getComposites; null until one of them
     * runs.
     */
    private DicomdirComposite repComposite = null;
    private Dicomdir dicomdir = null;

    public DicomdirObject(String deLevel, Dicomdir dr, long offset) {
        if(deLevel == null) {
            throw new DMException("Directory Entity Level cannot be null.");
        }
        // Locale.ENGLISH keeps upper-casing independent of the default locale, so a level like
        // "series" always becomes "SERIES".
        this.objType = deLevel.trim().toUpperCase(Locale.ENGLISH);
        this.dicomdir = dr;
        this.offset = offset;
    }

    //methods of DMiObject interface
    public String getID() {
        // The decimal offset is the ID; DicomdirSession.getDMiObject parses it back to re-create
        // the object.
        return Long.toString(offset);
    }

    public String getType() {
        return this.objType;
    }

    public Object getValue(DMTag t) {
        // The first call may read the directory record to build the representative composite;
        // later calls reuse it while its file exists.
        return getRepComposite().getValue(t);
    }

    public void getValues(DMElement[] e) {
        getRepComposite().getValues(e);
    }

    public void setValues(DMElement[] values) {
        // Always throws: RuntimeException on read-only media, UnsupportedOperationException
        // otherwise.
        if(dicomdir.isReadOnly()) {
            throw new RuntimeException("Can't update: READ-ONLY Media");
        } else {
            throw new UnsupportedOperationException("Method setValues() is unsupported.");
        }
    }

    public DMiComposite[] getComposites(DMQuery q) {
        DirectoryRecord thisDR = dicomdir.getDirectoryRecord(objType, offset);
        // All composite records beneath this record; each one is wrapped at its own level only so
        // the query can judge it, and a match becomes a composite for the file it references.
        DirectoryRecord[] drs = dicomdir.getAllCompositeDirectoryRecords(thisDR);
        List<DicomdirComposite> compList = new ArrayList<DicomdirComposite>(drs.length);

        for (int i = 0; i < drs.length; i++) {
            DicomdirObject obj = new DicomdirObject(drs[i].level, dicomdir, drs[i].myOffset);
            if(q == null || q.valid(obj)) {
                compList.add(new DicomdirComposite(new File(drs[i].getRefFileIDPath()), dicomdir));
            }
        }
        // Side effect: the first match becomes the representative composite for later tag reads;
        // an empty result keeps the previous one.
        if(compList.size() > 0) this.repComposite = compList.get(0);
        
        return compList.toArray(new DMiComposite[compList.size()]);
    }

    public int getNumberOfComposites(DMQuery q) {
        // Builds every composite just to count them, so it also resets the representative
        // composite.
        return getComposites(q).length;
    }

    public DicomdirComposite getRepComposite() {
    	// The cached composite is reused only while its file is still on disk; once deleted, the
    	// record is read again.
    	if(null!=repComposite) {
    		File fl = new File(repComposite.getFilePath());
    		if(fl.exists()) {
    			return repComposite;
    		}
    	}

        DirectoryRecord thisDR = dicomdir.getDirectoryRecord(objType, offset);
        String compositePath = thisDR.getRefFileIDPath();
        // A record that references a file is its own composite; a higher-level record such as a
        // study falls back to the first composite record below it.
        if(null != compositePath) {
        	this.repComposite = new DicomdirComposite(new File(compositePath), dicomdir);
        } else {
        	thisDR = dicomdir.getAllCompositeDirectoryRecords(thisDR)[0];
            this.repComposite = new DicomdirComposite(new File(thisDR.getRefFileIDPath()), dicomdir);
        }

        // In the fallback branch thisDR is now the child composite record, so the copied values
        // come from that record rather than from this one.
        Set<tagValue> tvs = thisDR.tvs;
        for (tagValue tv : tvs) {
			// DICOMDIR records keep their directory-structure attributes (sibling and child
			// offsets and the like) in group 0x0004, so only the remaining attributes are put in
			// the element cache.
			if(tv.group != 4) {
				this.repComposite.elemCache.put(new DMTag(tv.group, tv.element), tv);
			}
		}
        return this.repComposite;
    }

    public DMTag[] getTags() {
        return getRepComposite().getTags();
    }

    public BufferedImage[] getPixelData(DMTag[] tags) {
        // Pixel data of every composite is flattened into one array in composite order; with no
        // composites the result is empty.
        DMiComposite[] comp = getComposites(null);
        List<BufferedImage> list = new ArrayList<BufferedImage>(comp.length);

        for (int i = 0; i < comp.length; i++) {
            BufferedImage[] imgs = comp[i].getPixelData(tags);
            for (int k = 0; k < imgs.length; k++) {
                list.add(imgs[k]);
            }
        }
        return list.toArray(new BufferedImage[list.size()]);
    }

    public DMiImage[] getImages(DMTag[] tags) {
		// Pause the file image manager while the images are collected
    	fileImageManager.getInstance().setPause(true);
    	// The finally block resumes the image manager even when a composite throws while its
    	// images are read.
    	try {

    	DMiComposite[] comp = getComposites(null);
        List al = new ArrayList(comp.length);

        for (int i = 0; i < comp.length; i++) {
            DMiImage[] imgs = comp[i].getImages(tags);
            for (int k = 0; k < imgs.length; k++) {
                al.add(imgs[k]);
            }
        }
        return (DMiImage[]) al.toArray(new DMiImage[al.size()]);
    	} finally {
    	// Resume the file image manager whether or not the images were collected
    	fileImageManager.getInstance().setPause(false);
    	}
    }

    public DMiObject[] getRelated(String deLevel, DMQuery q) {
   	 
    	final List<DMiObject> list = new ArrayList<DMiObject>();
       // This receiver never cancels, so every related object that passes the query is collected.
       DMiObjectReceiver rcvr = new DMiObjectReceiver() {
           public boolean gotOne(DMiObject ob) {
               list.add(ob);
               return true;
           }
       };
       getRelated(deLevel, q, rcvr);
       return list.toArray(new DMiObject[list.size()]);
    }

    public void getRelated(String deLevel, DMQuery q, DMiObjectReceiver cb) {
        // A larger index means a deeper level: a SERIES object asked for IMAGE walks down to its
        // children, and asked for PATIENT walks up to its parent.
        int myLevel = DirectoryEntityLevel.getIndex(objType);
        String deLevelName = deLevel.trim().toUpperCase(Locale.ENGLISH);
        int queryLevel = DirectoryEntityLevel.getIndex(deLevelName);
        if(myLevel == queryLevel) {
            if(q == null || q.valid(this)) {
                // Delivers this object itself when the requested level equals its own.
                if(!cb.gotOne(this)) return; //callbacks canceled by returning FALSE
            }
        } else if(queryLevel > myLevel) {
            DirectoryRecord dr = dicomdir.getDirectoryRecord(objType, offset);
            // Each child record found is wrapped at the requested level and tested against the
            // query; a receiver returning false ends the walk.
            DirectoryRecord[] drs = dicomdir.getChildDirectoryRecords(dr, deLevelName);
            for (int i = 0; i < drs.length; i++) {
                DicomdirObject obj = new DicomdirObject(deLevelName, dicomdir, drs[i].myOffset);
                if(q == null || q.valid(obj)) {
                    if(!cb.gotOne(obj)) return; //callbacks canceled by returning FALSE
                }
            }
        } else {
            DirectoryRecord dr = dicomdir.getDirectoryRecord(objType, offset);
            DirectoryRecord parentDR = dicomdir.getParentDirectoryRecord(dr, deLevelName);
            // No ancestor at the requested level means nothing is delivered.
            if(null == parentDR) return;

            DicomdirObject obj = new DicomdirObject(deLevelName, dicomdir, parentDR.myOffset);
            if(q == null || q.valid(obj)) {
                if(!cb.gotOne(obj)) return; //callbacks canceled by returning FALSE
            }
        }
    }

    public int getNumberOfRelated(String deLevel, DMQuery q) {
        return getRelated(deLevel, q).length;
    }

    public void delete() {
    	// Read-only media is checked before any record is touched.
    	if(dicomdir.isReadOnly()) {
            throw new RuntimeException("Can't Delete: READ-ONLY Media");
        }

        DirectoryRecord dr = dicomdir.getDirectoryRecord(objType, offset);
        DirectoryRecord parentDR = null;
        // Patient records are removed entirely by deletePatient; only lower levels go through the
        // sibling-chain logic below.
        if("PATIENT".equalsIgnoreCase(dr.level)) {
            dicomdir.deletePatient(dr);
	        return;
	    } else {
	   		parentDR = getParentDirectoryRecord(dr);
	    }
        
        //deleting a study/series/image
        if(dr.nextSibling>0) {
            //find the parent; prev dr and delete the establish chain of siblings
            if(parentDR != null) {
                // This record has a successor, so its predecessor among the parent's children,
                // whose nextSibling points here, is searched for.
                DirectoryRecord[] childDRs = dicomdir.getChildDirectoryRecords(parentDR);
                boolean found = false;
                int i = 0;
                for ( ; i < childDRs.length; i++) {
                    if(childDRs[i].nextSibling==offset) {
                        found = true;
                        break;
                    }
                }
                if(found) {
                    // Bypasses this record: for a chain A→B→C, deleting B sets A.nextSibling to
                    // C's offset and writes that link back to the DICOMDIR.
                    childDRs[i].nextSibling = dr.nextSibling;
                    childDRs[i].writeNextSiblingToDICOMDIR();
                    dicomdir.deletePhysicalFiles(dr); //delete the file and its directory if empty
                    return;
                } else {
                    //now, check if this is first child
                    if(parentDR.firstChild==dr.myOffset) {
                        // With no predecessor this record heads the chain, so the parent's
                        // firstChild advances to the next sibling.
                        parentDR.firstChild = dr.nextSibling;
                        parentDR.writeChildToDICOMDIR();
                    } //else something wrong
                    dicomdir.deletePhysicalFiles(dr); //delete the file and its directory if empty
                    return;
                }
            } //else nothing
        } else {
            // This record ends its chain (nextSibling is 0 or less).
            if(parentDR != null) {
                //delete this child from parent(parent entity must exist for delete to have been permitted)
                DirectoryRecord[] childDRs = dicomdir.getChildDirectoryRecords(parentDR);
                
                boolean found = false;
                int i = 0;
                for ( ; i < childDRs.length; i++) {
                    // The loop stops at this record itself or at the record whose nextSibling
                    // points here, whichever comes first.
                    if(childDRs[i].myOffset==offset) {
                        found = true;
                        break;
                    }
                    if(childDRs[i].nextSibling==offset) {
                        found = true;
                        break;
                    }
                }
                if(found) {
                    // Setting nextSibling to 0 makes the matched record the new end of the chain.
                    childDRs[i].nextSibling = 0; 
                    childDRs[i].writeNextSiblingToDICOMDIR();
                    dicomdir.deletePhysicalFiles(dr); //delete the file and its directory if empty
                }

                // if this is the last child, cleanup the parent.
                if(childDRs.length == 1) {
                   // A parent left with no children is deleted recursively, climbing the levels
                   // until a patient record is reached and removed by deletePatient.
                   new DicomdirObject(parentDR.level, dicomdir, parentDR.myOffset).delete();
                }

                return;
            } else {
                //nothing to do
            }
        }
    }

    /**
     * Maps a level to its immediate parent level; PATIENT and unrecognised levels have no parent
     * and yield null.
     */
    private DirectoryRecord getParentDirectoryRecord(DirectoryRecord child) {
    	if("PATIENT".equalsIgnoreCase(child.level)) {
    		return null;
    	} else if("STUDY".equalsIgnoreCase(child.level)) {
    		return dicomdir.getParentDirectoryRecord(child, "PATIENT");
    	} else if("SERIES".equalsIgnoreCase(child.level)) {
    		return dicomdir.getParentDirectoryRecord(child, "STUDY");
    	} else if("IMAGE".equalsIgnoreCase(child.level)) {
    		return dicomdir.getParentDirectoryRecord(child, "SERIES");
    	}
    	return null;
    }

    /**
     * Attach and detach have no effect, so callers may invoke them freely.
     */
    public void attach() {
        //nothing to do for DicomDir
    }

    public void detach() {
        //nothing to do for DicomDir
    }

    public void setLock(int lockType) {
        // Locking is not supported; both lock methods always throw.
        throw new UnsupportedOperationException("Method setLock() not yet implemented.");
    }

    public int getLock() {
        throw new UnsupportedOperationException("Method getLock() not yet implemented.");
    }

    public String toString() {
        // Example: an image record at offset 1234 prints as "[id=1234, type=IMAGE]".
        return "[id=" + getID() + ", type=" + getType() + "]";
    }

}
