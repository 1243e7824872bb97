package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This is an adapter for the dmu formatters that provides
 * default values for the formatter methods
 */
public abstract class DmuFormatterAdapter implements DmuFormatter
{
    /**
     * This is the name of the format (How to use or how it formats the values)
	 */
    public String getName()
    {
        // An empty name, with no tags, no tool tip and no custom renderer or editor.
        return "";
    }

	/**
	 * Gets the tool tip string (none by default)
	 */
    public String getToolTip(DMTagValueInterface tagValueInterface)
    {
        return null;
    }

    /**
	 * Gets the needed tags for displaying this format.
	 * These will be kept sane in the tag node if the node contains at least one
	 * formatter that needs tags.  Many formatters do not use tags at all.
	 */
    public DMTag[] getNeededTags()
    {
        // A new empty array is returned on each call, never null, so callers can loop over it
        // without a check.
        return new DMTag[0];
    }

    /** This is the preferred width
	 *
	 */
    public int getPreferredWidth()
    {
        // Widths of 0 are ignored for maximum and minimum but still applied as the preferred
        // width.
        return 0;
    }

    public int getMaxWidth(){
        return 0;
    }

    public int getMinWidth(){
        return 0;
    }

	/**
	 * Gets the cell renderer value for an object using this renderer to 
	 * display it's values
	 */
    public TableCellRenderer getRenderer(){
        // Null keeps the column's existing renderer; applyFormatters only sets non-null ones.
        return null;
    }
	
	/**
	 * Gets the cell editor value for an object using this editor to 
	 * edit it's values
	 */
    public TableCellEditor getEditor(){
        // Null keeps the column's existing editor.
        return null;
    }
}
