/*
 * One annotation segment: its built-up text, appearance, location, priority and ownership numbers.
 * The constructor sets groupNumber and annotationKey to -1, priority to 0, and gives an empty name
 * and buffer.
 */
package com.ge.med.StdAnno;

import java.io.Serializable;

public class ApSeg implements Serializable
{   
    private static final long serialVersionUID = 1L;
    public StringBuffer result;
    public ApAppearance appearance;
    public ApLocation location;
    public int priority;
    public int groupNumber;
	public int annotationKey;
	public String name;

	public  ApSeg()
	{
	    result= new StringBuffer();
	    groupNumber=-1;
	    annotationKey=-1;
		priority=0;
		name="";
	}
}
