/*
 * Interface through which the annotation code asks for a DICOM value by group, element and frame,
 * choosing the result type.
 */
package com.ge.med.StdAnno;

public interface ApDicomAccessor
{
	public final static int ApdInteger=0;
	public final static int ApdFloat=1;
	public final static int ApdString=2;
	
	public ApDicomElement getValue(int group, int element, int frameNumber, int type);

}
