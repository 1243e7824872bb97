/*
 * Holds a single shared string constant with the value "reference_viewport".
 */
package com.ge.med.cse.cvf.crossref;

public class CvReferenceImageConstants {

	public static final String REFERENCE_VIEWPORT = "reference_viewport";

}
