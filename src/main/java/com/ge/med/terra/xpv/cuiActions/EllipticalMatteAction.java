/*
 * Defines an action whose values come from ActionProperties entries prefixed EllipticalMatte.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class EllipticalMatteAction extends GeneralAction
{

    public EllipticalMatteAction()
    {
        super("EllipticalMatte");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
