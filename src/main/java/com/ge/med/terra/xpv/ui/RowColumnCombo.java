/*
 * Provides a combo box for choosing a grid size. Its value is a Dimension, with width as columns
 * and height as rows. The model lays out a grid of cells in row-major order, and each cell stands
 * for the size from the top-left corner to that cell; the model also keeps the chosen size and the
 * shown grid consistent. A custom list UI draws the popup as a block of cells and highlights those
 * inside the selection. Each selection resizes the grid to one cell beyond it, and ending a drag
 * over the list commits the list's selection to the combo and closes the popup.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.laf.CuiComboBoxUI;
import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ListUI;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.ComboPopup;

public class RowColumnCombo extends JComboBox
{
    /**
     * Runs when the class loads, before any instance is built, mapping the IDs returned by
     * getUIClassID here and in the popup list to the nested UI classes so UIManager can find them.
     */
    static
	{
        UIManager.put("RowColumnComboUI", RowColumnComboUI.class.getName());
        UIManager.put("RowColumnComboListUI", RowColumnComboListUI.class.getName());
	}

	/**
	 * Only works while the model is still a RowColumnComboBoxModel; it returns the model's own
	 * Dimension object, not a copy.
	 */
	public Dimension getValue() { return ((RowColumnComboBoxModel)getModel()).getSelected(); }

	/**
	 * setSelected stores a copy and grows the shown grid if the value exceeds it.
	 */
	public void setValue(Dimension value) { ((RowColumnComboBoxModel)getModel()).setSelected(value); }

	public RowColumnCombo(Dimension dimension)
	{
        super(new RowColumnComboBoxModel(dimension));
	}

	public RowColumnCombo()
	{
        this(new Dimension(1, 1));

		// If the installed UI has stored a JButton under this client property, it is made
		// unfocusable; any other value is ignored.
		Object obj = getClientProperty("ComboBox.button");
		if (obj instanceof JButton) ((JButton)obj).setFocusable(false);
    }

	public String getUIClassID() { return "RowColumnComboUI"; }

    /**
     * Holds two sizes: selected_, the chosen columns x rows, and dimension_, the grid of cells
     * offered in the popup. List index i maps to column i % width and row i / width, both counted
     * from 1.
     */
    public static class RowColumnComboBoxModel implements ComboBoxModel
    {
		public RowColumnComboBoxModel(Dimension dimension)
		{
			selected_ = new Dimension(dimension.width, dimension.height);
			// The grid starts one cell larger than the selection on each side, so a 3 x 2
			// selection gives a 4 x 3 grid of 12 cells.
			dimension_ = new Dimension(dimension.width + 1, dimension.height + 1);
		}

		public RowColumnComboBoxModel()
		{
			this(new Dimension(1, 1));
		}

        /**
         * Field initializers run before the constructor body, so this default is always replaced
         * by the constructor.
         */
        protected Dimension selected_ = new Dimension(1, 1);
		public Dimension getSelected() { return selected_; }
		public void setSelected(Dimension selected)
		{
			selected_ = new Dimension(selected.width, selected.height);
			// Only grows the grid, never shrinks it: selecting 5 x 2 in a 4 x 3 grid gives a 5 x 3
			// grid.
			if (selected_.width > dimension_.width || selected_.height > dimension_.height)
			{
				dimension_ = new Dimension(Math.max(selected_.width, dimension_.width),
					Math.max(selected_.height, dimension_.height));
			}
			fireListDataChanged();
		}

        /**
         * As with selected_, this default is overwritten by the constructor.
         */
        protected Dimension dimension_ = new Dimension(2, 2);
		public Dimension getDimension() { return dimension_; }
		public void setDimension(Dimension dimension)
		{
			dimension_ = new Dimension(dimension.width, dimension.height);
			// Shrinking the grid clamps the selection into it: a 5 x 2 selection with a new 3 x 3
			// grid becomes 3 x 2.
			if (selected_.width > dimension_.width || selected_.height > dimension_.height)
			{
				selected_ = new Dimension(Math.min(selected_.width, dimension_.width),
					Math.min(selected_.height, dimension_.height));
			}
			fireListDataChanged();
		}

		public Object getSelectedItem() { return selected_; }
		/**
		 * Non-Dimension items, including null, are ignored and fire no event.
		 */
		public void setSelectedItem(Object anItem)
		{
			if (anItem instanceof Dimension)
			{
				setSelected((Dimension)anItem);
			}
		}

		public int getSize() { return dimension_.width * dimension_.height; }
		/**
		 * Row-major mapping: in a 3 x 3 grid, index 5 gives Dimension(3, 2), that is column 3, row
		 * 2; a new object is made on each call.
		 */
		public Object getElementAt(int index) { return new Dimension((index % dimension_.width) + 1, (index / dimension_.width) + 1); }

		/**
		 * ArrayList keeps duplicates, so a listener added twice is notified twice and needs two
		 * removals.
		 */
		public void addListDataListener(ListDataListener l) { listeners_.add(l); }
		public void removeListDataListener(ListDataListener l) { listeners_.remove(l); }
        protected java.util.List listeners_ = new ArrayList();

		protected void fireListDataChanged()
		{
			// Every change, to the selection or to the grid, is reported as CONTENTS_CHANGED over
			// the whole index range.
			ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize() - 1);
			Iterator i = listeners_.iterator();
			while (i.hasNext()) ((ListDataListener)i.next()).contentsChanged(event);
		}
    }

    /**
     * Draws and hit-tests the popup list as a grid sized to the model's dimension, splitting the
     * list's inner area evenly among the cells instead of using cell renderers.
     */
    public static class RowColumnComboListUI extends ListUI
	{
		public static ComponentUI createUI(JComponent c) { return new RowColumnComboListUI(); }

        public Dimension getPreferredSize(JComponent c) { return new Dimension(40, 40); }

		public Rectangle getCellBounds(JList list, int index1, int index2)
		{
			RowColumnComboBoxModel model = (RowColumnComboBoxModel)list.getModel();
			Dimension shown = model.getDimension();
            Dimension s = list.getSize();
            Insets i = list.getInsets();
            // Cell size is fractional, for example 40 px across 3 columns gives 13.33 px, and
            // positions are rounded per cell.
            double[] cellSize = {(double)(s.width - (i.left + i.right)) / shown.width,
				(double)(s.height - (i.top + i.bottom)) / shown.height};
            // Only the larger of the two indexes is used, so a range resolves to the cell of its
            // higher end.
            int index = Math.max(index1, index2);
            int r = index / shown.width;
            int c = index % shown.width;
			return new Rectangle((int)Math.round(c * cellSize[0]), (int)Math.round(r * cellSize[1]),
				(int)Math.round((c + 1) * cellSize[0]), (int)Math.round((r + 1) * cellSize[1]));
		}

		public Point indexToLocation(JList list, int index) { return getCellBounds(list, index, index).getLocation(); }

		public int locationToIndex(JList list, Point location)
		{
			RowColumnComboBoxModel model = (RowColumnComboBoxModel)list.getModel();
			Dimension shown = model.getDimension();
            Dimension s = list.getSize();
            Insets i = list.getInsets();
            double[] cellSize = {(double)(s.width - (i.left + i.right)) / shown.width,
				(double)(s.height - (i.top + i.bottom)) / shown.height};
            // Example: a 40 x 40 list with no insets and a 4 x 4 grid has 10 px cells, so point
            // (25, 12) gives column 2, row 1 and index 6.
            int c = (int)Math.floor((location.x - i.left) / cellSize[0]);
            int r = (int)Math.floor((location.y - i.top) / cellSize[1]);
            return r * shown.width + c;
        }

		public void paint(Graphics g, JComponent component)
		{
			JList list = (JList)component;
			RowColumnComboBoxModel model = (RowColumnComboBoxModel)list.getModel();
			Dimension shown = model.getDimension();
			// Null when the list has no selection; then every cell gets the "P5" color.
			Dimension actual = (Dimension)list.getSelectedValue();
            Dimension s = list.getSize();
            Insets i = list.getInsets();
            double[] cellSize = {(double)(s.width - (i.left + i.right)) / shown.width,
				(double)(s.height - (i.top + i.bottom)) / shown.height};
            for (int r = 0; r < shown.height; r++)
			{
				for (int c = 0; c < shown.width; c++)
				{
					// Cells inside the top-left block covered by the selected size use "P9", the
					// rest "P5"; each cell then gets a white outline.
					g.setColor(UIManager.getColor(actual != null && r < actual.height && c < actual.width ? "P9" : "P5"));
					g.fillRect((int)Math.round(c * cellSize[0]), (int)Math.round(r * cellSize[1]),
						(int)Math.round((c + 1) * cellSize[0]), (int)Math.round((r + 1) * cellSize[1]));
					g.setColor(Color.white);
					g.drawRect((int)Math.round(c * cellSize[0]), (int)Math.round(r * cellSize[1]),
						(int)Math.round((c + 1) * cellSize[0]), (int)Math.round((r + 1) * cellSize[1]));
				}
			}
		}
	}

    /**
     * Combo UI supplying a renderer that prints sizes as "W x H" and a popup whose list is the
     * grid drawn by RowColumnComboListUI.
     */
    public static class RowColumnComboUI extends CuiComboBoxUI
	{
		public static ComponentUI createUI(JComponent c) { return new RowColumnComboUI(); }

		protected ListCellRenderer createRenderer()
		{
			return new BasicComboBoxRenderer.UIResource()
			{
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
				{
					// Index -1 is the combo's own display area: it is never drawn as selected,
					// stays transparent and has no side padding, while popup cells get 2 px on
					// each side.
					super.getListCellRendererComponent(list, value, index, index >= 0 && isSelected, cellHasFocus);
					setOpaque(index >= 0);
					setEnabled(comboBox.isEnabled());
					setHorizontalAlignment(SwingConstants.CENTER);
					setBorder(new EmptyBorder(0, index >= 0 ? 2 : 0, 0, index >= 0 ? 2 : 0));
					// A Dimension(3, 2) shows as "3 x 2"; other values keep the text set by the
					// superclass.
					if (value instanceof Dimension) setText("" + ((Dimension)value).width + " x " + ((Dimension)value).height);
					return this;
				}
			};
		}

		protected ComboPopup createPopup()
		{
			return new CuiComboPopup(comboBox)
			{
				protected MouseListener createMouseListener()
				{
					return new MouseAdapter()
					{
						// A left press on an enabled combo moves focus to the editor when
						// editable, otherwise to the combo if it accepts focus requests, then
						// opens or closes the popup; other presses do nothing.
						public void mousePressed(MouseEvent e)
						{
							if (SwingUtilities.isLeftMouseButton(e) && comboBox.isEnabled())
							{
								if (comboBox.isEditable())
								{
									Component comp = comboBox.getEditor().getEditorComponent();
									if (!(comp instanceof JComponent)
										|| ((JComponent)comp).isRequestFocusEnabled()) comp.requestFocus();
								}
								else if (comboBox.isRequestFocusEnabled()) comboBox.requestFocus();
								togglePopup();
								return;
							}
						}

						public void mouseReleased(MouseEvent e)
						{
							Component source = (Component)e.getSource();
							Dimension size = source.getSize();
							Rectangle bounds = new Rectangle(0, 0, size.width - 1, size.height - 1);
							// Only a release outside the pressed component, that is the end of a
							// drag into the popup, can commit. The point is converted to list
							// coordinates, and if it lies in the visible list,
							// JComboBox.setSelectedIndex passes that cell's Dimension to the model
							// through setSelectedItem. The popup closes whether or not the point
							// was on the list.
							if (!bounds.contains(e.getPoint()))
							{
								MouseEvent newEvent = convertMouseEvent(e);
								Point location = newEvent.getPoint();
								Rectangle r = new Rectangle();
								list.computeVisibleRect(r);
								if (r.contains(location))
								{
									comboBox.setSelectedIndex(list.getSelectedIndex());
								}
								comboBox.setPopupVisible(false);
							}
							// Drag state is reset on every release.
							hasEntered = false;
							stopAutoScrolling();
						}
					};
				}

                protected MouseMotionListener createMouseMotionListener()
				{
					return new MouseMotionAdapter()
					{
						public void mouseDragged(MouseEvent e)
						{
							// Drags are ignored while the popup is hidden.
							if (!isVisible()) return;
							MouseEvent newEvent = convertMouseEvent(e);
							Rectangle r = new Rectangle();
							list.computeVisibleRect(r);
							// Within the list's visible vertical span the selection follows the
							// pointer; above or below it the autoscroll branch runs, but
							// startAutoScrolling is empty in this popup, so no scrolling results.
							if (newEvent.getPoint().y >= r.y && newEvent.getPoint().y <= r.y + r.height - 1)
							{
								hasEntered = true;
								if (isAutoScrolling) stopAutoScrolling();
								Point location = newEvent.getPoint();
								if (r.contains(location))
								{
									updateListBoxSelectionForEvent(newEvent, false);
								}
							}
							else
							{
								if (hasEntered)
								{
									int directionToScroll = newEvent.getPoint().y < r.y ? CuiComboPopup.SCROLL_UP
										: CuiComboPopup.SCROLL_DOWN;
									if (isAutoScrolling && scrollDirection != directionToScroll)
									{
										stopAutoScrolling();
										startAutoScrolling(directionToScroll);
									}
									else if (!isAutoScrolling)
									{
										startAutoScrolling(directionToScroll);
									}
								}
								else
								{
									// e is in the source's own coordinates, so a negative y means
									// the drag went above the top of the event source.
									if (e.getPoint().y < 0)
									{
										hasEntered = true;
										startAutoScrolling(CuiComboPopup.SCROLL_UP);
									}
								}
							}
						}
					};
				}

				// Empty override, so every autoscroll request, from these listeners or from the
				// superclass, does nothing.
				protected void startAutoScrolling(int i) { }

				protected JList createList()
				{
					// The list shares the combo's model, and its UI class ID gives it the grid
					// list UI.
					return new JList(comboBox.getModel())
					{
						public String getUIClassID() { return "RowColumnComboListUI"; }

						// Reads the index against the current grid, resizes the grid around that
						// cell, then selects the same cell's index in the new grid.
						public void setSelectedIndex(int index)
						{
							RowColumnComboBoxModel model = (RowColumnComboBoxModel)getModel();
							Dimension shown = model.getDimension();
							Dimension actual = (Dimension)model.getElementAt(index);
							// grid shows one cell beyond the selection, kept between 3 and 8 per side
							shown = new Dimension(Math.min(8, Math.max(3, actual.width + 1)),
								Math.min(8, Math.max(3, actual.height + 1)));
							// setDimension fires a contents change and can clamp the model's
							// stored selection if that selection falls outside the new grid.
							model.setDimension(shown);
							// Example: in a 4 x 4 grid, index 11 is 4 x 3, the grid becomes 5 x 4
							// and the index becomes 13. A width above 8, such as 10 x 2, is capped
							// to the last column: the grid is 8 x 3 and the index is 15.
							index = (Math.min(actual.height, shown.height) - 1) * shown.width
								+ Math.min(actual.width, shown.width) - 1;
							super.setSelectedIndex(index);
							repaint();
						}
					};
				}

				protected JScrollPane createScroller()
				{
					// Both scrollbars are off; the whole grid is drawn within the list's size.
					return new JScrollPane(list,
						ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
					{
					};
				}
			};
		}
	}

    /**
     * Demo frame with a non-editable combo under the Cui look and feel; if installing the look and
     * feel fails, the trace is printed and the demo continues with the current one.
     */
    public static void main(String[] argv)
	{
		try
		{
			UIManager.setLookAndFeel(new CuiLookAndFeel());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		Border border = new EmptyBorder(8, 8, 8, 8);
		Dimension size = new Dimension(120, 36);

		JFrame f = new JFrame("outside edge only");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(border);
		JComboBox c = new RowColumnCombo();
		c.setPreferredSize(size);
		c.setEditable(false);
		p.add(c);
		f.setContentPane(p);
		f.pack();
		f.setVisible(true);
		c.setFocusable(false);
	}
}
