/*
 * Swing table model that shows a DicomDiff result list, one DicomDiffStruct per row: the tag, then
 * value and VR of the first ("Gold") source, then value and VR of the second ("Test") source.
 * setData swaps the list and notifies listeners. A null list shows no rows.
 */
package com.ge.med.cse.cvf.j3d.utils;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DicomDiffTableModel extends AbstractTableModel {

	protected List data = null;
	/**
	 * The column order here must match the column indexes used in getValueAt.
	 */
	protected String[] headers = { "Tag", "Gold Value", "VR", "Test Value", "VR" };

	public int getColumnCount() {
		return headers.length;
	}

	public String getColumnName(int col) {
		return headers[col];
	}

	public int getRowCount() {
		if (data == null) {
			return 0;
		} else {
			return data.size();
		}
	}

	public void setData(List data) {
		this.data = data;
		fireTableDataChanged();
	}

	/**
	 * Each list element must be a DicomDiffStruct. A column index past 4 yields null.
	 */
	public Object getValueAt(int row, int col) {
		if ( data != null && data.size() > 0 ) {
			DicomDiff.DicomDiffStruct diffStruct = (DicomDiff.DicomDiffStruct)(data.get(row));
			if (col == 0) {
				return diffStruct.atToString();
			} else if (col == 1) {
				return diffStruct.value1;
			} else if (col == 2) {
				return diffStruct.vr1;
			} else if (col == 3) {
				return diffStruct.value2;
			} else if (col == 4) {
				return diffStruct.vr2;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
