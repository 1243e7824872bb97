/*
 * Describes one UID table entry: a numeric constant, the UID string, long and short names, a
 * category taken from the six type constants, and a storage SOP class flag. Equality depends only
 * on the constant, and toString returns the UID string.
 */
package com.garberex.dicom;

import com.garberex.tool.StringTool;

/**
 * Base class for UID table entries.
 */
public class UIDEntry {

	private int constant;
	private String value;
	private String name;
	private String shortName;
	private int type;
	private boolean storageSOPClass = false;

	public static final int SOPClass = 1;
	public static final int WellknownSOPInstance = 2;
	public static final int TransferSyntax = 3;
	public static final int MetaSOPClass = 4;
	public static final int ApplicationContextName = 5;
	public static final int CodingScheme = 6;

	public UIDEntry(int constant, String value, String name,
			String shortName, int type) {
		this.constant = constant;
		this.value = value;
		this.name = name;
		this.shortName = shortName;
		this.type = type;
		this.storageSOPClass = false;
	}

	/**
	 * Package-only constructor that always sets the type to SOPClass and takes the storage flag
	 * from the caller.
	 */
	UIDEntry(int constant, String value, String name, String shortName,
			boolean storageSOPCLass) {
		this.constant = constant;
		this.value = value;
		this.name = name;
		this.shortName = shortName;
		this.type = SOPClass;
		this.storageSOPClass = storageSOPCLass;
	}

	public int getConstant() {
		return constant;
	}

	public String getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public int getType() {
		return type;
	}

	/**
	 * Entries with the same constant are equal whatever their value, names or type. Any object
	 * that is not a UIDEntry, null included, is unequal.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof UIDEntry))
			return false;

		return this.constant == ((UIDEntry) o).constant;
	}

	public String toString() {
		return value;
	}

	/**
	 * Concatenates value, short name and name, each passed through StringTool.fstr with widths 30,
	 * 6 and 40.
	 */
	public String toLongString() {
		return StringTool.fstr(value, 30)
				+ StringTool.fstr(shortName, 6) + StringTool.fstr(name, 40);
	}

	void setStorageSOPClass(boolean storageSOPClass) {
		this.storageSOPClass = storageSOPClass;
	}

	boolean isStorageSOPClass() {
		return storageSOPClass;
	}
}
