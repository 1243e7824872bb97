/*
 * Holds one composite IOD built by jdbCIODs: its name, its UID and its IEs in file order, with
 * lookup of an IE by name.
 */
package com.ge.med.terra.tap.util.dicom;

import java.util.Iterator;
import java.util.Vector;

// java utility class to manipulate IOD definitions
public class jdbCIOD
{
    String name;
    String uid;

    /**
     * Public and handed out by getIeList as the same object, so changes made by callers alter this
     * IOD.
     */
    public Vector ieList = new Vector(3, 3);

    public void addIE(jdbIE newie) {
       ieList.add(newie);
    }

    public String getCiodName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public Vector getIeList() {
        return ieList;
    }

    public jdbIE getIE(String ieName) {
	Iterator i = ieList.iterator();
	while (i.hasNext()) {
            jdbIE ie = (jdbIE)i.next();
            // Case-insensitive, and the first match wins; if nothing matches, the IOD name and
            // every IE name are printed to standard output and null is returned.
            if (ie.getIEName().equalsIgnoreCase(ieName)) {
                return ie;
            }
	}
	System.out.println(this.name+" does not have an ie \""+ieName+"\"");
        Iterator j = ieList.iterator();
        while (j.hasNext()) {
            System.out.println("IE \"" + ((jdbIE)j.next()).getIEName() + "\"");
        }
	return null;
    }

    public void print() {
	System.out.println("ciodName: " + name + " ciodUID: " + uid);
    }

}
