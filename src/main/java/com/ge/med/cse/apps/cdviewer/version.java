/*
 * Prints the MediaViewer version read from the MV_Version key of the version.properties resource
 * found beside this class on the classpath.
 */
package com.ge.med.cse.apps.cdviewer;

import java.io.IOException;
import java.util.Properties;

public class version {
	public static void main(String[] args){
		Properties prop = new Properties();
		try {
            //load a properties file from class path, inside static method
            prop.load(version.class.getResourceAsStream("version.properties"));
            
        } catch (IOException ex) {
            ex.printStackTrace();
        }
		System.out.println("Version of MediaViewer :- "+"      MEDIAVIEWER" + prop.getProperty("MV_Version"));
	}

}
