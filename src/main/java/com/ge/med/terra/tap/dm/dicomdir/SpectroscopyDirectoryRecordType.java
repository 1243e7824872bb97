package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a SPECTROSCOPY type directory record.
 */
public class SpectroscopyDirectoryRecordType extends DirectoryRecordType {

	/**
	 * The multiplicity of the image type tag is not handled; it is declared as a single value of
	 * type 1, and with no default it throws when missing.
	 */
	private final static DicomdirTagValue charSetTag      = new DicomdirTagValue(0x0008, 0x0005, 1,	  true);	// -Not Required
	private final static DicomdirTagValue instanceNumberTag = new DicomdirTagValue(0x0020, 0x0013, 1,	  false);	//String
	private final static DicomdirTagValue contentDateTag  = new DicomdirTagValue(0x0008, 0x0023, 1,	  false);	//String = should be DA
	private final static DicomdirTagValue contentTimeTag   = new DicomdirTagValue(0x0008, 0x0033, 1,	  false);	//String = should be TM
	private final static DicomdirTagValue imageTypeTag   = new DicomdirTagValue(0x0008, 0x0008, 1,	  false);	//Multi-Value? # tag not multi-value in data dict yet
	private final static DicomdirTagValue refImageSQTag    = new DicomdirTagValue(0x0008, 0x9092, 1,	  true);	//SQ
	private final static DicomdirTagValue nFramesTag      = new DicomdirTagValue( 0x0028, 0x0008, 1,	  false);
	private final static DicomdirTagValue nRowsTag    = new DicomdirTagValue(0x0028, 0x0010, 1,	  false);	//16 bit unsigned
	private final static DicomdirTagValue nColsTag    = new DicomdirTagValue(0x0028, 0x0011, 1,	  false);	//16 bit unsigned
	private final static DicomdirTagValue dataPointRowsTag  = new DicomdirTagValue(0x0028, 0x9001, 1,	  false);	// 32 bit unsigned
	private final static DicomdirTagValue dataPointColsTag = new DicomdirTagValue(0x0028, 0x9002, 1,	  false);	//32 bit unsigned

	/**
	 * Starts at 9998, so the first generated instance number is "9999".
	 */
	private static int dummyInstNumber = 9998;


	/**
	 * Class Constructor
	 */
	public SpectroscopyDirectoryRecordType() {
		super( "SPECTROSCOPY" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag        );
		tagSet.add( instanceNumberTag );
		tagSet.add( contentDateTag    );
		tagSet.add( contentTimeTag    );
		tagSet.add( imageTypeTag      );
		tagSet.add( refImageSQTag     );
		tagSet.add( nFramesTag        );
		tagSet.add( nRowsTag          );
		tagSet.add( nColsTag          );
		tagSet.add( dataPointRowsTag  );
		tagSet.add( dataPointColsTag  );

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

		if( atv.compareTo( contentDateTag ) == 0 ) {
			return "18880808";
		} else

		if( atv.compareTo( contentTimeTag ) == 0 ) {
			return "000000.000";
		} else

		if( atv.compareTo( nFramesTag ) == 0  ||
			 atv.compareTo( nRowsTag ) == 0  ||
			 atv.compareTo( nColsTag ) == 0
		) {
			// Rows, columns and frames default to an Integer zero; the source comments mark rows
			// and columns as 16-bit unsigned.
			return Integer.valueOf( 0 );
		} else

		if( atv.compareTo( dataPointRowsTag ) == 0  ||
			 atv.compareTo( dataPointColsTag ) == 0
		) {
			// The data point counts default to a Long, which the source comments mark as 32-bit
			// unsigned, wider than the Integer used for the other counts.
			return new Long( 0 );
		} else

		if( atv.compareTo( refImageSQTag ) == 0 ) {
			// The referenced image sequence gets an empty string, not null.
			return "";
		} else {
			// Reached by the character set and image type tags, which are type 1 with no default.
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
