package com.ge.med.terra.tap.dmui.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * <p>Description: Implementation of TableColumnModel that supports hidden columns.</p>
 * <p>
 * A TableColumnModelEvent object is sent to <I>TableColumnModelListener</I>'s
 * when one of the following events occurs.
 * <ul>
 * <li>A column is added with <CODE>addColumn()</CODE> (<I>columnAdded</I> is
 * called).
 * <li>A column is removed with <CODE>removeColumn()</CODE> (<I>columnRemoved</I>
 * is called).
 * <li>A column changes its position with <CODE>moveColumn()</CODE>
 * (<I>columnMoved</I> is called).
 * <li>The margin between columns changed using <CODE>setColumnMargin()</CODE>
 * (<I>columnMarginChanged</I> is called).
 * <li>The selection model of the <I>TableColumnModel</I> is changed
 * (<I>columnSelectionChanged</I> is called).
 * </ul>
 */
public class DmuTableColumnModel extends DefaultTableColumnModel
{

    /**
     * All of the modelled TableColumn's, including the hidden ones.
     */
    protected List totalList = new ArrayList();

    /**
     * Set of hidden TableColumn's (TableColumn's that are not visible), empty
     * by default.
     */
    protected Set hiddenList = new HashSet();

    /**
     * The column visibility flag array used for controlling the
     * visiblity of all the columns in the table.
     */
    protected boolean[] visibility;

    /**
     * The formatters for the columns
     */
    protected DmuFormatter[] formatters;

    /**
     * Returns an <I>Enumeration</I> of all the columns in the model. When
     * <B>includeHidden</B> is <CODE>true</CODE> the enumeration also contains
     * the hidden columns. When <B>includHidden</B> is false this function
     * delegates to the {@link #getColumns()} function.
     */
    public Enumeration getColumns(boolean includeHidden) { return includeHidden ? Collections.enumeration(totalList) : getColumns(); }

    /** Returns the number of columns in the model */
    public int getTotalColumnCount() { return totalList.size(); }

    /**
     * Returns the number of hidden columns.
     * @return the number of hidden columns
     */
    public int getHiddenColumnCount() { return hiddenList.size(); }

    /** Returns the number of visible columns. */
    public int getVisibleColumnCount() { return getColumnCount(); }

    /** Returns an enumeration of all the hidden columns. */
    public Enumeration getHiddenColumns() { return Collections.enumeration(hiddenList); }

    /**
     * Returns the i-th modelled column - including the hidden columns.
     * @param i the index of the column to get
     */
    public TableColumn getInternalColumn(int i) { return (TableColumn)totalList.get(i); }

    /**
     * Returns an array of booleans that represent the column
     * visibility flags state.
     */
    public boolean[] getColumnVisibility()
    {
        boolean[] b;
        // The stored array is returned itself, not a copy, so changes by the caller change the
        // model's state.
        if(visibility != null) b = visibility;
        else
        {
            // With no stored flags every column counts as visible.
            b = new boolean[totalList.size()];
            for(int i = 0; i < b.length; i++) b[i] = true;
        }
        return b;
    }

    /**
     * Sets the array of boolean column visibility flags. This function
     * will also set the visibility of the table to the values in b.
     * @param b an array of booleans representing the column
     * visiblity of each column (true = visible, false = hidden)
     */
    public void setColumnVisibility(boolean[] b)
    {
        // The array length must equal the total column count, including hidden columns.
        if(totalList.size() != b.length)
            throw new IllegalArgumentException("number of flags doesn't match the number of columns");

        visibility = b;
        for(int i = 0; i < visibility.length; i++)
        {
            TableColumn column = (TableColumn)totalList.get(i);
            // Flags are applied in total-list order, so a shown column finds its neighbours
            // already placed.
            if(visibility[i] == true) setColumnVisible(column);
            else setColumnHidden(column);
        }
    }

    /**
    * Adds a new TableColumn to the model unless it already exists
    * in the model, then applies the formatters.
    */
    public void addColumn(TableColumn column)
    {
        // Duplicates are checked by comparing the column object to each column's identifier, so
        // this only detects a column whose identifier equals the column itself.
        if(!columnExists(column))
        {
            totalList.add(column);
            super.addColumn(column);

            // The visibility array needs to be updated properly
            if(visibility != null && visibility.length == totalList.size())
               setColumnVisibility(visibility);
        }
        // Formatters are applied even when no column was added.
        applyFormatters();
    }

