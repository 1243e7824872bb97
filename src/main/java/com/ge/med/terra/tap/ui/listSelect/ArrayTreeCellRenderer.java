/*
 * Renders each tree row as a one-row JTable whose cells show the elements of the node value when
 * that value is an Object array. The table's column header sits behind it as a second card in a
 * CardLayout wrapper. Each render call stores the value in object_, which the shared table model
 * and the header renderer both read, so every table shows the value from the latest call. Tables
 * are built per node type or value string and cached in tableMap_. Column models and fixed widths
 * come from the tree's ARRAYTREE_COLUMNMAP and ARRAYTREE_COLUMNWIDTHS client properties.
 */
package com.ge.med.terra.tap.ui.listSelect;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class ArrayTreeCellRenderer implements TreeCellRenderer {
  /**
   * The object to be rendered;
   */
  private Object object_;
  /**
   * Constructor
   */
  public ArrayTreeCellRenderer() {}
  /**
   * TreeCellRenderer implementation
   */
  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value,
                                                boolean sel,
                                                boolean exp,
                                                boolean leaf,
                                                int row,
                                                boolean hasFocus) {
    if ( tree == null )
      return dummy_;
		object_ = value;
		// Depth selects the row of widths to use. A non-positive row gives -row, so row -2 gives
		// 2. A row past the end gives the last row's path count. Any other row gives one less than
		// its path count, so root/study/series gives 2.
		int depth = row <= 0 ? -row :
                            row >= tree.getRowCount() ? tree.getPathForRow(tree.getRowCount()-1).getPathCount() :
                                                                           tree.getPathForRow(row).getPathCount() - 1;
    String key = "";
    try {
      // If the lookup fails, it is printed and the key stays empty.
      key = value instanceof DmObjectNode ? ((DmObjectNode)value).getDmObject().getType() : value.toString();
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
    JTable table = (JTable)tableMap_.get(key);


        // String values use the table cached under "def" whatever their key; if none is cached
        // yet, a new one is built below.
        if(value instanceof String)
	{

		table = (JTable)tableMap_.get("def");
        }

    if ( table == null ) {
      // The layout forces both cards to the wrapper's full size, so whichever card is shown fills
      // the cell.
      JPanel wrapper = new JPanel(new CardLayout() {
        public void layoutContainer(Container parent) {
          super.layoutContainer(parent);
          parent.getComponent(0).setSize(parent.getSize());
          parent.getComponent(1).setSize(parent.getSize());
        }
      });
      wrapper.setOpaque(false);
      wrapper.add(table = new JTable(tableModel_), "table");
      wrapper.add(table.getTableHeader(), "header");

      // The header's own mouse handling is replaced by a listener that does nothing, so columns
      // cannot be dragged or resized by mouse; presses reach the header only through the
      // forwarding below.
      table.getTableHeader().setUI(new BasicTableHeaderUI() {
        protected MouseInputListener createMouseInputListener() {
          return new MouseInputAdapter(){};
        }
      });
      final JTableHeader th = table.getTableHeader();
      final int dp = depth;
      wrapper.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          th.dispatchEvent(new MouseEvent(
            th, e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
        }
      });

      // A press on the header is handed to the renderer of the column under the point, but only
      // when that renderer is itself a Component.
      table.getTableHeader().addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          TableColumn col = ((JTableHeader)e.getSource()).getColumnModel()
            .getColumn(((JTableHeader)e.getSource()).columnAtPoint(e.getPoint()));
          if ( col.getHeaderRenderer() instanceof Component )
            ((Component)col.getHeaderRenderer()).dispatchEvent(new MouseEvent(
              ((JTableHeader)e.getSource()), e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
        }
      });

      table.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent
        (JTable table, Object value, boolean select, boolean focus, int row, int column) {
          JLabel r = (JLabel)super.getTableCellRendererComponent(table, value, select, focus, row, column);
          r.setBorder(null);
          r.setOpaque(false);
          r.setFont(new Font( "Lucida Sans Typewriter ", Font.BOLD, 13));
          // Header text is the current value's element at the column index; if the value is not an
          // array, or the element is missing or null, the label keeps its default text.
          if ( object_ instanceof Object[] &&
               column < ((Object[])object_).length &&
               ((Object[])object_)[column] != null )
            r.setText(((Object[])object_)[column].toString());
          return r;
        }
      });

      table.getTableHeader().setOpaque(false);
      table.setShowGrid(false);
      table.setIntercellSpacing(new Dimension(0, 0));
      table.setOpaque(false);
      table.setFont(tree.getFont());
      table.getTableHeader().setFont(tree.getFont().deriveFont(Font.ITALIC));
      // Column models are tried by the type key, then by "default." plus the type (or the value
      // string), then by "def". The key is reassigned at each fallback, so the table is cached
      // under the last key tried.
      Object keyMap = tree.getClientProperty("ARRAYTREE_COLUMNMAP");
      if ( keyMap instanceof HashMap ) {
        String defKey =
          value instanceof DmObjectNode ? "default."+((DmObjectNode)value).getDmObject().getType() :
                                          value.toString();
        TableColumnModel columnModel = (TableColumnModel)((HashMap)keyMap).get(key);
        if ( columnModel == null )
          columnModel = (TableColumnModel)((HashMap)keyMap).get(key = defKey);
        if ( columnModel == null )
          columnModel = (TableColumnModel)((HashMap)keyMap).get(key = "def");
        table.setColumnModel(columnModel);
      }

      Object columnWidths = tree.getClientProperty("ARRAYTREE_COLUMNWIDTHS");
      // Widths apply only when the array has a row for this depth. Setting the min and max to the
      // same number pins the column, so 80 gives exactly 80 pixels. Columns past that row's length
      // keep their widths.
      if ( columnWidths instanceof int[][] && ((int[][])columnWidths).length > depth ) {
        TableColumnModel tcm = table.getColumnModel();
        for ( int i=0,l=tcm.getColumnCount(); i<l && i < ((int[][])columnWidths)[depth].length; i++ ) {
          tcm.getColumn(i).setMaxWidth(((int[][])columnWidths)[depth][i]);
          tcm.getColumn(i).setMinWidth(((int[][])columnWidths)[depth][i]);
        }
      }
      // A table built while the tree has zero width or height is used for this call only and
      // rebuilt later.
      if ( tree.getWidth() * tree.getHeight() > 0 )
        tableMap_.put(key, table);
    }
	table.getTableHeader().setReorderingAllowed(false);
          table.getTableHeader().setResizingAllowed(false);
    table.setBackground(componentBg(tree, leaf, sel, row));
    ((CardLayout)table.getParent().getLayout()).show(table.getParent(), row < 0 ? "header" : "table");
    return table.getParent();
  }
  /**
   * To hide the background color while the image is selected.
   */
  protected Color componentBg(JTree tree, boolean leaf, boolean sel, int row) {
    // Light gray marks a row that is an ancestor of a selected row. It is also returned once for a
    // selected leaf while DbTree.IMAGE_SELECTED is set, because the flag is cleared here.
    Color bg = Color.lightGray;
    if(leaf && DbTree.IMAGE_SELECTED && sel){
          DbTree.IMAGE_SELECTED = false;
          return bg;
    }
    TreePath[] selPaths = tree.getSelectionPaths();
    TreePath objPath = tree.getPathForRow(row);
    if ( selPaths == null ||
         objPath == null ||
         row < 0 )
      return defaultBackground_;
    int i = 0;
    // isDescendant is true when the selected path equals objPath or lies below it, so i stops at
    // the first selection in this row's subtree.
    for ( i = 0; i < selPaths.length; i++ )
      if ( objPath.isDescendant(selPaths[i]) )
        break;
    // If no selection lies in the subtree, or the row itself is selected, sel picks the selection
    // or transparent color. A row above a selection gets light gray, for example root/A when
    // root/A/B is selected.
    bg =
      i >= selPaths.length || selPaths[i].equals(objPath) ?
        sel ? selectBackground_ : defaultBackground_
        : bg;
    return bg;
  }
  /**
   * Default background color
   */
  private Color defaultBackground_ = new Color(0x00, true);
  /**
   * Background color for selected component
   */
  private Color selectBackground_ = UIManager.getColor ( "Tree.selectionBackground" );
  /**
   * To map object type or value to table component
   */
  private Map tableMap_ = new HashMap();
  /**
   * A dummy component to be used when tree is null
   */
  private Component dummy_ = new Component(){};
  /**
   * TabelModel implementation for the renderer table component
   */
  protected TableModel tableModel_ = new TableModel() {
    public int getRowCount() { return 1; }
    // For a value that is not an array, the table reports ten columns and each cell returns the
    // whole value.
    public int getColumnCount() { return object_ instanceof Object[] ? ((Object[])object_).length : 10; }
    public String getColumnName(int columnIndex) { return ""; }
    public Class getColumnClass(int columnIndex) { return Object.class; }
    public Object getValueAt(int rowIndex, int columnIndex) {
      return object_ instanceof Object[] ? ((Object[])object_)[columnIndex] : object_;
    }
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {}
    public boolean isCellEditable(int rowIndex, int columnIndex) { return false; }
    public void addTableModelListener(TableModelListener l) {}
    public void removeTableModelListener(TableModelListener l) {}
  };
}
