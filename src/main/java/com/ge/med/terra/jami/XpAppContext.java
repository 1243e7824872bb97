/*
 * Holds a lazily created singleton that owns the application's selection manager, plus static
 * selected and unselected colors and a shadow flag that are only stored and returned here. The
 * manager is built from the class named by the jami.selectionmanager property, falling back to the
 * built-in default when the property is absent or no instance can be created. The default manager
 * listens to the key and mouse events of registered components: a mouse press selects the pressed
 * component's Selectables, and the Delete key removes selected ROIs and user annotations through
 * their enclosing ROICapable or UserAnnoCapable. Selection changes reach property change listeners
 * as "ComponentSelection" events: the new Selectable on select, the old one on removal, and null
 * for both when a selection is cleared. A nested event listener prints key and focus events to
 * standard error.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class that is nominally just a repository for the image selection manager.
 * 
 */
public class XpAppContext {

    /**
     * Static, so a call to setSelectedColor changes the color for every later caller of
     * getSelectedColor.
     */
    private static Color SELECTED_COLOR = Color.yellow;
    private static Color UNSELECTED_COLOR = Color.cyan;
    private static boolean shadowed = false;
    /**
     * Created on the first call to instance() and kept for every later call.
     */
    private static XpAppContext app = null;
    /**
     * Both constructor paths assign a manager, so this is non-null once construction finishes.
     */
    private XpSelectionManager sm = null;

    private XpAppContext() {
        // The null default means an absent property selects the built-in manager.
        String smClass = XpPropertiesManager.getProperty("jami.selectionmanager", null);
        if (smClass != null) {
            sm = createSelectionManager(smClass);
        } else {
            sm = new DSelectionManager();
        }
    }

    private XpSelectionManager createSelectionManager(String implType) {
        // A null result is handled below; an object of another type makes this cast throw
        // ClassCastException.
        XpSelectionManager implementation = (XpSelectionManager) XpPropertiesManager.create(implType);
        if (implementation == null) {
            XpLog.logger().warning("Cannot create implementation " + implType + ",  will use default selection manager.");
            implementation = new DSelectionManager();
        }
        return implementation;
    }

    public final XpSelectionManager getSelectionManager() {
        return sm;
    }

    /**
     * The first call builds the context and its selection manager; later calls return that same
     * object.
     */
    public static XpAppContext instance() {
        if (app == null) {
            app = new XpAppContext();
        }
        return app;
    }

    public static final Color getSelectedColor() {
        return SELECTED_COLOR;
    }

    public static final Color getUnSelectedColor() {
        return UNSELECTED_COLOR;
    }

    public static final void setSelectedColor(Color scolor) {
        SELECTED_COLOR = scolor;
    }

    public static final void setUnSelectedColor(Color uscolor) {
        UNSELECTED_COLOR = uscolor;
    }

    public static final void setShadowed(boolean shadow) {
        shadowed = shadow;
    }

    public static final boolean isShadowed() {
        return shadowed;
    }

    /**
     * The default selection manager. Components register with it so that their Selectables are tracked and their key and mouse events are handled:
     * <ol>
     * <li>A mouse press selects the Selectables of the pressed component (shift keeps the current selection), or clears the selection when the component
     * owns no Selectables.
     * <li>The delete key removes the selected ROIs and user annotations.
     * </ol>
     * Another implementation can be set through the jami.selectionmanager property.
     */
    private static class DSelectionManager extends KeyAdapter implements XpSelectionManager, MouseListener {

        /**
         * Raw list of the Selectables currently selected, in the order they were selected.
         */
        private List selected = new ArrayList();
        /**
         * Events fired here carry this manager as their source.
         */
        PropertyChangeSupport pcs = new PropertyChangeSupport(this);

        /**
         * Return a List that has the currently(last selected) selected Selectables in them.
         */
        public final List getSelected() {
            // Returns the live list, so changes made by a caller change the manager's selection.
            return selected;
        }

        /**
         * Add the Component and its Selectables, and listen to the component's key and mouse events.
         */
        public final void addComponent(Component c) {
            // Because of the else-if, a component that is both an owner and a Selectable registers
            // only the Selectables it owns.
            if (c instanceof XpSelectableOwner) {
                XpSelectableOwner so = (XpSelectableOwner) c;
                Selectable[] s = so.getSelectable();
                if (s != null) {
                    for (int i = 0; i < s.length; i++) {
                        // Each addSelectable call clears the selection first, so after this loop
                        // at most the last non-null entry of the array stays selected.
                        addSelectable(s[i]);
                    }
                }
            } else if (c instanceof Selectable) {
                addSelectable((Selectable) c);
            }

            // Listeners are added even when the component has no Selectables, so a press on it
            // still reaches doSelect and clears the selection.
            c.addKeyListener(this);
            c.addMouseListener(this);
        }

