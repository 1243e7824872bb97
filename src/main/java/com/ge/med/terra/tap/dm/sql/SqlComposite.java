package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implementation of a composite which lives in the local filesystem.
 */
public class SqlComposite implements DMiComposite, DMTagValueInterface {

    /**
     * The parser is static and shared by every composite, so each setFile must be paired with
     * clearFile; concurrent use from several threads would interleave files.
     */
    protected static dicomParser parser = new dicomParser();

    /**
     * Session that created this DMComposite.
     */
    protected SqlSession session;

    /**
     * File that this composite represents.
     */
    protected File file;

    /**
     * Unique ID string.
     */
    protected String id;

    /**
     * Number of frames contained in this composite.
     */
    protected int numberOfFrames;

    /**
     * Cache of tag values, to minimize disk I/O.
     */
    private HashMap<DMTag, tagValue> elemCache = new HashMap<DMTag, tagValue>();

    /**
     * Construct new SqlComposite.
     *
     * @param session session that created this
     * @param path file path
     * @param id composite ID
     * @param numberOfFrames number of frames in the composite
     */
    public SqlComposite(SqlSession session, String path, String id, int numberOfFrames) {
        this.session = session;
        // The path is resolved against the session's image directory, so a relative local_path
        // from the database becomes a file under that root.
        this.file = new File( session.imageDir + File.separator + path );
        this.id = id;
        this.numberOfFrames = numberOfFrames;
    }

    /**
     * Get value of specified tag.
     *
     * @param tag Tag whose value is desired
     * @return Value of tag.
     */
    public Object getValue(DMTag tag) {
        // Cached tags are served without touching the file; only tags with group below 200 are
        // ever stored, so higher groups are parsed on every call.
        if(elemCache.containsKey(tag))
            return ((tagValue)elemCache.get(tag)).value;

        try {
            parser.setFile(getFilePath());
            tagValue tv = new tagValue(tag.getGroup(), tag.getElement());
            parser.fill(new tagValue[] {tv});
            // The VR is packed as two ASCII characters, first in the high byte, so 'S','Q' marks a
            // sequence, which is wrapped so its items can be read lazily from the file.
            if(tv.vrep == ('S'<<8)+'Q')
                tv.value = new fileSequence(tv);
            // Only low-numbered groups are cached; a fresh DMTag is stored as the key rather than
            // the caller's tag instance.
            if(tag.getGroup() < 200)
                elemCache.put(new DMTag(tag.getGroup(), tag.getElement()), tv);
            return tv.value;
        }
        catch(Exception ex) {
            // Any parse or I/O failure surfaces as the unchecked DMException; the finally block
            // still releases the shared parser.
            throw new DMException(ex);
        }
        finally {
            parser.clearFile();
        }
    }

    /**
     * Fast access to values of multiple tags.
     */
    public void getValues(DMElement[] elements) {

        // handle the cached ones first
        // _____________________________________________________________________
        int size = elements.length;
        // isFilled records which entries came from the cache; the parser is handed only the
        // remaining elements.
        boolean[] isFilled = new boolean[size];
        ArrayList<DMElement> tagsToFill = new ArrayList<DMElement>();
        for (int i = 0; i < elements.length; i++) {
            DMTag tag = new DMTag(elements[i].group, elements[i].element);
            if(elemCache.containsKey(tag)) {
                tagValue tv = (tagValue)elemCache.get(tag);
                tagValue.copyFillData(tv, elements[i]);
                isFilled[i] = true;
            }
            else {
                isFilled[i] = false;
                tagsToFill.add(elements[i]);
            }
        }

        // pass remaining tags to dicomParser
        // _____________________________________________________________________
        if( ! tagsToFill.isEmpty()) {
            try {
                parser.setFile(getFilePath());
                DMElement[] sorted =
                    (DMElement[])tagsToFill.toArray(new DMElement[tagsToFill.size()]);
                // The parser is given elements in sorted order, presumably so one forward pass
                // over the file fills them; sorting also puts duplicate tags next to each other.
                Arrays.sort(sorted);
                parser.fill(sorted);

                // Duplicates are adjacent after sorting, so comparing with the previous tag caches
                // each tag once, from its first occurrence.
                int oldGroup = -1;
                int oldElement = -1;
                for (int i = 0; i < sorted.length; i++) {
                    // convert Sequence elements
                    if(sorted[i].vrep == ('S'<<8)+'Q')
                        sorted[i].value = new fileSequence(sorted[i]);

                    // cache the filled tag
                    if(oldGroup!=sorted[i].group || oldElement!=sorted[i].element) {
                        DMTag tag = new DMTag(sorted[i].group, sorted[i].element);
                        // A copy is cached so later changes to the caller's element do not alter
                        // the cache; unlike getValue, every group is cached here.
                        elemCache.put(tag, new tagValue(sorted[i]));
                    }
                    oldGroup = sorted[i].group;
                    oldElement = sorted[i].element;
                }
            }
            catch (FileNotFoundException ex) {
                // Only FileNotFoundException is wrapped; other exceptions from fill propagate
                // unchanged after the parser is cleared.
                throw new DMException(ex);
            }
            finally {
                parser.clearFile();
            }
        }
    }

    /**
     * Set the values of multiple tags.
     */
    public void setValues(DMElement[] tagValues) {
        throw new UnsupportedOperationException("SqlObject:setValues() is not supported");
    }

    /**
     * Get class of this object.
     *
     * @return "composite"
     */
    public String getType() {
        return "composite";
    }

    /**
     * Get possible tags for this composite.
     */
    public DMTag[] getTags() {
        try {
            parser.setFile(getFilePath());
        } catch (Exception ex) {
            throw new DMException(ex);
        }
        // The file is cleared right after reading the tag list; a failure in getTags would skip
        // clearFile since there is no finally here.
        tagValue[] tv = parser.getTags();
        parser.clearFile();
        DMTag[] tag = new DMTag[tv.length];
        for(int i=0; i < tv.length; i++) {
            // The VR string is kept so callers learn each tag's value representation, not just its
            // number.
            tag[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
        }
        return tag;
    }

    /**
     * Delete this composite.
     */
    public void delete() {
        throw new UnsupportedOperationException("SqlComposite:delete() is not supported");
    }

    /**
     * Get all pixel data for this composite, using the specified
     * value of interest parameters.
     *
     * @param voi DMTags specifying value of interest parameters
     */
    public BufferedImage[] getPixelData(DMTag[] voi) {
        try {
            parser.setFile(getFilePath());
        } catch (FileNotFoundException ex) {
            throw new DMException(ex);
        }
        // Images are generated while the file is still set on the shared parser, so clearFile must
        // come afterwards.
        BufferedImage[] bims = dicomImageGen.getImages(parser, voi);
        parser.clearFile();
        return bims;
    }

    /**
     * Get unique ID string for this composite.
     */
    public String getID() {
        return id;
    }

    /**
     * Open an input stream on the DICOM file of this composite.
     */
    public InputStream getInputStream() {
        try {
            // The caller owns the returned stream and must close it.
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new DMException(e);
        }
    }

    /**
     * Return a list of images for this composite, one per frame.
     *
     * @param voi optional list of VOI parameters
     */
    public DMiImage[] getImages(DMTag[] voi) {
        // One lightweight image per frame is created; pixel data is not read until a frame is
        // asked for.
        SqlImage[] images = new SqlImage[numberOfFrames];
        for (int i = 0; i < images.length; i++) {
            images[i] = new SqlImage(this, i);
        }
        return images;
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }
}
