/*
 * Sorts nothing: sort hands back the very array it received, in its original order.
 */
package com.ge.med.terra.xpv.base;

import java.awt.image.BufferedImage;

public class DataSort implements DataSorter {

	public BufferedImage[] sort(BufferedImage[] image){
		return image;
	}
}
