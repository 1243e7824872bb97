/*
 * JavaBeans metadata for XPwZoomControl, used by GUI builders through java.beans.Introspector. It
 * supplies color icons and chains in the bean info of the superclass.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class XPwZoomControlBeanInfo extends SimpleBeanInfo
{
  Class        beanClass = XPwZoomControl.class;
  String       iconColor16x16Filename = "icons/zoomControl16.png";
  String       iconColor32x32Filename = "icons/zoomControl32.png";
  /**
   * The two mono icon names stay null, so getIcon returns null for the mono kinds.
   */
  String       iconMono16x16Filename;
  String       iconMono32x32Filename;

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // Under the SimpleBeanInfo contract, null lets the Introspector find the properties by
    // reflection.
    return null;
  }

  public Image getIcon(int iconKind)
  {
    switch (iconKind)
    {
     case BeanInfo.ICON_COLOR_16x16:
       // loadImage resolves the path as a resource relative to this BeanInfo class.
       return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename): null;
     case BeanInfo.ICON_COLOR_32x32:
       return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
     case BeanInfo.ICON_MONO_16x16:
       return iconMono16x16Filename  != null ? loadImage(iconMono16x16Filename) : null;
     case BeanInfo.ICON_MONO_32x32:
       return iconMono32x32Filename  != null ? loadImage(iconMono32x32Filename) : null;
     default:
       return null;
    }
  }

  public BeanInfo[] getAdditionalBeanInfo()
  {
    // The superclass is JPanel, so its inherited properties are added to the description.
    Class superclass = beanClass.getSuperclass();
    try
    {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] { superBeanInfo };
    }
    catch (IntrospectionException ex)
    {
      ex.printStackTrace();
      // If introspection fails, no additional bean info is given.
      return null;
    }
  }
}
