package com.ge.med.terra.jami.j3d;

import com.ge.med.jnu.JnMatrix3d;

/**
 * Computes, for every pixel of a view, where its ray enters and leaves a volume. VrCamera uses one
 * to set up ray casting; its default is backed by RayCastPlaneVolume.
 */
public interface RayCastCalculator
{
    /** Volume origin and axes in RAS, and its dimensions in voxels. */
    public void setVolume(double[] vol_origin, double[] dir_x, double[] dir_y, double[] dir_z,
                          int dx, int dy, int dz);

    /**
     * Fills start and end steps per pixel, the view plane origin ul_vol and the steps along x, y and
     * z in voxel space, and the per-pixel directions of a perspective view.
     */
    public int raycastPlaneVolume(boolean perspective, double fovX, double fovY, JnMatrix3d rot,
                                  double[] eye_pt, double[] look_pt, int w, int h, int[] start, int[] end,
                                  double[] ul_vol, double[] xvec, double[] yvec, double[] zvec,
                                  float[] directions, byte[] raster);

    /** Restricts the rays to the inclusive voxel box min..max. */
    public void updateBoundingBox(int[] min, int[] max);
}
