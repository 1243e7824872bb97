package com.ge.med.terra.xpv.autoControls;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for the rotate control; only colour icons are given, so mono icon requests return
 * null.
 */
public class XPwRotateControlBeanInfo extends SimpleBeanInfo {
  Class beanClass = XPwRotateControl.class;
  String iconColor16x16Filename = "icons/rotateControl16.png"; //$NON-NLS-1$
  String iconColor32x32Filename = "icons/rotateControl32.png"; //$NON-NLS-1$
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  /**
   * Delegates to the superclass bean info so inherited properties still appear; returns null if
   * introspection fails.
   */
  @Override
public java.beans.BeanInfo[] getAdditionalBeanInfo() {
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] {
          superBeanInfo};
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Gets the bean's <code>PropertyDescriptor</code>s.
   *
   * @return An array of PropertyDescriptors describing the editable
   * properties supported by this bean. May return null if the
   * information should be obtained by automatic analysis.
   * <p>
   * If a property is indexed, then its entry in the result array will
   * belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor.
   * A client of getPropertyDescriptors can use "instanceof" to check
   * if a given PropertyDescriptor is an IndexedPropertyDescriptor.
   */
  @Override
public PropertyDescriptor[] getPropertyDescriptors() {
    // Null tells the introspector to find properties by automatic analysis.
    return null;
  }

  @Override
  public Image getIcon(int param) {
    // Unknown icon kinds fall through to null.
    switch (param) {
      case java.beans.BeanInfo.ICON_COLOR_16x16:
        return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
      case java.beans.BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
      case java.beans.BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
      case java.beans.BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
    }
    return null;
  }
}
