package com.ge.med.terra.tap.util.table;

import javax.swing.tree.TreeModel;

/**
 * Defines the requirements for a tree model to use within the <code>TreeTable</code>.
 */
public interface TreeTableModel extends TreeModel
{
    /** Returns the number of available columns. */
    public int getColumnCount();

    /** Returns the name for column number <code>column</code>. */
    public String getColumnName(int column);

    /** Returns the type for column number <code>column</code>. */
    public Class getColumnClass(int column);

    /** Returns the value to be displayed for node <code>node</code>,
     * at column number <code>column</code>. */
    public Object getValueAt(Object node, int column);

    /** Indicates whether the the value for node <code>node</code>,
     * at column number <code>column</code> is editable. */
    public boolean isCellEditable(Object node, int column);

    /** Sets the value for node <code>node</code>,
     * at column number <code>column</code>. */
    public void setValueAt(Object aValue, Object node, int column);

    /** Allows masking of nodes based upon an expression evaluation */
    public boolean isNodeVisible (Object node);

    /** Returns a flag indicating if all nodes should be shown
     *  in a filter/mask condition
     */
    public boolean isShowAllNodes();
    /** Allows to turn on a global flag indicating if nodes should
     *  be filtered or shown
     */
    public void showAllNodes(boolean tf);
}
