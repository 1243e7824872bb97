/*
 * Provides a button whose click opens an undecorated popup dialog holding a grid of cells, from
 * which the user picks a rows-by-columns layout by moving the pointer and then releasing the
 * mouse. ListDataModel exposes every grid cell as a list element carrying its 1-based column
 * (width) and row (height), and RowColumnListUI draws the cells and maps pointer positions back to
 * element indexes. Hovering updates the model's selection and the popup's label. A mouse release,
 * or the popup losing focus, hands the chosen row and column to the attached RowColCapable,
 * refreshes the tooltip and hides the popup. Throughout, a Dimension's width means columns and its
 * height means rows.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.Capable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ListUI;

/**
 * This class represents a button that displays a small icon on its face which can be clicked to pop up
 * a row/column grid selector.
 */
public class RowColumnButton extends JButton {

    /**
     * Created lazily on the first enabled click and reused afterwards; process and the list's
     * release handler use it without a null check, which holds because the list is only shown
     * inside this dialog.
     */
    JDialog popup = null;
    /**
     * Its model is cast to ListDataModel in several methods, so installing any other model would
     * throw ClassCastException.
     */
    JList list = new JList();
    /**
     * Shows the hovered selection as rows then columns, e.g. "2x3" for a selection of width 3 and
     * height 2.
     */
    JLabel infoLabel = new JLabel();
    JPanel labelPanel = new JPanel();
    Border labelBorder = BorderFactory.createLineBorder(UIManager.getColor("P9"), 1);
    /**
     * Upper bounds applied only when the grid grows in process; setDimension and
     * setMaximumDimension are not checked against them.
     */
    int rowsLimit = 8;
    int colsLimit = 8;
    /**
     * While true, mouseMoved stops tracking the pointer, and process may grow the grid when the
     * pointer reaches its last row or column; the list's release handler resets it to false.
     */
    private boolean drag;
    static final int SZ = 192;

    /**
     * Sets the caps on growth by hovering, rows first and columns second.
     */
    public void setLimit(int rows, int cols) {
        rowsLimit = rows;
        colsLimit = cols;
    }

    /**
     * Returns the model's live selection object; changing its fields alters the model without
     * notifying list listeners.
     */
    public Dimension getDimension() {
        return ((ListDataModel) list.getModel()).getSelected();
    }

    /**
     * Selects the given size, and the model enlarges the grid if the value exceeds it; neither the
     * attached RowColCapable nor the tooltip is updated here.
     */
    public void setDimension(Dimension value) {
        ((ListDataModel) list.getModel()).setSelected(value);
    }

    /**
     * Resizes the grid; a current selection larger than the new size is clipped to it.
     */
    public void setMaximumDimension(Dimension max) {
        ((ListDataModel) list.getModel()).setDimension(max);
    }

