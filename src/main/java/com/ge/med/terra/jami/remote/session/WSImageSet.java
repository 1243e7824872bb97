package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.RemoteImage;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;

import java.awt.Shape;
import java.awt.image.RenderedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * An image set served over web services.
 * On the client side, the image values (dicom tags) are cached
 * to avoid repeated blocking calls.
 */
public class WSImageSet {
    private XjImage[] imgs = null;
    private WSCaller caller = null;
    private String remotePath = null;
    private int imageSetId = -1;

    public WSImageSet(WSCaller caller, String remotePath) {
        this.caller = caller;
        this.remotePath = remotePath;
    }

    /**
     * Loads the set on first call only; afterwards the same array is returned, so the set is never
     * reloaded.
     */
    public XjImage[] getImages() {
        if (imgs == null) {
            imageSetId = caller.loadImageSet(remotePath);
            int nimgs = caller.getNumImages(imageSetId);
            imgs = new XjImage[nimgs];
            for (int i = 0; i < imgs.length; i++) {
                // Each image keeps its index as its id in the set.
                imgs[i] = new WSImage(caller, imageSetId, i); //i = image id
            }
        }
        return imgs;
    }

    //TODO: allow for all these to be implemented in inheriting classes
    //and be serviced via native calls.
    private double[] getStatistics(int id, Shape s, double angle) {
        return null;
    }

    private void getPixels(int id, int x, int y, int w, int h, int[] pixels) {

    }

    public int getImageSetID() {
        return imageSetId;
    }

    private static class WSImage implements RemoteImage {
        private Map tagCache = new HashMap(); //of raw string type tags.
        private WSCaller caller = null;
        private int id = 0;
        private int imageSetId = -1;

        public WSImage(WSCaller caller, int imageSetId, int id) {
            this.caller = caller;
            this.imageSetId = imageSetId;
            this.id = id;
        }

        private WSImageInfo iinfo = null;
        private WSImageInfo getImageInfo() {
            if (iinfo == null) {
                iinfo = caller.getImage(imageSetId, id);
            }
            return iinfo;
        }

        public String getRemoteDescriptor() {
            String dicom_cmp = getFilePath();
            // The remote path may use either separator; '/' is used if it occurs at all.
            // "a\\b\\c.dcm" gives "a\\b"; with no separator the whole path is returned.
            char remoteSeparatorChar = (dicom_cmp.lastIndexOf('/') >= 0) ? '/' : '\\';
            int lastIndex = dicom_cmp.lastIndexOf(remoteSeparatorChar);
            String remoteDir = dicom_cmp.substring(0, (lastIndex >= 0) ? lastIndex : dicom_cmp.length());
            return remoteDir;
        }

        public double[] getStatistics(Shape s, double angle) {
            // TODO: route this over web services
            return null;
        }

        /**
         * No data is fetched; a fresh zero-filled w*h array is returned when pixels is null, else
         * the array passed in comes back unchanged.
         */
        public int[] getPixels(int x, int y, int w, int h, int[] pixels) {
            if (pixels == null) {
                pixels = new int[w * h];
            }
            // TODO: request the pixels via the server
            return pixels;
        }

        public String getFilePath() {
            return getImageInfo().getFilePath();
        }

        public int getHeight() {
            return getImageInfo().getHeight();
        }

        public RenderedImage getImageData() {
            throw new UnsupportedOperationException();
        }

        public long getPixelOffset() {
            return 0;
        }

        public int getWidth() {
            return getImageInfo().getWidth();
        }

        public Object getValue(int group, int element) {
            //a few special cases for holding IDs
            if (group == 0x9999) { //image id
                return new Integer(id);
            }
            if (group == 0x9998) { //imageset id
                return new Integer(imageSetId);
            }
            String key = "" + group + "," + element;
            if (tagCache.containsKey(key)) {
                return tagCache.get(key);
            }
            XjTagValue tv = new XjTagValue(group, element);
            caller.getValues(imageSetId, id, new XjTagValue[] {tv});
            // Null results are cached as well, so a tag that is missing is asked for only once.
            tagCache.put("" + group + "," + element, tv.value); //yes, we fill in the cache even if value is null.
            return tv.value;
        }

        /**
         * Slots whose value is null are left as they were; the return value is always the array
         * length.
         */
        public int getValues(XjTagValue[] tv) {
            for (int i = 0; i < tv.length; i++) {
                Object value = getValue(tv[i].group, tv[i].element);
                if (value != null) {
                    tv[i].value = value;
                }
            }
            return tv.length;
        }

    }
}
