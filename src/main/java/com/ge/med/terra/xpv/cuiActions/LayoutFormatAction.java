/*
 * Defines an action configured from ActionProperties entries prefixed LayoutFormat, using
 * LazyBuildAction's build-then-activate flow.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class LayoutFormatAction extends LazyBuildAction
{

    public LayoutFormatAction()
    {
        super("LayoutFormat");
    }

    protected void build()
    {
    }

    protected void activate(ActionEvent e)
    {
    }
}
