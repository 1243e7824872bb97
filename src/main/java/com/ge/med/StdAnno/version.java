package com.ge.med.StdAnno;

import java.util.Properties;

/**
 * 
 * Description :  reads the version properties file and displays it on the console
 * 
 * Notes: It is better to use singleton instance of this class.
 *
 */
public final class version {
	private String versionNo= "APD_XXXXXXXX";
	private static Properties prop =new Properties();
	
	private static version singleton = null;
	
	private version() {
		// The file is looked up relative to this class's package on the classpath.
		loadPropertyValues("version.properties");
	}
	
	
	/**
	 * 
	 * @param fileName
	 */
	private void loadPropertyValues(String fileName){
		// A missing or unreadable file is ignored and versionNo keeps its initial value; a present
		// file without apd.version gives "XXXXXX".
		try {
			prop.load(this.getClass().getResourceAsStream(fileName));
			versionNo = prop.getProperty("apd.version", "XXXXXX");
		}
		catch (Exception e) {
		}
	} 
	
	/**
	 * Singleton instance accessor method
	 * @return
	 */
	public final static version getVersion(){
		// Not synchronized, so two threads calling this at the same moment can each build an
		// instance.
		if (singleton == null) {
			singleton = new version();
		}
		
		return singleton;
	}
	
	/**
	 * returns the version String
	 * @return String
	 */
	public final String getVersionString(){
		return versionNo;
	}
	
	public final String getProperty(String key) {
		return prop.getProperty(key);
	}
	
	/**
	 * Prints the version in the System.out
	 */
	public final void print() {
		System.out.println("APD (Annotation Presentation Description Component)");
		System.out.println("Example Imaging Co." );
		System.out.println("Version    : " + versionNo);
	}
	
	public static void main(String[] args) {
		getVersion().print();
	}
}