        public final void removeComponent(Component c) {
            if (c instanceof XpSelectableOwner) {
                XpSelectableOwner so = (XpSelectableOwner) c;
                Selectable[] s = so.getSelectable();
                if (s != null) {
                    for (int i = 0; i < s.length; i++) {
                        removeSelectable(s[i]);
                    }
                }
            } else if (c instanceof Selectable) {
                removeSelectable((Selectable) c);
            }
            // remove listeners for key and mouse.
            c.removeKeyListener(this);
            c.removeMouseListener(this);
        }

        /**
         * Clear the current selection and select the given Selectable.
         */
        public final void addSelectable(Selectable s) {
            if (s != null) {
                // clear() fires no event, so listeners are not told about the Selectables dropped
                // here; only select fires.
                clear(); // Once were adding new stuff, clear it all out.
                select(s);
            }
        }

        /**
         * Remove the Selectable from the selection, deselect it and notify the property change listeners.
         */
        public final void removeSelectable(Selectable s) {
            if (s != null) {
                // The event below fires even when s was not in the list.
                selected.remove(s);
                s.setSelected(false);
                pcs.firePropertyChange("ComponentSelection", s, null);
            }
        }

        /**
         * The source must be the view component of the Selectable: a RoiActor expects an
         * XpImageRoiVc, a user annotation an XpUserAnnotationVc, else nothing is removed. Focus moves
         * to the enclosing image view before removal.
         */
        private void deleteTheSelectable(Selectable s, Object source) {
            if (s instanceof RoiActor) {
                RoiActor ra = (RoiActor) s;
                // Anything other than an XpImageRoiVc as the source leaves roivc null, and nothing
                // is removed.
                XpImageRoiVc roivc = source instanceof XpImageRoiVc ? (XpImageRoiVc) source : null;
                if (roivc != null) {
                    // Without an enclosing ROICapable, the ROI stays in place.
                    ROICapable rc = (ROICapable) roivc.findParentByClass(roivc, ROICapable.class);
                    if (rc != null) {
                        XpImage2DVc ivc = (XpImage2DVc) roivc.findParentByClass(roivc, XpImage2DVc.class);
                        if (ivc != null) {
                            ivc.requestFocus();
                        }
                        rc.remove(ra);
                    }
                }
            } else if (s instanceof XpUserAnnotationModel) {
                XpUserAnnotationModel uam = (XpUserAnnotationModel) s;
                // Same source check as for ROIs: only an XpUserAnnotationVc source allows removal.
                XpUserAnnotationVc uavc = source instanceof XpUserAnnotationVc ? (XpUserAnnotationVc) source : null;
                if (uavc != null) {
                    UserAnnoCapable uac = (UserAnnoCapable) uavc.findParentByClass(uavc, UserAnnoCapable.class);
                    if (uac != null) {
                        XpImage2DVc ivc = (XpImage2DVc) uavc.findParentByClass(uavc, XpImage2DVc.class);
                        if (ivc != null) {
                            ivc.requestFocus();
                        }
                        uac.remove(uam);
                    }
                }
            }

        }

        public void keyPressed(KeyEvent ke) {
            int key = ke.getKeyCode();
            Object source = ke.getSource();

            // Delete is the only key handled here; every other key is ignored.
            if (key == KeyEvent.VK_DELETE) {
                // Works on a snapshot of the selection, since each deletion may take entries
                // out of selected; each entry is tried once.
                int len = selected.size();
                if (len > 0) {
                    Object[] sels = selected.toArray();
                    for (int i = 0; i < len; i++) {
                        Selectable s = (Selectable) sels[i];
                        deleteTheSelectable(s, source);
                    }
                }
                // not selected
                else {
                    // With nothing selected, Delete on an owner removes only its first Selectable,
                    // using the owner itself as the source; a non-owner source removes nothing.
                    if (source instanceof XpSelectableOwner) {
                        XpSelectableOwner so = (XpSelectableOwner) source;
                        Selectable[] s = so.getSelectable();

                        if (s != null && s.length > 0) {
                            deleteTheSelectable(s[0], so);
                        }
                    }
                }
            }
        }

        public void mouseClicked(MouseEvent me) {
        }

        private void select(Selectable s) {
            // setSelected(true) may be refused, so the Selectable is added and announced only if
            // isSelected reports true afterwards.
            s.setSelected(true);
            if (s.isSelected()) {
                selected.add(s);
                pcs.firePropertyChange("ComponentSelection", null, s);
            }
        }

