package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup menu of the color control points. Its commands go to the registered listeners, which
 * CNOscrollview serves: "add_col_at" carries the clicked Point as its source, the others the menu.
 */
class ColorMenu extends JPopupMenu
{
    /**
     * Listeners are told in the order they were added.
     */
    private List listeners = new ArrayList();
    private Point position = new Point();

    public ColorMenu()
    {
        addItem("Add color here", "add_col_at");
        addItem("Remove color", "remove_col");
        addSeparator();
        addItem("Attach opacity", "attach_object");
        addItem("Detach opacity", "detach_object");
    }

    private void addItem(String text, final String command)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only "add_col_at" needs the click spot, so it sends a copy of the position. A
                // later setPosition cannot move a point that a listener already holds.
                Object source = "add_col_at".equals(command) ? (Object) new Point(position) : ColorMenu.this;
                fireActionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
            }
        });
        add(item);
    }

    /** The point, in the plot's coordinates, where the menu was opened. */
    public void setPosition(Point p)
    {
        // The point is kept as a copy, so the caller may reuse p without moving the menu's
        // position.
        position = new Point(p);
    }

    public void addActionListener(ActionListener l)
    {
        listeners.add(l);
    }

    public void removeActionListener(ActionListener l)
    {
        listeners.remove(l);
    }

    private void fireActionPerformed(ActionEvent e)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            ((ActionListener) listeners.get(i)).actionPerformed(e);
        }
    }
}
