package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.cse.apps.cdviewer.MVUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * A model to handle series within an exam based on the TableModel.
 */
public class DMSeriesTableModel extends AbstractTableModel implements MouseListener {
    
    private ArrayList<TableRowObject> shownRowObjects = new ArrayList<TableRowObject>();
    
    /**
     * Constants for storing the strings to represent tree layout characters
     */
    public static final String CLOSED_NODE = "+";
    public static final String OPEN_NODE = "-";
    public static final String LEAF_NODE = "|";
    public static final String END_LEAF_NODE = "#";
    
    /**
     * Holds the names of the columns within the series table
     */
    protected String[] serColNames = { "Series", "Description", "Modality"};
    
    // Holds the DMTag corresponding to the column names.
    HashMap <String,DMTag> columnTags = new HashMap <String,DMTag>(); 

    //Bundle used for localization of text
    ResourceBundle bundle = ResourceBundle
            .getBundle("com.ge.med.cse.apps.cdviewer.MvResource");
    
    /**
     * Resolved while the model is constructed, so a missing key in the bundle fails construction.
     */
    protected String[] serColNamesi18n = {
            bundle.getString("SERIES_COLUMN_TITLE"),
            bundle.getString("DESCRIPTION"),
            bundle.getString("MODALITY") };
    
    // by default set to CT.
    String modality = "CT";
    String prevMod = "";
    
    public DMSeriesTableModel(DMObject examObject) {
        createColumnTags(examObject);
        createTableModel(examObject);
    }
    
    /**
     * Create the column tags based on the passed exam object.
     * @param examObject - DMExam object to make decisions on what to show.
     */
    private void createColumnTags(DMObject examObject) {
        // Records the previous modality so the structure is refreshed only when switching into or
        // out of DX; the column count stays three in both layouts, only names and tags change.
        prevMod = modality;
        // Reads tag (0008,0060); a missing value throws NullPointerException from toString.
        modality = examObject.getValue(8, 0x0060).toString();
        
        if(modality.equalsIgnoreCase("DX")) {
            serColNames = new String[]{ "SERIES_COLUMN_TITLE", "DX_TYPE", "DX_PROCEDURE"};
            serColNamesi18n = new String[]{ 
                    bundle.getString("SERIES_COLUMN_TITLE"),
                    bundle.getString("DX_TYPE"),
                    bundle.getString("DX_PROCEDURE") };
            columnTags.clear();
            columnTags.put("SERIES_COLUMN_TITLE", new DMTag(0x0020,0x0011));
            columnTags.put("DX_TYPE", new DMTag(0x0008,0x0068));
            columnTags.put("DX_PROCEDURE", new DMTag(0x0008,0x103e));
            
            if(!prevMod.equalsIgnoreCase(modality)) {
                fireTableStructureChanged();
            }
        } else {
            serColNames = new String[]{ "SERIES_COLUMN_TITLE",
                    "DESCRIPTION",
                    "MODALITY"};
            serColNamesi18n = new String[]{
                    bundle.getString("SERIES_COLUMN_TITLE"),
                    bundle.getString("DESCRIPTION"),
                    bundle.getString("MODALITY")};

            columnTags.clear();
            columnTags.put("SERIES_COLUMN_TITLE", new DMTag(0x0020,0x0011));
            columnTags.put("DESCRIPTION", new DMTag(0x0008,0x103e));
            columnTags.put("MODALITY", new DMTag(0x0008,0x0060));
            
            if(prevMod.equalsIgnoreCase("DX")) {
                fireTableStructureChanged();
            }
            
        }
    }
    
    public DMSeriesTableModel() {}
    
    /**
     * The first setExamDMObject call after construction only updates columns and skips loading
     * rows; later calls reload. This counter is never reset.
     */
    int count = 0;
    public void setExamDMObject(DMObject examObject) {
        createColumnTags(examObject);
        if(count ==0) {
            count++;
            return;
        }
        createTableModel(examObject);
    }
    
    private void createTableModel(DMObject examObject) {
        // A sort failure leaves the table empty, and a change event is fired for it.
        shownRowObjects.clear();
        
        DMObject[] se = examObject.getRelated("series");
        try {
            CvUtils.sortSeries(se);
        } catch (Exception e) {
            fireTableDataChanged();
            return ;
        }
        
        for(int i=0;i<se.length;i++) {
            TableRowObject rowObject = new SeriesTableRowObject(se[i]);
            shownRowObjects.add(rowObject);
        }
        fireTableDataChanged();
    }
    
    /**
     * Returns the number of rows in this model.
     * @return an <code>int</code> value specifying the number of
     *         rows
     * @see Object Interface
     */
    public int getRowCount() {
        return shownRowObjects.size();
    }

