package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a PRESENTATION type directory record.
 */
public class PresentationDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required
	private final static DicomdirTagValue createDateTag   = new DicomdirTagValue(	0x0070, 0x0082, 1,	false);	// DA
	private final static DicomdirTagValue createTimeTag   = new DicomdirTagValue(	0x0070, 0x0083, 1,	false);	// TM
	/**
	 * Both sequence tags are type 1 with no default, so a record missing either one fails with an
	 * exception below.
	 */
	private final static DicomdirTagValue refSeriesSQTag   = new DicomdirTagValue(	0x0008, 0x1115, 1,	true);	// SQ
	private final static DicomdirTagValue refBlendSQTag   = new DicomdirTagValue(	0x0070, 0x0402, 1,	true);	// SQ


	/**
	 * Class Constructor
	 */
	public PresentationDirectoryRecordType() {
		super( "PRESENTATION" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );
		tagSet.add( createDateTag  );
		tagSet.add( createTimeTag  );
		tagSet.add( refSeriesSQTag  );
		tagSet.add( refBlendSQTag  );

		return tagSet;
	}


    /**
     * Abstract interface function used to set default values for type 2
     * or required tag values that are missing.
     */
	protected Object getDefaultValue( DicomdirTagValue atv ) {

		// Type 2 tags come back empty rather than with a placeholder.
		if( atv.getType() == 2 ) {
			return null;
		} else

		if( atv.compareTo( createDateTag ) == 0 ) {
			// Placeholder date in the eight-digit date form used by the date tag.
			return "18880808";
		} else

		if( atv.compareTo( createTimeTag ) == 0 ) {
			// Placeholder time of midnight, with fractional seconds.
			return "000000.000";
		} else {
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
