package com.ge.med.idc;

/**
 * Base interface for classes that support component selection.
 * 
 */
public interface SelectionCapableBase {

	/**
	 * Property key for component selection.
	 */
	public static final String COMPONENT_SELECTION = "ComponentSelection";

	/**
	 * Returns the number of total number of components available for selection.
	 * 
	 * @return the number of components available for selection.
	 */
	public int getNumComponents();

	/**
	 * Returns the component currently selected.
	 * 
	 * @return the component currently selected.
	 */
	public int getComponentSelection();

	/**
	 * Selects the specified component.
	 * 
	 * @param comp
	 *            the component to be selected.
	 */
	public void setComponentSelection(int comp);

}
