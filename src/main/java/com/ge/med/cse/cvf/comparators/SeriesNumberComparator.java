/*
 * Orders series objects by element (0x20, 0x11) so that derived series numbers group after their
 * base series. compare reads both numbers as ints and hands them to compareObject. compareObject
 * maps each number to a base number with getValToCompare, orders by that base and breaks ties with
 * the raw numbers, with the ascending flag choosing the direction. main sorts a fixed list of
 * number strings with the same rule and prints whether the result matches the expected order.
 */
package com.ge.med.cse.cvf.comparators;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.tap.dm.DMObject;

import java.util.Arrays;
import java.util.Comparator;

public class SeriesNumberComparator implements Comparator{
	
	public String name_ = null;
	
	public boolean ascending = true;

	public SeriesNumberComparator()
	{
		name_ = "base_series_number";
	}
	public int compare(Object o1, Object o2)
	{
		try
		{
			if(!(o1 instanceof DMObject) || !(o2 instanceof DMObject))
				return 0;
			
			DMObject obj1 = (DMObject) o1;
			DMObject obj2 = (DMObject)o2;
			
			
			if(obj1 == null)
				return -1;
			if(obj2 == null)
				return 1;
			
			int sn1 = 0;
			int sn2 = 0;
			// Only the first object's type is checked, and a non-series first argument makes the
			// pair equal.
			if(!obj1.getType().equalsIgnoreCase("series"))
				return 0;
			
			XpDicomElement dicomElem = new XpDicomElement(0x20, 0x11);
			dicomElem.value = obj1.getValue(dicomElem.group,dicomElem.element);
			sn1 = dicomElem.getIntValue();
			dicomElem.value = obj2.getValue(dicomElem.group,dicomElem.element);
			sn2 = dicomElem.getIntValue();
			return compareObject(sn1, sn2, ascending);
		}
		catch (Exception ex)
		{
			
		}
				
		return 0;
	}
	
	private static int compareObject(int sn1, int sn2, boolean ascending)
	{
		int s1 = getValToCompare(sn1);
		int s2 = getValToCompare(sn2);
		// When the bases are the same, the raw numbers decide, so 1 sorts before 100 and 400
		// before 401.
		if(s1 == s2)
		{
			s1 = sn1;
			s2 = sn2;
		}
		if(ascending)
		{
			if(s1<s2)
				return -1;
			else if(s1>s2)
				return 1;
			else return 0;
		}
		else
		{
			if(s1>s2)
				return -1;
			else if(s1<s2)
				return 1;
			else return 0;
		}
	}
	// Reduces a series number to the base series it belongs to: numbers below 100 are
	// kept, 100..9999 are divided by 100, and larger ones are first reduced modulo 10000.
	private static int getValToCompare(int val)
	{
			if((val) >= 0 && val < 100)
			{
				return val;
			}
			else if(val > 99 && val < 10000)
			{
				return (int) Math.floor((val)/100.0);
			}
			else if( val >= 10000)
			{
				// For example, 190499 drops to 499 after nineteen subtractions and then recurses
				// to base 4.
				while(val >=10000)
				{
					val = val -10000;
				}
				return getValToCompare(val);
			}
		// This line is reached only for negative input, so every negative number shares base -1
		// and sorts before 0 in ascending order.
		return -1;
	}
	
	public static void main(String[] args)
	{
		String[] inputArray = new String[]{ "4999", "1","2", "90499", "3", "4", "100","499", "190499", "5", "10003", "99", "99999", "98","201", "50499", "400", "199999", "14999", "6", "10400", "401", "9999", "10499", "49", "29999", "10049", "511", "19999"};

        // The expected output is (or at least based on our current implementation) -
		String[] expectedOutputArray = new String[]{ "1","100", "2", "201",  "3", "10003", "4", "400",  "401", "499",  "10400", "10499", "50499", "90499",  "190499","5",  "511",  "6", "49",  "4999",   "10049",   "14999",  "98",  "99", "9999",  "19999",  "29999","99999", "199999"};

        // Sort using the series number ordering
		Arrays.sort(inputArray, new Comparator() {
				// Parses both strings and applies compareObject in ascending order; a string that
				// does not parse makes the pair equal.
				public int compare(Object o1, Object o2)
				{
					if(!(o1 instanceof String) || !(o2 instanceof String))
						return 0;
					
					String obj1 = (String) o1;
					String obj2 = (String)o2;
					
					
					if(obj1 == null)
						return -1;
					if(obj2 == null)
						return 1;
					
					int sn1 = 0;
					int sn2 = 0;
					try{
						sn1 = Integer.parseInt(obj1); 
						sn2 = Integer.parseInt(obj2);
						return compareObject(sn1, sn2, true);						
					}catch(NumberFormatException ex){}
					return 0;
				}	
			});			
		    System.err.println("------------- Input vs Expected Output -----------");
			for(int i =0;i<inputArray.length;i++)
			{
			    System.err.println(inputArray[i]+ " - " + expectedOutputArray[i]);				
			}
				
			// Check to make sure the results _are_ the same as the same as the expected output
			boolean TestPassedFlag = true;
			for(int i =0;i<inputArray.length;i++)
			{
			    // Stops at the first position where the sorted array differs from the expected
			    // one.
			    if (inputArray[i].equals(expectedOutputArray[i]) == false) {
					TestPassedFlag = false;
					break;
				}
			}	

			if (TestPassedFlag)
			    System.err.println("----------- Test Passed ---------");
			else
			    System.err.println("----------- Test Failed ---------");
		return ;
	}
}
