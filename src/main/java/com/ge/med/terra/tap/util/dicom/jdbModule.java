/*
 * Loads module definitions from a class-path resource and returns tag lists by module name. A line
 * starting with 0x adds a group,element tag to the open module. Any other line opens a new module,
 * and the module before it is stored in modules at that point.
 */
package com.ge.med.terra.tap.util.dicom;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

// java utility class to manipulate Modules
public class jdbModule 
{
    Vector modules = new Vector(10,10);

    // returns the vector of tags for the given module name, or null if there is none
    public Vector getTagList(String mName) {
        Iterator i = modules.iterator();
        while (i.hasNext()) {
            module m = (module)i.next();
            // Case-insensitive, and the first match wins; the module's own vector is returned, not
            // a copy.
            if (m.name.equalsIgnoreCase(mName)) return m.Tags;
        }

        return null;
    }

    public jdbModule(String fileName) throws FileNotFoundException,
					     IOException {
        InputStreamReader stream = new InputStreamReader(getClass().getResourceAsStream(fileName));
        LineNumberReader lr = new LineNumberReader(stream);
        String str;
        module m = null;
        // Reading stops at the first empty line as well as at end of input.
        while (((str = lr.readLine()) != null) && (str.length() >= 1)) {
            if (str.startsWith("0x")) {
                StringTokenizer st = new StringTokenizer(str,",");
                String s = st.nextToken();
                short group = (short)Integer.decode(s).intValue(); // group
                s = st.nextToken();
                short element =  (short)Integer.decode(s).intValue(); // element
                tag t = new tag(group,element);
		
                // Tag lines that come before any module name are dropped.
                if (m != null) m.addTag(t);
            } else {
                if (m != null) modules.add(m);
                m = new module(str);
            }
        }	
    }
}
