/*
 * Shows a popup menu on the platform's popup trigger that lets the user pick the left-mouse
 * binding, switch the viewport's render style, and save or restore viewport state to a file. The
 * menu is built once, on the first popup, from mouseControllerData and from the target viewport
 * set by setTarget, and then reused. So setTarget must run before that first popup for the
 * render-mode section to appear. Mode radio items are kept in step with the controller through its
 * "leftMouse" property changes, which arrive in propertyChange.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.terra.jami.XpMouseController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MouseInputAdapter;

public class ContextMenuMouseController extends MouseInputAdapter implements XpMouseController, PropertyChangeListener {
    /**
     * Each row pairs a menu label with a render-style key. The static block inverts the rows into
     * nameList, keyed by style.
     */
    private static final String[][] RENDER_MODES_TABLE = {
            {"VR", "VOLUME"},
            {"Reformat", "REFORMAT"},
            {"MIP/MPR", "MIP"},
            {"Average/MPR", "AVERAGE"},
            {"3DMIP", "FULLBODY_MIP"},
            {"Fly-Through", "FLYTHROUGH"},
    };
    /**
     * Maps a style key to its menu label, e.g. "MIP" to "MIP/MPR". buildMenu falls back to the raw
     * key for styles not in the table.
     */
    static Map nameList = new HashMap();
    private DefaultT3DMouseController controller;
    /**
     * Element [1] of each row is read as a Map holding "Icon" and "Name". The row's index is the
     * binding index later passed to setLeftMouseBinding.
     */
    private Object[][] mouseControllerData;
    public ContextMenuMouseController(DefaultT3DMouseController controller, Object[][] mouseControllerData) {
        this.controller = controller;
        this.mouseControllerData = mouseControllerData;
    }

    static {
        // Runs once at class load, so nameList is filled before any menu is built.
        for (int i = 0; i < RENDER_MODES_TABLE.length; ++i) {
            nameList.put(RENDER_MODES_TABLE[i][1], RENDER_MODES_TABLE[i][0]);
        }


    }

    /**
     * The action command is the item's row index as a decimal string, set in buildMenu. For
     * example, the third item carries "2" and calls setLeftMouseBinding(2).
     */
    ActionListener modeSwitchListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            int index = Integer.parseInt(e.getActionCommand());
            controller.setLeftMouseBinding(index);
        }

    };

    @Override
    public void setTarget(JComponent jc) {
        // A target that is not a T3DViewport clears tc, so a menu built afterwards has no
        // render-mode section.
        if (!(jc instanceof T3DViewport)) {
            tc = null;
        }
        else {
            tc = (T3DViewport) jc;
            // Reacts only to "renderStyle" changes on the viewport.
            tc.addPropertyChangeListener("renderStyle", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    updateModeDisplay();

                }
            });
            updateModeDisplay();
        }
    }

    T3DViewport tc;

    private void updateModeDisplay() {
        if (tc != null){
        }
    }


    /**
     * Swing reports the popup trigger on press on some platforms and on release on others, so all
     * three handlers check it.
     */
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showMenu(e);
        }
    }

    public void mouseClicked(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showMenu(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showMenu(e);
        }
    }

    JPopupMenu menu_;

    /**
     * The menu is built lazily once, so its contents reflect tc and mouseControllerData as they
     * were at the first popup.
     */
    private void showMenu(MouseEvent e) {
        if (menu_ == null) {
            buildMenu();
        }
        menu_.show((Component) e.getSource(), e.getX(), e.getY());
    }

    JRadioButtonMenuItem[] modeMenuItems;

    private void buildMenu() {

        menu_ = new JPopupMenu();
        JLabel mousem = new JLabel("Left Mouse Button Mode");
        menu_.add(mousem);
        ButtonGroup bg = new ButtonGroup();
        // modeMenuItems stays null when there is no data, which propertyChange checks before using
        // it.
        if (mouseControllerData != null){
            modeMenuItems = new JRadioButtonMenuItem[mouseControllerData.length];
        }
        for (int i = 0; mouseControllerData != null && i < mouseControllerData.length; ++i) {

            Map props = (Map)mouseControllerData[i][1];
            Icon ico = null;
            String name = "";
            // A null props map yields an item with an empty label and no icon.
            if (props != null){
                ico = (Icon)props.get("Icon");
                name = (String)props.get("Name");
            }
            // The first item starts selected, whatever the controller's current binding is; later
            // "leftMouse" events correct it.
            JRadioButtonMenuItem menuI = new JRadioButtonMenuItem(name, ico, i == 0);
            menu_.add(menuI);
            menuI.setActionCommand("" + i);
            menuI.addActionListener(modeSwitchListener);
            modeMenuItems[i] = menuI;

            bg.add(menuI);
        }
        if (tc != null){

            
            menu_.addSeparator();
            menu_.add(new JLabel("Render Modes"));
            // One radio item per supported style, all in one ButtonGroup. The item matching
            // tc.getRenderStyle() is selected at build time.
            String[] renderStyles = tc.getSupportedRenderStyles();
            renderModeSwitchActions = new RenderModeSwitchAction[renderStyles.length];
            renderModeSwitchRadios = new JRadioButtonMenuItem[renderStyles.length];

            ButtonGroup renderModeGroup = new ButtonGroup();
            for (int i = 0; i < renderStyles.length; ++i) {
                String name = (String) nameList.get(renderStyles[i]);
                if (name == null) {
                    name = renderStyles[i];
                }
                renderModeSwitchActions[i] = new RenderModeSwitchAction(name, renderStyles[i]);

                JRadioButtonMenuItem menuI = new JRadioButtonMenuItem(renderModeSwitchActions[i]);
                renderModeGroup.add(menuI);
                menu_.add(menuI);
                renderModeSwitchRadios[i] = menuI;
                if (tc.getRenderStyle().equals(renderStyles[i])) {
                    menuI.setSelected(true);
                }
            }
        }

        menu_.addSeparator();
        menu_.add(new SaveStateAction());
        menu_.add(new RestoreStateAction());

        // Registered after the items exist, and only once, because buildMenu runs once.
        controller.addPropertyChangeListener("leftMouse", this);
    }

    class SaveStateAction extends AbstractAction
    {
        private JFileChooser fc;
        public SaveStateAction()
        {
            super("Save State...");
        }

        public void actionPerformed(ActionEvent e)
        {
            if (null == fc) {
                fc = new JFileChooser();
            }

            // The chooser is kept in a field and reused, so it opens in the directory last used.
            int result =  fc.showSaveDialog(null);
            if (JFileChooser.APPROVE_OPTION == result) {
                // The state stream is copied in 1024-byte chunks until read returns 0 or -1.
                InputStream is = tc.getT3DState();
                OutputStream os = null;
                try {
                    os = new FileOutputStream(fc.getSelectedFile());
                    byte[] buf = new byte[1024];
                    int n = 0;
                    while ( (( n = is.read(buf) ) > 0) ) {
                        os.write(buf, 0, n);
                    }
                }
                catch (IOException ioex) {
                    ioex.printStackTrace();
                }
                finally {
                    // Each stream is closed in its own try, so a failure closing one does not skip
                    // the other.
                    if (null != is) {
                        try {
                            is.close();
                        }
                        catch (IOException ioex) {
                            ioex.printStackTrace();
                        }
                    }

                    if (null != os) {
                        try {
                            os.close();
                        }
                        catch (IOException ioex) {
                            ioex.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    class RestoreStateAction extends AbstractAction
    {
        private JFileChooser fc;
        public RestoreStateAction()
        {
            super("Restore State...");
        }

        public void actionPerformed(ActionEvent e)
        {
            if (null == fc) {
                fc = new JFileChooser();
            }

            int result =  fc.showOpenDialog(null);
            if (JFileChooser.APPROVE_OPTION == result) {

                try {
                    // The file stream is closed after setT3DState has read from it.
                    InputStream is = new FileInputStream(fc.getSelectedFile());
                    tc.setT3DState(is);
                    is.close();
                }
                catch (FileNotFoundException fnfex) {
                    fnfex.printStackTrace();
                }
                catch (IOException ioex) {
                    ioex.printStackTrace();
                }
            }
        }
    }

    private JRadioButtonMenuItem[] renderModeSwitchRadios;

    private class RenderModeSwitchAction extends AbstractAction
    {
        private String mode_;
        public RenderModeSwitchAction(String name, String key)
        {
            super(name );
            mode_ = key;
        }

        /**
         * Does nothing when no viewport target is set.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (tc != null){
                tc.setRenderStyle(mode_);
            }
        }
    }

    RenderModeSwitchAction[] renderModeSwitchActions;


    public void propertyChange(PropertyChangeEvent evt) {
        // The new value must be an Integer binding index. Indices at or beyond the number of items
        // are ignored.
        int newIndex = ((Integer) evt.getNewValue()).intValue();
        if (modeMenuItems != null && modeMenuItems.length > newIndex) {
            modeMenuItems[newIndex].setSelected(true);
        }

    }
}
