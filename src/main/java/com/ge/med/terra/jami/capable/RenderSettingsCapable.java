package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.render.XpImageRenderSettings;

/**
 * Capability for receiving an XpImageRenderSettings object; it has no matching getter.
 */
public interface RenderSettingsCapable
{
  public void setImageRenderSettings(XpImageRenderSettings irs);
}
