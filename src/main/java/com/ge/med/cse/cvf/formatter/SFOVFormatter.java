package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.DecimalFormat;

/**
 * Divides the scan field of view by ten and shows two decimals, e.g. "500" gives "50.00".
 */
public class SFOVFormatter implements Formatter {
	
	private String result = null;

	// For formatting the numbers.
	private static final DecimalFormat df = new DecimalFormat("###0.00");

	/*
	 * @param obj DMObject on which the value is to be formatted.  
	 * 
	 */
	public Object format(DMObject obj) {

		result = "";
		if(obj != null) {
			// Get the scan field of view (field is 0x0018, 0x0090).
			String value = (String) obj.getValue(0x0018, 0x0090);
			if ( (value != null) && (value instanceof String) ) {
				try {
					String sfovS = value;
					Float sfov = new Float(Float.parseFloat(sfovS)/10.0f);
					// A non-numeric value is swallowed, leaving "".
					result = df.format(sfov); 
				} 
				catch (Exception ex) {}
			}
		}
		return result;
	}
}
