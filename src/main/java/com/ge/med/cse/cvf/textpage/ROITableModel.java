/*
 * Shows an array of ROIElement as a Swing table, with one row per element and the caller's labels
 * as headers. Column indexes map to fixed fields, 0 to 9 in declaration order, so the label array
 * must follow that order. Numeric values are rounded to one decimal. Zero, or a negative value for
 * the min/max pixel columns, is treated as absent and shown blank.
 */
package com.ge.med.cse.cvf.textpage;

import java.text.DecimalFormat;

import javax.swing.table.AbstractTableModel;

public class ROITableModel extends AbstractTableModel
{

	private String [] columnLabels;
	ROIElement [] roiEleElements = null;
	/**
	 * Shared by all instances and used only for Area: 1234.5 gives "1234.50" and 3.14159 gives
	 * "3.14".
	 */
	private final static DecimalFormat rasf = new DecimalFormat("###0.00");
	
	
	ROITableModel(String [] colDetails, ROIElement [] roieleElements)
	{
		this.columnLabels = colDetails;
		this.roiEleElements = roieleElements;	
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		String returnValue = "";
		
		ROIElement element = roiEleElements[rowIndex];
		// An index above 9 matches no case and yields "".
		switch (columnIndex)
		{
			case 0:
				returnValue = element.R;
				break;
			case 1:
				if (0.0 == element.Mean) 
				{
					returnValue = "";
				} 
				else 
				{
					returnValue = Double.toString(getRoundedValue(element.Mean));
				}
				break;
			case 2:
				if (0.0 == element.Sdv) 
				{
					returnValue = "";
				}
				else
				{
					returnValue = Double.toString(getRoundedValue(element.Sdv));
				}
				break;
			case 3:
				// Only negatives are blank here, so a minimum of exactly 0 shows "0".
				if (element.MinPxl < 0.0) 
				{
					returnValue = "";
				} 
				else 
				{
					// Rounded first, then truncated: 12.46 becomes 12.5, then 12.
					returnValue = Integer.toString((int)getRoundedValue(element.MinPxl));
				}
				break;
			case 4:
				if (element.MaxPxl < 0.0) 
				{
					returnValue = "";
				} 
				else 
				{
					returnValue = Integer.toString((int)getRoundedValue(element.MaxPxl));
				}
				break;
			case 5:
				returnValue = element.Center;
				break;
			case 6:
				returnValue = element.Dim;
				break;
			case 7:
				if (0.0 == element.Area) 
				{
					returnValue = "";
				} 
				else
				{
					returnValue = rasf.format(element.Area);
				}
				break;
			case 8:
				// Angle has no blank case, so zero shows as "0.0".
				returnValue = Double.toString(getRoundedValue(element.Ang));
				break;
			case 9:
				if (0 == element.Pxls) 
				{
					returnValue = "";
				} 
				else
				{
					returnValue = Integer.toString(element.Pxls);
				}
				break;
				
		}
		
		return returnValue; 
	}
	
	public static double getRoundedValue(double toRound)
	{
		// Multiplies by 10, rounds half up, then divides: 7.26 becomes 72.6, rounds to 73, and
		// returns 7.3.
		return (double)Math.round(toRound * Math.pow((double)10, (double)1)) / Math.pow((double)10, (double)1);
	}

	public String getColumnName(int columnIndex)
	{
		return columnLabels[columnIndex];
	}
	
	public int getColumnCount()
	{
		return columnLabels.length;
	}
	
	public int getRowCount()
	{
		return roiEleElements.length;
	}
	
}
