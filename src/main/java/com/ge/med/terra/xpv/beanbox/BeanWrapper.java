/*
 * Wraps one bean's Swing component in a null-layout panel with a 5-pixel margin so a design
 * surface can select, move and resize it with the mouse. While listening is on, the wrapper and
 * its child both send every mouse event to doMouseStuff, which picks a cursor and either updates
 * the parent XPBeanBox's selection or starts a move or resize there; all events except clicks are
 * then passed on to the box's own handlers. The child's controls are disabled meanwhile so they
 * don't react. setBounds and doLayout keep the child inside the margin and within its own minimum
 * and maximum sizes, and paint marks the corners while the wrapper is selected. The box is reached
 * through getParent, so the wrapper must sit directly in an XPBeanBox before events arrive.
 */
package com.ge.med.terra.xpv.beanbox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class BeanWrapper extends JPanel
    implements MouseListener, MouseMotionListener
{
    /**
     * Component view of the bean, placed at (borderWidth, borderWidth) inside this panel.
     */
    private JComponent child;
    private Object bean;
    /**
     * Last cursor set here; compared by identity with the shared XPBeanBox cursor objects.
     */
    private transient Cursor cursor = XPBeanBox.defaultCursor;
    /**
     * Pending outline for a multi-bean move, written by XPBeanBox.drawRubberBoxA and applied then
     * cleared by finishMoveAB.
     */
    public Rectangle rect;


    public JComponent getChild()
    {
        return child;
    }

    public BeanWrapper(Object bean)
    {
        this.bean = bean;
        // With no layout manager, the child moves or resizes only through the explicit calls in
        // setBounds.
        setLayout(null);
        if (Beans.isInstanceOf(bean, Component.class)) {
            child = (JComponent)Beans.getInstanceOf(bean, Component.class);
        }
        add(child);
        child.setLocation(BeanWrapper.borderWidth, BeanWrapper.borderWidth);
        // Wrappers start in editing mode: mouse handlers attached and the child disabled.
        attachListeners();
        // A null background lets the wrapper show its parent's background.
        setBackground(null);
    }

    /**
     * Leaf components and the listed composite widgets are disabled as one unit. Any other
     * container is walked recursively through its JComponent subcomponents; other components are skipped.
     */
    private void disableChild(JComponent child) {
    	if (child.getComponentCount() == 0) {
    		child.setEnabled(false);
    	} else if (child instanceof JList) {
    		child.setEnabled(false);
    	} else if (child instanceof JComboBox) {
    		child.setEnabled(false);
    	} else if (child instanceof JSlider) {
    		child.setEnabled(false);
    	} else if (child instanceof JScrollBar) {
    		child.setEnabled(false);
    	} else if (child instanceof JTextField) {
    		child.setEnabled(false);
    	} else {
    		for (int i = 0; i < child.getComponentCount(); i++) {
    			if (child.getComponent(i) instanceof JComponent) {
    				disableChild((JComponent)child.getComponent(i));
    			}
    		}
    	}
    }

    /**
     * Mirrors disableChild with the same rule for which components are switched as a unit, so run
     * mode re-enables exactly what editing mode disabled.
     */
    private void enableChild(JComponent child) {
    	if (child.getComponentCount() == 0) {
    		child.setEnabled(true);
    	} else if (child instanceof JList) {
    		child.setEnabled(true);
    	} else if (child instanceof JComboBox) {
    		child.setEnabled(true);
    	} else if (child instanceof JSlider) {
    		child.setEnabled(true);
    	} else if (child instanceof JScrollBar) {
    		child.setEnabled(true);
    	} else if (child instanceof JTextField) {
    		child.setEnabled(true);
    	} else {
    		for (int i = 0; i < child.getComponentCount(); i++) {
    			if (child.getComponent(i) instanceof JComponent) {
    				enableChild((JComponent)child.getComponent(i));
    			}
    		}
    	}
    }

    /**
     * Listeners go on both panels: events over the child's area reach the child, and only events
     * over the margin reach the wrapper.
     */
    void listenForMice(boolean enable)
    {
        if (enable) {
            addMouseListener(this);
            addMouseMotionListener(this);
            child.addMouseListener(this);
            child.addMouseMotionListener(this);
            disableChild(child);
        } else {
            removeMouseListener(this);
            removeMouseMotionListener(this);
            child.removeMouseListener(this);
            child.removeMouseMotionListener(this);
            enableChild(child);
        }
    }

    void removeListeners()
    {
        listenForMice(false);
    }

    void attachListeners()
    {
        listenForMice(true);
    }

	@Override
	public void setBounds(int x, int y, int width, int height) {
		// The requested size includes the margin. The child gets it minus 2*5, clamped to its
		// minimum and then its maximum, and the margin is added back. Example: a 40x20 request
		// with child minimum 50x20 gives a child of 50x20 and a wrapper of 60x30.
		width -= 2 * borderWidth;
		height -= 2 * borderWidth;
		Dimension minSize = child.getMinimumSize();
		if (minSize.height > height) {
			height = minSize.height;
		}
		if (minSize.width > width) {
			width = minSize.width;
		}
		Dimension maxSize = child.getMaximumSize();
		if (height > maxSize.height) {
			height = maxSize.height;
		}
		if (width > maxSize.width) {
			width = maxSize.width;
		}
		child.setBounds(borderWidth, borderWidth, width, height);

		width += 2 * borderWidth;
		height += 2 * borderWidth;
		super.setBounds(x, y, width, height);
		// Lays out the child's own subcomponents at the new size.
		child.validate();
	}

    /**
     * Unlike the other handlers, clicks are not passed to the box, whose mouseClicked clears the
     * whole selection.
     */
    public void mouseClicked(MouseEvent e)
    {
        doMouseStuff(e);
    }

    public void mousePressed(MouseEvent e)
    {
        doMouseStuff(e);
        getBeanBox().mousePressed(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        doMouseStuff(e);
        getBeanBox().mouseReleased(e);
    }

    public void mouseEntered(MouseEvent e)
    {
        doMouseStuff(e);
        getBeanBox().mouseEntered(e);
    }

    public void mouseExited(MouseEvent e)
    {
        doMouseStuff(e);
        getBeanBox().mouseExited(e);
    }

    public void mouseDragged(MouseEvent e)
    {
        doMouseStuff(e);
        getBeanBox().mouseDragged(e);
    }

    public void mouseMoved(MouseEvent e)
    {
        doMouseStuff(e);
        getBeanBox().mouseMoved(e);
    }

    private static final int borderWidth = 5;
    private static final int resizeDelta = 8;

    /**
     * Event coordinates are relative to the source, the wrapper or the child. Border hits count
     * only when the wrapper is the source; centre hits count only when the child is the source.
     */
    public synchronized void doMouseStuff(MouseEvent evt)
    {
        int x;
        int y;
        int id;
        int lx;
        int hx;
        int ly;
        int hy;
        int tempInt;
        boolean control;
        boolean onTheBorder;
        Cursor newCursor;
        int cx1;
        int cx2;
        int cy1;
        int cy2;
        boolean onTheCenter;
        Component parent;

        parent = getParent();
        x = evt.getX();
        y = evt.getY();
        id = evt.getID();
        // The inner rectangle lx..hx by ly..hy excludes the margin. For a 100x40 wrapper it is
        // 5..95 by 5..35.
        lx = borderWidth;
        hx = getSize().width-borderWidth;
        ly = borderWidth;
        hy = getSize().height-borderWidth;

        control = (evt.getModifiers() & InputEvent.CTRL_MASK) != 0;

        onTheBorder = false;
        if (evt.getSource() == this) {
            if ((x < lx || x > hx || y < ly || y > hy)) {
                onTheBorder = true;
            }
        }

        cx1 = getSize().width/2-10;
        cx2 = getSize().width/2+10;

        cy1 = getSize().height/2-10;
        cy2 = getSize().height/2+10;

        onTheCenter = false;
        if (evt.getSource() == child ) {
            if (x < hx && x > lx && y < hy && y > ly) {
                onTheCenter = true;
            }
        }

        newCursor = XPBeanBox.defaultCursor;

        if (onTheBorder) {
            // A press starts a resize only if the cursor set by an earlier move or enter is a
            // corner cursor, so the hover must come before the press.
            if (id == MouseEvent.MOUSE_PRESSED) {
                if (cursor == XPBeanBox.nwResizeCursor
                    || cursor == XPBeanBox.swResizeCursor
                    || cursor == XPBeanBox.neResizeCursor
                    || cursor == XPBeanBox.seResizeCursor)
                {
                    getBeanBox().startResize(this, x, y, cursor);
                }
            }
            else if (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_ENTERED) { 
            	// Corner cursors are offered only when exactly one bean is selected.
            	if (getBeanBox().selectedBeans.size() == 1) {
                // Moving the inner edges 8 pixels inward widens the corner zones. For 100x40 they
                // become 13..87 by 13..27, so (2,3) gives the north-west cursor, while (50,2)
                // matches no corner and keeps the default cursor.
                tempInt = BeanWrapper.resizeDelta;
                lx += tempInt;
                ly += tempInt;
                hx -= tempInt;
                hy -= tempInt;

                if (x < lx && y < ly) {
                    newCursor = XPBeanBox.nwResizeCursor;
                }
                else if (x < lx && y > hy) {
                    newCursor = XPBeanBox.swResizeCursor;
                }
                else if (x > hx && y < ly) {
                    newCursor = XPBeanBox.neResizeCursor;
                }
                else if (x > hx && y > hy) {
                    newCursor = XPBeanBox.seResizeCursor;
                }
            	}
            }
        }
        else {
            // A press on a selected bean starts a move. A plain click on an unselected bean is
            // needed first, since the press alone does not select it.
            if (getBeanBox().selectedBeans.contains(this)) {
                if (id == MouseEvent.MOUSE_PRESSED) {
                    newCursor = XPBeanBox.moveCursor;
                    getBeanBox().startMove(this, x, y);
                } else if (id == MouseEvent.MOUSE_CLICKED && control) {
        			if (getBeanBox().selectedBeans.size() > 0) {
        				if (getBeanBox().selectedBeans.remove(this)) {
        					this.repaint();
        				}
        			}
                }
            } else if (onTheCenter) {
                if (id == MouseEvent.MOUSE_CLICKED) {
                    if (control) {
                    	// Ctrl-click toggles: when removal finds nothing, the bean is added
                    	// instead.
                    	if (!getBeanBox().selectedBeans.remove(this)) {
                    		getBeanBox().selectedBeans.add(this);
                    	}
                    } else {
                    	getBeanBox().selectedBeans.clear();
                    	// Repainting the box clears the corner marks of beans that were just
                    	// deselected.
                    	getBeanBox().repaint();
                    	getBeanBox().selectedBeans.add(this);
                    }
                    this.repaint();
                }
            }
        }

        // Calls setCursor only when the cursor changes.
        if (newCursor != cursor) {
            cursor = newCursor;
            setCursor(cursor);
        }
    }


    /**
     * Draws the same 6x6 corner squares as paint, but directly through getGraphics, so they vanish
     * at the next repaint. Returns quietly when no Graphics is available.
     */
    public void paintEdges() {
        Graphics g;

        g = getGraphics();
        if (g == null) {
        	return;
        }
        g.setColor(Color.black);
        g.fillRect(0, 0, borderWidth + 1, borderWidth + 1);
        g.fillRect(0, this.getHeight() - (borderWidth + 1), borderWidth + 1,
            borderWidth + 1);
        g.fillRect(this.getWidth() - (borderWidth + 1),
            this.getHeight() - (borderWidth + 1), borderWidth + 1,
            borderWidth + 1);
        g.fillRect(this.getWidth() - (borderWidth + 1), 0,
            borderWidth + 1, borderWidth + 1);
    }

    public void paint(Graphics g) {
        super.paint(g);
		// Selection lives in the box's selectedBeans, so a change there shows only after this
		// wrapper is repainted.
		if (getBeanBox().selectedBeans.contains(this)) {
			g.setColor(Color.black);
            g.fillRect(0, 0, borderWidth + 1, borderWidth + 1);
            g.fillRect(0, this.getHeight() - (borderWidth + 1), borderWidth + 1,
                       borderWidth + 1);
            g.fillRect(this.getWidth() - (borderWidth + 1),
                       this.getHeight() - (borderWidth + 1), borderWidth + 1,
                       borderWidth + 1);
            g.fillRect(this.getWidth() - (borderWidth + 1), 0,
                       borderWidth + 1, borderWidth + 1);
    	}
    }


    /**
     * Returns null when the wrapper is not directly inside an XPBeanBox.
     */
    private XPBeanBox getBeanBox()
    {
        Component parent;

        parent = getParent();
        if (parent instanceof XPBeanBox) {
            return (XPBeanBox)parent;
        }
        else {
            return null;
        }
    }

    /**
     * The value 10 is twice the margin. This method only grows the wrapper. Example: size 60x30
     * with child minimum 70x20 gives setSize(80,30), since only the width falls short. setSize
     * goes through the overridden setBounds, which also resizes the child.
     */
    public void doLayout()
    {
        Dimension d;
        Dimension cd;

        d = this.getSize();
        cd = child.getMinimumSize();
        if (cd.width > d.width-10 || cd.height > d.height-10) {
            // grow so the child fits at its minimum size
            int width = d.width;
            if (cd.width > d.width-10) {
            	width = cd.width+10;
            }
            int height = d.height;
            if (cd.height > d.height-10) {
            	height = cd.height+10;
            }
            this.setSize(width, height);
        }

    }


}
