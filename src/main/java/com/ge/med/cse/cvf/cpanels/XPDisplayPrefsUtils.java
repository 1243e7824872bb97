/*
 * Caches display preferences in static fields. The fields are loaded from CvPropertiesManager's
 * user preferences when the class initializes and again on reReadUserPrefs. Most settings use four
 * methods: getSystemX reads the stored value with a default, getX returns the cached value,
 * updateX changes only the cache (the grid settings also push the value to CvImageGrid), and saveX
 * updates the cache and then writes to the preferences. Annotation groups are modality-specific
 * '#'-separated property lists, and bit i of a screen or film mask selects group i. setAnnotLevel,
 * setCustomAnnotItems, getLargeFontAnnotationKeys and setLargeFontAnnotation apply these levels
 * and masks to annotation-capable ports.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.roi.CvImageGrid;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XPDisplayPrefsUtils 
{
	
     /**
      * Preference keys for the screen annotation settings. The film keys below mirror them.
      */
     public static final String SCREEN_ANNOTATION_LEVEL = "screen_annotation_level";
     public static final String SCREEN_CUSTOM_ANNOTATION_LEVEL = "screen_custom_annotation_level";
     public static final String SCREEN_LARGE_FONT_ANNOTATION_LEVEL ="screen_large_font_annotation_level";
     
     public static final String FILM_ANNOTATION_LEVEL = "film_annotation_level";
     public static final String FILM_CUSTOM_ANNOTATION_LEVEL = "film_custom_annotation_level";
     public static final String FILM_LARGE_FONT_ANNOTATION_LEVEL = "film_large_font_annotation_level";
     
    	 /**
    	  * The level values. The update methods map any case-insensitive match onto one of these
    	  * constants.
    	  */
    	 public static final String ANNOTATION_LEVEL_FULL = "all";
	 public static final String ANNOTATION_LEVEL_PARTIAL = "partial";
	 public static final String ANNOTATION_LEVEL_NONE  = "none";
	 public static final String ANNOTATION_LEVEL_CUSTOM  = "custom";
    	 public static final String ANNOTATION_LEVEL_LARGE_FONT = "largeFont";
    	 
	public static final String SB_KEY = "Series_binding";
		    
	public static final String  HOR_TICK_MARK = "horizontal_tick_mark";
	public static final String  VER_TICK_MARK = "vertical_tick_mark";
		
	public static final String  REPORT_CURSOR= "report_curser_info";
		    
		    
	public static final String GRID_SPACING = "grid_spacing";
	public static final String TICK_SPACING= "tick_spacing";
	public static final String LINE_STYLE = "line_style";
	public static final String TICK_LENGTH = "tick_length";
		    
	public static final String DOTTEDLINE = "DOTTED";
	public static final String SOLIDLINE = "SOLID";
		    
	public static final String GRID_LINES_ON = "Grid_lines";
		    
	public static final String MY_TOOLS = "my_tools";
	    
    	
	/**
	 * The cache mirrors the stored preferences until an update call changes a field without saving
	 * it.
	 */
	private static int SCREEN_LARGE_FONT_MASK ;
	private static int FILM_LARGE_FONT_MASK ; 
	private static String SCREEN_ANNOT_LEVEL;
	private static String FILM_ANNOT_LEVEL;
	private static int  SCREEN_CUSTOM_MASK;
	private static int FILM_CUSTOM_MASK;
	private static boolean SERIES_BINDING_STATUS;
		    
	private static boolean HTICKS_STATUS;
	private static boolean VTICKS_STATUS;
    	private static boolean REPORT_CURSOR_STATUS;

    	private static double GSPACING;
	private static double TSPACING;
    	private static double TLENGTH;
		    
    private static String LSTYLE;
		    
	private static boolean GLINES_ON;
	private static String MYTOOLS;
	    
	  /**
	   * Fills the cache once at class load, so the getX methods never read the preference store
	   * themselves.
	   */
	  static
    {
    	SCREEN_LARGE_FONT_MASK = getSystemScreenLargeFontAnnotationLevel();
		FILM_LARGE_FONT_MASK = getSystemFilmLargeFontAnnotationLevel();
			
		SCREEN_ANNOT_LEVEL = getSystemScreenAnnotationLevel();
		FILM_ANNOT_LEVEL = getSystemFilmAnnotationLevel();
		
		SCREEN_CUSTOM_MASK = getSystemScreenCustomAnnotationLevel();
		FILM_CUSTOM_MASK = getSystemFilmCustomAnnotationLevel();
		    
		 SERIES_BINDING_STATUS = getSystemSeriesBindingStatus();
			    
		HTICKS_STATUS = getSystemHorizontalTicksStatus();
		VTICKS_STATUS = getSystemVerticalTicksStatus();
			    
		REPORT_CURSOR_STATUS = getSystemReportCursorStatus();
			    
    		GSPACING = getSystemGridSpacing();
		TSPACING = getSystemTickSpacing();
    		TLENGTH = getSystemTickLength();
		LSTYLE = getSystemLineStyle();
			    
		GLINES_ON = getSystemGridLinesOn();
		MYTOOLS = getSystemMyTools();
    }
	    
    
	    
	 /**
	  * The reads run in order. If one throws, it is logged, the fields already assigned keep their
	  * new values and the later fields keep their old ones.
	  */
	 public static void reReadUserPrefs()
	 {
		 try
		 {
			
		 	SCREEN_LARGE_FONT_MASK = getSystemScreenLargeFontAnnotationLevel();
			FILM_LARGE_FONT_MASK = getSystemFilmLargeFontAnnotationLevel();
			
			SCREEN_ANNOT_LEVEL = getSystemScreenAnnotationLevel();
			FILM_ANNOT_LEVEL = getSystemFilmAnnotationLevel();
			
			SCREEN_CUSTOM_MASK = getSystemScreenCustomAnnotationLevel();
			FILM_CUSTOM_MASK = getSystemFilmCustomAnnotationLevel();
			    
			SERIES_BINDING_STATUS = getSystemSeriesBindingStatus();
			    
			HTICKS_STATUS = getSystemHorizontalTicksStatus();
			VTICKS_STATUS = getSystemVerticalTicksStatus();
			    
			REPORT_CURSOR_STATUS = getSystemReportCursorStatus();
			    
		    GSPACING = getSystemGridSpacing();
			TSPACING = getSystemTickSpacing();
		    TLENGTH = getSystemTickLength();
			LSTYLE = getSystemLineStyle();
			    
			GLINES_ON = getSystemGridLinesOn();
			MYTOOLS = getSystemMyTools();
			    
	    } catch(Exception e)
	    {
	    	e.printStackTrace();
			Logger.getLogger(XPDisplayPrefsUtils.class.getName()).log(Level.SEVERE,"Exception during the prefs reread , {0}",new Object[]{e});
	    }
    }
    	
    	
    /**
     * The key is the lowercased modality plus a suffix, so "CT" looks up "ct_custm_annot". A value
     * of "A#B#C" gives {"A","B","C"}, and each name's position is its group index for the masks.
     * Returns null when the modality or the property is missing.
     */
    public static synchronized String[] getCustomAnnotationGroups(String modality)
    {
    	if(modality==null) return null;
    		  
		  
    	String val = CvPropertiesManager.getProperty(modality.toLowerCase(Locale.ENGLISH) + "_custm_annot");
		  
		  
    	if(val!=null)
    	 {
    		 
    	     return val.split("#");
    	 }
    	 
    	 return null;
    	 
    }
	   
    /**
     * Works like getCustomAnnotationGroups but with the large-font suffix, so "MR" reads
     * "mr_custm_large_font_annot".
     */
    public static synchronized String[] getLargeFontAnnotationGroups(String modality)
    {
    	if(modality==null) return null;
    		  
		  
    	String val = CvPropertiesManager.getProperty(modality.toLowerCase(Locale.ENGLISH) + "_custm_large_font_annot");
			
		if(val!=null)
    	 {
    		  return val.split("#");
    	}
    
    	return null;
    }
	    
	    
    public static synchronized String getScreenAnnotationLevel()
    {
    	return SCREEN_ANNOT_LEVEL;
    }
	   
    /**
     * Returns "all" when no level has been stored.
     */
    public static synchronized String getSystemScreenAnnotationLevel()
    {
    	return CvPropertiesManager.getUserPreferences().get(SCREEN_ANNOTATION_LEVEL, ANNOTATION_LEVEL_FULL);
	}
	    
	    
    /**
     * A value that matches no level is ignored and the previous level stays. A match stores the
     * canonical constant, so "ALL" is cached as "all".
     */
    public static synchronized void updateScreenAnnotationLevel(String val)
    {
    	if(val==null) return;
		  
    	if(val.equalsIgnoreCase(ANNOTATION_LEVEL_FULL)) 
    		SCREEN_ANNOT_LEVEL = ANNOTATION_LEVEL_FULL;
    	else if(val.equalsIgnoreCase(ANNOTATION_LEVEL_PARTIAL)) 
    		SCREEN_ANNOT_LEVEL = ANNOTATION_LEVEL_PARTIAL;
    	else if(val.equalsIgnoreCase(ANNOTATION_LEVEL_NONE)) 
    		SCREEN_ANNOT_LEVEL = ANNOTATION_LEVEL_NONE;
    	else if(val.equalsIgnoreCase(ANNOTATION_LEVEL_CUSTOM)) 
    		SCREEN_ANNOT_LEVEL = ANNOTATION_LEVEL_CUSTOM;
	    }
	    
    /**
     * Writes the cached level rather than the argument, so an unrecognised value stores the
     * current level again.
     */
    public static synchronized void saveScreenAnnotationLevel(String val)
    {
    	if(val==null) return;
		  
    	updateScreenAnnotationLevel(val); 
    	CvPropertiesManager.getUserPreferences().put(SCREEN_ANNOTATION_LEVEL, SCREEN_ANNOT_LEVEL);
	    }
	    
	    
	    
    /**
     * Turns a group index into a single bit, so group 3 gives 8. Java uses only the low five bits
     * of the shift count, so group 32 wraps to bit 0.
     */
    public static synchronized int getCustomAnnotationGroupMask(int group)
    {    		  
    	return 1 << group;
    	
    }
    
    public static synchronized int getLargeFontAnnotationGroupMask(int group)
    {    		  
    	return 1 << group;
    	
    }   
	    
	    
	    
    /**
     * Checks the group's bit against the cached screen large-font mask. With mask 5 (binary 101),
     * group 2 gives true and group 1 gives false.
     */
    public static synchronized boolean queryScreenLargeFontAnnotationGroup(int group)
    {
    	 int groupMask = getLargeFontAnnotationGroupMask(group);
    	 int custmMask = getScreenLargeFontAnnotationLevel();   	 
    	 
    	 return ((groupMask&custmMask)!=0);
    }

    /**
     * The default of 0 puts no group in large font.
     */
    public static synchronized int getSystemScreenLargeFontAnnotationLevel()
    {
    	return CvPropertiesManager.getUserPreferences().getInt(SCREEN_LARGE_FONT_ANNOTATION_LEVEL,0);
    }
	    
    public static synchronized int  getScreenLargeFontAnnotationLevel()
    {
    	return SCREEN_LARGE_FONT_MASK ;
    }
	   
    
    /**
     * Changes only the cache. The value is lost on the next reReadUserPrefs unless it is saved.
     */
    public static synchronized void updateScreenLargeFontAnnotationLevel(int mask)
    {
    	SCREEN_LARGE_FONT_MASK = mask;
    }
	   
    
	    
    public static synchronized void saveScreenLargeFontAnnotationLevel(int mask)
    {
    	SCREEN_LARGE_FONT_MASK = mask;
    	CvPropertiesManager.getUserPreferences().putInt(SCREEN_LARGE_FONT_ANNOTATION_LEVEL, mask);
    }
	    
	    
	 /**
	  * Same bit test as the large-font query, but against the cached screen custom mask.
	  */
	 public static synchronized boolean queryScreenCustomAnnotationGroup(int group)
    {
    	 int groupMask = getCustomAnnotationGroupMask(group);
    	 int custmMask = getScreenCustomAnnotationLevel();
    	 
    	 return ((groupMask&custmMask)!=0);
    }
	   
	   
    public static synchronized int  getScreenCustomAnnotationLevel()
    {
    	return SCREEN_CUSTOM_MASK;
    }
	    
    
    public static synchronized int getSystemScreenCustomAnnotationLevel()
    {
    	//default: all 19 groups selected
    	return CvPropertiesManager.getUserPreferences().getInt(SCREEN_CUSTOM_ANNOTATION_LEVEL,0x7ffff);
    }
	
    /**
     * Changes only the cache, so setAnnotLevel uses the new mask while the stored preference keeps
     * the old one.
     */
    public static synchronized void updateScreenCustomAnnotationLevel(int mask)
    {
    	SCREEN_CUSTOM_MASK = mask;
    }
	
    public static synchronized void saveScreenCustomAnnotationLevel(int mask)
    {
    	SCREEN_CUSTOM_MASK = mask;
    	CvPropertiesManager.getUserPreferences().putInt(SCREEN_CUSTOM_ANNOTATION_LEVEL, mask);
    }
	    
	    
	    //Film Prefs
    public static synchronized String getSystemFilmAnnotationLevel()
    {
    	return CvPropertiesManager.getUserPreferences().get(FILM_ANNOTATION_LEVEL, ANNOTATION_LEVEL_FULL);
    }
	    
    
    /**
     * Returns the cached film level, which defaults to "all" like the screen level.
     */
    public static synchronized String getFilmAnnotationLevel()
    {
    	return FILM_ANNOT_LEVEL;
    }
	    
    
    public static synchronized int getFilmCustomAnnotationLevel()
    {
    	return FILM_CUSTOM_MASK;
    }
	    
    public static synchronized int getSystemFilmCustomAnnotationLevel()
    {
    	 //default: all 19 groups selected
    	return CvPropertiesManager.getUserPreferences().getInt(FILM_CUSTOM_ANNOTATION_LEVEL,0x7ffff);
    }
	    

    /**
     * The default of 0 puts no film group in large font.
     */
    public static synchronized int getSystemFilmLargeFontAnnotationLevel()
    {
    	return CvPropertiesManager.getUserPreferences().getInt(FILM_LARGE_FONT_ANNOTATION_LEVEL,0);
    }
	    
    public static synchronized int  getFilmLargeFontAnnotationLevel()
    {
    	return FILM_LARGE_FONT_MASK;
    }

    /**
     * Same matching as updateScreenAnnotationLevel: unrecognised values leave the film level
     * unchanged.
     */
    public static synchronized void updateFilmAnnotatLevel(String val)
    {
    	if(val==null) return;
    		  
    	if(val.equalsIgnoreCase(ANNOTATION_LEVEL_FULL)) 
    		FILM_ANNOT_LEVEL = ANNOTATION_LEVEL_FULL;
    	else if(val.equalsIgnoreCase(ANNOTATION_LEVEL_PARTIAL)) 
    		FILM_ANNOT_LEVEL = ANNOTATION_LEVEL_PARTIAL;
    	else if(val.equalsIgnoreCase(ANNOTATION_LEVEL_CUSTOM)) 
    		FILM_ANNOT_LEVEL = ANNOTATION_LEVEL_CUSTOM;
    	else if(val.equalsIgnoreCase(ANNOTATION_LEVEL_NONE)) 
    		FILM_ANNOT_LEVEL = ANNOTATION_LEVEL_NONE;		  
    }
	   
    /**
     * Stores the cached film level after the update, not the raw argument.
     */
    public static synchronized void saveFilmAnnotatLevel(String val)
    {
    	if(val==null) return;
		  
    	updateFilmAnnotatLevel(val); 
    	CvPropertiesManager.getUserPreferences().put(FILM_ANNOTATION_LEVEL, FILM_ANNOT_LEVEL);
    }

    public static synchronized void updateFilmCustomAnnotationLevel(int mask)
    {
    	FILM_CUSTOM_MASK = mask;	
    }
	   
    /**
     * The mask is written as a decimal string, for example 6 becomes "6".
     */
    public static synchronized void saveFilmCustomAnnotationLevel(int mask)
    {
    	FILM_CUSTOM_MASK = mask;
    	CvPropertiesManager.getUserPreferences().put(FILM_CUSTOM_ANNOTATION_LEVEL, Integer.toString(mask));
    } 
	    
    public static void  updateFilmLargeFontAnnotationLevel(int mask)
    {
    	FILM_LARGE_FONT_MASK = mask;
    }
	   
    public static synchronized void saveFilmLargeFontAnnotationLevel(int mask)
    {
	    	FILM_LARGE_FONT_MASK = mask;
	    	CvPropertiesManager.getUserPreferences().put(FILM_LARGE_FONT_ANNOTATION_LEVEL, Integer.toString(mask));
    }
	    
    /**
     * Tests bit group of the cached film custom mask. With the default 19-bit mask, groups 0 to 18
     * are on.
     */
    public static synchronized boolean queryFilmCustomAnnotationGroup(int group)
    {
    	int groupMask = getCustomAnnotationGroupMask(group);
    	int customMask = getFilmCustomAnnotationLevel();
    	 
    	return ((groupMask&customMask)!=0);
    	 
    }
	   
    public static synchronized boolean queryFilmLargeFontAnnotationGroup(int group)
    {
    	int groupMask = getLargeFontAnnotationGroupMask(group);
    	int customMask = getFilmLargeFontAnnotationLevel();
    	 
    	return ((groupMask&customMask)!=0);
    	    	 
    }
	    
    	
    /**
     * For any level other than "custom", every item the port lists is cleared first, then the
     * items the port gives for that level are selected, so items from an earlier level do not stay
     * on. For "custom", only ports that are also FrameOwner change: the modality is taken from
     * their frame's image and the cached screen custom mask is applied.
     */
    public static void setAnnotLevel(AnnotCapable port, String level)
    {
    	if (!level.equals("custom"))
    	{
    		String[] items = port.getAnnotationItems();
				
    		if(items != null && items.length != 0)
    		{
    			port.setAnnotationItems(items, false);
    		}
				    items = null;
				    items = port.getAnnotationItems(level);
				    if(items != null && items.length != 0)
					    port.setAnnotationItems(items, true);
		}
	
    	else
    	{
    		if (port instanceof FrameOwner)
    		{
    			String mod = DicomUtils.getModality((XpMedicalImage)((FrameOwner)port).getFrame());
    			setCustomAnnotItems(port, mod, getScreenCustomAnnotationLevel());
    		}
    	}
    }	
		
	/**
	 * Clears every item first. If the modality has no custom group list, it returns with all items
	 * cleared and no repaint. Otherwise each group is set from its bit, and there is one repaint
	 * at the end. For example, groups {"A","B","C"} with mask 6 leave A off and B and C on.
	 */
	public static void setCustomAnnotItems(AnnotCapable port, String modality, int mask)
	{
		 
		 String[] items = port.getAnnotationItems();
		 if(items != null && items.length != 0)
		 {
			 //unselect all annotations
			 port.setAnnotationItems(items, false);
		 }
		 
		 
		 items = XPDisplayPrefsUtils.getCustomAnnotationGroups(modality);
		 if(items == null) return;
		 
		 boolean selected = false;
		 int groupMask = 0;
        		 
		 for(int i=0;i<items.length;i++)
		 {
			 groupMask = XPDisplayPrefsUtils.getCustomAnnotationGroupMask(i);
			 selected = (groupMask&mask)!=0;
			 port.setAnnotationItems(new String[]{items[i]}, selected);
		 }
		
		 port.repaint();

		 	
	 }

	
	/**
	 * Works only with a port whose image Vc has an XpApdAnnotation model. Each group whose bit is
	 * set in the mask is resolved to a group number, then to its segment items, then to an
	 * annotation key. Unknown groups and keys (-1) are skipped, and duplicate keys are kept.
	 */
	public static int[] getLargeFontAnnotationKeys(XpSingularPort fv, String modality, int mask)
	{
		ArrayList keylist = new ArrayList();
	    int[] intarr = null;
		int key = -1;
		XpApdAnnotation apdm = null;
		XpMedicalImage2DVc vc = null;
		
		if(fv != null)
		{
			vc = fv.getMedicalImageVc();
			if (vc != null)
			{
			
				 XpAnnotationModel am = vc.getAnnotationModel();
				 if(am instanceof XpApdAnnotation)
				 {
					apdm = (XpApdAnnotation)am; 
				 }
			}
			else
				 System.out.println("XPDisplayPrefsUtils.getLargeFontAnnotationKeys():: Vc is null");
			
		}
		
		// Returns null when the port, the Vc or the model is missing, or when the model is some
		// other type.
		if(apdm == null) return intarr;
				
		//retrieve the annotation groups from the properties
	    String[] items = XPDisplayPrefsUtils.getLargeFontAnnotationGroups(modality);
		 if(items == null) return intarr;
		 
		 boolean selected = false;
		 int groupMask = 0;
        		 
		 for(int i=0;i<items.length;i++)
		 {
			 groupMask = XPDisplayPrefsUtils.getLargeFontAnnotationGroupMask(i);
			 selected = (groupMask&mask)!=0;
			 
			 //retrieve the group number and item names
			 if(selected)
			 {
				 int val = apdm.queryAnnoGroupNumber(items[i]);
				 if(val != -1)
				 {
					 String[] segname  = apdm.getAnnotationSegmentItems(val);
					 if(segname != null)
					 {
						int size = segname.length;
					    for(int j=0;j<size;j++)
					    {
						    key = apdm.getAnnotationKey(segname[j]);
							if(key !=-1)
							{
							    keylist.add(Integer.valueOf(key));
							}
					    }
					}
				}	
			}
		}
				
		
		// When no key is found, the method returns null, never an empty array.
		if(keylist.size()>0)
		{
			intarr = new int[keylist.size()];
			for(int i=0;i<intarr.length;i++)
			{
				intarr[i] = ((Integer)keylist.get(i)).intValue();
			}
		}
		
		
		return intarr;
	}


    /**
     * Builds a comma-separated key list with a trailing comma, so keys {3,7} give "3,7,". It then
     * reinstalls a generator of the same class with that property. Empty or null keys pass null
     * properties, and a port with no generator is left as it is.
     */
    public static void setLargeFontAnnotation(AnnotCapable cap, int[] keys)
	{
		String st = "";
		Properties prop = null;
		if(keys != null && keys.length >0)
		{
			for(int i=0;i<keys.length;i++)
			{
				st += keys[i];
				st += ",";
			}
			prop = new Properties();
			prop.setProperty("LargeFontKeys", st);
		}
		else prop = null;
			
			
		XpAnnotationGenerator ag = cap.getAnnotationGenerator();
			
		if(ag != null)
			cap.setAnnotationGenerator(ag.getClass(), prop);
		
	}
	    
	 //Series binding status
	    
    public static synchronized boolean getSystemSeriesBindingStatus()
    {
    	// Series binding is off when nothing has been stored.
    	return CvPropertiesManager.getUserPreferences().getBoolean(SB_KEY, false);
    }

    public static synchronized boolean getSeriesBindingStatus()
    {
    	return SERIES_BINDING_STATUS;
    }
	    
    public static synchronized void updateSeriesBindingStatus(boolean sb)
    {
    	SERIES_BINDING_STATUS = sb;
    }
	    
    public static synchronized void saveSeriesBindingStatus(boolean sb)
    {
    	SERIES_BINDING_STATUS = sb;
    	CvPropertiesManager.getUserPreferences().putBoolean(SB_KEY, sb);
    }
	    
		    
    /**
     * Tick marks and the report cursor default to off.
     */
    public static boolean getSystemHorizontalTicksStatus()
    {
    	return CvPropertiesManager.getUserPreferences().getBoolean(HOR_TICK_MARK, false);
    }
	    
    public static boolean getHorizontalTicksStatus()
    {
    	return HTICKS_STATUS;
    }
	    
    public static synchronized void updateHorizontalTicksStatus(boolean ts)
    {
    	HTICKS_STATUS = ts;
    }
	    
    public static synchronized void saveHorizontalTicksStatus(boolean ts)
    {
    	HTICKS_STATUS = ts;
    	CvPropertiesManager.getUserPreferences().putBoolean(HOR_TICK_MARK, ts);
    }
	    
	    
    public static boolean getSystemVerticalTicksStatus()
    {
    	return CvPropertiesManager.getUserPreferences().getBoolean(VER_TICK_MARK, false);
    }
		
    public static boolean getVerticalTicksStatus()
    {
    	return VTICKS_STATUS;
    }
      
    public static synchronized void updateVerticalTicksStatus(boolean ts)
    {
    	VTICKS_STATUS = ts;
    }
	    
    public static synchronized void saveVerticalTicksStatus(boolean ts)
    {
    	VTICKS_STATUS = ts;
    	CvPropertiesManager.getUserPreferences().putBoolean(VER_TICK_MARK, ts);
    }
	    
	    
    public static boolean getSystemReportCursorStatus()
    {
    	return CvPropertiesManager.getUserPreferences().getBoolean(REPORT_CURSOR, false);
    }
	    
    public static boolean getReportCursorStatus()
    {
    	return REPORT_CURSOR_STATUS;
	    }
	    
    /**
     * Changes only the cache, like the other update methods for boolean settings.
     */
    public static synchronized void updateReportCursorStatus(boolean rcs)
    {
    	REPORT_CURSOR_STATUS = rcs;
    }
	    
    public static synchronized void saveReportCursorStatus(boolean rcs)
    {
    	REPORT_CURSOR_STATUS = rcs;
    	CvPropertiesManager.getUserPreferences().putBoolean(REPORT_CURSOR, rcs);
    }
		    
		    
    /**
     * The defaults are grid spacing 30, tick spacing 10, tick length 5, a dotted line style, grid
     * lines off and an empty tools string.
     */
    public static synchronized double getSystemGridSpacing()
    {
    	return CvPropertiesManager.getUserPreferences().getDouble(GRID_SPACING, 30);
	    }
	    
    public static synchronized double getSystemTickSpacing()
    {
    	return CvPropertiesManager.getUserPreferences().getDouble(TICK_SPACING, 10);
    }
	    
    public static synchronized double getSystemTickLength()
    {
    	return CvPropertiesManager.getUserPreferences().getDouble(TICK_LENGTH, 5);
    }
	    
    public static synchronized String getSystemLineStyle()
    {
    	return CvPropertiesManager.getUserPreferences().get(LINE_STYLE, DOTTEDLINE);
    }
	    
    public static synchronized boolean getSystemGridLinesOn()
    {
    	return CvPropertiesManager.getUserPreferences().getBoolean(GRID_LINES_ON, false);
    }
	    
    public static synchronized String getSystemMyTools()
    {
    	return CvPropertiesManager.getUserPreferences().get(MY_TOOLS, "");
    }
		    
		    
    /**
     * Besides the cache, this pushes the value to CvImageGrid, so grid drawing follows it without
     * a save. The tick, line style and grid-line update methods do the same.
     */
    public static synchronized void updateGridSpacing(double gs)
    {
    	GSPACING = gs;
    	CvImageGrid.setGridSpacing(GSPACING);
    }
	    
    public static synchronized void updateTickSpacing(double ts)
    {
    	TSPACING = ts;
    	CvImageGrid.setTickSpacing(TSPACING);
    }
	    
    public static synchronized void updateTickLength(double tl)
    {
    	TLENGTH = tl;
    	CvImageGrid.setTickLength(TLENGTH);
    }
	    
	    
    public static synchronized void updateLineStyle(String style)
    {
    	LSTYLE = style;
    	CvImageGrid.setLineStyle(LSTYLE);
    }
	    
    /**
     * Unlike the grid update methods, this only changes the cache and notifies nothing.
     */
    public static synchronized void updateMyTools(String mytools)
    {
    	MYTOOLS  = mytools;
    }
	    
    public static synchronized void updateGridLinesOn(boolean on)
    {
    	GLINES_ON  = on;
    	CvImageGrid.setGridLinesOn(GLINES_ON);
    }
	    
		    
    /**
     * Calls update first, so CvImageGrid gets the value even if the preference write throws
     * afterwards.
     */
    public static synchronized void saveGridSpacing(double gs)
    {
    	updateGridSpacing(gs);
    	CvPropertiesManager.getUserPreferences().putDouble(GRID_SPACING, gs);
	    }
	    
    public static synchronized void saveTickSpacing(double ts)
    {
    	updateTickSpacing(ts);
    	CvPropertiesManager.getUserPreferences().putDouble(TICK_SPACING, ts);
    }
	    
    public static synchronized void saveTickLength(double tl)
    {
    	updateTickLength(tl);
    	CvPropertiesManager.getUserPreferences().putDouble(TICK_LENGTH, tl);
    }
	    
	    
    public static synchronized void saveLineStyle(String style)
    {
    	updateLineStyle(style);
    	CvPropertiesManager.getUserPreferences().put(LINE_STYLE, style);
    }
	    
    public static synchronized void saveGridLinesOn(boolean on)
    {
    	updateGridLinesOn(on);
    	CvPropertiesManager.getUserPreferences().putBoolean(GRID_LINES_ON, on);
    }
	    
    public static synchronized void saveMyTools(String mytools)
    {
    	updateMyTools(mytools);
    	CvPropertiesManager.getUserPreferences().put(MY_TOOLS, mytools);
    }
		    
		    
    /**
     * These getters return the cache, which reflects update calls even when nothing was saved.
     */
    public static synchronized double getGridSpacing()
    {
    	return GSPACING;
    }
	    
    public static synchronized double getTickSpacing()
    {
    	return TSPACING;
    }
	    
    public static synchronized double getTickLength()
    {
    	return TLENGTH;
    }
	    
	    
    public static synchronized String getLineStyle()
    {
    	return LSTYLE;
    }
	    
    /**
     * The cached grid-lines flag is the one last passed to CvImageGrid by updateGridLinesOn, or
     * the stored value if there has been no update since the last load.
     */
    public static synchronized boolean getGridLinesOn()
    {
    	return GLINES_ON;
    }
	    
}
