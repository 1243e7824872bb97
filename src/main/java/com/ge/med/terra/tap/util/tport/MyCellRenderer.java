package com.ge.med.terra.tap.util.tport;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Renders a ListTag cell as its icon followed by text. The same label is reused and returned for
 * every cell.
 */
class MyCellRenderer extends JLabel implements ListCellRenderer {
  public Component getListCellRendererComponent(
      JList list,
      Object value, // value to display
      int index, // cell index
      boolean isSelected, // is the cell selected
      boolean cellHasFocus
	) { // the list and the cell have the focus
    
		// "@@XD@@" is matched as one separator string; the text before it is the label.
		String name = ((ListTag) value).getName();
		int sep = name.indexOf("@@XD@@");

		// Set the icon and text.
		this.setIcon(((ListTag) value).getIcon());
		// Only the part before the first separator is shown.
		this.setText(sep >= 0 ? name.substring(0, sep) : name);
		setHorizontalTextPosition(SwingConstants.LEADING);
		setHorizontalAlignment(SwingConstants.LEFT);
		setBorder(new EtchedBorder());
		setEnabled(list.isEnabled());
		setFont(list.getFont());
		return this;
  }
}
