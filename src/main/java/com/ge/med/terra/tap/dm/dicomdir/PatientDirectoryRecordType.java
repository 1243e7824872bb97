package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a PATIENT type directory record.
 */
public class PatientDirectoryRecordType extends DirectoryRecordType {

	/**
	 * The third argument is the tag's type, and getDefaultValue returns null for type 2, so only
	 * type 1 tags such as the patient ID get a generated default.
	 */
	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	
	private final static DicomdirTagValue patientIDTag   = new DicomdirTagValue(	0x0010, 0x0020, 1,	false);	
	private final static DicomdirTagValue patientNameTag = new DicomdirTagValue(	0x0010, 0x0010, 2,	false);	

	private static int dummyPatID = 0;


	/**
	 * Class Constructor
	 */
	public PatientDirectoryRecordType() {
		super( "PATIENT" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
    */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag   );
		tagSet.add( patientIDTag );
		tagSet.add( patientNameTag );

		return tagSet;
	}


    /**
     * Abstract interface function used to set default values for type 2
     * or required tag values that are missing.
     */
	protected Object getDefaultValue( DicomdirTagValue atv ) {

		// Type 2 tags may be present with no value, so null is returned for them rather than a
		// placeholder.
		if( atv.getType() == 2 ) {
			return null;
		} else

		if( atv.compareTo( patientIDTag ) == 0 ) {
			// The static counter is shared by every instance and is not synchronized, so the first
			// default is "no_patID_1", the next "no_patID_2", and so on.
			return "no_patID" + "_" + Integer.toString(++dummyPatID);
		} else {
			// Only the patient ID has a default, so a missing character set tag ends up here.
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
