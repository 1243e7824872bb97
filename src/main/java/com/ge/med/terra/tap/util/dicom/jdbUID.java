package com.ge.med.terra.tap.util.dicom;

// just the actual Unique ID with the associated name and ID

public class jdbUID {
    /**
     * Name is kept with the leading space that comes from how jdbUIDs splits each line.
     */
    String Name;
    String ID;
    public jdbUID(String Name, String ID) {
	this.Name = Name;
	this.ID = ID;
    }
}
