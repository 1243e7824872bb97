/*
 * Gathers pixel data for an object. Once images is filled, the result holds one entry per image in
 * that order. Otherwise it is every image from each unfiltered composite, joined in composite
 * order. Subclasses supply getComposites and fill images.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public abstract class RmObjectBase
{
	protected DMiImage[] images;
	public BufferedImage[] getPixelData(DMTag[] tags) {
		BufferedImage[] result;
		if (images != null) {
			result = new BufferedImage[images.length];
			for(int i= 0; i < images.length; i++) {
				result[i] = images[i].getPixelData();
			}
		}
		else {
			DMiComposite[] comp = getComposites( null);
			ArrayList list = new ArrayList(comp.length);
			for( int i = 0; i < comp.length; i++) {
				BufferedImage[] bi = comp[i].getPixelData(tags);
				for(int j = 0; j < bi.length; j++)
					list.add( bi[j]);
			}
			result = (BufferedImage[]) list.toArray( new BufferedImage[ list.size()] );
		}
		return result;
	}
	public abstract com.ge.med.terra.tap.dm.peer.DMiComposite[] getComposites(com.ge.med.terra.tap.dm.DMQuery q);
}
