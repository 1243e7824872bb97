package jaldano;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * SR DOM application
 */
public class SR2XML {
    
    private SR2XML() {
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        SRDOMDoc srDOMDoc = null;
        File dcm = null;
        String xmlName = null;
        File xml = null;
        
        // Each argument gets a fresh SRDOMDoc, so no state carries over from one file to the next.
        for (int i = 0; i < args.length; i++) {
            dcm = new File(args[i]);
            // The output name comes from the input name, so a.dcm produces a.xml
            // and a.b.dcm produces a.b.xml.
            xmlName = getFileName(dcm);
            srDOMDoc = new SRDOMDoc();
            srDOMDoc.readDCM(dcm);
            xml = new File(xmlName + ".xml");
            try {
                srDOMDoc.writeXML(xml);
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
            System.out.println(xml.getName());
        }
    } 
    
    // get file name withot extension
    private static String getFileName(File f) {
        // Uses the name only, so the XML is written to the working directory and not beside the
        // input.
        String name = f.getName();
        // The name is cut at the last dot: "x.y.dcm" becomes "x.y".
        int dot = name.lastIndexOf(".");
        return dot < 0 ? name : name.substring(0, dot);
    }
    
}
