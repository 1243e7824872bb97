package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * Action to execute format command on the viewers. This command helps you
 * divide the viewers into desired number of sub-viewers, in terms of rows and
 * columns. The options for this command are set as row and column parameters
 * specified as command parameters. Example take XA example where the selected viewer had
 * 4 sub-viewers and the format acquisition commands is used as "fa 3 3" then the XA
 * viewer will now divide into 9 viewers of 3 rows and 3 columns.
 */
public class XpFormatAction extends BaseAction
{
    /**
     * Upper limits for the grid; rows and columns are each accepted only in the range 1 to 5.
     */
    int maxcol = 5;
    int maxrow = 5;

    @Override
    protected String getName()
    {
        return "XP_FORMAT";
    }

    /**
     * Expects two integer arguments, rows then columns; a missing or non-numeric value throws and
     * is logged by the catch below.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            int row, col;
            String[] params = getParams();
            if (params != null && params.length > 0)
            {
                // for ApplyCine Capability check
                CineCapable cc = getCineCapable();
                // The layout is left alone while cine is playing.
                if (cc != null && cc.getCine())
                {
                    getLogger().log(Level.WARNING, "Cannot apply format command. Cine On.");
                    return;
                }
                JComponent port = (XPscreen) getCapable();
                // Screens can nest, so the loop descends through selected ports until it reaches a
                // non-screen port.
                while (port != null && port instanceof XPscreen)
                {
                    port = ((XPscreen) port).getSelectedPort();
                }
                if (port == null || !(port instanceof RowColCapable))
                {
                    getLogger().log(Level.INFO, "Cannot apply format command. Not a RowColCapable port.");
                    return;
                }
                row = Integer.parseInt(params[0]);
                col = Integer.parseInt(params[1]);
                
                // For example "3 3" gives a 3 by 3 grid, while "0 2" or "6 1" is refused.
                if (row < 1 || row > maxrow || col < 1 || col > maxcol)
                {
                    getLogger().log(Level.INFO, "Cannot apply format command. Invalid format option");
                    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_FORMAT"));
                    return;
                }
                ((RowColCapable) port).setRowCol(row, col);
                // Fires the property change event for other command components
                // with in the application to get the event.
                ((XPscreen) getCapable()).firePropertyChange("format_changed", false, true);
                // Parameters are cleared only after a successful format; the early returns leave
                // them in place.
                setParams(null);
            }
            else
            {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid arguments for the command format");
                return;
            }
        }
        catch (Exception ex)
        {
            getLogger().log(Level.WARNING, "Invalid format command", ex);
        }
    }
}
