/*
 * Formats a date-time value as a long localized date with a short time for a table column, sorts
 * objects by that instant, and offers the stored text as the tooltip. getValue and the comparator
 * both pass the stored string through trimFraction before parsing it with the shared
 * DT_FORMAT_PARSE pattern, so display and sort read the same instant. The tag has no default, and
 * the no-argument constructor leaves tagStr null.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.Tap;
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
import java.util.logging.Level;

public class DmuFormatDT extends DmuFormatterAdapter
{
  public static final SimpleDateFormat DT_FORMAT_PARSE = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
  protected String tagStr;

  public DmuFormatDT()
  {
    super();
  }

  public DmuFormatDT(String tag)
  {
    this.tagStr = tag;
  }

  @Override
  public String getName()
  {
    return "DT Formatter";
  }

  @Override
  public int getPreferredWidth()
  {
    return 50;
  }

  @Override
  public Comparator<DMObject> getComparator()
  {
    return datatimecomp;
  }

  @Override
  public DMTag[] getNeededTags()
  {
    String[] tagStrs = Util.breakupString(tagStr);
    List<DMTag> tags = new ArrayList<DMTag>(tagStrs.length);
    // Only pieces at even positions are parsed into tags; pieces at odd positions are skipped.
    for(int i = 0; i < tagStrs.length; i++)
    {
      if((i & 1) == 0)
      {
        tags.add(DMTag.parseTagString(tagStrs[i]));
      }
    }

    return tags.toArray(new DMTag[tags.size()]);
  }

  @Override
  public Object getValue(DMTagValueInterface tagValIF)
  {
    // A missing value displays as empty text. A value that fails to parse is shown as stored.
    String daStr = "";
    String dateStr = (String)Util.getValue(tagValIF,tagStr);
    if (dateStr != null)
    {
      try
      {
        Date dateTime = DT_FORMAT_PARSE.parse(trimFraction(dateStr));
        daStr = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(dateTime);
      }
      catch (ParseException ex)
      {
        daStr = dateStr;
      }
    }
    return daStr;
  }

  protected Comparator<DMObject> datatimecomp =
          new Comparator<DMObject>()
  {
    @Override
    public int compare(DMObject dmo1, DMObject dmo2)
    {
      // Null objects sort after all others.
      if(null == dmo1)
      {
        return 1;
      }
      if(null == dmo2)
      {
        return -1;
      }
      String s1 = (String)dmo1.getValue(tagStr);
      String s2 = (String)dmo2.getValue(tagStr);
      Date d1 = null;
      Date d2 = null;
      try
      {
        if(s1 != null)
        {
          d1 = DT_FORMAT_PARSE.parse(trimFraction(s1));
        }
      }
      catch(ParseException ex)
      {
        Tap.log.log(Level.WARNING,"s1=" + s1, ex);
      }
      try
      {
        if(s2 != null)
        {
          d2 = DT_FORMAT_PARSE.parse(trimFraction(s2));
        }
      }
      catch(ParseException ex)
      {
        Tap.log.log(Level.WARNING,"s2=" + s2, ex);
      }
      // Values that are missing or fail to parse sort after real instants and compare equal to
      // each other. Each parse failure is logged at WARNING.
      if(d1 == null)
      {
        if(d2 == null)
        {
          return 0;
        }
        else
        {
          return 1;
        }
      }
      else if(d2 == null)
      {
        return -1;
      }
      else
      {
        return d1.compareTo(d2);
      }
    }
  };

  /**
   * SimpleDateFormat reads every digit after the dot as a millisecond count for SSS, so a fraction
   * of "123456" would add about two minutes. Cutting the fraction to three digits keeps it a true
   * millisecond value. Trace: in "20010512143015.123456+0100" the dot is at 14 and the digits end
   * at 21, so the result is "20010512143015.123+0100", keeping the text that follows the digits.
   */
  private static String trimFraction(String s)
  {
    int dot = s.indexOf('.');
    if(dot < 0)
    {
      return s;
    }
    int end = dot + 1;
    while(end < s.length() && Character.isDigit(s.charAt(end)))
    {
      end++;
    }
    // A fraction of three digits or fewer is returned unchanged.
    return (end - dot - 1 > 3) ? s.substring(0, dot + 4) + s.substring(end) : s;
  }

  @Override
  public String getToolTip(DMTagValueInterface tagValIF)
  {
    String exchangeFormat = null;
    if(null != tagValIF)
    {
        exchangeFormat = (String) Util.getValue(tagValIF, tagStr);
    }
    return exchangeFormat;
  }  
}
