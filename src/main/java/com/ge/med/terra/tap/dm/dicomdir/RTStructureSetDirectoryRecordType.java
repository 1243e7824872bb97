package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a RT STRUCTURE SET type directory record.
 */
public class RTStructureSetDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required
	private final static DicomdirTagValue instanceNumberTag   = new DicomdirTagValue(	0x0020, 0x0013, 1,	false);	// String
	private final static DicomdirTagValue setLabelTag   = new DicomdirTagValue(	0x3006, 0x0002, 1,	false);	// String  = RT_STRUCTURE_SET_LABEL
	/**
	 * The set date and time are type 2, so if missing they are left null by getDefaultValue.
	 */
	private final static DicomdirTagValue setDateTag   = new DicomdirTagValue(	0x3006, 0x0008, 2,	false);	// String  = RT_STRUCTURE_SET_DATE
	private final static DicomdirTagValue setTimeTag   = new DicomdirTagValue(	0x3006, 0x0009, 2,	false);	// String = should be TM but this tool crams all in string's

	/**
	 * Starts at 9998, so the first generated instance number is "9999". The counter is static,
	 * shared by all instances and not synchronized.
	 */
	private static int dummyInstNumber = 9998;


	/**
	 * Class Constructor
	 */
	public RTStructureSetDirectoryRecordType() {
		super( "RT STRUCTURE SET" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );
		tagSet.add( instanceNumberTag  );
		tagSet.add( setLabelTag  );
		tagSet.add( setDateTag  );
		tagSet.add( setTimeTag  );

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
			return Integer.toString(++dummyInstNumber);
		} else

		if( atv.compareTo( setLabelTag ) == 0 ) {
			// Placeholder text for a missing structure set label.
			return "UNDEFINED";
		} else {
			// Reached only by the character set tag, the one type 1 tag here without a default.
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
