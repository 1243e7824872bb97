package jaldano;

import java.util.Calendar;
import java.util.Locale;

/**
SRDateTime class represents Date Time DOM tag (VR - DT).
<p/>

<br/>Description - a concatenated date-time character string in the format: <br/>
YYYYMMDDHHMMSS.FFFFFF <br/>
<blockquote>
	<ul>
		<li>"YYYY" contains a 1 to 4 digit year</li>
		<li>"MM" contains a 1 to 2 digit month,</li>
		<li>"DD" contains a 1 to 2 digit day of the month</li>
		<li>"HH" contains a 1 to 2 digit number of hours</li>
		<li>"MM" contains a 1 to 2 digit number of minutes</li>
		<li>"SS" contains a 1 to 2 digit number of seconds</li>
		<li>".FFFFFF" contains a 1 to 6 digit fraction of a second</li>
	</ul>
</blockquote>
<br/>The year shall be present. Only a contiguous string of components starting with the "year"
portion is permitted.
Examples:
<ul>
	<li>"1945" represents a time period lasting the entire year of 1945.</li>
	<li>"194509" represents a time period lasting the entire month of September of the year 1945.</li>
	<li>"19450923" represents a time period lasting the entire day of 23. September of the year 1945.</li>
	<li>"19450923182022.123456" represents a particular time point with precision to fractions of a second.</li>
</ul>

@see SRString
 */
@SuppressWarnings("unchecked")
public class SRDateTime extends SRString {

	/**
	 * Separators of the XML forms. The DICOM forms have no separators, and the xs*ToDICOM methods
	 * remove these characters to convert back.
	 */
	public static final String DATE_SEP = "-";
	public static final String TIME_SEP = ":"; // Time separator
	public static final String DATETIME_SEP = "T"; // Date-Time separator

	/**
	Creates a DICOM element with VR = DateTime.
	@param tagID element tag id
	 */
	public SRDateTime(int tagID) {
		super(tagID);
	}

	/**
	Sets Date and Time of this class.
	@param year - year not less than 0
	@param month - a month between 1 and 12
	@param day - a day not less than 1
	@param hour - an hour between 0 and 23
	@param minute - a minute between 0 and 59
	@param second - a second between 0 and 59
	@exception IllegalArgumentException If date or time is illegal.
	 */
	public void setValue(int year, int month, int day, int hour, int minute, int second) {
		// Does nothing when the element has no text node. The date and time are validated first,
		// so bad input throws before anything is written.
		if (strValue != null) {
			// For example, 2004, 3, 1, 10, 5, 0 becomes "2004-03-01T10:05:00".
			strValue.setNodeValue(createXMLDate(year, month, day) + DATETIME_SEP + createXMLTime(hour, minute, second));
		}
	}

	/**
	Sets Date Time of this class.
	@param datetime in YYYYMMDDHHMMSS format. A portion of it can be used, e.g. "2004030110" for the 10th hour of March, 1, 2004.
	 */
	public void setValue(String datetime) {
		SRCommon.logger.info("> setValue(): " + datetime);
		// A '-' at index 4 means the value is already in XML form, so it is stored unchanged. Null
		// is also passed through.
		if (datetime != null && datetime.indexOf(DATE_SEP) != 4) {
			// Up to 8 characters is a date only. Longer input is split after the 8th character, so
			// "2004030110" becomes "2004-03-01" + "T" + "10".
			if (datetime.length() <= 8) {
				// date
				super.setValue(createXMLDate(datetime));
			} else if (datetime.length() > 8) {
				// date-time
				super.setValue(createXMLDate(datetime.substring(0, 8)) + "T" + createXMLTime(datetime.substring(8)));
			} else {
				// maybe other format
				super.setValue(datetime);
			}
		} else {
			// xml format
			super.setValue(datetime);
		}
	}

	/** Sets this date and time to current date and time in local time zone. */
	public void setCurrent() {
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, so 1 is added to get 1..12.
		this.setValue(c.get(Calendar.YEAR),
					  c.get(Calendar.MONTH) + 1,
					  c.get(Calendar.DAY_OF_MONTH),
					  c.get(Calendar.HOUR_OF_DAY),
					  c.get(Calendar.MINUTE),
					  c.get(Calendar.SECOND));
	}

	/**
	Creates XML Date string.
	@param month - a month between 1 and 12
	@param day - a day not less than 1
	 */
	public static String createXMLDate(int year, int month, int day) {
		SRCommon.logger.info("> createXMLDate()\tyear: " + year + "\tmonth: " + month + "\tday: " + day);
		// The string is built before the range check so that the exception message shows the
		// rejected value.
		StringBuffer strBuf = new StringBuffer().append(year).append(DATE_SEP).append(toDoubleDigit(month)).append(DATE_SEP).append(toDoubleDigit(day));
		if (year < 0 || month < 1 || month > 12 || day < 1) {
			throw new IllegalArgumentException("Illegal date: " + strBuf);
		}
		SRCommon.logger.info("< createXMLDate(): " + strBuf.toString());
		return strBuf.toString();
	}

