/*
 * Runs the aw session in a child JVM, because the pool and import folders come from environment
 * variables that a running JVM cannot set for itself. The test then reads the child's printed
 * lines and lists the import folder. main opens the session, prints the patient and image counts,
 * saves one composite, then tries to change a patient and prints the error it gets.
 */
package com.ge.med.terra.tap.dm.aw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AWSessionTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** Run in a child JVM, whose environment names the image pool and the import folder. */
    public static void main(String[] args) {
        DMSession s = new DMSession("aw", "pool", null);
        DMObject[] pats = s.getChildren();
        // The sample CD holds two patients with two series of two images each, which gives the
        // expected 2 patients and 8 images.
        System.out.println("patients=" + pats.length + " images=" + s.getRelated("image").length);
        s.save(pats[0].getComposites()[0]);
        try {
            // Pool objects are read-only, so this call is expected to throw; the printed message
            // must contain "read-only object".
            pats[0].setValues(null);
        } catch (DMException ex) {
            System.out.println(ex.getMessage());
        }
    }

    /** The aw job: the image pool read through read-only objects, saves go to the import folder. */
    @Test
    public void readsThePoolAndImportsSaves() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("cd"));
        File in = tmp.newFolder("import");
        Map<String, String> env = new HashMap<String, String>();
        env.put("ROOT_IMAGE_DIR", new File(cd, "DICOM").getPath());
        env.put("IMPORT_IMAGE_DIR", in.getPath());
        SampleData.Result r = SampleData.java(tmp.getRoot(), env, AWSessionTest.class.getName());
        assertTrue(r.out, r.out.contains("patients=2 images=8"));
        assertTrue(r.out, r.out.contains("read-only object"));
        assertEquals(1, in.list().length);
        assertTrue(in.list()[0], in.list()[0].endsWith(".dcm.sdcopen"));
    }
}
