package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.awt.Color;
import java.awt.Font;

/**
 * This is a row formatter.
 * Use to change the look of a row in a table.
 */
public interface DmuRowFormatter{
	/**
	 * This gets the foreground for a node info.
	 * @return the foreground (default is null);
	 */
	public Color getForeground(DMTagValueInterface tagValIF);
	
	/**
	 * This gets the font for the row
	 * @return the font (if any is specified)
	 */
	public  Font getFont(DMTagValueInterface tagValIF);

	
	/**
	 * Gets the needed tags for displaying this format.
	 * These will be kept sane in the tag node if the node contains at least one
	 * formatter that needs tags.  Many formatters do not use tags at all.
	 */
	public DMTag[] getNeededTags();
    

}
