/*
 * Builds a volume from DICOM composites, taken either from a DMObject or from a given DMComposite
 * array. For each channel, the constructor reads the tags of every composite and turns every frame
 * into a Slice with a file path, a byte offset and a top-left RAS position. It then sorts those
 * slices along the stacking direction and stores them in multiChannelSupport. Row and column step
 * vectors, bit depth, pixel type and byte order come from the first composite. The geometry
 * getters read those fields and the sorted slices of channel 0, while slice path, offset and tag
 * queries go to multiChannelSupport.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Volume built from the composites of a DMObject or from an array of DMComposites.
 * Tag lookups are passed along to the DMObject or DMComposite that generated this volume.
 */
public class DMObjectVolume extends DMVolume {
    /**
     * Sign that chooses which end of the stack sorts first. It is 1 by default and -1 when the
     * property is present.
     */
    public static int flip = 1;

    static {
        // The property is read once, at class load. Any value, even an empty one, gives -1. If
        // System.getProperty throws (for example a SecurityException), s stays null and flip stays
        // 1.
        String s = null;

        try {
            s = System.getProperty("tap.flipVolume");
        } catch (Exception e) {
        }

        if (s != null) {
            flip = -1;
        } else {
            flip = 1;
        }
    }

    //this is for volume that has multiple channels
    private MultiChannelDataSupport multiChannelSupport;
    /**
     * Columns and rows of the last composite read by the constructor. The dimensions assume that
     * every composite has the same size.
     */
    private int width, height;
    /**
     * Taken from the pixel data element (7FE0,0010) of the first composite.
     */
    private boolean littleEndian;
    /**
     * Stays -1 until the constructor reads the first composite. The frame byte length depends on
     * it through getBitsPerVoxel().
     */
    private int bitsPerPix = -1;
    /**
     * 0 unsigned monochrome, 1 signed monochrome, 2 RGB, 3 palette color.
     */
    private int pixType = 0;
    /**
     * Only one of dcmObject and dcmComp is set, depending on which constructor input was given.
     * getValues uses whichever one is non-null.
     */
    private DMObject dcmObject;
    private DMComposite dcmComp;
    /**
     * Per-pixel step vectors in RAS: the direction cosine scaled by pixel spacing.
     */
    private double[] rasXdir = new double[3];
    private double[] rasYdir = new double[3];
    /**
     * Created lazily and then cached by getInfoFileName.
     */
    private VolumeInfo vinfo;

    /**
     * Tags fetched for each composite when the caller gives none. They include transfer syntax,
     * photometric interpretation, number of frames, rows, columns, pixel spacing, image position
     * and orientation, and bit depth.
     */
    private static final DMTag[] defaultTags = new DMTag[]{
            new DMTag(0x0002, 0x0010),
            new DMTag(0x0008, 0x0060),
            new DMTag(0x0010, 0x0010),
            new DMTag(0x0018, 0x1120),
            new DMTag(0x0020, 0x0032),
            new DMTag(0x0020, 0x0037),
            new DMTag(0x0028, 0x0002),
            new DMTag(0x0028, 0x0004),
            new DMTag(0x0028, 0x0008),
            new DMTag(0x0028, 0x0010),
            new DMTag(0x0028, 0x0011),
            new DMTag(0x0028, 0x0012),
            new DMTag(0x0028, 0x0030),
            new DMTag(0x0028, 0x0100),
            new DMTag(0x0028, 0x0101),
            new DMTag(0x0028, 0x0102),
            new DMTag(0x0028, 0x1050),
            new DMTag(0x0028, 0x1051),
            new DMTag(0x0028, 0x1052),
            new DMTag(0x0028, 0x1053)
    };

    /**
     * Uses the default tag set, because the array has only one element.
     */
    public DMObjectVolume(DMObject dmo) {
        this(new Object[]{dmo});
    }

