package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.util.dicom.tagValue;

/**
 * A tag and its value, as asked for and filled in by getValues and written by setValues.
 */
public class DMElement extends tagValue {

    public DMElement() {
        super();
    }

    public DMElement(int group, int element) {
        super(group, element);
    }

    /**
     * One element per entry, with the same group and element, ready for getValues.
     */
    public static DMElement[] genDMelements(XjTagValue[] tv) {
        DMElement[] elements = new DMElement[tv.length];
        for (int i = 0; i < tv.length; i++) {
            elements[i] = new DMElement(tv[i].group, tv[i].element);
        }
        return elements;
    }

    /**
     * Copies value, offset, VR and byte order into tv (a new one when tv is null) and returns it.
     */
    public XjTagValue getXjTagValue(XjTagValue tv) {
        // A given tv keeps its own group and element; only the value fields are overwritten.
        if (tv == null) {
            tv = new XjTagValue(group, element);
        }
        tv.value = value;
        tv.noValue = (value == null);
        tv.offset = fileOffset;
        tv.vr = vrep;
        tv.littleEndian = littleEndian;
        return tv;
    }

    /**
     * Copies data[i] into tv[i] for every entry and returns how many have a value.
     */
    public static int getXjTagValue(DMElement[] data, XjTagValue[] tv) {
        int count = 0;
        for (int i = 0; i < data.length; i++) {
            // tv must be at least as long as data; null entries get a new XjTagValue.
            tv[i] = data[i].getXjTagValue(tv[i]);
            if (tv[i].value != null) {
                count++;
            }
        }
        return count;
    }
}
