package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Formatter class to return study date from the image in a readable format
 */
public class StudyDateFormatter implements Formatter
{
	/**
	 * Study date string
	 */
	private String result = null;
	
	/**
	 * DateFormat Object for DICOM format (yyyyMMdd)
	 */
	private final DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * The format for the date
	 */
	private String dateFormat="MMM dd yyyy";
	
	/**
	 * The format to display the date
	 */
	private final DateFormat display = new SimpleDateFormat(dateFormat);
	
	/* (non-Javadoc)
	 * @see com.ge.hc.cse.commons.interfaces.Formatter#format(com.ge.med.terra.tap.dm.DMObject)
	 */
	@Override
	public Object format(DMObject objToformat)
	{
		// Each call starts from an empty result, so unlike the other formatters this one does not
		// keep the previous value.
		result = "";
		if(objToformat!=null){
			String sdate = (String) objToformat.getValue(8, 32);
			
			try{
				// An empty or blank date gives "". A value that fails to parse as yyyyMMdd is
				// printed to the stack trace and also gives "". For example, "20010215" becomes
				// "Feb 15 2001" in the default locale.
				result =(sdate == null || sdate.trim().length()==0)?"":display.format(formatter.parse(sdate)); // 20010215;
			}catch(ParseException e){e.printStackTrace();}
			
			return result;
		}else{return null;}
	}
}
