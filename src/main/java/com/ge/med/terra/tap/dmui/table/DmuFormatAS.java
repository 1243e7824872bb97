/*
 * Turns a four-character age string such as "045Y" into localized display text for a table column,
 * sorts objects by age, and shows the stored value as the tooltip. The tag path in tagStr is
 * shared by getNeededTags, getValue, the comparator and getToolTip, so the constructor argument
 * changes all of them together. getValue and the comparator both split the string into a leading
 * number and a trailing unit letter. The unit letter's index in DICOM_VALUES selects the matching
 * text from getDisplayValues.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.DmuResourceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Formatter for dicom age.
 *
 */
public class DmuFormatAS extends DmuFormatterAdapter
{
  /**
   * Unit letters from shortest to longest span. Each index must match the entry at the same index
   * in getDisplayValues, and the comparator uses the index to order different units.
   */
  private static final String[] DICOM_VALUES = { "D","W", "M", "Y"};
  protected String tagStr = "(0x0010, 0x1010)";

  public DmuFormatAS()
  {
    super();
  }

  public DmuFormatAS(String tag)
  {
    this.tagStr = tag;
  }
  
  /**
   * The match ignores case, so "y" gives 3 just as "Y" does. An unknown or null letter gives -1.
   */
  public static int getTypeIndex(String type)
  {
    for(int i=0;i<DICOM_VALUES.length;i++)
    {
      if(DICOM_VALUES[i].equalsIgnoreCase(type))
      {
        return i;
      }
    }
    return -1;
  }

  @Override
  public String getName()
  {
    return "AS Formatter";
  }

  @Override
  public int getPreferredWidth()
  {
    return 50;
  }

  @Override
  public Comparator<DMObject> getComparator()
  {
    return agecomp;
  }

  @Override
  public DMTag[] getNeededTags()
  {
    String[] tagStrs = Util.breakupString(tagStr);
    List<DMTag> tags = new ArrayList<DMTag>(tagStrs.length);
    // Only pieces at even positions (0, 2, 4, ...) are parsed into tags; pieces at odd positions
    // are skipped.
    for(int i = 0; i < tagStrs.length; i++)
    {
      if((i & 1) == 0)
      {
        tags.add(DMTag.parseTagString(tagStrs[i]));
      }
    }

    return tags.toArray(new DMTag[tags.size()]);
  }
  
  public static String[] getDisplayValues()
  {
    String[] displayValues =
    {
        DmuResourceManager.getString("AGE_DAYS"),
        DmuResourceManager.getString("AGE_WEEKS"),
        DmuResourceManager.getString("AGE_MONTHS"),
        DmuResourceManager.getString("AGE_YEARS")
    };
    return displayValues;
  }

  @Override
  public Object getValue(DMTagValueInterface tagValIF)
  {
    String ageStr = (String)Util.getValue(tagValIF, tagStr);

    try
    {
      // A value that is not exactly four characters long is returned as stored, unformatted.
      if(null == ageStr || 4 != ageStr.length()) return ageStr;
      int age = Integer.parseInt(ageStr.substring(0, ageStr.length() - 1));
      String type = ageStr.substring(ageStr.length() - 1);
      // Trace: "045Y" gives age 45, unit "Y" and index 3, so the result is "45 " followed by the
      // years text. An unknown unit gives -1, the array access throws, and the catch returns the
      // string unchanged. A non-numeric prefix is handled the same way.
      int idx = getTypeIndex(type);
      ageStr = age + " " + getDisplayValues()[idx];
    }
    catch(Exception ex)
    {
    }
    return ageStr;
  }
  
  protected Comparator<DMObject> agecomp =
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
      String str1 = (String)dmo1.getValue(tagStr);
      String str2 = (String)dmo2.getValue(tagStr);
      int age1 = -1;
      int age2 = -1;
      String type1 = null;
      String type2 = null;
      if(null != str1 && str1.length() > 0)
      {
        // An empty value is treated as missing; unlike getValue, this parse is not otherwise
        // guarded, so a non-numeric value throws out of compare.
        age1 = Integer.parseInt(str1.substring(0,str1.length()-1));
        type1 = str1.substring(str1.length() - 1);
      }
      if(null != str2 && str2.length() > 0)
      {
        age2 = Integer.parseInt(str2.substring(0,str2.length() - 1));
        type2 = str2.substring(str2.length() - 1);
      }
      // Parsed ages sort before missing ones. With equal units the numbers decide; otherwise only
      // the unit index does, so "010W" sorts before "002M" whatever the actual durations.
      if(null != type1 && -1 != age1)
      {
        if(null == type2 || -1 == age2)
        {
          return -1;
        }
        else if(type1.equals(type2))
        {
          if(age1 < age2)
          {
            return -1;
          }
          else if(age1 > age2)
          {
            return 1;
          }
          else
          {
            return 0;
          }
        }
        else
        {
          int idx1 = getTypeIndex(type1);
          int idx2 = getTypeIndex(type2);
          if(idx1 < idx2)
          {
            return -1;
          }
          else if(idx1 > idx2)
          {
            return 1;
          }
          else
          {
            return 0;
          }
        }
      }
      else if(null != type2 && -1 != age2)
      {
        return 1;
      }
      return 0;
    }
  };
  
  @Override
  public String getToolTip(DMTagValueInterface tagValIF)
  {
    // Returns the stored string unformatted, or null when no value source is given.
    String exchangeFormat = null;
    if(null != tagValIF)
    {
        exchangeFormat = (String) Util.getValue(tagValIF, tagStr);
    }
    return exchangeFormat;
  }    
}
