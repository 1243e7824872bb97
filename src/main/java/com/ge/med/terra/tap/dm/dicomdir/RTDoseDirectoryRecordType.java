package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a RT DOSE type directory record.
 */
public class RTDoseDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required
	private final static DicomdirTagValue instanceNumberTag   = new DicomdirTagValue(	0x0020, 0x0013, 1,	false);	// String
	private final static DicomdirTagValue doseSummationTag   = new DicomdirTagValue(	0x3004, 0x000A, 1,	false);	// String

	/**
	 * Starts at 9998, so the first generated instance number is "9999". The counter is static and
	 * belongs to this class alone.
	 */
	private static int dummyInstNumber = 9998;


	/**
	 * Class Constructor
	 */
	public RTDoseDirectoryRecordType() {
		super( "RT DOSE" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );
		tagSet.add( instanceNumberTag  );
		tagSet.add( doseSummationTag  );

		return tagSet;
	}


    /**
     * Abstract interface function used to set default values for type 2
     * or required tag values that are missing.
     */
	protected Object getDefaultValue( DicomdirTagValue atv ) {

		// Type 2 tags are left empty, and every other tag handled below is type 1.
		if( atv.getType() == 2 ) {
			return null;
		} else
		
		if( atv.compareTo( instanceNumberTag ) == 0 ) {
			return Integer.toString(++dummyInstNumber);
		} else

		if( atv.compareTo( doseSummationTag ) == 0 ) {
			// Placeholder text for a missing dose summation type.
			return "UNDEFINED";
		} else {
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
