/*
 * Defines an action whose values come from ActionProperties entries prefixed RectangularMatte.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class RectangularMatteAction extends GeneralAction
{

    public RectangularMatteAction()
    {
        super("RectangularMatte");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
