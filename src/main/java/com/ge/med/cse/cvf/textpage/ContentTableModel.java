/*
 * Turns an array of DMObjects into a Swing table, with one row per object and one column per
 * UiElement. A cell is filled in one of two ways. If the column's strFormatter names a class, that
 * class is loaded by reflection, cast to Formatter and given the whole row object. Otherwise the
 * value is read from the row object by the column's tag. Any failure leaves the cell as an empty
 * string.
 */
package com.ge.med.cse.cvf.textpage;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

public class ContentTableModel extends AbstractTableModel 
{
	private UiElement[] localRef;
	private DMObject[] localDMObjRef;
	Logger logger			= Logger.getLogger(this.getClass().getName());
	
	public ContentTableModel(UiElement[] elemsTodisplay, DMObject[] toQuery)
	{
		this.localRef = elemsTodisplay;
		this.localDMObjRef = toQuery;
	}
	public int getColumnCount()
	{
		return localRef.length;
		
	}
	
	public int getRowCount()
	{
		return localDMObjRef.length;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) 
	{	
		Object returnValue = null;
		//first check if formatter exists or not
		String formatter = localRef[columnIndex].strFormatter;
		// The literal text "null" means the column has no formatter. strFormatter itself must not
		// be a Java null here.
		if(!formatter.equals("null"))
		{
			//formatter is there just call the "format" method here
			//and return the formatted element
			Class c = null;
			try 
			{
				// The formatter class is looked up and instantiated again on every cell request;
				// no instance is cached between calls.
				c = Class.forName(formatter);
			} 
			catch (ClassNotFoundException e) 
			{
				e.printStackTrace();	
			}
			Formatter f = null;
			//c is null when the formatter class could not be found
			if(c != null)
			{
				try 
				{
					f = (Formatter)c.newInstance();
				} 
				catch (InstantiationException e) 
				{
					e.printStackTrace();
				} 
				catch (IllegalAccessException e) 
				{
					e.printStackTrace();
				}
			}
			//now call the format method on it
			if(f != null)
			{
				try
				{
					// The formatter receives the entire row object, not a single tag value, so it
					// may combine several fields.
					returnValue = f .format(localDMObjRef[rowIndex]);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					logger.log(Level.WARNING, "Exception in formattor of Text Page table model "
							+ " message= " + ex.getMessage());
				}
			}
			
		}
		else
		{
			// getTag returns null when both group and element are the text "null", and the cell
			// then stays empty.
			DMTag tagToQuery	= localRef[columnIndex].getTag();
			if(tagToQuery != null)
				returnValue = localDMObjRef[rowIndex].getValue(tagToQuery);
			
		}
		
		// Null results from either path become "", so the renderer never receives null.
		return returnValue != null ? returnValue : "";
	}
	
	public String getColumnName(int columnIndex)
	{
		return localRef[columnIndex].getName();
	}
}
