/*
 * Presents one sequence attribute, named by group and element, inside a parent DicomObject. Counts
 * and items are read from the parent each time, and each item is wrapped as a networkSeqItem. main
 * builds a sample: two flat items plus a third that nests the first two, then prints every item's
 * tags and values.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;

public class networkSequence implements DMiSequence{
	DicomObject seq;
	
	DMTag tag;
	
	
	/**
	 * Keeps the parent object, not the item list, so changes to the parent show up in later reads.
	 */
	public networkSequence(DicomObject o, int group, int element){
		seq = o;
		tag = new DMTag(group, element);
	}

	
	/**
	 * itemNumber is the zero-based item index, as in getItem; the lookup is made on that item.
	 */
	public Object getValue(int itemNumber, DMTag t){
		DicomObject itm = (DicomObject)seq.get_ge(tag.getGroup(), tag.getElement(), itemNumber);
		return networkObject.getValueFromDicomObject(itm, t);
	}
	

	public int getNumberOfItems(){
		// The item count is the size the parent reports for this tag.
		return seq.getSize_ge(tag.getGroup(), tag.getElement());
	}
	
	public DMiSeqItem getItem(int n){
		DicomObject itm = (DicomObject)seq.get_ge(tag.getGroup(), tag.getElement(), n);
		return new networkSeqItem(itm);
	}
	
	public static void main(String[] args){
		
		DicomObject seq = new DicomObject();
		
		DicomObject itm1 = new DicomObject();
		DicomObject itm2 = new DicomObject();
		
		DicomObject itm3 = new DicomObject();
		
		try{
			itm1.set_ge(0x0008, 0x1150, "DetachedStudyManagementSOPClass");
			itm1.set_ge(0x0008, 0x1155, "1.113654.3.13.1079");
			
			itm2.set_ge(0x0008, 0x1150, "DetachedStudyManagementSOPClass");
			itm2.set_ge(0x0008, 0x1155, "1.113654.3.13.1081");
			
			itm3.set_ge(0x0008, 0x1110, itm1, 0);
			itm3.set_ge(0x0008, 0x1110, itm2, 1);
			
			seq.set_ge(0x0008, 0x1110, itm1, 0);
			seq.set_ge(0x0008, 0x1110, itm2, 1);
			
			// The third item holds its own sequence, so printing its tag returns a nested
			// networkSequence rather than a plain value.
			seq.set_ge(0x0008, 0x1110, itm3, 2);
									
			networkSequence nseq = new networkSequence(seq, 0x0008, 0x1110);
			int numOfItems = nseq.getNumberOfItems();
			System.out.println("# of items= " + numOfItems);
			for(int i = 0 ; i < numOfItems; i++){
				System.out.println("item#" + (i+1));
				networkSeqItem nit = (networkSeqItem)nseq.getItem(i);
				int numTags = nit.getNumberOfTags();
				DMTag[] tags = nit.getTags();
				for(int j = 0; j < numTags; j++){
					System.out.println("\t(0x" + Integer.toHexString(tags[j].getGroup())
												 + ",0x" + Integer.toHexString(tags[j].getElement())
												 + ")= " + nit.getValue(tags[j]));
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
}
