package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dmui.DmuUtils;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
   <code>DmuTableHeaderRenderer</code> is a type of
   <code>TableCellRenderer</code>, which renders a
   <code>JTable</code> column header as a <code>JButton</code>
   .
*/
public class DmuTableHeaderRenderer implements TableCellRenderer {
  /**
   * One shared button is returned for every header cell; each call must reset text, icon and
   * pressed state or values leak between columns.
   */
  JButton button = new JButton();
  DmuTableModel dtm = null;
  Icon icoUp = DmuUtils.createUpArrowIcon();
  Icon icoDown = DmuUtils.createDownArrowIcon();
  /**
   * When null the default styling below is used instead of the callback.
   */
  TableHeaderRendererConfig hdr_cfg;
  /**
   * Model column index of the pressed header, or -1 for none.
   */
  private int pressed;

  public DmuTableHeaderRenderer() {
    button.setHorizontalTextPosition(SwingConstants.LEADING);
    button.setMargin(new Insets(2, 2, 2, 2));
    hdr_cfg = null; // set default renderer
    pressed = -1;
  }

  public void setPressed(int col) {
    pressed = col;
  }

  public void setHdrRenderCfg(TableHeaderRendererConfig hdr_cfg) {
    this.hdr_cfg = hdr_cfg;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int column) {

    // pick out this column
    int col = table.getColumnModel().getColumn(column).getModelIndex();

    if (value instanceof Icon) {
      button.setIcon((Icon) value);
      // Icon headers carry no sort arrow.
      button.setText("");
    } else {
      // A null header value throws here.
      button.setText(value.toString());
      if ((dtm != null) && (dtm.sortCol == col)) {
        button.setIcon(dtm.sortDown ? icoDown : icoUp);
      } else {
        button.setIcon(null);
      }
    }

    // use hdr render config if available
    if (hdr_cfg != null) {
      // invoke call-back
      hdr_cfg.configButton(button, (dtm != null && dtm.sortCol == col),
          (dtm != null && dtm.sortDown), (pressed == col));
    } else {
      // default renderer - just set pressed button style
      button.getModel().setPressed(pressed == col);
      // Armed as well as pressed so the look and feel draws the button as held down.
      button.getModel().setArmed(pressed == col);
    }

    return button;
  }

  /**
   * Without a sort model no sort arrow is drawn.
   */
  public void setSortModel(DmuTableModel m) {
    dtm = m;
  }

  /**
  * The <code>TableHeaderRendererConfig</code> interface defines the
  * method called back to configure the header button
  * appearance during the <code>getTableCellRendererComponent</code>
  * method call, and may be implemented in any class.<br><br>
  *
  * A <code>TableHeaderRendererConfig</code> is set to a
  * <code>DmuTableHeaderRenderer</code> using the
  * <code>setHdrRenderCfg</code> method.<br><br>
  *
  * The <code>configButton</code> method is called by
  * <code>DmuTableHeaderRenderer</code> allowing configuration of the
  * table header appearance (ie sort icon location, default-button
  * pressed status. etc).<br><br>
  *
  * If <code>DmuTableHeaderRenderer</code> does not have a
  * <code>TableHeaderRendererConfig</code> set using the
  * <code>setHdrRenderCfg</code> method, then a default header renderer
  * is used, which just sets the button 'pressed' status.<br><br>
  */
  public static interface TableHeaderRendererConfig {
  /**
   * Override this method to customise a <code>JButton</code> header
   * in a <code>JTable</code><br><br>
   * @param button The <code>JButton</code> to configure
   * @param is_sort_col <code>true</code> if this is the sort column
   * @param is_sort_down <code>true</code> if sorted in a descending
   * manner
   * @param is_pressed <code>true</code> if this <code>JButton</code>
   * is pressed
   */
    public void configButton(JButton button,
                             boolean is_sort_col,
                             boolean is_sort_down,
                             boolean is_pressed);
  }
}
