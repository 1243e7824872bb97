/*
 * A toolbar button that, when clicked, sets a 4 by 4 grid on the RowColCapable located through its
 * panel-seek helper. It also exposes that capability's current rows and columns. The helper is
 * built in the constructor and attached as an ancestor listener before jbInit sets the text,
 * tooltip and click handler. The CapableListener methods do nothing, so only clicks and the two
 * getters touch the capability.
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

public class XPwRowCol4x4 extends JButton implements CapableListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES; // Localization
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


    
    public XPwRowCol4x4() {
        super();
        // Keeps keyboard focus where it was when the button is clicked.
        setFocusable(false);
        // Use this class to find in the hierarchy
        panelSeek = new AutoControlPanelSeek(this); // use default listener
                                                    // callbacks

        addAncestorListener(panelSeek);

        // A failing jbInit is only printed; the button is still created.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        setToolTipText(res.getString("set_the_Row_Col_to3"));
        setText(res.getString("4x4"));
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
        setMargin(new Insets(2, 2, 2, 2));
    }
    /**
     * Looks up the capability on every click rather than caching it.
     */
    void this_actionPerformed(ActionEvent e) {

        XPutil.getLogger().log(Level.FINEST,
                "Start <XPwRowCol4x4> "  + Tid.newTid());
        RowColCapable rc = (RowColCapable) panelSeek
                .getCapable("com.ge.med.idc.RowColCapable");
        // Without a capability the click changes nothing.
        if (rc != null) { // found the port
            rc.setRowCol(4, 4);
        }
        XPutil.getLogger().log(Level.FINEST,
        "End <XPwRowCol4x4>");
        Tid.popTID();
    }

    /**
     * Null signals that no capability was found; otherwise the current row count is boxed, e.g. 4
     * after this button was used.
     */
    public Integer getRow() {
        RowColCapable rc = (RowColCapable) panelSeek
        .getCapable("com.ge.med.idc.RowColCapable"); 

        if(rc == null)
            return null;
        
        return new Integer(rc.getRows());
    }
    
    /**
     * Column counterpart of getRow, returning null under the same condition.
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
