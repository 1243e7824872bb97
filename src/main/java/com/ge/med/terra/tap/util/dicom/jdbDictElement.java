/*
 * One dictionary entry built by jdbDicomDict; toString shows (group,element) in signed decimal,
 * then the name, VR code and VM.
 */
package com.ge.med.terra.tap.util.dicom;

public class jdbDictElement {
    
    tag    dTag;        // the group/element for the field
    String tagName;     // the tagName
    int    vr;
    String vm; 
    
    public String toString () {
        String str = "";
        str = str + "(" + dTag.group + "," + dTag.element + ") ";
        str = str + tagName + "," + vr;
        str = str + "," + vm;
        return str;
    }

}
