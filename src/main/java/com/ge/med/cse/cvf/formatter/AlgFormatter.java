/*
 * Maps the trimmed text of field 0x0018,0x1210 to a short display code, for example "BONEPLUS" to
 * "BONE+" and both "STANDARD" and "STAND" to "STND". A null object or a missing field gives an
 * empty string.
 */
package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

public class AlgFormatter implements Formatter {

	private String result = null;
	
	/*
	 * @param obj DMObject on which the value is to be formatted.  
	 * 
	 */
	
	public Object format(DMObject obj) {
		
		// The reset is needed because the result lives in a field that every call on this instance
		// shares.
		result = "";
		if(obj != null) {

			// Get the reconstruction field.
			String value = (String) obj.getValue(0x0018, 0x1210);
			// A non-String value throws ClassCastException at the cast above, before this test is
			// reached.
			if ( (value != null) && (value instanceof String) ) {

				// Convert it into its short display form.
				String conv_alg = value.trim();
				// Matching is exact and case-sensitive after trimming, so "smooth" or "Bone" falls
				// through to the final branch unchanged.
				if ( conv_alg.equals("SMOOTH") ) {
					result = "SMTH";
				} 
				else if ( conv_alg.equals("SOFT") ) {
					result = "SOFT";
				}
				else if ( conv_alg.equals("BONEPLUS") ) {
					result = "BONE+";
				}
				else if ( conv_alg.equals("STANDARD") || conv_alg.equals("STAND") ) {
					result = "STND";
				}
				else if ( conv_alg.equals("DETAIL") ) {
					result = "DETL";
				}
				else if ( conv_alg.equals("BONE") ) {
					result = "BONE";
				}
				else if ( conv_alg.equals("EDGE") ) {
					result = "EDGE";
				}
				else if ( conv_alg.equals("SHARP") ) {
					result = "SHRP";
				}
				else if ( conv_alg.equals("LUNG") ) {
					result = "LUNG";
				}
				else if ( conv_alg.equals("EXPERIMENTAL2") ) {
					result = "EXP2";
				}
				else if ( conv_alg.equals("EXPERIMENTAL3") ) {
					result = "EXP3";
				}
				else if ( conv_alg.equals("EXPERIMENTAL4") ) {
					result = "EXP4";
				}
				else if ( conv_alg.equals("EXPERIMENTAL5") ) {
					result = "EXP5";
				}
				else if ( conv_alg.equals("EXPERIMENTAL6") ) {
					result = "EXP6";
				}
				else if ( conv_alg.equals("EXPERIMENTAL7") ) {
					result = "EXP7";
				}
				else {
					// Unknown names pass through trimmed. A field holding only spaces therefore
					// yields an empty string.
					result = conv_alg;
				}
			}
		}
		return result;
	}

}
