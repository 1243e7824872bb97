package com.ge.med.cse.cvf.sr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * SRUtils class utility methods which will be used by other classes
 */
public class SRUtils
{
	/**
	 * These lists and the flag are static and shared across reports; clearItemLists() must run
	 * between reports or items of an earlier report count as already added.
	 */
	private static ArrayList<String> itemList = new ArrayList<String> ();
    private static ArrayList<String> colAddedForItemsTillNow = new ArrayList<String> ();
    private static boolean hasImgOrWaveform = false;
    
    private static final String GELOGO_IMG = "GE_Healthcare_Logo.png";
    
    /**
     * Without the REPOSITORY_PATH property this becomes "null" plus a separator, so repository
     * lookups fail and callers fall back to packaged resources.
     */
    public static String REPOSITORY_PATH = System.getProperty("REPOSITORY_PATH") + File.separator;
    /**
     * SR_TMP_DIR wins over the JVM temp dir; a trailing separator is appended so file names can be
     * concatenated directly.
     */
    public static String SRTEMPDIR = System.getProperty("SR_TMP_DIR", System.getProperty("java.io.tmpdir")) + File.separator;

    /**
     * A character class: every "*", "^" or "," is replaced by one space, e.g. "DOE^JOHN" gives
     * "DOE JOHN"; the extra "[" also lands in the class and is replaced.
     */
    private static final String PATNAMEPATTERN = "[*[\\^][\\,]*]";
    private static final String PATNAMESEPARATOR = " ";
    private static final String DATE_SEP = "-";
    private static final String DATETIME_SEP = "T";
    private static final String DOT = ".";
    private static final String EMPTY = "";
    private static final String SLASH = " / ";

    public static boolean hasImgeOrWaveForm()
    {
    	return hasImgOrWaveform;
    }
    
    public static void setImgeOrWaveformFlag(boolean hasImgeOrWaveForm)
    {
    	hasImgOrWaveform = hasImgeOrWaveForm;
    }
    
    public static void addItem(String itemName)
    {
    	itemList.add(itemName);
    }
    
    
    public static boolean isItemAlreadyAdded(String itemName)
    {
    	if(!itemList.isEmpty())
    	{
    		return itemList.contains(itemName);
    	}
    	return false;
    }

    public static void addedColumnsForItem(String itemName)
    {
    	colAddedForItemsTillNow.add(itemName);
    }
    
    
    public static boolean isColumnsAddedForItem(String itemName)
    {
    	if(!colAddedForItemsTillNow.isEmpty())
    	{
    		return colAddedForItemsTillNow.contains(itemName);
    	}
    	return false;
    }

    
    public static void clearItemLists()
    {
    	itemList.clear();
    	colAddedForItemsTillNow.clear();
    	hasImgOrWaveform = false;
    }
    
    public static String getURI(String absFilePath)
    {
    	if(absFilePath == null || absFilePath == EMPTY)
    		return "";
    	File imgFile = new File(absFilePath);
    	if(imgFile.exists())
    		return imgFile.toURI().toString();
    	return "";
    }
    
