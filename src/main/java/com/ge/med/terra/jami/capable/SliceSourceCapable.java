/*
 * Capability for exposing the active XpSlice and registering SliceListener observers.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpSlice;

public interface SliceSourceCapable
{
  public void addSliceListener(SliceListener l);
  public void removeSliceListener(SliceListener l);
  public XpSlice getActiveSlice();
}
