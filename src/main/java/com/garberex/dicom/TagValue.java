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
}
