/*
 * Shows a draggable region of interest over a host panel and reports where the user leaves it.
 * Pressing the mouse shows an outer navigation frame, with the optional navigation image at its
 * top-left, placed so the stored region sits centred under the cursor. Dragging with button 1
 * moves the region and dragging with button 3 resizes it, and a clamped copy is kept for painting.
 * Releasing makes that copy the stored region, hides the frame and fires ROI_PROPERTY. The region
 * is kept in fractions of the frame, so 0 to 1 spans it on each axis.
 */
package com.ge.med.terra.jami;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class PlaneNavigatorVc extends XpVisualComponent {

	public static final String ROI_PROPERTY = "ROI_PROPERTY";

	/**
	 * True only between mouse press and release; paintComponent draws nothing outside that window.
	 */
	private boolean paintStuff      = false;
    /**
     * Fractions of the component's width and height that make up the navigation frame in pixels.
     */
    private double outerWidth       = 0.4;
    private double outerHeight      = 0.2;
    /**
     * Region as stored between gestures, in fractions of the navigation frame.
     */
    private Rectangle2D inner       = new Rectangle2D.Double();
    /**
     * Clamped working copy built during a drag; it is what gets painted, reported and committed on
     * release.
     */
    private Rectangle2D inner_draw  = new Rectangle2D.Double();
    private Rectangle2D drawOuter   = new Rectangle2D.Double();
    private Rectangle2D drawInner   = new Rectangle2D.Double();
    private MouseNavigator mn       = new MouseNavigator();
    private BufferedImage icon      = null;
    private boolean continuousUpdate = false;
    /**
     * Set until the first paint, because the component has no real size before then.
     */
    private boolean init             = true;
    
    public PlaneNavigatorVc() {
        super();
        setForeground(Color.orange);
        addMouseListener(mn);
        addMouseMotionListener(mn);
    }
    /**
     * Claims every point so mouse events anywhere in the component reach the navigator.
     */
    public boolean contains(int x, int y) {
        return true;
    }
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        int w = getWidth();
        int h = getHeight();
        double ratio = (double) w / h;
        // Sizes the region so it is square in pixels: on a 512x512 panel ratio is 1 and imgratio
        // is 2, giving width 0.1 of a 204.8 px frame and height 0.2 of a 102.4 px frame, both
        // 20.48 px.
        if (init) {
            double imgratio = outerWidth / outerHeight;
            inner.setFrame(0.2,0.2,0.2*ratio/imgratio,0.2);
            init = false;
        }
        if (paintStuff) {
            if (icon != null) {
                AffineTransform xform = AffineTransform.getTranslateInstance(drawOuter.getX(), drawOuter.getY());
                g2.drawRenderedImage(icon, xform);
            }
            double out_w  = getNavigationDomainWidth();
            double out_h  = getNavigationDomainHeight();
            // Maps the fractional region to pixels and offsets it by the frame's origin.
            double in_w   = inner_draw.getWidth()*out_w;
            double in_h   = inner_draw.getHeight()*out_h;
            double in_x   = inner_draw.getX()*out_w + drawOuter.getX();
            double in_y   = inner_draw.getY()*out_h + drawOuter.getY();
            g2.draw(drawOuter);
            drawInner.setFrame(in_x, in_y, in_w, in_h);
            g2.draw(drawInner);
        }
    }
    public boolean isContinuousUpdate() {
        return continuousUpdate;
    }
    public void setContinuousUpdate(boolean update) {
        continuousUpdate = update;
    }
    public void setNavigationImage(BufferedImage bimg) {
        icon = bimg;
    }
    public double getNavigationDomainWidth() {
        return outerWidth*getWidth();
    }
    public double getNavigationDomainHeight() {
        return outerHeight*getHeight();
    }
    private class MouseNavigator extends MouseInputAdapter {
        private int start_x=0;
        private int start_y=0;
        private Rectangle2D rect_start = new Rectangle2D.Double();
        public void mouseDragged(MouseEvent e) {
            super.mouseDragged(e);
            int mod = e.getModifiers();
            boolean b1 = 0 != (mod & InputEvent.BUTTON1_MASK);
            boolean b2 = 0 != (mod & InputEvent.BUTTON2_MASK);
            boolean b3 = 0 != (mod & InputEvent.BUTTON3_MASK);
            boolean shift = 0 != (mod & InputEvent.SHIFT_MASK);
            
            int w = getWidth();
            int h = getHeight();
            double ratio = (double) w / h;
        	
            // Pixel motion since the press becomes frame fractions; 20 px right on a 512 px wide
            // panel gives dx = 20 / 204.8, about 0.098.
            double deltaX = e.getX() - start_x;
            double deltaY = e.getY() - start_y;
            double dx = deltaX / getNavigationDomainWidth();
            double dy = deltaY / getNavigationDomainHeight();

            // Button 1 moves the region from its start position and keeps its size.
            if (b1) {
                inner.setFrame(
                    rect_start.getX() + dx,
                    rect_start.getY() + dy,
                    rect_start.getWidth(),
                    rect_start.getHeight()
                );
            // filter
                inner_draw.setFrame(inner);
	            double filter_x     = inner_draw.getX();
	            double filter_y     = inner_draw.getY();
	            double filter_w     = inner_draw.getWidth();
	            double filter_h     = inner_draw.getHeight();

	            if (filter_x < 0.0) {
	                filter_x = 0.0;
	            }
	            if (filter_y < 0.0) {
	                filter_y = 0.0;
	            }
	            // These checks run after the lower-bound checks, so a region that fits is pushed
	            // back inside by the needed amount, keeping its size.
	            if (filter_x + filter_w > 1.0) {
	                filter_x = 1.0 - filter_w;
	            }
	            if (filter_y + filter_h > 1.0) {
	                filter_y = 1.0 - filter_h;
	            }
	            inner_draw.setFrame(filter_x, filter_y, filter_w, filter_h);                
            }
            else if (b3) {
	            inner.setFrame(
	                rect_start.getX() - dx,
	                rect_start.getY() - dx,
	                rect_start.getWidth() + 2.0*dx,
	                rect_start.getHeight() + 2.0*dx
	            );
            // filter
	            inner_draw.setFrame(inner);
	            double filter_x1     = inner_draw.getX();
	            double filter_y1     = inner_draw.getY();
	            double filter_x2     = filter_x1 + inner_draw.getWidth();
	            double filter_y2     = filter_y1 + inner_draw.getHeight();

	            // Each corner is clipped on its own, so a resized region is cut at the frame edge
	            // rather than shifted back inside.
	            if (filter_x1 < 0.0) {
	                filter_x1 = 0.0;
	            }
	            if (filter_y1 < 0.0) {
	                filter_y1 = 0.0;
	            }
	            if (filter_x2 > 1.0) {
	                filter_x2 = 1.0;
	            }
	            if (filter_y2 > 1.0) {
	                filter_y2 = 1.0;
	            }
	            inner_draw.setFrameFromDiagonal(filter_x1, filter_y1, filter_x2, filter_y2);                
            }
            // Without continuous update, listeners hear only from mouseReleased.
            if (isContinuousUpdate()) {
                PlaneNavigatorVc.this.firePropertyChange(ROI_PROPERTY, rect_start, inner_draw);
            }
            repaint();
        }
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            // Places the frame so the region's centre is under the cursor: a press at (100,100)
            // with the region at (0.2,0.2,0.1,0.2) on a 512 panel gives in_x 89.76 and a frame
            // origin of (48.8, 69.28).
            start_x = e.getX();
            start_y = e.getY();
            rect_start.setFrame(inner);
            inner_draw.setFrame(inner);

            double out_w = getNavigationDomainWidth();
            double out_h = getNavigationDomainHeight();
            double in_w  = inner.getWidth()*out_w;
            double in_h  = inner.getHeight()*out_h;
            double rel_x = inner.getX()*out_w;
            double rel_y = inner.getY()*out_h;
            double in_x = start_x - in_w*0.5;
            double in_y = start_y - in_h*0.5;
            double out_x = in_x - rel_x;
            double out_y = in_y - rel_y;

            drawOuter.setFrame(out_x, out_y, out_w, out_h);
            paintStuff = true;
            repaint();
        }
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            // The next press starts from the clamped result rather than the unclamped drag
            // rectangle.
            inner.setFrame(inner_draw);
            paintStuff = false;
            repaint();
            // JComponent skips the event when old and new values are equal, so a press and release
            // with no net movement notifies nobody.
            PlaneNavigatorVc.this.firePropertyChange(ROI_PROPERTY, rect_start, inner_draw);
        }
    }
    /**
     * Demo: a grid image painted in a panel with the navigator stacked over it.
     */
    public static void main(String[] argv) {
        int DIM = 512;

        JFrame jf = new JFrame("PlaneNavigatorVc");
        BufferedImage bimg = new BufferedImage(DIM, DIM, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = (Graphics2D) bimg.getGraphics();
        // Grid spacing is 512 / 32 = 16 px.
        int delta = DIM/32;
        Line2D l = new Line2D.Double();

        g2.setColor(new Color(0x90EFE0E0, true));

        for (int y=0; y<DIM; y+=delta) {
            l.setLine(0,y,(double) DIM-1, y );
            g2.draw(l);
            for (int x=0; x<DIM; x+=delta) {
                l.setLine(x,0,x,(double) DIM-1);
                g2.draw(l);
            }
        }

        JPanel p = new JPanel() {
            public void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g;
                g2.drawRenderedImage(bimg, null);
            }
        };
        jf.setContentPane(p);
        p.setPreferredSize(new Dimension(DIM,DIM));
        p.setLayout(new XpStackLayout());

        PlaneNavigatorVc pnv = new PlaneNavigatorVc();
        p.add(pnv);

        jf.pack();
        jf.setVisible(true);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
