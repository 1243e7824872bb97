/*
 * Maps the DICOM sex codes M, F and O to localized labels for display, and maps labels back to
 * codes. Each static lookup clears and refills its shared static map on every call. It pairs
 * dicomValues[i] with getDisplayValues()[i], so both arrays must keep the same order and length.
 * getValue passes the raw tag value through this lookup, while the tool tip shows the raw code.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.DmuResourceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: This class translates DICOM sex values ("M", "F", or "O") for display</p>
 * 
 */
public class DmuFormatSex extends DmuFormatDefault {

    /**
     * The order must match the labels returned by getDisplayValues.
     */
    private static final String[] dicomValues = new String[] { "M", "F", "O" };
    private static final Map<String, String> dicomToDisplayMap = new HashMap<>(dicomValues.length);
    private static final Map<String, String> displayToDicomMap = new HashMap<>(dicomValues.length);

    public DmuFormatSex() {
        super("(0x0010, 0x0040)");
    }

    public DmuFormatSex(String tagStr) {
        super(tagStr);
    }

    public static String[] getDisplayValues(){
        final String[] displayValues = new String[] { 
            DmuResourceManager.getString("SEX_MALE"),
            DmuResourceManager.getString("SEX_FEMALE"), 
            DmuResourceManager.getString("SEX_OTHER") };
        return displayValues;
    }
    
    public static Object getDisplayValueFromDicom(Object dicomValue){
        dicomToDisplayMap.clear();
        final String[] displayValues = getDisplayValues();
        for (int i = 0; i < dicomValues.length; i++) {
            dicomToDisplayMap.put(dicomValues[i], displayValues[i]);
        }
        // Any value other than the three codes, such as null or a lowercase "m", yields null.
        return dicomToDisplayMap.get(dicomValue);
    }
    
    public static Object getDicomValueFromDisplay(Object displayValue){
        displayToDicomMap.clear();
        String[] displayValues = getDisplayValues();
        for (int i = 0; i < dicomValues.length; i++) {
            displayToDicomMap.put(displayValues[i], dicomValues[i]);
        }
        // Text that matches none of the current labels yields null.
        return displayToDicomMap.get(displayValue);
    }
    
    public String getName() {
        return "Sex Formatter";
    }

    public Object getValue(DMTagValueInterface tagValIF) {
        return getDisplayValueFromDicom(Util.getValue(tagValIF, tagStr));
    }

    public String getToolTip(DMTagValueInterface tagValIF) {
        // Returns the raw code, such as "F", not its label.
        return (String) Util.getValue(tagValIF, tagStr);
    }

}
