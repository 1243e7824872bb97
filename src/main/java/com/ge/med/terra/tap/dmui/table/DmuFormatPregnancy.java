/*
 * Converts the DICOM pregnancy status code, an integer from 0 to 4, into a localized label for a
 * table cell, and converts labels back to codes. Both static lookups clear and refill their shared
 * static maps from the resource strings on every call. Each label is paired with its array
 * position, so the label order in getDisplayValues fixes the code mapping. getValue reads the tag,
 * treats a missing value as 0 and passes it to the lookup, while the tool tip shows the raw stored
 * value.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.DmuResourceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: This class translates DICOM pregnancy status values (0 to 4) to resource strings </p>
 */
public class DmuFormatPregnancy extends DmuFormatDefault {

    protected static final Map<Integer, String> dicomToDisplayMap = new HashMap<>();
    private static final Map<String, Integer> displayToDicomMap = new HashMap<>();

    public DmuFormatPregnancy() {
        super("(0x0010,0x21C0)");
    }

    public DmuFormatPregnancy(String tagStr) {
        super(tagStr);
    }

    public static String[] getDisplayValues() {
        // The array position is the DICOM code: index 0 is the no-entry label and index 4 is the
        // unknown label.
        final String[] displayValues = new String[] {
                DmuResourceManager.getString("PREG_STATUS_NOENTRY"),
                DmuResourceManager.getString("PREG_STATUS_NOTPREG"),
                DmuResourceManager.getString("PREG_STATUS_POSPREG"),
                DmuResourceManager.getString("PREG_STATUS_DEFPREG"),
                DmuResourceManager.getString("PREG_STATUS_UNKNOWN") };
        return displayValues;
    }

    public static Object getDisplayValueFromDicom(Object dicomValue){
        final String[] displayValues = getDisplayValues();
        // Null or empty input returns the no-entry label without building the map.
        if (null == dicomValue || "".equals(dicomValue)) {
            return displayValues[0];
        }
        dicomToDisplayMap.clear();
        for (int i = 0; i < displayValues.length; i++) {
            dicomToDisplayMap.put(i, displayValues[i]);
        }

        // The keys are Integer objects 0 to 4, so Integer 2 yields the third label, while any
        // other type or number yields null.
        return dicomToDisplayMap.get(dicomValue);
    }

    public static Object getDicomValueFromDisplay(Object displayValue){
        displayToDicomMap.clear();

        String[] displayValues = getDisplayValues();
        for (int i = 0; i < displayValues.length; i++) {
            displayToDicomMap.put(displayValues[i], i);
        }
        // Returns the Integer position of the matching label, or null when the text matches no
        // current label.
        return displayToDicomMap.get(displayValue);
    }

    public String getName() {
        return "Pregnancy Status Formatter";
    }

    public Object getValue(DMTagValueInterface tagValIF) {
        Integer value = (Integer) Util.getValue(tagValIF, tagStr);
        if(null == value) {
            value = 0;
        }
        return getDisplayValueFromDicom(value);
    }

    public String getToolTip(DMTagValueInterface tagValIF) {
        Object value = Util.getValue(tagValIF, tagStr);
        String exchangeFormat;
        if (null == value) {
            exchangeFormat = null;
        } else {
            // Shows the stored value unconverted, for example "3" rather than its label.
            exchangeFormat = value.toString();
        }
        return exchangeFormat;
    }

}
