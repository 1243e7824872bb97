/*
 * Orders images by the integer in element (0x20, 0x13), taken from XpMedicalImage, DMImage or
 * DMTagValueInterface objects, or compares an XpMedicalImage against a plain Integer. compare
 * picks the helper from the runtime types of both arguments. Each helper reads both numbers and
 * applies the ascending flag, which flips the sign of the result. Unsupported type pairs and any
 * exception return 0.
 */
package com.ge.med.cse.cvf.comparators;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Comparator;

public class DefaultImComparator implements Comparator{
	
	public String name_ = null;
	
	public boolean ascending = true;

	public DefaultImComparator()
	{
		name_ = "image_number";
	}
	public int compare(Object o1, Object o2)
	{
		try
		{
			// Branches are tried in order, so the first pair of types that both arguments match
			// decides which helper runs.
			if(o1 instanceof XpMedicalImage && o2 instanceof XpMedicalImage)
			{
				XpMedicalImage obj1 = (XpMedicalImage)o1;
				XpMedicalImage obj2 = (XpMedicalImage)o2;
				return compareImage(obj1, obj2);
			}
			else if(o1 instanceof DMTagValueInterface && o2 instanceof DMTagValueInterface)
			{
				
				DMTagValueInterface obj1 = (DMTagValueInterface)o1;
				DMTagValueInterface obj2 = (DMTagValueInterface)o2;
				return compareObject(obj1, obj2);
			}
			else if(o1 instanceof DMImage && o2 instanceof DMImage)
			{
				DMImage obj1 = (DMImage)o1;
				DMImage obj2 = (DMImage)o2;
				return compareImage(obj1, obj2);
			}	
			else if(o1 instanceof XpMedicalImage && o2 instanceof Integer)
			{
				XpMedicalImage obj1 = (XpMedicalImage)o1;
				Integer obj2 = (Integer)o2;
				return compareImage(obj1, obj2);
			}	
			else
				return 0;
		}
		catch (Exception ex)
		{
		}
		
		return 0;
	}
	
	
	/**
	 * This tag is read by compareObject and is created once per comparator instance.
	 */
	DMTag imgTag = new DMTag(0x20, 0x13);
	private int compareObject(DMTagValueInterface obj1, DMTagValueInterface obj2)
	{
		int sn1 = 0;
		int sn2 = 0;
			
		// Only the first object's type is checked, and any other type gives 0.
		if(obj1.getType().equalsIgnoreCase("image")||obj1.getType().equalsIgnoreCase("composite"))
		{
			Object val = obj1.getValue(imgTag);
			// Values may arrive as Integer or String, and getIntValue turns either into an int.
			sn1 = getIntValue(val);
			val = obj2.getValue(imgTag);
			sn2 = getIntValue(val);
			if(ascending)
			{
				if(sn1<sn2)
					return -1;
				else if(sn1>sn2)
					return 1;
				else return 0;
			}
			else
			{
				// In descending order, sn1 = 3 and sn2 = 7 make this branch return 1, so 7 is
				// placed first.
				if(sn1>sn2)
					return -1;
				else if(sn1<sn2)
					return 1;
				else return 0;
			}
		}
		else
			return 0;
	}
	
	
	private int compareImage(DMImage obj1, DMImage obj2)
	{
		int sn1 = 0;
		int sn2 = 0;
		XpDicomElement dicomElem = new XpDicomElement(0x20, 0x13);
		dicomElem.value = obj1.getValue(dicomElem.group,dicomElem.element);
		sn1 = dicomElem.getIntValue();
		dicomElem.value = obj2.getValue(dicomElem.group,dicomElem.element);
		sn2 = dicomElem.getIntValue();
			if(ascending)
			{
				if(sn1<sn2)
					return -1;
				else if(sn1>sn2)
					return 1;
				else return 0;
			}
			else
			{
				if(sn1>sn2)
					return -1;
				else if(sn1<sn2)
					return 1;
				else return 0;
			}
	}
	
	
	private int compareImage(XpMedicalImage obj1, XpMedicalImage obj2)
	{
		int sn1 = 0;
		int sn2 = 0;
		XpDicomElement dicomElem = new XpDicomElement(0x20, 0x13);
		// The same element is passed to getValue for each image, and its int value is read right
		// after each call, before the next lookup.
		obj1.getValue(dicomElem);
		sn1 = dicomElem.getIntValue();
		obj2.getValue(dicomElem);
		sn2 = dicomElem.getIntValue();
			if(ascending)
			{
				if(sn1<sn2)
					return -1;
				else if(sn1>sn2)
					return 1;
				else return 0;
			}
			else
			{
				if(sn1>sn2)
					return -1;
				else if(sn1<sn2)
					return 1;
				else return 0;
			}
				
	}
	/**
	 * Lets an image be compared with a bare image number, with the Integer always as the second
	 * argument.
	 */
	private int compareImage(XpMedicalImage obj1, Integer obj2)
	{
		int sn1 = 0;
		int sn2 = 0;
		XpDicomElement dicmElem = new XpDicomElement(0x20, 0x13);
		obj1.getValue(dicmElem);
		sn1 = dicmElem.getIntValue();
		sn2 = obj2.intValue();
			if(ascending)
			{
				if(sn1<sn2)
					return -1;
				else if(sn1>sn2)
					return 1;
				else return 0;
			}
			else
			{
				if(sn1>sn2)
					return -1;
				else if(sn1<sn2)
					return 1;
				else return 0;
			}
				
	}
	/**
	 * An Integer is unwrapped and a String such as "12" is parsed to 12. An unparsable String such
	 * as "12a", null or any other type becomes 0.
	 */
	private static int getIntValue(Object value)
	{
		if(value instanceof Integer)
			return ((Integer)value).intValue();
		else if(value instanceof String)
		{
			try
			{
				return Integer.parseInt((String)value);
			}
			catch(NumberFormatException ex)
			{
				return 0;
			}
		}
		else
			return 0;
	}
}
