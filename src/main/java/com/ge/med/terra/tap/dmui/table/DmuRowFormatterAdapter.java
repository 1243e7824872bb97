package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.awt.Color;
import java.awt.Font;

/**
 * This is a adapter for the row formatter.  It implements the interface
 */
public class DmuRowFormatterAdapter implements DmuRowFormatter
{
	
	/**
	 * This gets the needed tags
	 * @return an empty array if there are none
	 */
	public DMTag[] getNeededTags()
	{
		// A new empty array is returned, never null.
		return new DMTag[0];
	}
	
	/**
	 * This gets the foreground for a node info.
	 * @return the foreground (default is null);
	 */
	public Color getForeground(DMTagValueInterface tagValIF)
	{
		// Null means the table's own foreground and font are used.
		return null;
	}
	
		/**
	 * This gets the font for the row
	 * @return the font (if any is specified)
	 */
	public Font getFont(DMTagValueInterface tagValIF){
		return null;
	}
	

}
