package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

/**
 * Returns the R-peak delay only when the group has the expected id and a non-blank cardiac recon
 * value.
 */
public class PhaseFormatter implements Formatter {
	
	private String result = null;
	
	/*
	 * @param objToformat DMObject on which the value is to be formatted.  
	 * 
	 */
	
	public Object format(DMObject objToformat) {
		
		result = null;
		// Get manufacturer id of group 0x0045.
		String g45_manufid = (String)objToformat.getValue(0x0045,0x0010);
		// The object is dereferenced without a null check.
		if ( (g45_manufid != null) && (g45_manufid.trim().equals("GEMS_HELIOS_01")) ) {
			String cardiac_recon = (String)objToformat.getValue(0x0045, 0x1030);
			if ( (cardiac_recon != null) && ( !cardiac_recon.trim().equals("") ) ) {
				String rpeak_delay = (String)objToformat.getValue(0x0045, 0x1033);
				if ( (rpeak_delay != null) && ( !rpeak_delay.trim().equals("") ) )
					result = rpeak_delay;
			} 
		}
		// Otherwise null is returned.
		return result;
	}
}
