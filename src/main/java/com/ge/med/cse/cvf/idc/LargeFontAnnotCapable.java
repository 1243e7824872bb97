/*
 * Capability for choosing which annotation items are drawn in large font, set or queried one item
 * at a time or as a whole list.
 */
package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

public interface LargeFontAnnotCapable extends Capable 
{
	String[] getLargeFontAnnotationItems();
	void setLargeFontAnnotationItem(String item, boolean selected);
	void setLargeFontAnnotationItems(String[] items);
	void queryLargeFontAnnotationItems(String[] items, boolean[] selected);
	boolean queryLargeFontAnnotationItem(String item);
}
