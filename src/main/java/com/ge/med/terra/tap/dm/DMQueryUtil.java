/*
 * Static helpers for matching stored DICOM text values against query values. Dates, times and
 * datetimes accept either an exact value or a "low-high" range in which either bound may be empty.
 * Strings accept '*' and '?' wildcards and values separated by backslashes. In the match methods a
 * parse failure is caught and gives false.
 */
package com.ge.med.terra.tap.dm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

public final class DMQueryUtil {
  
  /**
   * Parsing and then formatting again gives each value a fixed form before comparison;
   * SimpleDateFormat is lenient by default, so "20010132" becomes "20010201".
   */
  public final static SimpleDateFormat DA_FORMAT = new SimpleDateFormat("yyyyMMdd");
  public final static SimpleDateFormat TM_FORMAT = new SimpleDateFormat("HHmmss");
  public final static SimpleDateFormat DT_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
  
  /**
   * Escaped before the wildcards are translated; '*' and '?' are not in this list, so they survive
   * to become regex wildcards.
   */
  public static String[] META_CHARACTERS = { "(", ".", ")", "[", "]", "{", "}", "|", "^", "$", "+" };
  
  /**
   * Dots are removed first, so "2001.01.18" compares as 20010118. Range bounds become yyyyMMdd
   * integers, and an empty bound stays 0, which leaves that side open. Example: "-20011231"
   * against 20010118 gives ilow 0 and ihigh 20011231, which is at least 20010118, so the result is
   * true.
   */
  public static boolean matchDA(String date, String dateRange) {
    try {
      String v1 = date.replaceAll("\\.", "");
      String v2 = dateRange.replaceAll("\\.", "");
      int rangeIndex;
      if((rangeIndex = v2.indexOf("-")) >= 0) {
        String low = v2.substring(0,rangeIndex).trim();
        String high = v2.substring(rangeIndex+1).trim();
        int iv1 = Integer.parseInt(DA_FORMAT.format(DA_FORMAT.parse(v1)));
        int ilow = 0, ihigh = 0;
        if(!(low.equals(""))) {
          ilow = Integer.parseInt(DA_FORMAT.format(DA_FORMAT.parse(low)));
        } 
        if(!(high.equals(""))) {
          ihigh = Integer.parseInt(DA_FORMAT.format(DA_FORMAT.parse(high)));
        }
        if(ilow != 0) {
          if(iv1 >= ilow) {
            if(ihigh != 0) {
              if(ihigh >= iv1) {
                return true;
              }                  
            } else {
              return true;
            }
          }
        } else {
          if(ihigh != 0) {
            if(ihigh >= iv1) {
              return true;
            }  
          } else {
            return true;
          }
        }
      } else {
        if(DA_FORMAT.format(DA_FORMAT.parse(v1)).equals(DA_FORMAT.format(DA_FORMAT.parse(v2)))) {
          return true;
        }
      }
    } catch(Exception ex) {
    }    
    return false;
  }

  /**
   * Compares [HHmmss, microseconds] pairs, the seconds part first. Example: "100000-120000"
   * against "113000" passes the low bound and then the high bound, so the result is true. "-" with
   * both bounds empty matches any time that parses.
   */
  public static boolean matchTM(String time, String timeRange) {
    try {
      int[] v1t = parseTime(time);
      int rangeIndex;
      if((rangeIndex = timeRange.indexOf("-")) >= 0) {
        String low = timeRange.substring(0,rangeIndex).trim();
        String high = timeRange.substring(rangeIndex+1).trim();
        boolean match = false;
        if(!(low.equals(""))) {
          int[] vlowt = parseTime(low);
          if(vlowt[0] < v1t[0]) {
            match = true;
          } else if(vlowt[0] == v1t[0]) {
            if(vlowt[1] <= v1t[1]) {
              match = true;
            } else {
              return false;
            }
          } else {
            return false;
          }
        } 
        if(!(high.equals(""))) {
          int[] vhigh = parseTime(high);
          if(vhigh[0] > v1t[0]) {
            return true;
          } else if(vhigh[0] == v1t[0]) {
            if(vhigh[1] >= v1t[1]) {
              return true;
            }
          }
        } else {
          return true;
        }
      } else {
        int[] v2t = parseTime(timeRange);
        if(v1t[0] == v2t[0] && v1t[1] == v2t[1]) {
          return true;
        }
      }
    } catch(Exception ex) {
    } 
    return false;
  }
  
  /**
   * Same logic as matchTM, applied to the pairs from parseDateTime.
   */
  public static boolean matchDT(String datetime, String datetimeRange) {
    try {
      long[] v1t = parseDateTime(datetime);
      int rangeIndex;
      if((rangeIndex = datetimeRange.indexOf("-")) >= 0) {
        String low = datetimeRange.substring(0,rangeIndex).trim();
        String high = datetimeRange.substring(rangeIndex+1).trim();
        boolean match = false;
        if(!(low.equals(""))) {
          long[] vlowt = parseDateTime(low);
          if(vlowt[0] < v1t[0]) {
            match = true;
          } else if(vlowt[0] == v1t[0]) {
            if(vlowt[1] <= v1t[1]) {
              match = true;
            } else {
              return false;
            }
          } else {
            return false;
          }
        } 
        if(!(high.equals(""))) {
          long[] vhigh = parseDateTime(high);
          if(vhigh[0] > v1t[0]) {
            return true;
          } else if(vhigh[0] == v1t[0]) {
            if(vhigh[1] >= v1t[1]) {
              return true;
            }
          }
        } else {
          return true;
        }
      } else {
        long[] v2t = parseDateTime(datetimeRange);
        if(v1t[0] == v2t[0] && v1t[1] == v2t[1]) {
          return true;
        }
      }
    } catch(Exception ex) {
    } 
    return false;
  }
 
