/*
 * Table model that holds parsed tag rows in column-major form and exposes a filtered view of them.
 * setData stores the full column vectors in data, and filterThis rebuilds fdata, which every
 * getter reads. fdata is either data itself, the rows with even group numbers, or the rows whose
 * tags belong to the patient, study or series entity of the first CIOD in ciods. Each filter fires
 * data and structure change events so an attached JTable redraws.
 */
package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.util.dicom.jdbCIOD;
import com.ge.med.terra.tap.util.dicom.jdbCIODs;

import java.util.Comparator;

public class TagTableModel extends javax.swing.table.AbstractTableModel{
    /**
     * All rows, as one Vector per column.
     */
    java.util.Vector data = new java.util.Vector();
    /**
     * Same layout as data, holding only the rows currently shown.
     */
    java.util.Vector fdata = new java.util.Vector();
    /**
     * Only its first CIOD is read, for the tag list of each entity.
     */
    jdbCIODs ciods = new jdbCIODs();
    /**
     * These values match the combo layout in TagPanel. The combo's Exam entry gives 3 and its
     * Series entry gives 4.
     */
    public static final int ALL_TAGS=0;
    public static final int PATIENT_TAGS=2;
    public static final int NO_PRIVATE_TAGS=1;
    public static final int SERIES_TAGS=4;
    public static final int STUDY_TAGS=3;

    String[] header = new String[]{
        "Tag",
        "Value",
        "VR",
        "Length",
        "Name"
    };
    /**
     * Widths by column index, read through getColWidth.
     */
    int[] colSizes = new int[]{
        100, 400, 20, 20, 200
    };
    boolean showUnknown = true;

    public int getColWidth(int index){
        return colSizes[index];
    }

    public void filterThis(int index){
        filterData(index);
    }

    public void setData(java.util.Vector data, int index){
        this.data = data;
        filterData(index);
    }

    public int getColumnCount() {
        return header.length;
    }

    /**
     * Indexes the column first, then the row; returns null while no rows are shown.
     */
    public Object getValueAt(int row, int col) {
        if(fdata != null && fdata.size() > 0){
            return ((java.util.Vector)fdata.get(col)).get(row);
        }
        return null;
    }
    /**
     * Only prints the old and new values; the data is unchanged.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex){
        System.out.println("set value = old="+getValueAt(rowIndex, columnIndex)+" new="+aValue);
    }

    public int getRowCount() {
        if(fdata != null && fdata.size() > 0){
            return ((java.util.Vector)fdata.get(0)).size();
        }
        return 0;
    }

    public String getColumnName(int index){
        return header[index];
    }

    public boolean isShowUnknown(){
        return showUnknown;
    }

    /**
     * Refilters with ALL_TAGS, so any filter in effect is replaced.
     */
    public void setShowUnknown(boolean shown){
        showUnknown = shown;
        filterData(0);
    }
    private void filterData(int index){
        if(index == ALL_TAGS || data.isEmpty()){
            // Shares the same vectors rather than copying them, so fdata and data stay identical
            // in this mode, and in every mode while no file has been parsed.
            fdata = data;
            fireTableDataChanged();
            fireTableStructureChanged();
            return;
        }else if(index == NO_PRIVATE_TAGS){
            // DICOM private tags have odd group numbers, so only rows with an even group are
            // copied: group 0x0009 is dropped and 0x0010 is kept. Sequence marker and item rows
            // have string tags and are dropped too.
            java.util.Vector[] vectArr = new java.util.Vector[data.size()];
            java.util.Vector newVect = new java.util.Vector();
            for(int i=0;i<vectArr.length;i++){
                vectArr[i] = new java.util.Vector();
                newVect.add(vectArr[i]);
            }
            for(int i=0;i<((java.util.Vector)data.get(0)).size();i++){
                Object obj = ((java.util.Vector)data.get(0)).get(i);
                if(obj instanceof com.ge.med.terra.tap.util.dicom.tag){
                    if(((com.ge.med.terra.tap.util.dicom.tag)obj).group%2 == 0){
                        for(int j=0;j<vectArr.length;j++){
                            vectArr[j].add( ((java.util.Vector)data.get(j)).get(i) );
                        }
                    }
                }
            }
            fdata = newVect;
            fireTableDataChanged();
            fireTableStructureChanged();
            return;
        }else{
            java.util.Vector tags;
            jdbCIOD ciod = (jdbCIOD)ciods.ciodList.get(0);
            if(index == PATIENT_TAGS){
                tags = ciod.getIE("PATIENT").getTagList();
            }else if(index == SERIES_TAGS){
                tags = ciod.getIE("SERIES").getTagList();
            }else if(index == STUDY_TAGS){
                tags = ciod.getIE("STUDY").getTagList();
            }else{
                // An index other than the three entity modes leaves fdata unchanged and fires no
                // event.
                return;
            }
            com.ge.med.terra.tap.util.dicom.tag[] tgs =
                new com.ge.med.terra.tap.util.dicom.tag[tags.size()];
            for(int i=0;i<tags.size();i++){
                tgs[i] = (com.ge.med.terra.tap.util.dicom.tag)tags.get(i);
            }
            // Sorting by group, then element, lets the walk below move only forward.
            java.util.Arrays.sort(tgs, comp);
            java.util.Vector vt = (java.util.Vector)data.get(0);
            int j = 0;
            java.util.Vector[] vectArr = new java.util.Vector[data.size()];
            java.util.Vector newVect = new java.util.Vector();
            for(int i=0;i<vectArr.length;i++){
                vectArr[i] = new java.util.Vector();
                newVect.add(vectArr[i]);
            }
            // walk the sorted wanted tags and the row tags together, resuming where the last search stopped
            for(int i=0;i<tgs.length;i++){
                // j is not reset between wanted tags, so finding all of them needs the row tags in
                // ascending order. A missing tag stops at the first larger row, which the next
                // wanted tag then examines again.
                for(;j<vt.size();j++){
                    Object obj = vt.get(j);
                    if(!(obj instanceof com.ge.med.terra.tap.util.dicom.tag)){
                        continue;
                    }
                    com.ge.med.terra.tap.util.dicom.tag tgg =
                        (com.ge.med.terra.tap.util.dicom.tag) obj;
                    if(tgs[i].group == tgg.group){
                        if(tgs[i].element == tgg.element){
                            for(int k=0;k<vectArr.length;k++){
                                vectArr[k].add( ((java.util.Vector)data.get(k)).get(j) );
                            }
                            break;
                        }else if(tgg.element > tgs[i].element)
                            break;
                    }else if(tgg.group > tgs[i].group)
                        break;
                }
            }
            fdata = newVect;
            fireTableDataChanged();
            fireTableStructureChanged();
        }
    }

    /**
     * Orders tags by group, then by element; the Object overload casts and delegates.
     */
    protected Comparator comp = new Comparator(){
        public int compare(Object o1, Object o2){
            return compare((com.ge.med.terra.tap.util.dicom.tag)o1,
                           (com.ge.med.terra.tap.util.dicom.tag)o2);
        }
        public int compare(com.ge.med.terra.tap.util.dicom.tag n1,
                           com.ge.med.terra.tap.util.dicom.tag n2) {
            short g1=n1.group; short g2=n2.group;
            if(g1>g2) return 1;
            else if(g1==g2) {
                short e1 = n1.element; short e2 = n2.element;
                if(e1>e2) return 1; else if(e1 == e2) return 0; else return -1;
            } else return -1;
        }
    };

    /**
     * Only the Value column can be edited.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex){
        return columnIndex == 1;
    }
}
