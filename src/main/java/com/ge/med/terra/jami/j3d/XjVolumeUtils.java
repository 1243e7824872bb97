package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CTransform;

/**
 * Geometry of a volume given by its RAS origin, its RAS step per voxel along x, y and z, and its
 * dimensions: voxel (i,j,k) lies at origin + i*xdir + j*ydir + k*zdir.
 */
public class XjVolumeUtils
{
    private XjVolumeUtils()
    {
    }

    /**
     * Fills vox2ras (voxel indices to RAS) and ras2vox, its inverse.
     */
    public static void calculateVoxelRASTransform(XjVolumeGeometry vol, CTransform vox2ras, CTransform ras2vox)
    {
        double[] o = vol.getRASOfOrigin(null);
        double[] x = vol.getXDirectionRAS(null);
        double[] y = vol.getYDirectionRAS(null);
        double[] z = vol.getZDirectionRAS(null);
        // The x, y and z steps form the first three columns and the origin forms the last. For
        // example, with origin (10,20,30) and xdir (0.5,0,0), voxel (2,0,0) maps to (11,20,30).
        vox2ras.set(x[0], y[0], z[0], o[0],
                    x[1], y[1], z[1], o[1],
                    x[2], y[2], z[2], o[2],
                    0, 0, 0, 1);
        vox2ras.inverse(ras2vox);
    }

    /**
     * The same transforms as matrices.
     */
    public static void calculateVoxelRASTransform(XjVolumeGeometry vol, JnMatrix4d vox2ras, JnMatrix4d ras2vox)
    {
        CTransform v2r = new CTransform();
        CTransform r2v = new CTransform();
        calculateVoxelRASTransform(vol, v2r, r2v);
        v2r.getVals(vox2ras);
        r2v.getVals(ras2vox);
    }

    /**
     * The gantry tilt in degrees: the angle between the slice stacking direction (zdir) and the
     * normal of the slice plane (xdir x ydir); 0 for an untilted volume.
     */
    public static double calculateTilt(XjVolumeGeometry vol)
    {
        double[] x = vol.getXDirectionRAS(null);
        double[] y = vol.getYDirectionRAS(null);
        double[] z = vol.getZDirectionRAS(null);
        // n is the cross product x × y, the normal of the slice plane.
        double[] n = {x[1] * y[2] - x[2] * y[1], x[2] * y[0] - x[0] * y[2], x[0] * y[1] - x[1] * y[0]};
        double len = JnVector3d.length(n) * JnVector3d.length(z);
        // A zero-length direction makes the angle undefined, so 0 is reported.
        if (len == 0)
        {
            return 0.0;
        }
        // The absolute value gives 0 degrees for stacking against the normal as well. min(1.0,
        // ...) stops rounding above 1 from making acos return NaN.
        double cos = Math.abs(n[0] * z[0] + n[1] * z[1] + n[2] * z[2]) / len;
        return Math.toDegrees(Math.acos(Math.min(1.0, cos)));
    }

    /**
     * The RAS centre of the volume, (dims-1)/2 voxels from the origin along each axis; into center
     * when given, else into a new array.
     */
    public static double[] getVolumeCenterRAS(double[] origin, double[] xdir, double[] ydir, double[] zdir,
                                              int[] dims, double[] center)
    {
        if (center == null)
        {
            center = new double[3];
        }
        // For example, 512 voxels along x puts the centre 255.5 steps from the origin, between the
        // two middle voxels.
        double hx = (dims[0] - 1) * 0.5;
        double hy = (dims[1] - 1) * 0.5;
        double hz = (dims[2] - 1) * 0.5;
        for (int i = 0; i < 3; i++)
        {
            center[i] = origin[i] + hx * xdir[i] + hy * ydir[i] + hz * zdir[i];
        }
        return center;
    }

    /**
     * The distance in mm along the view normal that moves one voxel along the voxel axis that the
     * normal follows most. ras2vox maps RAS to voxel indices; spx, spy and spz are the voxel
     * spacings, whose smallest is returned for a zero normal.
     */
    public static double getViewStepSize(CTransform ras2vox, JnVector3d normal, double spx, double spy, double spz)
    {
        double len = normal.length();
        if (len == 0)
        {
            return Math.min(spx, Math.min(spy, spz));
        }
        // m[0..2], m[4..6] and m[8..10] are read as the rows of the 3x3 part, in the same row
        // order given to set above.
        double[] m = ras2vox.m;
        double nx = normal.x / len;
        double ny = normal.y / len;
        double nz = normal.z / len;
        // voxels moved along each axis per mm along the normal (no translation for a direction)
        double vx = Math.abs(m[0] * nx + m[1] * ny + m[2] * nz);
        double vy = Math.abs(m[4] * nx + m[5] * ny + m[6] * nz);
        double vz = Math.abs(m[8] * nx + m[9] * ny + m[10] * nz);
        double vmax = Math.max(vx, Math.max(vy, vz));
        // For example, with 0.5 mm spacing along x and a normal along x, vx is 2, so the result is
        // 0.5 mm.
        return 1.0 / vmax;
    }
}
