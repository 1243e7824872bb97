/*
 * Builds in-memory voxel volumes from an XjVolumeInfo. The base constructor reads the rescale,
 * window and modality values, and loadImages derives geometry (direction vectors, bounds,
 * spacings, slice aspect ratio), per-slice slopes and slice descriptors. Each nested subclass
 * constructor then fills its own pixel array in one layout: one array per slice, one padded linear
 * array, 32-voxel bricks, or eight overlapping octant blocks. Pixel reads go through the static
 * fillVolumeSlice overloads, which memory-map each slice from its file path and offset and, when
 * normalize is set, scale lower-slope slices down to the largest slope. For a dynamic volume, each
 * IMAGE_ADDED event reloads that slice through newSlice and is re-fired to this object's own
 * listeners as IMAGE_LOADED.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjDynamicVolume;
import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjMultiChannelVolume;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.j3d.DownSampledVolume;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Subclasses choose a pixel layout, implement dupVolume and, for dynamic volumes, override
 * newSlice. The base constructor runs loadImages before any subclass field initializer or
 * constructor body, so subclass fields are still at their defaults while geometry is computed.
 */
public abstract class JVolume implements PropertyChangeListener
{
    /**
     * Task name passed to task monitors by the loaders that report progress, around their pixel
     * loading.
     */
    public static final String VOLUME_LOAD = "VolumeLoad";
    /**
     * Property name fired to this object's listeners after a dynamic volume's added slice has been
     * reloaded; the new value is the slice index.
     */
    public static final String IMAGE_LOADED = "IMAGE_LOADED";

    /**
     * When true, which is the initial value, loadImages writes its geometry summary to both the
     * configured logger and standard error.
     */
    private boolean verbose = true;

    /* volume vectors, bounding box, tilt */
    public JnVector3d origin = new JnVector3d();
    /**
     * Per-voxel step vectors along each array axis; their lengths are the voxel spacings, and
     * origin plus (dx-1, dy-1, dz-1) steps gives the last voxel in bbox[1].
     */
    public JnVector3d dir_x = new JnVector3d();
    public JnVector3d dir_y = new JnVector3d();
    public JnVector3d dir_z = new JnVector3d();
    /**
     * Voxel counts per axis from the volume dimensions; every layout below sizes its arrays from
     * them.
     */
    public int dx, dy, dz;
    /**
     * Physical extents, spacing times voxel count; 512 voxels at spacing 0.7 give 358.4.
     */
    public double ras_dx, ras_dy, ras_dz;
    /**
     * Voxel spacings, the lengths of dir_x, dir_y and dir_z.
     */
    public double ras_spx, ras_spy, ras_spz;
    public JnVector3d center = new JnVector3d();
    /**
     * Positions of the first and last voxel; unlike min and max they follow the direction vectors'
     * signs and are not sorted per axis.
     */
    public JnVector3d []bbox = new JnVector3d[2];
    /**
     * Per-axis sorted corners derived from bbox, read by getBounds.
     */
    public JnVector3d min = new JnVector3d();
    public JnVector3d max = new JnVector3d();
    /**
     * Keeps 1024 only when the intercept value is present but is neither a String nor a Number;
     * otherwise the constructor replaces it, with 0 when the value is absent.
     */
    public double rescaleIntercept = 1024.0;
    /**
     * Slice spacing over mean in-plane spacing, set in loadImages.
     */
    public double ratio = 1.0;
    public double tilt = 0.0;

    /**
     * Initial window width and level, read from the middle slice when present; otherwise the
     * subclasses that test defined_wwwl set a voxel-mean level and a width of 150.
     */
    public double initWW = 0.0;
    public double initWL = 0.0;
    /**
     * Volume-wide slope; for PT, loadImages replaces it with the largest per-slice slope.
     */
    public double rescaleSlope = 1.0;
    public boolean normalize = false;   // set when PET slices have differing rescale slopes

    /**
     * True once a window level or width was found on the middle slice, or once a subclass has
     * computed its fallback window.
     */
    protected boolean defined_wwwl = false;

    /**
     * Source volume; clones share it, and newSlice and the per-slice slope and intercept getters
     * read it again later.
     */
    public XjVolumeInfo vol = null;
    /**
     * Upper-cased modality value; loadImages compares it with PT to decide whether per-slice
     * slopes are used.
     */
    public String modality = "CT";

    // slopes definitions
    public double[] slopes = null;
    /**
     * Per-slice z centers, each the mean of the z values of its slice's ul and br, filled
     * alongside slices.
     */
    public double[] zpos = null;

    // image slices
    public XpSlice[] slices = null;

    
    /**
     * Only the value 1 selects the signed branch of the single-channel normalization; any other
     * value is scaled as unsigned. The constructor overwrites it when the source's value parses as
     * an integer.
     */
    public int pixelRepresentation = 1;
    
    
    
    /**
     * Order matters here: modality must be read before loadImages, which compares it with PT, and
     * the dynamic-volume listener is added only after loadImages, so its events cannot arrive
     * before slopes and slices exist.
     */
    public JVolume(XjVolumeInfo vol)
	{
        this.vol = vol;

        // A String may hold several backslash-separated numbers and only the first is used, so
        // -1024\-1000 gives -1024. An unparsable first token throws NumberFormatException out of
        // the constructor, and an empty String makes nextToken throw.
        Object obj = vol.getValue(0x0028,0x1052);
        if (obj instanceof String)
        {
            StringTokenizer st = new StringTokenizer((String)obj,"\\");
            rescaleIntercept = Double.parseDouble(st.nextToken());
        }
        else if (obj instanceof java.lang.Number)
        {
            rescaleIntercept = ((Number)obj).doubleValue();
        }
        else if (obj == null)
        {
            rescaleIntercept = 0.0;
        }

        // The slope follows the same parsing rules, but an absent value leaves the default of 1.0.
        obj = vol.getValue(0x0028,0x1053);
        if (obj instanceof java.lang.String)
        {
            StringTokenizer st = new StringTokenizer((String)obj,"\\");
            rescaleSlope = Double.parseDouble(st.nextToken());
        }
        else if (obj instanceof java.lang.Number)
        {
            rescaleSlope = ((Number)obj).doubleValue();
        }
        
        // A value that is not an integer string is ignored and the default of 1 stays.
        try
        {
            Object val = vol.getValue(0x0028,0x0103);
            if (val != null)
            {
                pixelRepresentation = Integer.parseInt(val.toString());
            }
        }
        catch (java.lang.NumberFormatException nfex) {}
        


        // String concatenation turns a missing modality into "null", upper-cased to "NULL", so
        // later comparisons never see a null reference.
        modality = (""+vol.getValue(0x0008,0x0060)).toUpperCase();
        // For MR, any nonzero intercept is reported on standard error and forced to 0.
        if (modality.toUpperCase().equals("MR") && rescaleIntercept != 0.0)
        {
            System.err.println("JVolume: Is this right?? MR images rescale intercept="+rescaleIntercept);
            rescaleIntercept = 0.0;
        }

        // The bbox array comes from its initializer with empty slots; both vectors must exist
        // before loadImages calls set on them.
        bbox[0] = new JnVector3d();
        bbox[1] = new JnVector3d();

        // Fills the geometry, window, slope and slice fields from vol; subclass constructors rely
        // on dx, dy and dz being set once the base constructor returns.
        loadImages(vol);

        // Only dynamic volumes send IMAGE_ADDED; propertyChange turns each event into a newSlice
        // call.
        if (vol instanceof XjDynamicVolume)
        {
            ((XjDynamicVolume)vol).addPropertyChangeListener("IMAGE_ADDED",this);
        }
    }

    /**
     * Used by the subclasses' private constructors behind dupVolume; fields keep their
     * initializers until copy runs, and slopes, zpos and slices stay null.
     */
    protected JVolume() {}
    
    /**
     * Copies the base state into copy, normally the fresh instance from dupVolume. Vectors are
     * copied by value through set, and slopes and zpos get new arrays, while vol and the XpSlice
     * objects inside slices are shared references. This object must have been loaded, since null
     * slopes, zpos or slices throw NullPointerException here.
     */
    protected void copy(JVolume copy)
    {
        copy.verbose = verbose;
        copy.origin.set(origin);
        copy.dir_x.set(dir_x);
        copy.dir_y.set(dir_y);
        copy.dir_z.set(dir_z);
        copy.dx = dx; copy.dy = dy; copy.dz = dz;
        copy.ras_dx = ras_dx;
        copy.ras_dy = ras_dy;
        copy.ras_dz = ras_dz;
        copy.ras_spx = ras_spx;
        copy.ras_spy = ras_spy;
        copy.ras_spz = ras_spz;
        copy.center.set(center);
        copy.min.set(min);
        copy.max.set(max);
        copy.ratio = ratio;
        copy.initWL = initWL;
        copy.initWW = initWW;
        copy.tilt = tilt;
        copy.rescaleIntercept = rescaleIntercept;
        copy.rescaleSlope = rescaleSlope;
        copy.normalize = normalize;
        copy.modality = modality;
        copy.vol = vol;

        // copy.bbox gets new vectors rather than being set in place, because an instance built by
        // the no-argument constructor has empty bbox slots.
        for (int i=0; i<bbox.length; i++)
        {
            copy.bbox[i] = new JnVector3d();
            copy.bbox[i].set(bbox[i]);
        }

        copy.slopes = new double[slopes.length];
        System.arraycopy(slopes,0,copy.slopes,0,slopes.length);
        
        copy.zpos = new double[zpos.length];
        System.arraycopy(zpos,0,copy.zpos,0,zpos.length);

        copy.slices = new XpSlice[slices.length];
        System.arraycopy(slices,0,copy.slices,0,slices.length);
    }
    
    /**
     * dupVolume supplies the concrete subclass and its newly allocated pixel array, and copy then
     * fills the base fields; Object.clone is never called, so JVolume need not implement
     * Cloneable.
     */
    @Override
    public Object clone()
    {
        JVolume jv = dupVolume();
        copy(jv);
        return jv;
    }
    
