/*
 * Capability for components that show annotations: items can be switched on or off one at a time
 * or by group, given a colour, hidden as a whole, and produced by a generator chosen by class.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;

import java.awt.Color;
import java.util.Properties;

public interface AnnotCapable extends Capable {

    public String[] getAnnotationGroups();

    // array of names of annotation items
    public String[] getAnnotationItems();

    public void setAnnotationGroup(String groupName, boolean flag);

    public void setAnnotationItems(String[] items, boolean flag);

    /**
     * Returns nothing, so the state of each named item can only come back through the
     * caller-supplied flags array.
     */
    public void queryAnnotationItems(String[] items, boolean[] flags);

    public boolean queryAnnotationItem(String item);

    public String[] getAnnotationItems(String group);

    public void setAnnotationColor(Color c);

    public Color getAnnotationColor();

    public void setAnnotationVisible(boolean b);

    public boolean isAnnotationVisible();

    /**
     * Takes a class and properties instead of a generator instance, while the getter returns an
     * XpAnnotationGenerator.
     */
    public void setAnnotationGenerator(Class cls, Properties props);

    public XpAnnotationGenerator getAnnotationGenerator();
}
