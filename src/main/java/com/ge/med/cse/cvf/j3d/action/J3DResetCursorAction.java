/*
 * Moves each 3D cursor in the selected 3D viewport to that viewport's look point. It runs only
 * without parameters: if any parameters are present, it logs a warning and a user message, clears
 * them and returns. Any exception raised during the reset is logged as a warning rather than
 * passed on.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class J3DResetCursorAction extends BaseAction
{

    public J3DResetCursorAction()
    {
        super();
    }

    @Override
    protected String getName()
    {
        return ("J3D_RESET_CURSOR");
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String[] params = getParams();
        try
        {
            // Any parameter, even a single one, is rejected, and clearing them means the next
            // invocation starts with none.
            if (params != null && params.length>0)
            {
                getLogger().log(Level.WARNING, "Invalid parameter passed with command");
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                setParams(null);
                return;
            }

            //Reset cursor position to look point 
            XpViewport port = findSelectedViewportByClass(T3DViewport.class);
            // The instanceof check also fails for a null result, so nothing happens when no 3D
            // viewport is selected.
            if (!(port instanceof T3DViewport))
            {
                return;
            }
            java.awt.Component[] comps = ((T3DViewport)port).getT3DComponent().getComponents();
            if (comps == null || comps.length == 0)
            {
                return;
            }

            // Each Cursor3DVc child is moved, so a viewport holding several cursors has all of
            // them reset to the same point.
            for (int i = 0; i<comps.length; i++)
            {
                if (comps[i] instanceof Cursor3DVc)
                {
                    ((Cursor3DVc)comps[i]).getCursorModel().setPoint(
                            new CPoint(((T3DViewport)port).getLookPoint(null), CPoint.RAS));
                }                
            }
        }
        catch (Exception exp)
        {
            getLogger().log(Level.WARNING, "Exception during reseting 3d cursor, stack trace {0}", new Object[] {exp});
        }
    }
}
