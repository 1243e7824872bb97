/*
 * A UID entry of type SOPClass carrying a storage SOP class flag.
 */
package com.garberex.dicom;

/**
 * SOPClassUID class
 */
public class SOPClassUID extends UIDEntry {

	public SOPClassUID(int constant, String value, String name,
			String shortName, boolean isStorageProvider) {
		super(constant, value, name, shortName, isStorageProvider);
	}

}
