package com.garberex.dicom;

/**
 * A tag, given by its group and element number. Data elements are tag values
 * that also hold their VR and values.
 */
public class TagValue {

    int group;

    int element;

    public TagValue() {
    }

    public int getGroup() {
        return group;
    }

    public int getElement() {
        return element;
    }

    /** Returns the number of values; a bare tag holds none. */
    public int size() {
        return 0;
    }

    /** Returns the single value; a bare tag holds none. */
    public Object getValue() {
        return null;
    }
}
