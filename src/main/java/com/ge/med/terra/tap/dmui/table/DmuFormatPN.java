/*
 * Shows a person-name tag in PersonName's formatted form in a table column, sorts by that same
 * formatted text ignoring case, and offers the stored value as the tooltip. Because getValue and
 * the comparator both go through PersonName, the sort order follows the displayed text rather than
 * the stored string.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.util.dicom.PersonName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DmuFormatPN extends DmuFormatterAdapter
{
  protected String tagStr = "(0x0010,0x0010)";

  public DmuFormatPN()
  {
    super();
  }

  public DmuFormatPN(String tag)
  {
    this.tagStr = tag;
  }

  @Override
  public String getName()
  {
    return "PN Formatter";
  }

  @Override
  public int getPreferredWidth()
  {
    return 160;
  }

  @Override
  public Comparator<DMObject> getComparator()
  {
    return pncomp;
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
    String value = (String)Util.getValue(tagValIF, tagStr);
    return PersonName.toFormattedString(value);
  }

  @Override
  public String getToolTip(DMTagValueInterface tagValIF)
  {
    // The tooltip shows the stored, unformatted name, or null when no value source is given.
    String exchangeFormat = null;
    if(null != tagValIF)
    {
        exchangeFormat = (String) Util.getValue(tagValIF, tagStr);
    }
    return exchangeFormat;
  }  
  
  protected Comparator<DMObject> pncomp =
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
      PersonName pn1 = new PersonName((String) dmo1.getValue(tagStr));
      PersonName pn2 = new PersonName((String) dmo2.getValue(tagStr));
      String s1 = pn1.toFormattedString();
      String s2 = pn2.toFormattedString();
      // The comparison ignores case, so "smith" and "Smith" compare equal.
      return s1.compareToIgnoreCase(s2);
    }
  };
}
