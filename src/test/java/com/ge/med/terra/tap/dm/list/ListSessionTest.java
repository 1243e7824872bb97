/*
 * Saves a series and a patient, taken from a file session over the sample CD, into a named list
 * kept in a temporary folder. It then opens a second list session with the same name and checks
 * that both patients and the saved series come back.
 */
package com.ge.med.terra.tap.dm.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeSet;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ListSessionTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** The list job: objects saved from a file session are listed again, also by a new session. */
    @Test
    public void listsSavedObjectsOfAnotherSession() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("cd"));
        File db = tmp.newFolder("lists");
        // Points the list storage at db, where the test later reads mylist.txt.
        System.setProperty(ListDB.DIR_PROPERTY, db.getPath());
        DMSession src = DMSession.getSession(new String[] {"file", new File(cd, "DICOM").getPath()});
        DMObject series = src.getRelated("series")[0];
        DMObject otherPatient = null;
        // With two patients, exactly one has a (0x10,0x20) value that differs from the series'
        // value, so the loop ends holding that other patient.
        for (DMObject p : src.getChildren())
            if (!p.getValue(0x10, 0x20).equals(series.getValue(0x10, 0x20)))
                otherPatient = p;
        DMSession list = new DMSession("list", "mylist", null);
        list.save(series);
        list.save(otherPatient);
        // Two saves give two lines in the list file.
        assertEquals(2, Files.readAllLines(new File(db, "mylist.txt").toPath()).size());

        DMSession again = new DMSession("list", "mylist", null);
        // A sorted set makes the expected string independent of the order in which getChildren
        // returns patients.
        TreeSet<Object> ids = new TreeSet<Object>();
        for (DMObject p : again.getChildren())
            ids.add(p.getValue(0x10, 0x20));
        assertEquals("[PID1, PID2]", ids.toString());
        DMObject[] listed = again.getRelated("series");
        boolean found = false;
        for (DMObject s : listed)
            found |= s.getValue(0x20, 0xe).equals(series.getValue(0x20, 0xe));
        assertTrue(found);
    }
}
