/*
 * A single-selection list of screen-layout icons laid out in wrapping rows. Choosing an entry
 * applies the matching XPscreenLayout to the screen given through setScreen. setProperties builds
 * the entries from the comma-separated "layouts" property, where each token names another property
 * that holds that layout's definition. layoutMap links each list index to its layout, so selection
 * handling and isSyncWScreen both go from the selected index to the layout. Selection has no
 * effect until setScreen has been called.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPwScreenLayoutList extends JList implements CapableListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES; // Localization

    XPscreen screen = null;

    AutoControlPanelSeek panelSeek = null;
    

    /**
     * Keys are Integer list positions 0 to n-1, matching the model order built in setProperties.
     */
    Map layoutMap = new HashMap();

    ButtonGroup group = new ButtonGroup();

    DefaultListModel model = new DefaultListModel();

    public XPwScreenLayoutList() {
        super();
        panelSeek = new AutoControlPanelSeek(this); // use default listener
                                                    // callbacks
        addAncestorListener(panelSeek);
        setLayoutOrientation(JList.HORIZONTAL_WRAP);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs) {
    }

    /**
     * "layouts" must be present, because StringTokenizer rejects a null string; for example
     * "t1layout,t5layout" gives entries 0 and 1, built from properties t1layout and t5layout.
     */
    public void setProperties(Properties properties) {
        // layouts=t1layout,t5layout,t6layout
        String str = properties.getProperty("layouts");
        StringTokenizer st = new StringTokenizer(str, ","); // , delimited
                                                            // layouts
        st.countTokens();
        int i = 0;
        int listCounter = 0;
        // remove old ones
        for (Enumeration e = group.getElements(); e.hasMoreElements();) {
            group.remove((AbstractButton) e.nextElement());

        }
        // The model is cleared before it is rebuilt, so the new list starts at index 0.
        if (model.size() > 0)
            model.clear();

        // create the buttons
        for (; st.hasMoreTokens(); ++listCounter) {
            String token = st.nextToken();

            String tokenStr = properties.getProperty(token);

            // Each token's property value is handed to the XPscreenLayout constructor as its
            // definition.
            XPscreenLayout layout = new XPscreenLayout(tokenStr);
            // The layout serves as the toggle button's icon; the button only carries the icon and
            // its two client properties, and the icon is what goes into the list.
            AbstractButton b = new JToggleButton(layout); // next screen

            b.putClientProperty("PTK_ICON_SHAPE", "RECTANGLE");
            b.putClientProperty("PTK_ICON_SIZE", new Dimension(36, 36));

            AbstractButton bF = b; // its an icon
            model.add(listCounter,(XPscreenLayout)bF.getIcon());

            // Stored under the same index as the model entry, so a selected index finds its
            // layout.
            layoutMap.put(new Integer(listCounter), layout);
        }
        setModel(model);
    }

    public void selectionChanged(JComponent oldPort, JComponent newPort) {
    }

    public void setScreen(XPscreen screen) {
        this.screen = screen;
    }

    public void setControlArea(XPcontrolArea ca) {
    }

    private void jbInit() throws Exception {
        setMinimumSize(new Dimension(0, 0));
        setOpaque(true);
        setPreferredSize(null);
        setToolTipText(res.getString("Screen_Layout_Selection_"));
        setVerifyInputWhenFocusTarget(true);
        // A width of -1 sizes cells to their content, and a visible row count of -1 with
        // HORIZONTAL_WRAP fills the available width before wrapping.
        setFixedCellWidth(-1);
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        setVisibleRowCount(-1);
        this.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                this_valueChanged(e);
            }
        });

    }

    /**
     * A cleared selection gives index -1, which has no map entry, so setTargetLayout receives null
     * and does nothing.
     */
    void this_valueChanged(ListSelectionEvent e) {
        XPutil.getLogger().log(Level.FINEST,
                "Start <XPwScreenLayoutList> "  + Tid.newTid());
        // valueChanged
        setTargetLayout((XPscreenLayout) layoutMap.get(new Integer(
                getSelectedIndex())));
        XPutil.getLogger().log(Level.FINEST,
        "End <XPwScreenLayoutList> ");
        Tid.popTID();
    }

    /**
     * Skips the call when there is no screen yet or no layout for the index; otherwise revalidate
     * makes the new layout take effect.
     */
    private void setTargetLayout(XPscreenLayout layout) {
        if (screen == null || layout == null)
            return;
        screen.setLayout(layout);

        screen.revalidate();
    }

    /**
     * Compares the selected entry's layout with the screen's current layout using
     * XPscreenLayout.equals; it needs both a selection and a screen.
     */
    public boolean isSyncWScreen() {
        XPscreenLayout layout = (XPscreenLayout) layoutMap.get(new Integer(
                getSelectedIndex()));
        XPscreenLayout layout1 = (XPscreenLayout) screen.getLayout();
        
        if(layout.equals(layout1))
            return true;

        return false;
    }
}
