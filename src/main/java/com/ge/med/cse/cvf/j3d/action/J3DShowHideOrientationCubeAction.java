/*
 * Toggles the visibility of every OrientationCubeVc in all 3D viewports, so one action changes all
 * of them together. showOrientationCube holds the current visibility and starts true, matching the
 * initial hide name. Each action applies the opposite value, updates the static name through
 * reConfigure and then flips the flag.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.OrientationCubeVc;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class J3DShowHideOrientationCubeAction extends BaseAction
{

    protected static final String showActionName = "J3D_SHOW_OCUBE";
    protected static final String hideActionName = "J3D_HIDE_OCUBE";
    /**
     * Static, so every instance reports the name set by the most recent reConfigure of any of
     * them.
     */
    protected static String actionName = hideActionName;
    protected boolean showOrientationCube = true;

    public J3DShowHideOrientationCubeAction()
    {
        super();
    }

    @Override
    protected String getName()
    {
        return (actionName);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            XpViewport[] ports = findViewportsByClass(T3DViewport.class);
            for (XpViewport port : ports)
            {
                if (port instanceof T3DViewport)
                {
                    java.awt.Component[] comps = ((T3DViewport) port).getT3DComponent().getComponents();
                    // An empty viewport is skipped; the remaining viewports and the
                    // state flip below still run.
                    if (comps == null || comps.length == 0)
                    {
                        continue;
                    }
                    for (int j = 0; j < comps.length; j++)
                    {
                        if (comps[j] instanceof OrientationCubeVc)
                        {
                            ((OrientationCubeVc) comps[j]).setVisible(!showOrientationCube);
                        }
                    }
                }
            }

            // The name and flag change even when no viewport holds a cube. Example: starting from
            // true, cubes are hidden, the name becomes J3D_SHOW_OCUBE and the flag becomes false.
            reConfigure(!showOrientationCube);
            showOrientationCube = !showOrientationCube;
        }
        catch (Exception exp)
        {
            getLogger().log(Level.WARNING, "Exception during show/hide 3d OrientationCube, stack trace {0}", new Object[]
                    {
                        exp
                    });
        }
    }

    protected void reConfigure(boolean visible)
    {
        actionName = (visible)
                ? hideActionName : showActionName;
        super.configure();
    }
}
