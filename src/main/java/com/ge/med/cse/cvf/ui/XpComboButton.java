/*
 * Acts as a split button: the main face runs one chosen Action and a small arrow on the right
 * opens a popup of the other actions. Choosing a popup item makes that action the face's action,
 * unless it is marked otherwise, and rebuilds the popup so it lists the rest. Each menu choice
 * also fires a "ClearPanel" property change. Enable state and the capable are passed on to the
 * actions, and a thin line marks the arrow while the pointer is over it.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * A class showing similar to a combobox.
 */
public class XpComboButton extends JButton implements PlasmaControl, MouseListener, ActionListener
{

    private JButton arrowButton;

    private JPopupMenu popup;

    private Vector<Action> actionList = new Vector<Action>();

    protected JMenuItem[] popupItems;

    protected Border emptyBorder = BorderFactory.createEmptyBorder();

    protected Border raisedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);

    /**
     * Set by enter and exit events on both the button and the arrow; read only by paint.
     */
    boolean isMouseIn = false;

    public XpComboButton(Action[] actions)
    {
        initUI();
        for (int i = 0; i < actions.length; i++)
            actionList.add(actions[i]);
        // The first action is the initial face action, so an empty array fails here.
        Action action = actionList.get(0);

        setName(actionList.get(0).getClass().getName());

        if (action.getValue("showActionText") != null && action.getValue("Name") != null)
            putClientProperty("hideActionText", Boolean.FALSE);

        setAction(actionList.get(0));

        actionList.trimToSize();

        // One menu item is made per action. configurePopup fills the slot with the same index, and
        // the slot of the current face action stays unused.
        popupItems = new JMenuItem[actionList.size()];
        for (int i = 0; i < popupItems.length; i++)
        {
            popupItems[i] = new JMenuItem()
            {

                // With an action set, the item shows the action's Name only when "showActionText"
                // is also present, and otherwise no text.
                public String getText()
                {
                    Action act = getAction();
                    if (act != null)
                    {
                        if (act.getValue("showActionText") != null && act.getValue("Name") != null)
                        {
                            return (String) act.getValue("Name");
                        }
                        else
                            return null;
                    }
                    return getClientProperty("hideActionText") == Boolean.TRUE ? null
                            : super.getText();
                }
            };

            popupItems[i].putClientProperty("hideActionText", Boolean.TRUE);
        }

        configurePopup();

    }

    ClearPropertyTrigger clearTrigger = new ClearPropertyTrigger();

    private class ClearPropertyTrigger implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Reports every menu selection to listeners as a change of "ClearPanel" from false to
            // true.
            firePropertyChange("ClearPanel", false, true);
        }
    }

    protected void initUI()
    {

        setText(null);

        arrowButton = new JButton(new DownArrowIcon());
        arrowButton.setName("XpArrowBtn");
        putClientProperty("hideActionText", Boolean.TRUE);
        setFocusable(false);
        setMargin(new Insets(0, 0, 0, 0));
        setIconTextGap(0);
        arrowButton.setBorder(emptyBorder);
        arrowButton.setFocusable(false);
        arrowButton.addMouseListener(this);
        arrowButton.addActionListener(this);
        arrowButton.setPreferredSize(new Dimension(11, 20));

        popup = new JPopupMenu();
        popup.setName("XpComboPopUp");

        addMouseListener(this);

        setLayout(new LayoutManager()
        {
            public void layoutContainer(Container parent)
            {
                // The arrow spans nearly the full height and sits 1 pixel from the right and
                // bottom edges. For a 24 pixel high button it is 11 by 21 at width minus 12, y 2.
                arrowButton.setPreferredSize(new Dimension(11, getHeight() - 3));
                Dimension arrowPrefSize = arrowButton.getPreferredSize();
                arrowButton.setBounds(parent.getWidth() - arrowPrefSize.width - 1, parent
                        .getHeight()
                        - arrowPrefSize.height - 1, arrowPrefSize.width, arrowPrefSize.height);
            }

            public void addLayoutComponent(String name, Component comp)
            {
            }

            public Dimension minimumLayoutSize(Container parent)
            {
                return null;
            }

            public Dimension preferredLayoutSize(Container parent)
            {

                return null;
            }

            public void removeLayoutComponent(Component comp)
            {
            }

        });
        add(arrowButton);
    }

    protected void configurePopup()
    {
        popup.removeAll();
        // i and j advance together, so each action keeps its own menu item slot.
        for (int i = 0, j = 0; i < actionList.size(); i++, j++)
        {
            // Every action except the current one goes into the popup; the current one only
            // renames this button after its class.
            if (!actionList.get(i).equals(getAction()))
            {
                popupItems[j].setAction(actionList.get(i));
                popupItems[j].setName(actionList.get(i).getClass().getName());
                // Removing before adding keeps each listener registered once across repeated
                // rebuilds.
                popupItems[j].removeActionListener(this);
                popupItems[j].addActionListener(this);
                popupItems[j].removeActionListener(clearTrigger);
                popupItems[j].addActionListener(clearTrigger);
                popup.add(popupItems[j]);
            }
            else
            {
                setName(actionList.get(i).getClass().getName());
            }
        }
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        // Draws a light vertical line down the arrow's left edge as a hover cue, then restores the
        // original color.
        if (isMouseIn && isEnabled())
        {
            Graphics2D g2 = (Graphics2D) g;
            final Color beforePaint = g2.getColor();
            g2.setColor(new Color(203, 220, 230));
            Rectangle arrowDim = arrowButton.getBounds();
            g2.drawLine(arrowDim.x, arrowDim.y, arrowDim.x, arrowDim.y + arrowDim.height);
            g2.setColor(beforePaint);
        }
    }

    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        arrowButton.setEnabled(b);
        // Disabling the button also disables every action, including ones used elsewhere.
        for (Action act : actionList)
            act.setEnabled(b);
    }

    public void setCapable(Capable capable)
    {
        for (Action act : actionList)
            if (act instanceof PlasmaControl)
                ((PlasmaControl) act).setCapable(capable);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(arrowButton))
        {
            if (!popup.isShowing())
            {
                popup.show(arrowButton, 0, arrowButton.getHeight());
            }
        }
        else if (e.getSource() instanceof JMenuItem)
        {
            Action toSet = ((JMenuItem) e.getSource()).getAction();
            // An action marked with changeOnSelection "no" runs from the menu without becoming the
            // face action, and the popup is left as it was.
            if (toSet.getValue("changeOnSelection") == "no")
                return;
            setAction(toSet);
            configurePopup();
        }
    }

    public void mouseEntered(MouseEvent e)
    {
        isMouseIn = true;
        repaint();
    }

    public void mouseExited(MouseEvent e)
    {
        isMouseIn = false;
        repaint();
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    protected static class DownArrowIcon implements Icon
    {

        /**
         * Triangle width in pixels; its height is half of this.
         */
        static final int size = 6;

        DownArrowIcon()
        {
        }

        public int getIconHeight()
        {
            return size;
        }

        public int getIconWidth()
        {
            return size;
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            Graphics2D g2 = (Graphics2D) g;

            g2.setColor((c.isEnabled()) ? Color.BLACK : Color.GRAY);
            // Points give a downward triangle: top corners at x and x + 6, tip at x + 3, y + 3.
            int[] xPoints = new int[] { x, x + size, x + size / 2 };
            int[] yPoints = new int[] { y, y, y + size / 2 };
            g2.drawPolygon(xPoints, yPoints, 3);
            g2.fillPolygon(xPoints, yPoints, 3);
        }
    }

}
