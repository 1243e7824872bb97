/*
 * Checked exception that carries only a message string to its handler.
 */
package com.ge.med.jnu.geom;

public class JnNoninvertibleTransformException extends Exception  {
	
	  public JnNoninvertibleTransformException(String s) {
	        super (s);
	    }
	
}
