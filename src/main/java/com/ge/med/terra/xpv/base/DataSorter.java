/*
 * Declares a single operation mapping an image array to an image array.
 */
package com.ge.med.terra.xpv.base;

import java.awt.image.BufferedImage;

public interface DataSorter {
	public BufferedImage[] sort(BufferedImage[] image);
}
