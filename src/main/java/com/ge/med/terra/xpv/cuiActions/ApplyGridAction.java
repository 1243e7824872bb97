/*
 * Defines an action configured from ActionProperties entries prefixed ApplyGrid, using
 * LazyBuildAction's build-then-activate flow.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class ApplyGridAction extends LazyBuildAction
{

    public ApplyGridAction()
    {
        super("ApplyGrid");
    }

    protected void build()
    {
    }

    protected void activate(ActionEvent e)
    {
    }
}
