package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a SR DOCUMENT type directory record.
 */
public class SRDocumentDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required
	private final static DicomdirTagValue instanceNumberTag   = new DicomdirTagValue(	0x0020, 0x0013, 1,	false);	// String
	private final static DicomdirTagValue completionFlagTag   = new DicomdirTagValue(	0x0040, 0xA491, 1,	false);	// String  
	private final static DicomdirTagValue verifFlagTag   = new DicomdirTagValue(	0x0040, 0xA493, 1,	false);	// String  
	private final static DicomdirTagValue contentDateTag = new DicomdirTagValue(	0x0008, 0x0023, 1,	false);	// Date  
	private final static DicomdirTagValue contentTimeTag   = new DicomdirTagValue(	0x0008, 0x0033, 1,	false);	// TM  
	/**
	 * The verification date-time and the content sequence are type 1 with no default, so when
	 * either is missing the method below throws.
	 */
	private final static DicomdirTagValue verifDateTimeTag   = new DicomdirTagValue(	0x0040, 0xA030, 1,	true);
	private final static DicomdirTagValue conceptCodeTag   = new DicomdirTagValue(	0x0040, 0xA043, 1,	false);	// SQ  
	private final static DicomdirTagValue contentSQTag   = new DicomdirTagValue(	0x0040, 0xA730, 1,	true);	// SQ  

	/**
	 * Starts at 9998, so the first generated instance number is "9999". The counter is static and
	 * not synchronized.
	 */
	private static int dummyInstNumber = 9998;


	/**
	 * Class Constructor
	 */
	public SRDocumentDirectoryRecordType() {
		super( "SR DOCUMENT" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );
		tagSet.add( instanceNumberTag  );
		tagSet.add( contentDateTag  );
		tagSet.add( contentTimeTag  );
		tagSet.add( completionFlagTag  );
		tagSet.add( verifFlagTag  );
		tagSet.add( verifDateTimeTag  );
		tagSet.add( conceptCodeTag  );
		tagSet.add( contentSQTag  );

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

		if	( atv.compareTo( completionFlagTag ) == 0 || 
				  atv.compareTo( verifFlagTag ) == 0
				  ) {
			// Both flags share the same placeholder text.
			return "UNDEFINED";
		} else
		
		if( atv.compareTo( contentDateTag ) == 0 ) {
			return "18880808";
		} else

		if( atv.compareTo( contentTimeTag ) == 0 ) {
			return "000000.000";
			
		} else
		if( atv.compareTo( conceptCodeTag ) == 0 ) {
				// The concept code sequence gets an empty string, not null, so a value is supplied
				// even though it has no content.
				return "";
		} else {
			// This is reached by the character set, verification date-time and content sequence
			// tags.
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
