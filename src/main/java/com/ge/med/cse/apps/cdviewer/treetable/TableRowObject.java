package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.Vector;

/**
 * An interface that signifies a row object that can be used within the DMSeriesTableModel.
 * It's encapsulation of the DMObject that provides the actual data.
 * It's also used to provide a parent level idea of a node so that
 * rows (PHASE) can be shown as children of a series row.
 */
public interface TableRowObject {
    
    /**
     * Checks whether this object has any children
     *
     * @return boolean value signifying whether this object has any
     *         children or not
     */
    public boolean hasChild();
    
    /**
     * Checks whether this the tree is expanded or not
     *
     * @return boolean value signifying whether this the tree
     *         is expanded or not
     */
    public boolean isExpanded();
    
    /**
     * Checks whether this row is a child of another row
     *
     * @return boolean value signifying whether this row
     *         is a child row or not
     */
    public boolean isChild();

    
    
    /**
     * Takes a DMTag and retrives the corresponding value if it is present in the NODE.
     * @param dmTag an DMTag for which the value has to retrieved.
     * @return a Object containing the value corresponding to the DMTag.
     */
    public Object getValue(DMTag dmTag);
    
    // so that toggle can be performed externally.
    public void toggleExpanded();
    
    /**
     * Children are spliced into the table right after their parent row and removed by equality on
     * collapse.
     */
    public Vector<TableRowObject> getChildren();
    
    /**
     * Shown in the first data column of the series table.
     */
    public Object getID();
    
    public DMObject getDMObject();

}
