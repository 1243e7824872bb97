package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;

/**
 * A volume seen at a lower resolution: every downSampleXY x downSampleXY x downSampleZ block of
 * the original becomes one voxel. The geometry is that of the blocks (each axis step scaled by its
 * factor, the origin at the centre of the first block); slices, paths and DICOM values are the
 * original's, which JVolume reads and averages block by block.
 */
public class DownSampledVolume implements XjVolume
{
    private final XjVolume vol;
    private final int dsXY;
    private final int dsZ;

    /**
     * Both factors must be at least 1, because zero divides by zero in getVolumeDimensions. A
     * factor of 1 leaves that axis as in the original.
     */
    public DownSampledVolume(XjVolume vol, int downSampleXY, int downSampleZ)
    {
        this.vol = vol;
        this.dsXY = downSampleXY;
        this.dsZ = downSampleZ;
    }

    public int getDownSampleXY()
    {
        return dsXY;
    }

    public int getDownSampleZ()
    {
        return dsZ;
    }

    /** The dimensions of the original volume. */
    public int[] getOriginalDimensions(int[] storage)
    {
        return vol.getVolumeDimensions(storage);
    }

    public int[] getVolumeDimensions(int[] storage)
    {
        int[] d = vol.getVolumeDimensions(storage);
        // Integer division drops the remainder. For example, 512 slices at factor 3 give 170
        // blocks, and the last 2 slices belong to no block.
        d[0] /= dsXY;
        d[1] /= dsXY;
        d[2] /= dsZ;
        return d;
    }

    public double[] getRASOfOrigin(double[] ras)
    {
        double[] o = vol.getRASOfOrigin(ras);
        double[] x = vol.getXDirectionRAS(null);
        double[] y = vol.getYDirectionRAS(null);
        double[] z = vol.getZDirectionRAS(null);
        // The offset to the centre of the first block, in original voxel steps. Factor 4 gives
        // 1.5; factor 1 gives 0 and leaves the origin unchanged.
        double fx = (dsXY - 1) * 0.5, fz = (dsZ - 1) * 0.5;
        for (int i = 0; i < 3; i++)
        {
            o[i] += fx * (x[i] + y[i]) + fz * z[i];
        }
        return o;
    }

    public double[] getXDirectionRAS(double[] ras)
    {
        return scale(vol.getXDirectionRAS(ras), dsXY);
    }

    public double[] getYDirectionRAS(double[] ras)
    {
        return scale(vol.getYDirectionRAS(ras), dsXY);
    }

    public double[] getZDirectionRAS(double[] ras)
    {
        return scale(vol.getZDirectionRAS(ras), dsZ);
    }

    /**
     * Scales the given array in place and returns it.
     */
    private static double[] scale(double[] v, int f)
    {
        v[0] *= f;
        v[1] *= f;
        v[2] *= f;
        return v;
    }

    public Object getValue(int group, int element)
    {
        return vol.getValue(group, element);
    }

    public int getValues(XjTagValue[] tagList)
    {
        return vol.getValues(tagList);
    }

    public int getBitsPerVoxel()
    {
        return vol.getBitsPerVoxel();
    }

    public int getPixelType()
    {
        return vol.getPixelType();
    }

    /**
     * The slice indexes here, and in the slice offsets and paths, count original slices, not
     * blocks.
     */
    public Object getVSliceValue(int i, int j, int k)
    {
        return vol.getVSliceValue(i, j, k);
    }

    public String getRelatedComposite()
    {
        return vol.getRelatedComposite();
    }

    public long getVSliceOffset(int vSliceIndex)
    {
        return vol.getVSliceOffset(vSliceIndex);
    }

    public String getVSlicePath(int vSliceIndex)
    {
        return vol.getVSlicePath(vSliceIndex);
    }

    public boolean isVolumeLittleEndian()
    {
        return vol.isVolumeLittleEndian();
    }
}