    /**
     * Starts with a 5-column by 4-row grid and a 2 x 2 selection, matching the initial tooltip;
     * the listeners added here drive the selection from the pointer and commit it on release.
     */
    public RowColumnButton() {
        RowColumnListUI listui = new RowColumnListUI();
        ListDataModel model = new ListDataModel(new Dimension(5, 4));
        model.setSelected(new Dimension(2, 2));
        setToolTipText("2 x 2");
        list.setModel(model);
        list.setUI(listui);

        list.addMouseMotionListener(new MouseMotionAdapter() {

            // Hover tracking alone changes the selection, so no click is needed inside the popup.
            public void mouseMoved(MouseEvent me) {
                if (!drag) {
                    process(me);
                }
            }

            // Left empty so dragging does not move the selection.
            public void mouseDragged(MouseEvent me) {
            }
        });
        list.addMouseListener(new MouseAdapter() {

            // Commits the current selection: the model's width becomes the column count and its
            // height the row count, passed to the target as (row, col).
            @Override
            public void mouseReleased(MouseEvent e) {
                drag = false;
                Dimension sel = ((ListDataModel) list.getModel()).getSelected();
                int col = (int) sel.getWidth();
                int row = (int) sel.getHeight();
                if(rcc != null) {
                    rcc.setRowCol(row, col);
                }
                setToolTipText(row+" x "+col);
                repaint();
                // If hiding makes the popup lose focus, its focus listener finds it invisible and
                // skips a second commit.
                popup.setVisible(false);
            }
        });
        // Bevelled strip under the grid holding the size label; it joins the popup's content when
        // the popup is built.
        labelPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        labelPanel.add(infoLabel);
        // Exceptions from installing the icon and click listener are printed, so construction
        // itself does not fail.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps a pointer position to a grid cell and makes that cell's column and row the selection.
     * Example with a 100 x 80 list over a 5 x 4 grid: pointer (45, 30) gives index 7 and element
     * (3, 2), so three columns and two rows become selected and the label reads "2x3".
     */
    private void process(MouseEvent e) {
        if (!this.isVisible()) {
            return;
        }
        if (list == null) {
            return;
        }
        java.awt.Point location = e.getPoint();
        int index = list.locationToIndex(location);
        // locationToIndex can return -1 for points off the grid; those above it snap to the first
        // cell and all others to the last.
        if (index == -1) {
            if (location.y < 0) {
                index = 0;
            } else {
                index = list.getModel().getSize() - 1;
            }
        }
        Dimension dim = (Dimension) ((ListDataModel) list.getModel()).getElementAt(index);

        Dimension sel = ((ListDataModel) list.getModel()).getSelected();

        // Skips setSelected when unchanged, since each call fires a contents-changed event to
        // every list listener.
        if (dim.getWidth() != sel.getWidth() || dim.getHeight() != sel.getHeight()) {
            ((ListDataModel) list.getModel()).setSelected(dim);
        }
        Dimension max = ((ListDataModel) list.getModel()).getDimension();
        boolean change = false;
        int maxw = max.width;
        int maxh = max.height;
        // Growth is considered only while drag is true and the hovered cell lies in the grid's
        // last column or last row.
        if (drag && (maxw == dim.width || maxh == dim.height)) {
            change = true;
        }
        // Adds one column or row at the edge being touched, then caps by the limits; e.g. a 5 x 4
        // grid hovered at column 5 with colsLimit 8 becomes 6 x 4, while with colsLimit 5 it stays
        // 5 wide.
        maxw = maxw == dim.width ? maxw + 1 : maxw;
        maxh = maxh == dim.height ? maxh + 1 : maxh;
        maxw = Math.min(maxw, colsLimit);
        maxh = Math.min(maxh, rowsLimit);
        if (change) {
            ((ListDataModel) list.getModel()).setDimension(new Dimension(maxw, maxh));
            // The list and dialog are laid out again so the popup's size follows the larger
            // preferred size from RowColumnListUI.
            list.invalidate();
            popup.pack();
        }
        updateLabelText();
        list.repaint();
    }

    /**
     * Fixed 24-pixel square face for the button, drawn in code rather than loaded from an image.
     */
    private class RowColIcon implements Icon {

        final static int size = 24;
        public int getIconHeight() {
            return size;
        }

        public int getIconWidth() {
            return size;
        }

        /**
         * Fills the square, then draws one vertical and one horizontal divider; with two divisions
         * each falls 24 * 1 / 2 = 12 pixels from the top-left corner.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // draw the gray
            g.setColor(Color.GRAY.darker());
            g.fillRect(x, y, size, size);
            g.setColor(Color.WHITE.darker());
            //draw lines
            Dimension dim = getDimension();
            dim = new Dimension(2, 2);
            // vertical divider lines
            for (int i = 0; i < dim.width - 1; ++i) {
                // Multiplying before dividing keeps integer division from truncating the divider
                // position to zero.
                g.drawLine((i + 1) * size / dim.width + x, y, (i + 1) * size / dim.width + x, y + size - 1);

            }
            // horizontal divider lines
            for (int i = 0; i < dim.height - 1; ++i) {
                g.drawLine(x, y + (i + 1) * size / dim.height, x + size - 1, y + (i + 1) * size / dim.height);
                
            }
        }
    }

    /**
     * Called once from the constructor; installs the face icon and routes clicks on the button to
     * this_mouseClicked.
     */
    private void jbInit() throws Exception {
        this.setFocusable(false);
        setIcon(icon_ = new RowColIcon());
        this.addMouseListener(new MouseAdapter()
        {

            public void mouseClicked(MouseEvent e)
            {
                this_mouseClicked(e);
            }
        });

    }

    /**
     * Rows come first in the label, the reverse of the Dimension's width-then-height order.
     */
    void updateLabelText() {
        Dimension dim = ((ListDataModel) list.getModel()).getSelected();
        infoLabel.setText(dim.height + "x" + dim.width);
    }

    /**
     * Opens the grid popup directly below the clicked component, and does nothing while the button
     * is disabled.
     */
    public void this_mouseClicked(MouseEvent e) {
        if (!isEnabled()) return;
        if (popup == null) {
            // The owner is the source's top-level window cast to Frame, so the button must sit
            // inside a Frame rather than a dialog.
            JComponent src = (JComponent)e.getSource();
            popup = new JDialog((Frame) src.getTopLevelAncestor());
            popup.setUndecorated(true);
            JPanel popupContent = new JPanel(new BorderLayout());
            // List in the centre, label below; pack then sizes the dialog to the list's preferred
            // size, 100 x 80 for the default 5 x 4 grid, plus the label strip.
            popupContent.add(list);
            popupContent.add(labelPanel, BorderLayout.SOUTH);
            updateLabelText();
            popup.setContentPane(popupContent);
            popup.pack();
            // Takes the source's top-left corner in screen coordinates and shifts it down by the
            // source's height, so the popup opens just below it.
            popup.setLocation(src.getLocationOnScreen().x, src.getLocationOnScreen().y + src.getHeight());
            popup.addFocusListener(new FocusAdapter() {

                // Losing focus while still visible commits exactly as a mouse release does, so
                // clicking elsewhere keeps the hovered size.
                public void focusLost(FocusEvent fe) {
                    if (popup.isVisible()) {
                        Dimension sel = ((ListDataModel) list.getModel()).getSelected();
                        int col = (int) sel.getWidth();
                        int row = (int) sel.getHeight();
                        if(rcc != null) {
                            rcc.setRowCol(row, col);
                        }
                        setToolTipText(row+" x "+col);
                        repaint();
                        popup.setVisible(false);
                    }
                }
            });

        } else {
            // Later clicks only reposition the existing dialog, since the button may have moved on
            // screen.
            JComponent src = (JComponent)e.getSource();
            popup.setLocation(src.getLocationOnScreen().x, src.getLocationOnScreen().y + src.getHeight());
        }
        popup.setVisible(true);



    }

    /**
     * Treats a columns-by-rows grid as a flat list in row-major order, index = (row - 1) * width +
     * (column - 1). Selection and grid size are kept consistent: each setter adjusts the other
     * value and then notifies listeners.
     */
    public static class ListDataModel implements ListModel {

        public ListDataModel(Dimension _dimension) {
            // Both are copies, so the caller's object cannot change the model later; these
            // assignments replace the field initializer defaults, which run before the constructor
            // body.
            selected_ = new Dimension(_dimension.width, _dimension.height);
            dimension_ = new Dimension(_dimension.width, _dimension.height);
        }

        public ListDataModel(){
            this(new Dimension(1,1));
        }
        protected Dimension selected_ = new Dimension(1, 1);

        public Dimension getSelected() {
            return selected_;
        }

        /**
         * Enlarges the grid so it holds the selection; e.g. a 5 x 4 grid given a 6 x 2 selection
         * becomes 6 x 4.
         */
        public void setSelected(Dimension _selected) {
            selected_ = new Dimension(_selected.width, _selected.height);
            if (selected_.width > dimension_.width ||
                    selected_.height > dimension_.height) {
                dimension_ = new Dimension(
                        Math.max(selected_.width, dimension_.width),
                        Math.max(selected_.height, dimension_.height));
            }
            fireListDataChanged();
        }
        protected Dimension dimension_ = new Dimension(2, 2);

        public Dimension getDimension() {
            return dimension_;
        }

        /**
         * The opposite rule, clipping the selection to the grid; e.g. a 6 x 3 selection under a
         * new 4 x 4 grid becomes 4 x 3.
         */
        public void setDimension(Dimension _dimension) {
            dimension_ = new Dimension(_dimension.width, _dimension.height);
            if (selected_.width > dimension_.width ||
                    selected_.height > dimension_.height) {
                selected_ = new Dimension(Math.min(selected_.width, dimension_.width),
                        Math.min(selected_.height, dimension_.height));
            }
            fireListDataChanged();
        }
        protected List listeners_ = new ArrayList();

        /**
         * Reports every element as changed, indexes 0 through size - 1; a grid of zero cells gives
         * the range 0 to -1.
         */
        protected void fireListDataChanged() {
            ListDataEvent event = new ListDataEvent(this,
                    ListDataEvent.CONTENTS_CHANGED,
                    0, getSize() - 1);
            Iterator i = listeners_.iterator();
            while (i.hasNext()) {
                ((ListDataListener) i.next()).contentsChanged(event);
            }
        }

        /**
         * One element per cell, e.g. 20 for a 5 x 4 grid.
         */
        public int getSize() {
            return dimension_.width * dimension_.height;
        }

        /**
         * Row-major decode with 1-based results: width 5 and index 7 give column 7 % 5 + 1 = 3 and
         * row 7 / 5 + 1 = 2; a zero width throws ArithmeticException.
         */
        public Object getElementAt(int index) {
            return new Dimension(index % dimension_.width + 1, index / dimension_.width + 1);
        }

        public void addListDataListener(ListDataListener l) {
            listeners_.add(l);
        }

        public void removeListDataListener(ListDataListener l) {
            listeners_.remove(l);
        }
    }

    /**
     * Replaces the normal list rendering with a grid of cells; it reads ListDataModel directly, so
     * it works only with that model.
     */
    public static class RowColumnListUI extends ListUI {

        static final int CELL_SIZE = 20;

        public static ComponentUI createUI(JComponent c) {
            return new RowColumnListUI();
        }

        /**
         * 20 pixels per cell, so the default 5 x 4 grid asks for 100 x 80.
         */
        public Dimension getPreferredSize(JComponent c) {
            Dimension dim = ((ListDataModel) ((JList) c).getModel()).getDimension();
            return new Dimension(CELL_SIZE * dim.width, CELL_SIZE * dim.height);
        }

        /**
         * Uses only the larger of the two indexes and places it on 20-pixel cells; e.g. width 5
         * and index 7 give row 1, column 2, origin (40, 20).
         */
        public java.awt.Rectangle getCellBounds(JList list, int index1, int index2) {
            ListDataModel model = (ListDataModel) list.getModel();
            Dimension shown = model.getDimension();
            Dimension s = list.getSize();
            Insets i = list.getInsets();

            int index = Math.max(index1, index2);
            int r = index / shown.width;
            int c = index % shown.width;

            return new Rectangle(Math.round(c * CELL_SIZE), Math.round(r * CELL_SIZE),
                    Math.round((c + 1) * CELL_SIZE), Math.round((r + 1) * CELL_SIZE));

        }

        /**
         * Top-left corner of the cell from getCellBounds, e.g. (40, 20) for index 7 in a 5-wide
         * grid.
         */
        public Point indexToLocation(JList list, int index) {

            return getCellBounds(list, index, index).getLocation();



        }

        /**
         * Divides the list's current inner size by the grid size to get each cell's extent, then
         * floors the offsets: a 100 x 80 list without insets over a 5 x 4 grid gives 20 x 20
         * cells, and point (45, 30) gives column 2, row 1, index 1 * 5 + 2 = 7.
         */
        public int locationToIndex(JList list, Point location) {

            ListDataModel model = (ListDataModel) list.getModel();
            Dimension shown = model.getDimension();
            // cellSize: width index 0 , height index 1
            double celSize[];
            Dimension s = list.getSize();
            Insets i = list.getInsets();
            celSize = new double[]{(double) (s.width - (i.left + i.right)) / shown.width, (double) (s.height - (i.top + i.bottom)) / shown.height};

            int c = (int) Math.floor((location.x - i.left) / celSize[0]);
            int r = (int) Math.floor((location.y - i.top) / celSize[1]);
            return r * shown.width + c;
        }

        /**
         * Uses the same cell extent as locationToIndex; cells whose row and column both fall
         * inside the selection get the "P9" colour, the others "P2", and each is outlined in "P3".
         * With a 2 x 2 selection the four top-left cells are highlighted.
         */
        public void paint(Graphics g, JComponent component) {
            JList list = (JList) component;
            ListDataModel model = (ListDataModel) list.getModel();
            Dimension shown = model.getDimension();
            Dimension actual = model.getSelected();
            // cellSize: width index 0 , height index 1
            double celSize[];
            Dimension s = list.getSize();
            Insets i = list.getInsets();
            celSize = new double[]{(double) (s.width - (i.left + i.right)) / shown.width, (double) (s.height - (i.top + i.bottom)) / shown.height};
            for (int r = 0; r < shown.height; ++r) {
                for (int c = 0; c < shown.width; ++c) {
                    g.setColor(
                            UIManager.getColor(r < actual.height && c < actual.width ? "P9" : "P2"));
                    g.fillRect((int) Math.round(c * celSize[0]), (int) Math.round(r * celSize[1]),
                            (int) Math.round((c + 1) * celSize[0]), (int) Math.round((r + 1) * celSize[1]));
                    g.setColor(UIManager.getColor("P3"));
                    g.drawRect((int) Math.round(c * celSize[0]), (int) Math.round(r * celSize[1]),
                            (int) Math.round((c + 1) * celSize[0]), (int) Math.round((r + 1) * celSize[1]));
                }
            }
        }
    }

    Icon icon_;
    /**
     * Receives committed (row, col) values; while it is null the button is disabled and commits
     * skip it.
     */
    private RowColCapable rcc;

    /**
     * Demo that shows the button in a frame under the CUI look and feel, with an in-memory
     * RowColCapable that just stores rows and columns.
     */
    public static void main(String args[]) {
        try {
            UIManager.setLookAndFeel(new CuiLookAndFeel());
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel p = new JPanel();
        RowColumnButton rcb = new RowColumnButton();
        rcb.setRowColumnCapable(new RowColCapable(){
            int rows = 1;
            int cols = 1;
            public int getCols() {
                return cols;
            }

            public int getRows() {
                return rows;
            }

            public void setCols(int newCols) {
                cols = newCols;
            }

            public void setRowCol(int row, int col) {
                cols = col;
                rows = row;
            }

            public void setRows(int newRows) {
                rows = newRows;
            }

            public void addPropertyChangeListener(PropertyChangeListener l) {
            }

            public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
            }


            // Answers only for the name "RowColCapable", returning itself.
            public Capable getCapable(String capableIFName) {
                return "RowColCapable".equals(capableIFName) ? this:null;
            }

            public boolean isAutoRepaint() {
                return false;
            }

            public void removePropertyChangeListener(PropertyChangeListener l) {
            }

            public void repaint() {
            }

            public void setAutoRepaint(boolean autoRepaint) {
            }


			@Override
			public void removePropertyChangeListener(String s, PropertyChangeListener l) {
			}
        });
        p.add(rcb);
        f.setContentPane(p);
        f.setSize(300, 200);
        f.setVisible(true);
    }

    /**
     * Attaching a target enables the button and seeds the selection from the target's current
     * columns and rows; passing null disables it.
     */
    public void setRowColumnCapable(RowColCapable rcc) {
        this.rcc = rcc;
        this.setEnabled(rcc != null);
        if(rcc != null) {
                // width holds the column count, height the row count
                ((ListDataModel) list.getModel()).setSelected(new Dimension(rcc.getCols(), rcc.getRows()));
        }
    }

    /**
     * Keeps the tooltip in step with enablement: "rows x cols" while enabled, blank while
     * disabled.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        if(b) {
            Dimension sel = ((ListDataModel) list.getModel()).getSelected();
            int col = (int) sel.getWidth();
            int row = (int) sel.getHeight();
            setToolTipText(row+" x "+col); 
        } else setToolTipText("");
        
    }
}