    /**
     * Pixel Spacing (0028,0030) and Image Orientation (Patient) (0020,0037) are required.  If there is a second
     * element in the array, it is a DMTag[] describing the tags to fetch for each composite, used by
     * fileImage.getImageTags(...).  The default set of DMTag is used if the second element is omitted.  If the
     * first element is a DMObject, the slices come from the composites that DMObject contains.  If the first
     * element is a DMComposite[], the slices come from those DMComposites.
     */
    public DMObjectVolume(Object[] obj) {

        // A second element that is not a DMTag[] throws ClassCastException.
        DMTag[] neededtags = obj.length > 1 ? (DMTag[]) obj[1] : defaultTags;
        DMTagValueInterface dmTagValue;
        DMComposite[] comp;
        if (obj[0] instanceof DMObject) {
            DMObject series = (DMObject) obj[0];
            dcmObject = series;
            dmTagValue = dcmObject;
            comp = series.getComposites();
        } else if (obj[0] instanceof DMComposite[] && ((DMComposite[]) obj[0]).length > 0) {
            comp = (DMComposite[]) obj[0];
            dcmComp = comp[0];
            dmTagValue = dcmComp;
        } else {
            throw new IllegalArgumentException("First element in the array must be either a DMObject or a DMComposite array.");
        }

        // This must run before the channel loop, because getNumChannels() asks multiChannelSupport
        // for the channel count.
        multiChannelSupport = new MultiChannelDataSupport(dmTagValue);

        // Six direction cosines from (0020,0037): three for the row direction, then three for the
        // column direction.
        double[] rasXY = new double[6];
        double[] pixSpac = new double[2];
        String path;
        double[] sliceNormal = null;
        double sliceThickness = 0;
        // One list is reused for every channel and cleared at the start of each pass.
        ArrayList<MultiChannelDataSupport.Slice> al = new ArrayList<MultiChannelDataSupport.Slice>(comp.length);
        double[] topLeft = new double[3];
        // Every channel pass rereads the tags of all composites and recomputes the geometry from
        // composite 0.
        for (int channel = 0; channel < getNumChannels(); channel++) {
            al.clear();
            for (int i = 0; i < comp.length; i++) {
                path = comp[i].getFilePath();
                DMElement[] tget = fileImage.getImageTags(comp[i].getPeer(), neededtags);

                String imgType = ((String) dicomImageGen.get(tget, 0x0028, 0x0004)).trim();
                int dimy = (Integer) dicomImageGen.get(tget, 0x0028, 0x0010);
                int dimx = (Integer) dicomImageGen.get(tget, 0x0028, 0x0011);
                // Number of Frames is held as a string. When it is absent, the composite counts as
                // a single frame.
                int frames = dicomImageGen.get(tget, 0x0028, 0x0008) != null ? Integer.parseInt((String) dicomImageGen.get(tget, 0x0028, 0x0008)) : 1;
                // This element's offset locates this channel's pixel data within the composite
                // file.
                DMElement channelDataTag = multiChannelSupport.loadChannelDataTag(channel, tget, comp[i]);
                /* first time through we get Image Orientation (Patient), Pixel Spacing, etc */
                if (i == 0) {
                    Object str = dicomImageGen.get(tget, 0x0020, 0x0037);
                    if (str != null) {
                        filldoubles(str.toString(), rasXY);
                    } else {
                        rasXY = null;
                    }
                    str = dicomImageGen.get(tget, 0x0028, 0x0030);
                    if (str != null) {
                        filldoubles(str.toString(), pixSpac);
                    } else {
                        pixSpac = null;
                    }
                    str = dicomImageGen.get(tget, 0x0018, 0x0050);
                    if (str != null) {
                        sliceThickness = Double.parseDouble(str.toString());
                    } else sliceThickness = pixSpac != null ? pixSpac[0] : 1.0;
                    if (rasXY == null || pixSpac == null) {
                        throw new DMException("Invalid input data. Missing (0028,0030) Pixel Spacing and (0020,0037) Image Orientation (Patient) tags.");
                    }

                    // The first two components are negated to turn DICOM patient (LPS) axes into
                    // RAS. For example, a row cosine of (1,0,0) with column spacing 0.5 gives
                    // rasXdir (-0.5,0,0).
                    rasXdir[0] = -rasXY[0] * pixSpac[1];
                    rasXdir[1] = -rasXY[1] * pixSpac[1];
                    rasXdir[2] = rasXY[2] * pixSpac[1];
                    rasYdir[0] = -rasXY[3] * pixSpac[0];
                    rasYdir[1] = -rasXY[4] * pixSpac[0];
                    rasYdir[2] = rasXY[5] * pixSpac[0];
                    // This unit normal spaces the frames of a multi-frame composite. A zero cross
                    // product would make normalize produce NaN.
                    sliceNormal = crossProduct3(null, rasXdir, rasYdir);
                    normalize(sliceNormal);
                    bitsPerPix = fileImage.getBitsPerPix(tget);
                    // Pixel type 1 is signed monochrome, 0 unsigned (pixel representation 0), 2
                    // RGB and 3 palette. Any other photometric interpretation leaves 0.
                    if ("MONOCHROME2".equalsIgnoreCase(imgType) || "MONOCHROME1".equalsIgnoreCase(imgType)) {
                        // Pixel Representation 0 means unsigned. Any other value, or a missing
                        // one, sets pixType to 1.
                        pixType = Integer.valueOf(0).equals(comp[i].getValue(0x0028, 0x0103)) ? 0 : 1;
                    } else if ("RGB".equalsIgnoreCase(imgType)) {
                        pixType = 2;
                    } else if ("PALETTE COLOR".equalsIgnoreCase(imgType)) {
                        pixType = 3;
                    }
                    // If several elements match, the last one decides.
                    for (int tags = 0; tags < tget.length; tags++) {
                        if (tget[tags].is(0x7FE0, 0x0010)) {
                            littleEndian = tget[tags].isLittleEndian();
                        }
                    }
                }
                String ts = (String) dicomImageGen.get(tget, 0x0002, 0x0010);
                // The pixel data element header is 12 bytes in explicit VR and 8 bytes in implicit
                // VR. The offset below skips that header.
                boolean explicitVr = ts.equals(DMUtils.TS_EBE) || ts.equals(DMUtils.TS_ELE);

                // Without Image Position, topLeft keeps the value from the previous composite, or
                // zeros for the first one.
                tagValue tv = DMUtils.findtag(tget, 0x0020, 0x0032);
                if (tv != null) {
                    String str = (String) tv.value;
                    filldoubles(str, topLeft);
                    topLeft[0] = -topLeft[0];
                    topLeft[1] = -topLeft[1];
                }
                width = dimx;
                height = dimy;
                double[] frameTopLeft = new double[3];
                // Bytes per frame. For example, 512 by 512 at 16 bits is 512*512*2 = 524288.
                int frameLength = dimy * dimx * (getBitsPerVoxel() / 8);
                for (int k = 0; k < frames; k++) {
                    MultiChannelDataSupport.Slice slice = new MultiChannelDataSupport.Slice();
                    slice.filename = path;
                    // Frame k sits k*sliceThickness along the normal. With a thickness of 2.5,
                    // frame 3 is 7.5 from topLeft.
                    scaleAdd(topLeft, k * sliceThickness, sliceNormal, frameTopLeft);
                    System.arraycopy(frameTopLeft, 0, slice.topLeft, 0, 3);
                    // For example, with implicit VR, frame 2 and a frame length of 524288, the
                    // offset is element offset + 1048576 + 8.
                    slice.offset = channelDataTag.getOffset() + k * frameLength + (explicitVr ? 12 : 8);
                    slice.dmc = comp[i];
                    slice.sliceNo = k;
                    al.add(slice);
                }
            }

            // The channel must hold at least two slices, because slices[1] is read next.
            MultiChannelDataSupport.Slice[] slices = al.toArray(new MultiChannelDataSupport.Slice[al.size()]);
            /* sort slices along the direction between the first two slices, oriented against the slice normal */
            double[] v = {slices[0].topLeft[0] - slices[1].topLeft[0], slices[0].topLeft[1] - slices[1].topLeft[1], slices[0].topLeft[2] - slices[1].topLeft[2]};
            double[] t = crossProduct3(null, rasXdir, rasYdir);
            double k = dot(t, v);
            // With flip at 1, v is turned to point against the slice normal. With flip at -1, it
            // is turned to point along the normal.
            if (flip * k > 0) {
                v[0] = -v[0];
                v[1] = -v[1];
                v[2] = -v[2];
            }
            final double[] p = {slices[0].topLeft[0], slices[0].topLeft[1], slices[0].topLeft[2]};
            // Sorts by descending projection onto v from the first slice. For example, with normal
            // (0,0,1) and slices at z=0 and z=5: v=(0,0,-5), k=-5, so v is kept. The projections
            // are 0 and -25, so z=0 comes first and the stack ascends along the normal.
            Arrays.sort(slices, new Comparator() {
                // Scratch vector reused by every compare call.
                double[] tmp = new double[3];

                public int compare(Object o1, Object o2) {
                    MultiChannelDataSupport.Slice i1 = (MultiChannelDataSupport.Slice) o1;
                    MultiChannelDataSupport.Slice i2 = (MultiChannelDataSupport.Slice) o2;
                    sub(i1.topLeft, p, tmp);
                    double t1 = dot(tmp, v);
                    sub(i2.topLeft, p, tmp);
                    double t2 = dot(tmp, v);
                    return Double.compare(t2, t1);
                }
            });
            multiChannelSupport.getChannel(channel).slices = slices;
        }
    }

