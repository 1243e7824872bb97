/*
 * Defines an action whose values come from ActionProperties entries prefixed HideGraphics.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class HideGraphicsAction extends GeneralAction
{

    public HideGraphicsAction()
    {
        super("HideGraphics");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
