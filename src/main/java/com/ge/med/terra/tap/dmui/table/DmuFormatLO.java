/*
 * Shows a tag's stored value as text in a table column and sorts objects by that text. The tag is
 * fixed at construction and feeds getNeededTags, getValue and the comparator.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DmuFormatLO extends DmuFormatterAdapter
{
  protected String tagStr = "";

  public DmuFormatLO(String tag)
  {
    super();
    this.tagStr = tag;
  }

  @Override
  public int getPreferredWidth()
  {
    return 50;
  }

  @Override
  public Comparator getComparator()
  {
    return locomp;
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
    // Any value type is shown through toString, and a missing value is shown as empty text.
    Object obj = Util.getValue(tagValIF, tagStr);
    if (obj == null)
    {
      return "";
    }

    String text = obj.toString();

    return text;
  }

  protected Comparator<DMObject> locomp =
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
      String s1 = (String) dmo1.getValue(tagStr);
      String s2 = (String) dmo2.getValue(tagStr);
      // Null values sort last, as null objects do.
      if (s1 == null)
      {
        return 1;
      }
      if (s2 == null)
      {
        return -1;
      }
      // String.compareTo is case-sensitive and compares by character code, so "Zeta" sorts before
      // "alpha".
      return s1.compareTo(s2);
    }
  };
}
