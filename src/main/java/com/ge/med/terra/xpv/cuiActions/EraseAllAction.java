/*
 * Defines an action whose values come from ActionProperties entries prefixed EraseAll, nothing
 * more.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class EraseAllAction extends GeneralAction
{

    public EraseAllAction()
    {
        super("EraseAll");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
