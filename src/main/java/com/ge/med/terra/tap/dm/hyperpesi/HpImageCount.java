package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;
import com.ge.med.terra.tap.util.dicom.tagValue;

/**
 * <code>HpImageCount</code> calculates the number of images in a series
 *
 */
public class HpImageCount implements HpAuxTag{

	private int		group;
	private int		element;
	
	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#getValue(com.ge.med.terra.tap.dm.hyperpesi.HyperPesiObject)
	 */
	public Object getValue(HyperPesiObject pesiObject) {
		// Reads only the stored cache value; nothing is computed here.
		return pesiObject.getCacheValue(new DMTag(this.group, this.element));
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#setValue(com.ge.med.terra.tap.dm.DMTag, com.ge.med.terra.tap.dm.hyperpesi.HyperPesiObject, java.lang.Object)
	 */
	public void setValue(DMTag tag,HyperPesiObject pesiObject, Object value) {
		throw new UnsupportedOperationException("You cant manually change image count");
	}

	/**
	 * returns the initial count to use after reading in all of the objects
	 * @return
	 */
	public Object getStartValue(){
		// This is a String, matching the Integer.parseInt of the cached value in delete.
		return "1";
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.tap.dm.hyperpesi.HpAuxTag#install(com.ge.med.terra.tap.dm.pesi.PesiComposite)
	 */
	public void install(PesiComposite comp) {
	}
	
	public void delete(HyperPesiObject comp){
		// This expects the cached value to be a numeric String. A null or Integer value makes this
		// line throw.
		int oldVal	= Integer.parseInt((String)comp.getCacheValue(new DMTag(this.group,this.element)));
		int newVal	= oldVal-1;
		tagValue t	= new tagValue(this.group,this.element);
		t.value	= newVal;
		comp.setCacheValue(t);				
	}

	
	protected String buildTag(int group, int element){
		return  "0x"+Integer.toHexString(group) + "_" + "0x" +Integer.toHexString(element);
	}

	public void updateAuxTags(HyperPesiObject comp){
		tagValue	t	= new tagValue(group,element);
		// Stores the current composite count, so this overwrites any decremented value.
		t.value	= comp.getNumberOfComposites(null);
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
