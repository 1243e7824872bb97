package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Comparator;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Formats tag values of an object for display in a table column.
 */
public interface DmuFormatter
{
	/**
	 * This is the name of the format (How to use or how it formats the values)
	 */
	public String getName();

	/**
	 * This is the preferred width
	 */
	public int getPreferredWidth();

	/**
	 * Values of 0 or less leave the column's maximum width unchanged in DmuTableColumnModel.
	 */
	public int getMaxWidth();

	/**
	 * Values of 0 or less leave the column's minimum width unchanged.
	 */
	public int getMinWidth();

	/**
	 * Gets the comparator used for sorting
	 */
	public Comparator getComparator();

	/**
	 * Gets the needed tags for displaying this format.
	 * These will be kept sane in the tag node if the node contains at least one
	 * formatter that needs tags.  Many formatters do not use tags at all.
	 */
	public DMTag[] getNeededTags();

	/**
	 * Gets a formatted tag buffer
	 */
	public Object getValue(DMTagValueInterface tagValIF);

	/**
	 * Gets the tool tip string for this formatter
	 */
	public String getToolTip(DMTagValueInterface tagValIF);

	/**
	 * Gets the cell renderer value for an object using this renderer to 
	 * display it's values
	 */
	public TableCellRenderer getRenderer();
	
	/**
	 * Gets the cell editor value for an object using this editor to 
	 * edit it's values
	 */
	public TableCellEditor getEditor();
}
