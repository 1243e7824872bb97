/*
 * Static helpers over the DM object model: filtering objects with a query, printing nested
 * sequences and a patient, study, series and image tree, finding a tag in an array, and building a
 * volume from a series. Each tree level is sorted in place by one tag's string value before it is
 * printed. The nested DMVolume reads each composite's image tags, turns every frame into a slice
 * with its file path, byte offset and position, and sorts the slices along the stack direction
 * once in its constructor. Its getters then answer from that sorted array.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class DMUtils
{
    /**
     * Keys and message strings shared with session and network code; they are public, static and
     * not final, so any code can reassign them.
     */
    public static String PROPERTY_SESSION_NAME = "SessionName";
    public static String PROPERTY_SESSION_TYPE = "session type";
    public static String PROPERTY_SESSION_REP = "session rep";
    public static String PROPERTY_SESSION_ARGS = "session args";
    public static String MSG_REUSE_NETWORK_ASSOCIATION = "reuse association";
    public static String MSG_CLOSE_NETWORK_ASSOCIATION = "close association";
    public static String MSG_NETWORK_ASSOCIATION_TYPE = "get association type";
    public static String MSG_MAKE_NETWORK_ASSOCIATION = "make association";
    public static String MSG_CSTORE_DIR = "scp_db";
    public static String MSG_SCP_PORT = "scp_port";
    public static String MSG_PING_REMOTE_SCP = "ping remote scp";
    public static String MSG_NETWORK_STOP_SERVER = "stop_server";
    public static String MSG_RESERVE_SPACE = "reserve";
    public static String MSG_RELEASE_SPACE = "release";
    public static String NW_INIT_CALLED_AE = "calledAE";
    public static String NW_INIT_CALLED_HOST = "calledHost";
    public static String NW_INIT_CALLED_PORT = "calledPort";
    public static String NW_INIT_CALLING_AE = "callingAE";
    public static String NW_INIT_IMPL_CLASS_UID = "implClassUID";

    public static String TS_EBE = "1.2.840.10008.1.2.2"; ///Explicit VR Big Endian
    public static String TS_ELE = "1.2.840.10008.1.2.1"; ///Explicit VR Little Endian
    public static String TS_ILE = "1.2.840.10008.1.2"; ///Default DICOM Transfer Syntax: Implicit VR Little Endian
    public static String TS_GEBE = "1.2.840.113619.5.2";
    public static String TS_JPEGLossless = "1.2.840.10008.1.2.4.70"; ///JPEG Lossless, Non-hierarchical, First-Order Prediction (Default Transfer Syntax for Lossless JPEG Image Compression)
    public static String TS_RLELossless = "1.2.840.10008.1.2.5";
    public static String TS_JPEGBaseline = "1.2.840.10008.1.2.4.50"; ///JPEG baseline
    public static String TS_UNKOWN = "";

    /**
     * Keeps the entries for which q.valid returns true, in input order; an empty input or no match
     * gives a zero-length array, not null.
     */
    public static DMObject[] filter(DMObject[] objs, DMQuery q)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < objs.length; i++)
        {
            if (q.valid(objs[i]))
            {
                list.add(objs[i]);
            }
        }
        DMObject[] fobjs = new DMObject[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            fobjs[i] = (DMObject) list.get(i);
        }
        return fobjs;
    }

    public static void displaySequence(DMSequence seq)
    {
        displaySequence(seq, 0);
    }

    /**
     * Prints BEGIN and END markers indented one tab per level, and each item's tags as "tag=
     * value" one level deeper. A value that is itself a DMSequence is printed by recursion at
     * level + 1, so a sequence inside an item of a top-level sequence prints its markers with one
     * tab and its own tags with two.
     */
    private static void displaySequence(DMSequence seq, int level)
    {
        seq.getNumberOfItems();
        for (int x = 0; x < level; x++)
            System.out.print("\t");
        System.out.println("BEGIN_SEQUENCE");
        for (int i = 0; i < seq.getNumberOfItems(); i++)
        {
            for (int x = 0; x < level; x++)
                System.out.print("\t");
            System.out.println("BEGIN_ITEM");
            for (int j = 0; j < seq.getItem(i).getNumberOfTags(); j++)
            {
                if (seq.getItem(i).getValue(seq.getItem(i).getTags()[j]) instanceof DMSequence)
                {
                    displaySequence((DMSequence) seq.getItem(i).getValue(seq.getItem(i).getTags()[j]), level + 1);
                }
                else
                {
                    for (int x = 0; x < level + 1; x++)
                        System.out.print("\t");
                    System.out.println(seq.getItem(i).getTags()[j] + "= " + seq.getItem(i).getValue(seq.getItem(i).getTags()[j]));
                }
            }
            for (int x = 0; x < level; x++)
                System.out.print("\t");
            System.out.println("END_ITEM");
        }
        for (int x = 0; x < level; x++)
            System.out.print("\t");
        System.out.println("END_SEQUENCE");
    }

    public static void printChildren(DMSession dms)
    {
        printChildren(dms, System.out);
    }

    /**
     * Sorts the session's patient array in place with patSort, then prints each patient's subtree
     * to fout; the patient count is printed to System.out.
     */
    public static void printChildren(DMSession dms, PrintStream fout)
    {
        DMObject[] pats = dms.getChildren();
        System.out.println("# of patients= " + pats.length);
        Arrays.sort(pats, patSort);
        for (int i = 0; i < pats.length; i++)
        {
            printChildren(pats[i], fout);
        }
    }

    /**
     * Orders by the string value of tag (0010,0010), the one printChildren shows as the patient
     * label; a missing value counts as the empty string and sorts first, and a value that is not a
     * String makes the cast throw ClassCastException.
     */
    public static Comparator patSort = new Comparator()
    {
        public int compare(Object o1, Object o2)
        {
            DMObject dmo1 = (DMObject) o1;
            DMObject dmo2 = (DMObject) o2;
            Object obj = dmo1.getValue(0x0010, 0x0010);
            String str1 = (obj == null) ? "" : (String) obj;
            obj = dmo2.getValue(0x0010, 0x0010);
            String str2 = (obj == null) ? "" : (String) obj;
            return str1.compareTo(str2);
        }
    };

    public static void printChildren(DMObject obj)
    {
        printChildren(obj, System.out);
    }

    /**
     * Dispatches on the object's type, compared without case: patient, study and series sort their
     * related children with the matching comparator and recurse, each level printed one tab
     * deeper, while an image prints one line and ends the recursion. Any other type prints
     * nothing.
     */
    public static void printChildren(DMObject obj, PrintStream out)
    {
        if (obj.getType().equalsIgnoreCase("patient"))
        {
            DMObject[] kids = obj.getRelated("study");
            Arrays.sort(kids, stuSort);
            out.println("");
            out.println("-Patient: " + obj.getValue(0x0010, 0x0010));
            for (int i = 0; i < kids.length; i++)
            {
                printChildren(kids[i], out);
            }
        }
        else if (obj.getType().equalsIgnoreCase("study"))
        {
            DMObject[] kids = obj.getRelated("series");
            Arrays.sort(kids, serSort);
            out.println("\t-Study: " + obj.getValue(0x0020, 0x000d));
            for (int i = 0; i < kids.length; i++)
            {
                printChildren(kids[i], out);
            }
        }
        else if (obj.getType().equalsIgnoreCase("series"))
        {
            DMObject[] kids = obj.getRelated("image");
            Arrays.sort(kids, imgSort);
            out.println("\t\t-Series: " + obj.getValue(0x0020, 0x000e));
            for (int i = 0; i < kids.length; i++)
            {
                printChildren(kids[i], out);
            }
        }
        else if (obj.getType().equalsIgnoreCase("image"))
        {
            out.println("\t\t\t+Image: " + obj.getValue(0x0008, 0x0018));
        }
    }

    /**
     * Same scheme as patSort on tag (0020,0010); the comparison is on strings, not numbers.
     */
    public static Comparator stuSort = new Comparator()
    {
        public int compare(Object o1, Object o2)
        {
            DMObject dmo1 = (DMObject) o1;
            DMObject dmo2 = (DMObject) o2;
            Object obj = dmo1.getValue(0x0020, 0x0010);
            String str1 = (obj == null) ? "" : (String) obj;
            obj = dmo2.getValue(0x0020, 0x0010);
            String str2 = (obj == null) ? "" : (String) obj;
            return str1.compareTo(str2);
        }
    };

    /**
     * Same scheme on tag (0020,0011), compared as strings.
     */
    public static Comparator serSort = new Comparator()
    {
        public int compare(Object o1, Object o2)
        {
            DMObject dmo1 = (DMObject) o1;
            DMObject dmo2 = (DMObject) o2;
            Object obj = dmo1.getValue(0x0020, 0x0011);
            String str1 = (obj == null) ? "" : (String) obj;
            obj = dmo2.getValue(0x0020, 0x0011);
            String str2 = (obj == null) ? "" : (String) obj;
            return str1.compareTo(str2);
        }
    };

    /**
     * Same scheme on tag (0020,0013); because strings are compared, "10" sorts before "2".
     */
    public static Comparator imgSort = new Comparator()
    {
        public int compare(Object o1, Object o2)
        {
            DMObject dmo1 = (DMObject) o1;
            DMObject dmo2 = (DMObject) o2;
            Object obj = dmo1.getValue(0x0020, 0x0013);
            String str1 = (obj == null) ? "" : (String) obj;
            obj = dmo2.getValue(0x0020, 0x0013);
            String str2 = (obj == null) ? "" : (String) obj;
            return str1.compareTo(str2);
        }
    };

    /**
     * Linear scan that returns the first element whose is(g, e) matches, or null when none does;
     * with duplicates the earlier one wins.
     */
    public static tagValue findtag(tagValue[] t, int g, int e)
    {
        for (int i = 0; i < t.length; i++)
        {
            if (t[i].is(g, e)) return t[i];
        }
        return null;
    }

    //create a volume based on the series and given tags
    public static XjVolume buildVolume(DMObject series, DMTag[] neededtags)
    {
        // Inside DMUtils the name DMVolume resolves to the nested class, which shadows the
        // package's abstract DMVolume, so this builds a DMUtils.DMVolume.
        return new DMVolume(series, neededtags);
    }

    /**
     * Manual check that loads a file session from a fixed local directory, builds a volume from
     * its first series with null as the tag list, and prints its geometry; a session with no
     * series makes the [0] index throw.
     */
    public static void main(String[] args)
    {
        DMSession dms = new DMSession("file", "D:\\dev\\dicom\\direct3d", null);
        
        XjVolume xjv = new DMVolume(dms.getRelated("series")[0], null);
        
        System.out.println("xjv.getBitsPerVoxel()=" + xjv.getBitsPerVoxel());
        System.out.println("xjv.getPixelType()=" + xjv.getPixelType());
        System.out.println("=" + xjv.isVolumeLittleEndian());
        
        int[] dim = xjv.getVolumeDimensions(null);
        System.out.println("dim=" + dim[0] + "," + dim[1] + "," + dim[2]);
        double[] v = xjv.getRASOfOrigin(null);
        System.out.println("xjv.getRASOfOrigin()=" + v[0] + "," + v[1] + "," + v[2]);
        v = xjv.getXDirectionRAS(null);
        System.out.println("xjv.getXDirectionRAS()=" + v[0] + "," + v[1] + "," + v[2]);
        v = xjv.getYDirectionRAS(null);
        System.out.println("xjv.getYDirectionRAS()=" + v[0] + "," + v[1] + "," + v[2]);
        v = xjv.getZDirectionRAS(null);
        System.out.println("xjv.getZDirectionRAS()=" + v[0] + "," + v[1] + "," + v[2]);
        System.out.println("=" + xjv);
    }


    /**
     * Volume over one series whose slice list is built and sorted once in the constructor. Every
     * getter reads those fields, and the per-slice getters index slices directly, so an index
     * outside 0..slices.length-1 throws.
     */
    public static class DMVolume implements XjVolume
    {
        IImage[] slices;
        int bitsPerPix;
        int pixType;
        int width, height;
        DMObject series;
        /**
         * Per-pixel steps along a row and along a column: the orientation cosines scaled by pixel
         * spacing, with the first two components negated; they stay zero when no orientation value
         * was found.
         */
        double[] ras_xdir, ras_ydir;
        /**
         * Taken only from the pixel-data element of the first composite; it stays false if that
         * element is absent.
         */
        boolean littleEndian;

        /**
         * One frame of the volume: its file, its byte offset in that file, its position, the
         * composite that owns it, and its frame index within that composite.
         */
        class IImage
        {
            double[] topLeft;
            DMComposite dmc;
            int imgNo;
            String filename;
            //FIXME: assumes all one file per slice
            long offset;

            IImage()
            {
                topLeft = new double[3];
            }
        }

        /**
         * Splits on a single backslash, the multi-value separator in these string values, and
         * parses each part into dv in order, so "1\0\0" fills 1.0, 0.0, 0.0. More parts than
         * dv.length throws ArrayIndexOutOfBoundsException, and fewer parts leave the tail
         * unchanged.
         */
        private void filldoubles(String str, double[] dv)
        {
            String[] s = str.split("\\\\");
            for (int i = 0; i < s.length; i++)
            {
                dv[i] = Double.parseDouble(s[i]);
            }
        }

        /**
         * Reads the composites in getComposites order. Orientation, spacing, bit depth, pixel type
         * and byte order come from the first composite only, while width and height are
         * overwritten on each pass, so the last composite's values stand. Every frame of every
         * composite becomes one IImage, and the list is then sorted by position along the stack.
         */
        public DMVolume(DMObject series, DMTag[] neededtags)
        {
            ras_xdir = new double[3];
            ras_ydir = new double[3];
            bitsPerPix = -1;
            pixType = 0;
            this.series = series;
            double[] ras_xy = new double[6];
            double[] pixSpac = new double[2];
            DMComposite[] comp = series.getComposites();

            ArrayList al = new ArrayList(comp.length);
            // Shared across composites: a composite with no (0020,0032) value keeps the previous
            // composite's position, or zeros if none came before.
            double[] topLeft = new double[3];
            for (int i = 0; i < comp.length; i++)
            {
                String path = comp[i].getFilePath();
                DMElement[] tget = fileImage.getImageTags(comp[i].peer, neededtags);

                // The casts expect these values to be present with these types; a missing value
                // makes trim or the Integer unboxing throw NullPointerException. dimy is read from
                // (0028,0010) and dimx from (0028,0011).
                String imgType = ((String) dicomImageGen.get(tget, 0x0028, 0x0004)).trim();
                int dimy = ((Integer) dicomImageGen.get(tget, 0x0028, 0x0010));
                int dimx = ((Integer) dicomImageGen.get(tget, 0x0028, 0x0011));
                // The frame count is parsed from a string and defaults to 1 when absent; a value
                // of "3" makes three IImage entries for this composite.
                int frames = (dicomImageGen.get(tget, 0x0028, 0x0008) != null) ? Integer.parseInt((String) dicomImageGen.get(tget, 0x0028, 0x0008)) : 1;
                if (i == 0)
                {
                    // A null ras_xy or pixSpac records that the value is absent; a null ras_xy
                    // later skips the direction setup.
                    Object str = dicomImageGen.get(tget, 0x0020, 0x0037);
                    if (str != null)
                        filldoubles(str.toString(), ras_xy);
                    else
                        ras_xy = null;
                    str = dicomImageGen.get(tget, 0x0028, 0x0030);
                    if (str != null)
                        filldoubles(str.toString(), pixSpac);
                    else
                        pixSpac = null;
                    bitsPerPix = fileImage.getBitsPerPix(tget);

                    // pixType becomes 1 for MONOCHROME2 and 2 for RGB, compared without case on
                    // the trimmed value; any other value leaves the 0 set above.
                    if ("MONOCHROME2".equalsIgnoreCase(imgType))
                        pixType = 1;
                    else if ("RGB".equalsIgnoreCase(imgType))
                        pixType = 2;

                    // If several elements match, the last one's byte order wins.
                    for (int tags = 0; tags < tget.length; tags++)
                    {
                        //check if the 7fe0, 0x0010 pixel data is big/little endian
                        if (tget[tags].is(0x7fe0, 0x0010))
                        {
                            this.littleEndian = tget[tags].isLittleEndian();
                        }
                    }
                }
                tagValue tv = DMUtils.findtag(tget, 0x0020, 0x0032);
                if (tv != null)
                {
                    String str = (String) tv.value;
                    filldoubles(str, topLeft);
                }
                width = dimx;
                height = dimy;
                for (int k = 0; k < frames; k++)
                {
                    IImage img = new IImage();
                    img.filename = path;
                    System.arraycopy(topLeft, 0, img.topLeft, 0, 3);
                    // Negates the first two components of the stored position; the direction
                    // vectors below flip the same two components, so positions and directions use
                    // one sign convention.
                    img.topLeft[0] = -img.topLeft[0];
                    img.topLeft[1] = -img.topLeft[1];
                    // Frame k starts k frames past the first pixel byte of the last element in
                    // tget, which follows its 12-byte (explicit VR) or 8-byte header.
                    img.offset = tget[tget.length - 1].getOffset() + (tget[tget.length - 1].isExplicitVR() ? 12 : 8)
                        + (long) k * dimx * dimy * (bitsPerPix / 8);
                    img.dmc = comp[i];
                    img.imgNo = k;
                    al.add(img);
                }
            }

            slices = (IImage[]) al.toArray(new IImage[al.size()]);
            if (ras_xy != null)
            {
                // The row direction is scaled by pixSpac[1] and the column direction by
                // pixSpac[0]. Orientation 1\0\0\0\1\0 with spacing 0.5\0.7 gives ras_xdir (-0.7,
                // 0, 0) and ras_ydir (0, -0.5, 0). A null pixSpac with orientation present throws
                // here.
                ras_xdir[0] = -ras_xy[0] * pixSpac[1];
                ras_xdir[1] = -ras_xy[1] * pixSpac[1];
                ras_xdir[2] = ras_xy[2] * pixSpac[1];
                ras_ydir[0] = -ras_xy[3] * pixSpac[0];
                ras_ydir[1] = -ras_xy[4] * pixSpac[0];
                ras_ydir[2] = ras_xy[5] * pixSpac[0];
            }
            // With one slice, v is zero and the sort leaves it alone.
            IImage next = slices[Math.min(1, slices.length - 1)];
            // v points from the second unsorted slice back to the first, and p is the first
            // slice's position; an empty series has already failed above, where the index becomes
            // -1.
            final double[] v = {
                slices[0].topLeft[0] - next.topLeft[0],
                slices[0].topLeft[1] - next.topLeft[1],
                slices[0].topLeft[2] - next.topLeft[2]};
            final double[] p = {slices[0].topLeft[0], slices[0].topLeft[1], slices[0].topLeft[2]};
            // Sorts by descending projection of each position minus p onto v. Unsorted z positions
            // 1, 2, 0 give v = (0,0,-1) and projections 0, -1, 1, so the result is z = 0, 1, 2.
            // Frames of one composite share a position and compare equal, and Arrays.sort on
            // objects is stable, so they keep their frame order; tmp is reused scratch space.
            Arrays.sort(slices,
                new Comparator()
                {
                    double[] tmp = new double[3];

                    public int compare(Object o1, Object o2)
                    {
                        IImage i1 = (IImage) o1;
                        IImage i2 = (IImage) o2;
                        sub(i1.topLeft, p, tmp);
                        double t1 = dot(tmp, v);
                        sub(i2.topLeft, p, tmp);
                        double t2 = dot(tmp, v);
                        return Double.compare(t2, t1);
                    }
                });
        }

        private void sub(double[] a, double[] b, double[] out)
        {
            out[0] = a[0] - b[0];
            out[1] = a[1] - b[1];
            out[2] = a[2] - b[2];
        }

        private double dot(double[] a, double[] b)
        {
            return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
        }

        /**
         * Fills the given array, or a new one for null. Width and height come from the last
         * composite read, and depth is the total frame count across all composites.
         */
        public int[] getVolumeDimensions(int[] dims)
        {
            if (dims == null)
            {
                dims = new int[3];
            }
            dims[0] = width;
            dims[1] = height;
            dims[2] = slices.length;
            return dims;
        }

        /**
         * The origin is the first sorted slice's position; with null the slice's own array is
         * returned rather than a copy, so writing into it changes later results.
         */
        public double[] getRASOfOrigin(double[] doubleArray)
        {
            if (doubleArray == null)
            {
                doubleArray = slices[0].topLeft;
            }
            else
            {
                System.arraycopy(slices[0].topLeft, 0, doubleArray, 0, 3);
            }
            return doubleArray;
        }

        /**
         * With null this returns the field itself, not a copy.
         */
        public double[] getXDirectionRAS(double[] ras_dx)
        {
            if (ras_dx == null)
            {
                ras_dx = ras_xdir;
            }
            else
            {
                System.arraycopy(ras_xdir, 0, ras_dx, 0, 3);
            }
            return ras_dx;
        }

        /**
         * With null this returns the field itself, not a copy.
         */
        public double[] getYDirectionRAS(double[] ras_dy)
        {
            if (ras_dy == null)
            {
                ras_dy = ras_ydir;
            }
            else
            {
                System.arraycopy(ras_ydir, 0, ras_dy, 0, 3);
            }
            return ras_dy;
        }

        /**
         * Unlike the X and Y getters, a null argument gets a new array here.
         */
        public double[] getZDirectionRAS(double[] ras_dz)
        {
            if (ras_dz == null) ras_dz = new double[3];
            // The slice step is the difference of the first two slices after sorting, not a
            // normalized vector; zero with one slice.
            IImage next = slices[Math.min(1, slices.length - 1)];
            ras_dz[0] = next.topLeft[0] - slices[0].topLeft[0];
            ras_dz[1] = next.topLeft[1] - slices[0].topLeft[1];
            ras_dz[2] = next.topLeft[2] - slices[0].topLeft[2];
            return ras_dz;
        }

        /**
         * Wraps the requested tags as DMElements, has the series fill them, then copies the
         * results back into the caller's array and returns what DMElement.getXjTagValue returns.
         */
        public int getValues(XjTagValue[] xjTagValueArray)
        {
            DMElement[] data = DMElement.genDMelements(xjTagValueArray);
            series.getValues(data);
            return (DMElement.getXjTagValue(data, xjTagValueArray));
        }

        public long getVSliceOffset(int slice)
        {
            return slices[slice].offset;
        }

        public String getVSlicePath(int slice)
        {
            return slices[slice].filename;
        }

        public int getBitsPerVoxel()
        {
            return bitsPerPix;
        }

        public int getPixelType()
        {
            return pixType;
        }

        public boolean isVolumeLittleEndian()
        {
            return littleEndian;
        }

        /**
         * Reads from the composite that owns the slice, so every frame of one multi-frame
         * composite returns the same value.
         */
        public Object getVSliceValue(int sliceNo, int group, int element)
        {
            return slices[sliceNo].dmc.getValue(group, element);
        }

        /**
         * Series-level values come from the composite of the first sorted slice.
         */
        public Object getValue(int group, int element)
        {
            return slices[0].dmc.getValue(group, element);
        }

        public String getRelatedComposite()
        {
            return "";
        }

        /**
         * Asks the slice's composite for all its images and picks one by imgNo, matching the frame
         * numbering made in the constructor.
         */
        public XjImage getImage(int slice)
        {
              return slices[slice].dmc.getImages(null)[slices[slice].imgNo];
        }
    }
}
