package com.ge.med.StdAnno;

import java.io.Serializable;

public class ApAppearance implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final int Small=0;
	public static final int Medium=1;
	public static final int Large=2;
	public static final int VeryLarge=3;
	
	public int fontSize;//Small, Medium, Large or VeryLarge
	public static final int Normal=0;
	public static final int Bold=1;

	public int fontStyle;
	public static final int H=0;
	public static final int V=1;
	/**
	 * Indexed by the direction value, so H (0) maps to "H" and V (1) to "V"; the order must match
	 * those constants.
	 */
	public static final String[] directionString={"H","V"};
	public int direction;
	public String color;
	
//default values
	public ApAppearance()
	{
		fontSize=ApAppearance.Medium;
		fontStyle=ApAppearance.Normal;
		direction=ApAppearance.H;
		//color left out for now.
	}

	public ApAppearance(int fontSize, int fontStyle, int direction, String color)
	{
		this.fontSize=fontSize;
		this.fontStyle=fontStyle;//Normal or Bold
		this.direction=direction;//H or V
		this.color=color;
	}
	
}
