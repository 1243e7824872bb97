/*
 * Describes XPwPanControl to JavaBeans tools. It gives colour icons at 16 and 32 pixels, no
 * monochrome icons, and adds the superclass's BeanInfo as additional bean info.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class XPwPanControlBeanInfo extends SimpleBeanInfo
{
	// bean's class
	Class beanClass = XPwPanControl.class;

	String iconColor16x16Filename = "icons/panControl16.png";
	String iconColor32x32Filename = "icons/panControl32.png";
	String iconMono16x16Filename;
	String iconMono32x32Filename;

	/**
	 * Returning null tells the Introspector to find properties by its own analysis of the class.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		return null;
	}

	/**
	 * Icons are loaded with SimpleBeanInfo.loadImage, relative to this class; the mono kinds and
	 * any unknown kind return null because no file name is set for them.
	 */
	public Image getIcon(int iconKind)
	{
		switch (iconKind)
		{
		case BeanInfo.ICON_COLOR_16x16:
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
		case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
		case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
		case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
		}
		return null;
	}

	/**
	 * Wraps the superclass BeanInfo as the single additional entry; if introspection fails, the
	 * stack trace is printed and null means no additional bean info.
	 */
	public BeanInfo[] getAdditionalBeanInfo()
	{
		Class superclass = beanClass.getSuperclass();
		try
		{
			// include the bean info of the superclass
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[]{superBeanInfo};
		}
		catch (IntrospectionException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
}
