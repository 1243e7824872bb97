/*
 * A toolbar button that sets a 3 by 3 row/column grid on whatever RowColCapable the panel-seek
 * helper finds, and reports that capability's current row and column counts. The constructor
 * creates the helper with this button and registers it as an ancestor listener. It then runs
 * jbInit for the label, tooltip and click wiring. Clicks go through this_actionPerformed. The
 * CapableListener callbacks are empty, so the button holds no state besides the helper.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwRowCol3x3 extends JButton implements CapableListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES; // localization for tool tip
    /**
     * Created in the constructor with this button as its argument; all three capability lookups
     * below go through it.
     */
    AutoControlPanelSeek panelSeek = null;


    public void setData(DMObject[] objs) {
    }
    
    public void setProperties(Properties properties) {
    }
   

    public void selectionChanged(JComponent oldPort, JComponent newPort) {

    }

    
    public void setScreen(XPscreen screen) {
    }

    public void setControlArea(XPcontrolArea ca) {
    }


    
    public XPwRowCol3x3() {
        super();
        // Not focusable, so clicking it does not move keyboard focus away from another component.
        setFocusable(false);

        // Use this class to find in the hierarchy
        panelSeek = new AutoControlPanelSeek(this); // use default listener
                                                    // callbacks
        addAncestorListener(panelSeek);
        // Any exception from jbInit is printed and swallowed, so construction still succeeds,
        // possibly without text, tooltip or click listener.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        setToolTipText(res.getString("set_the_Row_Col_to2"));
        System.err.println("res.getString..." + res.getString("1x1"));
        setText(res.getString("3x3"));
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
        setMargin(new Insets(2, 2, 2, 2));
    }
    /**
     * The Tid.newTid call in the first log message and Tid.popTID at the end are paired across the
     * method body.
     */
    void this_actionPerformed(ActionEvent e) {
        XPutil.getLogger().log(Level.FINEST,
                "Start <XPwRowCol3x3> "  + Tid.newTid());

        RowColCapable rc = (RowColCapable) panelSeek
                .getCapable("com.ge.med.idc.RowColCapable");

        // When no capability is found, the click has no effect beyond the two log calls.
        if (rc != null) { // found the port
            rc.setRowCol(3, 3);
        }
        XPutil.getLogger().log(Level.FINEST,
                    "Start <XPwRowCol3x3> ");
        Tid.popTID();
    }

    
    /**
     * Returns null instead of a count when no capability is found, so callers must check for null;
     * after a successful click here it would be 3.
     */
    public Integer getRow() {
        RowColCapable rc = (RowColCapable) panelSeek
        .getCapable("com.ge.med.idc.RowColCapable");
        
        if(rc == null)
            return null;
        
        return new Integer(rc.getRows());
    }
    
    /**
     * Same lookup as getRow, but reads the column count, with the same null result when nothing is
     * found.
     */
    public Integer getCol()
    {
        RowColCapable rc = (RowColCapable) panelSeek
        .getCapable("com.ge.med.idc.RowColCapable");
        if(rc == null)
            return null;

        return new Integer(rc.getCols());
    }
    
}
