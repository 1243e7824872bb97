package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Formats the TM (time) DICOM value.
 * The display value is formatted using the default short time format.
 */
public class DmuFormatTM extends DmuFormatterAdapter {

    /**
     * the parser for times
     */
    public static final SimpleDateFormat TM_FORMAT_PARSE =
            new SimpleDateFormat("HHmmss.SSS");

    /**
     * the tag string used to retrieve the value
     */
    protected String tagStr = "(0x0008,0x0030)";

    public DmuFormatTM() {
    }

    public DmuFormatTM(String tagStr) {
        this.tagStr = tagStr;
    }

    public String getName() {
        return "TM Formatter";
    }

    public int getPreferredWidth() {
        return 50;
    }

    /**
     * This is the comparator for time tags
     */
    protected Comparator<DMObject> timecomp = new Comparator<DMObject>() {
        public int compare(DMObject dmo1, DMObject dmo2) {
            if (dmo1 == null) {
                return 1;
            }
            if (dmo2 == null) {
                return -1;
            }
            // Both sides are parsed on every comparison; unparseable or missing times sort last
            // and compare equal to each other.
            String s1 = getTMValue(dmo1, tagStr);
            String s2 = getTMValue(dmo2, tagStr);
            Date time1 = null;
            Date time2 = null;
            if (s1 != null) {
                time1 = parse(s1);
            }
            if (s2 != null) {
                time2 = parse(s2);
            }
            if (time1 == null) {
                if (time2 == null) {
                    return 0;
                }
                return 1;
            }
            if (time2 == null) {
                return -1;
            }
            return time1.compareTo(time2);
        }
    };


    /**
     * Gets the comparator used for sorting
     */
    public Comparator<DMObject> getComparator() {
        return timecomp;
    }

    public DMTag[] getNeededTags() {
        String[] tagStrs = Util.breakupString(tagStr);
        List<DMTag> tags = new ArrayList<>(tagStrs.length);
        for (int i = 0; i < tagStrs.length; i++) {
            if ((i & 0x1) == 0) {
                tags.add(DMTag.parseTagString(tagStrs[i]));
            }
        }
        return tags.toArray(new DMTag[tags.size()]);
    }

    /**
     * Gets the TM value of a tag with any colons removed
     * This value is expected to be in DICOM Exchange Format
     */
    public static String getTMValue(DMTagValueInterface tagValIF, String tagStr) {
        String time = (String) Util.getValue(tagValIF, tagStr);
        if (null != time) {
            // Colons are removed so "12:30:45" is read as "123045".
            time = time.replaceAll("\\:", "");
        }
        return time;
    }


    /**
     * Gets the formatted time string for a tag buffer
     * This value is expected to be in DICOM Exchange Format
     */
    public Object getValue(DMTagValueInterface tagValIF) {
        String tmStr = "";
        String tm = getTMValue(tagValIF, tagStr);
        if (null != tm) {
            // parse the TM
            Date time = parse(tm);
            if (null == time) {
                // An unparseable time is shown as its raw text instead of an empty cell.
                tmStr = tm;
            } else {
                tmStr = DateFormat.getTimeInstance(DateFormat.SHORT).format(time);
            }
        }
        return tmStr;
    }

    public String getToolTip(DMTagValueInterface tagValIF) {
        String exchangeFormat = null;
        if (null != tagValIF) {
            exchangeFormat = (String) Util.getValue(tagValIF, tagStr);
        }
        return exchangeFormat;
    }


    /**
     * Converts a string representation of a time to a Date object.
     * @param input the string to convert
     * @return the date object
     */
    public static Date parse(String input) {
        Date time = null;
        if (null == input) {
            return time;
        }

        // Trim trailing whitespace.
        int len = input.length();
        int st = 0;

        // Only trailing characters at or below space are trimmed; st stays 0, so leading
        // whitespace is kept and rejected below.
        while ((st < len) && (input.charAt(len - 1) <= ' ')) {
            len--;
        }

        String timeStr = (st > 0) || (len < input.length()) ?
                input.substring(st, len) :
                input;

        timeStr = timeStr.replaceAll("\\:", "");
        int dotIndex = timeStr.indexOf('.');
        // Only lengths 2 to 13 are accepted, and a dot is only allowed right after HHMMSS, for
        // example "123045.5".
        if ((timeStr.length() < 2) || (timeStr.length() > 13) ||
                ((-1 != dotIndex) && ((6 != dotIndex)))) {
            return time;
        }

        if (' ' == timeStr.charAt(0)) {
            // preceding whitespaces are invalid in DICOM
            return time;
        }

        // Missing parts are filled with zeros: "12" becomes "120000.0", "1230" becomes "123000.0"
        // and "123045" becomes "123045.0".
        if (timeStr.length() == 2) {
            timeStr += "0000.0";
        } else if (timeStr.length() == 4) {
            timeStr += "00.0";
        } else if ((-1 == dotIndex) && (timeStr.length() == 6)) {
            timeStr += ".0";
        }

        // dotIndex was taken before padding, but a dot is only accepted at index 6, so it still
        // points at the dot here.
        if (0 < dotIndex) {
            String frac = fracInMS(timeStr.substring(dotIndex + 1));
            timeStr = timeStr.substring(0, dotIndex) + "." + frac;
        }

        try {
            time = TM_FORMAT_PARSE.parse(timeStr);
        } catch (ParseException pex) {
            // parse error
        }

        return time;
    }

    /**
     * Adjusts the fraction component that follows the time
     * in DICOM format HHMMSS.frac for the millisecond parser:
     * longer fractions are cut to three digits, an empty one
     * becomes "000" and shorter ones are kept as they are.
     * "0030" --> "003"
     * @param frac the fraction to convert
     * @return the adjusted fraction
     */
    protected static String fracInMS(String frac) {
        String padded = "";
        // A one-digit fraction stays as it is, so "5" parses as 5 ms rather than 500 ms.
        if (frac.length() > 3) {
            padded = frac.substring(0, 3);
        } else if (frac.length() == 0) {
            padded = "000";
        } else {
            padded = frac;
        }

        return padded;
    }
}
