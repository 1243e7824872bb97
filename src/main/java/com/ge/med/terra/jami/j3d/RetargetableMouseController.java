package com.ge.med.terra.jami.j3d;

import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Routes the mouse events of a view to one of several controllers, chosen at each press by the
 * buttons and modifier keys held (the InputEvent ..._DOWN_MASK bits a controller was added with).
 * The chosen controller gets the drag and release that follow. Each controller is added with a
 * properties map ("Name", "Icon") that menus show.
 */
public class RetargetableMouseController extends MouseInputAdapter
    implements XpMouseController, MouseWheelListener
{
    /**
     * Each map holds only "Name" and cannot be changed, so the maps can be shared by every
     * instance.
     */
    protected static final Map TRACKBALL_PROPERTIES = properties("Rotate");
    protected static final Map ZOOM_PROPERTIES = properties("Zoom");
    protected static final Map PAN_PROPERTIES = properties("Pan");
    protected static final Map WL_PROPERTIES = properties("Window/Level");
    protected static final Map PAGING_PROPERTIES = properties("Paging");

    /** The button and modifier bits that select a controller. */
    protected static final int MASK = InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK
        | InputEvent.BUTTON3_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK
        | InputEvent.ALT_DOWN_MASK;

    /**
     * The three lists run in parallel: index i holds the mask, the controller and the properties
     * of one binding.
     */
    private final List masks = new ArrayList();
    private final List controllers = new ArrayList();
    private final List props = new ArrayList();
    private XpMouseController current = null;
    private JComponent target = null;

    protected static Map properties(String name)
    {
        Map m = new HashMap();
        m.put("Name", name);
        return Collections.unmodifiableMap(m);
    }

    /**
     * Binds a controller to a combination of buttons and modifiers; a later one for the same
     * combination replaces it.
     */
    public void addMouseController(XpMouseController mc, int modifiersMask, Map properties)
    {
        // Masks must match exactly, so BUTTON1 with SHIFT is a binding of its own and never falls
        // back to plain BUTTON1.
        int i = masks.indexOf(Integer.valueOf(modifiersMask));
        if (i >= 0)
        {
            controllers.set(i, mc);
            props.set(i, properties);
        }
        else
        {
            masks.add(Integer.valueOf(modifiersMask));
            controllers.add(mc);
            props.add(properties);
        }
        // The target may still be null here; setTarget later passes the new target to every
        // controller.
        mc.setTarget(target);
    }

    /** The controller bound to exactly this combination, or null. */
    public XpMouseController getMouseController(int modifiersMask)
    {
        int i = masks.indexOf(Integer.valueOf(modifiersMask));
        return i >= 0 ? (XpMouseController) controllers.get(i) : null;
    }

    public Map getMouseControllerProperties(int modifiersMask)
    {
        int i = masks.indexOf(Integer.valueOf(modifiersMask));
        return i >= 0 ? (Map) props.get(i) : null;
    }

    public void setTarget(JComponent jc)
    {
        target = jc;
        for (int i = 0; i < controllers.size(); i++)
        {
            ((XpMouseController) controllers.get(i)).setTarget(jc);
        }
    }

    public JComponent getTarget()
    {
        return target;
    }

    private XpMouseController select(MouseEvent e)
    {
        // Only the MASK bits count. A combination with no binding selects null, and the whole
        // gesture is then dropped.
        return getMouseController(e.getModifiersEx() & MASK);
    }

    public void mousePressed(MouseEvent e)
    {
        // Each press selects again, so pressing a second button during a drag hands the rest of
        // the gesture to the binding of both buttons.
        current = select(e);
        if (current != null)
        {
            current.mousePressed(e);
        }
    }

    public void mouseDragged(MouseEvent e)
    {
        if (current != null)
        {
            current.mouseDragged(e);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if (current != null)
        {
            // Cleared before the call, so the gesture ends even if the controller's mouseReleased
            // throws.
            XpMouseController c = current;
            current = null;
            c.mouseReleased(e);
        }
    }

    public void mouseClicked(MouseEvent e)
    {
        // the buttons are up by now, so the click goes to the controller of the button clicked
        int button = e.getButton() == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK
            : e.getButton() == MouseEvent.BUTTON2 ? InputEvent.BUTTON2_DOWN_MASK
            : e.getButton() == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : 0;
        XpMouseController c = getMouseController((e.getModifiersEx() & MASK) | button);
        if (c != null)
        {
            c.mouseClicked(e);
        }
    }

    /** The wheel goes to the controller of the first button. */
    public void mouseWheelMoved(MouseWheelEvent e)
    {
        // Only the binding of button 1 with no modifiers gets the wheel, and only if it also
        // listens to the wheel.
        XpMouseController c = getMouseController(InputEvent.BUTTON1_DOWN_MASK);
        if (c instanceof MouseWheelListener)
        {
            ((MouseWheelListener) c).mouseWheelMoved(e);
        }
    }
}
