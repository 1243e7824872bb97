/*
 * Reads DICOM tag values, tag lists, raw input streams and images for one file of a pesi session,
 * through the parser shared via PesiCompositeBase. Values read once are kept in elemCache so
 * repeated lookups skip parsing, and clearCache or removeTagFromCache drop them. When a session is
 * attached, reading the SOP tag (group 8, element 24) also records the value's hash against the
 * file's root-relative path in session.SOPcache. Parses set the file on the shared parser and
 * clear it afterwards, so two calls must not run at once.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PesiComposite extends PesiCompositeBase implements DMiComposite, DMTagValueInterface {
	protected File path;
	
	/**
	 * As a performance measure, we may cache objects
	 * especially file-related
	 */
	private PesiSession session = null;
	/**
	 * Keyed by group/element; holds the tagValue filled from the file, including the fileSequence
	 * built for SQ elements.
	 */
	private HashMap<DMTag, tagValue> elemCache = new HashMap<DMTag, tagValue>();


    /**
     * Only composites built with a session feed the session's SOP cache; the path-only constructor
     * leaves session null.
     */
    public PesiComposite(File path, PesiSession ses) {
		this.path = path;
		this.session = ses;
	}

	public PesiComposite(File path) {
		this.path = path;
	}

	public Object getValue(DMTag tag) {
		// A cache hit returns the stored value without touching the parser, even when that value
		// is null.
		if(elemCache.containsKey(tag)) {
			return elemCache.get(tag).value;
		}

		try {
			parser.setFile(getFilePath());
			tagValue tv = new tagValue(tag.getGroup(), tag.getElement());
			parser.fill(new tagValue[] { tv });
			
			// Sequence elements are wrapped in a fileSequence so callers can index into their
			// items, as Util.getValue does.
			if(tv.vrep==vr.sq)
				tv.value = new fileSequence(tv);
        
			// Only groups below 200 are cached: group 0x51 (81) is kept, while group 0x7FE0
			// (32736) is parsed again on every call.
			if (tag.getGroup() < 200) {
				elemCache.put(new DMTag(tag.getGroup(), tag.getElement()), tv);
			}
			
            Object output = tv.value;
			
			// Records the SOP value's hash against the file path relative to the session root,
			// plus one for the separator. getValues stores the same relative path.
			if(session!=null && output!=null && tag.getGroup()==8 && tag.getElement()==24) {
				// maintain cache for getImages(SOP=...)
				session.SOPcache.put(new Integer(output.hashCode()), getFilePath().substring(session.rootDir.getAbsolutePath().length()+1));
			}
			
			return output;
			
		} catch (Exception ex) {
			throw new DMException("Error parsing: " + getFilePath(), ex);
		} finally {
			// Runs on both success and failure, so the shared parser never keeps this file set.
			parser.clearFile();
		}
	}

	/**
	 * Fills the elements, taking values from the cache where
	 * possible and parsing the file for the rest.
	 */
	public void getValues(DMElement[] elements) {
		// go through the elements, see what is in the cache and pull them from
		// there
		// for the rest, copy from the list
		int size = elements.length;
		boolean[] isFilled = new boolean[size];
		ArrayList<DMElement> tagsToFill = new ArrayList<DMElement>();
		// Cache hits are copied into the caller's element; misses are collected so the file is
		// parsed at most once for all of them.
		for (int i = 0; i < elements.length; i++) {
			DMTag tag = new DMTag(elements[i].group, elements[i].element);
			if (elemCache.containsKey(tag)) {
				tagValue tv = (tagValue) elemCache.get(tag);
				tagValue.copyFillData(tv, elements[i]);
				isFilled[i] = true;
			} else {
				isFilled[i] = false;
				tagsToFill.add(elements[i]);
			}
		}
		if (!tagsToFill.isEmpty()) {
			try {
				parser.setFile(getFilePath());

				DMElement[] tgs = (DMElement[]) tagsToFill
						.toArray(new DMElement[tagsToFill.size()]);
				// The array holds the caller's own DMElement objects, so filling the sorted copy
				// also fills the caller's elements.
				Arrays.sort(tgs);
				parser.fill(tgs);

				int oldg = -1;
				int olde = -1;

				for (int i = 0; i < tgs.length; i++) {
					if (tgs[i].vrep==vr.sq)
						tgs[i].value = new fileSequence(tgs[i]);

					// Of consecutive entries with the same group and element, only the first is
					// cached.
					if (oldg != tgs[i].group || olde != tgs[i].element) { // quick/dirty 
																      // does not allow to 
																	  // fill multifrag elements!
					    DMTag tag = new DMTag(tgs[i].group,
								tgs[i].element);
						elemCache.put(tag, new tagValue(tgs[i]));
					}
					oldg = tgs[i].group;
					olde = tgs[i].element;
				}
			} catch (FileNotFoundException ex) {
				throw new DMException("Error parsing: " + getFilePath(), ex);
			} finally {
				parser.clearFile();
			}

		}


		// Scans the caller's elements, whether cached or parsed, and records only the first SOP
		// element that has a value.
		if(session!=null) {
			for(int i=0;i<elements.length;i++) {
				DMElement ele = elements[i];
				if(ele.group==8 && ele.element==24 && ele.value!=null) {
					// With rootDir /r and file /r/a/b.dcm, the substring starts at 3 and stores
					// "a/b.dcm".
					session.SOPcache.put(new Integer(ele.value.hashCode()), getFilePath().substring(session.rootDir.getAbsolutePath().length()+1));
					return;
				}
			}
		}
	}

	public void setValues(DMElement[] elements) {
		throw new UnsupportedOperationException(
				"Method setValues() not yet implemented.");
	}

	public String getType() {
		return "composite";
	}

	/**
	 * Lists every tag in the file with its VR string, without reading or filling elemCache.
	 */
	public DMTag[] getTags() {
		try {
			parser.setFile(getFilePath());
		} catch (Exception ex) {
			throw new DMException("Error parsing: " + getFilePath(), ex);
		}
		tagValue[] tv = parser.getTags();
		parser.clearFile();

		DMTag[] dt = new DMTag[tv.length];
		for (int i = 0; i < tv.length; i++)
			dt[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
		return dt;
	}

	public void delete() {
		// Removes the file only; values already in elemCache stay there.
		path.delete();
	}

	/**
	 * The ID is the absolute file path, the same string getFilePath returns.
	 */
	public String getID() {
		return path.getAbsolutePath();
	}

	public InputStream getInputStream() {
		try {
			return new FileInputStream(path);
		} catch (IOException ex) {
			throw new DMException("Error getting input stream: " + getFilePath(), ex);
		}
	}

	public DMiImage[] getImages(DMTag[] tags) {
		// Pauses the image manager while images are built and resumes it afterwards, also when
		// an exception is thrown.
		fileImageManager.getInstance().setPause(true);

		DMiImage[] imgs;
		try {
			imgs = fileImage.getImages(this, tags);
		} finally {
			fileImageManager.getInstance().setPause(false);
		}
		return imgs;
	}

    /**
     * Uses the same pause handling as getImages but builds a single frame; the first built image
     * is returned.
     */
    public DMiImage getImage(DMTag[] tags, int frame) {
        fileImageManager.getInstance().setPause(true);

        DMiImage[] imgs;
        try {
            imgs = fileImage.getImages(this, tags, frame);
        } finally {
            fileImageManager.getInstance().setPause(false);
        }
        return imgs[0];
    }

	public String getFilePath() {
		return path.getAbsolutePath();
	}

	/**
	 * Clears the cached tag values.
	 */
	void clearCache() {
		elemCache.clear();
	}

	void removeTagFromCache(DMTag tag) {
		elemCache.remove(tag);
	}

	/**
	 * ste[2] is the frame of the method that called this one's caller, so the output shows where
	 * that call came from, then this object's hash and each cached tagValue.
	 */
	public void printCacheForDebugging() {
		Exception e = new RuntimeException();
		StackTraceElement[] ste = e.getStackTrace();

		System.out.println(ste[2]);
		Set<DMTag> keys = elemCache.keySet();
		Iterator<DMTag> it = keys.iterator();
		System.out.println("=========================");
		System.out.println("this.hashCode= "+this.hashCode());
		while (it.hasNext()) {
			System.out.println(elemCache.get(it.next()));
		}


		System.out.println("=========================");
	}
}
