/*
 * Read access to the items of a sequence, by index.
 */
package com.ge.med.StdAnno;

public interface ApSequence
{
	public Object getValue(int item, int group, int element);
	public Object getValue(int item, String tag);
	public int getNumberOfItems();
	public ApSeqItem getItem(int number);
}
