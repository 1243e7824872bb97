package com.ge.med.cse.cvf.commands;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table filled row by row from a flat list.
 */
class CommandTableModel extends AbstractTableModel{
	
	private String[] columnName;
    private Object[][] data;
    private int numRows;
    
    public CommandTableModel(int numRows, String[] columnHeader, List values){
    	
    	this.numRows = numRows;
    	data = new Object[numRows][columnHeader.length];
    	this.columnName = new String[columnHeader.length];
    	
    	//label of the title on the JTable's column
    	for(int i=0; i<columnHeader.length; i++)
    		this.columnName[i] = columnHeader[i];
    	
    	//populate the data in the JTable
    	Iterator iter = values.iterator();	
    	// Each row takes exactly one value per column; a short list leaves later cells null.
    	for(int k=0; k<numRows; k++)
    	{
    		int i=0;
    		while (iter.hasNext()) 
    		{
    		    // Reaching the column count ends the row, but the value already taken by next() is
    		    // lost.
    		    if (i==columnHeader.length) {
    			  i=0;
    			  break;
    		    }
    		    data[k][i] = iter.next();
    		    i++;
    		}
    	}
    }

    public int getColumnCount()
    {
    	return columnName.length;
    }
    
	
    public Object getValueAt(int row, int col)
    {
    	return data[row][col];
    }
    
    
    public String getColumnName(int col) 
    {
    	return columnName[col];
    }
    
    
    public int getRowCount()
    { 
    	return numRows;
    }
    /**
     * Uses the row 0 value, or Object when there are no rows or the row 0 cell is null.
     */
    public Class getColumnClass(int c) 
    {
        if (numRows == 0 || getValueAt(0, c) == null)
            return Object.class;
        return getValueAt(0, c).getClass();
    }
    
}