    /**
     * Returns a new instance of the concrete subclass with its own pixel storage allocated, for
     * use by clone.
     */
    protected abstract JVolume dupVolume();

    public final String getModality() { return modality; }


    /**
     * Writes a plain-text descriptor: a first line with the three dimensions and the three
     * spacings (direction-vector lengths), such as 512 512 3 0.7 0.7 2.5, then one line per slice
     * holding its file offset and path. I/O failures are printed and not rethrown.
     */
    public static void saveVolumeDescriptor(XjVolume vol, String fileName)
    {
        try
        {
            int [] dims = vol.getVolumeDimensions(null);

            double [] dirx = vol.getXDirectionRAS(null);
            double [] diry = vol.getYDirectionRAS(null);
            double [] dirz = vol.getZDirectionRAS(null);

            double spx = JnVector3d.length(dirx);
            double spy = JnVector3d.length(diry);
            double spz = JnVector3d.length(dirz);

            FileOutputStream f = new FileOutputStream(fileName);
            PrintStream ps = new PrintStream(f);

            ps.println(""+dims[0]+" "+dims[1]+" "+dims[2]+" "+spx+" "+spy+" "+spz);

            // Slices are written in z order, so the file has dims[2]+1 lines in all.
            for (int i=0; i<dims[2]; i++)
            {
                String path = vol.getVSlicePath(i);
                long offset = vol.getVSliceOffset(i);
                ps.println(""+offset+" "+path);
            }

            ps.close();
            f.close();
        }
        catch (java.io.FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (java.io.IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Presents one slice of vol as an XpDicomObject, so that an XpSlice can read that slice's
     * values by group and element.
     */
    private class SliceObject implements XpDicomObject
    {
        private int idx = 0;

        public SliceObject(int idx) { this.idx = idx; }

        /**
         * Queries every element even after a miss, so each one is either filled or set to null;
         * the result is 0 when all were found and 1 otherwise.
         */
        public final int getValues(XpDicomElement [] values)
        {
            boolean allLoaded = true;
            for (int i=0; i<values.length; i++)
            {
                int result = this.getValue(values[i]);
                if (result == 1) allLoaded = false;
            }
            return allLoaded ? 0 : 1;
        }

        /**
         * Stores the slice's value in value.value, null when absent, and returns 0 when it was
         * found and 1 when it was not.
         */
        public final int getValue(XpDicomElement value)
        {
            value.value = vol.getVSliceValue(idx,value.group,value.element);
            return (value.value != null) ? 0 : 1;
        }
    }

    /**
     * Reads the slope from the slice itself and defaults to 1.0. Unlike the constructor, a String
     * is parsed whole, so a backslash-separated list throws NumberFormatException; a value that is
     * neither a String nor a Number throws ClassCastException.
     */
    protected double getSliceRescaleSlope(int idx)
    {
        Object o = vol.getVSliceValue(idx,0x0028,0x1053);
        double d = 1.0;
        if (o != null)
        {
            if (o instanceof String)
            {
                d = Double.parseDouble((String)o);
            }
            else
            {
                d = ((Number)o).doubleValue();
            }
        }
        return d;
    }

    /**
     * Same rules as getSliceRescaleSlope, with 0.0 as the default when the slice has no intercept.
     */
    protected double getSliceRescaleIntercept(int idx)
    {
        Object o = vol.getVSliceValue(idx,0x0028,0x1052);
        double d = 0.0;
        if (o != null)
        {
            if (o instanceof String)
            {
                d = Double.parseDouble((String)o);
            }
            else
            {
                d = ((Number)o).doubleValue();
            }
        }
        return d;
    }


    /**
     * Derives geometry from vol's dimensions and RAS vectors, reads window values from the middle
     * slice, fills per-slice slopes and builds one XpSlice per slice. It runs only from the
     * constructor, before any subclass code.
     */
    private void loadImages(XjVolumeInfo vol)
    {
        int [] dims = vol.getVolumeDimensions(null);
        dx = dims[0]; dy = dims[1]; dz = dims[2];

        Object vobj;
        String val;

        defined_wwwl = false;

        // The middle slice, dz>>1 (slice 2 for both dz 5 and dz 4), supplies the window. A value
        // that does not parse as a single number, such as a multi-valued 40\400, falls back to 600
        // and still marks the window as defined.
        vobj = vol.getVSliceValue(dz>>1,0x0028,0x1050);
        if (vobj != null)
        {
            val = ""+vobj;
            try { initWL = Double.parseDouble(val); }
            catch (java.lang.NumberFormatException nfex) { initWL = 600.0; }
            defined_wwwl = true;
        }

        // Width falls back to 1200 the same way; level and width are looked up independently, so
        // one can be read while the other keeps its field value.
        vobj = vol.getVSliceValue(dz>>1,0x0028,0x1051);
        if (vobj != null)
        {
            val = ""+vobj;
            try { initWW = Double.parseDouble(val); }
            catch (java.lang.NumberFormatException nfex) { initWW = 1200.0; }
            defined_wwwl = true;
        }

        min = new JnVector3d(Double.MAX_VALUE,Double.MAX_VALUE,Double.MAX_VALUE);
        max = new JnVector3d(-999999.0,-999999.0,-999999.0);

        origin.set(vol.getRASOfOrigin(null));

        dir_x.set(vol.getXDirectionRAS(null));
        dir_y.set(vol.getYDirectionRAS(null));
        dir_z.set(vol.getZDirectionRAS(null));

        // bbox[1] = origin + (dx-1)*dir_x + (dy-1)*dir_y + (dz-1)*dir_z, the last voxel; with
        // origin z 0, dz 3 and dir_z (0,0,-2.5) its z is -5.
        bbox[0].set(origin);
        bbox[1].set(origin);
        bbox[1].scaleAdd(dx-1,dir_x);
        bbox[1].scaleAdd(dy-1,dir_y);
        bbox[1].scaleAdd(dz-1,dir_z);

        min.set(bbox[0]);
        max.set(bbox[1]);

        // Swapping per axis keeps min <= max when a direction vector points negative; in the
        // example above min.z becomes -5 and max.z 0. Only these two corners enter, so for an
        // oblique volume the box is spanned by those two points alone.
        if (min.x > max.x) { double tmp = max.x; max.x = min.x; min.x = tmp; }
        if (min.y > max.y) { double tmp = max.y; max.y = min.y; min.y = tmp; }
        if (min.z > max.z) { double tmp = max.z; max.z = min.z; min.z = tmp; }


        // The center comes from XjVolumeUtils, computed from the same vectors and dimensions.
        double []vol_center = new double[3];
        XjVolumeUtils.getVolumeCenterRAS(
            origin.generateArray(),dir_x.generateArray(),dir_y.generateArray(),dir_z.generateArray(),dims,vol_center);
        center.set(vol_center);

        // The direction-vector lengths are the spacings and each extent is spacing times count,
        // e.g. 0.5 x 512 = 256.
        ras_spx = dir_x.length();
        ras_spy = dir_y.length();
        ras_spz = dir_z.length();
        ras_dx = ras_spx * dx;
        ras_dy = ras_spy * dy;
        ras_dz = ras_spz * dz;

        // inith is only written to the log, as the view height.
        double inith = ras_dy;

        // ratio compares slice spacing with mean in-plane spacing; spacings 0.5, 0.5 and 2.5 give
        // 5.0, and zero in-plane spacings give infinity or NaN.
        ratio = ras_spz/((ras_spx+ras_spy)*0.5);
        tilt = XjVolumeUtils.calculateTilt(vol);

        slopes = new double[dz];

        // For PT every slice's own slope is kept, rescaleSlope becomes the largest one, and
        // normalize is set once two slopes differ. Slopes 2.0, 3.0, 2.0 give rescaleSlope 3.0 and
        // normalize true, so the loaders scale the 2.0 slices by 2/3: a raw 900 becomes 600, and
        // 600 times 3.0 gives the same 1800 as 900 times 2.0.
        if (modality.equals("PT"))
        {
            for (int i=0; i<dz; i++)
            {
                double d = getSliceRescaleSlope(i);
                slopes[i] = d;
                if (i==0)
                {
                    rescaleSlope = d;
                }
                else
                {
                    if (rescaleSlope != d) normalize = true;
                    if (rescaleSlope < d) rescaleSlope = d;
                }
            }
            
            XpLog.logger().config("-- PET RESCALE SLOPE="+rescaleSlope);
        }
        else
        {
            // Other modalities ignore per-slice slopes and keep the volume-wide rescaleSlope set
            // by the constructor.
            java.util.Arrays.fill(slopes,1.0);
        }

        // gather image slices/floating point index list
        slices = new XpSlice[dz];
        zpos = new double[dz];

        // Each XpSlice is built from a SliceObject for its index, so it reads that slice's own
        // values.
        for (int i=0; i<dz; i++)
        {
            SliceObject so = new SliceObject(i);
            XpSlice sl = slices[i] = new XpSlice(so);
            zpos[i] = (sl.ul.z+sl.br.z)*0.5;
        }

        // The same summary goes to the logger at config level and to standard error.
        if (verbose)
        {
            XpLog.logger().config("WORLD BOUNDS : min="+bbox[0]+"  max="+bbox[1]);
            XpLog.logger().config("VIEW HEIGHT  : "+inith);
            XpLog.logger().config("VOLUME DIMS  : "+dx+" : "+dy+" : "+dz);
            XpLog.logger().config("VOLUME PARAMS: [SLOPE="+rescaleSlope+" INTERCEPT="+rescaleIntercept+"]");
            XpLog.logger().config("VOLUME WW/WL : [WW="+initWW+" WL="+initWL+"]");
            XpLog.logger().config("VOXEL SPACING: "+ras_spx+" : "+ras_spy+" : "+ras_spz);
            XpLog.logger().config("VOXEL DIMS   : "+ras_dx+" : "+ras_dy+" : "+ras_dz);
            XpLog.logger().config("VOLUME TILT  : "+tilt);
            XpLog.logger().config("Origin       : "+origin);
            XpLog.logger().config("xdir         : "+dir_x);
            XpLog.logger().config("ydir         : "+dir_y);
            XpLog.logger().config("zdir         : "+dir_z);
            XpLog.logger().config("------------------------------------------------------------------------------------");

            System.err.println("WORLD BOUNDS : min="+bbox[0]+"  max="+bbox[1]);
            System.err.println("VIEW HEIGHT  : "+inith);
            System.err.println("VOLUME DIMS  : "+dx+" : "+dy+" : "+dz);
            System.err.println("VOLUME PARAMS: [SLOPE="+rescaleSlope+" INTERCEPT="+rescaleIntercept+"]");
            System.err.println("VOLUME WW/WL : [WW="+initWW+" WL="+initWL+"]");
            System.err.println("VOXEL SPACING: "+ras_spx+" : "+ras_spy+" : "+ras_spz);
            System.err.println("VOXEL DIMS   : "+ras_dx+" : "+ras_dy+" : "+ras_dz);
            System.err.println("VOLUME TILT  : "+tilt);
            System.err.println("Origin       : "+origin);
            System.err.println("xdir         : "+dir_x);
            System.err.println("ydir         : "+dir_y);
            System.err.println("zdir         : "+dir_z);
            System.err.println("------------------------------------------------------------------------------------");
        }
    }


    /**
     * Fills the eight corners of the min/max box into caller-supplied vectors, so bounds must hold
     * at least eight non-null entries. Corners 0 to 3 run around the min.z face and 4 to 7 repeat
     * them at max.z, so corners i and i+4 differ only in z.
     */
    public final void getBounds(JnVector3d [] bounds)
    {
        bounds[0].set(min);
        bounds[1].set(max.x,min.y,min.z);
        bounds[2].set(max.x,max.y,min.z);
        bounds[3].set(min.x,max.y,min.z);

        bounds[4].set(min.x,min.y,max.z);
        bounds[5].set(max.x,min.y,max.z);
        bounds[6].set(max);
        bounds[7].set(min.x,max.y,max.z);
    }

    /**
     * Read by the check in loadImages and carried to clones by copy.
     */
    public final void setVerbose(boolean verbose) { this.verbose = verbose; }


    /**
     * Reads sliceLen 16-bit voxels of slice idx into data from doffset on, by memory-mapping
     * sliceLen*2 bytes at the slice's file offset in the volume's byte order. A null path leaves
     * data untouched; any exception is logged and the file closed, leaving data partly or wholly
     * unfilled. Callers pass sliceLen*dz to read every frame of a multi-frame file in one call.
     */
    public static void fillVolumeSlice(
                XjVolume v, short [] data, int sliceLen, int doffset, int idx,
                int pixelRepresentation, double rescaleSlope, double sliceRescaleSlope, boolean normalize)
    {
        String fpath = v.getVSlicePath(idx);

        if (fpath != null)
        {
            FileInputStream fi = null;

            try
            {
                fi = new FileInputStream(new File(fpath));

                long offset = v.getVSliceOffset(idx);

                FileChannel fc = fi.getChannel();
                // The mapping size is an int product, so a sliceLen above Integer.MAX_VALUE/2
                // wraps negative and map throws, which ends in the catch below.
                MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY,offset,sliceLen*2);

                ByteOrder byteOrd = v.isVolumeLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
                mbb.order(byteOrd);

                mbb.asShortBuffer().get(data,doffset,sliceLen);

                fc.close();
                fi.close();
                
                // Only slices whose slope is below the volume slope are scaled, by cfactor =
                // sliceRescaleSlope / rescaleSlope (for instance 2.0/3.0); a slice at the largest
                // slope is left as read. The cast back to short truncates toward zero.
                if (normalize)
                {
                    double slope = sliceRescaleSlope;
                    double cfactor = slope/rescaleSlope;

                    if (cfactor < 1.0)
                    {
                        int lim = doffset+sliceLen;
                        double val;

                        if (pixelRepresentation == 1)
                        {
                            for (int i=doffset; i<lim; i++)
                            {
                                val = (double) data[i];
                                val *= cfactor;
                                data[i] = (short) val;
                            }
                        }
                        else // unsigned
                        {
                            // Unsigned voxels are masked to 0..65535 before scaling: a stored
                            // 60000, read as -5536, becomes 30000 with cfactor 0.5, where the
                            // signed branch would give -2768.
                            for (int i=doffset; i<lim; i++)
                            {
                                int voxval = (data[i] & 0xFFFF);
                                val = (double) voxval;
                                val *= cfactor;
                                data[i] = (short) val;
                            }
                        }
                    }
                }
            }
            catch (java.lang.Exception ex)
            {
                if (fi != null)
                {
                    try { fi.close(); } catch (java.io.IOException ioex) { ioex.printStackTrace(); }
                }

                XpLog.logger().severe("Error reading volume slice: "+fpath+" ["+sliceLen+","+doffset+","+idx+"]");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads slice idx of each listed channel into data[i], where i is the position in channels and
     * not the channel number; the slope and normalize arrays are indexed the same way. Consecutive
     * channels stored in the same file share one open channel. The first failure is logged and
     * ends the loop, so later channels stay unread, and the finally block closes whatever file is
     * still open.
     */
    public static void fillVolumeSlice(
                XjMultiChannelVolume v, short [][] data, int [] channels,
                int sliceLen, int doffset, int idx,
                double [] rescaleSlope, double [] sliceRescaleSlope, boolean [] normalize)
    {
        int nchannels = channels.length;
        FileInputStream fi = null;
        FileChannel fc = null;
        String prevPath = "";

        String fpath = null;

        try
        {
            for (int i=0; i<nchannels; i++)
            {
                fpath = v.getVSlicePath(channels[i],idx);

                if (fpath != null)
                {
                    // A file is reopened only when the path differs from the previous channel's,
                    // with the old channel and stream closed first.
                    if (!fpath.equals(prevPath))
                    {
                        if (fc != null) fc.close();
                        if (fi != null) fi.close();

                        fi = new FileInputStream(new File(fpath));
                        fc = fi.getChannel();
                    }

                    prevPath = fpath;

                    long offset = v.getVSliceOffset(channels[i],idx);

                    if (fc != null)
                    {
                        MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY,offset,sliceLen*2);

                        ByteOrder byteOrd = v.isVolumeLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
                        mbb.order(byteOrd);

                        mbb.asShortBuffer().get(data[i],doffset,sliceLen);
                        
                        // Scaling follows the same cfactor < 1 rule as the single-channel reader,
                        // with every voxel read as a signed short.
                        if (normalize[i])
                        {
                            double slope = sliceRescaleSlope[i];
                            double cfactor = slope/rescaleSlope[i];

                            if (cfactor < 1.0)
                            {
                                int lim = doffset+sliceLen;
                                double val;

                                for (int j=doffset; j<lim; j++)
                                {
                                    val = (double) data[i][j];
                                    val *= cfactor;
                                    data[i][j] = (short) val;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (java.lang.Exception ex)
        {
            XpLog.logger().severe("Error reading volume slice: "+fpath+" ["+sliceLen+","+doffset+","+idx+"]");
            ex.printStackTrace();
        }
        finally
        {
            try { if (fc != null) fc.close(); if (fi != null) fi.close(); }
            catch (java.io.IOException ioex) { ioex.printStackTrace(); }
        }
    }

    /**
     * Byte voxels: maps sliceLen bytes at the slice offset and copies them into data from doffset
     * on; byte order does not affect single bytes. Errors and a null path are logged, and both
     * handles are closed after the attempt whether it failed or not.
     */
    public static void fillVolumeSlice(XjVolume v, byte [] data, int sliceLen, int doffset, int idx)
    {
        String fpath = v.getVSlicePath(idx);

        FileInputStream fi = null;
        FileChannel fc = null;

        if (fpath != null)
        {
            try
            {
                fi = new FileInputStream(new File(fpath));

                long offset = v.getVSliceOffset(idx);
                fc = fi.getChannel();
                MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY,offset,sliceLen);

                ByteOrder byteOrd = v.isVolumeLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
                mbb.order(byteOrd);

                mbb.get(data,doffset,sliceLen);
            }
            catch (java.lang.Exception ex)
            {
                XpLog.logger().severe("Error reading volume slice: "+fpath+" ["+sliceLen+","+doffset+","+idx+"]");
                ex.printStackTrace();
            }

            if (fc != null)
            {
                try { fc.close(); } catch (java.io.IOException ioex) { ioex.printStackTrace(); }
            }

            if (fi != null)
            {
                try { fi.close(); } catch (java.io.IOException ioex) { ioex.printStackTrace(); }
            }
        }
        else
        {
            XpLog.logger().severe("Error reading slice: "+fpath+" ["+sliceLen+","+doffset+","+idx+"]");
        }
    }

    /**
     * Returns the smallest i in 0..23 with val <= 2^i, the base-2 logarithm rounded up: 2 gives 1,
     * 3 gives 2, 256 gives 8. Values of 1 or less and values above 2^23 both give 0.
     */
    private static int LN_2(int val)
    {
        for (int i=0; i<24; i++)
        {
            if (val <= (1<<i)) return i;
        }

        return 0;
    }

    /**
     * Builds a reduced volume in data by summing full-resolution voxels into cells of dfactor_xy x
     * dfactor_xy x dfactor_z and dividing by shifting. v must be a DownSampledVolume, or the cast
     * throws ClassCastException. This object's dx and dy must already be the reduced sizes, since
     * they size avg and the output stride.
     */
    public void downsampleLinear(XjVolume v, short [] data)
    {
        DownSampledVolume dsv = (DownSampledVolume) v;

        int [] odims = dsv.getOriginalDimensions(null);

        int dfactor_xy = dsv.getDownSampleXY();
        int dfactor_z = dsv.getDownSampleZ();

        int odx = odims[0];
        int ody = odims[1];
        int odz = odims[2];
        int sliceLen = odx * ody;
        int smallSliceLen = dx * dy;

        // avg holds one running sum per reduced voxel across the current group of slices; temp
        // holds one full-resolution slice.
        int [] avg = new int[smallSliceLen];
        short [] temp = new short[sliceLen];

        int shift_2xy = LN_2(dfactor_xy);   // how many times to shift as powers of 2 (chunk average)
        // A group is written by shifting its sums right by 2*shift_2xy + shift_2z, which divides
        // by the cell's voxel count only when both factors are powers of two; factors 2 and 2
        // divide by 8, a 2x2x2 cell. The arithmetic shift rounds negative sums toward minus
        // infinity.
        int shift_2z = LN_2(dfactor_z);
        int val;
        int data_offset = (this instanceof LinearVolume) ? ((LinearVolume)this).PAD : 0;

        java.util.Arrays.fill(avg,0);

        for (int idx=0; idx<odz; idx++)
        {
            String fpath = v.getVSlicePath(idx);

            if (fpath != null)
            {
                try
                {
                    java.io.FileInputStream fi = new java.io.FileInputStream(new File(fpath));
                    long offset = v.getVSliceOffset(idx);
                    FileChannel fc = fi.getChannel();

                    MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY,offset,sliceLen*2);

                    ByteOrder byteOrd = v.isVolumeLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
                    mbb.order(byteOrd);

                    mbb.asShortBuffer().get(temp,0,sliceLen);

                    fc.close();
                    fi.close();
                    
                    // Scaling matches the signed branch of fillVolumeSlice, using this object's
                    // slope fields and the slice's own slope.
                    if (normalize)
                    {
                        double slope = getSliceRescaleSlope(idx);
                        double cfactor = slope/rescaleSlope;
                        
                        double val2;
                        
                        if (cfactor < 1.0)
                        {
                            for (int i=0; i<sliceLen; i++)
                            {
                                val2 = (double) temp[i];
                                val2 *= cfactor;
                                temp[i] = (short) val2;
                            }
                        }
                    }

                    // Each full-resolution (x,y) falls into reduced cell (x>>shift_2xy,
                    // y>>shift_2xy); with factor 2, x 0 and 1 go to cell 0 and x 2 and 3 to cell
                    // 1.
                    for (int y=0; y<ody; y++)
                    {
                        int yoffset = y*odx;
                        int ys_offset = (y>>shift_2xy) * dx;

                        for (int x=0; x<odx; x++)
                        {
                            val = temp[yoffset+x];
                            int xs = x>>shift_2xy;
                            avg[ys_offset+xs] += val;
                        }
                    }

                    // depth shift
                    if (idx % dfactor_z == dfactor_z-1)
                    {
                        // @TODO need to ensure data is large enough
                        for (int i=0; i<smallSliceLen; i++)
                        {
                            // data_offset starts at PAD for a LinearVolume, so the downsampled
                            // voxels follow its leading pad region.
                            data[data_offset+i] = (short) (avg[i] >> (2*shift_2xy + shift_2z));
                        }
                        
                        // Clearing the sums and moving data_offset on by one reduced slice starts
                        // the next group; slices left over after the last full group of dfactor_z
                        // are never written.
                        java.util.Arrays.fill(avg,0);
                        data_offset += smallSliceLen;
                    }
                }
                catch (java.lang.Exception ex)
                {
                    XpLog.logger().severe("Error reading volume slice: "+fpath+" ["+sliceLen+","+idx+"]");
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Handles only IMAGE_ADDED, whose new value must be an Integer slice index; the slice is
     * reloaded before IMAGE_LOADED is fired. The old value -1 differs from any non-negative index,
     * so PropertyChangeSupport does not drop the event as an unchanged value.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("IMAGE_ADDED"))
        {
            Integer i = (Integer) evt.getNewValue();
            int idx = i.intValue();
            newSlice(idx);
            pcs.firePropertyChange(IMAGE_LOADED,-1,idx);
        }
    }

    /**
     * Subclasses override this to refresh slice idx of their pixel array from vol; by default
     * nothing is reloaded.
     */
    protected void newSlice(int idx) {  /* override to handle */ }

    // TaskMonitor implementation
    private List taskMonitors = new ArrayList();

    /**
     * Monitors are notified in registration order from an unsynchronized ArrayList.
     */
    public void addTaskMonitor(TaskMonitor tm) { taskMonitors.add(tm); }
    public void removeTaskMonitor(TaskMonitor tm) { taskMonitors.remove(tm); }

    /**
     * Starts a task with its total work; the loaders pass dz as the total and slice indices as
     * progress units.
     */
    protected void notifyTaskBegin(String taskName, int totalWork)
    {
        int len = taskMonitors.size();

        for (int i=0; i<len; i++)
        {
            TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
            tm.taskBegin(taskName,totalWork);
        }
    }

    protected void notifyTaskDone(String taskName)
    {
        int len = taskMonitors.size();

        for (int i=0; i<len; i++)
        {
            TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
            tm.taskDone(taskName);
        }
    }

    protected void notifyTaskProgress(String taskName, int units)
    {
        int len = taskMonitors.size();

        for (int i=0; i<len; i++)
        {
            TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
            tm.taskProgress(taskName,units);
        }
    }


    // PropertyChangeSupport implementation
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    
    public void removePropertyChangeListener(PropertyChangeListener l) { pcs.removePropertyChangeListener(l); }
    
    /**
     * Listeners for IMAGE_LOADED register here; events fired through pcs carry this JVolume as
     * their source.
     */
    public void addPropertyChangeListener(String prop, PropertyChangeListener l) { pcs.addPropertyChangeListener(prop,l); }




    /**
     * Base for layouts that keep one array per slice; getVolumeData returns that array of slice
     * arrays.
     */
    public abstract static class SlicedVolume extends JVolume
    {
        public int PAD;

        public SlicedVolume(XjVolumeInfo vol) { super(vol); }
        protected SlicedVolume() {}

        public abstract Object getVolumeData();
    }

    /**
     * Base for layouts that store all slices end to end in one array after PAD leading elements;
     * downsampleLinear starts writing at PAD for this type.
     */
    public abstract static class LinearVolume extends JVolume
    {
        /**
         * Count of padding elements before the first voxel, and after the last in arrays the
         * loaders allocate themselves; voxel (x,y,z) sits at PAD + (z*dy + y)*dx + x.
         */
        public int PAD;

        public LinearVolume(XjVolumeInfo vol) { super(vol); }
        protected LinearVolume() {}

        public abstract Object getVolumeData();
    }



    /**
     * 8-bit volume with one byte array per slice and a color map of opaque ARGB entries.
     */
    public static final class Byte extends SlicedVolume
    {
        /**
         * volume[z] holds the dx*dy voxels of slice z in the order they are read from the file.
         */
        public byte [][] volume;
        public int []cmap;

        public Byte(XjVolumeInfo vol)
        {
            super(vol);

            // A byte[] at group 0x0001, element 0x0053 is unpacked as consecutive red, green, blue
            // triples, so 768 bytes give 256 entries; any other value yields a 256-entry grey
            // ramp.
            Object obcmap = vol.getValue(0x0001,0x0053);
            byte[] bcmap = null;

            if (obcmap instanceof byte[])
            {
                bcmap = (byte[]) vol.getValue(0x0001,0x0053);
            }

            if (bcmap != null)
            {
                cmap = new int[bcmap.length/3];
                int idx = 0;
                for (int i=0; i<bcmap.length; i+=3, idx++)
                {
                    int red = bcmap[i] & 0xFF;
                    int green = bcmap[i+1] & 0xFF;
                    int blue = bcmap[i+2] & 0xFF;
                    // Entries are opaque ARGB; bytes 255, 128, 0 give 0xFFFF8000.
                    cmap[idx] = 0xFF000000 | (red << 16) | (green << 8) | blue;
                }
            }
            else
            {
                cmap = new int[256];
                // Grey ramp: cmap[128] is 0xFF808080.
                for (int i=0; i<cmap.length; i++) cmap[i] = 0xFF000000 | ((i&0xFF)<<16) | ((i&0xFF)<<8) | (i&0xFF);
            }

            long t0 = System.currentTimeMillis();

            // Only file-backed XjVolume and in-memory XjMemVolume sources are loaded; XjVolume is
            // tested first.
            if (vol instanceof XjVolume)
            {
                loadPixelData((XjVolume) vol);
            }
            else if (vol instanceof XjMemVolume)
            {
                setupVolume((XjMemVolume) vol);
            }
            else
            {
                throw new RuntimeException("Unsupported XjVolumeInfo implementation");
            }

            long t1 = System.currentTimeMillis();

            int sliceLen = dx * dy;

            // Without window values from the file, the level is the mean of all voxels and the
            // width a fixed 150; with no voxels the mean is 0.0/0, which is NaN.
            if (!defined_wwwl)
            {
                defined_wwwl = true;

                int v, sum = 0, nvox = 0;

                for (int z=0; z<volume.length; z++)
                {
                    for (int xy=0; xy<sliceLen; xy++)
                    {
                        v = volume[z][xy];
                        sum += v;
                        nvox++;
                    }
                }

                initWL = ((double)sum)/nvox;
                initWW = 150.0;
                System.err.println("JVolume.Byte: Defined ww/wl as ["+initWW+","+initWL+"]  min/max=["+min+","+max+"] ["+modality+"]");
            }

            long t2 = System.currentTimeMillis();

            System.err.println("JVolume.Byte Load: "+(t1-t0)+" + "+(t2-t1));
    }

        private Byte() {}

        public final Object getVolumeData() { return volume; }

        /**
         * volume.length is the slice count and volume[0].length the slice size, so at least one
         * slice is needed; the new array is zero-filled.
         */
        protected final JVolume dupVolume()
        {
            Byte jv = new Byte();
            int dimy = volume.length;
            int dimx = volume[0].length;

            jv.volume = new byte[dimy][dimx];

            return jv;
        }


        /**
         * Takes slices from an in-memory volume: each row becomes whatever getSliceData returns
         * for that slice, replacing the row just allocated.
         */
        public void setupVolume(XjMemVolume v)
    {
            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);

            boolean isShortLuminance = (v.getBitsPerVoxel() == 8) && (v.getPixelType() == 0 || v.getPixelType() == 1);

            // Only 8-bit luminance memory volumes are accepted. Other types leave volume null.
            if (v.isContiguous() && isShortLuminance)
            {
                throw new RuntimeException("XJMemVolume must be non-contiguous");
            }
            else if (!v.isContiguous() && isShortLuminance)
            {
                int sliceLen = dx * dy;
                volume = new byte[dz][sliceLen];

                for (int i=0; i<dz; i++)
                {
                    // Progress is reported on every fourth slice: 0, 4, 8 and so on.
                    if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);
                    volume[i] = (byte[])v.getSliceData(i);
                }
            }

            notifyTaskDone(JVolume.VOLUME_LOAD);
        }


        /**
         * Allocates each slice row and fills it from its own file mapping; a slice with a null
         * path stays zero.
         */
        private void loadPixelData(XjVolume vol)
        {
            volume = new byte[dz][];
            int sliceLen = dx*dy;

            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);

            for (int i=0; i<dz; i++)
            {
                volume[i] = new byte[sliceLen];

                if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);

                fillVolumeSlice(vol,volume[i],sliceLen,0,i);
            }

            notifyTaskDone(JVolume.VOLUME_LOAD);
        }

        /**
         * Reloads one slice after IMAGE_ADDED: the file path refills the existing row idx in
         * place, while the in-memory path replaces the row with the volume's slice array.
         */
        @Override
        protected void newSlice(int idx)
        {
            int sliceLen = dx*dy;

            if (vol instanceof XjVolume)
            {
                fillVolumeSlice((XjVolume) vol,volume[idx],sliceLen,0,idx);
            }
            else if (vol instanceof XjMemVolume)
            {
                XjMemVolume memVol = (XjMemVolume)vol;

                boolean isShortLuminance = (vol.getBitsPerVoxel() == 8) && (vol.getPixelType() == 0 || vol.getPixelType() == 1);

                if (!memVol.isContiguous() && isShortLuminance)
                {
                    volume[idx] = (byte[]) memVol.getSliceData(idx);
                }
            }
        }
    }

    /**
     * 8-bit volume in one array, padded by PAD elements before and after the slices.
     */
    public static final class LinearByte extends LinearVolume
    {
        public byte [] volume;
        public int []cmap;

        public LinearByte(XjVolumeInfo vol)
        {
            super(vol);

            // Two slices of padding go on each side, set before loading because every destination
            // offset adds PAD. For dx=dy=4 and dz=3, PAD is 32, the array length 48+64 = 112, and
            // slice 1 starts at 48.
            PAD = 2*dx*dy;

            Object obcmap = vol.getValue(0x0001,0x0053);
            byte[] bcmap = null;

            if (obcmap instanceof byte[])
            {
                bcmap = (byte[]) vol.getValue(0x0001,0x0053);
            }

            if (bcmap != null)
            {
                cmap = new int[bcmap.length/3];
                int idx = 0;
                for (int i=0; i<bcmap.length; i+=3, idx++)
                {
                    int red = bcmap[i] & 0xFF;
                    int green = bcmap[i+1] & 0xFF;
                    int blue = bcmap[i+2] & 0xFF;
                    cmap[idx] = 0xFF000000 | (red << 16) | (green << 8) | blue;
                }
            }
            else
            {
                cmap = new int[256];
                for (int i=0; i<cmap.length; i++) cmap[i] = 0xFF000000 | ((i&0xFF)<<16) | ((i&0xFF)<<8) | (i&0xFF);
            }

            long t0 = System.currentTimeMillis();

            if (vol instanceof XjVolume)
            {
                loadPixelData((XjVolume) vol);
            }
            else if (vol instanceof XjMemVolume)
            {
                setupVolume((XjMemVolume) vol);
            }
            else
            {
                throw new RuntimeException("Unsupported XjVolumeInfo implementation");
            }

             long t1 = System.currentTimeMillis();

            // The level is the mean of every byte from PAD to the end of the array, read as
            // 0..255; the width is fixed at 150.
            if (!defined_wwwl)
            {
                defined_wwwl = true;

                int v, sum = 0, sqrsum = 0, nvox = 0;

                for (int i=0; i<volume.length-PAD; i++)
                {
                    v = (volume[PAD+i] & 0xFF);
                    sum += v;
                    nvox++;
                }

                initWL = ((double)sum)/nvox;
                initWW = 150.0;
                System.err.println("JVolume.LinearByte: Defined ww/wl as ["+initWW+","+initWL+"]  min/max=["+min+","+max+"] ["+modality+"]");
            }

            long t2 = System.currentTimeMillis();

            System.err.println("JVolume.LinearByte Load: "+(t1-t0)+" + "+(t2-t1));
        }

        private LinearByte() {}

        public final Object getVolumeData() { return volume; }

        /**
         * The copy gets an array of the same length and this object's PAD, so offsets computed
         * from PAD still fit.
         */
        protected final JVolume dupVolume()
        {
            LinearByte jv = new LinearByte();
            jv.volume = new byte[volume.length];
            jv.PAD = PAD;
            
            return jv;
        }

        /**
         * Pixel type 3 is accepted here along with 0 and 1. A contiguous source array is used as
         * is, with PAD taken from slice 0's offset, so the pad is whatever precedes slice 0 in it;
         * a non-contiguous source is copied slice by slice from each slice's own offset into a new
         * padded array.
         */
        public void setupVolume(XjMemVolume v)
        {
            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);

            int ptype = v.getPixelType();
            boolean isByte = (v.getBitsPerVoxel() == 8) && (ptype == 0 || ptype == 1 || ptype == 3);

            if (v.isContiguous() && isByte)
            {
                PAD = v.getSliceOffset(0);
                volume = (byte[]) v.getSliceData(0);
            }
            else if (!v.isContiguous() && isByte)
            {
                int len = dx * dy * dz;
                volume = new byte[len+2*PAD];

                for (int i=0; i<dz; i++)
                {
                    byte [] data = (byte[])v.getSliceData(i);
                    int offset = v.getSliceOffset(i);
                    System.arraycopy(data,offset,volume,i*dx*dy+PAD,dx*dy);
                }
            }

            notifyTaskDone(JVolume.VOLUME_LOAD);
        }


        /**
         * Each slice is read straight into its place in the shared array, slice i at sliceLen*i +
         * PAD.
         */
        private void loadPixelData(XjVolume vol)
        {
            int len = dx * dy * dz;
            int sliceLen = dx*dy;


            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);


            volume = new byte[len+2*PAD];


            for (int i=0; i<dz; i++)
            {
                if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);
                fillVolumeSlice(vol,volume,sliceLen,sliceLen*i+PAD,i);
            }

            notifyTaskDone(JVolume.VOLUME_LOAD);
        }

        /**
         * Refills slice idx in place; the in-memory path copies from the slice's own offset to the
         * same position the loaders use.
         */
        @Override
        protected void newSlice(int idx)
        {
            int sliceLen = dx*dy;

            if (vol instanceof XjVolume)
            {
                fillVolumeSlice((XjVolume) vol,volume,sliceLen,idx*sliceLen+PAD,idx);
            }
            else if (vol instanceof XjMemVolume)
            {
                XjMemVolume memVol = (XjMemVolume)vol;

                boolean isByteLuminance = (vol.getBitsPerVoxel() <= 8) && (vol.getPixelType() == 0 || vol.getPixelType() == 1);

                if (!memVol.isContiguous() && isByteLuminance)
                {
                    byte [] data = (byte[]) memVol.getSliceData(idx);
                    int offset = memVol.getSliceOffset(idx);

                    System.arraycopy(data,offset,volume,idx*dx*dy+PAD,dx*dy);
                }
            }
        }
    }


    /**
     * 16-bit volume with one short array per slice, loaded in directory order, as one multi-frame
     * read, or slice by slice.
     */
    public static final class Short extends SlicedVolume
    {
        public short [][] volume;

        public Short(XjVolumeInfo vol)
        {
            super(vol);

            long t0 = System.currentTimeMillis();

            if (vol instanceof XjVolume)
            {
                loadPixelData((XjVolume) vol);
            }
            else if (vol instanceof XjMemVolume)
            {
                setupVolume((XjMemVolume) vol);
            }
            else
            {
                throw new RuntimeException("Unsupported XjVolumeInfo implementation");
            }

            long t1 = System.currentTimeMillis();

            int sliceLen = dx * dy;

            // Fallback window as in Byte: the level is the mean of all voxels and the width 150.
            if (!defined_wwwl)
            {
                defined_wwwl = true;

                int v, sum = 0, nvox = 0;

                for (int z=0; z<volume.length; z++)
                {
                    for (int xy=0; xy<sliceLen; xy++)
                    {
                        v = volume[z][xy];
                        sum += v;
                        nvox++;
                    }
                }

                initWL = ((double)sum)/nvox;
                initWW = 150.0;
                System.err.println("JVolume.Short: Defined ww/wl as ["+initWW+","+initWL+"]  min/max=["+min+","+max+"] ["+modality+"]");
            }

            long t2 = System.currentTimeMillis();

            System.err.println("JVolume.Short Load: "+(t1-t0)+" + "+(t2-t1));
    }


        private Short() {}

        public final Object getVolumeData() { return volume; }

        protected final JVolume dupVolume()
        {
            Short jv = new Short();
            int dimy = volume.length;
            int dimxy = volume[0].length;

            jv.volume = new short[dimy][dimxy];

            return jv;
        }

        /**
         * Mirrors Byte.setupVolume for 16 bits per voxel.
         */
        public void setupVolume(XjMemVolume v)
    {
            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);

            boolean isShortLuminance = (v.getBitsPerVoxel() == 16) && (v.getPixelType() == 0 || v.getPixelType() == 1);

            if (v.isContiguous() && isShortLuminance)
            {
                throw new RuntimeException("XJMemVolume must be non-contiguous");
            }
            else if (!v.isContiguous() && isShortLuminance)
            {
                int sliceLen = dx * dy;
                volume = new short[dz][sliceLen];

                for (int i=0; i<dz; i++)
                {
                    if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);
                    volume[i] = (short[])v.getSliceData(i);
                }
            }

            notifyTaskDone(JVolume.VOLUME_LOAD);
        }


        /**
         * Chooses one of three read paths; every path passes this object's rescale and normalize
         * settings, so PT slices are scaled as they are read.
         */
        private void loadPixelData(XjVolume vol)
        {
            int sliceLen = dx*dy;

            volume = new short[dz][];

            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);

            // With the "natural.order" system property set, slices are loaded in directory-listing
            // order. A listed file that does not belong to the volume is skipped, and a slice whose
            // file is not listed keeps a null row.
            boolean natural = Boolean.getBoolean("natural.order");

            if (natural)
            {
                // Maps each slice path to its index so directory entries can be matched back to
                // slices; two slices with the same path keep only the higher index.
                java.util.Map pathIndMap = new java.util.HashMap(4*dz/3);

                for (int i=0; i<dz; i++)
                {
                    pathIndMap.put(vol.getVSlicePath(i),new Integer(i));
                }

                // Matching compares the directory's absolute path joined with each entry name
                // against the stored slice paths, so only identically spelled paths match; a slice
                // 0 path with no parent skips loading altogether.
                File dir = (new File(vol.getVSlicePath(0))).getParentFile();

                if (dir != null)
                {
                    String [] naturalOrderedFiles = dir.list();

                    for (int i=0; i<naturalOrderedFiles.length; i++)
                    {
                            String fullname = dir.getAbsolutePath()+File.separator+naturalOrderedFiles[i];

                        if (pathIndMap.get(fullname) != null)
                        {
                            // realInd picks the file's slice, which gives both the destination row
                            // and the slope.
                            int realInd = ((Integer) pathIndMap.get(fullname)).intValue();
                            volume[realInd] = new short[sliceLen];

                            if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);

                            fillVolumeSlice(   vol,volume[realInd],sliceLen,0,realInd,
                                                pixelRepresentation,rescaleSlope,getSliceRescaleSlope(realInd),normalize
                            );
                        }
                    }
                }
            }
            else
            {
                // determine is multi-frame
                boolean isMultiFrame = true;

                String basePath = vol.getVSlicePath(0);

                for (int i=1; i<dz; i++)
                {
                    String fpath = vol.getVSlicePath(i);
                    // Treated as multi-frame when every slice path equals slice 0's path; a slice
                    // with no path yet (a dynamic volume's slice still to come) is read on its own
                    // when it comes. A single-slice volume also counts as multi-frame.
                    if (fpath == null || !fpath.equals(basePath)) isMultiFrame = false;
                }

                if (isMultiFrame)
                {
                    // Multi-frame slices are read in one mapping of dz slices from slice 0's path
                    // and offset, then copied slice by slice.
                    short [] frames = new short[sliceLen*dz];
                    // The mapping covers sliceLen*dz shorts from slice 0's offset, and every frame
                    // is scaled with slice 0's slope.
                    fillVolumeSlice(    vol,frames,sliceLen*dz,0,0,
                                        pixelRepresentation,rescaleSlope,getSliceRescaleSlope(0),normalize
                    );

                    for (int i=0; i<dz; i++)
                    {
                        volume[i] = new short[sliceLen];

                        if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);

                        System.arraycopy(frames,sliceLen*i,volume[i],0,sliceLen);
                    }
                }
                else
                {
                    // Each slice gets its own mapping from its own path and offset.
                    for (int i=0; i<dz; i++)
                    {
                        volume[i] = new short[sliceLen];

                        if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);

                        fillVolumeSlice(   vol,volume[i],sliceLen,0,i,
                                        pixelRepresentation,rescaleSlope,getSliceRescaleSlope(i),normalize
                        );
                    }
                }
            }

