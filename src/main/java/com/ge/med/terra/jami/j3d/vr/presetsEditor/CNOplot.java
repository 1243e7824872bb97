package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Class for plot panel used by CNOscrollview.
 */
@SuppressWarnings({"unchecked", "serial"})
class CNOplot extends JPanel {

	 /**
	 * core UIelement used to hold layout and common methods
	 */
    UIelement[] ui = new UIelement[] {
        new OpacityMapUI(),
        new ColorMapUI(),
        new TickMarksUI(),
        new OpacityCTL(),
        new OpticksUI(),
        new ColorCTL(),
        new CursorValueUI(),
        new HistogramUI()
    };

    /**
     * only available controls (handles mouse)
     */
    UIcontrol[] uic;
    /**
     * active controls
     */
    UIcontrol activeCtl = null;

    /**
     * common layout &amp; paint  for all UIelements
     */
    Layout layout = new Layout();

    /**
     * active preset
     */
    Preset preset;


    /** Cursor objects and formated custom cursor objects */
    Cursor dragCursor = new Cursor(Cursor.MOVE_CURSOR);
    // The icon is loaded from a resource next to this class; the hotspot is set to the icon's
    // centre so the zoom cursor points at the middle of the image.
    ImageIcon zoomIcon_ = new ImageIcon(CNOplot.class.getResource("zoomimagea1.png"));
    Cursor zoomCursor = Toolkit.getDefaultToolkit().createCustomCursor(zoomIcon_.getImage(), new Point(zoomIcon_.getIconWidth() / 2, zoomIcon_.getIconHeight() / 2), "Zoom");

    /**
     * part of visible rect that is computed on mouse down
     */
    Rectangle vrect;
    // Positions recorded in mousePressed: downX and downY are relative to the visible rect, and
    // lastY is the absolute Y used to measure the vertical zoom drag step by step.
    int downX, downY, lastY;


