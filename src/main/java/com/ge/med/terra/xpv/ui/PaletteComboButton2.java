/*
 * Shows a button that runs one selected Action, with a small corner arrow that opens a popup of
 * the other Actions; picking one makes it the button's action and rebuilds the popup without it.
 * actionVector keeps every Action in constructor order, action_ holds the current one, and the
 * popup lists the rest, so all three change together through setButtonProp and addItem. The same
 * instance hears mouse events from itself and from the arrow, tracking hover so paint can draw a
 * corner edge into an off-screen buffer.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.laf.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputListener;

public class PaletteComboButton2 extends JButton implements MouseInputListener {
    static final int ARROW_SIZE=8;
    static final int ARROW_MARGIN=2;
    static final int CORNER_BUTTON_MARGIN=2;
    static final Color CORNER_BUTTON_EDGE_DARK=new Color(65,65,65);
    static final Color CORNER_BUTTON_EDGE_BRIGHT=new Color(0xcb,0xcb,0xcb);
    static final Color CORNER_BUTTON_ROLLOVER_COLOR=Color.YELLOW;
    static final Color CORNER_BUTTON_NORMAL_COLOR=Color.BLACK;



    /**
     * Holds one JMenuItem per unselected Action and is rebuilt by menuItemListener after each
     * pick.
     */
    protected JPopupMenu popup=new JPopupMenu();
    protected JButton arrowButton=new JButton();

    public PaletteComboButton2() {
        this(new Action[]{new AbstractAction("dummy") {
            public void actionPerformed(ActionEvent e) {
            }
        }});
    }
    
    /**
     * Every Action in the order given to the constructor, the selected one included; popup picks
     * are looked up here with indexOf to decide which Action to leave out of the popup.
     */
    protected Vector actionVector=new Vector();

    protected Action action_;

    public PaletteComboButton2(Action[] actions) {
        setFocusable(false);
        setBorder(PtkBorderFactory.createButtonBorder(false,false,false,false));
        setMargin(new Insets(0,0,0,0));
        // The first Action starts as the selected one, so it goes into actionVector but not into
        // the popup, which is also why the loop starts at 1.
        actionVector.add(actions[0]);
        for (int i=1;actions!=null && i<actions.length;i++) {
            addItem(actions[i]);
            actionVector.add(actions[i]);
        }
        addMouseListener(this);
        addMouseMotionListener(this);
        setButtonProp(actions[0]);
        // Lays out only child 0, the arrow button, at its preferred size in the bottom-right
        // corner, inset by one pixel; the BorderLayout.SOUTH constraint passed to add has no
        // effect because addLayoutComponent does nothing.
        setLayout(new LayoutManager() {
            public void addLayoutComponent(String name,Component comp) {
            }

            // places the arrow button in the bottom-right corner
            public void layoutContainer(Container parent) {
                Component c=parent.getComponent(0);
                Dimension d=c.getPreferredSize();
                c.setBounds(parent.getWidth()-d.width-1,parent.getHeight()-d.height-1,d.width,d.height);
            }

            public Dimension minimumLayoutSize(Container parent) {
                return new Dimension(8,8);
            }

            public Dimension preferredLayoutSize(Container parent) {
                // Reports the button's own preferred size as the container's preferred size.
                return PaletteComboButton2.this.getPreferredSize();
            }

            public void removeLayoutComponent(Component comp) {
            }
        });
        add(arrowButton,BorderLayout.SOUTH);
        arrowButton.setRolloverEnabled(true);
        // The rollover icon turns the triangle from black to yellow while the pointer is over the
        // arrow.
        arrowButton.setRolloverIcon(new TriangleIcon(CORNER_BUTTON_ROLLOVER_COLOR,ARROW_SIZE));
        arrowButton.setIcon(new TriangleIcon(CORNER_BUTTON_NORMAL_COLOR,ARROW_SIZE));
        arrowButton.setMargin(new Insets(0,0,0,0));
        arrowButton.setBorder(new EmptyBorder(0,0,0,0));
        arrowButton.setBorderPainted(false);
        arrowButton.setFocusable(false);
        arrowButton.setContentAreaFilled(false);
        arrowButton.setOpaque(false);
        // Opens the popup with its top-left corner at the arrow's bottom-right corner.
        arrowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popup.show(arrowButton,arrowButton.getWidth(),arrowButton.getHeight());
            }
        });
        
        // Arrow mouse events reach the same listener; mouseClicked drops them by checking the
        // source, while mouseEntered and mouseExited use them to keep the hover flag current.
        arrowButton.addMouseListener(this);
    }
    
    private static class TriangleIcon implements Icon {
        int size_;
        Color color_;
        public TriangleIcon(Color color,int size) {
            color_=color;
            size_=size;
        }
        public int getIconHeight() {
            return size_;
        }

        public int getIconWidth() {
            return size_;
        }

        /**
         * Fills a right triangle with corners (8,0), (8,8) and (0,8), so the right angle sits at
         * the bottom-right; translating back restores the origin for whatever paints next.
         */
        public void paintIcon(Component c,Graphics g,int x,int y) {
            Graphics2D g2=(Graphics2D)g;
            g2.translate(x,y);
            int[] xpts={ARROW_SIZE,ARROW_SIZE,0};
            int[] ypts={0,ARROW_SIZE,ARROW_SIZE};
            g2.setColor(color_);
            g2.drawPolygon(xpts,ypts,3);
            g2.fillPolygon(xpts,ypts,3);
            g2.translate(-x,-y);
        }
    }

    /**
     * Handles a popup pick by making the picked Action current, detaching itself from every old
     * item before removeAll, and re-adding every other Action in original order; with actions A,
     * B, C and B picked, index is 1 and the popup becomes A, C.
     */
    ActionListener menuItemListener=new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            AbstractButton button=(AbstractButton)e.getSource();
            Action action=button.getAction();
            int index=actionVector.indexOf(action);
            // An Action not found in actionVector is ignored, leaving the button and popup
            // unchanged.
            if (index>=0) {
                setButtonProp(action);
                Component[] components=popup.getComponents();
                for(int i=0;i<components.length;i++) {
                    ((AbstractButton)components[i]).removeActionListener(menuItemListener);
                }
                popup.removeAll();
                for (int i=0;i<actionVector.size();i++) {
                    if (i!=index) {
                        addItem((Action)actionVector.elementAt(i));
                    }
                }
            }
        }
    };

    BufferedImage offscreenBuffer;
    /**
     * Copies display data from the Action: an icon hides the text, otherwise NAME is shown; the
     * tooltip is set to SHORT_DESCRIPTION or cleared, so no tooltip from an earlier Action
     * lingers.
     */
    private void setButtonProp(Action action) {
        action_=action;
        Icon icon=(Icon)action.getValue(Action.SMALL_ICON);
        if (icon!=null) {
            setIcon(icon);
            setText("");
        } else {
            setIcon(null);
            setText((String)action.getValue(Action.NAME));
        }
        String tt=(String)action.getValue(Action.SHORT_DESCRIPTION);
        if (tt!=null) {
            setToolTipText(tt);
        } else {
            setToolTipText(null);
        }
    }
    
    /**
     * Items show only the icon when the Action has one, matching how setButtonProp shows the
     * button.
     */
    public void addItem(Action a) {
        JMenuItem menuItem=new JMenuItem(a);
        if (menuItem.getIcon()!=null) {
            menuItem.setText("");
        }
        popup.add(menuItem);
        menuItem.addActionListener(menuItemListener);
    }
    public void removeItem(Action a) {
        
    }

    public void paint(Graphics g) {
        int w=getWidth();
        int h=getHeight();
        // The buffer is reallocated only when the size changes, so repeated paints reuse it.
        if (offscreenBuffer==null || offscreenBuffer.getWidth()!=w || offscreenBuffer.getHeight()!=h) {
            offscreenBuffer=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        }
         Graphics2D g2=offscreenBuffer.createGraphics();
        Utilities.antiAlias(g2);
        super.paint(g2);

        // While hovered, draws a dark diagonal and a bright one a pixel lower as an edge above the
        // arrow; for a 40x30 button the dark line runs from (38,18) to (28,28) and the bright one
        // from (38,19) to (29,28).
        if (inButton) {
            g2.setColor(CORNER_BUTTON_EDGE_DARK);
            g2.drawLine(getWidth()-CORNER_BUTTON_MARGIN,getHeight()-CORNER_BUTTON_MARGIN-ARROW_SIZE-ARROW_MARGIN,
                    getWidth()-CORNER_BUTTON_MARGIN-ARROW_SIZE-ARROW_MARGIN,getHeight()-CORNER_BUTTON_MARGIN);
            g2.setColor(CORNER_BUTTON_EDGE_BRIGHT);
            g2.drawLine(getWidth()-CORNER_BUTTON_MARGIN,getHeight()-CORNER_BUTTON_MARGIN-ARROW_SIZE-ARROW_MARGIN+1,
                    getWidth()-CORNER_BUTTON_MARGIN-ARROW_SIZE-ARROW_MARGIN+1,getHeight()-CORNER_BUTTON_MARGIN);
        }
        g2.dispose();
        // super.paint has already drawn the button and its arrow child into the buffer, so one
        // drawImage puts the whole result on screen.
        g.drawImage(offscreenBuffer,0,0,null);
        
    }

    public void mouseClicked(MouseEvent e) {
        // Runs the current Action only for clicks on the button itself, passing the Action's
        // ACTION_COMMAND_KEY value as the command string; clicks on the arrow fail the source
        // check.
        if (action_!=null && e.getSource()==this) {
            action_.actionPerformed(new ActionEvent(this,0,(String)action_.getValue("ActionCommandKey")));
        }
    }

    public void mouseDragged(MouseEvent e) {
        
    }

    public void mouseMoved(MouseEvent e) {
    }

    boolean inArrow=false;
    boolean inButton=false;
    /**
     * Repaints only when the flag changes, to show or hide the corner edge.
     */
    public void mouseEntered(MouseEvent e) {
        if (!inButton) {
            inButton=true;
            repaint();
        }
    }

    public void mouseExited(MouseEvent e) {
        if (inButton) {
            inButton=false;
            repaint();
        }
        if (inArrow) {
            inArrow=false;
            repaint();
        }
    }

    public void mousePressed(MouseEvent e) {
        
    }

    public void mouseReleased(MouseEvent e) {
        
    }

    /**
     * Demo that places one text Action and one icon Action, loaded from the classpath, at the
     * south-east of a grid-bag panel.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    UIManager.setLookAndFeel(new CuiLookAndFeel());
                } catch (UnsupportedLookAndFeelException e1) {
                    e1.printStackTrace();
                }
                JFrame f=new JFrame();
                f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                JPanel p=new JPanel(new GridBagLayout());
                Action[] as=new Action[2];
                as[0]=new AbstractAction("text") {
                    public void actionPerformed(ActionEvent e) {
                        System.out.println("text");
                    }
                };
                as[1]=new AbstractAction("text2",new ImageIcon(getClass().getClassLoader().getResource("com/ge/med/terra/xpv/cuiIcons/bright.png"))) {
                    public void actionPerformed(ActionEvent e) {
                        System.out.println("icon");
                    }
                };
                p.add(new PaletteComboButton2(as),new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.SOUTHEAST,0,new Insets(0,0,0,0),0,0));
                f.setContentPane(p);
                f.setSize(300,200);
                f.setVisible(true);
            }
        });
    }



}
