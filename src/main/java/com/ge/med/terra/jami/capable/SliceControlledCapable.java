/*
 * Extends slice sourcing with control over which one of an indexed set of XpSlice objects is
 * active, set by object or by index.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpSlice;

public interface SliceControlledCapable extends SliceSourceCapable
{
  public void setActiveSlice(XpSlice slice); // set the active slice
  public void setActiveSliceIndex(int i);
  public int getActiveSliceIndex();

  public XpSlice[] getSlices();
  public XpSlice getSlice(int i);
  public int getNumSlices();

}
