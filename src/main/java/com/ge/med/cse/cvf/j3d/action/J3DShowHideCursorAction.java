/*
 * Toggles the visibility of every Cursor3DVc in every 3D viewport, not only the selected one.
 * show3dCursor tracks the last known cursor visibility. Each action sets the cursors to the
 * opposite of it, then updates the static action name and flips the flag. setCapable attaches a
 * container listener to each viewport's 3D component. When a cursor is later added or removed,
 * that listener matches the flag and name to the cursor.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.logging.Level;

public class J3DShowHideCursorAction extends BaseAction{

    protected static final String showActionName = "J3D_SHOW_CURSOR";
    protected static final String hideActionName = "J3D_HIDE_CURSOR";
    /**
     * Static and null until the first reConfigure, so getName returns null until a toggle happens
     * or a cursor is added or removed.
     */
    protected static String actionName = null;
    /**
     * Defaults to false, so the first toggle makes every cursor visible.
     */
    protected boolean show3dCursor; 
    
    public J3DShowHideCursorAction()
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
            // Keeps the state and name unchanged when no viewport contains a cursor, so a toggle
            // with nothing to toggle does not flip the flag.
            boolean j3dCursorVisibilityChanged = false;
            XpViewport[] port = findViewportsByClass(T3DViewport.class);
            for (int i = 0; i < port.length; i++)
            {
                if (port[i] instanceof T3DViewport)
                {
                    //Get all children of viewport
                    java.awt.Component[] comps = ((T3DViewport)port[i]).getT3DComponent().getComponents();
                    // A viewport with no children is skipped; the remaining viewports and the
                    // state flip below still run.
                    if (comps == null || comps.length == 0)
                    {
                        continue;
                    }
                    //Toggel Cursor visiblity according to global variable
                    for (int j = 0; j < comps.length; j++)
                    {
                        if (comps[j] instanceof Cursor3DVc)
                        {
                            ((Cursor3DVc)comps[j]).setVisible(!show3dCursor);
                            ((Cursor3DVc)comps[j]).repaint();
                            j3dCursorVisibilityChanged = true;
                        }
                    }
                }
            }
            //Is some viewport changed store state in global variable and update action configuration
            if(j3dCursorVisibilityChanged)
            {
                // Example: with the flag false, the cursors were just made visible, so
                // reConfigure(true) sets J3D_HIDE_CURSOR and the flag becomes true.
                reConfigure (!show3dCursor);
                show3dCursor = !show3dCursor;
            }
        }
        catch (Exception exp)
        {
            getLogger().log(Level.WARNING, "Exception during show/hide 3d cursor, stack trace {0}", new Object[]
                    {
                        exp
                    });
        }
    }

    @Override
    public void setCapable(Capable cap)
    {
        super.setCapable(cap);
        XpViewport[] port = findViewportsByClass(T3DViewport.class);
        if (port != null)
        {
            for (int i = 0; i < port.length; i++)
            {
                if (port[i] instanceof T3DViewport)
                {
                    ((T3DViewport)port[i]).getT3DComponent().addContainerListener(containerlistener);
                }
            }
        }
    }
    
    ContainerListener containerlistener = new ContainerAdapter()
    {
        @Override
        public void componentAdded(ContainerEvent evt)
        {
            Component c = evt.getChild();
            if (c instanceof Cursor3DVc)
            {
                // A newly added cursor's own visibility becomes the state, and the name offers the
                // opposite.
                show3dCursor = c.isVisible();
                reConfigure(c.isVisible());
            }
        }
        @Override
        public void componentRemoved(ContainerEvent evt)
        {
            Component c = evt.getChild();
            if (c instanceof Cursor3DVc)
            {
                // Removing a visible cursor is treated as the cursor now being hidden, so the name
                // switches to J3D_SHOW_CURSOR and the flag becomes false.
                show3dCursor = !c.isVisible();
                reConfigure(!c.isVisible());
            }
        }
    };
    
    //Store actionName accroding to 3D cursor visibility(show/hide)
    protected void reConfigure(boolean visible)
    {
        actionName = (visible) ? hideActionName : showActionName;
        super.configure(); //Update button image and tooltip name
    }
}
