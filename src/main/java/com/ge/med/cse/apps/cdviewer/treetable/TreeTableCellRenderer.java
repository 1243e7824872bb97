/*
 * Draws the first column of the series table as a tree. The marker string the model returns there
 * (closed, open, middle leaf or last leaf) is swapped for an icon and the text is blanked, while
 * every other column goes to the superclass renderer. Marker cells also get their own selection
 * colour and alternating row colours: even rows plain, odd rows from the look and feel's alternate
 * table colours.
 */
package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.ptk.laf.CuiTableCellRenderer;
import com.ge.med.ptk.laf.Utilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * A renderer to fake a tree within a JTable
 */
public class TreeTableCellRenderer extends CuiTableCellRenderer {

    /**
     * Icons, initialized at class-loading time.
     */
    public static ImageIcon lastSubItemIcon   = null;
    public static ImageIcon midSubItemIcon    = null;
    public static Icon      sublistClosedIcon = null;
    public static Icon      sublistOpenIcon   = null;

    static {
        try {
            lastSubItemIcon =
                new ImageIcon(TreeTableCellRenderer.class.getResource("icons/treeBranchEnd.gif"));
            midSubItemIcon =
                    new ImageIcon(TreeTableCellRenderer.class.getResource("icons/treeBranchBtw.gif"));

            // Open and closed icons follow the look and feel's tree icons and fall back to bundled
            // images only when it has none. The empty catch leaves any icon not yet set null.
            sublistClosedIcon = Utilities.getUIPropertyIcon(null, "Tree.closedIcon");
            if (sublistClosedIcon == null)
                sublistClosedIcon =
                    new ImageIcon(TreeTableCellRenderer.class.getResource("icons/subList-closed.gif"));

            sublistOpenIcon = Utilities.getUIPropertyIcon(null, "Tree.openIcon");
            if (sublistOpenIcon == null)
                sublistOpenIcon =
                    new ImageIcon(TreeTableCellRenderer.class.getResource("icons/subList-open.gif"));

        } catch (Exception e) {
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, 
                                                   int row, int column) {
        // Works on view column numbers; MultiphaseDMTable turns off header reordering, so view
        // column 0 stays the model's marker column.
        if( column > 0 ) {
           return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, 
                                     row, column);
        }
        if (value == null)
            return this;

        // The cast holds because the model reports String for every column and returns strings in
        // column 0.
        String text = (String)value;

        // Blank text keeps marker characters such as + or # from showing beside the icon; any
        // other string gets no icon.
        setText("");

        if (text.equals(DMSeriesTableModel.CLOSED_NODE))
            setIcon(sublistClosedIcon);
        else if (text.equals(DMSeriesTableModel.OPEN_NODE))
            setIcon(sublistOpenIcon);
        else if (text.equals(DMSeriesTableModel.LEAF_NODE))
            setIcon(midSubItemIcon);
        else if (text.equals(DMSeriesTableModel.END_LEAF_NODE))
            setIcon(lastSubItemIcon);
        else
            setIcon(null);

        // A selected cell changes only its background; its foreground stays as the previous call
        // set it.
        if (isSelected)
            setBackground(table.getSelectionBackground());
        else {
            Color foreground = table.getForeground();
            Color background = table.getBackground();
            // Row parity picks the colours: row 4 uses the table's own colours, row 5 the
            // alternate ones where available.
            if ((row % 2) == 0) {
                setForeground(foreground);
                setBackground(background);
            } else {
                // Alternate row colors are used only when the table colors come from the look and
                // feel, so colors set explicitly on the table are kept. The plaf UIResource is named
                // in full: the inherited DefaultTableCellRenderer.UIResource hides the import.
                Color alternateForeground = (foreground instanceof javax.swing.plaf.UIResource) ?
                                            Utilities.getUIPropertyColor(table, "Table.alternateForeground") :
                                            null;
                Color alternateBackground = (background instanceof javax.swing.plaf.UIResource) ?
                                            Utilities.getUIPropertyColor(table, "Table.alternateBackground") :
                                            null;
                setForeground((alternateForeground != null) ?
                              alternateForeground : foreground);
                setBackground((alternateBackground != null) ?
                              alternateBackground : background);
            }
        }

        return this;
    }

    
}
