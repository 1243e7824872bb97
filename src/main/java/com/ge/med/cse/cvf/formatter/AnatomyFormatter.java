/*
 * Returns field 0x0018,0x0015 as it stands: an empty string for a null object, null when the field
 * is missing.
 */
package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

public class AnatomyFormatter implements Formatter {

	private String result = null;
	
	/*
	 * @param objToformat DMObject on which the value is to be formatted.  
	 * 
	 */	
	public Object format(DMObject objToformat) {
		
		result = "";
		if(objToformat != null) {
			String value = (String)objToformat.getValue(0x0018, 0x0015);
			if (value != null) {
				result = value;
				return result;
			} else {
				return null;
			}		
		} else {
			result = "";
			return result;
		}
	}
	
}
