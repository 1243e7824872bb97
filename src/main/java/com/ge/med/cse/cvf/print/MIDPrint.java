/*
 * Request attribute whose presence alone makes IOSPrinterJob film with the larger image size; its
 * text and locale serve only for equality.
 */
package com.ge.med.cse.cvf.print;

import java.util.Locale;

import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;

public class MIDPrint extends TextSyntax implements PrintJobAttribute,
PrintRequestAttribute {
	
	/**
	 * attribute to notify if a request is for MID print
	 */
	public MIDPrint(String info, Locale locale) {
		super(info, locale);
	}

	public boolean equals(Object object) {
			// Equal only to another MIDPrint with the same text and locale.
			return super.equals (object) && object instanceof MIDPrint;
		}
	public final String getName() {
		return "MIDPrint";
	}

	public Class getCategory() {
		return MIDPrint.class;
	}
}
