package com.ge.med.terra.xpv.formatter;

/**
 * Format information for a tag.
 * 
 *
 */
public interface tagFormatter {

    /**
     * The configuration for the tag.
     *
     * @param format the format information for a value
     */
    public void setFormat(String format);

    /**
     * The Formatted String for the tag.
     * Called to format a value for a tag.
     *
     * @param getValue the value
     * @param group the group for the element
     * @param element the element of the group
     *
     * @return formatted String
     */
    public String getString(GetValue getValue, int group, int element);

}
