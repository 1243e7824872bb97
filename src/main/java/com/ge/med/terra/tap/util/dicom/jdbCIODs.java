/*
 * Builds the list of composite IODs from two class-path resources, with module definitions loaded
 * first so that module names can be expanded into tags. The CIOD file is read line by line. An IOD
 * line opens a new CIOD, a Unique line adds tags to the open IE, and any other line names a module
 * and may first open a new IE. Each IE is handed to its CIOD when the next IE or IOD starts or
 * input ends, and each CIOD joins ciodList when the next IOD starts or input ends. Any exception
 * stops parsing and is only printed.
 */
package com.ge.med.terra.tap.util.dicom;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

// java utility class to manipulate CIOD definitions overall

public class jdbCIODs {

    public Vector ciodList;
    jdbModule moduleSet;

    public jdbCIODs() {
        this("dicomCIOD.txt", "modules.txt");
    }

    public jdbCIODs(String ciodFileName, String moduleFileName) {
	try {
            ciodList = new Vector(10, 3);

            // read in the module definitions
            moduleSet = new jdbModule(moduleFileName);

            // getResourceAsStream resolves the name relative to this class's package; a missing
            // resource gives null, and the resulting exception is caught below.
            InputStreamReader stream = new InputStreamReader(getClass().getResourceAsStream(ciodFileName)); 
            LineNumberReader lr = new LineNumberReader(stream);
            String str;
            module m = null;

            short group;
            short element;
            tag t;

            jdbIE ie = null;

            jdbCIOD c = null;


            while ((str = lr.readLine()) != null) {

                // IOD lines have the form IOD;name;uid.
                if (str.startsWith("IOD")) {

                    StringTokenizer stt = new StringTokenizer(str, ";");
                    // skip the "IOD" token
                    stt.nextToken(); 
                    String iodName = stt.nextToken();
                    String iodUid = stt.nextToken();

                    // The previous CIOD is stored with its last IE, so that IE does not go to
                    // the next CIOD.
                    if (ie != null) {
                        c.addIE(ie);
                        ie.iod = c;
                        ie = null;
                    }
                    // The finished CIOD is added to ciodList only here or at end of input, never
                    // while its IEs are still being read.
                    if (c == null) {
                        c = new jdbCIOD();
                        c.name = iodName;
                        c.uid = iodUid;
                    } else {
                        ciodList.add(c);  // add the element we read in
                        c = new jdbCIOD();
                        c.name = iodName;
                        c.uid = iodUid;
                    }

                    continue;
                }
                
                // Lines of the form Unique;group,element;... add each pair to the open IE, so an
                // IE must already exist. Integer.decode accepts 0x-prefixed hex or decimal, so
                // 0x0010,0x0020 gives group 16 and element 32.
                if (str.startsWith("Unique")) {
                    StringTokenizer st = new StringTokenizer(str, ";");
                    int tok_count = st.countTokens();
                    // Skips the Unique keyword.
                    String s = st.nextToken();
                    while (st.hasMoreTokens()) {

                        s = st.nextToken();
                        StringTokenizer ss = new StringTokenizer(s, ",");

                        if (ss.countTokens() > 0) {
                            String sss = ss.nextToken();
                            // The cast to short turns values above 0x7FFF into negatives, matching
                            // how tag stores them.
                            group = (short)Integer.decode(sss).intValue();
                            sss = ss.nextToken();

                            element = (short)Integer.decode(sss).intValue();
                            t = new tag(group, element);
                            ie.addUniqTags(t);
                            
                        }
                    }

                    continue;
                }
                
                // Any other line is split as name;module, where a leading token decides whether a
                // new IE starts.
                StringTokenizer st = new StringTokenizer(str, ";");
                int tokens = st.countTokens();
                
                if (tokens > 0) {
                    String s = st.nextToken();
                    
                    // a non-empty first token starts a new IE; otherwise the line adds to the current one
                    if (s.trim().length() > 1 && !s.startsWith("\\(")) {
                        if (ie == null) {
                            ie = new jdbIE(s);
                        } else {
                            c.addIE(ie);
                            ie.iod = c;
                            ie = new jdbIE(s);
                        };
                    }


                    // Takes the next token as the module name; a line with no token left for it
                    // throws and aborts the whole parse.
                    String mName = this.fillIE(ie, st);

                    // now we want to fill in the Tag values
                    Vector v = moduleSet.getTagList(mName);

                    // An unknown module name gives null and adds no tags, but the name still stays
                    // in the IE's module list.
                    if (v != null) {
                        Iterator i = v.iterator();
                        while (i.hasNext()) {
                            t = (tag)i.next();
                            ie.addTags(t);
                        }
                    }

                }


            }
 
            // End of input: the open IE and CIOD are stored here because no later IOD line will
            // trigger it.
            if (ie != null) c.addIE(ie);
            if (c != null) ciodList.add(c);

        } catch (Exception e) {
	    // Parsing stops at the first failure; ciodList keeps the CIODs completed before it.
	    e.printStackTrace();
	}
    }


    /**
     * Consumes exactly one token from the caller's tokenizer, records it on the IE and returns it.
     */
    public String fillIE(jdbIE ie, StringTokenizer st) {

        String s = st.nextToken();
        ie.addModule(s);
        return s;
    }


    // static code for debugging
    public static void main (String args[])  {
        try {
            if (args.length == 0) {
                long t1 = System.currentTimeMillis();
                // Loads the default resources and walks every CIOD, IE, unique tag, module name
                // and tag without printing them, so the run only times parsing and traversal.
                jdbCIODs dd = new jdbCIODs();

                if (!dd.ciodList.isEmpty()){
                    for (int count = 0; count != dd.ciodList.size(); count++) {
                        jdbCIOD ciod = (jdbCIOD)dd.ciodList.elementAt(count);

                        // vv=IE List associated with a CIOD

                        Vector vv = ciod.getIeList();


                        
                        if (!vv.isEmpty())
                        {
                            Iterator ii = vv.iterator();
                            while(ii.hasNext())
                            {
                                jdbIE iee = (jdbIE)ii.next();
                                
                                // Unique Tags Definitions associated with an IE
                                Vector vunique = iee.getUniqueTags();
                                if (!vunique.isEmpty()) {
                                    Iterator iu = vunique.iterator();
                                    while (iu.hasNext()) {
                                        tag t = (tag)iu.next();
                                    }
                                }

                                // Module Names Definitions associated with an IE
                                Vector mNE = iee.getModules();
                                if (!mNE.isEmpty()) {
                                    Iterator im = mNE.iterator();
                                    while (im.hasNext()) {
                                        String mName = (String)im.next();
                                    }
                                }

                                
                                //Tags Definitions associated with an IE
                                Vector tList = iee.getTagList();
                                if (!tList.isEmpty()) {
                                    Iterator itl = tList.iterator();
                                    while (itl.hasNext()) {
                                        tag t = (tag)itl.next();
                                    }
                                }
                            }

                        }
                    }
                }
                long t2 = System.currentTimeMillis();
                System.out.println("done in :"+(t2-t1)+"ms");
            }
	} catch (Exception e) {
	    // The working directory is printed to help locate a resource that failed to load.
	    System.out.println("CWD = "+System.getProperty("user.dir"));
	    e.printStackTrace();
	}
    }
}
