package com.ge.med.terra.tap.dm.peerutils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.SampleData;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultSystemTest {
    /**
     * A class rule makes one folder for all tests and deletes it after the class, so every
     * newFolder name used here must be different.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** DefaultSystem's job: the first study and series of its session are the selection. */
    @Test
    public void mainSelectsTheFirstPatientStudyAndSeries() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("cd"));
        File home = tmp.newFolder("home");
        // user.home points the child process at a fresh folder, so anything it writes under home
        // lands there and can be checked; "file" and the DICOM folder path are the arguments to
        // DefaultSystem's main.
        SampleData.Result r = SampleData.java(tmp.getRoot(), null, "-Duser.home=" + home,
            DefaultSystem.class.getName(), "file", new File(cd, "DICOM").getPath());
        // Each check passes the whole child output as its message, so a failure shows everything
        // the child printed.
        assertTrue(r.out, r.out.contains("dmos[0]===Patient^1"));
        assertTrue(r.out, r.out.contains("dmos[1]===Ex: ST1"));
        assertTrue(r.out, r.out.contains("dmos[2]===Se: 1"));
        assertTrue(new File(home, "me.xml").exists());
    }

    @Test
    public void systemsAreFoundByNameOrSupport() {
        // A null name and "default" both give DefaultSystem; an unknown name throws a
        // RuntimeException whose message quotes the name.
        assertTrue(DMSystem.getDMSystem(null) instanceof DefaultSystem);
        assertTrue(DMSystem.getDMSystem("default") instanceof DefaultSystem);
        try {
            DMSystem.getDMSystem("windows");
            fail("no such system");
        } catch (RuntimeException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("\"windows\""));
        }
    }

    /** Util's job: values at tag paths through nested sequences, on the file its main names. */
    @Test
    public void utilMainReadsTagPaths() throws Exception {
        File dir = tmp.newFolder("util");
        // The name is used exactly as written, backslashes included; where backslash is not a
        // separator it is one file name inside dir. The dump nests an item with its own sequence
        // inside a private sequence.
        SampleData.dump(new File(dir, "D:\\dev\\dicom\\ves\\i105209.CTDC.10"),
            "(0008,0016) UI =CTImageStorage\n(0008,0018) UI [1.2.826.0.1.3680043.2.1125.9.1]\n"
            + "(0010,0020) LO [PSEQ]\n(0020,000d) UI [1.2.826.0.1.3680043.2.1125.9]\n"
            + "(0020,000e) UI [1.2.826.0.1.3680043.2.1125.9.2]\n(0051,0010) LO [PRIVATE CREATOR]\n"
            + "(0051,1001) SQ (Sequence with explicit length #=1)\n"
            + "(fffe,e000) na (Item with explicit length #=2)\n(0008,0050) SH [ACC123]\n"
            + "(0008,1032) SQ (Sequence with explicit length #=1)\n"
            + "(fffe,e000) na (Item with explicit length #=1)\n(0008,0100) SH [CODE7]\n"
            + "(fffe,e00d) na\n(fffe,e0dd) na\n(fffe,e00d) na\n(fffe,e0dd) na\n");
        // Util runs with no arguments and with dir as its working folder.
        SampleData.Result r = SampleData.java(dir, null, Util.class.getName());
        // The four results print in order, one per line: two values found in the nested items,
        // then two paths that give null.
        assertTrue(r.out, r.out.contains("0=ACC123\n0=CODE7\n0=null\n0=null"));
    }
}
