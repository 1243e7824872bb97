package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.jnu.geom.PatternVolumeData;

import java.util.HashMap;

/**
 * Implements the XjMemVolume (image provider) interface.
 *
 * (arrays are x, y, then z)
 */
public abstract class MemVolume  implements XjMemVolume {


// Object values
    protected Object        volData = null;
    /**
     * Index in volData of the first voxel of slice 0; slice n starts dx*dy voxels later.
     */
    protected int           volDataOffset;
    protected int           dx,dy,dz;
    protected int           pixelType;  // from floating or shorts or bytes definitions

// these are the values for the conversion to RAS
    // For just plain orthogonal scanning, these will just be spx=1, spy=1, spz=1
    // with origx=origy=origz=0.0
    protected double        initWL=0.0;                 // these are variables, the user can adjust
    protected double        initWW=0.0;                 // these are variables, the user can adjust
    protected double        spx=1.0,spy=1.0,spz=1.0;    // in mm per pixel
    protected double        origx=0.0,origy=0.0,origz=0.0;  // origin of the volume
    protected double        rescaleSlope=1.0;
    protected double        rescaleIntercept=0.0;
    protected int           PAD=0;
    protected String        modality="NOMODALITY";
    protected String        patname="Unknown";           // patient name

    protected HashMap  dicomValues = new HashMap();

/**
 * volume access
 */
    public Object getSliceData(int sliceNo) {
        // Every slice returns the whole backing array; callers index it with getSliceOffset.
        return volData;
    }
    public int getSliceOffset(int sliceNo) {
        // Slices are packed back to back, e.g. dx=dy=256 puts slice 2 at offset+131072.
        return volDataOffset+sliceNo*dx*dy;
    }
    public boolean isContiguous() {
        // True because the slice offsets are computed assuming one dense array.
        return true;
    }
    public abstract int getBitsPerVoxel();

/**
 * gets the type of voxel.
 */
    public int getPixelType() {
        return pixelType;
    }

    public String getRelatedComposite() {
        return "NoComposite";
    }


/** 
 * get dicom values, instance based
 */
    public Object getVSliceValue(int sliceNo, int group, int element)
    {
        // Key is decimal "group,element", so tag (0x0028,0x1052) is stored as "40,4178".
        String key = "" + group + "," + element;
        if( dicomValues.containsKey(key)) {
            return dicomValues.get(key);
        } 

/** 
 * get DICOM values (hmm, base on one value for a volume - for now)
 */
        if( group == 0x0010 && element==0x0010) {
// do patient name
            return patname;

        } else if( group == 0x0028 && element==0x1052) {
// do rescale intercept
            return new Double(rescaleIntercept);
// do rescale slope
        } else if( group == 0x0028 && element==0x1053) {
            // Tags found in dicomValues override these built-in defaults.
            return new Double(rescaleSlope);
// do window level
        } else if( group == 0x0028 && element==0x1050) {
            return new Double(initWL);
// do window width
        } else if( group == 0x0028 && element==0x1051) {
            return new Double(initWW);
        } else if( group == 0x0008 && element==0x0060) {
// modality
            return modality;
        } else if( group == 0x0018 && element==0x1120) {
// gantry tilt
            return new Double(0);
        } else if( group == 0x0018 && element==0x0050) {
// slice thickness
            return new Double(1.0);
        }
        // Unknown tags yield the string "XX", never null, so getValues counts every entry.
        return "XX";
    }
/** 
 * get value returns current value for a tag
 */
    public Object getValue(int group, int element) {
        // Slice number is ignored; all values are per volume.
        return getVSliceValue( 0, group, element);
    }
    public int getValues(XjTagValue tv[]) {
        int i;
        int nelements=0;
        for( i=0; i<tv.length; i++) {
            // Fills each tag in place; the return is the count of non-null values.
            tv[i].value = getValue(tv[i].group, tv[i].element);
            if( tv[i].value != null)
                nelements++;
        }
        return nelements;
    }
    
/**
 * RAS UL Origin of the volume. (this may be assumed to be 0,0,0 for now...
 */
    public double[] getRASOfOrigin(double ras_ulc[]) {
        // A null argument gets a new array; otherwise the caller's array is filled and returned.
        if( ras_ulc == null)
            ras_ulc = new double[3];
        ras_ulc[0] = origx; 
        ras_ulc[1] = origy;
        ras_ulc[2] = origz;
        return ras_ulc;
    }

/**
 * volume dimensions
 */
    public int[] getVolumeDimensions( int dims[]) {
        if( dims == null)
            dims = new int[3];
        dims[0] = dx; dims[1] = dy; dims[2] = dz;
        return dims;
    }

/**
 * RASXYZ direction vectors for this volume, scaled by the pixel spacing.
 */