    public int[] getVolumeDimensions(int[] dim) {
        if (dim == null) dim = new int[3];
        dim[0] = width;
        dim[1] = height;
        // The slice count is that of channel 0, after sorting.
        dim[2] = multiChannelSupport.getChannel(0).slices.length;
        return dim;
    }

    public double[] getRASOfOrigin(double[] rasulc) {
        if (rasulc == null) rasulc = new double[3];
        // The origin is the top-left of the first slice in sorted order.
        System.arraycopy(multiChannelSupport.getChannel(0).slices[0].topLeft, 0, rasulc, 0, 3);
        return rasulc;
    }

    public double[] getXDirectionRAS(double[] rasdx) {
        if (rasdx == null) rasdx = new double[3];
        System.arraycopy(rasXdir, 0, rasdx, 0, 3);
        return rasdx;
    }

    public double[] getYDirectionRAS(double[] rasdy) {
        if (rasdy == null) rasdy = new double[3];
        System.arraycopy(rasYdir, 0, rasdy, 0, 3);
        return rasdy;
    }

    public double[] getZDirectionRAS(double[] rasdz) {
        if (rasdz == null) rasdz = new double[3];
        // just return difference between first slice and second, Does not get Slice Thickness or spacing between slice
        MultiChannelDataSupport.Slice[] slices = multiChannelSupport.getChannel(0).slices;
        // The sign follows the sort order, so flip reverses this vector.
        rasdz[0] = slices[1].topLeft[0] - slices[0].topLeft[0];
        rasdz[1] = slices[1].topLeft[1] - slices[0].topLeft[1];
        rasdz[2] = slices[1].topLeft[2] - slices[0].topLeft[2];
        return rasdz;
    }

