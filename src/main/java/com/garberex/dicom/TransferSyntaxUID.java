/*
 * A UID entry whose type is always the inherited TransferSyntax constant.
 */
package com.garberex.dicom;

/**
 * TransferSyntaxUID class
 */
public class TransferSyntaxUID extends UIDEntry {

	public TransferSyntaxUID(int constant, String value, String name,
			String shortName) {
		super(constant, value, name, shortName, TransferSyntax);

	}
}
