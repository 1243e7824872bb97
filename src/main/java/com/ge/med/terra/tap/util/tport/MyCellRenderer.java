package com.ge.med.terra.tap.util.tport;

import java.awt.Component;
import java.util.StringTokenizer;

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
    
		// StringTokenizer treats "@@XD@@" as a set of delimiter characters ('@', 'X', 'D'), not as
		// one separator string. Any of those letters inside the name splits it.
		StringTokenizer tok = new StringTokenizer(((ListTag) value).getName(), "@@XD@@");

		// Set the icon and text.
		this.setIcon(((ListTag) value).getIcon());
		// Only the first token is shown. A name that is empty or made only of delimiter characters
		// makes nextToken throw.
		this.setText((String) tok.nextToken());
		setHorizontalTextPosition(SwingConstants.LEADING);
		setHorizontalAlignment(SwingConstants.LEFT);
		setBorder(new EtchedBorder());
		setEnabled(list.isEnabled());
		setFont(list.getFont());
		return this;
  }
}
