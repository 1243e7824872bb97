package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a REGISTRATION type directory record.
 */
public class RegistrationDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required
	private final static DicomdirTagValue contentDateTag   = new DicomdirTagValue(	0x0008, 0x0023, 1,	false);	// DA
	private final static DicomdirTagValue contentTimeTag   = new DicomdirTagValue(	0x0008, 0x0033, 1,	false);	// TM

	/**
	 * Class Constructor
	 */
	public RegistrationDirectoryRecordType() {
		super( "REGISTRATION" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );
		tagSet.add( contentDateTag  );
		tagSet.add( contentTimeTag  );

		return tagSet;
	}


    /**
     * Abstract interface function used to set default values for type 2
     * or required tag values that are missing.
     */
	protected Object getDefaultValue( DicomdirTagValue atv ) {

		// There are no type 2 tags in this class's list, so this branch only fires for tags passed
		// in from outside it.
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
			// The character set tag, the one type 1 tag here without a default, ends up here.
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