  /**
   * Colons are removed first. "10:30:15.25" gives [103015, 250000]; without a fraction the second
   * entry is -1, so it sorts below any real fraction.
   */
  public static int[] parseTime(String timeStr) {
    String time = timeStr.replaceAll("\\:", "");
    int[] times = new int[2];
    try {
      int dotIndex;
      times[1] = -1;
      if((dotIndex = time.indexOf('.')) >= 0) {
        times[1] = fracInUS(time.substring(dotIndex+1));
        times[0] = Integer.parseInt(TM_FORMAT.format(TM_FORMAT.parse(time.substring(0,dotIndex))));
      } else {
        times[0] = Integer.parseInt(TM_FORMAT.format(TM_FORMAT.parse(time)));
      }
      return times;
    } catch(Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * this method returns long[2], where long[0] is a long value
   * such as 20010118233900 (YYYYMMDDHHMMSS)
   * and long[1] is the microseconds from '.FFFFFF'
   */
  public static long[] parseDateTime(String dateTime) {
    // A "+HHMM" or "-HHMM" suffix is stored as a signed number and shifts the value to UTC.
    // Example: "20010118233900+0100" has offset 100, which is 60 minutes, so the result is
    // 20010118223900.
    long[] times = new long[2];
    try {
      int offset = 0;
      int plusIndex;
      if((plusIndex = dateTime.indexOf('+')) >= 0) {
        offset = Integer.parseInt(dateTime.substring(plusIndex+1));
      } else if((plusIndex = dateTime.indexOf('-')) >= 0) {
        offset = -Integer.parseInt(dateTime.substring(plusIndex+1));
      } else {
        plusIndex = dateTime.length();
      }
      int dotIndex;
      times[1] = -1;
      if((dotIndex = dateTime.indexOf('.')) >= 0) {
        times[1] = fracInUS(dateTime.substring(dotIndex+1,plusIndex));
        times[0] = Long.parseLong(DT_FORMAT.format(DT_FORMAT.parse(dateTime.substring(0,dotIndex))));
      } else {
        times[0] = Long.parseLong(DT_FORMAT.format(DT_FORMAT.parse(dateTime)));
      }
      if(offset != 0) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // offset/100 gives hours and offset%100 gives minutes; the total minutes times 60000 gives
        // milliseconds.
        long ms = utc.parse(Long.toString(times[0])).getTime() - ((offset / 100) * 60 + offset % 100) * 60000L;
        times[0] = Long.parseLong(utc.format(new Date(ms)));
      }
      return times;
   } catch(Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  private static int fracInUS(String frac) {
    // Pads on the right to six digits: "25" becomes "250000". A fraction longer than six digits
    // makes substring throw, and the caller rethrows that as a RuntimeException.
    String padded = frac + "000000".substring(frac.length());
    return Integer.parseInt(padded);
  }

  /**
   * Single values take the direct path. Otherwise the query values become one regex alternation,
   * and the result is true when any stored value matches it. Example: query "CT\MR" against stored
   * "MR" uses "CT|MR" and returns true.
   */
  public static boolean matchString(String dicomValue, String queryValue, boolean caseS) {
    if( queryValue.indexOf('\\') == -1 && dicomValue.indexOf('\\') == -1) {
      return matches(dicomValue, queryValue, caseS);
    }
    String[] dvs = splitMultiValueString(queryValue);
    String qString = "";
    for(int i=0; i < dvs.length; i++) {
      dvs[i] = dicomToJavaRegExp(dvs[i], caseS);
      if(i == 0) {
        qString = dvs[i];
      } else {
        qString += "|" + dvs[i];
      }
    }
    String[] dcv = splitMultiValueString(dicomValue);
    for(int i=0; i < dcv.length; i++) {
      if(dcv[i].matches(qString)) {
        return true;
      }
    }
    return false;
  }
  
  public static String[] splitMultiValueString(String value) {
    ArrayList<String> al = new ArrayList<String>();
    // StringTokenizer drops empty values between consecutive backslashes; each value that is kept
    // is trimmed.
    StringTokenizer st = new StringTokenizer(value, "\\");
    while(st.hasMoreTokens()) {
      al.add(st.nextToken().trim());
    }
    return al.toArray(new String[al.size()]);
  }
  
  /**
   * @return the string with the meta characters escaped
   */
  public static String escapeMetaCharacters(String orig) {
    String newString = orig;
    for(int i=0; i<META_CHARACTERS.length; i++) {
      // The backslash is not in the list, so the backslashes added here are never escaped again.
      newString = newString.replace(META_CHARACTERS[i], "\\" + META_CHARACTERS[i]);
    }
    return newString;
  }

  /**
   * Escaping runs first, so the '.' produced for '?' stays a wildcard: "DOE*" becomes "DOE.*" and
   * "A?C" becomes "A.C".
   */
  private static String dicomToJavaRegExp(String dicomText, boolean caseS) {
    String val = escapeMetaCharacters(dicomText);
    val = val.replace('?','.');
    val = val.replaceAll("\\*",".*");
    if(!caseS) {
      val = "(?i)" + val;
    }
    return val;
  }



  private static boolean matches(String dicomValue, String queryValue, boolean caseS) {
    String val = dicomToJavaRegExp(queryValue, caseS);
    // String.matches needs the whole value to match, so "DOE" does not match "DOE JOHN" unless the
    // query ends with '*'.
    return dicomValue.matches(val);
  }
}
