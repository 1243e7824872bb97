/*
 * Runs the subclass's build step on the first action event only, then calls activate on that and
 * every later event.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public abstract class LazyBuildAction extends GeneralAction
{

    /**
     * Set only after build returns, so a build that throws is tried again on the next event.
     */
    private boolean isBuilt_ = false;

    protected abstract void build();

    protected abstract void activate(ActionEvent e);

    public LazyBuildAction(String command)
    {
        super(command);
    }

    /**
     * Builds on first use, then activates.
     */
    public final void actionPerformed(ActionEvent e)
    {
        if(!isBuilt_)
        {
            build();
            isBuilt_ = true;
        }
        activate(e);
    }
}
