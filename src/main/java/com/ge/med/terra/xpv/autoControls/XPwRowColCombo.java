/*
 * A row/column selector that mirrors the grid of the viewport's RowColCapable and writes the
 * user's choice back to it. Values are held as a Dimension whose width is the column count and
 * whose height is the row count. Incoming updates arrive through selectionChanged and through a
 * property listener that setScreen attaches to the screen. Outgoing writes happen on an action
 * event or a mouse click, both reading getValue and calling setRowCol(rows, cols). setScreen must
 * be called before screen events reach this control.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.RowColumnCombo;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class XPwRowColCombo extends RowColumnCombo
                implements
                    CapableListener
{

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

    XPscreen screen = null;

    AutoControlPanelSeek panelSeek = null;
    
    
    

    public XPwRowColCombo()
    {
        super();
        panelSeek = new AutoControlPanelSeek(this); // use default listener
        // callbacks
        addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Shows two columns by two rows until a port reports its own grid.
        setValue(new Dimension(2, 2));
        setFocusable(false);
    }

    public void setData(DMObject[] objs)
    {
    }

    public void setControlArea(XPcontrolArea ca)
    {
    }

    public void setProperties(Properties properties)
    {
    }

    /**
     * On a viewport switch, copies the new port's grid into the combo; a port with 3 rows and 4
     * columns becomes Dimension(4, 3). If nothing is found, the shown value is left as it was.
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {
        RowColCapable rc = (RowColCapable) panelSeek
                .getCapable("com.ge.med.idc.RowColCapable");

        if (rc != null)
        {
            setValue(new Dimension(rc.getCols(), rc.getRows()));
        }
    }

    /**
     * The screen argument must not be null, because the listener is added to it directly.
     */
    public void setScreen(XPscreen screen)
    {
        this.screen = screen;
        // register with screen for special events
        screen.addPropertyChangeListener(viewPortListener);

    }

    /**
     * Handles two property names: "data_changed" re-reads the port, and "RowColumnProperty"
     * carries a Dimension of columns (width) by rows (height); any other name is ignored.
     */
    private PropertyChangeListener viewPortListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
        {

            if (evt.getPropertyName() == "data_changed")
                updateThis();
            else if (evt.getPropertyName() == "RowColumnProperty")
            {
                Dimension dim = (Dimension) evt.getNewValue();
                // Height is passed as rows and width as columns, e.g. new value Dimension(3, 2)
                // becomes updateThis(2, 3).
                updateThis(dim.height,dim.width);
            }
        }
    };

    /**
     * Defers setValue and repaint to the Swing event thread, since property events can arrive from
     * other threads.
     */
    private void updateThis(int rows, int cols)
    {
        // have to update on the event thread
        SwingUtilities.invokeLater(new Runnable()
        {

            public void run()
            {

                // Rebuilds the Dimension as (cols, rows), so the round trip from Dimension(3, 2)
                // yields Dimension(3, 2) again.
                setValue(new Dimension(cols, rows));

                repaint();
            }
        });
    }

    /**
     * Unlike the two-argument form, this runs on the caller's thread and reads the port through
     * getRCPort; it returns without change when there is no port.
     */
    private void updateThis()
    {
        RowColCapable rc = panelSeek.getRCPort();

        if (rc == null)
            return;

        setValue(new Dimension(rc.getCols(), rc.getRows()));
    }

    /**
     * Pushes the shown value to the port, height as rows and width as columns, then repaints the
     * port; the mouse-click handler does the same.
     */
    public void this_actionPerformed(ActionEvent e)
    {
        XPutil.getLogger().log(Level.FINEST,
                        "Start <XPwRowColCombo> "  + Tid.newTid());
        Dimension d = getValue();

        RowColCapable rc = panelSeek.getRCPort();

        if (rc != null)
        {
            rc.setRowCol(d.height, d.width);

            rc.repaint();
        }
        XPutil.getLogger().log(Level.FINEST,
        "End <XPwRowColCombo> ");
        Tid.popTID();
    }

    private void jbInit() throws Exception
    {
        setToolTipText(Messages.getString("XPwRowColCombo.selectViewportLayout")); //$NON-NLS-1$
        addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                this_mouseClicked(e);
            }
        });
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                this_actionPerformed(e);
            }
        });
    }

    /****************************************************************************
     * This assumes the screen has a single focusable viewport.
     * 
     ***************************************************************************/
    public boolean verifyScreen()
    {
        // Returns true when there is no port, or when both counts match the port; a combo showing
        // Dimension(3, 2) matches a port with 2 rows and 3 columns.
        int row = (int) getValue().getHeight();
        int col = (int) getValue().getWidth();
        RowColCapable rc = panelSeek.getRCPort();

        if (rc == null)
            return true;

        return ((row == rc.getRows()) && (col == rc.getCols()));
    }

    /**
     * Sync with current.
     */
    public void this_mouseClicked(MouseEvent e)
    {
        // Applies the shown value on every click, even when it has not changed, so a click
        // re-syncs the port with the combo.
        XPutil.getLogger().log(Level.FINEST,
                        "Start <XPwRowColCombo> "  + Tid.newTid());
        Dimension d = getValue();

        RowColCapable rc = panelSeek.getRCPort();

        if (rc != null)
        {
            rc.setRowCol(d.height, d.width);
            rc.repaint();
        }
        XPutil.getLogger().log(Level.FINEST,
        "End <XPwRowColCombo> ");
        Tid.popTID();
    }
}
