/*
 * Builds a range string "start  -  end" according to the type returned by DicomUtils.getImageType.
 * SSAVE gives a fixed "0.0  -  0.0". PROSP and RETRO take the extremes of 0x0020,0x1041 over
 * related images, and SCOUT takes them over 0x0027,0x1050 and 0x0027,0x1051. Each end is prefixed
 * with the text of 0x0019,0x1018 or 0x0019,0x101a. Any other type, or a missing end, gives null.
 */
package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;

import java.text.DecimalFormat;

public class CTScanRangeFormatter implements Formatter {

	private String result = null;
	
	/*
	 * @param objToformat DMObject on which the value is to be formatted.  
	 * 
	 */
	
	public Object format(DMObject objToformat) { 

		String imgtype = DicomUtils.getImageType(objToformat, false);

		String startScanRange = null;
		String endScanRange = null;

		String start_ras = null;
		String end_ras = null;
		String start_loc = null;
		String end_loc = null;

		// For formatting the numbers.
		DecimalFormat df = new DecimalFormat("0.0");
		
		if (imgtype != null) {

			if (imgtype.equals("SSAVE")) {
				// SSAVE skips every field lookup and query.
				startScanRange = endScanRange = "0.0";
				result = startScanRange + "  -  " + endScanRange;
			}
			else {
				start_ras = (String) objToformat.getValue(0x0019, 0x1018);
				end_ras = (String) objToformat.getValue(0x0019, 0x101a);

				if ( imgtype.equals("PROSP") || imgtype.equals("RETRO") ) {
					String query = null;

					String seriesid = (String) objToformat.getValue(0x0020, 0x0011);
					String seriesuid = (String) objToformat.getValue(0x0020, 0x000e);

					// Without both series fields the query text stays null and is passed to
					// DMQuery as is.
					if ((seriesid != null) && (seriesid.length() != 0) && (seriesuid != null) && (seriesuid.length() != 0) )
						query = "(0x0020, 0x000e) = " + seriesuid + " AND (0x0020, 0x0011) = " + seriesid;
					DMObject [] dmo = objToformat.getRelated("image", new DMQuery(query));
					if( dmo != null ) {
						// startloc tracks the largest location and endloc the smallest. Each
						// starts at the opposite extreme so that any real value replaces it, and
						// an untouched value means no image had a location.
						float startloc = -Float.MAX_VALUE;
						float endloc = Float.MAX_VALUE;
						for ( int i = 0 ; i < dmo.length; i++ ) {
							String curloc = (String)dmo[i].getValue(0x0020, 0x1041);
							if( curloc != null ) {
								// Float.valueOf throws NumberFormatException on non-numeric text,
								// and nothing here catches it.
								startloc = Math.max(startloc, Float.valueOf(curloc).floatValue()); 
								endloc = Math.min(endloc, Float.valueOf(curloc).floatValue());								
							}
						}
						if ( startloc != -Float.MAX_VALUE ) {
							// The "0.0" pattern keeps one fraction digit, and abs drops the sign.
							// For example, locations 10, -40 and 25 give start "25.0" and end
							// "40.0".
							start_loc = "" + df.format(Math.abs(startloc));
						}
						if ( endloc != Float.MAX_VALUE ) {
							end_loc = "" + df.format(Math.abs(endloc));
						}
					}
				} else if ( imgtype.equals("SCOUT") ) {

					String query = null;

					String seriesid = (String) objToformat.getValue(0x0020, 0x0011);
					String seriesuid = (String) objToformat.getValue(0x0020, 0x000e);

					if ((seriesid != null) && (seriesid.length() != 0) && (seriesuid != null) && (seriesuid.length() != 0) )
						query = "(0x0020, 0x000e) = " + seriesuid + " AND (0x0020, 0x0011) = " + seriesid;
					DMObject [] dmo = objToformat.getRelated("image", new DMQuery(query));
					if( dmo != null ) {
						float startloc = -Float.MAX_VALUE;
						float endloc = Float.MAX_VALUE;
						for ( int i = 0 ; i < dmo.length; i++ ) {
							// Both fields of every image feed the same max and min, so the range
							// spans all start and end points in the series. The casts require
							// these values to be Float objects.
							Float sctstr = (Float)dmo[i].getValue(0x0027, 0x1050);
							Float sctend = (Float)dmo[i].getValue(0x0027, 0x1051);
							if ( sctstr != null ) {
								startloc = Math.max(startloc, sctstr.floatValue()); 
								endloc = Math.min(endloc, sctstr.floatValue());
							}
							if ( sctend != null ) {
								startloc = Math.max(startloc, sctend.floatValue()); 
								endloc = Math.min(endloc, sctend.floatValue());
							}
						}
						if ( startloc != -Float.MAX_VALUE ) {
							start_loc = "" + df.format(Math.abs(startloc));
						}
						if ( endloc != Float.MAX_VALUE ) {
							end_loc = "" + df.format(Math.abs(endloc));
						}
					}					
				}

				// Each end needs both its prefix text and its location; prefix p with "25.0" gives
				// "p25.0".
				if (( start_ras != null) && (start_loc != null)) 
					startScanRange = start_ras + start_loc;
				if (( end_ras != null) && (end_loc != null))
					endScanRange = end_ras + end_loc;
				
				// If either end is missing, result is null.
				result = null;
				if (( startScanRange != null)  && (endScanRange != null)) 
					result = startScanRange + "  -  " + endScanRange;
			}
		}

		return result;
	}

}
