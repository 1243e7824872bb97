/*
 * Map from String keys to Integers. The numeric overloads turn keys into strings, so 7 and "7"
 * share one entry.
 */
package com.ge.med.StdAnno;

import java.util.Hashtable;

public class ApIntHash	extends Hashtable
{
	public int getValue(String stringKey)
	{
		// The key must be present; a missing key gives null and intValue throws
		// NullPointerException.
		Integer i= (Integer) this.get(stringKey);
		return i.intValue();
	}
	public int getValue(long key)
	{
		return getValue(String.valueOf(key));
	}
	public void putValue(String stringKey, Integer i)
	{
		this.put(stringKey, i);
	}
	public void putValue(int key, Integer i)
	{
		putValue(String.valueOf(key), i);
	}
}
