/*
 * Node of a named group tree whose on/off state and child lookup go through the owning ApStyle.
 * Children are stored as group names and resolved with style.getGroup, so any child name must be
 * registered there. Child walking uses a shared cursor: getFirstChildGroup resets it and
 * getNextChildGroup moves it on.
 */
package com.ge.med.StdAnno;

import java.util.Collections;
import java.util.Vector;

public class ApGroup implements Comparable
{
	private ApStyle style;
	private String[] translations;
	private String name;
	private int groupNumber;
	private Vector children;
	private int currentChild;
	
	public void setCurrentChild(int i)
	{
		currentChild=i;
	}
	
	public int getGroupNumber()
	{
		return groupNumber;
	}
	
	public int getCurrentchildIndex()
	{
		return currentChild;
	}
	
	/**
	 * Children are Strings, so this orders them alphabetically by name, not by group number.
	 */
	public void sort()
	{
		Collections.sort(children);
	}
	
	public ApGroup(ApStyle style, String groupName, int groupNumber)
	{
		this.style=style;
		children=new Vector();
		name=groupName;
		this.groupNumber=groupNumber;
		// One translation slot for each language; setI18n must pass an index from 0 to NBLANGS-1.
		translations=new String[ApStyle.NBLANGS];
	}
	public void setI18n(int l, String transName)
	{
		translations[l]=transName;
	}
	/**
	 * Sets this group's state and then the state of every descendant, depth first.
	 */
	public void setGroupState(boolean value)
	{
		style.setGroupState(name,value);
		for(int i=0;i<children.size();i++)
		{
			String child=	(String) children.get(i);
			
			ApGroup childGroup=style.getGroup(child);
			childGroup.setGroupState(value);
		}
	}
	
	public boolean getGroupState()
	{
		return style.getGroupState(name);
	}
	
	public String getCurrentI18n()
	{
		// Picks the translation for the style's current language, which is null if it was never
		// set.
		int lang=style.getLang();
		return translations[lang];
	}
	public String getGroupName()
	{
		return name;
	}
	
	public void addChild(String gname)
	{
		children.add(gname);
	}
	
	public ApGroup getFirstChildGroup()
	{
		currentChild=0;
		if(children.size()>0)
		{
			String child=(String) children.get(currentChild);
			return style.getGroup(child);
		}
		else
			return null;
	}

	public ApGroup getNextChildGroup()
	{
		// If the first call has returned null for an empty list, the cursor is 0 here and becomes
		// 1, so this also returns null.
		currentChild++;
		if(children.size()>currentChild)
		{
			String child=(String) children.get(currentChild);
			return style.getGroup(child);
		}
		else
			return null;
	}
	
	/**
	 * Groups order by groupNumber only; equal numbers compare as 0.
	 */
	public int compareTo(Object o)
	{
		ApGroup  other=(ApGroup)o;       
        if (this.groupNumber < other.groupNumber)
        	return -1;
        else if (this.groupNumber > other.groupNumber)
            return 1;
        else
        	return 0;
        
	}
	
}