            notifyTaskDone(JVolume.VOLUME_LOAD);
        }

        /**
         * Rereads slice idx into its existing row through the file path, or takes the in-memory
         * slice array as the new row.
         */
        @Override
        protected void newSlice(int idx)
        {
            if (vol instanceof XjVolume)
            {
                fillVolumeSlice((XjVolume) vol,volume[idx],dx*dy,0,idx,
                                pixelRepresentation,rescaleSlope,getSliceRescaleSlope(idx),normalize);
            }
            else if (vol instanceof XjMemVolume)
            {
                XjMemVolume memVol = (XjMemVolume)vol;

                boolean isShortLuminance = (vol.getBitsPerVoxel() == 16) && (vol.getPixelType() == 0 || vol.getPixelType() == 1);

                if (!memVol.isContiguous() && isShortLuminance)
                {
                    volume[idx] = (short[]) memVol.getSliceData(idx);
                }
            }
        }
    }


    /**
     * 8-bit layout in bricks of 32x32x32 voxels, padded by PAD elements on both sides; the
     * constructor only sizes and zeroes the array.
     */
    public static final class MCByte extends JVolume
    {
    /**
     * The brick edge is 2^mcBits = 32, so mcMask is 31 and a brick holds 32768 voxels.
     */
    public static final int mcBits = 5; // microcube bits
    public static final int mcMask = (1<<mcBits)-1; // microcube mask
    public static final int mcDim  = (1<<mcBits); // microcube dimension
    public static final int mcSize = mcDim*mcDim*mcDim; // microcube size

    /**
     * Brick counts per axis, each dimension rounded up to whole bricks; dx 100 gives 4.
     */
    public int mcDimx, mcDimy, mcDimz;
    public int PAD;

        public byte [] volume;

        public MCByte(XjVolumeInfo vol)
        {
            super(vol);
            loadPixelData();
        }

        private MCByte() {}

        protected final JVolume dupVolume()
        {
            MCByte jv = new MCByte();
            jv.volume = new byte[volume.length];
            jv.mcDimx = mcDimx;
            jv.mcDimy = mcDimy;
            jv.mcDimz = mcDimz;
            jv.PAD = PAD;
            
            return jv;
        }
        
        /**
         * Maps voxel (x,y,z) to an array index: the brick (x>>5, y>>5, z>>5), numbered with x
         * fastest, times 32768, plus the offset ((z&31)*32 + (y&31))*32 + (x&31) inside the brick,
         * plus PAD. With mcDimx 2, voxel (33,0,0) lies in brick 1 at inner offset 1, index PAD +
         * 32769.
         */
        public final int lookup(int x, int y, int z)
        {
            int volOffset = mcSize*(((z>>mcBits)*mcDimy+(y>>mcBits))*mcDimx + (x>>mcBits));
            int mcOffset = (((((z&mcMask)<<mcBits)+(y&mcMask))<<mcBits)+(x&mcMask));

            return PAD + volOffset+mcOffset;
        }

        public final int lookup1(int x, int y, int z)
        {
            return PAD + (z*mcDimx+y)*mcDimx+x;
        }

        /**
         * Prints each term of the lookup calculation for one voxel to standard output.
         */
        public void test(int x, int y, int z)
        {
            System.out.println("zyx="+z+","+y+","+x);
            int mcx = x&mcMask;
            System.out.println("mcx="+mcx);

            int mcy = y&mcMask;
            System.out.println("mcy="+mcy);

            int mcz = z&mcMask;
            System.out.println("mcz="+mcz);

            int vx = x>>mcBits;
            System.out.println("vx="+vx);

            int vy = y>>mcBits;
            System.out.println("vy="+vy);

            int vz = z>>mcBits;
            System.out.println("vz="+vz);

            int volOffset = mcSize*(((z>>mcBits)*mcDimy+(y>>mcBits))*mcDimx + (x>>mcBits));
            System.out.println("volOffset"+volOffset);

            int mcOffset = (((((z&mcMask)<<mcBits)+(y&mcMask))<<mcBits)+(x&mcMask));
            System.out.println("mcOffset="+mcOffset);
        }

        /**
         * Rounds each dimension up to whole bricks, sets PAD to three slices and allocates the
         * bricks plus both pads; 100x100x10 gives 4*4*1*32768 = 524288 elements plus 2*30000.
         */
        private void loadPixelData()
        {
            mcDimx = (dx/mcDim) + ((0==dx%mcDim) ? 0 : 1);
            mcDimy = (dy/mcDim) + ((0==dy%mcDim) ? 0 : 1);
            mcDimz = (dz/mcDim) + ((0==dz%mcDim) ? 0 : 1);

            PAD = 3*dx*dy;
            int len = mcDimx*mcDimy*mcDimz*mcSize;
            System.out.println("MICROCUBE: "+mcDimx+" "+mcDimy+" "+mcDimz);
            System.out.println("-- "+dx+" : "+dy+" : "+dz);
            volume = new byte[len+2*PAD];

            for (int i=0; i<volume.length; i++) { volume[i] = 0; }
        }
    }

    /**
     * 16-bit brick layout with the same index scheme as MCByte, loaded only from an XjVolume.
     */
    public static final class MCShort extends JVolume
    {
    public static final int mcBits = 5; // microcube bits
    public static final int mcMask = (1<<mcBits)-1; // microcube mask
    public static final int mcDim  = (1<<mcBits); // microcube dimension
    public static final int mcSize = mcDim*mcDim*mcDim; // microcube size

    public int mcDimx, mcDimy, mcDimz;
    public int PAD;

        public short [] volume;

        public MCShort(XjVolumeInfo vol)
        {
            super(vol);

            if (vol instanceof XjVolume)
            {
                loadPixelData((XjVolume) vol);
            }
            else
            {
                throw new RuntimeException("Unsupported XjVolumeInfo implementation");
            }
        }

        private MCShort() {}

        protected final JVolume dupVolume()
        {
            MCShort jv = new MCShort();
            jv.volume = new short[volume.length];
            jv.mcDimx = mcDimx;
            jv.mcDimy = mcDimy;
            jv.mcDimz = mcDimz;
            jv.PAD = PAD;
            
            return jv;
        }
        
        public final int lookup(int x, int y, int z)
        {
            int volOffset = mcSize*(((z>>mcBits)*mcDimy+(y>>mcBits))*mcDimx + (x>>mcBits));
            int mcOffset = (((((z&mcMask)<<mcBits)+(y&mcMask))<<mcBits)+(x&mcMask));

            return PAD + volOffset+mcOffset;
        }

        public final int lookup1(int x, int y, int z)
        {
            return PAD + (z*mcDimx+y)*mcDimx+x;
        }

        public void test(int x, int y, int z)
        {
            System.out.println("zyx="+z+","+y+","+x);
            int mcx = x&mcMask;
            System.out.println("mcx="+mcx);

            int mcy = y&mcMask;
            System.out.println("mcy="+mcy);

            int mcz = z&mcMask;
            System.out.println("mcz="+mcz);

            int vx = x>>mcBits;
            System.out.println("vx="+vx);

            int vy = y>>mcBits;
            System.out.println("vy="+vy);

            int vz = z>>mcBits;
            System.out.println("vz="+vz);

            int volOffset = mcSize*(((z>>mcBits)*mcDimy+(y>>mcBits))*mcDimx + (x>>mcBits));
            System.out.println("volOffset"+volOffset);

            int mcOffset = (((((z&mcMask)<<mcBits)+(y&mcMask))<<mcBits)+(x&mcMask));
            System.out.println("mcOffset="+mcOffset);
        }

        /**
         * Reused slice buffer for newSlice, reallocated only when its length differs from dx*dy.
         */
        private short [] buffer = null;

        /**
         * Reads slice idx into buffer, then scatters the row-major buffer values to their brick
         * positions through lookup.
         */
        @Override
        protected void newSlice(int idx)
        {
            int sliceLen = dx*dy;

            if (buffer == null || buffer.length != sliceLen) buffer = new short[sliceLen];

            if (vol instanceof XjVolume)
            {
                fillVolumeSlice( (XjVolume) vol,buffer,buffer.length,0,idx, pixelRepresentation,rescaleSlope,getSliceRescaleSlope(idx),normalize );
            }

            int i = 0;

            for (int y=0; y<dy; y++)
            {
                for (int x=0; x<dx; x++)
                {
                    int mcidx = lookup(x,y,idx);
                    volume[mcidx] = buffer[i++];
                }
            }
        }

        /**
         * Reads each slice into one reusable dx*dy array and scatters it through lookup; voxels of
         * partial bricks beyond dx, dy or dz stay zero.
         */
        private void loadPixelData(XjVolume vol)
        {
            mcDimx = (dx/mcDim) + ((0==dx%mcDim) ? 0 : 1);
            mcDimy = (dy/mcDim) + ((0==dy%mcDim) ? 0 : 1);
            mcDimz = (dz/mcDim) + ((0==dz%mcDim) ? 0 : 1);

            PAD = 3*dx*dy;

            int len = mcDimx*mcDimy*mcDimz*mcSize;

            System.out.println("MICROCUBE: "+mcDimx+" "+mcDimy+" "+mcDimz);
            System.out.println("-- "+dx+" : "+dy+" : "+dz);

            volume = new short[len+2*PAD];

            short [] data = new short[dx*dy];

            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);

            for (int z=0; z<dz; z++)
            {
                if (z % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,z);

                fillVolumeSlice( vol,data,data.length,0,z, pixelRepresentation,rescaleSlope,getSliceRescaleSlope(z),normalize );

                int i = 0;

                for (int y=0; y<dy; y++)
                {
                    for (int x=0; x<dx; x++)
                    {
                        int idx = lookup(x,y,z);
                        volume[idx] = data[i++];
                    }
                }
            }

            notifyTaskDone(JVolume.VOLUME_LOAD);
        }
    }


    /**
     * 16-bit volume in one padded array, loaded from files, optionally downsampled, or from
     * memory.
     */
    public static class LinearShort extends LinearVolume
    {
        public short [] volume;

        public LinearShort(XjVolumeInfo vol)
        {
            super(vol);

            // PAD is set after the base constructor returns but before loading, which adds it to
            // every destination offset.
            PAD = 2*dx*dy;

            long t0 = System.currentTimeMillis();

            if (vol instanceof XjVolume)
            {
                loadPixelData((XjVolume) vol);
            }
            else if (vol instanceof XjMemVolume)
            {
                setupVolume((XjMemVolume) vol);
            }
            else
            {
                throw new RuntimeException("Unsupported XjVolumeInfo implementation");
            }

             long t1 = System.currentTimeMillis();

            // The fallback level is the mean from PAD to the end of the array, with voxels read as
            // signed shorts; the width is 150.
            if (!defined_wwwl)
            {
                defined_wwwl = true;

                int v, sum = 0, sqrsum = 0, nvox = 0;

                for (int i=0; i<volume.length-PAD; i++)
                {
                    v = (volume[PAD+i]);
                    sum += v;
                    nvox++;
                }

                initWL = ((double)sum)/nvox;
                initWW = 150.0;
                System.err.println("JVolume.LinearShort: Defined ww/wl as ["+initWW+","+initWL+"]  min/max=["+min+","+max+"] ["+modality+"]");
            }

            long t2 = System.currentTimeMillis();

            System.err.println("JVolume.LinearShort Load: "+(t1-t0)+" + "+(t2-t1));
        }

        private LinearShort() {}


        /**
         * True when loaded from a DownSampledVolume; dupVolume carries it over.
         */
        private boolean downsampled = false;

        public final Object getVolumeData() { return volume; }

        protected final JVolume dupVolume()
        {
            LinearShort jv = new LinearShort();
            jv.volume = new short[volume.length];
            jv.PAD = PAD;
            jv.downsampled = downsampled;
            return jv;
        }

        /**
         * As in LinearByte.setupVolume, for 16-bit luminance: a contiguous source array is adopted
         * with PAD from slice 0's offset, otherwise slices are copied into a new padded array.
         */
        public void setupVolume(XjMemVolume v)
        {
            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);

            boolean isShortLuminance = (v.getBitsPerVoxel() == 16) && (v.getPixelType() == 0 || v.getPixelType() == 1);

            if (v.isContiguous() && isShortLuminance)
            {
                PAD = v.getSliceOffset(0);
                volume = (short[]) v.getSliceData(0);
            }
            else if (!v.isContiguous() && isShortLuminance)
            {
                int len = dx * dy * dz;
                volume = new short[len+2*PAD];

                for (int i=0; i<dz; i++)
                {
                    short [] data = (short[])v.getSliceData(i);
                    int offset = v.getSliceOffset(i);
                    System.arraycopy(data,offset,volume,i*dx*dy+PAD,dx*dy);
                }
            }

            notifyTaskDone(JVolume.VOLUME_LOAD);
        }


        /**
         * A DownSampledVolume is averaged into the array by downsampleLinear; other sources use
         * the same three read paths as Short, but write straight into the padded array at
         * sliceLen*z + PAD.
         */
        private void loadPixelData(XjVolume vol)
        {
            int len = dx * dy * dz;
            volume = new short[len+2*PAD];
            int sliceLen = dx*dy;

            notifyTaskBegin(JVolume.VOLUME_LOAD,dz);
            downsampled = (vol instanceof DownSampledVolume);

            if (downsampled)
            {
                downsampleLinear(vol,volume);
            }
            else
        {
            boolean natural = Boolean.getBoolean("natural.order");

            if (natural)
            {
                java.util.Map pathIndMap = new java.util.HashMap(4*dz/3);

                for (int i=0; i<dz; i++)
                {
                    pathIndMap.put(vol.getVSlicePath(i),new Integer(i));
                }

                File dir = (new File(vol.getVSlicePath(0))).getParentFile();

                if (dir != null)
                {
                    String [] naturalOrderedFiles = dir.list();

                    for (int i=0; i<naturalOrderedFiles.length; i++)
                    {
                            String fullname = dir.getAbsolutePath()+File.separator+naturalOrderedFiles[i];

                        if (pathIndMap.get(fullname) != null)
                        {
                            if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);
                            int realInd = ((Integer) pathIndMap.get(fullname)).intValue();
                            // Here the destination is computed from realInd, so each file lands in
                            // its own z position, and the slope is taken from realInd as well.
                            // Progress still uses the directory position i.
                            fillVolumeSlice(   vol,volume,sliceLen,sliceLen*realInd+PAD,realInd,
                                        pixelRepresentation,rescaleSlope,getSliceRescaleSlope(realInd),normalize
                            );
                        }
                    }
                }
            }
            else
            {
                // determine is multi-frame
                boolean isMultiFrame = true;

                String basePath = vol.getVSlicePath(0);

                for (int i=1; i<dz; i++)
                {
                    String fpath = vol.getVSlicePath(i);
                    if (fpath == null || !fpath.equals(basePath)) isMultiFrame = false;
                }

                // One call reads all dz frames contiguously into the array at PAD, scaling them
                // all with slice 0's slope; this path reports no progress.
                if (isMultiFrame)
                {
                    fillVolumeSlice(   vol,volume,sliceLen*dz,PAD,0,
                                    pixelRepresentation,rescaleSlope,getSliceRescaleSlope(0),normalize);
                }
                else
                {
                    for (int i=0; i<dz; i++)
                    {
                        if (i % 4 == 0) notifyTaskProgress(JVolume.VOLUME_LOAD,i);
                        fillVolumeSlice(   vol,volume,sliceLen,sliceLen*i+PAD,i,
                                        pixelRepresentation,rescaleSlope,getSliceRescaleSlope(i),normalize);
                    }
                }
            }
        }

            notifyTaskDone(JVolume.VOLUME_LOAD);
    }

        /**
         * Refills slice idx in place at idx*dx*dy + PAD, from the file or from the in-memory
         * slice's own offset.
         */
        @Override
        protected void newSlice(int idx)
        {
            int sliceLen = dx*dy;

            if (vol instanceof XjVolume)
            {
                fillVolumeSlice((XjVolume) vol,volume,sliceLen,idx*sliceLen+PAD,idx,
                                pixelRepresentation,rescaleSlope,getSliceRescaleSlope(idx),normalize);
            }
            else if (vol instanceof XjMemVolume)
            {
                XjMemVolume memVol = (XjMemVolume)vol;

                boolean isShortLuminance = (vol.getBitsPerVoxel() == 16) && (vol.getPixelType() == 0 || vol.getPixelType() == 1);

                if (!memVol.isContiguous() && isShortLuminance)
                {
                    short [] data = (short[]) memVol.getSliceData(idx);
                    int offset = memVol.getSliceOffset(idx);

                    System.arraycopy(data,offset,volume,idx*dx*dy+PAD,dx*dy);
                }
            }
        }
    }


