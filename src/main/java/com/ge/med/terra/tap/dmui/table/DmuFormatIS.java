/*
 * Shows an integer-string tag as an Integer in a table column and sorts numerically, keeping text
 * that does not parse as it is. parse is shared by getValue and the comparator, so a value shown
 * as a number is also sorted as one. The default tag applies only when the no-argument constructor
 * is used.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DmuFormatIS extends DmuFormatterAdapter
{
  protected String tagStr = "(0x0020,0x0011)";

  public DmuFormatIS()
  {
    super();
  }

  public DmuFormatIS(String tag)
  {
    super();
    this.tagStr = tag;
  }

  @Override
  public int getPreferredWidth()
  {
    return 100;
  }

  @Override
  public Comparator getComparator()
  {
    return iscomp;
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
    Object value = Util.getValue(tagValIF, tagStr);

    if(null == value)
    {
      return "";
    }

    String text = value.toString();
    // The result is an Integer when parsing succeeds and the text otherwise, so one column can
    // hold both types.
    try
    {
      return parse(text);
    }
    catch (NumberFormatException ex)
    {
      return text;
    }
  }

  /**
   * Trims whitespace and drops one leading '+': " +12 " gives 12, while "+" alone or "12a" throws
   * NumberFormatException.
   */
  public static int parse(String text) throws NumberFormatException
  {
    String val = text.trim();
    val = val.substring(val.startsWith("+") ? 1 : 0);
    return Integer.parseInt(val);
  }

  protected Comparator<DMObject> iscomp =
          new Comparator<DMObject>()
  {
    @Override
    public int compare(DMObject dmo1, DMObject dmo2)
    {
      if(null == dmo1)
      {
        return 1;
      }
      if(null == dmo2)
      {
        return -1;
      }
      Object value1 = dmo1.getValue(tagStr);
      Object value2 = dmo2.getValue(tagStr);

      // Null values sort last, as null objects do.
      if (value1 == null)
      {
        return 1;
      }
      if (value2 == null)
      {
        return -1;
      }

      String s1 = value1.toString();
      String s2 = value2.toString();
      Integer num1 = null;
      Integer num2 = null;
      try
      {
        num1 = parse(s1);
      }
      catch (NumberFormatException nfex)
      {
        // Non-numeric values sort after numeric ones and are ordered as text.
      }
      try
      {
        num2 = parse(s2);
      }
      catch (NumberFormatException nfex)
      {
        // Non-numeric values sort after numeric ones and are ordered as text.
      }
      // When both values are numeric, the numbers decide, so "9" sorts before "10", unlike text
      // order.
      if (num1 != null && num2 != null)
      {
        return num1 - num2;
      }
      if (num1 != null)
      {
        return -1;
      }
      if (num2 != null)
      {
        return 1;
      }
      // When neither value is numeric, the plain text order decides.
      return s1.compareTo(s2);
    }
  };
}
