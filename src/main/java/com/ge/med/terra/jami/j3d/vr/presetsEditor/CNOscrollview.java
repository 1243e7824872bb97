/*
 * Stacks a scroll pane holding a CNOplot under an OverlayLayout and swaps in MyScroll, a
 * horizontal scroll bar that draws a small opacity map and histogram beneath a see-through copy of
 * the standard bar. Preset edits arrive as action commands in actionhandle, which is registered on
 * each preset passed to setPresets; it changes the preset through plot.preset and plot.layout and
 * then repaints. Zoom calls go to the plot. The first resize reads plot.preset, so a preset has to
 * be set before the panel is first sized.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;

/**
 * Provides a scrolling graphable area used to edit presets
 * as well as setting the range of shown data.
 */
@SuppressWarnings("serial")
class CNOscrollview extends JPanel {

    JDialog dialog = null;
    OverlayLayout olay = new OverlayLayout(this);
    
    ActionListener actionhandle = new ActionListener() {
    
        public void actionPerformed(ActionEvent e) {
            
            String action = e.getActionCommand();
            
            // The mini scroll bar is repainted for every command, including unknown ones, before
            // the command is matched.
            ms.repaint();
            
            // zoom_down raises the zoom factor by 10% (20 becomes 22) and zoom_up lowers it;
            // plot.setZoom does not clamp, because MIN_ZOOM and MAX_ZOOM are applied only in the
            // plot's drag handler.
            if ("zoom_down".equals(action)) {
                setZoom(1.1 * getZoom());
            } else if ("zoom_up".equals(action)) {
                setZoom(0.9 * getZoom());
            } else if ("show_wheel".equals(action)) {
                // The dialog is built once, on first use, and needs an enclosing Frame. With no
                // Frame, dialog stays null and the toggle below is skipped.
                if (dialog == null) {
                    Frame frame = getTopFrame();
                    if (frame != null) {
                        dialog = new JDialog(frame, "Preset Color Editor", false);
                        dialog.setContentPane(colorEdit);
                        colorEdit.setPreferredSize(new java.awt.Dimension(356, 256));
                        // Shifting right by one halves each size, so the dialog's centre lands on
                        // the frame's centre; it uses colorEdit's current size, not the preferred
                        // size just set.
                        int mw = frame.getWidth() >> 1;
                        int mh = frame.getHeight() >> 1;
                        int cw = colorEdit.getWidth() >> 1;
                        int ch = colorEdit.getHeight() >> 1;
                        dialog.setLocation(frame.getX() + mw - cw, frame.getY() + mh - ch);
                        dialog.pack();
                    }
                }
                if (dialog != null) {
                    dialog.setVisible(!dialog.isVisible());
                }
            } else if ("add_col_at".equals(action)) {
                // For this command the event source is a Point whose x is a pixel position in the
                // plot, which getVfromX turns into a data value for the plot's current width; only
                // this branch clears the paintCache property.
                Point p = (Point) e.getSource();
                System.out.println("....=" + p.x);
                plot.preset.addNewColor(plot.layout.getVfromX(plot.getWidth(), p.x));
                plot.preset.putProperty("paintCache",null);
                CNOscrollview.this.repaint();
            } else if ("add_col".equals(action)) {
                // The new colour goes at the value under the centre of the visible part, e.g.
                // visible x 400 and width 200 give pixel 500.
                Rectangle r = plot.getVisibleRect();
                plot.preset.addNewColor(plot.layout.getVfromX(plot.getWidth(), r.x + r.width / 2));
                CNOscrollview.this.repaint();
            } else if ("remove_col".equals(action)) {
                // When rgbSelected is -1 the command returns without removing anything or
                // repainting the panel.
                if (plot.preset.rgbSelected == -1) {
                    return;
                }
                plot.preset.removeSelectedColor();
                CNOscrollview.this.repaint();
            } else if ("color_changed".equals(action)) {
                CNOscrollview.this.repaint();
            } else if ("bwmode".equals(action)) {
                CNOscrollview.this.repaint();
            } else if ("attach_object".equals(action)) {
                plot.preset.attachObjectAt(plot.preset.rgbSelected);
                CNOscrollview.this.repaint();
            } else if ("detach_object".equals(action)) {
                plot.preset.detachObjectAt(plot.preset.rgbSelected);
                CNOscrollview.this.repaint();
            } else if ("rgbmode_changed".equals(action)) {
                CNOscrollview.this.repaint();
            } else if ("add_op".equals(action)) {
                Rectangle r = plot.getVisibleRect();
                plot.preset.addNewOpacity(plot.layout.getVfromX(plot.getWidth(), r.x + r.width / 2));
                CNOscrollview.this.repaint();
            } else if ("remove_op".equals(action)) {
                plot.preset.removeSelectedOpacity();
                CNOscrollview.this.repaint();
            }
        }
    };