    /**
     * Construct a plot panel that can be used for all UI elements
     */
    public CNOplot() {
        // The wide preferred width lets the plot be wider than its viewport so it can be panned;
        // setZoom replaces this width later.
        setPreferredSize(new Dimension(2000, 100));
        ArrayList al = new ArrayList();
        for (int i = 0; i < ui.length; i++) {
            ui[i].setLayout(layout);
            if (ui[i] instanceof UIcontrol) {
                al.add(ui[i]);
            }
        }
        // Only elements that also implement UIcontrol receive mouse events; they keep the same
        // order as in ui, and that order sets hit priority.
        uic = (UIcontrol[]) al.toArray(new UIcontrol[al.size()]);

        // add mouse handlers for UIcontrols; passing down to active control
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                lastY = e.getY();
                // Any control left from an earlier press is cleared, so a press on empty area
                // always falls back to pan or zoom.
                activeCtl = null;
                vrect = getVisibleRect();
                downX = e.getX() - vrect.x;
                downY = e.getY() - vrect.y;

                // The first control that claims the press wins; the ones after it are not asked.
                for (int i = 0; i < uic.length; i++) {
                    if (uic[i].mousePressed(e)) {
                        activeCtl = uic[i];
                        break;
                    }
                }
                if (activeCtl == null) {
                    setCursor(mousePan ? dragCursor : zoomCursor);
                } else {
                    setCursor(dragCursor);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (activeCtl != null) {
                    activeCtl.mouseReleased(e);
                } else {
                    // With no active control the pan or zoom cursor is reset; a control that
                    // handled the press is left to set its own cursor on release.
                    setCursor(null);
                }
            }
        });
        addMouseMotionListener(new MouseMotionListener() {

            public void mouseDragged(MouseEvent e) {
                if (activeCtl != null) {
                    // Drags at or past the left and right edges are dropped, so a control is never
                    // moved to an X outside the plot width.
                    if ((e.getX() < 0) || (e.getX() >= getWidth() - 1)) {
                        return;
                    }
                    activeCtl.mouseDragged(e);
                    Rectangle r = new Rectangle(e.getX(), e.getY(), 1, 1);
                    // Scrolls the plot along with the dragged control when it reaches the edge of
                    // the viewport.
                    scrollRectToVisible(r);
                } else {
                    if (mousePan) {
                        Rectangle r = new Rectangle(vrect);
                        Rectangle off = getVisibleRect();
                        // The rect saved at press time is shifted by how far the pointer moved
                        // relative to the current view, so the point under the pointer stays fixed
                        // while panning.
                        r.translate(downX - (e.getX() - off.x), 0);
                        scrollRectToVisible(r);
                    } else {
                        int y = e.getY();
                        // Dragging up grows the zoom and dragging down shrinks it, in proportion
                        // to the component height; for example, 50 px up on a 100 px panel gives 1
                        // + 0.5 = 1.5 times the zoom.
                        double change = 1 - (double) (lastY - y) / e.getComponent().getHeight();
                        // The zoom is clamped to MIN_ZOOM..MAX_ZOOM, which is 0.5 to 40.
                        setZoom(Math.min(MAX_ZOOM, Math.max(MIN_ZOOM, getZoom() * change)));
                        lastY = y;
                    }
                }
            }

            public void mouseMoved(MouseEvent e) {
                for (int i = 0; i < uic.length; i++) {
                    if (uic[i].mouseMoved(e)) {
                        return;
                    }
                }
                // No control claimed the hover, so the default cursor is restored.
                setCursor(null);
            }
        });
    }

    /**
     * Set the preset for each UIelement
     */
    public void setPresets(Preset p) {
        preset = p;
        for (int i = 0; i < ui.length; i++) {
            ui[i].setPresets(p);
        }
    }

    /**
     * set of constants that bound the zooming function
     */
    private double zoom_ = 20;
    static final double ZOOM_INCREMENT = 0.05;
    static final double MAX_ZOOM = 40;
    static final double MIN_ZOOM = 0.5;

    /**
     * Simple main
     */
    public static void main(String[] args) {
        JFrame f = new JFrame("CNOplot.java");
        CNOplot p = new CNOplot();
        p.setPresets(new Preset());
        f.setContentPane(p);
        f.setBounds(100, 100, 512, 512);
        f.setDefaultCloseOperation(f.EXIT_ON_CLOSE);
        f.setVisible(true);
    }

    /**
     * save visible rect to avoid extra heap
     */
    Rectangle r = new Rectangle();
    private VrHistogram histogram;

    /**
     * called by swing paint facility, passes off
     * to each control
     */
    @Override
    public void paintComponent(Graphics g) {
        int w = getWidth(), h = getHeight();
        g.setColor(getBackground());
        // Only the visible part is filled and the rect is passed to each element, so elements can
        // skip drawing what is off screen.
        computeVisibleRect(r);
        g.fillRect(r.x, r.y, r.width, r.height);
        for (int i = 0; i < ui.length; i++) {
            ui[i].paint(g, w, h, r);
        }
    }

    /**
     * Allows passing of double value to UI elements
     * that require this value (e.g. cursor value, etc...)
     */
    public void setCursorValue(double value) {
        for (int i = 0; i < ui.length; i++) {
            if (ui[i] instanceof CursorValueUI) {
                ((CursorValueUI) ui[i]).setCursorValue(value);
            }
        }
    }

    /**
     * Allows passing of the cursor color to UI elements
     * that show the cursor value
     */
    public void setCursorColor(Color c) {
        for (int i = 0; i < ui.length; i++) {
            if (ui[i] instanceof CursorValueUI) {
                ((CursorValueUI) ui[i]).setCursorColor(c);
            }
        }
    }

    /**
     * Set histogram. Just passes histogram to HistogramUI.
     */
    public void setHistogram(VrHistogram h) {
        histogram = h;
        for (int i = 0; i < ui.length; i++) {
            if (ui[i] instanceof HistogramUI) {
                ((HistogramUI) ui[i]).setHistogram(h);
            }
        }
    }

    /**
     * mode set by caller
     */
    boolean mousePan = true;

    /**
     * Set mode of mouse
     */
    public void setMousePan(boolean b) {
        mousePan = b;
    }

    /**
     * Zoom accessor methods
     */
    public double getZoom() {
        return zoom_;
    }

    /**
     * Sets Zoom to zoom value by scrolling set width
     */
    public void setZoom(double zoom) {
        double ratio = zoom / zoom_;
        zoom_ = zoom;
        // The width is the size of the great-grandparent times the zoom, so with a zoom of 1 the
        // plot fits that container exactly. This needs at least three ancestors, which means the
        // plot must already be inside a scroll pane.
        Dimension d = new Dimension((int) (getParent().getParent().getParent().getSize().width * zoom_), getHeight());
        setSize(d);
        // The height is set to 0 in the preferred size so the viewport height decides the height
        // and only the width is used for scrolling.
        d.height = 0;
        setPreferredSize(d);
        // The visible rect is kept centred on the same data point; for example, a ratio of 2 with
        // r.x=100 and width=200 gives 2*200-100=300.
        r.x = (int) (ratio * (r.x + r.width / 2.0)) - r.width / 2;
        scrollRectToVisible(r);
    }

    /**
     * reset's the pan and zooming so current range of
     * data fits in graphable area
     */
    public void resetPanZoom() {
        // Nothing happens unless the option is on and the histogram has a non-empty range (max >
        // min), which also keeps the division below from being by zero.
        if ((VrPresetsEditor.FitHistogramOnInit == true) && (histogram != null) && (histogram.max > histogram.min)) {
            // The zoom is set so the histogram range fills the view; a histogram covering a
            // quarter of the range MIN..MAX gives a zoom of 4.
            setZoom((Layout.MAX - Layout.MIN) / (histogram.max - histogram.min));
            int x = layout.getXpos(getWidth(), histogram.intercept);
            Rectangle r = new Rectangle(x, 0, getWidth(), 0);
            scrollRectToVisible(r);
        }
    }

    /**
     * Histogram accessor.
     */
    public VrHistogram getHistogram() {
        return histogram;
    }
}
