package com.ge.med.cse.cvf.textpage;

/** 
 * This is a small Java bean used to hold ROI information
 * about each ROI in the image.
 */

public class ROIElement 
{
	/**
	 * Plain holder whose public fields ROITableModel reads directly by column index.
	 */
	public ROIElement()
	{}
	//display name..
	public String R;
	/**
	 * A zero in Mean, Sdv, Area or Pxls, or a negative MinPxl or MaxPxl, is shown as a blank cell.
	 */
	public double Mean;
	public double Sdv;
	public double MinPxl;
	public double MaxPxl;
	public String Center;
	public String Dim;
	public double Area;
	public double Ang;
	public int Pxls;
}
