/*
 * Base for translucent pop-up controls that fade in while the mouse moves over them or over a
 * watched component, then fade out on a 100 ms Swing timer. Mouse events from the panel, its
 * children and the component given to setPort or listenTo all go through one shared adapter into
 * this_mouseMoved, which calls fire once a start delay has passed. fire resets uiLevel to 255, and
 * each timer tick lowers it and turns it into a background alpha through displayLevel. The static
 * settings from setProperties are shared by every instance, and subclasses bind to a port by
 * overriding setCapable.
 */
package com.ge.med.terra.xpv.onport;

import com.ge.med.idc.Capable;
import com.ge.med.idc.OnPortControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public abstract class XPopPanel extends JPanel implements OnPortControl {
    int uiLevel;
    Timer timer2 = null;
    /**
     * maxValue is the background alpha used while the panel is fully shown, so it must stay within
     * 0 to 255 or the Color constructor in displayLevel throws.
     */
    static int maxValue = 120;
    private static int backGroundR = 100;
    private static int backGroundG = 128;
    private static int backGroundB = 180;
    /**
     * Decay rates are the amounts taken from uiLevel on each 100 ms tick: minDecayRate is the
     * floor reached by repeated fire calls, and maxDecayRate is restored once a fade ends.
     */
    static int minDecayRate = 20;
    static int maxDecayRate = 50;
    static int startDelay = 50;

    /**
     * Absent keys are left unchanged. A non-numeric value throws NumberFormatException, and any
     * keys read before it stay applied.
     */
    public static void setProperties(Properties prop) {
        String value = prop.getProperty("minDecayRate");

        if (value != null) {
            minDecayRate = Integer.parseInt(value);
        }

        value = prop.getProperty("maxValue");

        if (value != null) {
            maxValue = Integer.parseInt(value);
        }

        value = prop.getProperty("backGroundR");

        if (value != null) {
            setBackGroundR(Integer.parseInt(value));
        }

        value = prop.getProperty("backGroundG");

        if (value != null) {
            setBackGroundG(Integer.parseInt(value));
        }

        value = prop.getProperty("backGroundB");

        if (value != null) {
            setBackGroundB(Integer.parseInt(value));
        }

        value = prop.getProperty("maxDecayRate");

        if (value != null) {
            maxDecayRate = Integer.parseInt(value);
        }

        value = prop.getProperty("startDelay");

        if (value != null) {
            startDelay = Integer.parseInt(value);
        }
    }

    public XPopPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are installed on the first ancestorAdded, after any subclass constructor has
        // added its children, so the recursion reaches them; firstTime stops it from running again
        // on later re-adds.
        addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent event) {
                if (firstTime) {
                    firstTime = false;
                    addMouseListeners();
                }
            }

            public void ancestorMoved(AncestorEvent event) {
            }

            public void ancestorRemoved(AncestorEvent event) {
            }
        });
        displayLevel(0);
    }

    private boolean firstTime = true;

    private void addMouseListeners() {
        realAddMouseListeners(this);
    }

    /**
     * Each child is cast to JComponent, so every descendant must be one or a ClassCastException is
     * thrown.
     */
    private void realAddMouseListeners(JComponent comp) {
        comp.addMouseListener(mouseAdapter);
        comp.addMouseMotionListener(mouseAdapter);

        Component[] children = comp.getComponents();

        for (int i = 0, len = children.length; i < len; i++) {
            realAddMouseListeners((JComponent) children[i]);
        }
    }

    protected int level = 0;

    public int getLevel() {
        return level;
    }

    /**
     * level is the background alpha: 120 draws the configured color at 120/255 opacity, and 0
     * hides the panel. At design time only the field is set.
     */
    protected void displayLevel(int level) {
        this.level = level;

        if (Beans.isDesignTime()) {
            return;
        }

        Color c = new Color(getBackGroundR(), getBackGroundG(), getBackGroundB(), level);

        setVisible(level > 0);

        setBackground(c);
    }

    boolean in_ = false; // mouse is in the UI

    /**
     * Each call lowers the decay rate by 20, down to minDecayRate, so steady movement makes the
     * panel linger. For example, from 50 one call gives 30, and uiLevel falls 225, 195, ..., 75,
     * giving alpha 120*75/100 = 90. It hides after nine ticks, about 0.9 s.
     */
    public void fire() {
        goAwayRate -= 20;

        if (goAwayRate < minDecayRate) {
            goAwayRate = minDecayRate;
        }

        if (timer2 == null) {
            timer2 = new Timer(100,
                                new ActionListener() {
                        @Override
			public void actionPerformed(ActionEvent e) {
                            // When stay-on-enter is set and the mouse is inside, nothing is
                            // subtracted, so the panel holds at full alpha until the mouse leaves.
                            uiLevel -= (setStayOnMouseEnter_ && in_) ? 0 : goAwayRate;

                            if (uiLevel <= 0) {
                                timer2.stop();
                                uiLevel = 0;
                                // Clearing firstEvent makes the next burst of movement wait
                                // startDelay again.
                                firstEvent = 0;
                            }

                            // Above 100, uiLevel gives full alpha, which holds the panel steady
                            // before the fade starts; below 100 the alpha scales linearly.
                            int value = (setStayOnMouseEnter_ && in_) ? maxValue : ((uiLevel > 100) ? maxValue : ((maxValue * uiLevel) / 100));

                            if (value == 0) {
                                goAwayRate = maxDecayRate;
                            }

                            displayLevel(value);
                        }
                    });
        }

        uiLevel = 255;
        displayLevel(maxValue);
        timer2.setDelay(100);
        timer2.setRepeats(true);
        timer2.start();
    }

    /**
     * Copied from maxDecayRate when the instance is built, so later setProperties calls reach it
     * only after a fade ends.
     */
    int goAwayRate = maxDecayRate;

    /**
     * Used to track slow moves
     */
    long lastEvent;

    /**
     * used to enforce delay
     */
    long firstEvent;
    Rectangle bounds = new Rectangle();

    /**
     * A call fires only if the previous event is under 2000 ms old and more than startDelay ms
     * have passed since the burst's first event, so a lone event after a pause only records
     * timestamps. Panel events fire directly. listenTo events fire only inside the panel,
     * comparing the source's raw coordinates with getBounds, which is in the parent's space.
     * Events from child components update in_ but never fire.
     */
    void this_mouseMoved(MouseEvent e) {
        Point popPt = SwingUtilities.convertPoint((Component) e.getSource(),
                                                   e.getPoint(), this);

        // contains returns false while level is 0, so a hidden panel never counts as holding the
        // mouse.
        in_ = contains(popPt);

        if ((e.getWhen() - lastEvent < 2000) && (e.getWhen() - firstEvent) > startDelay) {
            if (e.getSource() == this) {
                fire();
            } else if ((e.getSource() == listenTo) && getBounds(bounds).contains(e.getX(), e.getY())) {
                fire();
            }
        }

        if (firstEvent == 0) {
            firstEvent = e.getWhen();
        }

        lastEvent = e.getWhen();
    }

    private void jbInit() throws Exception {
        setPreferredSize(new Dimension(140, 80));
    }

    protected boolean ctlAdded = false;

    public void addNotify() {
        super.addNotify();
    }

    /**
     * Calling setPort or listenTo again adds the shared adapter again, so each event is then
     * handled once per registration.
     */
    public void setPort(JComponent c) {
        listenTo = c;

        c.addMouseMotionListener(mouseAdapter);
        c.addMouseListener(mouseAdapter);
        ctlAdded = true;

        if (c instanceof Capable) {
            setCapable((Capable) c);
        }
    }

    protected Component listenTo = null;

    public void listenTo(Component c) {
        listenTo = c;

        c.addMouseMotionListener(mouseAdapter);
        c.addMouseListener(mouseAdapter);
        ctlAdded = true;
    }

    public Insets getInsets() {
        return new Insets(5, 5, 5, 5);
    }

    public void paintChildren(Graphics g) {
        // no children if invisible

        if (getBackground().getAlpha() == 0) {
            return;
        }

        super.paintChildren(g);
    }

    /**
     * Fills a rounded rectangle, offset by 2 pixels, with the translucent background instead of
     * the default fill.
     */
    public void paintComponent(Graphics g) {
        getInsets();
        g.setColor(getBackground());
        g.fillRoundRect(2, 2, getWidth() - 2, getHeight() - 2, 20, 20);
    }

    public boolean contains(int x, int y) {
        if (level == 0) {
            return false;
        }

        return super.contains(x, y);
    }

    /**
     * Drags count only when their source is the panel itself, so dragging in the watched component
     * never shows it.
     */
    MouseInputListener mouseAdapter = new MouseInputAdapter() {
            @Override
	    public void mouseMoved(MouseEvent e) {
                this_mouseMoved(e);
            }

            @Override
	    public void mouseDragged(MouseEvent e) {
                if (e.getSource() == XPopPanel.this) {
                    this_mouseMoved(e);
                }
            }

            @Override
	    public void mouseEntered(MouseEvent e) {
                this_mouseMoved(e);
            }

            @Override
	    public void mouseExited(MouseEvent e) {
                this_mouseMoved(e);
            }
        };

    public void setCapable(Capable capable) {
    }

    public abstract boolean isSupported(Capable port);

    /**
     * For example, bounds of (0,0,140,80) become (-10,-10,160,100); the rectangle passed in is
     * filled and returned.
     */
    public Rectangle getActivationBounds(Rectangle rv) {
        rv = getBounds(rv);
        rv.x -= 10;
        rv.y -= 10;
        rv.width += 20;
        rv.height += 20;

        return rv;
    }

    public static void setBackGroundR(int backGroundR) {
        XPopPanel.backGroundR = backGroundR;
    }

    public static int getBackGroundR() {
        return backGroundR;
    }

    public static void setBackGroundG(int backGroundG) {
        XPopPanel.backGroundG = backGroundG;
    }

    public static int getBackGroundG() {
        return backGroundG;
    }

    public static void setBackGroundB(int backGroundB) {
        XPopPanel.backGroundB = backGroundB;
    }

    public static int getBackGroundB() {
        return backGroundB;
    }

    /**
     * Set popup to stay on mouse enter etc
     */
    private boolean setStayOnMouseEnter_ = false;

    public final void setStayOnMouseEnter(boolean b) {
        setStayOnMouseEnter_ = b;
    }
}
