/*
 * Loads a DICOM dictionary resource into a hashtable keyed by tag and answers name, VR and VM
 * lookups by group and element. Each line gives the group and element separated by ';', then a
 * quoted name and a quoted VR, then the VM. A line shorter than 10 characters ends loading. addTag
 * can add or override entries after loading. Lookups return null for an unknown name or VM and 0
 * for an unknown VR.
 */
package com.ge.med.terra.tap.util.dicom;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

// java utility class to manipulate dicom dictionaries

public class jdbDicomDict {

    /**
     * Keyed by tag, which relies on tag's equals and hashCode comparing group and element.
     */
    Hashtable FieldMap;

    public jdbDicomDict() {
        this("dicomDict.txt");
    }

    public jdbDicomDict(String fileName) {
	try {
            // Only IOException is caught, so a missing resource or a malformed number reaches the
            // caller as an unchecked exception.
            InputStreamReader stream = new InputStreamReader(getClass().getResourceAsStream(fileName));
            LineNumberReader lr = new LineNumberReader(stream);
            FieldMap = new Hashtable();
                
            String str;

            while ((str = lr.readLine()) != null) {
                // A short line ends parsing, and any later lines are ignored.
                if (str.length() < 10) return;
                println("line = "+str);
                StringTokenizer st = new StringTokenizer(str,";");
                    
                String s = st.nextToken();
                jdbDictElement field = new jdbDictElement();
                short group= (short) Integer.decode(s).intValue();
                println("group====="+group);
                s = st.nextToken();
                short element=(short) Integer.decode(s).intValue();
                println("element======="+element);
                tag t = new tag(group, element);
                field.dTag = t;
                // Switching the delimiter to a quote skips the text up to the opening quote; the
                // second call returns the quoted name.
                s = st.nextToken("\"");
                s = st.nextToken("\"");
                println("s======="+s);
                field.tagName = s;
                // Skips the text between the closing quote of the name and the opening quote of
                // the VR.
                if (st.hasMoreTokens()) s = st.nextToken("\"");
                    
                if (st.hasMoreTokens()) {
                    s = st.nextToken("\"");
                    println("vr======"+s);
                    field.vr = vr.StringVRint(s);
                } else {
                    // A missing VR is stored as 0, the same value getVR returns for an unknown
                    // tag.
                    field.vr = 0;
                }
                if (st.hasMoreTokens()) {
                    // Both quote and ';' are delimiters here, so the closing quote of the VR and
                    // the separator are skipped before the VM.
                    s = st.nextToken("\";");
                    println("vm====="+s);
                    field.vm=s;
                }

                FieldMap.put(t,field);
            };
            stream.close();
	} catch (IOException ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * The enumeration only feeds the disabled debug output; the result is the plain map lookup.
     */
    public jdbDictElement getField(tag t) {
        println("foo");
        jdbDictElement field=(jdbDictElement)FieldMap.get(t);
        Enumeration e = FieldMap.keys();
        while (e.hasMoreElements()) {
            println(e.nextElement());
        }
        println("foo "+FieldMap.size());
        return field;
    }

    /**
     * Reused as the probe key so the getters allocate nothing; it is never stored in the map,
     * because each put uses a fresh tag.
     */
    private tag tmpTag = new tag((short)0, (short)0);

    public String getVM(int group, int element) {
        // Casting to short keeps the low 16 bits, so 0xFFFE passed as an int becomes -2, the same
        // value that decoding 0xFFFE from the file and casting produces.
        tmpTag.group = (short)group;
        tmpTag.element = (short)element;
        jdbDictElement field=(jdbDictElement)FieldMap.get(tmpTag);
        if (field == null) {
            return null;
        } else {
            return field.vm;
        }
    }

    public int getVR(int group, int element) {
        tmpTag.group = (short)group;
        tmpTag.element = (short)element;
        jdbDictElement field=(jdbDictElement)FieldMap.get(tmpTag);
        if (field == null) {
            return 0;
        } else {
            return field.vr;
        }
    }

    public String getDescription(int group, int element) {
        tmpTag.group = (short)group;
        tmpTag.element = (short)element;
        jdbDictElement field=(jdbDictElement)FieldMap.get(tmpTag);
        if (field == null) {
            return null;
        } else {
            return field.tagName;
        }
    }

    private static void println(Object o) {println(o.toString());}

    // debug output is disabled
    private static void println(String str) {
    }

    /**
     * Adds a new entry or replaces an existing one for this group and element.
     */
    public void addTag(int group, int element, String description, int vr, String vm) {
        jdbDictElement field = new jdbDictElement();
        tag t = new tag((short)group, (short)element);
        field.dTag = t;
        field.tagName = description;
        field.vr = vr;
        field.vm = vm;

        FieldMap.put(t, field);
    }

    // static code for debugging
    public static void main (String args[])  {
        try {
            if (args.length == 0) {
                long t1 = System.currentTimeMillis();
                jdbDicomDict dd = new jdbDicomDict();
                long t2 = System.currentTimeMillis();
                System.out.println("done in: "+(t2-t1)+" ms");

                tag t = new tag((short)8, (short)0);
                // Looks up group 8, element 0; the printout fails if that tag is absent.
                jdbDictElement jdelem = dd.getField(t);
                System.out.println("done " + jdelem);
                System.out.println("tag.group: " + jdelem.dTag.group + ", tag.element: " + jdelem.dTag.element + ", name: " + jdelem.tagName + ", vr: " + jdelem.vr + ", vm: " + jdelem.vm);
            }
	} catch (Exception e) {
	    System.out.println("CWD = "+System.getProperty("user.dir"));
	    e.printStackTrace();
	}
    }
}
