package com.ge.med.idc;

import java.util.Comparator;

/**
 * Interface for the objects that have internal comparator used for sorting.
 * 
 */
public interface Sortable extends Capable {
	/**
	 * Sets comparator.
	 * 
	 * @param comparator
	 *            the comparator. The null value sets the natural order.
	 */
	public void setComparator(Comparator comparator);

	/**
	 * Returns the comparator used for sorting.
	 * 
	 * @return the comparator used for sorting.
	 */
	public Comparator getComparator();
}
