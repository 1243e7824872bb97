/*
 * Exposes one sequence item's DicomObject as a DMiSeqItem. It reads values through the same
 * conversion as networkObject and lists tags in enumeration order.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TagValue;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;

import java.util.ArrayList;
import java.util.Enumeration;

public class networkSeqItem implements DMiSeqItem{
	DicomObject item;
	public networkSeqItem(DicomObject o){
		item = o;
	}
	
	public String getType(){
		// Items carry no level, so the type is always null.
		return null;
	}
		
	public Object getValue(DMTag tag){
		return networkObject.getValueFromDicomObject(item, tag);
	}

	public int getNumberOfTags(){
		return item.numberOfElements();
	}
	
	public DMTag[] getTags(){
		Enumeration en = item.enumerateVRs(false);
		ArrayList list = new ArrayList(10);
		while(en.hasMoreElements()){
			TagValue tv = (TagValue)en.nextElement();
			list.add(new DMTag(tv.getGroup(),tv.getElement()));
		}
		return (DMTag[])list.toArray(new DMTag[list.size()]);
	}
	
}
