package com.ge.med.cse.apps.cdviewer.treetable;

import java.awt.Dimension;

import javax.swing.JTable;

/**
 * A table that shows series rows whose child rows can be expanded and collapsed.
 */
public class MultiphaseDMTable extends JTable {

    /**
     * Create a instance of the expandable table to make use of the nodes.
     * @param model - Model to be used for this object.
     */
    public MultiphaseDMTable( DMSeriesTableModel model ) {
        // Column 0 values are marker strings, so the String renderer draws them as tree icons.
        setDefaultRenderer(String.class, new TreeTableCellRenderer());
        setModel(model);
       
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0,0));

        getTableHeader().setReorderingAllowed(false);
        
        // The model handles the clicks itself, toggling rows from the marker column.
        addMouseListener(model);

        // Fixed width just wide enough for the marker icons.
        getColumnModel().getColumn(0).setMaxWidth(20);
        getColumnModel().getColumn(0).setMinWidth(20);
    }

   }
