/*
 * Formatter that returns null from both getComparator and getValue, so it supplies neither a sort
 * order nor a value.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Comparator;

public class DmuFormatNull extends DmuFormatterAdapter
{

  @Override
  public Comparator<DMObject> getComparator()
  {
    return null;
  }

  @Override
  public Object getValue(DMTagValueInterface tagValIF)
  {
    return null;
  }
}
