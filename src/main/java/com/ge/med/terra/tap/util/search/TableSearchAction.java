package com.ge.med.terra.tap.util.search;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.text.Position;

/**
 * A {@link AbstractSearchAction} extension for {@code JTables}.
 */
public class TableSearchAction extends AbstractSearchAction {
    // Track rows with one or more matches.
    private List<Integer> matchedRows = new ArrayList<Integer>();

    // Track first and last matched row in a contiguous row interval.
    private List<Point> selectionIntervals = new ArrayList<Point>();

    /**
     * Constructor.
     *
     * @param ignoreCase true if case does NOT matter
     */
    public TableSearchAction(boolean ignoreCase) {
        super(ignoreCase);
    }

    /*
     * Selects each row with a cell matching the trimmed {@code text} and scrolls a selected row into view.
     *
     * The search is case-sensitive or -insensitive based on {@code ignoreCase}, and exact or approximate
     * based on {@code exactMatch}. Each cell is matched on its own, so multi-word search strings must be
     * contained in a single cell.
     *
     * Empty search strings or whitespace only clear the selection and have no match (zero).
     *
     * @return number of matching rows
     */
    @Override
    protected int changed(JComponent comp, String text) {
        JTable table = (JTable) comp;
        String searchString = text.trim();
        // The previous selection and match lists are cleared first, so an empty query leaves
        // nothing selected.
        table.getSelectionModel().clearSelection();
        matchedRows.clear();
        selectionIntervals.clear();
        if (searchString.length() == 0) {
            return 0;
        }
        int rows = table.getRowCount();
        int cols = table.getColumnCount();
        Point interval = null;
        for (int row=0; row < rows; row++) {
            for (int column=0; column < cols; column++) {
                Object value = table.getValueAt(row, column);
                if ((null != value) && LCS.match(searchString, value.toString(), ignoreCase, exactMatch)) {
                    // Adjacent matching rows extend the current interval, and any gap starts a new
                    // one. For example, rows 2, 3 and 5 give the intervals [2,3] and [5,5].
                    if (null != interval && row == interval.y + 1) {
                        interval.y = row;
                    } else {
                        interval = new Point();
                        interval.x = row;
                        interval.y = row;
                        selectionIntervals.add(interval);
                    }
                    matchedRows.add(row);
                    // A row is counted once, at its first matching cell.
                    break;
                }
            }
        }
        for (Point selection: selectionIntervals) {
            table.getSelectionModel().addSelectionInterval(selection.x, selection.y);
        }
        int row = 0;
        // Outside multiple-interval mode, addSelectionInterval keeps only the last interval. The
        // first match is therefore reselected so that the view scrolls to it.
        if (table.getSelectionModel().getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION && matchedRows.size() > 1) {
            row = matchedRows.get(0);
            table.getSelectionModel().addSelectionInterval(row, row);
        } else {
            row=table.getSelectedRow();
        }
        if (row >= 0) {
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
        return matchedRows.size();
    }

    /*
     * Jumps between matching rows based on {@code bias}.
     *
     * @param comp the table to act on
     * @param text the string to search for
     * @param bias the bias when jumping (Forward or Backward)
     * @return position of the selected row among the matching rows, or zero if none
     */
    @Override
    protected int changed(JComponent comp, String text, Position.Bias bias) {
        JTable table = (JTable) comp;
        boolean startingFromSelection = true;
        int row;
        int max = table.getRowCount();
        if (max == 0) {
            return 0;
        }
        int increment = 0;
        if (bias != null) {
            increment = (bias == Position.Bias.Forward ? 1 : -1);
        }
        // Adding max keeps the modulo nonnegative. For example, with lead index -1, increment +1
        // and max 5, the result is row 0. Moving backward from row 0 wraps around to row max-1.
        int startingRow = (table.getSelectionModel().getLeadSelectionIndex() + increment + max) % max;
        if (startingRow < 0 || startingRow >= table.getRowCount()) {
            startingFromSelection = false;
            startingRow = 0;
        }
        String searchString = text.trim();
        row = getNextMatch(table, searchString, startingRow, bias);
        if (row != -1) {
            changeSelection(table, row);
        } else if (startingFromSelection) {
            // If nothing was found from the selection, the search is retried from row 0. A null
            // result from a failed search is never -1 here, so the retry happens only for a real
            // miss.
            row = getNextMatch(table, searchString, 0, bias);
            if (row != -1) {
                changeSelection(table, row);
            }
        }
        // Relies on matchedRows from the last full search. A row that is not in that list,
        // including -1, yields 0.
        return matchedRows.indexOf(row) + 1;
    }

    /**
     * Search for the next match in table.
     *
     * @param table The table to search in
     * @param searchString The string to search for
     * @param startingRow The row to start searching from
     * @param bias The bias (Forward or Backward)
     * @return The found row, or -1 if none
     */
    private int getNextMatch(JTable table, String searchString, int startingRow, Position.Bias bias) {
        int rows = table.getRowCount();
        int cols = table.getColumnCount();
        int increment = 1;
        if (bias != null) {
            increment = (bias == Position.Bias.Forward ? 1 : -1);
        }
        int row = startingRow;
        // Visits every row exactly once, wrapping around the end of the table, and returns -1 if
        // no cell matches.
        do {
            for (int column=0; column < cols; column++) {
                Object value = table.getValueAt(row, column);
                if ((null != value) && LCS.match(searchString, value.toString(), ignoreCase, exactMatch)) {
                    return row;
                }
            }
            row = ((row + increment) + rows) % rows;
        } while (row != startingRow);
        return -1;
    }

    /**
     * Add a selection interval if the ctrl button is down, otherwise set the selection interval.
     *
     * @param table The table
     * @param row The row to select
     */
    private void changeSelection(JTable table, int row) {
        // Ctrl+Up or Ctrl+Down adds to the current selection instead of replacing it.
        if (controlDown) {
            table.addRowSelectionInterval(row, row);
        } else {
            table.setRowSelectionInterval(row, row);
        }
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }
}
