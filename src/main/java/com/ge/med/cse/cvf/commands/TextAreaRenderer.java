package com.ge.med.cse.cvf.commands;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer that wraps long text over several lines and makes the row as high as its
 * tallest wrapped cell.
 */
public class TextAreaRenderer extends JTextArea implements TableCellRenderer {

	public TextAreaRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		// Opaque, so the background set for each cell is painted, selection colour included.
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// One instance paints every cell, so each call sets font, colours and text again.
		setFont(table.getFont());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setText(value == null ? "" : value.toString());
		// wrap at the column width to learn the height this cell needs; a row only grows, so it
		// ends as high as its tallest cell
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = getPreferredSize().height;
		// The height only grows. A row keeps the height an earlier, taller value gave it.
		if (table.getRowHeight(row) < height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
