package com.ge.med.terra.xpv.mouseController;

import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.MouseInputAdapter;

/**
 * Mouse controller of a viewport whose buttons are bound to mode controllers: installed
 * controllers are numbered by mode, the left button runs the controller of the current left mode,
 * the middle button that of the middle mode; subclasses bind more buttons through impl_. Mode
 * properties are kept per controller (putModeProperty) and for all controllers
 * (putMouseModeProperty). A change of the left mode fires a change event.
 */
public class LeftMouseButtonController extends MouseInputAdapter
    implements XpMouseController, LeftMouseButtonModeCapable
{
    /**
     * Static: shared by every controller instance, across all viewports.
     */
    private static final Map mouseModeProperties = new HashMap();

    /** Routes the events of each button to the controller bound to it. */
    protected ButtonDispatcher impl_ = new ButtonDispatcher();

    /**
     * Sorted by mode, so getSupportedModes lists the modes in ascending order.
     */
    private final Map controllers = new TreeMap();
    private final Map modeProperties = new HashMap();
    private final EventListenerList listenerList = new EventListenerList();
    /**
     * -1 until a left mode is set, so a controller installed under mode -1 takes the left button
     * at once.
     */
    private int leftMode = -1;

    public static void putMouseModeProperty(int mode, String key, Object value)
    {
        put(mouseModeProperties, mode, key, value);
    }

    public static Object getMouseModeProperty(int mode, String key)
    {
        return get(mouseModeProperties, mode, key);
    }

    public void putModeProperty(int mode, String key, Object value)
    {
        put(modeProperties, mode, key, value);
    }

    public Object getModeProperty(int mode, String key)
    {
        return get(modeProperties, mode, key);
    }

    private static void put(Map m, int mode, String key, Object value)
    {
        // A mode's inner map is made on its first put. A get for an unknown mode or key answers
        // null.
        Map p = (Map) m.get(Integer.valueOf(mode));
        if (p == null)
        {
            m.put(Integer.valueOf(mode), p = new HashMap());
        }
        p.put(key, value);
    }

    private static Object get(Map m, int mode, String key)
    {
        Map p = (Map) m.get(Integer.valueOf(mode));
        return p == null ? null : p.get(key);
    }

    /** Makes controller the one of a mode; it takes the left button at once if that mode is set. */
    public void installController(XpMouseController controller, int mode)
    {
        controllers.put(Integer.valueOf(mode), controller);
        if (mode == leftMode)
        {
            impl_.addMouseController(controller, InputEvent.BUTTON1_MASK);
        }
    }

    /** The modes of the installed controllers, in ascending order. */
    public int[] getSupportedModes()
    {
        int[] modes = new int[controllers.size()];
        int i = 0;
        for (Object m : controllers.keySet())
        {
            modes[i++] = ((Integer) m).intValue();
        }
        return modes;
    }

    public void setLeftMouseButtonMode(int mode)
    {
        leftMode = mode;
        // A mode with no installed controller binds null, which frees the left button. The change
        // event fires even when the mode is unchanged.
        impl_.addMouseController((XpMouseController) controllers.get(Integer.valueOf(mode)),
            InputEvent.BUTTON1_MASK);
        fireStateChanged();
    }

    public int getLeftMouseButtonMode()
    {
        return leftMode;
    }

    public void setMiddleButtonMode(int mode)
    {
        // An unknown mode frees the middle button; no change event is fired.
        impl_.addMouseController((XpMouseController) controllers.get(Integer.valueOf(mode)),
            InputEvent.BUTTON2_MASK);
    }

    public void addChangeListener(ChangeListener l)
    {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l)
    {
        listenerList.remove(ChangeListener.class, l);
    }

    protected void fireStateChanged()
    {
        // getListeners returns a fresh array, so a listener may remove itself while being
        // notified.
        ChangeListener[] l = listenerList.getListeners(ChangeListener.class);
        ChangeEvent e = new ChangeEvent(this);
        for (int i = 0; i < l.length; i++)
        {
            l[i].stateChanged(e);
        }
    }

    public void setTarget(JComponent target)
    {
        impl_.setTarget(target);
    }

    public void mousePressed(MouseEvent e)
    {
        impl_.mousePressed(e);
    }

    public void mouseDragged(MouseEvent e)
    {
        impl_.mouseDragged(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        impl_.mouseReleased(e);
    }

    public void mouseClicked(MouseEvent e)
    {
        impl_.mouseClicked(e);
    }

    public void mouseMoved(MouseEvent e)
    {
        impl_.mouseMoved(e);
    }

    public void mouseEntered(MouseEvent e)
    {
        impl_.mouseEntered(e);
    }

    public void mouseExited(MouseEvent e)
    {
        impl_.mouseExited(e);
    }

    /**
     * Binds controllers to the mouse buttons (InputEvent.BUTTON1_MASK, BUTTON2_MASK,
     * BUTTON3_MASK): a press goes to the controller of its button, which then gets the drags and
     * the release. Moves, entries and exits go to the left button's controller.
     */
    public static class ButtonDispatcher extends MouseInputAdapter implements XpMouseController
    {
        /**
         * Only the button bits are kept from the modifiers, so Shift, Ctrl and Alt do not change
         * which controller is chosen.
         */
        private static final int BUTTONS =
            InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK;

        private final Map bound = new HashMap();
        private XpMouseController current = null;
        private JComponent target = null;

        /** Binds mc to the button; a null mc frees it. */
        public void addMouseController(XpMouseController mc, int buttonMask)
        {
            // The old controller loses the target only when no other button still uses it. A
            // controller bound to both left and middle keeps its target when the middle is freed.
            XpMouseController old = (XpMouseController) bound.remove(Integer.valueOf(buttonMask));
            if (old != null && old != mc && !bound.containsValue(old))
            {
                old.setTarget(null);
            }
            if (mc != null)
            {
                bound.put(Integer.valueOf(buttonMask), mc);
                // A newly bound controller takes the current target at once.
                mc.setTarget(target);
            }
        }

        public XpMouseController getMouseController(int buttonMask)
        {
            return (XpMouseController) bound.get(Integer.valueOf(buttonMask));
        }

        public void setTarget(JComponent target)
        {
            this.target = target;
            for (Object mc : bound.values())
            {
                ((XpMouseController) mc).setTarget(target);
            }
        }

        public void mousePressed(MouseEvent e)
        {
            // The press picks the controller for the whole gesture. With two buttons down the mask
            // is combined, for example BUTTON1_MASK | BUTTON2_MASK; no controller is bound to
            // that, so the press is ignored.
            current = getMouseController(e.getModifiers() & BUTTONS);
            if (current != null)
            {
                current.mousePressed(e);
            }
        }

        public void mouseDragged(MouseEvent e)
        {
            // Drags go to the controller of the press, even if the bindings change in between.
            if (current != null)
            {
                current.mouseDragged(e);
            }
        }

        public void mouseReleased(MouseEvent e)
        {
            XpMouseController c = current;
            // Cleared before the call, so later drags go nowhere even if the release handler
            // throws.
            current = null;
            if (c != null)
            {
                c.mouseReleased(e);
            }
        }

        public void mouseClicked(MouseEvent e)
        {
            // Clicks come after the release has cleared current, so the controller is looked up
            // again by button.
            XpMouseController c = getMouseController(e.getModifiers() & BUTTONS);
            if (c != null)
            {
                c.mouseClicked(e);
            }
        }

        public void mouseMoved(MouseEvent e)
        {
            // Moves carry no button, so they go to the left button's controller.
            XpMouseController c = getMouseController(InputEvent.BUTTON1_MASK);
            if (c != null)
            {
                c.mouseMoved(e);
            }
        }

        public void mouseEntered(MouseEvent e)
        {
            XpMouseController c = getMouseController(InputEvent.BUTTON1_MASK);
            if (c != null)
            {
                c.mouseEntered(e);
            }
        }

        public void mouseExited(MouseEvent e)
        {
            XpMouseController c = getMouseController(InputEvent.BUTTON1_MASK);
            if (c != null)
            {
                c.mouseExited(e);
            }
        }
    }
}
