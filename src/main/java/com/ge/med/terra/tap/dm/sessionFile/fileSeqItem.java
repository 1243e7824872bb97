/*
 * Wraps one DICOM sequence item, an array of tagValue objects, and answers lookups by group and
 * element with a linear scan. Nested sequences come back wrapped as fileSequence, and other values
 * come back as stored.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

public class fileSeqItem implements DMiSeqItem
{
	public Object[] tvArray;

 	public fileSeqItem(Object[] tvArray)
	{
		this.tvArray = tvArray;
	}

 	/**
 	 * Returns the first matching entry, or null when nothing matches.
 	 */
 	public Object getValue(DMTag tag)
	{
		for (int i=0; i < tvArray.length; i++)
		{
			tagValue t= (tagValue)tvArray[i];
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
 	public int getNumberOfTags()
	{
		return tvArray.length;
	}
 	public DMTag[] getTags()
 	{
		DMTag[] tags = new DMTag[tvArray.length];
		for (int  i = 0; i < tags.length; i++)
		{
			tagValue t= (tagValue)tvArray[i];
			tags[i] = new DMTag(t.group, t.element, t.vrString());
		}
		return tags;
	}
 	public String getType()
 	{
 		return null;
	}
	
	// releases the tag values so their memory can be reclaimed
	public void clearData() {
	    for (int i = 0; i < tvArray.length; i++) {
	        tagValue tv = (tagValue) tvArray[i];
	        tv.clearData();
	        tvArray[i] = null;
	    }
	    // After this call the other methods fail on the null array, so the item must not be used
	    // again.
	    tvArray = null;
	}
}
