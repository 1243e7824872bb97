/*
 * Capability for segmentation overlays: visibility, an int colour map, and masks applied from
 * short data with a state code or from byte data, combined by intersection, union or negation,
 * each returning a boolean.
 */
package com.ge.med.terra.jami.capable;

public interface SegmentationCapable
{
	public static final String LABEL_VOLUME = "LABEL_VOLUME";
	public void setSegmentationVisible(boolean visible);
	public boolean isSegmentationVisible();
	public void setSegmentationColorMap(int[] colorMap);
	public int[] getSegmentationColorMap();
	public boolean applySegmentation(short[] data, int segState);
	public boolean applySegmentation(byte[] data);
	public boolean intersect(byte[] data);
	public boolean union(byte[] data);
	public boolean negation();
	public void clearSegmentation();
	
}
