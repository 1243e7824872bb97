/*
 * Attribute holding a film layout as a two-element array, row first and column second.
 */
package com.ge.med.cse.cvf.print;

import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * An array with rows and columns format
 */
public class PrintRowColFormat implements PrintJobAttribute, PrintRequestAttribute {
	
	Integer[] array = new Integer[2];
	
	public PrintRowColFormat(int row, int col){
		array[0] = row;
		array[1] = col;		
	}
	
	public Class getCategory() {
		return PrintRowColFormat.class;
	}

	public String getName() {
		return "RowColFormat";
	}
	
	public Integer[] getValue(){
		// The internal array itself is returned, so a caller's changes alter this attribute.
		return array;
	}
}
