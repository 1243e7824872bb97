package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a STEREOMETRIC type directory record.
 */
public class StereometricDirectoryRecordType extends DirectoryRecordType {

	/**
	 * This is the only tag in the list and it is type 1 with no default, so a missing character
	 * set always makes getDefaultValue throw.
	 */
	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1,	true);	//-Not Required


	/**
	 * Class Constructor
	 */
	public StereometricDirectoryRecordType() {
		super( "STEREOMETRIC" );
	}


    /**
     * Abstract interface function used to initialize the list of required
     * tag values for this type of directory record.
     */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add( charSetTag  );

		return tagSet;
	}


    /**
     * Abstract interface function used to set default values for type 2
     * or required tag values that are missing.
     */
	protected Object getDefaultValue( DicomdirTagValue atv ) {

		// Type 2 tags come back empty; there are none in this class's own list.
		if( atv.getType() == 2 ) {
			return null;
		} else {
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
