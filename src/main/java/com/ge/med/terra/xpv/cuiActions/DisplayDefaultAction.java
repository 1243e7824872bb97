/*
 * Defines an action configured from ActionProperties entries prefixed DisplayReset, using
 * LazyBuildAction's build-then-activate flow.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class DisplayDefaultAction extends LazyBuildAction
{

    public DisplayDefaultAction()
    {
        super("DisplayReset");
    }

    protected void build()
    {

    }

    protected void activate(ActionEvent e)
    {

    }
}
