/*
 * Reads one DICOM file listed in a DICOMDIR: tag values, the tag list, pixel data and image
 * objects. Every instance shares one static parser. Each read locks the parser, points it at this
 * file with setFile and calls clearFile when done, so reads of different files never interleave.
 * Parsed values go into a per-instance cache, and getValue and getValues both check it before
 * opening the file. Writes are refused, and image and pixel failures come back as empty arrays.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

public class DicomdirComposite implements DMiComposite {

    private File path;
    private Dicomdir dicomdir;
    /**
     * Shared by all instances, so it is only used inside synchronized blocks; setFile replaces the
     * file the parser reads.
     */
    private static dicomParser parser = new dicomParser();

    /**
     * Filled by getValue for groups below 200 and by getValues for any group; never cleared.
     */
    protected HashMap<DMTag, tagValue> elemCache = new HashMap();

    public DicomdirComposite(File path, Dicomdir dicomdir) {
        this.path = path;
        this.dicomdir = dicomdir;
    }

    public String getID() {
        return path.getAbsolutePath();
    }

    public String getType() {
        return "composite";
    }

    public String getFilePath() {
        return path.toString();
    }

    public InputStream getInputStream() {
        try {
            return new FileInputStream(this.path);
        } catch (IOException e) {
            throw new DMException(e);
        }
    }

    /**
     * Returns the cached value if there is one; otherwise only this tag is parsed. A sequence is
     * wrapped in a fileSequence before it is cached or returned. A missing file returns null, and
     * nothing is cached.
     */
    public Object getValue(DMTag tag) {
        if (elemCache.containsKey(tag)) {
            return ((tagValue) elemCache.get(tag)).value;
        }
        tagValue tv;
        synchronized (parser) {
        try {
            parser.setFile(getFilePath());
            tv = new tagValue(tag.getGroup(), tag.getElement());
            parser.fill(new tagValue[]{tv});
            if (tv.vrep == vr.sq) {
                tv.value = new fileSequence(tv);
            }
            // Tags in group 200 and above are parsed again on every call. The cache key is a new
            // DMTag, not the caller's object.
            if (tag.getGroup() < 200) {
                this.elemCache.put(new DMTag(tag.getGroup(), tag.getElement()), tv);
            }
        } catch (FileNotFoundException ex) {
            return null;
        } finally {
            parser.clearFile();
        }
        }
        return tv.value;
    }

    /**
     * Fills each element in place. Cache hits are copied into the element, and all misses go to
     * the parser in one pass. For example, with three elements of which one is cached, the parser
     * gets two. A missing file throws DMException here, where getValue returns null.
     */
    public void getValues(DMElement[] elements) {
        int size = elements.length;
        boolean[] isFilled = new boolean[size];

        ArrayList<DMElement> tagsToFill = new ArrayList<DMElement>();
        for (int i = 0; i < elements.length; i++) {
            DMTag tag = new DMTag(elements[i].group, elements[i].element);
            if (elemCache.containsKey(tag)) {
                tagValue tv = (tagValue) elemCache.get(tag);
                tv.copyFillData(tv, elements[i]);
                isFilled[i] = true;
            } else {
                isFilled[i] = false;
                tagsToFill.add(elements[i]);
            }
        }

        if (!tagsToFill.isEmpty()) {
            synchronized (parser) {
            try {
                parser.setFile(getFilePath());

                // Only this copy array is sorted. The caller's array keeps its order, and its
                // element objects are filled directly. The parser gets tags in sorted order.
                DMElement[] tgs = tagsToFill.toArray(new DMElement[tagsToFill.size()]);
                Arrays.sort(tgs);
                parser.fill(tgs);
                int oldg = -1, olde = -1;
                for (int i = 0; i < tgs.length; i++) {
                    if (tgs[i].vrep == vr.sq) {
                        tgs[i].value = new fileSequence(tgs[i]);
                    }
                    // After sorting, equal group/element pairs sit next to each other. Comparing
                    // each entry with the previous one caches every tag once, using the first of
                    // any run.
                    if ((oldg != tgs[i].group) || (olde != tgs[i].element)) {
                        DMTag tag = new DMTag(tgs[i].group, tgs[i].element);
                        this.elemCache.put(tag, new tagValue(tgs[i]));
                    }
                    oldg = tgs[i].group;
                    olde = tgs[i].element;
                }
            } catch (FileNotFoundException ex) {
                throw new DMException(ex);
            } finally {
                parser.clearFile();
            }
            }
        }
    }

    /**
     * Always throws: RuntimeException on read-only media, UnsupportedOperationException otherwise.
     */
    public void setValues(DMElement[] elements) {
        if (this.dicomdir.isReadOnly()) {
            throw new RuntimeException("Can't update: READ-ONLY MEDIA");
        }
        throw new UnsupportedOperationException("Method setValues() is not supported.");
    }

    /**
     * Lists every tag the parser finds, with its VR as a string; the cache is neither read nor
     * filled.
     */
    public DMTag[] getTags() {
        tagValue[] tv;
        synchronized (parser) {
            try {
                parser.setFile(getFilePath());
            } catch (Exception ex) {
                throw new DMException(ex);
            }
            tv = parser.getTags();
            parser.clearFile();
        }

        DMTag[] dt = new DMTag[tv.length];

        for (int i = 0; i < tv.length; i++) {
            dt[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
        }
        return dt;
    }

    public void delete() {
        this.path.delete();
    }

    /**
     * A null result, or any exception (logged as a warning), gives an empty array, so callers
     * never get null.
     */
    public BufferedImage[] getPixelData(DMTag[] tags) {
        BufferedImage[] pixelData;
        try {
            pixelData = dicomImageGen.getImages(getFilePath(), tags);
            if (null == pixelData) {
                pixelData = new BufferedImage[0];
            }
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, this + ": Unable to get pixel data: ", ex);
            pixelData = new BufferedImage[0];
        }
        return pixelData;
    }

    public DMiImage[] getImages(DMTag[] tags) {
        try {
            // Image loading is paused around the read. The pause is lifted even if
            // fileImage.getImages throws.
            fileImageManager.getInstance().setPause(true);
            DMiImage[] imgs;
            try {
                imgs = fileImage.getImages(this, tags);
            } finally {
                fileImageManager.getInstance().setPause(false);
            }
            if (null != imgs) {
                return imgs;
            }
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, this + ": Unable to get images: ", ex);
        }
        return new DMiImage[0];
    }

    public String toString() {
        return "[type=" + getType() + ", path=" + getFilePath() + "]";
    }

}
