/*
 * Callback given a ComponentCapable when it is created and, separately, when it is added.
 */
package com.ge.med.idc;

public interface ComponentCreationListener
{
    public void componentCreationNotification(ComponentCapable comp);
    public void componentAddedNotification(ComponentCapable comp);    
}
