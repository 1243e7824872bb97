/*
 * Holds a single looked-up value, a sequence, or neither.
 */
package com.ge.med.StdAnno;

public class ApDicomElement
{
	public ApSequence seq;
	public int apdInteger;
	public double apdFloat;
	public String apdString;
	public boolean isValued;

}
