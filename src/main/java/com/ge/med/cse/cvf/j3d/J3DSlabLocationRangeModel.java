package com.ge.med.cse.cvf.j3d;

import javax.swing.BoundedRangeModel;

/**
 * Range model of a slab: its location as a fractional frame position and its thickness in mm,
 * bounded by a maximum, with optional marker positions.
 */
public interface J3DSlabLocationRangeModel extends BoundedRangeModel {

	public double getThickness();

	public void setThickness(double mm);

	public double getMaxThickness();

	public void setMaxThickness(double mm);

	public boolean isThicknessControlEnabled();

	public void setThicknessControlEnabled(boolean enabled);

	/**
	 * The location with its fraction, where the int value of BoundedRangeModel has none.
	 */
	public double getDoubleValue();

	public void setDoubleValue(double val);

	/**
	 * Marker positions, which may be fractional like the location.
	 */
	public double[] getMarkerIndices();

	public void setMarkerIndices(double[] indices);
}
