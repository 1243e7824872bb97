package com.ge.med.terra.xpv.autoControls;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class XPwColorMapBeanInfo extends SimpleBeanInfo {
    Class  beanClass =com.ge.med.terra.xpv.autoControls.XPwColorMap.class;
    String iconColor16x16Filename="icons/colorMap16.png";
    String iconColor32x32Filename="icons/colorMap32.png";
    String iconMono16x16Filename;
    String iconMono32x32Filename;



    /**
     * Null means no explicit descriptors, so the Introspector falls back to reflection for the
     * bean's properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors(){
        return null;
    }

      /**
       * Icon files are loaded relative to this class; mono icons have no filename, so those kinds
       * return null.
       */
      public Image getIcon(int iconKind){
        switch (iconKind) {
          case BeanInfo.ICON_COLOR_16x16://Icon of size 16 x 16 pixel dimension
            return (iconColor16x16Filename != null) ? loadImage(iconColor16x16Filename) : null;
          case BeanInfo.ICON_COLOR_32x32://Icon of size 32 x 32 pixel dimension
            return (iconColor32x32Filename != null) ? loadImage(iconColor32x32Filename) : null;
          case BeanInfo.ICON_MONO_16x16://Icon of size 16 x 16 pixel dimension
            return (iconMono16x16Filename != null) ? loadImage(iconMono16x16Filename) : null;
          case BeanInfo.ICON_MONO_32x32://Icon of size 32 x 32 pixel dimension
            return (iconMono32x32Filename != null) ? loadImage(iconMono32x32Filename) : null;
        }
        return null;
      }


    /** Returns the BeanInfo of the bean's superclass.
     * @return array holding the superclass BeanInfo, or null if introspection fails
     */
    public BeanInfo[] getAdditionalBeanInfo(){
        // Adds the JPanel superclass BeanInfo so inherited properties show up for this bean; on
        // introspection failure null is returned and no extra info is added.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] {superBeanInfo};
        } catch(IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
