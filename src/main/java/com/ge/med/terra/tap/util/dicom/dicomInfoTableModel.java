/*
 * Serves a Swing table from column-major data, where the caller's Vector holds one Vector per
 * column and each of those is indexed by row. setData and setShowUnknown both rerun filterData. It
 * either shares the caller's vectors directly or builds copies that keep only rows whose second
 * column holds a non-blank name, then notifies listeners. Column names come from a separate array
 * set through setColumnNames, which must have an entry for every column.
 */
package com.ge.med.terra.tap.util.dicom;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class dicomInfoTableModel extends AbstractTableModel {
    
    /**
     * Column-major source: element j is the Vector for column j.
     */
    Vector data = null;
    /**
     * What all getters read: either the same object as data or a filtered copy of it.
     */
    Vector fdata = null;
    boolean showUnknown = true;
    
    String[] headers = null;
    
    public void setColumnNames(String[] headers) {
        this.headers = headers;
    }
    
    public void setData(Vector data) {
        this.data = data;
        filterData();
    }
    
    public int getColumnCount() {
        if (fdata == null) {
            return 0;
        }
        return fdata.size();
    }
    
    public Object getValueAt(int row, int col) {
        if (fdata != null && fdata.size() > 0) {
            return ((Vector) fdata.get(col)).get(row);
        } else {
            return null;
        }
    }
    
    public int getRowCount() {
        if (fdata != null && fdata.size() > 0) {
            // Columns are expected to be equally long, so column 0 gives the row count; three
            // columns of five entries each give 5.
            return ((Vector) fdata.get(0)).size();
        }
        return 0;
    }
    
    public String getColumnName(int col) {
        return headers[col];
    }

    public boolean isShowUnknown() {
        return showUnknown;
    }

    public void setShowUnknown(boolean showUnknown) {
        this.showUnknown = showUnknown;
        filterData();
    }
    
    private void filterData() {
        if (showUnknown || data == null) {
            fdata = data;
            fireTableDataChanged();
            // A structure change is fired as well, because the column count can differ from the
            // previous data.
            fireTableStructureChanged();
            return;
        }
        
        // One empty column per source column, kept in the same order in both the array and
        // newVect.
        Vector[] vectArr = new Vector[data.size()];
        Vector newVect = new Vector();
        
        for (int i = 0; i < vectArr.length; i++) {
            vectArr[i] = new Vector();
            newVect.add(vectArr[i]);
        }
        
        // keep only the rows whose tag name (column 1) is known
        for (int i = 0; i < ((Vector) data.get(0)).size(); i++) {
            // Needs at least two columns; a null or blank name drops the whole row.
            String tagName = (String) ((Vector) data.get(1)).get(i);
            if (tagName != null && !tagName.trim().equals("")) {
                // Row i is copied from every column so the filtered columns stay aligned.
                for (int j = 0; j < data.size(); j++) {
                    ((Vector) newVect.get(j)).add(((Vector) data.get(j)).get(i));
                }
            }
        }
        
        fdata = newVect;
        
        fireTableDataChanged();
        fireTableStructureChanged();
    }
    
}
