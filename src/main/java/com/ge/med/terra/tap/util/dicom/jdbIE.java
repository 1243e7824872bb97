/*
 * One information entity of a CIOD, filled by jdbCIODs in file order: its module names, the tags
 * of those modules, its explicitly listed unique tags and a back-reference to its CIOD. The
 * getters return the internal vectors themselves, so changes made through them alter this IE.
 */
package com.ge.med.terra.tap.util.dicom;

import java.util.Vector;

// java utility class to manipulate IE definitions

public class jdbIE {

    String name;
    Vector module_list;
    Vector tag_list;
    Vector uniqueTags;
    /**
     * Set by jdbCIODs when the IE is handed to its CIOD.
     */
    jdbCIOD iod;

    public jdbIE(String name) {
        this.name = name;
        module_list = new Vector(3,3);
        tag_list = new Vector(3, 3);
        uniqueTags = new Vector(3, 3);
    }

    public void addModule(String mName) {
        module_list.add(mName);
    }

    public void addTags(tag t) {
        tag_list.add(t);
    }

    public void addUniqTags(tag t) {
        uniqueTags.add(t);
    }

    public String getIEName() {
        return name;
    }

    public Vector getModules() {
        return this.module_list;
    }
    
    public Vector getTagList() {
        return this.tag_list;
    }

    public Vector getUniqueTags() {
        return this.uniqueTags;
    }

}