    /**
    * Deletes the TableColumn <B>column</B> from the
    * column array, including the hidden and total lists.
    */
    public void removeColumn(TableColumn column)
    {
        // The column is dropped from all lists so hidden columns cannot come back later.
        hiddenList.remove(column);
        totalList.remove(column);
        super.removeColumn(column);
        // To make sure that the column count does not go negative when
        // column set to hidden is removed and this is the last column
        if(getColumnCount() == 0) clear();
    }

    /**
    * Moves the column identified by <B>oldIndex</B> to the position
    * currently used by the column identified by <B>newIndex</B>.
    */
    public void moveColumn(int oldIndex, int newIndex)
    {
        // The total list must be updated first, because it reads the columns at oldIndex and
        // newIndex before the super call moves them.
        shiftColumns(oldIndex, newIndex);
        super.moveColumn(oldIndex, newIndex);
    }

    /*
     * If the columns get moved in tableColumns, then
     * shift them properly in totalList.
     */
    private void shiftColumns(int oldIndex, int newIndex)
    {
        if(oldIndex != newIndex) {
            // First get the actual column from the tableColumn vector
            TableColumn sourceColumn = (TableColumn)tableColumns.elementAt(oldIndex);
            // Then find the position in the master list.
            int oldPosition = totalList.indexOf(sourceColumn);

            TableColumn targetColumn = (TableColumn)tableColumns.elementAt(newIndex);
            int newPosition = totalList.indexOf(targetColumn);

            totalList.remove(oldPosition);
            totalList.add(newPosition, sourceColumn);
        }
    }

    /**
     * Clears out the hidden and total column lists.
     */
    public void clear()
    {
        hiddenList.clear();
        totalList.clear();
    }

    /**
     * Returns true if <B>column</B> is visible.
     */
    public boolean isColumnVisible(TableColumn column) { return (hiddenList.contains(column) == false); }

    /**
     * Returns true if there exists a column in the model
     * with the identifier <B>identifier</B>. The search is performed
     * on the total list of column including the hidden columns.
     */
    private boolean columnExists(Object identifier)
    {
        if(identifier == null) throw new IllegalArgumentException("Identifier is null");
        for(int i = 0; i < totalList.size(); i++)
        {
            TableColumn column = (TableColumn)totalList.get(i);
            if(identifier.equals(column.getIdentifier())) return true;
        }
        return false;
    }

    /**
     * Sets <B>column</B> to be hidden if it is currently visible.
     */
    protected void setColumnHidden(TableColumn column)
    {
        // The column is only hidden if it is not already hidden, so calling this twice has no
        // further effect.
        if(isColumnVisible(column) == true)
        {
            hiddenList.add(column);
            super.removeColumn(column);
        }
    }

    /**
     * Sets a hidden <B>column</B> to be visible again, placing it according
     * to its position in the total list of columns.
     */
    protected void setColumnVisible(TableColumn column)
    {
        if(isColumnVisible(column) == false)
        {
            hiddenList.remove(column);
            // The column is first appended at the end and then moved to its place among the
            // visible columns.
            super.addColumn(column);

            // We calculate the position where this column must be added in the
            // current list of columns.
            int addIndex = totalList.indexOf(column);
            int i;
            // The loop finds the first visible column that comes later in the total list; the new
            // column at the end is excluded.
            for(i = 0; i < getColumnCount() - 1; i++)
            {
                TableColumn tableColumn = getColumn(i);
                int actualPosition = totalList.indexOf(tableColumn);
                if(actualPosition > addIndex) break;
            }

            // If no later column is found, the column stays at the end.
            if(i < getColumnCount() - 1) super.moveColumn(getColumnCount() - 1, i);
        }
    }
    
    /**
     * The array is indexed like the total list, including hidden columns.
     */
    public void setFormatter(DmuFormatter[] formatters){
        this.formatters = formatters;
        applyFormatters();
    }
    
    protected void applyFormatters(){
        // Formatters are only applied when there is exactly one per column, hidden ones included.
        if(formatters == null || formatters.length != totalList.size())
            return;
        
        for(int ii=0; ii<formatters.length; ii++){
            DmuFormatter formatter = formatters[ii];
            TableColumn column = getInternalColumn(ii);
            column.setPreferredWidth(formatter.getPreferredWidth());
            if(formatter.getMaxWidth()>0)
                column.setMaxWidth(formatter.getMaxWidth());
            if(formatter.getMinWidth()>0)
                column.setMinWidth(formatter.getMinWidth());
            if(null != formatter.getRenderer()){
                column.setCellRenderer(formatter.getRenderer());
            }
            if(null != formatter.getEditor()){
                column.setCellEditor(formatter.getEditor());
            }
        }
    }
}
