/*
 * Command-line checker over a session's image objects. It puts the SOP instance, series and study
 * UIDs of every image into one flat array, reports images that lack any of them, and reports every
 * pair of entries that match, ignoring case and surrounding spaces. With -showContent it prints
 * the patient, study, series and image hierarchy instead. Both paths build the session from the
 * remaining arguments in the constructor, which also fetches every related image.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.util.Vector;

public class FindDuplicateId {

    DMSession ses = null;
    /**
     * Image objects fetched once in the constructor; the id array built later holds three entries
     * for each element here.
     */
    DMObject [] comps = null;

    public FindDuplicateId ( String [] args ) {
      ses = new DMSession(args);
      comps = ses.getRelated("image");
    }

    /**
     * i is an index into the id array, so i/3 gives its image; for example, id 7 belongs to image
     * 2. The path comes from the second element of the reply to a GetFilePath message.
     */
    private String getCompName(int i) {
      return ses.send("GetFilePath"+comps[i/3].getID())[1];
    }

    /**
     * Each call prints one object and recurses into its children. Each child's sibling position is
     * passed as indent, so the printed number is an index among siblings; depth shows only in the
     * tab count.
     */
    public void printChildren(DMObject obj, int indent) {
      if (obj.getType().equalsIgnoreCase("patient")) {
        DMObject[] kids = obj.getRelated("study");
        System.out.println("");
        System.out.println("+Patient" + indent + ": " + obj.getValue(0x10, 0x10));
        for (int i=0; i<kids.length;i++) {
          printChildren(kids[i], i);
        }
      } else if (obj.getType().equalsIgnoreCase("study")) {
        DMObject[] kids = obj.getRelated("series");
        System.out.println("\t+Study" + indent + ": " + obj.getValue(0x20, 0x0d));
        for (int i=0; i<kids.length;i++) {
          printChildren(kids[i], i);
        }
      } else if (obj.getType().equalsIgnoreCase("series")) {
        DMObject[] kids = obj.getRelated("image");
        System.out.println("\t\t+Series" + indent + ": " + obj.getValue(0x20, 0x0e));
        for (int i=0; i<kids.length;i++) {
          printChildren(kids[i], i);
        }
      } else if (obj.getType().equalsIgnoreCase("image")) {
        System.out.println("\t\t\t+Image" + indent + ": " + obj.getValue(0x8, 0x18));
      }
    }

    public void reportContent(){
        DMObject [] pats = ses.getChildren();
        System.out.println("# patients= " + pats.length);
        for (int i=0; i<pats.length; i++) {
          printChildren(pats[i], i);
        }
    }

    /**
     * i%3 follows the layout in reportDuplicateIds: 0 is the SOP UID, 1 the series UID and 2 the
     * study UID.
     */
    private String getTagName (int i) {
        String tagName = "UNKNOWN";
        switch(i%3) {
        case 0: tagName = "SOP UID"; break;
        case 1: tagName = "Series UID"; break;
        case 2: tagName = "Study UID"; break;
        default: break;
        }
        return tagName;
    }

    public void reportDuplicateIds() {
        // Three slots per image: SOP instance UID at 3i, series UID at 3i+1 and study UID at 3i+2.
        String [] ids = new String[comps.length*3];
        for ( int i=0; i<comps.length; i++ ) {
            ids[3*i] = (String)comps[i].getValue( 0x8, 0x18 );
            ids[3*i+1] = (String)comps[i].getValue( 0x20, 0x0e );
            ids[3*i+2] = (String)comps[i].getValue( 0x20, 0x0d );
        }
        for (int i=0; i<ids.length; i++) {
          if (ids[i] == null) {
            System.out.println(getCompName(i)+" missing "+getTagName(i));
            // Missing values are reported and then set to "", so findDuplicates can call trim on
            // every entry.
            ids[i] = "";
          }
        }
        // Entries are compared across all three kinds and all images, so two images in the same
        // series or study are reported as a match as well.
        Vector dups = findDuplicates( ids );
        for ( int i=0; i<dups.size(); i++ ) {
            Vector v = (Vector)dups.get(i);
            System.out.println("\n"+getCompName(((Integer)v.get(0)).intValue())+
                               " "+getTagName(((Integer)v.get(0)).intValue())+
                               " same as ");
            for ( int j=1; j<v.size(); j++ ) {
              System.out.println(
                ""+getCompName(((Integer)v.get(j)).intValue())+" "+
                getTagName(((Integer)v.get(j)).intValue())
                );
            }
        }
    }

    /**
     * Compares every pair i<j, n(n-1)/2 tests in all, and adds a separate two-element Vector [i,
     * j] for each match. For example, equal values at 0, 3 and 6 give [0,3], [0,6] and [3,6], not
     * one group. Entries must not be null.
     */
    public static Vector findDuplicates(String [] values) {
        Vector v = new Vector();
        for (int i=0; i<values.length-1; i++) {
            for (int j=i+1; j<values.length; j++) {
                Vector dups = new Vector();
                dups.add( new Integer( i ));
                boolean foundOne = false;
                if ( values[i].trim().equalsIgnoreCase(values[j].trim())) {
                    dups.add( new Integer( j ));
                    foundOne = true;
                }
                if ( foundOne ) {
                    v.add( dups );
                }
            }
        }
        return v;
    }

    public static void usage() {
      System.out.println("Usage: com.ge.med.terra.tap.dm.dmtest.FindDuplicateId [-showContent] <session args>");
    }

    public static void main(String [] args) {
      // With -showContent, the flag is removed and the rest become session arguments. Otherwise
      // the duplicate check needs more than two arguments, and fewer print the usage line.
      if (args.length > 0 && args[0].equals("-showContent")) {
        String[] sessionArgs = new String[args.length - 1];
	for(int i=1; i<args.length; i++) {
	  sessionArgs[i-1] = args[i];
	}
        FindDuplicateId fd = new FindDuplicateId(sessionArgs);
        fd.reportContent();
      } else if (args.length > 2) {
        FindDuplicateId fd = new FindDuplicateId( args );
        fd.reportDuplicateIds();
      } else {
        usage();
      }
    }


}

/*
Run this application to detect:

(1)  Missing Tags in one or more files (SOP UID etc)
(2)  Files with one or more matching tags.
*/
