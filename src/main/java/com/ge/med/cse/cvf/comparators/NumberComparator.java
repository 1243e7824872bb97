/*
 * Compares DICOM objects as integers at a configurable group and element, in ascending order only.
 * compare reads both values from DMImage, DMObject or XpMedicalImage pairs, or pairs a DMObject or
 * XpMedicalImage with an Integer operand. It then parses each value that is a String with
 * Integer.parseInt. A lookup exception returns 0 at once, and a value that is not a String or does
 * not parse counts as 0.
 */
package com.ge.med.cse.cvf.comparators;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.Comparator;

public class NumberComparator implements Comparator<Object> {
	
	int group = -1;
	
	int element = -1;
	/**
	 * This element is built once in the constructor and reused for every XpMedicalImage lookup.
	 * Its string value is read out right after each getValue call.
	 */
	XpDicomElement de = null;
	
	public NumberComparator(int g, int e)
	{
		group = g;
		element = e;
		de = new XpDicomElement(group,element);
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
			else if ((o1 instanceof XpMedicalImage) && (o2 instanceof XpMedicalImage)){
				XpMedicalImage img1 = (XpMedicalImage)o1;
				XpMedicalImage img2 = (XpMedicalImage)o2;
				img1.getValue(de);
				v1 = de.getStringValue();
				img2.getValue(de);
				v2 = de.getStringValue();
			}
			else if ((o1 instanceof DMObject) && (o2 instanceof Integer)){
				DMObject dmo1 = (DMObject)o1;
				v1 = dmo1.getValue(group, element);
				Integer img2 = (Integer)o2;
				v2 = img2.toString();
			}else if ((o1 instanceof XpMedicalImage) && (o2 instanceof Integer))
			{
				XpMedicalImage img1 = (XpMedicalImage)o1;
				img1.getValue(de);
				v1 = de.getStringValue();
				Integer img2 = (Integer)o2;
				v2 = img2.toString();
			}
			
		}
		catch(Exception ex)
		{
			return 0;
		}
				
		// For example, "007" parses to 7, while "12.5" or a non-String value such as an Integer
		// stays 0.
		int n1 = 0;
		int n2 = 0;
		
		if(v1 instanceof String)
		{
			try
			{
				n1 = Integer.parseInt((String)v1);
			}
			catch(NumberFormatException ex)
			{
				n1 = 0;
			}
		}
		
		
		if(v2 instanceof String)
		{
			try
			{
				n2 = Integer.parseInt((String)v2);
			}
			catch(NumberFormatException ex)
			{
				n2 = 0;
			}
		
		}
		
			if(n1>n2)
				return 1;
			else if(n1<n2)
				return -1;
			return 0;
	}

}
