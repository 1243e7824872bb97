/*
 * Defines the STUDY directory record. createDefaultTagList names the seven study-level tags the
 * record carries, and getDefaultValue supplies a value when one of them is missing. For study date
 * and time, getDefaultValue falls back through image-level tags held in static tagValue fields and
 * reads their value fields, so those fields must be filled before it is called. validateDate and
 * validateTime test any value found against fixed patterns and swap bad input for fixed
 * placeholder strings, and fracInMS shortens fractional seconds for that test.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Set;
import java.util.TreeSet;

public class StudyDirectoryRecordType extends DirectoryRecordType {

  /**
   * These patterns are used only to check that a value parses; the parsed result is thrown away
   * and the original object is returned.
   */
  public static final SimpleDateFormat DA_FORMAT_PARSE =
      new SimpleDateFormat("yyyyMMdd");
  	public static final SimpleDateFormat TM_FORMAT_PARSE =
      	  new SimpleDateFormat("HHmmss.SSS");

	/**
	 * Each key is built from group, element, a type number and a flag; getDefaultValue returns
	 * null at once for type 2 keys.
	 */
	private static final DicomdirTagValue charSetTag =
		new DicomdirTagValue(0x0008,0x0005,1,true);
	private static final DicomdirTagValue studyIDTag =
		new DicomdirTagValue(0x0020,0x0010,1,false);
	private static final DicomdirTagValue studyDateTag =
		new DicomdirTagValue(0x0008,0x0020,1,false);
	private static final DicomdirTagValue studyTimeTag =
		new DicomdirTagValue(0x0008,0x0030,1,false);
	private static final DicomdirTagValue studyInstUIDTag =
		new DicomdirTagValue(0x0020,0x000d,1,true);
	private static final DicomdirTagValue studyDescTag =
		new DicomdirTagValue(0x0008,0x1030,2,false);
	private static final DicomdirTagValue accessNumberTag =
		new DicomdirTagValue(0x0008,0x0050,2,false);
		
	/**
	 * getDefaultValue reads the value fields of these image-level keys as fallback sources for
	 * study date and time, in the order tested there.
	 */
	private static final tagValue seriesDate =
		new tagValue(0x0008,0x0021);
	private static final tagValue acqDate =
		new tagValue(0x0008,0x0022);
	private static final tagValue acqDateTime =
		new tagValue(0x0008,0x002A);
	private static final tagValue contentDate =
		new tagValue(0x0008,0x0023);
	private static final tagValue instCreationDate =
		new tagValue(0x0008,0x0012);
	
	private static final tagValue seriesTime =
		new tagValue(0x0008,0x0031);
	private static final tagValue acqTime =
		new tagValue(0x0008,0x0032);
	private static final tagValue contentTime =
		new tagValue(0x0008,0x0033);
	private static final tagValue instCreationTime =
		new tagValue(0x0008,0x0013);

	protected static tagValue[] tagList = {
		seriesDate,
		acqDate,
		acqDateTime,
		contentDate,
		instCreationDate,
		seriesTime,
		acqDateTime,
		contentTime,
		instCreationTime,
	};

  /**
   * Passes "STUDY" to the superclass as this record type's name.
   */
  public StudyDirectoryRecordType () {
	super("STUDY");
  }

  /**
   * Builds a new TreeSet on each call, so order and duplicates follow the same tagValue ordering
   * that compareTo uses in getDefaultValue.
   */
  protected Set<tagValue> createDefaultTagList() {
	Set<tagValue> tagSet = new TreeSet<tagValue>();
	tagSet.add(charSetTag);
	tagSet.add(studyIDTag);
	tagSet.add(studyDateTag);
	tagSet.add(studyTimeTag);
	tagSet.add(studyInstUIDTag);
	tagSet.add(studyDescTag);
	tagSet.add(accessNumberTag);
	return tagSet;
  }

  /**
   * Type 2 keys get null, and type 1 keys are matched by compareTo. Study ID gets a fixed
   * placeholder, and any other type 1 key, such as the character set tag, throws
   * IllegalArgumentException.
   */
  protected Object getDefaultValue(DicomdirTagValue dtv) {

	if (dtv.getType() == 2) {
	  return null;
	}
	if (dtv.compareTo(studyIDTag) == 0) {
	  return "UNDEFINED";
	} else if (dtv.compareTo(studyDateTag) == 0) {
	  // try to get a value in one of the image tags
	  Object tmpDate = null;
	  if (null != seriesDate.value) {
		tmpDate = seriesDate.value;
	  } else if (null != acqDate.value) {
		tmpDate = acqDate.value;
	  } else if (null != acqDateTime.value) {
		// Takes the leading YYYYMMDD of the acquisition date-time; a value shorter than 8
		// characters is passed whole and left to validateDate.
		String dateTimeStr = (String)acqDateTime.value;
		String date= dateTimeStr.substring(0, Math.min(8, dateTimeStr.length()));
		tmpDate = date;
	  } else if (null != contentDate.value) {
		tmpDate = contentDate.value;
	  } else if (null != instCreationDate.value) {
		tmpDate = instCreationDate.value;
	  } 
	  // When no source tag is set, tmpDate stays null and validateDate returns its fixed date
	  // placeholder.
	  return validateDate(tmpDate);
	} else if (dtv.compareTo(studyTimeTag) == 0) {
	  // try to get a value in one of the image tags
	  Object tmpTime = null;
	  if (null != seriesTime.value) {
		tmpTime = seriesTime.value;
	  } else if (null != acqTime.value) {
		tmpTime = acqTime.value;
	  } else if (null != acqDateTime.value) {
		// The rest after the date part is handed to validateTime, e.g. "20200101123045.5" gives
		// "123045.5"; a value of 8 characters or fewer gives "".
		String dateTimeStr = (String)acqDateTime.value;
		String time= dateTimeStr.substring(Math.min(8, dateTimeStr.length()));
		tmpTime = time;
	  } else if (null != contentTime.value) {
		tmpTime = contentTime.value;
	  } else if (null != instCreationTime.value) {
		tmpTime = instCreationTime.value;
	  } 
	  // As with the date, a null tmpTime comes back as "000000.000".
	  return validateTime(tmpTime);
	} else {
	  throw new IllegalArgumentException("Unable to provide default value for "+dtv);
	}
  }

  /**
   * A date is accepted when, with its dots removed, it is exactly 8 characters, has no space and
   * parses as yyyyMMdd; anything else, null included, returns "18880808". For example,
   * "2020.01.01" is checked as "20200101", but the original dotted object is what gets returned.
   */
  public static Object validateDate(Object date) {
	if (null == date) {
	  return "18880808";
	}
	String dateStr = date.toString().replaceAll("\\.", "");
	// reject values containing spaces
	int spIndex = dateStr.indexOf(' ');
	if (dateStr.length() == 8 &&
		-1 == spIndex) {
	  // test that the value parses
	  try {
		DA_FORMAT_PARSE.parse(dateStr);
	  } catch (ParseException e) {
		// no good
		return "18880808";
	  }
	} else {
	  return "18880808";
	}
	return date;
  }

  /**
   * Returns the original object when it passes, otherwise "000000.000". For example, "12:30:45"
   * loses its colons, becomes "123045", is padded to "123045.0" for the parse, and comes back
   * unchanged as "12:30:45".
   */
  public static Object validateTime(Object time) {
	if (null == time) {
	  return "000000.000";
	}
	// The loop drops trailing characters at or below a space, control characters included.
	String timeStr = time.toString();
	int len = timeStr.length();
	int st = 0;
	while (st < len
		   && // remove trailing spaces
		   (timeStr.charAt(len - 1) <= ' ')) {
	  len--;
	}
	timeStr = (st > 0 || len < timeStr.length()) ? timeStr.substring(st, len)
	  : timeStr;
	timeStr = timeStr.replaceAll("\\:","");
	int dotIndex = timeStr.indexOf('.');
	int digitLength = timeStr.length();
	// After trimming and removing colons, the value must be 2 to 13 characters long, and any dot
	// must sit at index 6.
	if (digitLength < 2 ||
		digitLength > 13 ||
		// reject if dot is not in the right place - index 6, after HHMMSS
		(-1 != dotIndex &&
		 6 != dotIndex) ||
		// reject if leading space was present.
		' ' == timeStr.charAt(0)) {
	  return "000000.000";
	}
	// Padding is only for the parse check: "12" is tested as "120000.0" and "1230" as "123000.0".
	if (timeStr.length() == 2) {
	  timeStr += "0000.0";
	} else if (timeStr.length() == 4) {
	  timeStr += "00.0";
	} else if (-1 == dotIndex &&
			   timeStr.length() == 6) { // just HHMMSS w/o fractions
	  timeStr += ".0";
	} 
	// dotIndex was taken before padding, so only values that already had a dot are cut here. For
	// example, "123045.123456" is tested as "123045.123", and "123045." as "123045.000".
	if (0 < dotIndex) {
		String frac = fracInMS(timeStr.substring(dotIndex + 1));
		// strip off the remaining 'frac' portion of the seconds
		timeStr = timeStr.substring(0, dotIndex) + "." + frac;
	}
	try {
	  TM_FORMAT_PARSE.parse(timeStr);
	} catch (ParseException pex) {
	  return "000000.000";
	}
	return time;
  }
  
  /**
   * Keeps the first three characters of a longer fraction and turns an empty one into "000"; one
   * or two digits come back unchanged.
   */
  protected static String fracInMS(String frac) {
	if (frac.length() > 3) {
	    String fracStr =
	      frac.substring(0, 3);
		return fracStr;
	} else if (frac.length() == 0) {
	  frac = "000";
	}
	return frac;
  }
		
}
