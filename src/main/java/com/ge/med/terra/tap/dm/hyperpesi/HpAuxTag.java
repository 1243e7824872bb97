package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;

/**
 * <code>HpAuxTag</code> This interface provides methods to get and update the aux data elements
 * of an image, study, series and subseries
 * some aux elements are lazily loaded, so the get will
 * look up files, or compute counts details for itself
 * some aux elements get called manually when updates to composites occur, e.g. image counts, modality levels
 *
 */

public interface HpAuxTag {

	/**
	 * Get the objects value updating if necessary
	 * @param owningObject
	 * @return
	 */
	public Object getValue(HyperPesiObject owningObject);

	/**
	 * On install of a composite...
	 * @param comp
	 */
	public void install(PesiComposite comp);
	
	/**
	 * On delete of a composite
	 * @param comp
	 */
	public void delete(HyperPesiObject comp);

	/**
	 * Sets the value of the specified aux tag's object
	 * @param tag
	 * @param pesiObject
	 * @param value
	 */
	public void setValue(DMTag tag,HyperPesiObject pesiObject, Object value);

	
	/**
	 * Recomputes the aux value from the composite and stores it in its cache.
	 */
	public void updateAuxTags(HyperPesiObject comp);

	/**
	 * Sets which (group, element) this aux value is stored under.
	 */
	public void setTag(int group, int element);
	
	
	
	public int getGroup();

	public int getElement();
}
