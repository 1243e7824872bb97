/*
 * Serves as the fallback formatter for any tag: it shows the stored value as is, uses an empty
 * string for a missing value, and sorts by that value. Its name is the tag string itself, and the
 * same tag feeds getNeededTags, getValue and the comparator.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DmuFormatDefault extends DmuFormatterAdapter
{
  protected String tagStr;

  public DmuFormatDefault(String tag)
  {
    this.tagStr = tag;
  }

  @Override
  public String getName()
  {
    return tagStr;
  }

  @Override
  public int getPreferredWidth()
  {
    return 50;
  }

  @Override
  public Comparator<DMObject> getComparator()
  {
    return defcomp;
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
    Object obj =  Util.getValue(tagValIF ,tagStr);
    if (obj == null)
    {
      return "";
    }
    return obj;
  }

  protected Comparator<DMObject> defcomp =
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
      Object o1 = dmo1.getValue(tagStr);
      Object o2 = dmo2.getValue(tagStr);
      // Null values sort last, as null objects do.
      if (o1 == null)
      {
        return 1;
      }
      if (o2 == null)
      {
        return -1;
      }
      if ((o1 instanceof String) || (o2 instanceof String))
      {
        // When either value is a String, both are compared through toString whatever their type.
        return o1.toString().compareTo(o2.toString());
      }
      else if ((o1 instanceof Integer) && (o2 instanceof Integer))
      {
        return ((Integer)o1).compareTo((Integer)o2);
      }

      // Any other mix of types falls back to hash codes, which gives a fixed order unrelated to
      // the values. Equal hash codes compare as equal.
      return Integer.compare(o1.hashCode(), o2.hashCode());
    }
  };
}
