/*
 * Capability for components that hold a list of user annotation models; remove reports a boolean,
 * and two string constants name the add and remove cases.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.terra.jami.XpUserAnnotationModel;

import java.util.List;

public interface UserAnnoCapable extends ComponentCapable
{
    String USERANNO_ADDED = "USERANNO_ADDED";
    String USERANNO_REMOVED = "USERANNO_REMOVED";

    public void add(XpUserAnnotationModel userAnnotation);

    public boolean remove(XpUserAnnotationModel userAnnotation);

    public List getUserAnnos();
}
