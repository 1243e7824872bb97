/*
 * Command-line tool that rewrites the patient name and patient ID of every patient in a file-based
 * session. Each name becomes a fixed prefix, a running count and two initials, and each numeric ID
 * is shifted by a fixed offset. Non-numeric IDs are written back as they were, and there is a
 * short pause after each update.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.vr;

public class Anonimizer {
    static int count=0;
    /**
     * Takes the first character of the whole name and the first character after '^'. For example,
     * "ABC^DEF" with count 3 gives the prefix, "3^", then "AD". With no '^', off is -1, so the
     * first character is used twice.
     */
    public static String changeName( Object o ) {
        String name = (String)o;
        int off = name.indexOf('^');
        return "RAMBAN"+count+"^"+name.substring(0,1)+name.substring(off+1,2+off);
    }
    public static void main(String[] args)  {
        DMSession dms = new DMSession("file", "D:/dev/images/newNM", null);
        DMObject pat[] = dms.getChildren();
        int none = 0;
        // The same two elements are reused for every patient; only their value fields change on
        // each pass.
        DMElement [] dme = new DMElement[2];
        dme[0] = new DMElement();
        dme[0].group = 0x0010;
        dme[0].element = 0x0010;
        dme[0].vrep = vr.pn;
        dme[1] = new DMElement();
        dme[1].group = 0x0010;
        dme[1].element = 0x0020;
        dme[1].vrep = vr.lo;
        for( int n=0; n<pat.length; n++ ) {
            count++;
            dme[0].value = changeName(pat[n].getValue(0x0010,0x0010));
            String str = (String)(pat[n].getValue(0x0010,0x0020));
            // A numeric ID such as "100" becomes "12445"; on NumberFormatException the original
            // string is kept.
            try { str =  new Long(12345+Long.parseLong( str )).toString(); } catch( NumberFormatException ex) {}
            dme[1].value = str;
            pat[n].setValues(dme);
            try { Thread.sleep( 100 ); } catch( InterruptedException ex) {}
        }
    }
}
