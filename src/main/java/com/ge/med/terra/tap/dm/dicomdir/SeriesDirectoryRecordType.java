package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a SERIES type directory record.
 */
public class SeriesDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required
	private final static DicomdirTagValue modalityTag = new DicomdirTagValue(	0x0008, 0x0060, 1,	false);	// String
	private final static DicomdirTagValue seriesInstUIDTag = new DicomdirTagValue(	0x0020, 0x000E, 1,	false);	// String
	private final static DicomdirTagValue seriesNumberTag   = new DicomdirTagValue(	0x0020, 0x0011, 1,	false);	// String

	/**
	 * Starts at 9998, so the first generated series number is "9999". The counter is static and
	 * shared by all instances.
	 */
	private static int dummySerNumber = 9998;


	/**
	 * Class Constructor
	 */
	public SeriesDirectoryRecordType() {
		super( "SERIES" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );
		tagSet.add( modalityTag );
		tagSet.add( seriesInstUIDTag );
		tagSet.add( seriesNumberTag );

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

		if( atv.compareTo( seriesNumberTag ) == 0 ) {
			return Integer.toString(++dummySerNumber);
		} else

		if( atv.compareTo( seriesInstUIDTag ) == 0 ) {
			// Every defaulted series gets this same fixed UID, so two series that both lack a UID
			// end up with the same value.
			return "9.9.9.9.9.9";
		} else

		if( atv.compareTo( modalityTag ) == 0 ) {
			// The modality has no default, so a missing one is reported with its group and element
			// rather than through the generic message.
			throw new IllegalArgumentException("Value cannot be null for: " + 
					                           tagValue.atToString( atv.group, atv.element ));
		} else {
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
