/*
 * Maps numeric film error codes to messages in two steps: a properties resource, loaded once at
 * class initialization, maps a code to a key, and the application resource bundle maps that key to
 * text.
 */
package com.ge.med.cse.cvf.print;

import com.ge.med.cse.cvf.util.CvUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/*
 * Properties based lookup 
 */
public class XpFilmErrorLookup {

	private static Properties errCode;
	static {
		InputStream inStream = XpFilmErrorLookup.class.getResourceAsStream("XpFilmError.properties");
		try {
			// errCode is created only when the resource is found.
			if (inStream != null) {
				errCode = new Properties();
				errCode.load(inStream);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						 e.printStackTrace();
					}
			}
		}
	}

	public static String getErrorString(int code) {
		String strCode = errCode.getProperty(String.valueOf(code));
		if(strCode != null)
			return CvUtils.getResourceBundle().getString(strCode);
		
		// Codes without an entry get this fixed text instead of a bundle lookup.
		return "UNKNOWN_FILM_ERROR";
	}

	public static void addOrUpdate(int code, String codeValue) {
		if (codeValue == null)
			throw new IllegalArgumentException("Null not permitted");
		// Changes only the loaded table; addOrUpdate(5, key) makes getErrorString(5) look key up
		// in the bundle.
		errCode.setProperty(String.valueOf(code), codeValue);
	}
}
