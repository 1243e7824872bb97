package com.ge.med.terra.xpv;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper: finds the windows a program shows and the components in them. */
public class Screens {

    /** Runs main, then waits for a new showing window holding a component of the class. */
    public static Window shown(Runnable main, Class<?> c) throws Exception {
        // Snapshot of the existing windows, so only windows opened by main count.
        List<Window> before = new ArrayList<Window>(Arrays.asList(Window.getWindows()));
        main.run();
        // Up to 100 rounds with a 50 ms sleep each. Returns null when no such window appears.
        for (int i = 0; i < 100; i++) {
            // An empty task waits until the events queued before it, such as a window shown via
            // invokeLater, have run.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            for (Window w : Window.getWindows()) {
                if (!before.contains(w) && w.isShowing() && find(w, c) != null) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The first component of the class in the tree, the root included. */
    public static <T> T find(Component root, Class<T> c) {
        // Pre-order and depth-first: the root comes first, then each child's subtree in component
        // order.
        if (c.isInstance(root)) {
            return c.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T t = find(child, c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Every component of the class in the tree. */
    public static <T> List<T> all(Component root, Class<T> c) {
        // The list is in pre-order, root first. It is empty when nothing matches.
        List<T> l = new ArrayList<T>();
        if (c.isInstance(root)) {
            l.add(c.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                l.addAll(all(child, c));
            }
        }
        return l;
    }

    /** Lets pending events run. */
    public static void settle() throws Exception {
        // Only events queued before this call have run on return. Events that they post may still
        // be pending.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
