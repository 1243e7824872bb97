/*
 * Orders study objects by the string value of element (0x20, 0x10), read through an XpDicomElement
 * from each DMObject and compared with String.compareTo, with the order reversed when ascending is
 * false. Pairs that are not both DMObject, a first object whose type is not "study", a null value
 * on either side and any exception all give 0, so they count as equal.
 */
package com.ge.med.cse.cvf.comparators;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.Comparator;

public class CVDefaultExamComparator implements Comparator{
	
	public String name_ = null;
	
	public boolean ascending = true;

	public CVDefaultExamComparator()
	{
		name_ = "exam_number";
	}
	public int compare(Object o1, Object o2)
	{
		try
		{
			if(!(o1 instanceof DMObject) || !(o2 instanceof DMObject))
				return 0;
			
			DMObject obj1 = (DMObject) o1;
			DMObject obj2 = (DMObject)o2;
			return compareObject(obj1, obj2);
		}
		catch (Exception ex)
		{
			
		}
		
		return 0;
	}
	
	private int compareObject(DMObject obj1, DMObject obj2)
	{

		if(obj1.getType().equalsIgnoreCase("study"))
		{
			XpDicomElement dicomElem = new XpDicomElement(0x20, 0x10);
			dicomElem.value = obj1.getValue(dicomElem.group,dicomElem.element);
			String sn1s = dicomElem.getStringValue();
			dicomElem.value = obj2.getValue(dicomElem.group,dicomElem.element);
			String sn2s = dicomElem.getStringValue();
			if(ascending)
			{
				// The comparison is lexicographic, so "10" sorts before "9".
				if(sn1s!=null && sn2s!=null)
					return sn1s.compareTo(sn2s);
				else
					return 0;
				
			}	
			else
			{
				if(sn1s!=null && sn2s!=null)
					return sn2s.compareTo(sn1s);
				else
					return 0;
			}
				
		}
		else
			return 0;
	}
}
