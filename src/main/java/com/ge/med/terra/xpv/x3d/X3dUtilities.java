/*
 * Loads icons from the classpath under ICON_BASE and keeps each one in a static Hashtable keyed by
 * the path it was requested with.
 */
package com.ge.med.terra.xpv.x3d;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class X3dUtilities {

  protected static Hashtable iconCache_ = new Hashtable();

  public static ImageIcon getImageIcon(String path)
  {
    ImageIcon icon = (ImageIcon)iconCache_.get(path);
    
    if (icon != null)
    {
      return icon;
    }
    else
    {
      try
      {
        // For a missing resource, getResource returns null and ImageIcon throws. The catch then
        // leaves icon null, so it is not cached and a missing icon is looked up again on every
        // call.
        icon = new ImageIcon(X3dUtilities.class.getClassLoader().getResource(X3dConstants.ICON_BASE + path));
      }
      catch (Exception e)
      {
        icon = null;
      }

      if (icon != null)
      {
        iconCache_.put(path, icon);
      }
    }

    return icon;
  }
  
}
