package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Formats the SH (short string) DICOM value.
 */
public class DmuFormatSH extends DmuFormatterAdapter {

    /**
     * the tag string used to retrieve the value
     */
    protected String tagStr = "(0x0020,0x0010)";

    /**
     * This is the comparator for SH tags; numeric values sort before other strings
     */
    protected Comparator<DMObject> shcomp = new Comparator<DMObject>() {
        // Null objects and null values sort after all others.
        public int compare(DMObject dmo1, DMObject dmo2) {
            if (dmo1 == null) {
                return 1;
            }
            if (dmo2 == null) {
                return -1;
            }
            Object value1 = dmo1.getValue(tagStr);
            Object value2 = dmo2.getValue(tagStr);
            if (value1 == null) {
                return 1;
            }

            if (value2 == null) {
                return -1;
            }
            String s1 = value1.toString();
            String s2 = value2.toString();

            Integer num1 = null;
            Integer num2 = null;
            // Both strings are parsed inside one try block, so num1 is set whenever only s2 fails,
            // which is how the catch tells which side is numeric.
            try {
                num1 = new Integer(Integer.parseInt(s1));
                num2 = new Integer(Integer.parseInt(s2));
                // Subtraction can overflow for values of opposite sign far apart, for example
                // 2000000000 and -2000000000.
                return num1.intValue() - num2.intValue();
            } catch (NumberFormatException ex) {
                // s2 was not parsed yet when s1 failed, so parse it here.
                if (num1 == null) {
                    try {
                        num2 = new Integer(Integer.parseInt(s2));
                    } catch (NumberFormatException ex2) {
                        num2 = null;
                    }
                }
                //Just use the string compare, but sort numbers first
                if (num1 == null && num2 == null) {
                    return s1.compareTo(s2);
                }
                // Only s1 is non-numeric here, so it sorts after the numeric s2.
                if (num1 == null) {
                    return 1;
                }
                return -1;
            }


        }
    };


    public DmuFormatSH() {
    }

    public DmuFormatSH(String tagStr) {
        this.tagStr = tagStr;
    }

    public int getPreferredWidth() {
        return 50;
    }


    /**
     * Gets the comparator used for sorting
     */
    public Comparator<DMObject> getComparator() {
        return shcomp;
    }

    public DMTag[] getNeededTags() {
        String[] tagStrs = Util.breakupString(tagStr);
        List<DMTag> tags = new ArrayList<>(tagStrs.length);
        for (int i = 0; i < tagStrs.length; i++) {
            // Only even positions of the split tag string are parsed as tags; odd positions are
            // skipped.
            if ((i & 0x1) == 0) {
                tags.add(DMTag.parseTagString(tagStrs[i]));
            }
        }
        return tags.toArray(new DMTag[tags.size()]);
    }

    /**
     * Gets the tag value as a string, or an empty string if there is none
     */
    public Object getValue(DMTagValueInterface tagValIF) {
        String shStr = "";
        Object obj = Util.getValue(tagValIF, tagStr);
        if (null != obj) {
            shStr = obj.toString();
        }
        return shStr;
    }


}
