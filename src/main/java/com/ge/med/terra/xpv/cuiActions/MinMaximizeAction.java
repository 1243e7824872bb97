/*
 * Defines an action configured from ActionProperties entries prefixed MinMaximize, using
 * LazyBuildAction's build-then-activate flow.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class MinMaximizeAction extends LazyBuildAction
{

    public MinMaximizeAction()
    {
        super("MinMaximize");
    }

    protected void build()
    {
    }

    protected void activate(ActionEvent e)
    {
    }
}
