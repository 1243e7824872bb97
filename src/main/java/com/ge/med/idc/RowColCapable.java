/*
 * Capable with a rows by columns layout, set together through setRowCol or each on its own.
 */
package com.ge.med.idc;

public interface RowColCapable extends Capable {
    public static final String ROWCOL_PROPERTY = "RowColumnProperty";
    public void setRowCol(int rows, int cols);
    public void setRows(int rows);
    public int getRows();
    public void setCols(int cols);
    public int getCols();
}