    /**
     * Construct all elements of a plot's scrollpane
     */
    public CNOscrollview() {
        // Builder tools get a default preset at design time, so the panel has one to paint.
        if(java.beans.Beans.isDesignTime()){
            setPresets(new Preset());
        }
        // OverlayLayout makes children overlap, which is why isOptimizedDrawingEnabled returns
        // false.
        setLayout(olay);
        plotScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        plotScrollPane.setBounds(0, 0, 100, 100);
        // The editor's own action hides the dialog once it exists; before that it hides the editor
        // panel itself.
        colorEdit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (dialog != null) {
                    dialog.setVisible(false);
                } else {
                    colorEdit.setVisible(false);
                }
            }
        });
        add(plotScrollPane);
        plotScrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        plotScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.BLACK, 0));
        // The plot's parents are the viewport, then the scroll pane, then this panel; plot.setZoom
        // climbs three levels, so its width is this panel's width times the zoom, e.g. 500 × 10 =
        // 5000 pixels.
        plotScrollPane.getViewport().add(plot);
        this.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                System.out.println("componentResized this.getWidth()=" + CNOscrollview.this.getWidth());
                // Only the first resize sets zoom 10 and scrolls so the first opacity point sits
                // 20 pixels from the left edge; later resizes keep the user's pan and zoom.
                if (secondTime) {
                    return;
                }
                setZoom(10);
                int x = plot.layout.getXpos(plot.getWidth(), plot.preset.opacityPos[0]);
                Rectangle r = new Rectangle(x - 20, 0, CNOscrollview.this.getWidth(), 0);
                plot.scrollRectToVisible(r);
                secondTime = true;
            }
        });
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The default horizontal bar is replaced after all other setup, so the scroll pane uses
        // MyScroll from then on.
        plotScrollPane.setHorizontalScrollBar(ms);
    }

    /** 
     * Get top-most Frame containing this component
     */
    private Frame getTopFrame() {
        Container c = this.getParent();
        Frame topWindow = null;
        // Climbs the parent chain until it finds a Frame; if none is found c ends as null and null
        // is returned.
        while (!(c instanceof Frame) && (c) != null) {
            c = c.getParent();
        }
        topWindow = (Frame) c;
        return topWindow;
    }

    /**
     * boolean to enable on-demand resize (first time only)
     */
    boolean secondTime = false;

    /**
     * children overlap, so optimized drawing is disabled
     */
    @Override
    public boolean isOptimizedDrawingEnabled() {
        return false;
    }

    /**
     * Main for testing
     */
    public static void main(String[] args) {
        JFrame f = new JFrame("CNOscrollview.java");
        CNOscrollview p = new CNOscrollview();
        p.setPresets(new Preset());
        f.setContentPane(p);
        f.setBounds(100, 100, 512, 512);
        f.setDefaultCloseOperation(f.EXIT_ON_CLOSE);
        f.setVisible(true);
    }

    /**
     * Sets the preset to edit
     */
    public void setPresets(Preset p) {
        plot.setPresets(p);
        colorEdit.setPreset(p);
        // The scroll to the first opacity point uses the current widths, which may still be zero
        // before layout; the first resize scrolls again.
        p.addActionListener(actionhandle);

        int x = plot.layout.getXpos(plot.getWidth(), p.opacityPos[0]);
        Rectangle r = new Rectangle(x, 0, getWidth(), 0);
        plot.scrollRectToVisible(r);
    }

    /**
     * Zoom accessor methods
     */
    public double getZoom() {
        return plot.getZoom();
    }

    public void setZoom(double zoom) {
        plot.setZoom(zoom);
    }

    /**
     * Object Attributes
     */
    ColorEditor colorEdit = new ColorEditor();
    JScrollPane plotScrollPane = new JScrollPane();
    CNOplot plot = new CNOplot();
    MyScroll ms = new MyScroll();

    /* BEGIN implementation of ActionListener methods */
    transient Vector actionListeners;

    public synchronized void addActionListener(ActionListener l) {
    }

    public synchronized void removeActionListener(ActionListener l) {
    }

    protected void fireActionPerformed(java.awt.event.ActionEvent e) {
        if (actionListeners != null) {
            java.util.Vector listeners = actionListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
            }
        }
    }

    /* END implementation of ActionListener methods */
    /**
     * initialize this component
     */
    private void jbInit() throws Exception {
    }

    /**
     * Allows widget to passes double value to UI elements
     * that require this value (e.g. cursor value, etc...)
     */
    public void setCursorValue(double value) {
        plot.setCursorValue(value);
        // cv is multiplied by the bar width in paint, so 0.5 (the initial value) puts the green
        // line at the middle.
        ms.setCursroValue(plot.layout.getNormalizedPosition(value));
    }

    public void setCursorColor(Color c) {
        plot.setCursorColor(c);
    }

    /**
     * Set histogram for preset; an initial properly scaled histogram window is shown.
     */
    public void setHistogram(VrHistogram h) {
        plot.setHistogram(h);
        // resetPanZoom fits the histogram only when FitHistogramOnInit is set and max exceeds min:
        // with MIN 0, MAX 4000 and a histogram of 1000..2000 the zoom becomes 4.
        plot.resetPanZoom();
    }

    /**
     * Set range 
     */
    public void setDataRange(double min, double max, String unit) {
        // Layout.MIN, Layout.MAX and TickMarksUI.UNIT are static, so the new range and unit apply
        // to every Layout and tick display, not only this panel.
        Layout.MIN = min;
        Layout.MAX = max;
        TickMarksUI.UNIT = unit;
        plot.resetPanZoom();
    }

    /**
     * Set the mousePan mode of the plot
     */
    public void setMousePan(boolean b) {
        System.out.println("CNOscrollview.setMousePan()" + b);
        plot.setMousePan(b);
    }

    /**
     * Scroll bar that paints the opacity map, histogram and cursor line, then overlays the
     * standard bar rendered off-screen with its background pixels made transparent.
     */
    class MyScroll extends JScrollBar {

        OpacityMapUI umu;
        HistogramUI histogramUI;
        Rectangle r;
        double cv;
        BufferedImage img;
        int[] data;
        Graphics ig;

        public MyScroll() {
            super.setOrientation(HORIZONTAL);
            umu = null;
            histogramUI = null;
            r = new Rectangle();
            cv = 0.5;
            img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            data = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
            ig = img.getGraphics();

            // The elements are taken from the plot's ui array; paint calls both without a null
            // check, so the array must contain an OpacityMapUI and a HistogramUI.
            for (int i = 0; i < plot.ui.length; i++) {
                if (plot.ui[i] instanceof OpacityMapUI) {
                    umu = (OpacityMapUI) plot.ui[i];
                } else if (plot.ui[i] instanceof HistogramUI) {
                    histogramUI = (HistogramUI) plot.ui[i];
                }
            }
        }

        public void setCursroValue(double f) {
            cv = f;
        }

        public void paint(Graphics g) {
            int w = getWidth(), h = getHeight();
            Color c = getBackground();
            g.setColor(c);
            g.fillRect(0, 0, w, h);
            r.width = w;
            r.height = h;
            // Both drawings leave a 16-pixel band at each end, the same columns the compositing
            // loop below leaves untouched.
            umu.paintSbar(g, 16, 0, w - 32, h);
            histogramUI.drawHistogram(g, new Rectangle(16, 0, w - 32, h), false, true);

            g.setColor(Color.GREEN);
            g.drawLine((int) (w * cv), 0, (int) (w * cv), getHeight());

            // The off-screen image is rebuilt only when the bar's size changes; data is its
            // backing array, so writes to data change the image directly.
            if ((img.getWidth() != w) || (img.getHeight() != h)) {
                img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                data = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                ig = img.getGraphics();
            }
            // Clearing to transparent zero first means only what super.paint draws into ig ends up
            // in the image.
            for (int i = 0; i < data.length; i++) {
                data[i] = 0;
            }
            super.paint(ig);

            int bg = c.getRGB();
            // Pixels equal to the background colour become fully transparent; any other pixel
            // keeps its RGB and gets alpha 0xD0 (208 of 255), so the map shows faintly through the
            // thumb. With w = 200 only columns 16 to 183 are changed.
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = x + y * w;
                    if (x < 16 || (x > w - 17)) {
                        continue;
                    }
                    if (data[i] == bg) {
                        data[i] = 0;
                    } else {
                        data[i] &= 0xFFFFFF;
                        data[i] |= 0xD0000000;
                    }
                }
            }
            // The composite goes on top of the map, histogram and cursor line drawn earlier into
            // g.
            g.drawImage(img, 0, 0, null);
        }
    }

    /**
     * Histogram accessor
     */
    public VrHistogram getHistogram() {
        return plot.getHistogram();
    }
} // end CNO scrollview
