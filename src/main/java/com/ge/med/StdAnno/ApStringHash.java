/*
 * Map from String keys to Strings where a lookup never returns null. Numeric keys are turned into
 * strings, so 3 and "3" name the same entry.
 */
package com.ge.med.StdAnno;

import java.util.Hashtable;

public class ApStringHash extends Hashtable
{
	public String getValue(String stringKey)
	{
		String s = (String) this.get(stringKey);
		// A missing key, or a value that is not a String, fails here: absence yields "" and a
		// wrong type throws ClassCastException.
		if (s == null)
			s = "";
		return s;
	}
	
	public String getValue (long key)
	{
		String s = getValue (String.valueOf (key));
		if (s == null)
			s = "";
		return s;

	}
	
	public void putValue(String stringKey, String s)
	{
		this.put(stringKey, s);
	}
	
	public void putValue (int key, String s)
	{
		putValue (String.valueOf (key), s);

	}
	
}
