package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Provides better defaults on top of BasicTableUI.
 */
public class CuiTableUI
  extends BasicTableUI
{
  /** Get the version string and exit. */
  public static void main(String[] argv)
  {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciagent)");
  }

  /**
   * Return a new instance of the ui.
   * @param c the component
   * @return A new instance of CuiTableUI
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new CuiTableUI();
  }

  /**
   * Install the standard ui defaults, as usual, but then install our
   * table rendering options. Primarily, make sure we use
   * CuiTableCellRenderer and its subclasses, and do not grid anything.
   */
  protected void installDefaults()
  {
    super.installDefaults();

    // The key must hold a positive value. A missing key gives 0, which setRowHeight rejects.
    table.setRowHeight(UIManager.getInt("Table.rowHeight"));

    // No grid and zero margins, so cells abut and each renderer's background fills the whole row.
    table.setShowGrid(false);
    table.setShowHorizontalLines(false);
    table.setRowMargin(0);

    table.setShowVerticalLines(false);
    table.getColumnModel().setColumnMargin(0);

    TableCellRenderer tcr  = new CuiTableCellRenderer();
    // One renderer serves both Float and Double, since NumberFormat handles any Number.
    TableCellRenderer tcdr = new CuiTableCellRenderer.DoubleRenderer();

    table.setDefaultRenderer(Object.class , tcr);
    table.setDefaultRenderer(Icon.class   , tcr);
    table.setDefaultRenderer(ImageIcon.class, tcr);
    // Other Number types such as Integer are only right-aligned, with no formatting applied.
    table.setDefaultRenderer(Number.class , new CuiTableCellRenderer.NumberRenderer());
    table.setDefaultRenderer(Float.class  , tcdr);
    table.setDefaultRenderer(Double.class , tcdr);
    table.setDefaultRenderer(Date.class   , new CuiTableCellRenderer.DateRenderer());
    table.setDefaultRenderer(Boolean.class, new CuiTableCellRenderer.BooleanRenderer());

    JTableHeader header = table.getTableHeader();
    if (header != null)
    {
      // The header reinstalls its UI along with the table. A table without a header returns null
      // here.
      header.updateUI();
    }
  }
}
