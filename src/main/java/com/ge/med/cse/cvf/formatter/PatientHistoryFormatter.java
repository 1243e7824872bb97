package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

/**
 * Returns the history field unchanged, including null when absent, and null for a null object.
 */
public class PatientHistoryFormatter implements Formatter {

	private String result = null;
	
	/*
	 * @param objToformat DMObject on which the value is to be formatted.  
	 * 
	 */

   public Object format(DMObject objToformat) {
	   
	   result = "";
	   if(objToformat != null) {
		    result = (String)objToformat.getValue(0x0010, 0x21b0);
		    System.out.println("result"+result);
		    return result;
	   } else {
			return null;
		} 
   }
}
