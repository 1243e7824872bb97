package com.ge.med.terra.jami;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This class provides a mechanism for specifying, querying or returning a DICOM
 * element as if it where referenced from a DICOM object.<BR>
 * <BR>
 * Example of use:<BR>
 * <BR>
 * XpDicomObject dobj = new XpDicomPeer(dcmX, 0x0028, 0x0010, 0x0002000, -1, -1);
 * XpDicomElement de = new XpDicomElement(0x0008, 0x0060);												<BR>
 * int success = dobj.getValue(de);																		<BR>
 * if (success)																							<BR>
 * {																									<BR>
 *     System.out.println("I got a "+de.value.getClass()+" with value "+de.value);					<BR>
 * }																									<BR>
 * else																									<BR>
 * {																									<BR>
 *     System.err.println("Couldn't find it");															<BR>
 * }
 */
public class XpDicomElement
{
	/**
	 * XpDicomElement constructor.
	 */
	public XpDicomElement(int group, int element)
	{
		this.group = group;
		this.element = element;
		this.value = null;
	}

	/**
	 * XpDicomElement constructor.
	 */	
	public XpDicomElement(int group, int element, Object value)
	{
		this(group, element);
		this.value = value;
	}
	
	/**
	 * XpDicomElement constructor.
	 */	
	public XpDicomElement()
	{
		this(0,0);
	}	
	
	/**
	 * Object representing the value of the DICOM element.
	 */
	public Object value;
	
	/**
	 * The DICOM group of the element.
	 */
	public int group;

	/**
	 * The DICOM element.
	 */
	public int element;

	/**
	 * Utility method for returning an integer
	 */
	public int getIntValue() 	
	{
		// Non-numeric strings, null and other types all yield 0, so 0 cannot tell a real zero from
		// a failed lookup.
		if (value instanceof Integer) { return ((Integer)value).intValue(); }
		else if (value instanceof String)
		{
			try	{ return Integer.parseInt((String)value); }
			catch(NumberFormatException e) { return 0; }
		}
		else return 0;
	}

	/**
	 * Utility method for returning a double
	 */	
	public double getDoubleValue() 	
	{
		// Integer values are not handled here and yield 0.
		if (value instanceof Double) {	return ((Double)value).doubleValue(); }
		else if (value instanceof Float) {	return ((Float)value).doubleValue(); }
		else if (value instanceof String)
		{
			try	{ return Double.parseDouble((String)value); }
			catch(NumberFormatException e) { return 0; }
		}
		else return 0;
	}

	/**
	 * Utility method for returning a String value
	 */	
	public String getStringValue()
	{
		if (value != null)
			return value.toString();
		else
			return null;
	}
	
	/**
	 * Utility method for returning an array of doubles.
	 */	
	public double[] getDoubleArrayValue() 	
	{
		String s = getStringValue();
		
		if (s != null)
		{
			ArrayList l = new ArrayList();
			// Splits on space, comma, backslash, tab and newline, so "1.5\\2.0" gives {1.5, 2.0};
			// consecutive delimiters produce no empty tokens.
			StringTokenizer st = new StringTokenizer(s, " ,\\\t\n");
			
			while (st.hasMoreTokens()) { l.add(st.nextToken()); }
			
			double[] result = new double[l.size()];
			
			// i advances only after a successful parse; any unparseable token aborts the whole
			// result with null, not a partial array.
			for (int i = 0; i < l.size();)
			{
				try
				{
					result[i] = Double.parseDouble((String)l.get(i));
					i++;
				}
				catch (NumberFormatException e) { return null; }
			}
			return result;
		}
		else
			return null;
	}

	/**
	 * This method returns the DICOM element in the format e.g.<BR>
	 * <BR>
	 * (0x28,0x10)=value
	 */	
	public String toString()
	{
		// Hex digits are unpadded and lowercase, so group 0x0028, element 0x0010 prints as
		// "(0x28,0x10)=value".
		return "(0x"+Integer.toHexString(group)+",0x"+Integer.toHexString(element)+")="+value;
	}
}