    public double[] getXDirectionRAS( double[] ras_dx) {
        // Axes stay orthogonal; only the pixel spacing scales each direction.
        if( ras_dx == null)
            ras_dx = new double[3];
        ras_dx[0] = spx;
        ras_dx[1] = 0.0;
        ras_dx[2] = 0.0;
        return ras_dx;
    }
    public double[] getYDirectionRAS( double[] ras_dy) {
        if( ras_dy == null)
            ras_dy = new double[3];
        ras_dy[0] = 0.0;
        ras_dy[1] = spy;
        ras_dy[2] = 0.0;
        return ras_dy;
    }
    public double[] getZDirectionRAS( double[] ras_dz) {
        if( ras_dz == null)
            ras_dz = new double[3];
        ras_dz[0] = 0.0;
        ras_dz[1] = 0.0;
        ras_dz[2] = spz;
        return ras_dz;
    }



    /**
     * Synthetic body phantom of shorts, built slice by slice into one padded array.
     */
    public static class DummyBodyVolume extends MemVolume {
        private short _data[];
        public static final double sigmoid( double val) {
            // Maps val to (-1,1) with a steep rise at 0, so a positive result means inside a
            // shape.
            return 2.0/(1.0+Math.exp(-(val)*30.0)) - 1.0;
        }


        public DummyBodyVolume( int xdim, int ydim, int zdim) { 
            int i;
            dx = xdim; dy = ydim; dz = zdim;
            // Two slices of padding before the data, so reads just outside the slice range stay
            // inside the array.
            PAD = 2*dx*dy;
            // Stored values carry a +1024 offset, so intercept -1024 restores the synthetic
            // intensities.
            rescaleIntercept = -1024;
            short slicevals[];

            // Room for PAD at both ends; slice 0 starts after the leading PAD.
            _data = new short[(dx*dy*dz) + 2*PAD];

            for( i = 0; i < dz; i++) {
                slicevals = makeSlice( i, null);
                System.arraycopy( slicevals, 0, _data, PAD + i*dx*dy, slicevals.length); 
            }
            volData = _data; 
            volDataOffset = PAD;
        }

