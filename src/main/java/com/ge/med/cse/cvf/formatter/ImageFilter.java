/*
 * Reverses the backslash-separated parts of field 0x0043,0x10b5 and joins them with "/", so
 * "a\b\c" becomes "c/b/a". It returns null when the field is missing and an empty string for a
 * null object.
 */
package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.StringTokenizer;

public class ImageFilter implements Formatter {
	private String result = null;
	
	/*
	 * @param objToformat DMObject on which the value is to be formatted.  
	 * 
	 */
	
	public Object format(DMObject objToformat) {
		
		result = "";
		if(objToformat != null) {
			String value = (String) objToformat
			.getValue(0x0043, 0x10b5);
			if ((value != null) ) {
				StringTokenizer st = new StringTokenizer(value, "\\");
				int count = st.countTokens(); 
				String[] str = new String[count];
				int i;
				for (i=0;i<count;i++) {
					str[i] = st.nextToken();
				}
				// Join the parts in reverse order, separated by '/'.
				for (int j=str.length-1;j>=0 ;j--) {
					result +=str[j] + "/";
				
				}
				// This drops the trailing "/" left by the loop. A field with no tokens, such as an
				// empty one, leaves result empty, and the length check skips it.
				if (result.length() > 0)
					result = result.substring(0, result.lastIndexOf("/"));
				return result;


			} else {
				return null;
			}

		} else {
			result = "";
		}
		return result;
	}
}
