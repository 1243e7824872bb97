package com.ge.med.cse.cvf.print;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttribute;

/**
 * Class to specify the current status of the printer connected to CVF.
 */
public class PrinterStatus implements PrintServiceAttribute {
	boolean flmAlive = false;
	
	/**
	 * Only carries the liveness flag given at construction; it never changes afterward.
	 */
	public PrinterStatus(boolean isAlive){
		flmAlive = isAlive;
	}
	
	@Override
	public Class<? extends Attribute> getCategory() {
		return PrinterStatus.class;
	}

	@Override
	public String getName() {

		return "printerStatus";
	}
	
	public boolean getValue(){
		return flmAlive;
	}
	
}
