/*
 * Shows a grid icon button whose popup lets the user pick a row-by-column layout and applies it to
 * the view reached through the attached capable. Clicking the button opens a popup holding a 5 by
 * 5 cell list and an info label. Moving the mouse over the list moves the model's selection, and
 * releasing it hides the popup. The popup's "visible" listener then calls processRowColRequest,
 * which pushes the selection to the RowColCapable. Changes reported by the capable flow back into
 * the model and label, so setCapable must run before the popup is first closed.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Capable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.ui.RowColumnButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class RowColFormatButton
    extends JButton
    implements PlasmaControl,
            MouseMotionListener,
            MouseListener,
            PropertyChangeListener,
            Replicable
{
    private static final long serialVersionUID = 1000000000L;
    JPopupMenu popup = new JPopupMenu();

    /**
     * The cell list; its model stores each choice as a Dimension with width as the column count
     * and height as the row count.
     */
    JList list = new JList();
    JLabel infoLabel = new JLabel();
    JPanel labelPanel = new JPanel();
    JPanel leftPanel = new JPanel();
    Border labelBorder = BorderFactory.createLineBorder(UIManager.getColor("P9"));

    RowColumnButton.ListDataModel model;
    Capable cap_;
    /**
     * When true, the icon draws the current selection's grid instead of its fixed 2 by 2 grid.
     */
    boolean paintRowCols=CvPropertiesManager.getBoolean("RowColFormatButton.paintRowCols", false);

    public RowColFormatButton()
    {
        setFocusable(false);
        setIcon(new RowColIcon());
        model = new RowColumnButton.ListDataModel(new Dimension(5, 5));
        list.setModel(model);
        list.setUI(new RowColumnButton.RowColumnListUI());

        list.addMouseMotionListener(this);
        list.addMouseListener(this);
        list.setName(RowColFormatButton.class.getName() + "list");
        infoLabel.setName("InfoLabel");
        // Mirrors every change of the info label text into this button's tooltip.
        infoLabel.addPropertyChangeListener("text", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                setToolTipText(infoLabel.getText());
            }
        });
        leftPanel.setPreferredSize(new Dimension(25, 15));
        leftPanel.setName(RowColFormatButton.class.getName() + "leftPanel");
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(leftPanel, BorderLayout.WEST);
        labelPanel.add(infoLabel, BorderLayout.CENTER);
        labelPanel.setBorder(labelBorder);

        labelPanel.setPreferredSize(new Dimension(40, 25));
        labelPanel.setName(RowColFormatButton.class.getName() + "labelPanel");
        popup.add(list);
        popup.add(new JSeparator());
        popup.add(labelPanel);
        popup.setName("FormalSelector");
        setName(getClass().getName());
        addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                if (!popup.isVisible())
                {
                    // Opens the popup just below the button, aligned with its left edge.
                    popup.show((Component) e.getSource(), 0, getBounds().height);
                }
            }
        });
        // Closing the popup by any means, a mouse release or otherwise, applies the current
        // selection, so hovering alone changes nothing until the popup hides.
        popup.addPropertyChangeListener("visible", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (!popup.isVisible())
                {
                    processRowColRequest();

                }

            }
        });

    }

    /**
     * Syncs the model and tooltip from the capable's current layout. Each listener is removed
     * before it is added so repeated calls with the same capable register it only once. A null
     * capable fails at the first lookup.
     */
    public void setCapable(Capable capable)
    {
        cap_ = capable;
        RowColCapable rowColCap = getRowColCapable();
        // Columns go in as the width and rows as the height, matching the model's convention.
        model.setSelected(new Dimension(rowColCap.getCols(), rowColCap.getRows()));
        setToolTipText(rowColCap.getRows() + "X" + rowColCap.getCols());
        capable.removePropertyChangeListener("RowColumnProperty", this);
        capable.addPropertyChangeListener("RowColumnProperty", this);
        capable.removePropertyChangeListener("ComponentSelection", this);
        capable.addPropertyChangeListener("ComponentSelection", this);
    }

    public void mouseMoved(MouseEvent e)
    {
        // Takes the cell under the pointer as the new selection and refreshes the list so the
        // highlight follows the mouse.
        final int index = list.locationToIndex(e.getPoint());

        Dimension dim = (Dimension) ((RowColumnButton.ListDataModel) list.getModel()).getElementAt(index);
        Dimension sel = ((RowColumnButton.ListDataModel) list.getModel()).getSelected();
        int col = (int) sel.getWidth();
        int row = (int) sel.getHeight();
        String label = row + "x" + col;
        infoLabel.setText(label);
        if (dim.getWidth() != sel.getWidth() || dim.getHeight() != sel.getHeight())
        {
            ((RowColumnButton.ListDataModel) list.getModel()).setSelected(dim);
        }
        list.repaint();
        this.repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
        popup.setVisible(false);
        repaint();
    }

    protected void processRowColRequest()
    {
        // Guards against applying while the popup is still showing; the visible-property callback
        // runs after it has hidden.
        if (!popup.isVisible())
        {
            Dimension sel = model.getSelected();
            RowColCapable rowColCap = getRowColCapable();
            // setRowCol takes rows first, so the Dimension's height goes first. A 3 wide, 2 high
            // selection becomes 2 rows and 3 columns.
            rowColCap.setRowCol((int) sel.getHeight(), (int) sel.getWidth());
            rowColCap.repaint();
        }
        repaint();
    }

    /**
     * Fires for both "RowColumnProperty" and "ComponentSelection", so switching to another
     * component also resyncs the label and selection to that component's layout.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        RowColCapable rowColCap = getRowColCapable();
        int rows = rowColCap.getRows();
        int cols = rowColCap.getCols();
        infoLabel.setText(rows + "X" + cols);
        model.setSelected(new Dimension(cols, rows));
    }

    private RowColCapable getRowColCapable()
    {
        // Looks up the row/column facet of the current capable by interface class name.
        return (RowColCapable) (cap_.getCapable(RowColCapable.class.getName()));
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    public Dimension getDimension()
    {
        return model.getSelected();
    }

    private class RowColIcon
        implements Icon
    {

        /**
         * Side length in pixels of the square icon.
         */
        static final int size = 24;

        Dimension dim = new Dimension(2, 2);

        RowColIcon()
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
            g.setColor(Color.GRAY.darker());
            g.fillRect(x, y, size, size);
            g.setColor(Color.white);
            g.drawRect(x, y, size, size);

            if (paintRowCols)
                dim = getDimension();

            // Draws width minus one vertical dividers at even fractions of the icon. With width 3
            // and size 24, lines fall at x + 8 and x + 16.
            for (int i = 0; i < dim.width - 1; i++)
            {
                g.drawLine((i + 1) * size / dim.width + x, y, (i + 1) * size / dim.width + x, y + size - 1);
            }

            // The same integer spacing is used for the horizontal dividers.
            for (int i = 0; i < dim.height - 1; i++)
            {
                g.drawLine(x, y + (i + 1) * size / dim.height, x + size - 1, y + (i + 1) * size / dim.height);
            }
        }
    }

    @Override
    public Object clone()
    {
    	// The copy is a fresh button bound to the same capable, so both drive the same layout.
    	RowColFormatButton rcfb = new RowColFormatButton();
        rcfb.setCapable(cap_);
        return rcfb;
    }

}
