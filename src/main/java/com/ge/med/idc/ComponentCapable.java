/*
 * Capable that lets a ComponentCreator be attached and read back.
 */
package com.ge.med.idc;

public interface ComponentCapable extends Capable
{
    public void setComponentCreator(ComponentCreator creator);
    public ComponentCreator getComponentCreator();
}