    /**
     * Copy the GE Healthcare logo to temp directory
     * @param none
     * @return none     
     */
    public static void copyGELogo()
    {
    	InputStream in = SRUtils.class.getResourceAsStream(GELOGO_IMG);
    	
    	// Without the packaged logo nothing is written and no error is reported.
    	if(in == null)
    		return;
    	
    	OutputStream out = null;

    	try
    	{
    		out = new FileOutputStream(SRUtils.SRTEMPDIR + GELOGO_IMG);
    		copyFiles(in, out);
    	}
    	catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
	/**
	 * Copies a file from src to dst i.e src and dst are 2 parameters
	 * to the function.
	 * 
	 * @param String src - source path of the file
	 * @param String dst - destination path of the file where the file needs to be copied
	 * @return true on success; false otherwise 
	 */
	public static boolean copyFiles(String src, String dst)
	{
		InputStream in = null;
		OutputStream out = null;
		boolean success = false;
		try 
		{
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream; a 0 would also stop the copy.
			while ((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}
			success = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally 
		{
		  try
		  {
			  // Both streams may be null if opening failed; in is closed first so a failure there
			  // skips closing out.
			  if(in != null)
				  in.close();
			  if(out != null)
				  out.close();
		  }
		  catch(IOException ioe)
		  {
			  
		  }
		}

		return success;
	}

	/**
	 * Copies a file from InputStream to OutputStream i.e src and dst are 2 parameters
	 * to the function. Both streams are closed afterwards.
	 * 
	 * @param InputStream src - source stream
	 * @param OutputStream dst - destination stream where the stream needs to be copied
	 * @return true on success; false otherwise 
	 */
	public static boolean copyFiles(InputStream src, OutputStream dst)
	{
		boolean success = false;
		
		try 
		{			
			byte[] buf = new byte[1024];
			int len;
			while ((len = src.read(buf)) > 0)
			{
				dst.write(buf, 0, len);
			}
			success = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally 
		{
		  try
		  {
			  // Both streams are closed even on failure, so callers must not reuse them; a null
			  // src reaches here and throws out of the method.
			  src.close();
			  dst.close();
		  }
		  catch(IOException ioe)
		  {
			  
		  }
		}

		return success;
	}
	
	/**
	 * Patient names might contain the characters "*^,".
	 * 
	 * This function will accept a patient name and returned the cleaned up 
	 * patient name by replacing all these special characters with "space"
	 * 
	 * @param String patName -- String representing the patient name
	 * @return String -- cleaned up patient name
	 */
	public static String getPatientName(String patName)
	{
		if(patName == null || patName.length() == 0)
			return "";

		patName = patName.replaceAll(PATNAMEPATTERN, PATNAMESEPARATOR);
		return patName;
	}
	
	/**
	 * Accepts a value in the format YYYY-MM-DDThh:mm:ss.fff.
	 * 
	 * If dateOrTime is 0 the value is returned as "DD.MM.YYYY / hh:mm:ss",
	 * otherwise only the date is returned as DD.MM.YYYY.
	 * A value that does not consist of exactly a date and a time part
	 * separated by "T" is returned unchanged.
	 * 
	 * @param dateTime -- YYYY-MM-DDThh:mm:ss.fff
	 * @param dateOrTime --  0  get DateTime
	 * 						 any other value  get Date
	 * @return String formated DateTime|Date depending on dateOrTime value
	 */
	public static String getDateTimeValue(String dateTime, int dateOrTime)
	{
		if(dateTime == null || dateTime.length() == 0)
			return EMPTY;
		
		// Expects exactly one "T", e.g. "2012-06-11T17:14:07.000" splits into "2012-06-11" and
		// "17:14:07.000".
		String[] dateTimeTokens = dateTime.split(DATETIME_SEP);
		if(dateTimeTokens.length != 2)
			return dateTime;
		
		if(dateOrTime == 0)
			return getDateValue(dateTimeTokens[0]) + SLASH + getTimeValue(dateTimeTokens[1]);

		return getDateValue(dateTimeTokens[0]);
	}
	
	/**
	 * Get Time in format hh:mm:ss, dropping the fractional seconds
	 *
	 * @param String time -- hh:mm:ss.fff
	 * @return String formated time in hh:mm:ss format
	 */
	public static String getTimeValue(String time)
	{
		if(time == null || time.length() == 0)
			return EMPTY;
		
		// Dot is escaped because split takes a regex; "17:14:07.000" gives "17:14:07".
		String[] timeTokens = time.split("\\" + DOT);
		return timeTokens[0];

	}

	/**
	 * Get Date in format DD.MM.YYYY
	 *
	 * @param String date -- YYYY-MM-DD
	 * @return String formated date in DD.MM.YYYY format
	 */
	public static String getDateValue(String date)
	{
		if(date == null || date.length() == 0)
			return EMPTY;
		
		String[] dateTokens = date.split(DATE_SEP);
		
		// Anything not of three dash parts is returned as is; "2012-05-10" gives "10.05.2012".
		if(dateTokens.length != 3)
			return date;
		
		return dateTokens[2] + DOT + dateTokens[1] + DOT + dateTokens[0];
			
	}
	
	// prints sample date/time conversions
	public static void main(String[] args)
	{
		String dateTime = "2012-06-11T17:14:07.000";
		String date = "2012-05-10";
		String time = "17:14:07.000";
		String[] tt = time.split("\\" + DOT);
		System.out.println(tt);
		System.out.println(getDateTimeValue(dateTime, 0));
		System.out.println(getDateTimeValue(dateTime, 1));
		System.out.println(getDateValue(date));
	}
}
