package jaldano;

import java.io.File;

/**
 * Converting DICOM file to XML file.
 * 
 */
public class Dcm2XML {

    private Dcm2XML() {
    }

    /**
     * DICOM to XML file conversion.
     * 
     * @param args command line arguments
     */
    public static void main(String[] args) {
        DcmDOM dcmDOM = null;
        File dcm = null;
        String xmlName = null;

        // Each argument is converted on its own with a fresh DcmDOM, so elements from one file
        // never land in another file's XML.
        for (int i = 0; i < args.length; i++) {
            dcm = new File(args[i]);

            // xml file name: cut the name at its last dot and add .xml
            xmlName = getFileName(dcm) + ".xml";

            dcmDOM = new DcmDOM();
            dcmDOM.readDCM(dcm);
            dcmDOM.writeXML(xmlName);
            System.out.println(xmlName);
        }
    }

    /**
     * Get the file name without extension.
     * 
     * @param f The DICOM file
     * @return File name
     */
    private static String getFileName(File f) {
        String name = f.getName();
        // The cut is at the last dot, so "a.b.dcm" becomes "a.b.xml".
        int dot = name.lastIndexOf(".");
        // file names without any dot are kept as they are
        return dot < 0 ? name : name.substring(0, dot);
    }
}