        public short[] makeSlice( int z, short[] slice) {
                double x,y,xx,yy,d2,val,wave,t;
                double bodyz,armz,headz,nz,legz;
                int branch,branch2, i,d3;
                double ddx,ddy;

                // Reuses the caller's buffer only when it holds a full dx*dy slice.
                if( slice == null || slice.length < (dx*dy))
                    slice = new short[dx*dy];

                /* synthetic brightness parameters */
                double ctr = dz*0.5;
                // Each z term is the slice's distance from a shape centre, scaled by half the
                // depth, e.g. dz=256 puts bodyz at 0.8 only for z=256.
                bodyz = 0.8*(z-ctr)/(ctr);
                legz =  (double)0.8*(((double) z - dz*2/8))/ctr;
                armz =  (double)4*(((double) z - dz*5/8))/ctr;
                headz = (double)(z - dz*7/8)/ctr;
                nz =    (double)(z-dz)/ctr;

                d3 = dx;
                ddx = dx*0.5; ddy = dy*0.5;

                for( i = 0; i < slice.length; i++) {

                    // Maps the column to [-1,1), and the row below, with the slice centre at 0.
                    x = ((i%d3-ddx))/ddx;
                    y = ((i/d3-ddy))/ddy;

                    /* square x and y */
                    xx = x*x;
                    yy = y*y;
                    d2 = xx + yy;

                    /* now get head, main body, legs, and hands */
                    double head = sigmoid(1 - 4*Math.sqrt(xx + yy + headz*headz));
                    double body = sigmoid(1 - 2*Math.sqrt(xx + yy + bodyz*bodyz));
                    double legs = sigmoid(1 - 4*Math.sqrt(((xx-0.25)*(xx-0.25)) + yy + legz*legz));

                    double vain = sigmoid( (1 + Math.sin(20*x + 30*nz))*(1 - 1.9*Math.sqrt(x*x+y*y+bodyz*bodyz)) );
                    double arms = sigmoid( (1 - 1*Math.sqrt((vain/20) + xx + (16*yy) + armz*armz)));

                    // Below the head region the head term is forced negative so no head is drawn.
                    if( headz < -1) {
                        head = -100;
                    }

                    /* so should it really be an intensity plot, with intensity being a linear function of the two */
                    wave = 5*(1 - 2*nz);
                    // The integer part selects a band and t blends it with the next, so the
                    // pattern changes smoothly along z.
                    branch = (int) (wave);
                    t = wave - ((double) branch);
                    branch2 = (branch+1)*(branch+1);
                    branch = branch*branch;
                    double variable = Math.cos(y*0.2*branch)*(1-t)+t*Math.cos(y*0.2*branch2);
                    variable /= (xx+yy+1);
                    double variable2 = Math.cos(x*0.2*branch)*(1-t)+t*Math.cos(x*0.2*branch2);
                    variable2 /= (xx+yy+1);

                    double variable3 = variable*variable2 - 0.4;

                    /* the pattern only exists in the upper half of the volume */
                    if( z < ctr) {
                        // -100 drives the sigmoid to -1, removing the pattern below mid-volume.
                        variable3 = -100;
                    }
                    /* and like the body it is only within the body */
                    double newValue = sigmoid(1 - 2*Math.sqrt(d2 + bodyz*bodyz))*((1+sigmoid(variable3))/2);


                    int round;
                    val = 0;

                    // First positive shape wins, in order head, arms, body, legs.
                    if( head > 0) {
                        val = head*900;
                    } else if( arms > 0) {
                        val = arms*250;
                    } else if( body > 0) {
                        val = body*2000;
                    } else if( legs > 0) {
                        val = legs*250;
                    } else {
                        /* vain now decided to be the default */
                        val = vain*220;
                    }

                    // Results outside the short range wrap when cast.
                    round = (int) (val+1024);
                    slice[i] = (short)round;
                    if( newValue > 0) {
                        // The pattern replaces the shape value wherever it lies inside the body.
                        int round2 = (int) (newValue*240+1024);
                        slice[i] = (short)round2;
                    }
                }

            return slice;
        }


        public DummyBodyVolume() { this(256); }
        public DummyBodyVolume( int cubeside) { this( cubeside, cubeside, cubeside); }

        public int getBitsPerVoxel() { return 16;}
    }



    public static class Short extends MemVolume {
        /**
         * Wraps the caller's array directly; the offset points at slice 0.
         */
        public Short( short volData[], int offset, int x, int y, int z, int pixType) { 
            this.volData = volData;
            this.volDataOffset= offset;
            dx = x; dy = y; dz = z;
            pixelType = pixType;
        }
        public Short( PatternVolumeData.Short vdata, int pixType) { 
            this.volData = vdata.volData;
            this.volDataOffset= vdata.volDataOffset;
            dx = vdata.dx; dy = vdata.dy; dz = vdata.dz;
            pixelType = pixType;
        }
        public int getBitsPerVoxel() { return 16;}
    }
    public static class Byte extends MemVolume {
        public Byte( byte volData[], int offset, int x, int y, int z, int pixType) { 
            this.volData = volData;
            this.volDataOffset= offset;
            dx = x; dy = y; dz = z;
            pixelType = pixType;
            // Default window covers the full 0..255 byte range.
            initWL = 128.0;
            initWW = 256.0;
        }
        public Byte( PatternVolumeData.Byte vdata, int pixType) { 
            this.volData = vdata.volData;
            this.volDataOffset= vdata.volDataOffset;
            dx = vdata.dx; dy = vdata.dy; dz = vdata.dz;
            pixelType = pixType;
            initWL = 128.0;
            initWW = 256.0;
        }
        public int getBitsPerVoxel() { return 8;}
    }

    public static MemVolume createSphereVolume( int x, int y, int z, double factor, short fill) {
        PatternVolumeData.SphereShort sphere = new PatternVolumeData.SphereShort( x, y, z, factor, fill);
        // Pixel type 0 is passed as is.
        return new Short( sphere, 0x0);
    }

    public static MemVolume createCylinderVolume( int x, int y, int z, double factor, short fill) {
        PatternVolumeData.CylinderShort cylinder = new PatternVolumeData.CylinderShort( x, y, z, factor, fill);
        return new Short( cylinder, 0x0);
    }


}
