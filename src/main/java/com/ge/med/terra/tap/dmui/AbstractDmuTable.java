package com.ge.med.terra.tap.dmui;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dmui.table.DmuRowFormatter;
import com.ge.med.terra.tap.dmui.table.DmuTableColumnModel;
import com.ge.med.terra.tap.dmui.table.DmuTableControlButton;
import com.ge.med.terra.tap.dmui.table.DmuTableControlPopup;
import com.ge.med.terra.tap.dmui.table.DmuTableHeaderRenderer;
import com.ge.med.terra.tap.dmui.table.DmuTableModel;
import com.ge.med.terra.tap.dmui.table.DmuTransferHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * A table of DM objects of one level (patient, study, series or image): a DmuTableModel shown
 * through a DmuTableColumnModel, with sortable button headers, a column control button in the
 * upper right corner and dragging of the selected objects. Subclasses choose the level and the
 * columns.
 */
public abstract class AbstractDmuTable extends JPanel {

  protected final DmuTableModel model = new DmuTableModel();
  protected final DmuTableColumnModel columnModel = new DmuTableColumnModel();
  protected final DmuTableHeaderRenderer headerRenderer = new DmuTableHeaderRenderer();
  protected final JTable table;

  /**
   * @param level the level shown: patient, study, series or image
   * @param names the column headers
   * @param types the column types, formatter names registered with DmuTableModel.addFormatter
   *              or tag strings such as "(0x0020,0x0011)"
   */
  protected AbstractDmuTable(String level, Object[] names, String[] types) {
    super(new BorderLayout());
    // The table is subclassed so that tooltips and the colours and fonts of each row come from the
    // model and its row formatters.
    table = new JTable(model, columnModel) {
      public String getToolTipText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int col = columnAtPoint(e.getPoint());
        // rowAtPoint and columnAtPoint give -1 outside any cell. The view column is turned into a
        // model index because the user can reorder the columns.
        return row < 0 || col < 0 ? null : model.getToolTipAt(row, convertColumnIndexToModel(col));
      }

      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // Selected rows use the model's selected-row formatter, so a selection can have its own
        // colours and fonts.
        DmuRowFormatter rf = isRowSelected(row) ? model.getSelectedRowFormatter() : model.getRowFormatter();
        DMObject dmo = model.getData(row);
        // A row without an object, or a formatter that returns null, falls back to the table's own
        // selection or normal foreground and font.
        Color fg = dmo == null ? null : rf.getForeground(dmo);
        Font font = dmo == null ? null : rf.getFont(dmo);
        c.setForeground(fg != null ? fg : isRowSelected(row) ? getSelectionForeground() : getForeground());
        c.setFont(font != null ? font : getFont());
        return c;
      }
    };
    // the control popup must listen before the columns are made, so that it lists them
    DmuTableControlPopup popup = new DmuTableControlPopup(columnModel);
    // A structure change of the model makes the table rebuild its TableColumns, as happens after
    // setColumns.
    table.setAutoCreateColumnsFromModel(true);
    table.getTableHeader().setDefaultRenderer(headerRenderer);
    headerRenderer.setSortModel(model);
    table.getTableHeader().setReorderingAllowed(true);
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // The pressed column is a model index, and -1 clears it. The repaint is needed for the
        // pressed look to appear and go.
        headerRenderer.setPressed(headerColumn(e));
        table.getTableHeader().repaint();
      }

      public void mouseReleased(MouseEvent e) {
        headerRenderer.setPressed(-1);
        table.getTableHeader().repaint();
      }

      public void mouseClicked(MouseEvent e) {
        int col = headerColumn(e);
        // A click outside any column gives -1 and is ignored. An empty table is not sorted.
        if (col >= 0 && model.getRowCount() > 0)
          model.sort(col);
      }
    });
    table.setDragEnabled(true);
    // The handler gets this table so that it can drag the selected objects.
    table.setTransferHandler(new DmuTransferHandler(this));

    model.setLevel(level);
    setColumns(names, types);

    JScrollPane scroller = new JScrollPane(table);
    scroller.setCorner(JScrollPane.UPPER_RIGHT_CORNER, new DmuTableControlButton(popup));
    // Swing shows a corner component only where a scroll bar meets the header. With the vertical
    // bar always there, the column control button stays visible even when all rows fit.
    scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    add(scroller, BorderLayout.CENTER);
  }

  /**
   * Maps a header mouse event to the model index of its column, or -1 when no column is under it.
   */
  private int headerColumn(MouseEvent e) {
    int col = table.getTableHeader().columnAtPoint(e.getPoint());
    return col < 0 ? -1 : table.convertColumnIndexToModel(col);
  }

  /** Sets the column headers and types (see the constructor). */
  public void setColumns(Object[] names, String[] types) {
    model.setColumnTypes(types);
    model.setColNames(names);
    // The formatters are read only after the types are set, so the column model gets the
    // formatters of the new types.
    columnModel.setFormatter(model.getFormatters());
  }

  public JTable getTable() {
    return table;
  }

  public DmuTableModel getModel() {
    return model;
  }

  public ListSelectionModel getSelectionModel() {
    return table.getSelectionModel();
  }

  /** Sets the call-back that styles the header buttons; null restores the default style. */
  public void setTableHeaderModifier(DmuTableHeaderRenderer.TableHeaderRendererConfig cfg) {
    headerRenderer.setHdrRenderCfg(cfg);
    table.getTableHeader().repaint();
  }

  /** Returns the objects of the selected rows, an empty array when none is selected. */
  public DMObject[] getSelectedDBs() {
    // The view row indexes go to the model unchanged. No row sorter is installed, and sorting
    // reorders the model itself.
    return model.getData(table.getSelectedRows());
  }

  /** Shows the objects of this table's level in the session. */
  public void setData(DMSession dms) {
    model.setData(dms);
  }

  /** Shows the objects of this table's level related to the given objects; none empties it. */
  public void setData(DMObject[] dmo) {
    model.setData(dmo);
  }
}
