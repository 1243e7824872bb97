/*
 * Integer attribute carrying the filmer's progress count, sent to attribute listeners and compared
 * with the image count.
 */
package com.ge.med.cse.cvf.print;

import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Indicates the progress of particular print job
 */
public class PrintProgress extends IntegerSyntax implements PrintJobAttribute, PrintRequestAttribute {
	public PrintProgress(int value) {
		// IntegerSyntax rejects values below 1 with IllegalArgumentException, so a progress of 0
		// cannot be built.
		super(value, 1, Integer.MAX_VALUE);
	}
	
	public Class getCategory() {
		return PrintProgress.class;
	}

	public String getName() {
		return "PrintProgress";
	}
	
	public boolean equals(Object object) {
		return super.equals (object) && object instanceof PrintProgress;
	}
	
}
