/*
 * Wraps one sequence item data set for the DMiSeqItem interface. Value lookups go through
 * MwlObject.getValueFromDicomObject, so nested sequences, names and dates convert exactly as they
 * do for worklist objects. getTags lists the tags in the order the item's enumeration yields them.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TagValue;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

public class MwlSeqItem implements DMiSeqItem {
	private DicomObject item;
	
	public MwlSeqItem(DicomObject dicomObject) {
		this.item = dicomObject;
	}
	
	public Object getValue(DMTag tag) {
		return MwlObject.getValueFromDicomObject(item,tag);
	}
	
	public int getNumberOfTags() {
		// The count comes straight from the data set, not from getTags.
		return item.numberOfElements();
	}
	
	public DMTag[] getTags() {
		Enumeration<TagValue> en = item.enumerateVRs(false);
		ArrayList<DMTag> list = new ArrayList<DMTag>(10);
		while ( en.hasMoreElements() ) {
			TagValue tv = en.nextElement();
			list.add(new DMTag(tv.getGroup(), tv.getElement()));
		}
		return (DMTag[]) list.toArray(new DMTag[list.size()]);
	}
	
	public String getType() {
		// Sequence items have no type
		return null;
	}
	
	public void printDebugInfo(OutputStream out) throws IOException {
		// VR/VM will be printed
		item.dumpVRs(out);
	}
}
