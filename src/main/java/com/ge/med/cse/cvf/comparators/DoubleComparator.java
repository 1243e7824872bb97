/*
 * Compares DMImage or DMObject instances numerically by the value at a configurable group and
 * element, always in ascending order. Each value is turned into a double: Strings are parsed and
 * Number subclasses are widened. Anything else, including null or an unparsable string, becomes 0.
 */
package com.ge.med.cse.cvf.comparators;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.Comparator;

public class DoubleComparator implements Comparator<Object> {
	
	int group = -1;
	
	int element = -1;
	
	public DoubleComparator(int g, int e)
	{
		group = g;
		element = e;
	}

	public int compare(Object o1, Object o2)
	{
		Object v1 = "";
		Object v2 =  "";
		try
		{
			if(o1 instanceof DMImage && o2 instanceof DMImage)
			{
				DMImage dmi1 = (DMImage)o1;
				DMImage dmi2 = (DMImage)o2;
				v1 = dmi1.getValue(group, element);
				v2 = dmi2.getValue(group, element);
			}
			else if(o1 instanceof DMObject && o2 instanceof DMObject)
			{
				DMObject dmo1 = (DMObject)o1;
				DMObject dmo2 = (DMObject)o2;
				v1 = dmo1.getValue(group, element);
				v2 = dmo2.getValue(group, element);
			}
			
		}
		catch(Exception ex)
		{
			// A failed lookup makes the pair compare as equal and does not propagate the
			// exception.
			return 0;
		}
				
		double n1 = 0;
		double n2 = 0;
		
		if(v1 instanceof String)
		{
			try
			{
				n1 = Double.parseDouble((String)v1);
			}
			catch(NumberFormatException ex)
			{
				n1 = 0;
			}
		}
		else if(v1 instanceof Double)
		{
			n1 = (Double) v1;
		}
		else if(v1 instanceof Float)
			n1 = ((Float) v1).doubleValue();
		else if(v1 instanceof Number)
		{
			n1 = ((Number)v1).doubleValue();
		}
		
		if(v2 instanceof String)
		{
			try
			{
				n2 = Double.parseDouble((String)v2);
			}
			catch(NumberFormatException ex)
			{
				n2 = 0;
			}
		
		}
		else if(v2 instanceof Double)
			n2 = (Double) v2;
		else if(v2 instanceof Float)
			n2 = ((Float) v2).doubleValue();
		else if(v2 instanceof Number)
		{
			n2 = ((Number)v2).doubleValue();
		}
			// For example, "2.5" against Integer 3 becomes 2.5 against 3.0 and returns -1.
			if(n1>n2)
				return 1;
			else if(n1<n2)
				return -1;
			return 0;
	}

}
