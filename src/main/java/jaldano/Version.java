/*
 * Prints this package's implementation version, or null if none is recorded.
 */
package jaldano;

public class Version {
	private Version() {}
	
	public static void main(String[] args) {
		Package thisPkg = new Version().getClass().getPackage();
		System.out.println(thisPkg.getImplementationVersion());
	}

}
