package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * This is a simple applied layout that basically lays out all the
 * containers in a CardLayout fashion.
 */

public class XpStackLayout implements LayoutManager
{
    private Dimension preferredSize;

    private Rectangle vp = new Rectangle();

    /**
     * The main creation method.
     */

    public XpStackLayout()
    {
        // Default preferred size of 64 by 64 until setPreferredSize is called.
        preferredSize = new Dimension(64,64);
    }

    /**
     *  Not used.
     */

    public void addLayoutComponent(String name, Component comp)
    {
    }

    /**
     *  Set the preffered size of the window.
     */

    public final void setPreferredSize(Dimension d)
    {
        preferredSize.setSize(d);
    }

    /**
     *  Gets the preffered size of the window.
     */

    public final Dimension getPreferredSize()
    {
        // Returns a copy so callers cannot change the stored size.
        return new Dimension(preferredSize);
    }

    /**
     * The main layout method.
     */

    public void layoutContainer(Container parent)
    {
        Component [] child = parent.getComponents();
        // Every child gets the whole parent area at (0,0), so children stack on top of each other
        // and the component order decides which is drawn on top.
        parent.getBounds(vp);
        vp.setLocation(0,0);
        // Create a rectangle of size vp and lay them all out on top of
        // each. This is an index dependant layout.

        for (int i = 0; i < child.length ; i++)
        {
            Component c = child[i];

            c.setBounds(vp);

        }

    }

    /**
     *  Gets minimum layout size. Returns the same as
     * {@link #getPreferredSize()}
     */

    public Dimension minimumLayoutSize(Container parent)
    {
        // Minimum and preferred sizes are both the fixed preferred size and ignore the children.
        return getPreferredSize();
    }

    /**
     *  Gets the preferred layout size. Returns the same as
     * {@link #getPreferredSize()} .
     */

    public Dimension preferredLayoutSize(Container parent)
    {
        return getPreferredSize();
    }

    /**
     *  Not used.
     */

    public void removeLayoutComponent(Component comp)
    {
    }
}
