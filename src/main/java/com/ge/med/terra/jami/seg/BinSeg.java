package com.ge.med.terra.jami.seg;

/**
 * A binary segmentation of a volume, known by its volume and dimensions.
 */
public abstract class BinSeg extends SegGrid {
    /**
     * The volume and its dimensions are passed on to SegGrid as given.
     */
    public BinSeg(Object voldata, int vol_offset, int dx, int dy, int dz) {
        super(voldata, vol_offset, dx, dy, dz);
    }
}
