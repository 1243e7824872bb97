/*
 * Reads version.properties from this class's package and prints the CV_Version value to standard
 * output.
 */
package com.ge.med.cse.cvf.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class version {

	public static void main(String[] args) {

		Properties prop = new Properties();
		InputStream inStream = version.class
				.getResourceAsStream("version.properties");
		try {
			// When the resource is missing, nothing is printed.
			if (inStream  != null) {
				prop.load(inStream);
				System.out.println("CoreViewer version ="
						+ prop.getProperty("CV_Version"));
			}
		} catch (IOException ioex) {
			ioex.printStackTrace();
		} finally {
			try{
				if (inStream != null) {
					inStream.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
