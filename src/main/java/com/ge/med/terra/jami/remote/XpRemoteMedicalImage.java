/*
 * A remotely held medical image that adds a descriptor, region statistics and rectangular pixel
 * reads.
 */
package com.ge.med.terra.jami.remote;

import com.ge.med.terra.jami.XpMedicalImage;

import java.awt.Shape;

public interface XpRemoteMedicalImage extends XpMedicalImage
{
	public String getRemoteDescriptor();
	public double[] getStatistics(Shape s, double sampling_ratio);
	public int[] getPixels(int x, int y, int w, int h, int[] pixbuff);

}
