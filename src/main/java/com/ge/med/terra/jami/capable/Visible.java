package com.ge.med.terra.jami.capable;

/**
 * Simple visibility switch with a matching query method.
 */
public interface Visible
{
  public void setVisible(boolean b);
  public boolean isVisible();
}
