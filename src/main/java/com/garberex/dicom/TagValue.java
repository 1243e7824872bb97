package com.garberex.dicom;

import java.util.Vector;

/**
 * A tag, given by its group and element number, with its values. Data
 * elements are tag values that also know their VR and decode their values.
 */
public class TagValue {

    int group;

    int element;

    /** the values, in their internal representation */
    Vector val = new Vector();

    /**
     * Group and element stay 0 and the value list empty until set.
     */
    public TagValue() {
    }

    public int getGroup() {
        return group;
    }

    public int getElement() {
        return element;
    }

    /** Returns the number of values. */
    public int size() {
        return val.size();
    }

    /** Returns the first value, null if there is none. */
    public Object getValue() {
        // Also null when the first stored value is null.
        return val.isEmpty() ? null : val.elementAt(0);
    }
}
