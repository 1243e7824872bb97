package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.HashSet;

/**
 * <code>HpImageModality</code> gets a list of modalities from the related series of this object
 * modality comes from modality (0008,0060)
 * 
 */


public class HpImageModality implements HpAuxTag {

	private int		group;
	private int		element;
	
	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#getValue(com.ge.med.terra.tap.dm.hyperpesi.HyperPesiObject)
	 */
	public Object getValue(HyperPesiObject pesiObject) {
		return pesiObject.getCacheValue(new DMTag(this.group, this.element));
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#setValue(com.ge.med.terra.tap.dm.DMTag, com.ge.med.terra.tap.dm.hyperpesi.HyperPesiObject, java.lang.Object)
	 */
	public void setValue(DMTag tag,HyperPesiObject pesiObject, Object value) {
		throw new UnsupportedOperationException("You cant manually change image modality");
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#install(com.ge.med.terra.tap.dm.pesi.PesiComposite)
	 */
	public void install(PesiComposite comp) {
	}
	
	
	public void delete(HyperPesiObject comp){
		
	}

	
	protected String buildTag(int group, int element){
		return  "0x"+Integer.toHexString(group) + "_" + "0x" +Integer.toHexString(element);
	}

	public void updateAuxTags(HyperPesiObject comp){
		// Collects the distinct Modality (0008,0060) values of the related series and ignores
		// series that have none.
		DMiObject[]	relatedObjects	= comp.getRelated("series", null);
		DMTag modalityTag	= new DMTag(0x8,0x60);
		
		HashSet<String> set		= new HashSet<String>(); 		
		for(int i=0; i<relatedObjects.length; i++){
			String mod = (String)relatedObjects[i].getValue(modalityTag);			
			if (mod != null) {
				set.add(mod);
			}
		}
		// HashSet order is not fixed, so the joined order can differ between calls.
		String[] modarray = set.toArray(new String[set.size()]);
		
	
		//(0008,0060) CS Modality
		String	s	= "";
		for (int i=0; i<modarray.length; i++){
			// The Java literal is one backslash character, so CT and MR join as CT\MR. With no
			// modality, an empty string is stored.
			if(i!=0)s += "\\";
			s += modarray[i];
		}
		
		tagValue t	= new tagValue(this.group,this.element);
		t.value	= s;		
		comp.setCacheValue(t);		
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#getElement()
	 */
	public int getElement() {
		// Returns 0 regardless of setTag.
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#getGroup()
	 */
	public int getGroup() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#setTag(int, int)
	 */
	public void setTag(int group, int element) {
		this.group = group;
		this.element = element;		
	}

}
