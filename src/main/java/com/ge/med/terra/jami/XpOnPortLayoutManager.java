/*
 * Places controls over an image port. Each control's location string is lowercased when it is
 * added and searched for edge names at layout time. Controls with no location, or "center", fill
 * the area inside the insets. Others take their preferred size, clamped to that area, and are
 * pushed against the named edges or centred on an axis no edge names.
 */
package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays controls over an image port: each control is placed at its preferred size against the
 * edges its location names ("North", "South", "East", "West", or corners such as "NorthEast", in
 * any case), centred along the other axis; a control added without a location fills the port.
 */
public class XpOnPortLayoutManager implements LayoutManager2 {
    /**
     * Keyed by component; a null constraint is stored as "".
     */
    private final Map locations = new HashMap();

    public void addLayoutComponent(Component comp, Object constraints) {
        locations.put(comp, (constraints != null) ? constraints.toString().toLowerCase() : "");
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        locations.remove(comp);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int w = parent.getWidth() - in.left - in.right;
        int h = parent.getHeight() - in.top - in.bottom;
        Component[] cs = parent.getComponents();
        for (int i = 0; i < cs.length; i++) {
            Component c = cs[i];
            String loc = (String) locations.get(c);
            // A component never registered here has no entry and fills the port too.
            if (loc == null || loc.length() == 0 || loc.equals("center")) {
                c.setBounds(in.left, in.top, w, h);
                continue;
            }
            Dimension d = c.getPreferredSize();
            boolean n = loc.contains("north");
            boolean s = loc.contains("south");
            boolean e = loc.contains("east");
            boolean wst = loc.contains("west");
            int cw = Math.min(d.width, w);
            int ch = Math.min(d.height, h);
            // West is tested before east and north before south, and any location naming neither
            // side of an axis, such as "east" for y, is centred on it. For example, in a 400 by
            // 300 port a 100 by 40 control at "NorthEast" lands at (300, 0), and at "East" at
            // (300, 130).
            int x = wst ? 0 : (e ? w - cw : (w - cw) / 2);
            int y = n ? 0 : (s ? h - ch : (h - ch) / 2);
            c.setBounds(in.left + x, in.top + y, cw, ch);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        // Reports the current size, so the port asks for no size of its own.
        return parent.getSize();
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
