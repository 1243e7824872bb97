/*
 * Defines an action configured from ActionProperties entries prefixed DisplayNormal, using
 * LazyBuildAction's build-then-activate flow.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class DisplayNormalAction extends LazyBuildAction
{

    public DisplayNormalAction()
    {
        super("DisplayNormal");
    }

    protected void build()
    {
    }

    protected void activate(ActionEvent e)
    {
    }
}