//  OctalShort splits the volume into a 2x2x2 grid of blocks. Each block
//  is padded by OVERLAP voxels on the faces of every dimension:
//
//    XDIM = (dx>>1)+2*OVERLAP;
//    YDIM = (dy>>1)+2*OVERLAP;
//    ZDIM = ((dz+1)>>1)+2*OVERLAP;
//
//  Blocks are linearized as:
//
//    bi = (bz<<2) + (by<<1) + bx;


    public static final class OctalShort extends JVolume
    {
        /**
         * Two blocks per axis, so each axis is halved by shifting by one.
         */
        public static final int NBLOCKS = 8;
        public static final int SHIFT_DX = 1;
        public static final int SHIFT_DY = 1;
        public static final int SHIFT_DZ = 1;

        /**
         * Padding voxels on each face of a block; ZPAD skips OVERLAP whole pages at the front.
         */
        public static final int OVERLAP = 2;

        public short [] volume = null;

        /**
         * Full-volume coordinates (x,y,z) of this block's first voxel, set by createVols.
         */
        public int [] blocks = new int[3];

        /**
         * Block sizes without overlap: dx/2, dy/2, and dz/2 rounded up.
         */
        public int o_dx = 0;
        public int o_dy = 0;
        public int o_dz = 0;

        /**
         * Base-2 logarithms, rounded up, of o_dx and o_dy, used to find a voxel's block by
         * shifting.
         */
        public int ln_odx = 0;
        public int ln_ody = 0;

        public int XDIM = 0;
        public int YDIM = 0;
        public int ZDIM = 0;
        /**
         * PHYSPAGE is one padded z page of XDIM*YDIM elements; ZPAD is two pages, the leading z
         * overlap.
         */
        public int PHYSPAGE = 0;
        public int ZPAD = 0;

        /**
         * Each block runs the full base constructor on the same source, so header parsing and
         * geometry are repeated for all eight blocks.
         */
        private OctalShort(XjVolumeInfo vol)
        {
            super(vol);

            // For 512x512x100: o_dx = o_dy = 256, o_dz = 50, XDIM = YDIM = 260, ZDIM = 54,
            // PHYSPAGE = 67600, ZPAD = 135200.
            o_dx = dx >> SHIFT_DX;
            o_dy = dy >> SHIFT_DY;
            o_dz = (dz+1) >> SHIFT_DZ;

            XDIM = o_dx+2*OVERLAP;
            YDIM = o_dy+2*OVERLAP;
            ZDIM = o_dz+2*OVERLAP;

            ln_odx = LN_2(o_dx);
            ln_ody = LN_2(o_dy);

            PHYSPAGE = XDIM*YDIM;
            ZPAD = 2*PHYSPAGE;
        }

        /**
         * Creates the eight blocks, gives each its starting coordinates in bz, by, bx order to
         * match bi = (bz<<2)+(by<<1)+bx, then reads every slice into them.
         */
        public static OctalShort [] createVols(XjVolume vol)
        {
            OctalShort [] vols = new OctalShort[NBLOCKS];

            for (int i=0; i<vols.length; i++)
            {
                vols[i] = new OctalShort(vol);
            }

            int idx = 0;

            int dx = vols[0].dx;
            int dy = vols[0].dy;
            int dz = vols[0].dz;

            int o_dx = vols[0].o_dx;
            int o_dy = vols[0].o_dy;
            int o_dz = vols[0].o_dz;

            // Each loop runs exactly twice only when dx and dy are even and at least 2 and dz is
            // at least 2. An odd dx such as 5 gives steps 0, 2 and 4 and runs past the
            // eight-element array, a dx or dy of 1 gives a step of 0, and a dz of 1 assigns only
            // four blocks.
            for (int z=0; z<dz; z+=o_dz)
            {
                for (int y=0; y<dy; y+=o_dy)
                {
                    for (int x=0; x<dx; x+=o_dx)
                    {
                        vols[idx].blocks[0] = x;
                        vols[idx].blocks[1] = y;
                        vols[idx].blocks[2] = z;
                        idx++;
                    }
                }
            }

            loadPixelData(vol,vols);
            return vols;
        }

        private OctalShort() {}

        protected final JVolume dupVolume()
        {
            OctalShort jv = new OctalShort();
            jv.volume = new short[volume.length];
            return jv;
        }


        /**
         * zz, yy and xx locate the voxel inside a block, and the read is from this instance's own
         * array, so the result is the voxel at (x,y,z) only when called on the block that holds
         * it. by and bx equal y/o_dy and x/o_dx only when o_dy and o_dx are powers of two.
         */
        public short getValue(int x, int y, int z)
        {
            int bz = z / o_dz;
            int by = y >> ln_ody;
            int bx = x >> ln_odx;
            int zz = z % o_dz;
            int yy = y % o_dy;
            int xx = x % o_dx;

            return volume[ZPAD+zz*PHYSPAGE+yy*XDIM+OVERLAP+xx];
        }


        /**
         * Reads the full slice z_idx into tempbuff and copies each row's two halves into the two
         * x-blocks of that row's y-block and this slice's z-block, inside the overlap margins. For
         * dx=dy=512 and dz=8 (o_dz 4), slice 5, row 300 goes to blocks 6 and 7 at zz 1, yy 44.
         */
        private static void loadOctalSlice(XjVolume v, OctalShort [] vols, short [] tempbuff, int z_idx)
        {
            String fpath = v.getVSlicePath(z_idx);

            int dx = vols[0].dx;
            int dy = vols[0].dy;
            int XDIM = vols[0].XDIM;
            int ZPAD = vols[0].ZPAD;
            int PHYSPAGE = vols[0].PHYSPAGE;
            int o_dx = vols[0].o_dx;
            int o_dy = vols[0].o_dy;
            int o_dz = vols[0].o_dz;
            int ln_ody = vols[0].ln_ody;

            int sliceLen = dx*dy;


            if (fpath != null)
            {
                java.io.FileInputStream fi = null;
                FileChannel fc = null;
                // Marks the normal close, so the cleanup below runs only after a failure before
                // that point.
                boolean closed = false;

                try
                {
                    fi = new java.io.FileInputStream(new File(fpath));

                    long offset = v.getVSliceOffset(z_idx);

                    fc = fi.getChannel();

                    MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY,offset,sliceLen*2);

                    ByteOrder byteOrd = v.isVolumeLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
                    mbb.order(byteOrd);
                    mbb.asShortBuffer().get(tempbuff,0,sliceLen);

                    fc.close();
                    fi.close();

                    closed = true;


                    int bz = z_idx / o_dz;
                    int zz = z_idx % o_dz;
                    int yoffset = 0;

                    for (int y=0; y<dy; y++)
                    {
                        int by = y >> ln_ody;

                        int yy = y % o_dy;
                        int octblock0 = (bz<<2)+(by<<1);
                        int octblock1 = (bz<<2)+(by<<1)+1;

                        // The left half starts at column OVERLAP of block bx 0 and the right half,
                        // from o_dx in the source row, at the same column of block bx 1; the
                        // margins are not filled here.
                        System.arraycopy(tempbuff,yoffset,vols[octblock0].volume,ZPAD+zz*PHYSPAGE+yy*XDIM+OVERLAP,dx>>1);
                        System.arraycopy(tempbuff,yoffset+o_dx,vols[octblock1].volume,ZPAD+zz*PHYSPAGE+yy*XDIM+OVERLAP,dx>>1);

                        yoffset += dx;
                    }
                }
                catch (java.lang.Exception ex)
                {
                    XpLog.logger().severe("Error reading volume slice: "+fpath+" ["+sliceLen+","+z_idx+"]");
                    ex.printStackTrace();
                }

                if (!closed)
                {
                    try { if (fc != null) fc.close(); } catch (java.io.IOException ioex) { ioex.printStackTrace(); }
                    try { if (fi != null) fi.close(); } catch (java.io.IOException ioex) { ioex.printStackTrace(); }
                }
            }
        }

        /**
         * Allocates one XDIM*YDIM*ZDIM array per block, 260*260*54 = 3,650,400 shorts for
         * 512x512x100, then loads every slice through one shared dx*dy buffer.
         */
        private static void loadPixelData(XjVolume vol, OctalShort [] osv)
        {
            int blockSize = osv[0].XDIM*osv[0].YDIM*osv[0].ZDIM;

            for (int i=0; i<NBLOCKS; i++)
            {
                osv[i].volume = new short[blockSize];
            }

            short [] tempbuff = new short[osv[0].dx*osv[0].dy];

            for (int i=0; i<osv[0].dz; i++)
            {
                    loadOctalSlice(vol,osv,tempbuff,i);
            }
        }
    }
}
