package com.ge.med.terra.tap.ui;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.ui.listSelect.DmObjectComparator;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table of the images of a DM session or object, one row an image and one column a tag (or a
 * group of tags handed to a Formatter).
 */
public class dbTable extends JTable {

  private final Model model = new Model();
  private boolean asynch = false;
  /** counts the loads, so that rows of an older asynchronous load are dropped */
  private volatile int generation = 0;

  public dbTable() {
    setModel(model);
    setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean sel,
                                                     boolean focus, int row, int column) {
        // An Icon value gets empty text, so the cell shows the icon rather than the icon's
        // toString.
        super.getTableCellRendererComponent(table, value instanceof Icon ? "" : value, sel, focus, row, column);
        setIcon(value instanceof Icon ? (Icon) value : null);
        return this;
      }
    });
  }

  public Model getTableModel() {
    return model;
  }

  /**
   * In asynchronous mode the rows are requested on a thread of their own and shown as they
   * arrive (partial results); otherwise setDB returns once all rows are in.
   */
  public void setAsynchMode(boolean asynch) {
    this.asynch = asynch;
  }

  public void setColumnNames(String[] names) {
    // The names decide the column count, so the structure event makes the table rebuild its
    // columns.
    model.names = names;
    model.fireTableStructureChanged();
  }

  /**
   * Tags are given as "0xGGGG, 0xEEEE"; a column of several tags joins them with '|', as in
   * "0x0020|0020, 0x0011|0013".
   */
  public void setColumnTags(String[] tagStrs) {
    DMTag[][] tags = new DMTag[tagStrs.length][];
    for (int i = 0; i < tagStrs.length; i++) {
      // Without a comma, ge[1] throws ArrayIndexOutOfBoundsException. Each element list needs at
      // least as many entries as its group list. A part that is not hex throws
      // NumberFormatException. "0x0020|0020, 0x0011|0013" gives the tags (0020,0011) and
      // (0020,0013).
      String[] ge = tagStrs[i].split(",");
      String[] g = ge[0].trim().replaceFirst("^0[xX]", "").split("\\|");
      String[] e = ge[1].trim().replaceFirst("^0[xX]", "").split("\\|");
      tags[i] = new DMTag[g.length];
      for (int k = 0; k < g.length; k++)
        tags[i][k] = new DMTag(Integer.parseInt(g[k], 16), Integer.parseInt(e[k], 16));
    }
    model.tags = tags;
    // Every formatter is reset to null, so set formatters only after the tags.
    model.formatters = new Formatter[tags.length];
    model.fireTableDataChanged();
  }

  /** Shows the images of the session; a null session empties the table. */
  public void setDB(final DMSession session) {
    load(session == null ? null : new Source() {
      public void get(DMObjectReceiver r) {
        session.getRelated("Image", null, r);
      }
    });
  }

  /** Shows the images of the object, e.g. a series; a null object empties the table. */
  public void setDB(final DMObject dmo) {
    load(dmo == null ? null : new Source() {
      public void get(DMObjectReceiver r) {
        dmo.getRelated("Image", null, r);
      }
    });
  }

  private interface Source {
    void get(DMObjectReceiver r);
  }

  private void load(final Source src) {
    // Each load takes a new number. An asynchronous load whose number is no longer current stops
    // adding rows.
    final int gen = ++generation;
    // The table empties at once, even when there is no source or the new rows come later.
    model.setRows(new ArrayList());
    if (src == null)
      return;
    if (!asynch) {
      final List rows = new ArrayList();
      src.get(new DMObjectReceiver() {
        public boolean gotOne(DMObject o) {
          // ArrayList.add always returns true, so every object offered is kept.
          return rows.add(o);
        }
      });
      // In synchronous mode the rows are set once, with a single change event.
      model.setRows(rows);
      return;
    }
    new Thread("dbTable loader") {
      public void run() {
        src.get(new DMObjectReceiver() {
          public boolean gotOne(final DMObject o) {
            // The row is added on the event thread, where Swing expects table models to change.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                // Checked again here, because a newer load may start after this row was queued.
                if (gen == generation)
                  model.addRow(o);
              }
            });
            // Returns false once a newer load has started, by the same test as the row insertion.
            return gen == generation;
          }
        });
      }
    }.start();
  }

  /** Returns the objects of the selected rows, an empty array when none is selected. */
  public DMObject[] getSelectedDBs() {
    int[] rows = getSelectedRows();
    DMObject[] objs = new DMObject[rows.length];
    for (int i = 0; i < rows.length; i++)
      objs[i] = model.getObject(convertRowIndexToModel(rows[i]));
    return objs;
  }

  /** Sorts the rows by the first tag of the column, numbers by value. */
  public void sort(int col) {
    // Only the column's first tag is compared; col must be below the number of tag columns.
    DMTag tag = model.tags[col][0];
    Object[] rows = model.rows.toArray();
    Arrays.sort(rows, new DmObjectComparator(tag.getGroup(), tag.getElement()));
    // The rows move, so the old selected indices would point at other objects.
    clearSelection();
    // Arrays.asList is fixed-size and addRow appends to the list, so it is copied into an
    // ArrayList.
    model.setRows(new ArrayList(Arrays.asList(rows)));
  }

  /** The rows and columns of a dbTable. */
  public static class Model extends AbstractTableModel {
    String[] names = new String[0];
    DMTag[][] tags = new DMTag[0][];
    Formatter[] formatters = new Formatter[0];
    List rows = new ArrayList();

    /** Sets the formatter of a column; null shows the value of the column's first tag. */
    public void setColumnFormatter(int col, Formatter formatter) {
      formatters[col] = formatter;
      fireTableDataChanged();
    }

    public DMObject getObject(int row) {
      return (DMObject) rows.get(row);
    }

    void setRows(List rows) {
      this.rows = rows;
      fireTableDataChanged();
    }

    void addRow(DMObject o) {
      rows.add(o);
      fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public int getRowCount() {
      return rows.size();
    }

    public int getColumnCount() {
      return names.length;
    }

    public String getColumnName(int col) {
      return names[col];
    }

    public Object getValueAt(int row, int col) {
      // Named columns without tags show an empty cell.
      if (col >= tags.length)
        return "";
      DMObject o = getObject(row);
      Object v = formatters[col] != null ? formatters[col].getValue(tags[col], o) : o.getValue(tags[col][0]);
      // A missing value shows as an empty cell instead of "null".
      return v == null ? "" : v;
    }
  }
}
