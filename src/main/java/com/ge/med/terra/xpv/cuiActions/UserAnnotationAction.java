/*
 * Defines an action whose values come from ActionProperties entries prefixed UserAnnotation.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class UserAnnotationAction extends GeneralAction
{

    public UserAnnotationAction()
    {
        super("UserAnnotation");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