	/**
	Creates XML Date string from a string that contains only Date part represented in numbers.
	@param date in format yyyyMM or yyyyMMdd.
	 */
	public static String createXMLDate(String date) {
		SRCommon.logger.info("> createXMLDate()\tdate: " + date);
		String xmlDate = null;

		// Only input longer than a year and without '-' is reformatted. A year alone or an XML
		// date is returned as given.
		if (date != null && (date.length() > 4) && (date.indexOf(DATE_SEP) <= -1)) {
			if (date.length() <= 6) {
				// yyyyMM
				String month = date.substring(4);
				// For example, "200403" becomes "2004-03". Integer.valueOf throws
				// NumberFormatException on non-digits.
				xmlDate = date.substring(0, 4) + DATE_SEP + toDoubleDigit(Integer.valueOf(month));
			} else if (date.length() <= 8) {
				// yyyyMMdd
				String day = date.substring(6);
				// For example, "20040301" becomes "2004-03-01". Only the day is parsed; the month
				// is copied as its two characters.
				xmlDate = date.substring(0, 4) + DATE_SEP + date.substring(4, 6) + DATE_SEP + toDoubleDigit(Integer.valueOf(day));
			}
		} else {
			// xml format or year only
			xmlDate = date;
		}
		SRCommon.logger.info("< createXMLDate(): " + xmlDate);
		return xmlDate;
	}

	/** Creates XML Time string. */
	public static String createXMLTime(int hour, int minute, int second) {
		StringBuffer strBuf = new StringBuffer(toDoubleDigit(hour)).append(TIME_SEP).append(toDoubleDigit(minute)).append(TIME_SEP).append(toDoubleDigit(second));
		if ((hour < 0 || hour > 23) || (minute < 0 || minute > 59) || (second < 0 || second > 59)) {
			throw new IllegalArgumentException("Illegal time: " + strBuf);
		}
		return strBuf.toString();
	}

	/** Creates XML Time string from a string that contains only Time part represented in numbers. */
	public static String createXMLTime(String time) {
		// Input of 2 characters or fewer, or input that already contains ':', is returned
		// unchanged.
		if (time != null && time.length() > 2 && time.indexOf(TIME_SEP) < 0) {
			// a convinience method
			String timePart = time;
			String utcOffset = "";

			// extra offset of 4 numbers, e.g. "+0200" or "-0100"
			int utcOffsetIndex = Math.max(timePart.indexOf("-"), timePart.indexOf("+"));
			if (utcOffsetIndex > -1) {
				utcOffset = timePart.substring(utcOffsetIndex);
				timePart = timePart.substring(0, utcOffsetIndex);
			}
			// For example, "101530.5+0200" becomes "10:15:30.5+0200". Any fraction stays with the
			// seconds.
			StringBuffer strBuf = new StringBuffer(timePart.substring(0, 2));
			if (timePart.length() >= 4) {
				strBuf.append(":");
				strBuf.append(timePart.substring(2, 4));
			}
			if (timePart.length() > 4) {
				strBuf.append(":");
				strBuf.append(timePart.substring(4));
			}
			strBuf.append(utcOffset);
			return strBuf.toString();
		} else {
			// xml format
			return time;
		}
	}

	/** Converts XML date (yyyy-mm-dd) into DICOM format without a delimiter (yyyymmdd). */
	public static String xsDateToDICOM(String date) {
		// replaceAll takes a regex, and '-' has no special meaning outside a character class.
		return (date == null) ? date : date.replaceAll(DATE_SEP, "");
	}

	/** Converts XML time (hh:mm:ss) into DICOM format without a delimiter (hhmmss). */
	public static String xsTimeToDICOM(String time) {
		return (time == null) ? time : time.replaceAll(TIME_SEP, "");
	}

	/**
	Converts xsd:dateTime date into DICOM format without a delimiter (yyyyMMdd... ).
	@param datetime - xsd:dateTime date and time string.
	 */
	public static String xsdDateTimeToDICOM(String datetime) {
		String dt = null;
		if (datetime != null) {
			// Without 'T' the whole value is treated as a date; otherwise the date and time are
			// converted separately and joined.
			int sepIndex = datetime.indexOf(DATETIME_SEP);
			if (sepIndex == -1) {
				dt = xsDateToDICOM(datetime);
			} else {
				String date = datetime.substring(0, sepIndex);
				String time = datetime.substring(sepIndex + 1);
				dt = xsDateToDICOM(date) + xsTimeToDICOM(time);
			}
		}
		return dt;
	}

	private static String toDoubleDigit(Object value) {
		// %02d needs an integral boxed value. Locale.US keeps the digits ASCII.
		return String.format(Locale.US, "%02d", value);
	}

}
