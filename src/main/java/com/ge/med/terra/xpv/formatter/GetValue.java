package com.ge.med.terra.xpv.formatter;

/**
 * Supplies the values of tags.
 * 
 *
 */
public interface GetValue {

    /**
     * The Value for the tag.
     *
     */
    public Object getValue(int group, int elem);
}
