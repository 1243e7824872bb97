/*
 * Defines an action whose values come from ActionProperties entries prefixed ShowGraphics.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class ShowGraphicsAction extends GeneralAction
{

    public ShowGraphicsAction()
    {
        super("ShowGraphics");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