        private void doSelect(MouseEvent me) {

            // Holding Shift keeps the current selection, so the press adds to it instead of
            // replacing it.
            boolean multi = 0 != (me.getModifiers() & InputEvent.SHIFT_MASK);
            Object source = me.getSource();
            if (source instanceof XpSelectableOwner) {

                int ncleared = 0;
                if (!multi) {
                    // Counts only the entries that were actually selected; the list is emptied
                    // either way.
                    ncleared = clear();
                }

                XpSelectableOwner so = (XpSelectableOwner) source;
                Selectable[] sel = so.getSelectable();
                int nselected = 0;
                if (sel != null) {
                    for (int i = 0; i < sel.length; i++) {
                        select(sel[i]);
                        // Counts attempts, so a Selectable that refused selection still counts
                        // here.
                        nselected++;
                    }
                }

                // Sends a single cleared event when the press dropped a selection but selected
                // nothing; for example, an owner with an empty array pressed while two items are
                // selected gives ncleared 2 and nselected 0, so one event fires.
                if (nselected == 0 && ncleared > 0) {
                    pcs.firePropertyChange("ComponentSelection", null, null);
                }
            }
            else {
                // A non-owner source, including a plain Selectable component, clears the whole
                // selection. An event fires only if something was deselected.
                clearSelection();
            }

            // The cast assumes the source is a Component, which holds for the components that
            // register this listener.
            Component c = (Component) source;
            c.repaint();
        }

        public void mouseReleased(MouseEvent me) {
        }

        public void mouseEntered(MouseEvent me) {
        }

        public void mouseExited(MouseEvent me) {
        }

        public void mousePressed(MouseEvent me) {
            Object o = me.getSource();
            // Key events go to the focused component, so focus is taken here to let a later Delete
            // press reach keyPressed on this component.
            if (o instanceof Component) {
                ((Component) o).requestFocus();
            }
            doSelect(me);
        }

        private int clear() {
            // Deselects each entry that still reports itself selected and returns how many were
            // deselected; it fires no event, so callers decide whether to notify.
            int len = selected.size();
            int ncleared = 0;
            for (int i = 0; i < len; i++) {
                Selectable s = (Selectable) selected.get(i);
                if (s.isSelected()) {
                    s.setSelected(false);
                    ncleared++;
                }

            }
            selected.clear();

            return ncleared;
        }

        /**
         * Clear our selections and notify any property change listeners.
         */
        public final void clearSelection() {
            // Fires one cleared event only when at least one Selectable was actually deselected.
            if (clear() > 0) {
                pcs.firePropertyChange("ComponentSelection", null, null);
            }
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
            pcs.addPropertyChangeListener(l);
        }

        public void addPropertyChangeListener(String name, PropertyChangeListener l) {
            pcs.addPropertyChangeListener(name, l);
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
            pcs.removePropertyChangeListener(l);
        }

        public void removePropertyChangeListener(String name, PropertyChangeListener l) {
            pcs.removePropertyChangeListener(name, l);
        }
    }

    private static class AWTRecorder implements AWTEventListener {

        /**
         * Keeps only the bits for buttons 1 to 3; for example, BUTTON1_MASK | SHIFT_MASK gives
         * BUTTON1_MASK.
         */
        private int buttonMask(int mod) {
            int bmask = 0;
            boolean b1 = 0 != (mod & InputEvent.BUTTON1_MASK);
            boolean b2 = 0 != (mod & InputEvent.BUTTON2_MASK);
            boolean b3 = 0 != (mod & InputEvent.BUTTON3_MASK);
            if (b1) {
                bmask |= InputEvent.BUTTON1_MASK;
            }

            if (b2) {
                bmask |= InputEvent.BUTTON2_MASK;
            }

            if (b3) {
                bmask |= InputEvent.BUTTON3_MASK;
            }

            return bmask;
        }

        /**
         * Mouse events are read but print nothing; key events print their source, and focus events
         * print both components.
         */
        public void eventDispatched(AWTEvent e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                Component c = (Component) me.getSource();
                int bmask = me.getModifiers();
                if (e instanceof MouseWheelEvent) {
                    MouseWheelEvent mwe = (MouseWheelEvent) e;
                } else if (me.getID() == MouseEvent.MOUSE_MOVED || me.getID() == MouseEvent.MOUSE_DRAGGED) {
                    c.getLocationOnScreen();
                }
            } else if (e instanceof KeyEvent) {
                KeyEvent ke = (KeyEvent) e;
                System.err.println("-- KeyEvent[" + ke.getSource() + "]");
            } else if (e instanceof FocusEvent) {
                FocusEvent fe = (FocusEvent) e;
                String name0 = fe.getComponent().toString();
                // Keeps the text before the first "[" of the component's toString; for example,
                // "Foo[a,b]" becomes "Foo".
                name0 = name0.substring(0, name0.indexOf("["));
                // Concatenation turns a null opposite component into the text "null".
                String name1 = "" + fe.getOppositeComponent();
                System.err.println("-- FocusEvent: " + name0 + "   " + name1);
            }
        }
    }
}
