package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps the DicomData object by adding full stream
 * access to the data and flexible interface for handling
 * the data.
 */

public class DicomComposite extends DicomData {
    /**
     * Public and non-final, so any caller can reassign these shared values.
     */
    static public String TS_ELE = "1.2.840.10008.1.2.1";
    static public String TS_ILE = "1.2.840.10008.1.2";
    static public String TS_GEBE = "1.2.840.113619.5.2";

    public DicomComposite() {
        super();
    }

    public void getValues(DMElement[] elements) {
        // Each element is filled from this object's own group/element pair; the array must not
        // hold null elements.
        for (int i = 0; i < elements.length; i++)
            elements[i].value = getValue(elements[i].group,elements[i].element);
    }

    /**
     * return a String object from Type 3 string element according to {group,element} pair
     *
     * @param group group number of the element
     * @param element element number of the element
     * @return String object for extracting info from type 3 string element
     */
    @Override
    public String getString(int group, int element) {
        //Check for FileMetaInformation Element, which is stored in the parent
        DicomObject dataset = obj;
        // Group 2 belongs to the file meta information. When that is absent, the read falls back
        // to the main dataset.
        if (group == 2 && obj.getFileMetaInformation() != null) {
            dataset = obj.getFileMetaInformation();
        }
        return DicomData.getString(group, element, dataset);
    }

    @Override
    protected void setValue(DMElement de)  throws DMException {
        // A null value deletes the tag instead of storing an empty one.
        if (null == de.value) {
            //delete elements with null values
            removeTag(de.group,de.element);
        } else
            super.setValue(de);
    }

    /**
     * Takes a value and sets the tag to that value.
     * @param g - group
     * @param e - element
     * @param n - number for member of multi-valued attribute
     * @param val - value to set tag to.
     */
    @Override
    public void setValue(int g,int e,int n,Object val) throws DMException {
        //first, check to see if there's a FileMetaInformation Object
        //if there is, we need to stick the FileMetaInformation in it
        //otherwise, add to the main object.
        try {
            if (g == 2) {
                // A value that is not a String throws ClassCastException when e is 0x13.
                Object tagVal = val;
                
                // truncate long implementation version names to 16 characters
                if( 0x13 == e && null != tagVal ){
                    String verStr = (String) val;
                    // For example, a 20-character version name keeps its first 16 characters.
                    if( verStr.length() > 16 )
                        tagVal = verStr.substring(0, 16);
                }
                    
                // The file meta information is created on the first group-2 write, so later
                // group-2 writes go into the same object.
                if (obj.getFileMetaInformation() != null)
                    obj.getFileMetaInformation().set_ge(g, e, tagVal);
                else {
                    DicomObject filemetainfo = new DicomObject();
                    filemetainfo.set_ge(g, e, tagVal);
                    obj.setFileMetaInformation(filemetainfo);
                }
            }
            else if (g == 8 && e == 0x16) {
                // maintain SOP Class UID (@ 8,16 & 2,2) consistency
                obj.set_ge(g,e,val);
                // The copy into group 2 happens only when file meta information exists; a group-2
                // object created later does not get these earlier values.
                if (obj.getFileMetaInformation() != null) {
                    obj.getFileMetaInformation().set_ge(2,2,val);
                }                    
            }
            else if (g == 8 && e == 0x18) {
                // maintain SOP Instance UID (@ 8,18 & 2,3) consistency
                obj.set_ge(g,e,val);
                if (obj.getFileMetaInformation() != null) {
                    obj.getFileMetaInformation().set_ge(2,3,val); 
                }                    
            }   
            else
                super.setValue(g,e,n,val);
        } catch (DicomException ex) { throw new DMException(ex.getMessage()); }
    }

    /**
     * get stream for DicomComposite object
     * @return WrapperStream for this object
     */
    public InputStream getInputStream() {
        return getInputStream(true, null);
    }

    /**
     * get stream for DicomComposite object and transfer syntax
     * @param transferSyntaxHint
     * @return WrapperStream for this object
     */
    public InputStream getInputStream(String transferSyntaxHint) {
        return getInputStream(true, transferSyntaxHint);
    }

    /**
     * Gets a Stream to access the DICOM object.
     *
     * @see <tt>getInputStream(boolean, String)</tt>
     */
    @Override
    public InputStream getInputStream(boolean asPart10File) {
        return getInputStream(asPart10File, null);
    }

    /**
     * Get a stream to access this DICOM object.
     * @param asPart10File currently not used
     * @param transferSyntaxHint - Giving this argument implies that the XFS already knows
     * what the tranfer syntax is and want to avoid a second copy of the data in decompression
     * @return WrapperStream for this object
     */
    public InputStream getInputStream(boolean asPart10File, String transferSyntaxHint) {
        // asPart10File is ignored; the stream is always built from obj and the hint.
        return new WrapperStream(obj, transferSyntaxHint);
    }

    /**
     * Print out object details
     * @param out to print the details
     */
    @Override
    public void printDebugInfo(OutputStream out) throws IOException {
        obj.dumpVRs(out,true);
    }

    /**
     * Accessor to get the (0x0008,0x0018) ID.
     * @return (0x0008,0x0018) value.
     */
    public String getID() {
        // A value that is not a String throws ClassCastException here.
        return (String) getValue(0x0008,0x0018);
    }
    
    public static void main(String[] args) {
        DicomComposite cmp = new DicomComposite();
        DicomData itm1 = new DicomData();  //sopinst
        DicomData itm2 = new DicomData();  //sopinst itm1 replaced w/ itm2
        itm1.setValue(0x0008,0x1150,"DetachedStudyManagementSOPClass");
        itm1.setValue(0x0008,0x1155,"1.113654.3.13.1079");
        itm2.setValue(0x0008,0x1150,"DetachedStudyManagementSOPClass");
        itm2.setValue(0x0008,0x1155,"1.113654.3.13.1081");
        cmp.setValue(0x0008,0x1110,0,itm1);
        cmp.setValue(0x0008,0x1110,1,itm2);
        try {
            cmp.printDebugInfo(System.out);
            // The old sequence is removed first so that the next set at index 0 starts a new
            // sequence instead of replacing one item in the old one.
            cmp.removeTag(0x0008,0x1110);
            cmp.setValue(0x0008,0x1110,0,itm2);
            cmp.printDebugInfo(System.out);
        } catch (IOException ex) {}
    }
}
