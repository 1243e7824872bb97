/*
 * Shows a date stored as yyyyMMdd as a long localized date in a table column, sorts objects
 * chronologically, and offers the stored text as the tooltip. getDAValue is the single place that
 * reads the tag and strips dots. Both getValue and the comparator go through it, so "2001.05.12"
 * is handled like "20010512". One static DA_FORMAT_PARSE instance is shared by every formatter and
 * every call.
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

public class DmuFormatDA extends DmuFormatterAdapter
{
  public static final SimpleDateFormat DA_FORMAT_PARSE = new SimpleDateFormat("yyyyMMdd");
  protected String tagStr = "(0x0010,0x0030)";

  public DmuFormatDA()
  {
    super();
  }

  public DmuFormatDA(String tag)
  {
    this.tagStr = tag;
  }

  @Override
  public String getName()
  {
    return "DA Formatter";
  }

  @Override
  public int getPreferredWidth()
  {
    return 50;
  }

  @Override
  public Comparator<DMObject> getComparator()
  {
    return datecomp;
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

  public static String getDAValue(DMTagValueInterface tagValIF, String tagStr)
  {
    String value = (String)Util.getValue(tagValIF, tagStr);
    if(null != value)
    {
      // The regex is an escaped dot, so every literal '.' is removed and nothing else.
      value = value.replaceAll("\\.", "");
    }
    return value;
  }

  @Override
  public Object getValue(DMTagValueInterface tagValIF)
  {
    // A missing value displays as empty text. A value that fails to parse falls back to the
    // dot-stripped string, not the stored one.
    String daStr = "";
    String dateStr = getDAValue(tagValIF, tagStr);
    if(dateStr != null)
    {
      try
      {
        Date date = DA_FORMAT_PARSE.parse(dateStr);
        // The long date style follows the default locale, so the displayed text depends on the
        // platform's locale.
        daStr = DateFormat.getDateInstance(DateFormat.LONG).format(date);
      }
      catch(ParseException ex)
      {
        daStr = dateStr;
      }
    }

    return daStr;
  }

  protected Comparator<DMObject> datecomp =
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
      String s1 = getDAValue(dmo1, tagStr);
      String s2 = getDAValue(dmo2, tagStr);
      Date d1 = null;
      Date d2 = null;
      try
      {
        if(s1 != null)
        {
          d1 = DA_FORMAT_PARSE.parse(s1);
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
          d2 = DA_FORMAT_PARSE.parse(s2);
        }
      }
      catch(ParseException ex)
      {
        Tap.log.log(Level.WARNING,"s2=" + s2, ex);
      }
      // Values that are missing or fail to parse sort after real dates and compare equal to each
      // other. Each parse failure above is logged at WARNING together with the offending text.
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

  @Override
  public String getToolTip(DMTagValueInterface tagValIF)
  {
    // The tooltip shows the stored value, dots included, or null when no value source is given.
    String exchangeFormat = null;
    if(null != tagValIF)
    {
        exchangeFormat = (String) Util.getValue(tagValIF, tagStr);
    }
    return exchangeFormat;
  }
}