    /**
     * Returns the value for a particular cell.  The value returned
     * may not be an actual instance of <code>Object</code>.  This
     * method, the class methods, and the <code>Object</code>
     * interface all must must be used together, in order to satisfy
     * requests for data regardless of what its concrete type is.
     * @param rowIndex an <code>int</code> specifying the row index
     *                 of the requested value
     * @param columnIndex an <code>int</code> specifying the column
     *                 index of the requested value
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object retval = "";
        // Column 0 holds the tree marker; columns 1 to 3 map to the entries at serColNames[column
        // - 1], except column 1, which uses getID.
        TableRowObject rowObj = shownRowObjects.get(rowIndex);
        if( rowObj == null ) {
            return retval;
        }
        
        switch( columnIndex ) {
            case 0:
                if( rowObj.hasChild() ) {
                    if( rowObj.isExpanded() ) {
                        retval = OPEN_NODE;
                    } else {
                        retval = CLOSED_NODE;
                    }
                } else if( rowObj.isChild() ) {
                    // A child row gets the end marker unless the next shown row is also a child,
                    // e.g. among three children only the last one gets END_LEAF_NODE.
                    retval = END_LEAF_NODE;
                    if( rowIndex != shownRowObjects.size()-1 &&
                            shownRowObjects.get(rowIndex+1).isChild() ) {
                        retval = LEAF_NODE;
                    }
                }
            break;
            
            case 1:
                retval = unmaskNull(rowObj.getID());
            break;
            
            case 2:
                // Child rows of a PR series show tag (0070,0080) instead of the column tag.
                if( MVUtils.isPRSeries(rowObj.getDMObject()) && rowObj.isChild() )
                    retval = unmaskNull(rowObj.getDMObject().getValue(0x0070, 0x0080));
                else
                    retval = unmaskNull(rowObj.getValue(columnTags.get(serColNames[columnIndex-1])));
            break;
            case 3:
            	retval = unmaskNull(rowObj.getValue(columnTags.get(serColNames[columnIndex - 1])));
            	break;
            default:
            break;
        }
        return retval;
    }

    /**
     * Returns the number of columns in the model.
     * @return an <code>int</code> value specifying the number of
     *         columns
     * @see Object Interface
     */
    public int getColumnCount() {
        // One extra leading column carries the expand and collapse markers.
        return serColNames.length+1;
    }

    /**
     * Returns the name of the column in the model.
     * @param column the column being queried
     * @return a string containing the name of <code>column</code>
     * @see Object Interface
     */
    public String getColumnName(int column) {
        return column == 0 ? " " : serColNamesi18n[column-1];
    }

    /**
     * Returns the type for the column. 
     * @param column an <code>int</code> specifying the column of the
     *               column
     * @return the common ancestor class of the object values in the
     *         model.
     * @see Object Interface
     */
    public Class getColumnClass(int column) {
        return String.class;
    }

    private Object unmaskNull( Object toUnmask ) {
        // Non-null values are cast to String, so a non-String tag value throws ClassCastException.
        return toUnmask == null ? "" : (String)toUnmask;
    }
    /**
     * Invoked when the mouse button has been clicked (pressed
     * and released) on a component.
     */
    public void mouseClicked(MouseEvent e) {
        
    }

    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent e) {
        
    }

    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e) {
        
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e) {
        // Left button releases only; exceptions are printed so a bad click cannot break the event
        // dispatch.
        try {
            if( e != null && e.getSource() instanceof JTable &&
                    SwingUtilities.isLeftMouseButton(e) ) {
                showTableTree(e);
             }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void showTableTree( MouseEvent e ) {
        if( e != null ) {
            Point p = new Point( e.getX(), e.getY() );
            JTable table = (JTable)e.getSource();
            
            int col = table.columnAtPoint(p);
            int row = table.rowAtPoint(p);
            
            if( col < 0 ) {
                col = 0;
            }
            
            // Clicks outside the rows clamp to the first or last row; with no rows shown, row
            // becomes -1 and get throws.
            if( row < 0 ) {
                row = 0;
            } else if( row >= shownRowObjects.size() ) {
                row = shownRowObjects.size() - 1;
            }
            
            TableRowObject rowObject = shownRowObjects.get(row);
            if( col == 0 && rowObject.hasChild() ) {
                Vector<TableRowObject> children = rowObject.getChildren();
                if( children != null ) {
                    if( rowObject.isExpanded() ) {
                        removeFromTable(row,children);
                    } else {
                        addToTable(row,children);
                    }
                    // Toggled after the rows change so the next click does the opposite action.
                    rowObject.toggleExpanded();
                }
            }
        }
    }
    
    private void addToTable(int index,Vector<TableRowObject> children) {
        // Children are shown directly below their parent, e.g. parent at 2 with 3 children fills
        // rows 3 to 5.
        shownRowObjects.addAll(index+1,children);
        fireTableRowsInserted(index+1,index+children.size());
    }
    
    private void removeFromTable(int index,Vector<TableRowObject> children) {
        // Removes by equality wherever the children sit, relying on them occupying the rows just
        // after the parent.
        shownRowObjects.removeAll(children);
        fireTableRowsDeleted(index+1,index+children.size());
    }
    
    public TableRowObject getTableRowObjectAt(int row) {
        return shownRowObjects.get(row);
    }

}
