package com.ge.med.cse.cvf.textpage;

import com.ge.med.terra.tap.dm.DMTag;

import java.util.ArrayList;

/**
 * One configured column or field, or a group of them through uielements, built from XML
 * attributes.
 */
public class UiElement
{
	
	/**
	 * Nothing in this class fills the buffer, so toString falls back to Object.toString.
	 */
	private StringBuffer buffer = new StringBuffer();
	public String strName;
	public String strGroup 					= "";
	public String strElement 				= "";
	public String strFormatter;
	public String strIsMandatory;
	public String [] strModality;
	public ArrayList<UiElement> uielements 			= new ArrayList<UiElement>();
	public DMTag tagToReturn;
	
	public UiElement()
	{
		
	}
	public ArrayList<UiElement> getUiElements() {
		return uielements;
	}
	public void setUiElements(ArrayList<UiElement> uielements) {
		this.uielements = uielements;
	}
	/**
	 * Accessor to return the name
	 * 
	 * @return String
	 */
	String getName()
	{
		return strName;
	}
	/**
	 * Accessor to return the DMTag associated with this UiElement
	 * 
	 * @return DMTag
	 */
	DMTag getTag()
	{ 
		// Only when both group and element are the text "null" is there no tag; if only one is,
		// the parse below fails.
		if(strGroup.equalsIgnoreCase("null") && strElement.equalsIgnoreCase("null"))
			return null;
		
		// Values are expected in "0x" form; the first two characters are removed before reading
		// the rest as hexadecimal, so "0x0010" gives 16.
		int group	= Integer.parseInt(strGroup.substring(2,strGroup.length()), 16 /*radix*/);
		int element	= Integer.parseInt(strElement.substring(2,strElement.length()), 16 /*radix*/);
		tagToReturn	= new DMTag(group, element);	
		return tagToReturn;
	}
	/**
	 * Accessor to return the modailities associated with this UiElement
	 * 
	 * @return String[]
	 */
	String[] getModality()
	{
		return strModality;
	}
	/**
	 * Accessor to return the formatter associated with this UiElement
	 * 
	 * @return String
	 */
	String getFormatter()
	{
		return strFormatter;
	}
	/**
	 * Method to check whether the given modality is supported or not
	 * 
	 * @param modality
	 * @return boolean
	 */
	boolean isSupportedModality(String modality)
	{
		// The argument is checked against the modalities configured in strModality.
		if(strModality == null)
			return false;
		for(String configured : strModality)
		{
			if(modality.equalsIgnoreCase(configured))
				return true;
		}
		return false;
	}
	
	public String toString()
	{
		if(buffer.length() > 0)
		{
			return buffer.toString();
		}
		else
			return super.toString();
	}

	
	
}
