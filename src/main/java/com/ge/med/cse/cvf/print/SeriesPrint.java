/*
 * Request attribute whose presence alone sets the series flag that IOSPrinterJob passes to the
 * filmer; its text and locale serve only for equality.
 */
package com.ge.med.cse.cvf.print;

import java.util.Locale;

import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;

/**
 *  attribute to notify if a request is for series print
 */
public class SeriesPrint extends TextSyntax implements PrintJobAttribute,
PrintRequestAttribute {
	
	
	public SeriesPrint(String info, Locale locale) {
		super(info, locale);
	}

	/**
	 * Equal only to another SeriesPrint with the same text and locale.
	 */
	public boolean equals(Object object) {
			return super.equals (object) && object instanceof SeriesPrint;
		}
	public final String getName() {
		return "SeriesPrint";
	}

	public Class getCategory() {
		return SeriesPrint.class;
	}
}
