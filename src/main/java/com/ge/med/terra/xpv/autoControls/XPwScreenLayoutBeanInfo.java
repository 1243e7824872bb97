/*
 * Bean metadata for XPwScreenLayout. It gives builder tools a 16- and a 32-pixel colour icon and
 * adds the superclass's BeanInfo. It leaves property discovery to ordinary introspection.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class XPwScreenLayoutBeanInfo extends SimpleBeanInfo {
    /**
     * The described bean; its superclass is the source of the additional BeanInfo.
     */
    Class beanClass = com.ge.med.terra.xpv.autoControls.XPwScreenLayout.class;

    String iconColor16x16Filename = "icons/screenLayout16.png";

    String iconColor32x32Filename = "icons/screenLayout32.png";

    /**
     * Left null, as is the 32-pixel mono field, so requests for mono icons return null.
     */
    String iconMono16x16Filename;

    String iconMono32x32Filename;

    /**
     * Null tells the Introspector that there are no explicit descriptors, so it falls back to
     * reflection for properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return null;
    }

    /**
     * loadImage resolves the path as a resource relative to this class; an icon kind with no case,
     * or with a null filename, yields null.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                return
                        iconColor16x16Filename != null
                                ? loadImage(iconColor16x16Filename)
                                : null;
            case BeanInfo.ICON_COLOR_32x32:
                return
                        iconColor32x32Filename != null
                                ? loadImage(iconColor32x32Filename)
                                : null;
            case BeanInfo.ICON_MONO_16x16:
                return
                        iconMono16x16Filename != null
                                ? loadImage(iconMono16x16Filename)
                                : null;
            case BeanInfo.ICON_MONO_32x32:
                return
                        iconMono32x32Filename != null
                                ? loadImage(iconMono32x32Filename)
                                : null;
        }
        return null;
    }

    /**
     * Returns the superclass's BeanInfo so that inherited properties and events are merged in;
     * returns null if introspection fails.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] {
                superBeanInfo
            };
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
