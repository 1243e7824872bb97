package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a RAW DATA type directory record.
 */
public class RawDataDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required
	/**
	 * The instance number is type 2 here, unlike in the other record types, so it is left null and
	 * no counter is needed.
	 */
	private final static DicomdirTagValue instanceNumberTag   = new DicomdirTagValue(	0x0020, 0x0013, 2,	false);	// String
	private final static DicomdirTagValue contentDateTag = new DicomdirTagValue(	0x0008, 0x0023, 1,	false);	// String
	private final static DicomdirTagValue contentTimeTag   = new DicomdirTagValue(	0x0008, 0x0033, 1,	false);	// String

	/**
	 * Class Constructor
	 */
	public RawDataDirectoryRecordType() {
		super( "RAW DATA" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );
		tagSet.add( instanceNumberTag  );
		tagSet.add( contentDateTag );
		tagSet.add( contentTimeTag );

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

		if( atv.compareTo( contentDateTag ) == 0 ) {
			// Placeholder content date in the eight-digit date form.
			return "18880808";
		} else

		if( atv.compareTo( contentTimeTag ) == 0 ) {
			// Placeholder content time of midnight, with fractional seconds.
			return "000000.000";
		} else {
			// Only the character set tag reaches this, as the one type 1 tag without a default.
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
