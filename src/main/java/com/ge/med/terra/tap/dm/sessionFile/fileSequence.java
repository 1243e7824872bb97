/*
 * Presents a sequence value as an array of items, each an Object array of tagValue, with indexed
 * value lookup. Items are handed out as new fileSeqItem wrappers over the same arrays.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

public class fileSequence implements DMiSequence
{
	public Object[] items;

	/**
	 * Takes the tag's value directly as the item array, so that value must be an Object[].
	 */
	public fileSequence(tagValue t)
	{
		items = (Object[])t.value;
	}

	public fileSequence(Object[] items)
	{
		this.items = items;
	}


 	/**
 	 * An itemNumber outside 0 to getNumberOfItems()-1 throws ArrayIndexOutOfBoundsException;
 	 * within the item, the first matching tag wins.
 	 */
 	public Object getValue(int itemNumber, DMTag tag)
	{
		Object[] tags = (Object[])items[itemNumber];
		for (int i=0; i < tags.length; i++)
		{
			tagValue t= (tagValue)tags[i];
			if (t.group == tag.getGroup() && t.element == tag.getElement())
				{
				// 21329 == 0x5351, the "SQ" value representation
				if (t.vrep == vr.sq)
					return new fileSequence(t);
				else
					return t.value;
			}
		}
		return null;
	}
 	public int getNumberOfItems()
	{
		return items.length;
	}
 	public DMiSeqItem getItem(int n)
	{
		// The wrapper shares the item's array, so calling clearData on it also empties that item
		// here.
		return new fileSeqItem((Object[])items[n]);
	}
}
