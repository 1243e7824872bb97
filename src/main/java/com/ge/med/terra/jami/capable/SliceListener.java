package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpSlice;

public interface SliceListener
{
  /**
   * Source tells listeners which object changed the slice.
   */
  public void setActiveSlice(Object source, XpSlice slice); // notification to observers of new Slice
}
