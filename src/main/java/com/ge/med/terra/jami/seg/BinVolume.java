/*
 * Abstract base for binary masks that adds a required bounding-box query to SegGrid's volume
 * constructor.
 */
package com.ge.med.terra.jami.seg;

public abstract class BinVolume extends SegGrid {
	public BinVolume( Object voldata, int vol_offset, int dx, int dy, int dz )
	{
		super( voldata, vol_offset, dx, dy, dz );
	}
	public abstract boolean getBoundingBox( int[] bbox_origin, int[] bbox_dims );
}