    public long getVSliceOffset(int channel, int slice) {
        return multiChannelSupport.getVSliceOffset(channel, slice);
    }

    /**
     * Single-channel forms of the slice queries always mean channel 0.
     */
    public long getVSliceOffset(int slice) {
        return getVSliceOffset(0, slice);
    }

    public String getVSlicePath(int channel, int slice) {
        return multiChannelSupport.getVSlicePath(channel, slice);
    }

    public String getVSlicePath(int slice) {
        return getVSlicePath(0, slice);
    }

    public boolean isVolumeLittleEndian() {
        return littleEndian;
    }

    public int getBitsPerVoxel() {
        return bitsPerPix;
    }

    public int getPixelType() {
        return pixType;
    }

    public Object getVSliceValue(int channel, int sliceNo, int group, int element) {
        return multiChannelSupport.getVSliceValue(channel, sliceNo, group, element);
    }

    public Object getVSliceValue(int sliceno, int group, int element) {
        return getVSliceValue(0, sliceno, group, element);
    }

    public void getVSliceValues(int channel, int slice, DMElement[] dme) {
        multiChannelSupport.getVSliceValues(channel, slice, dme);
    }

    public void getVSliceValues(int slice, DMElement[] dme) {
        getVSliceValues(0, slice, dme);
    }

    /**
     * Returns the tag value of the first slice of the first channel.
     */
    public Object getValue(int group, int element) {
        return getVSliceValue(0, 0, group, element);
    }

