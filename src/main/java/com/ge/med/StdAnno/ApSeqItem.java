/*
 * Read access to one sequence item, by tag numbers or tag string.
 */
package com.ge.med.StdAnno;

public interface ApSeqItem
{
	public Object getValue(int group, int element);
	public Object getValue(String tag);
	public int getNumberOfTags();
	
}
