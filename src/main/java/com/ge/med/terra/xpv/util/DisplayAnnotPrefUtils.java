package com.ge.med.terra.xpv.util;

import com.ge.med.terra.jami.capable.AnnotCapable;

/**
 *   A place where we centralize our annotation preference related functions
 */
public class DisplayAnnotPrefUtils
{
	/**
	 * The position of a name in this array is its bit number in the custom annotation masks, so
	 * new entries must go at the end.
	 */
	private static final String[] mr_groups={
				"Hospital_Name",
				"Patient_Name",
				"Patient_Id",
				"ESI_Information",
				"Scan_Time",
				"Scan_Parameters",
				"Thick_Space",
				"Top_Marker",
				"Bottom_Marker",
				"Left_Marker",
				"Right_Marker",
				"System_Name",
                "Scan_Date",
                "Scan_bottom",
                "geometry",
                "Date_Of_Birth",
                "Accession_Number",
				"Windowing",
                "Graphic_Results"
                };
				
	private static final String[] ct_groups={
				"Hospital_Name",
				"Patient_Name",
				"Patient_Id",
				"ESI_Information",
				"Scan_Time",
				"Scan_Parameters",
				"View_Parameters",
				"Top_Marker",
				"Bottom_Marker",
				"Left_Marker",
				"Right_Marker",
				"System_Name",
				"Scan_Date",
				"Display_Parameters",
				"Filter",
                "Date_Of_Birth",
                "Accession_Number",
				"Windowing",
				"Graphic Annotation"
				};

	/*
	 *  bit pos for groups
	 */
	public static int getCustomAnnotationGroupMask(int group)
	{
		// Only group indexes 0 to 31 give a distinct bit. Java masks the shift count to 5 bits, so
		// 32 maps back to bit 0.
		return 1 << group;
	}

	/*
	 *   returns a list of groups that can be set
	 */
	public static String[] getCustomAnnotationGroups(String modality)
	{
		// Matching ignores case and surrounding whitespace. Any modality other than "mr" or "ct"
		// returns null.
		if(modality==null)return null;
		
		if(modality.trim().equalsIgnoreCase("mr")){
			return  mr_groups;
		}else if(modality.trim().equalsIgnoreCase("ct")){
			return  ct_groups;
		}else {
			return null;
		}
		
	}

	/**
	 *
	 * Checks if the annotation group is one we need to turn on on screen
	 */
	public static boolean queryScreenCustomAnnotationGroup(int group){

	    // this implies that all can be bit shifted to 32 bits
	    int groupMask = DisplayAnnotPrefUtils.getCustomAnnotationGroupMask(group);

	    int customMask = FactoryPreferenceCapble.getInstance().getScreenCustomAnnotationLevel();

	    return (groupMask&customMask)!=0;

	}

	/**
	 *
	 * Checks if the annotation group is one we need to print it on film
	 */
	public static boolean queryFilmCustomAnnotationGroup(int group){

	    // this implies that all can be bit shifted to 32 bits
	    int groupMask = DisplayAnnotPrefUtils.getCustomAnnotationGroupMask(group);
	    int customMask = FactoryPreferenceCapble.getInstance().getFilmCustomAnnotationLevel();

	    return (groupMask&customMask)!=0;
	}

	/*
	 *  easy way to single shot an annotation Level 
	 */
	public static void setAnnotLevel(AnnotCapable port,String level)
		{
			// The level "custom" is skipped here and is handled by setCustomAnnotItems. Any other
			// level first clears every item, then turns on the items that belong to it.
			if((level.equals("custom")==false)){
				// shutoff the previous ones
                String[] items;
				items=	port.getAnnotationItems();
					if((items!=null)&&(items.length!=0)){
					port.setAnnotationItems(items,false);
				}
				items=null;				
				items=	port.getAnnotationItems(level);
				
				if((items!=null)&&(items.length!=0))
				{
					port.setAnnotationItems(items,true);
				}
			}
		}

	/*
	 *   depending on the list of strings given  recompute the annotations 
	 */
	public static void setCustomAnnotItems(AnnotCapable port,String[] groups)
		{
			
			// Clearing everything first leaves only the given groups turned on. A null groups
			// array leaves all items off.
			String[] items=	port.getAnnotationItems();
			// shutoff everything previously set
			if((items!=null)&&(items.length!=0)){
				port.setAnnotationItems(items,false);
			}
			
			// set the ones we want 
			if(groups!=null){
				for(int i=0;i<groups.length;i++){
					port.setAnnotationItems(new String[]{groups[i]},true);
				}
			}

		}
		
		
	/*
     *  depending on the mask groups means items are turned on or off
	 */
	public static void  setCustomAnnotItems(AnnotCapable port,String modality,int mask)
		{
			
			String[] items=	port.getAnnotationItems();
			// shutoff everything previously set
			if((items!=null)&&(items.length!=0)){
				port.setAnnotationItems(items,false);
			}
			
			// set the ones we want 
			items=getCustomAnnotationGroups(modality);
			if(items!=null){
				for(int i=0;i<items.length;i++)
				{
					// Bit i of the mask selects group i. For example, a mask of 5 (binary 101)
					// turns on groups 0 and 2 and turns the rest off.
					int groupMask =  DisplayAnnotPrefUtils.getCustomAnnotationGroupMask(i);
					  
                    boolean selected = (groupMask&mask)!=0;
					port.setAnnotationItems(new String[]{items[i]},selected);
				}
			}
		}

		
}
