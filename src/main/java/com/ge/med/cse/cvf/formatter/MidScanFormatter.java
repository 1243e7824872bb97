package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.DecimalFormat;

/**
 * Shows the slice mid-scan value with two decimals, only for the matching manufacturer fields,
 * else " ".
 */
public class MidScanFormatter implements Formatter{
	
	// For formatting the numbers.
	private static final DecimalFormat df = new DecimalFormat("###0.00");
	
	private String result;
	
	/*
	 * @param obj DMObject on which the value is to be formatted.  
	 * 
	 */	
	public Object format(DMObject obj) {
	    result = "";
		if(obj != null) {
			// Get the nested object holding the acquisition fields.
			Object o = obj.getValue(0x0027, 0x1062);
			if (o != null) {
				if (o instanceof DMObject) {
					DMObject dmo = (DMObject)o;

					// Manufacturer is field 0x0008, 0x0070.
					String manufacturer = (String)dmo.getValue(0x0008, 0x0070);
					
					// Need manufacturer id of group 0x0019.
					String manuf1 = (String)dmo.getValue(0x0019, 0x0010); 

					// Now get slice midscan field (group 0x0019)
					String midScan = (String)dmo.getValue(0x0019, 0x1024); 

					try {
						// A missing manufacturer throws here and the catch leaves result as "".
						if (manufacturer.startsWith("GE M")) {
							if ((manuf1!=null) && (manuf1.equals("GEMS_ACQU_01"))) {
								if (midScan != null) {
									// Adds 0.0005 before two-decimal formatting, e.g. 12.3449
									// becomes 12.3454 and prints 12.35.
									Float scan = new Float(Float.parseFloat(midScan) + 0.0005f);
									result = df.format(scan);
								} else result = " ";
							} else result = " ";
						} else result = " ";
					}
					catch (Exception ex) {}
				}
			}
		}
		return result;
	}
}
