package com.ge.med.terra.tap.util.tgraph;

import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A cursor drawn over a TGraph. It is registered with TGraph.addCursor, gets the graph's mouse
 * events and paints itself after the graph.
 */
public interface TGraphCursor extends MouseListener, MouseMotionListener {
    /**
     * The graph is the one being painted, so one cursor object can serve several graphs.
     */
    public void paint(Graphics g, TGraph graph);
}
