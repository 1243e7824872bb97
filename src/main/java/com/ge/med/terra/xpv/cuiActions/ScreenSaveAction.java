/*
 * Defines an action configured from ActionProperties entries prefixed ScreenSave, using
 * LazyBuildAction's build-then-activate flow.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class ScreenSaveAction extends LazyBuildAction
{

    public ScreenSaveAction()
    {
        super("ScreenSave");
    }

    protected void build()
    {
    }

    protected void activate(ActionEvent e)
    {
    }
}
