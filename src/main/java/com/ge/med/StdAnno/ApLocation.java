package com.ge.med.StdAnno;

import java.io.Serializable;

/**
 * Where a segment stands in the annotation layout: its quadrant (0 to 8), its line in that
 * quadrant (may be negative) and its index in that line. The styles' initLayout passes the line
 * first: new ApLocation(line, quadrant, segment) is filled by setSegStringAt(quadrant, line, segment).
 */
public class ApLocation implements Serializable
{
	/**
	 * Fixed so that stored layouts keep reading after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	public int quadrant;
	public int line;
	public int segment;

	public ApLocation()
	{
	}

	/**
	 * The argument order is line, quadrant, segment, unlike the field order. Swapping the first
	 * two misplaces segments.
	 */
	public ApLocation(int line, int quadrant, int segment)
	{
		this.line=line;
		this.quadrant=quadrant;
		this.segment=segment;
	}
}
