/*
 * Exposes one shared string bundle, loaded through XPutil from the bundle named by system property
 * cuiPanel.resources or a default.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.util.XPutil;

import java.util.ResourceBundle;

public class CuiPanelResources {
    public final static ResourceBundle STRING_RESOURCES = XPutil.getLocalResourceBundle(System.getProperty("cuiPanel.resources","com.ge.med.terra.xpv.cuiPanels.CuiPanelResources"));
}
