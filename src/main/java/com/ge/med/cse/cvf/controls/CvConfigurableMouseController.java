package com.ge.med.cse.cvf.controls;

import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.xpv.mouseController.LeftMouseButtonController;
import com.ge.med.terra.xpv.mouseController.LeftMouseButtonModeCapable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

public class CvConfigurableMouseController extends LeftMouseButtonController {

    HashMap<Integer, AbstractButton> modeMap = new HashMap<Integer, AbstractButton>();

    public CvConfigurableMouseController() {
        // Only right button mouse events are handled by this class; they show the popup menu
        MenuController m = new MenuController();
        // Registered under the right-button mask only, so left-button handling stays with the
        // installed mode controllers.
        impl_.addMouseController(m, MouseEvent.BUTTON3_MASK);
    }
    protected HashMap<Integer, Boolean> componentVisibleMap = new HashMap<Integer, Boolean>();
    private ArrayList<ChangeListener> changeListeners = new ArrayList<ChangeListener>();
    private ArrayList<ChangeListener> menuChangeListeners = new ArrayList<ChangeListener>();
    protected JPopupMenu popup_ = new JPopupMenu();

    @Override
    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);

    }

    private ChangeEvent changeEvent;

    @Override
    protected void fireStateChanged() {

        Iterator iter = changeListeners.listIterator();
        while (iter.hasNext()) {
            ChangeListener l = (ChangeListener) iter.next();
            if (changeEvent == null) {
                // One event instance is created lazily and reused for every notification.
                changeEvent = new ChangeEvent(this);
            }
            l.stateChanged(changeEvent);
        }
    }

    @Override
    public void installController(XpMouseController controller, int type) {
        super.installController(controller, type);
        refreshMenu();
    }

    protected void refreshMenu() {
        popup_.setName(CvConfigurableMouseController.class.getName() + "popup_");
        Component[] allComp = popup_.getComponents();
        int size = allComp.length;
        // remove the action listeners of the current popup entries and
        // remember each entry's enabled state by position
        for (int i = 0; i < size; i++) {
            if (allComp[i] instanceof AbstractButton) {
                AbstractButton abstractButton = (AbstractButton) allComp[i];
                ActionListener[] allListener = abstractButton.getActionListeners();

                for (int j = 0; j < allListener.length; j++) {
                    abstractButton.removeActionListener(allListener[j]);
                }
                // Enabled state is keyed by menu position, so it only carries over correctly if
                // the rebuilt menu keeps entries in the same order.
                componentVisibleMap.put(i, allComp[i].isEnabled());

            }
        }

        //now recreate the popup menu with actions
        changeListeners.removeAll(menuChangeListeners);
        menuChangeListeners.clear();
        modeMap.clear();
        popup_.removeAll();


        // Set up menu items that set the different controller mode

        // Get the list of supported modes and the currently selected mode        
        int[] modes = getSupportedModes();
        ButtonGroup bg = new ButtonGroup();

//get the currently selected mode
        int selected = getLeftMouseButtonMode();

        for (int i = 0; i < modes.length; i++) {
            // Get the menu item name from the mode properties
            String name = (String) getModeProperty(modes[i],
                    "name_property");

            // Get the icon from the mode properties
            Icon ico = (Icon) getModeProperty(modes[i],
                    "icon_property");
            // A mode without a name property still gets an entry so it stays selectable.
            if (name == null) {
                name = "Unknown mode";
            }

            // Create a menu item
            JRadioButtonMenuItem btn = new JRadioButtonMenuItem(name, ico);

            // Select the current mode menu item
            if (selected == modes[i]) {
                btn.setSelected(true);
            }
            // Add menu item to the popup menu
            popup_.add(btn);

            // Add menu item to the button group
            bg.add(btn);

            // Copied into a final local so the anonymous listeners capture this mode, not the loop
            // index.
            final int modesi = modes[i];

            // Add a listener to handle action events
            btn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    setLeftMouseButtonMode(modesi);
                }
            });

            // Put the mode and menu item to a HashMap. We need this so that
            // we can update the selected menu item when the mode is changed
            modeMap.put(modesi, btn);


            // Add a change listener so that when mode is changed this menu
            // item get checked
            ChangeListener changeListener = new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    // The event source is this controller, so the cast relies on the class being
                    // LeftMouseButtonModeCapable.
                    if (((LeftMouseButtonModeCapable) (e.getSource())).getLeftMouseButtonMode() == modesi) {
                        modeMap.get(modesi).setSelected(true);
                    }
                }
            };
            this.addChangeListener(changeListener);
            menuChangeListeners.add(changeListener);
        }
        //handle management of each actions added
        Iterator iter = actionsList.listIterator();

        while (iter.hasNext()) { //one per action group

            // Each group is preceded by a separator, so a group list with no actions still adds a
            // separator.
            popup_.addSeparator(); // add a common separator for each action group
            List element = (List) iter.next();
            Iterator iterator = element.iterator();
            while (iterator.hasNext()) {
                Action action = (Action) iterator.next();
                popup_.add(action);
            }
        }
        // Groups are kept, so every rebuild shows all groups added so far.
        //for each component found restore the original enable state from the stored information
        allComp = popup_.getComponents();
        size = allComp.length;
        for (int i = 0; i < size; i++) {
            if (allComp[i] instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) allComp[i];
                if (componentVisibleMap.get(i) != null) {
                    button.setEnabled(componentVisibleMap.get(i).booleanValue());
                }
            }
        }
    }

    /**
     * action groups added to the menu
     */
    List actionsList = new ArrayList();

    /**
     * Each call rebuilds the whole menu immediately.
     */
    public void addActionGroup(List actions) {
        actionsList.add(actions);
        refreshMenu();
    }

    /**
     * Not implemented; does nothing.
     * @param actions
     * @param defaultIndex
     */
    public void addActionRadioGroup(List actions, int defaultIndex) {
    }

    /**
     * Not implemented; does nothing.
     * @param actions
     * @param defaults
     */
    public void addActionCheckGroup(List actions, List defaults) {
    }

    protected class MenuController extends MouseInputAdapter
            implements XpMouseController {

        /**
         * No target is kept; the menu is shown on the component that
         * received the mouse event.
         *
         * @param c
         *            ignored
         */
        @Override
        public void setTarget(JComponent c) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
            showMenu(e);
        }

        private void showMenu(MouseEvent e) {
            // Press, release and click all call this; the check keeps a single gesture from
            // reopening a menu already shown.
            if (!popup_.isShowing()) {
                popup_.show(e.getComponent(), e.getX(), e.getY());
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            showMenu(e);
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            showMenu(e);
        }
    }
}
