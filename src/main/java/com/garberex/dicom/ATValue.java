package com.garberex.dicom;

/**
 * The value of an attribute tag (VR AT): a group and an element number.
 */
public class ATValue {

    private int group;

    private int element;

    public ATValue(int group, int element) {
        this.group = group;
        this.element = element;
    }

    public int getGroup() {
        return group;
    }

    public int getElement() {
        return element;
    }

    public String toString() {
        // Written as (group,element), both in hex.
        return "(" + DumpUtils.toHexString(group, 4) + "," + DumpUtils.toHexString(element, 4) + ")";
    }
}
