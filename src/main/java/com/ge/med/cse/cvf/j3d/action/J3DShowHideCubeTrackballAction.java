/*
 * Shows or hides the cube trackball of the selected 3D viewport when that viewport's view type is
 * oblique-controllable and an AbstractViewType. Each action flips the trackball and, through
 * reConfigure, switches the flag for the next action and the show/hide name returned by getName.
 * setCapable registers a selection listener on each J3DViewport. When one becomes selected with an
 * oblique-controllable view type, the name and flag are matched to that viewport's current
 * trackball visibility. Because actionName is static, every instance of this class reports the
 * same name.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.AbstractViewType;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.idc.Capable;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.CubeTrackball;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

public class J3DShowHideCubeTrackballAction extends BaseAction
{
    protected static final String showActionName = "J3D_SHOW_CUBETB";
    protected static final String hideActionName = "J3D_HIDE_CUBETB";
    /**
     * Static, so the last reConfigure of any instance decides what getName returns for all of
     * them.
     */
    protected static String actionName = hideActionName;
    /**
     * Decides what the next action does: true shows the trackball, false hides it; reConfigure
     * keeps it opposite to the visibility it is given.
     */
    protected boolean showCubeTrackball = true;

    public J3DShowHideCubeTrackballAction()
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
            XpViewport port = findSelectedViewportByClass(T3DViewport.class);
            
            // The selected viewport must implement ViewTypeCapable; its view type then decides
            // whether the action applies.
            if (port instanceof ViewTypeCapable && port != null)
            {                      
                ViewTypeCapable ctCap = (ViewTypeCapable) port.getCapable(ViewTypeCapable.class.getName());
                ViewTypeCapable.ViewTypeActor vtActor = ctCap.getViewType(ctCap.getViewType());
                
                // View types that are not oblique-controllable, or are not AbstractViewType, leave
                // the trackball, the flag and the name unchanged.
                if (vtActor.isObliqueControllable() && vtActor instanceof AbstractViewType)
                {
                    AbstractViewType obType = (AbstractViewType) vtActor;                    

                    if (!showCubeTrackball)
                    {
                        obType.hideTrackBall();
                        // Example: after hiding, reConfigure(false) sets the flag to true and the
                        // name to J3D_SHOW_CUBETB, so the next action shows it again.
                        reConfigure (false);
                    }
                    else
                    {
                        obType.showTrackBall();
                        reConfigure (true);
                   }                
                }
            }         
        }
        catch (Exception exp)
        {
            getLogger().log(Level.WARNING, "Exception during show/hide orientation cube, stack trace {0}", new Object[]
                    {
                        exp
                    });
        }
    }

    @Override
    public void setCapable(Capable cap)
    {
        super.setCapable(cap);
        // Only viewports found at this moment get the listener; J3DViewports among them are the
        // only ones watched.
        XpViewport[] port = findViewportsByClass(T3DViewport.class);
        if (port != null)
        {
            for (int i = 0; i < port.length; i++)
            {
                if (port[i] instanceof J3DViewport)
                {
                    Selectable sel = (Selectable) port[i].getCapable(Selectable.class.getName());
                    // Each viewport's Selectable reports selection changes under this property
                    // name.
                    sel.addPropertyChangeListener("COMPONENT_SELECTED", selListener);
                }
            }
        }
    }
    PropertyChangeListener selListener = new PropertyChangeListener()
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // The new value is compared as text, so only a change to "true" (a selection) is
            // handled and deselection is ignored.
            if (evt.getNewValue().toString().equals("true") && evt.getSource() instanceof J3DViewport && evt.getSource() instanceof ViewTypeCapable)
            { //when viewport gets this event, it means it has been selected

                ViewTypeCapable ctCap = (ViewTypeCapable) ((Capable) evt.getSource()).getCapable(ViewTypeCapable.class.getName());
                ViewTypeCapable.ViewTypeActor vtActor = ctCap.getViewType(ctCap.getViewType());
                
                // Non-oblique view types keep the previous name and flag, because the action does
                // nothing for them.
                if (vtActor.isObliqueControllable())
                {
                    reConfigure(isTrackBallVisible((J3DViewport) evt.getSource()));
                }
            }
        }
    };

    /**
     * Looks at the first CubeTrackball child only; a null viewport, or one with no trackball,
     * counts as not visible.
     */
    private boolean isTrackBallVisible(J3DViewport t3dport)
    {
        if (t3dport == null)
        {
            return (false);
        }
        java.awt.Component[] comps = t3dport.getT3DComponent().getComponents();
        CubeTrackball trackBall = null;
        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i] instanceof CubeTrackball)
            {
                trackBall = (CubeTrackball) comps[i];
                break;
            }
        }
        if (trackBall == null)
        {
            return (false);
        }
        return (trackBall.isVisible());
    }

    protected void reConfigure(boolean visible)
    {
        // Example: reConfigure(true) sets the flag to false and the name to J3D_HIDE_CUBETB, so
        // the next action hides the visible trackball.
        showCubeTrackball = !visible;
        actionName = (visible)
                ? hideActionName : showActionName;
        // The name is set before configure runs, so getName already returns the new name at that
        // point.
        super.configure();
    }
}
