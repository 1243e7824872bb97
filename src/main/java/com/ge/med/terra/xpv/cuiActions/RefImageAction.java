/*
 * Defines an action configured from ActionProperties entries prefixed RefImage, using
 * LazyBuildAction's build-then-activate flow.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class RefImageAction extends LazyBuildAction
{

    public RefImageAction()
    {
        super("RefImage");
    }

    protected void build()
    {
    }

    protected void activate(ActionEvent e)
    {
    }
}
