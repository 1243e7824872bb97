package com.ge.med.terra.jami.seg;

/**
 * A segmentation over a volume: the volume's voxels (from vol_offset, dx by dy by dz, x fastest)
 * and its dimensions.
 */
public abstract class SegGrid {
    public Object voldata;
    public int vol_offset;
    public int dx;
    public int dy;
    public int dz;

    /**
     * The fields are public and kept as given: voldata is held, not copied, and spans dx*dy*dz
     * voxels.
     */
    public SegGrid(Object voldata, int vol_offset, int dx, int dy, int dz) {
        this.voldata = voldata;
        this.vol_offset = vol_offset;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
