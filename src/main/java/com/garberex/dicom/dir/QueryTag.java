/*
 * Names a tag by group and element and matches a TagValue with the same pair; a null TagValue
 * never matches, except under ALL, which matches anything.
 */
package com.garberex.dicom.dir;

import com.garberex.dicom.DDict;
import com.garberex.dicom.TagValue;

public class QueryTag {
    private int group;
    private int element;
    
    public static QueryTag ALL = new QueryTag(-1, -1) {
        public boolean matches(TagValue tagValue) {
            return true;
        }
    };
    
    public QueryTag(int group, int element){
        this.group = group;
        this.element = element;
    }
    
    /**
     * Splits a combined tag value into its group and element through DDict.
     */
    public QueryTag(int tag) {
        this.group = DDict.getGroup(tag);
        this.element = DDict.getElement(tag);
    }

    public boolean matches(TagValue tagValue) {
        if (tagValue == null) {
            return false;
        }
        else {
            return group == tagValue.getGroup() && element == tagValue.getElement();
        }
    }
}
