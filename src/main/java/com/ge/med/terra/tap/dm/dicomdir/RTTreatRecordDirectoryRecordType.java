package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a RT TREAT RECORD type directory record.
 */
public class RTTreatRecordDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required
	private final static DicomdirTagValue instanceNumberTag   = new DicomdirTagValue(	0x0020, 0x0013, 1,	false);	// String
	/**
	 * The treatment date and time are type 2, so they need no placeholder.
	 */
	private final static DicomdirTagValue treatDateTag   = new DicomdirTagValue(	0x3008, 0x0250, 2,	false);	// DA
	private final static DicomdirTagValue treatTimeTag   = new DicomdirTagValue(	0x3008, 0x0251, 2,	false);	// TM

	/**
	 * Starts at 9998, so the first generated instance number is "9999". The counter is static,
	 * shared by all instances.
	 */
	private static int dummyInstNumber = 9998;


	/**
	 * Class Constructor
	 */
	public RTTreatRecordDirectoryRecordType() {
		super( "RT TREAT RECORD" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );
		tagSet.add( instanceNumberTag  );
		tagSet.add( treatDateTag  );
		tagSet.add( treatTimeTag  );

		return tagSet;
	}


    /**
     * Abstract interface function used to set default values for type 2
     * or required tag values that are missing.
     */
	protected Object getDefaultValue( DicomdirTagValue atv ) {

		if( atv.getType() == 2 ) {
			return null;
		} else

		if( atv.compareTo( instanceNumberTag ) == 0 ) {
			// The instance number is the only type 1 tag here with a default; the character set
			// tag falls through to the exception.
			return Integer.toString(++dummyInstNumber);
		} else {
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
