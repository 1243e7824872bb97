package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a PRIVATE type directory record.
 */
public class PrivateDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(	0x0008, 0x0005, 1, true);


	/**
	 * Class Constructor
	 */
	public PrivateDirectoryRecordType() {
		super( "PRIVATE" );
	}


	/**
	 * Class Constructor
	 * @param newDRType String
	 */
	public PrivateDirectoryRecordType( String newDRType ) {
		// The record type is trimmed, upper-cased and has spaces turned into underscores, so " my
		// type " becomes "MY_TYPE". A null argument throws NullPointerException.
		super( newDRType.trim().toUpperCase( LOCALE ).replace( " ", "_" ) );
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

		// Only type 2 tags get a default; the one required tag, the character set, always throws
		// here.
		if( atv.getType() == 2 ) {
			return null;
		} else {
			throw new IllegalArgumentException("Unable to provide default value for " + atv);
		}
	}
}