    /**
     * Get multiple tags simultaneously from the DMObject, or from the first composite.
     *
     * @param xjTagValueArray array of tags to fill in.
     */
    public int getValues(XjTagValue[] xjTagValueArray) {
        // Tags are converted to DMElements, filled from the DMObject or else from the first
        // composite, then copied back into the caller's array.
        DMElement[] data = DMElement.genDMelements(xjTagValueArray);
        if (dcmObject != null)
            dcmObject.getValues(data);
        else dcmComp.getValues(data);
        return DMElement.getXjTagValue(data, xjTagValueArray);
    }

    /**
     * Return absolute file path of the related composite.
     */
    public String getRelatedComposite() {
        // Path of the first slice of channel 0 after sorting.
        return multiChannelSupport.getChannel(0).slices[0].filename;
    }

    /**
     * Return the VolumeInfo object associated with this volume.
     */
    public VolumeInfo getInfoFileName() {
        if (vinfo != null) return vinfo;
        try {
            // Created once. An IOException is rethrown unchecked.
            vinfo = VolumeInfo.createTmpInfo(this);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        return vinfo;
    }

    public int getNumChannels() {
        return multiChannelSupport.getNumChannels();
    }

    public String getMultiChannelType() {
        return multiChannelSupport.getMultiChannelType();
    }

    public String getChannelName(int num) {
        return multiChannelSupport.getChannelName(num);
    }

    public XjImage getImage(int imgNo) {
        return new ImageWrap(this, imgNo);
    }

    /**
     * Computes c = a × b, allocating c when it is null. c must not be the same array as a or b,
     * because c[0] is written before a[0] and b[0] are read.
     */
    public static double[] crossProduct3(double[] c, double[] a, double[] b) {
        if (c == null) c = new double[3];
        c[0] = a[1] * b[2] - (b[1] * a[2]);
        c[1] = a[2] * b[0] - (b[2] * a[0]);
        c[2] = a[0] * b[1] - (b[0] * a[1]);
        return c;
    }

    /**
     * Scales a to unit length in place. A zero vector turns into NaN components.
     */
    private static void normalize(double[] a) {
        double len = Math.sqrt(dot(a, a));
        a[0] /= len;
        a[1] /= len;
        a[2] /= len;
    }

    /**
     * Computes res = a + k*b, component by component.
     */
    private static void scaleAdd(double[] a, double k, double[] b, double[] res) {
        res[0] = a[0] + k * b[0];
        res[1] = a[1] + k * b[1];
        res[2] = a[2] + k * b[2];

    }

    /**
     * Computes c = a - b, component by component.
     */
    private static void sub(double[] a, double[] b, double[] c) {
        c[0] = a[0] - b[0];
        c[1] = a[1] - b[1];
        c[2] = a[2] - b[2];
    }

    private static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    /**
     * Splits a DICOM multi-valued string at each backslash, for example "1\0\0" into 1, 0, 0. More
     * values than dv holds throws ArrayIndexOutOfBoundsException, and a non-number throws
     * NumberFormatException.
     */
    private static void filldoubles(String str, double[] dv) {
        String[] s = str.split("\\\\");
        for (int i = 0; i < s.length; i++) {
            dv[i] = Double.parseDouble(s[i]);
        }
    }

    private MultiChannelDataSupport.Slice[] removeDupSlices(MultiChannelDataSupport.Slice[] slices, double[] v) {
        Vector slc = new Vector();
        slc.add(slices[0]);
        double[] p = {slices[0].topLeft[0], slices[0].topLeft[1], slices[0].topLeft[2]};
        double t = 0.0;
        double[] tmp = new double[3];
        for (int i = 1; i < slices.length; i++) {
            sub(slices[i].topLeft, p, tmp);
            double t1 = dot(tmp, v);
            if (Math.abs(t1 - t) < .001) {
                MultiChannelDataSupport.Slice slice = (MultiChannelDataSupport.Slice) slc.lastElement();
                slice.filename = slice.filename + "|" + slices[i].filename + "|" + slices[i].offset;
            } else {
                t = t1;
                slc.add(slices[i]);
            }
        }
        MultiChannelDataSupport.Slice[] newSlices = new MultiChannelDataSupport.Slice[slc.size()];
        for (int i = 0; i < slc.size(); i++) newSlices[i] = (MultiChannelDataSupport.Slice) slc.get(i);
        return newSlices;
    }

}
