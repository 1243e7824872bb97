/*
 * Supplies JavaBeans metadata for XPwPanIndicator to tools that use the Introspector. Properties
 * come from reflection, icons come from resource paths, and the superclass's BeanInfo is added as
 * extra information.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class XPwPanIndicatorBeanInfo extends SimpleBeanInfo {
  Class beanClass = XPwPanIndicator.class;

  // Property identifiers will be obtained from introspection.
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Returning null tells the Introspector to find the properties by reflection on the bean
    // class.
    return null;
  }

  // Icon information does not come from introspection.
  String iconColor16x16Filename="icons/panIndicator16.png";
  String iconColor32x32Filename="icons/panIndicator32.png";
  /**
   * The mono icon names are left null, so getIcon returns null for both mono icon kinds.
   */
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
        return (iconColor16x16Filename != null) ? loadImage(iconColor16x16Filename)
            : null;
      case BeanInfo.ICON_COLOR_32x32:
        return (iconColor32x32Filename != null) ? loadImage(iconColor32x32Filename)
            : null;
      case BeanInfo.ICON_MONO_16x16:
        return (iconMono16x16Filename != null) ? loadImage(iconMono16x16Filename)
            : null;
      case BeanInfo.ICON_MONO_32x32:
        return (iconMono32x32Filename != null) ? loadImage(iconMono32x32Filename)
            : null;
    }
    // Any iconKind that is not one of the four BeanInfo icon constants also gets null.
    return null;
  }

  public BeanInfo[] getAdditionalBeanInfo() {
    // Gives the superclass's BeanInfo as additional info so inherited properties stay visible. If
    // introspection fails, the stack trace is printed and null is returned, so no additional info
    // is added.
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] {
          superBeanInfo};
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }
}
