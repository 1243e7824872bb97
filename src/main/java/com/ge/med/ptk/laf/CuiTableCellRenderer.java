/*
 * Renders JTable body and header cells as an opaque label, setting font, border, colors and
 * alignment from the table or its header before showing the value. getTableCellRendererComponent
 * calls prepareComponent, which styles the cell and then calls setValue; subclasses hook in by
 * overriding one of those two steps. The number subclass realigns after the base styling, while
 * the double and date subclasses replace setValue with a lazily created formatter. A separate
 * check-box renderer repeats the even/odd row coloring on its own. One instance paints many cells,
 * so each call sets alignment, font and colors anew.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * An extension to {@link DefaultTableCellRenderer} which paints its
 * background as opaque, and does related tricks to make it act nicer in
 * cuimetal.
 */
public class CuiTableCellRenderer
  extends DefaultTableCellRenderer
{
  /** Get the version string and exit. */
  public static void main(String[] argv)
  {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciagent)");
  }

  /**
   * Returns true, so background always painted.
   */
  public boolean isOpaque()
  {
    // Overriding bypasses DefaultTableCellRenderer's check that reports non-opaque when the cell
    // background matches the table's, so the cell always fills its own background.
    return true;
  }

  /**
   * Handles shared setup for all table cells.
   */
  protected void prepareComponent(JTable table, Object value,
                                  boolean isSelected, boolean hasFocus,
                                  int row, int column)
  {
    setOpaque(true);

    //  Header cells
    if (row < 0)
    {
      // A negative row marks a header cell, since BasicTableHeaderUI asks for row -1; header cells
      // take the header's font and colors and are centered.
      JTableHeader header = table.getTableHeader();
      setHorizontalAlignment(SwingConstants.CENTER);
      setFont(header.getFont());

      Border border = Utilities.getUIPropertyBorder(header,
                                                    "TableHeader.cellBorder");
      // When the UI property is missing, the border from the previous cell stays in place.
      if (border != null)
        setBorder(border);

      setForeground(header.getForeground());
      setBackground(header.getBackground());
    }

    //  Normal cells
    else
    {
      setHorizontalAlignment(SwingConstants.LEFT);
      setFont(table.getFont());

      //  Set appropriate border
      Border border = null;
      // The focus border is preferred; if the cell lacks focus or Table.focusCellBorder is absent,
      // Table.cellBorder is used, so a focused cell with no focus border looks like any other.
      if (hasFocus)
        border = Utilities.getUIPropertyBorder(table, "Table.focusCellBorder");
      if (!hasFocus || border == null)
        border = Utilities.getUIPropertyBorder(table, "Table.cellBorder");
      if (border != null)
        setBorder(border);

      if (isSelected)
      {
       //  Selected colors
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
      else
      {
        //  Default colors
        Color u_fg = table.getForeground();
        Color u_bg = table.getBackground();

        //  Support for plaf using alternating rows
        @SuppressWarnings("unchecked")
        List<Color> rowColors = (List<Color>) table.getClientProperty("rowColors");
        // The "rowColors" client property lists one background per view row; rows past its end
        // fall back to the even/odd scheme, e.g. with three colors row 5 is treated as an odd row.
        if (rowColors != null && row >= 0 && row < rowColors.size())
        {
          setBackground(rowColors.get(row));
          setForeground(u_fg);
        }
        else
        {
          // Even rows use the table's colors; odd rows use the alternate UI colors only when the
          // table color is a UIResource, so a color the application set itself stays on every row.
          if (row % 2 == 0)
          {
            setForeground(u_fg);
            setBackground(u_bg);
          }
          else
          {
            //  Try for alternating colors ...
            Color a_fg =
              ((u_fg instanceof javax.swing.plaf.UIResource))
              ? Utilities.getUIPropertyColor(table, "Table.alternateForeground")
              : null;
            Color a_bg =
              ((u_bg instanceof javax.swing.plaf.UIResource))
              ? Utilities.getUIPropertyColor(table, "Table.alternateBackground")
              : null;

            // Each alternate color falls back to the table color on its own when the UI property
            // is absent.
            setForeground((a_fg != null) ? a_fg : u_fg);
            setBackground((a_bg != null) ? a_bg : u_bg);
          }
        }
      }
    }

    //  Set value
    setValue(value);
  }

  /**
   * Handle "value" as either just an image, or a {image,text} pair.
   * A null text is shown as an empty String.
   */
  protected void setValue(final Object value)
  {
    Icon   image = null;
    Object text  = value;

    // A lone Icon gives an icon with empty text; a two-element array gives its first element as
    // the icon only if it is an Icon and its second as the text, so {"a","b"} shows "b" with no
    // icon; any other value is shown by toString.
    if (value instanceof Icon)
    {
      image = (Icon) value;
      text = null;
    }
    else if (value instanceof Object[] && ((Object [])value).length == 2)
    {
      image =  (((Object [])value)[0] instanceof Icon)              ?
               (Icon) (((Object [])value)[0]) : null;

      text =  ((Object [])value)[1];
    }

    setIcon(image);
    setText((text == null) ? "" : text.toString());
  }

  /**
   * Prepares this renderer for the given cell and returns it.
   */
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int column)
  {
    prepareComponent(table, value, isSelected, hasFocus, row, column);
    // The shared instance itself is returned, so the caller must paint it before asking for the
    // next cell.
    return this;
  }

  /**
   * Right justify numbers
   */
  public static class NumberRenderer
    extends CuiTableCellRenderer
  {
    protected void prepareComponent(JTable table, Object value,
                                    boolean isSelected, boolean hasFocus,
                                    int row, int column)
    {
      super.prepareComponent(table, value, isSelected, hasFocus, row, column);
      // Runs after the base setup, which chose LEFT for body cells and CENTER for headers, so
      // numbers end right-aligned in both.
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Use number format to display floating point.
   */
  public static class DoubleRenderer
    extends NumberRenderer
  {
    protected NumberFormat formatter_;

    /**
     * Replacing setValue drops the icon handling; the formatter uses the default locale and a null
     * value shows as empty text.
     */
    public void setValue(Object obj)
    {
      if (formatter_ == null)
        formatter_ = NumberFormat.getInstance();
      setText((obj == null) ? "" : formatter_.format(obj));
    }
  }

  /**
   * Use date format to display
   */
  public static class DateRenderer
    extends CuiTableCellRenderer
  {
    protected DateFormat formatter_;

    public void setValue(Object obj)
    {
      // The default date style prints only the date part, never the time.
      if (formatter_ == null)
        formatter_ = DateFormat.getDateInstance();
      setText((obj == null) ? "" : formatter_.format(obj));
    }
  }

  /**
   * Render a boolean as a checkbox in the center.
   */
  public static class BooleanRenderer
    extends JCheckBox
    implements TableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column)
    {
      setHorizontalAlignment(SwingConstants.CENTER);
      setOpaque(true);

      if (isSelected)
      {
       //  Selected colors
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
      else
      {
        //  Default colors
        Color u_fg = table.getForeground();
        Color u_bg = table.getBackground();

        // Unlike the base renderer this ignores the "rowColors" property and sets no font or
        // border.
        if (row % 2 == 0)
        {
          setForeground(u_fg);
          setBackground(u_bg);
        }
        else
        {
          //  Try for alternating colors ...
          Color a_fg =
            ((u_fg instanceof javax.swing.plaf.UIResource))
            ? Utilities.getUIPropertyColor(table, "Table.alternateForeground")
            : null;
          Color a_bg =
            ((u_bg instanceof javax.swing.plaf.UIResource))
            ? Utilities.getUIPropertyColor(table, "Table.alternateBackground")
            : null;

          setForeground((a_fg != null) ? a_fg : u_fg);
          setBackground((a_bg != null) ? a_bg : u_bg);
        }
      }

      // A null value shows an unchecked box.
      setSelected((value != null) && ((Boolean)value).booleanValue());
      return this;
    }
  }

  /**
   * A subclass of CuiTableCellRenderer that also implements UIResource.
   */
  public static class UIResource
    extends CuiTableCellRenderer
    implements javax.swing.plaf.UIResource {}

}
