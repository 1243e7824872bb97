/*
 * Defines an action whose values come from ActionProperties entries prefixed Erase.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class EraseAction extends GeneralAction
{

    public EraseAction()
    {
        super("Erase");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
