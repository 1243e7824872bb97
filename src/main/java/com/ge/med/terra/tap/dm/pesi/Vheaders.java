/*
 * Reads DICOM header elements for a numbered image from one shared v_headers file, seeking to each
 * image's header through the offsets held by a Vindex. getImageTags answers from a per-image cache
 * when caching is on and passes only the missing elements to getImageTags2. getImageTags2 opens
 * the file, skips to the header and fills the elements with dicomParser. A trailing pixel data
 * element (7fe0,0010) is never parsed; it receives the pixel offset from the index instead and is
 * never cached.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.dicom.dicomParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class Vheaders {

    protected Vindex index;
    protected String vheadersPath;
    protected dicomParser parser = new dicomParser();
    /**
     * One map per image, from DMTag to value, sized from index.count.
     */
    protected HashMap[] cache;

    public Vheaders(String vheadersPath, Vindex vheaderIndex) throws FileNotFoundException {
        this.vheadersPath = vheadersPath;
        this.index = vheaderIndex;
        if(useCache) {
            cache = new HashMap[index.count];
            for(int i = 0; i < cache.length; i++) {
                cache[i] = new HashMap();
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so this is already true when the
     * constructor tests it.
     */
    boolean useCache = true;

    public void getImageTags(int imageNumber, DMElement[] fill) throws IOException {
        if(useCache) {
            int count = 0;

            // imageNumber must lie in 0..index.count-1.
            HashMap c = cache[imageNumber];
            DMTag[] tags = new DMTag[fill.length];
            for(int i = 0; i < fill.length; i++) {
                tags[i] = new DMTag(fill[i].group, fill[i].element);
                if(c.containsKey(tags[i])) {
                    fill[i].value = c.get(tags[i]);
                } else {
                    count++;
                }
            }

            // When every element was cached, the file is never opened.
            if(count == 0) return;
            DMElement[] rfill = new DMElement[count];
            int j = 0;
            for(int i = 0; i < fill.length; i++) {
                if(!c.containsKey(tags[i])) {
                    // rfill holds the same DMElement objects as fill, so parsing rfill also fills
                    // fill.
                    rfill[j]  = fill[i];
                    j++;
                }
            }

            // only go after ones that aren't in the cache
            getImageTags2(imageNumber, rfill);
            for(int i = 0; i < fill.length; i++) {
                // A trailing pixel element is not stored, since only its offset is set. It
                // therefore goes through getImageTags2 on every call, still as the last element of
                // rfill.
                if(!c.containsKey(tags[i]) && !(i == fill.length - 1 && fill[i].is(0x7fe0, 0x0010))) {
                    c.put(tags[i], fill[i].value);
                }
            }
        } else {
            getImageTags2(imageNumber, fill);
        }
    }

    public void getImageTags2(int imageNumber, DMElement[]fill) throws IOException {
        // Nothing to read for a null or empty request.
        if((fill == null) || (fill.length == 0)) return;

        DMElement[] get = fill;
        /** leave a trailing pixel data element out of the elements
         * that are parsed from the headers
         */
        if(fill[fill.length - 1].is(0x7fe0, 0x0010)) {
            get = new DMElement[fill.length - 1];
            System.arraycopy(fill, 0, get, 0, get.length);
        }

        // A new stream is opened for each call and positioned at the image's header offset.
        FileInputStream fis = new FileInputStream(vheadersPath);
        fis.skip(index.headeroffset[imageNumber]);
        parser.setFile(fis);
        parser.fill(get);
        parser.clearFile();

        if(get != fill) {
            /** handle the pixel data: don't fill the value,
             * only set its file offset
             */
            int last = fill.length - 1;
            // The pixel element is marked as not carrying a value and points at the image's pixel
            // data in the file.
            fill[last].setFillValue(false);
            fill[last].fileOffset = index.pxloffset[imageNumber];
        }
    }

}
