package com.ge.med.terra.tap.dm.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;

import java.io.File;
import java.io.FileInputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Check1Test {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** The mem job: Check1 installs the files of its (relative) folder into a memory session. */
    @Test
    public void installsIntoAMemorySessionAndWalksIt() throws Exception {
        File dir = tmp.newFolder("run");
        SampleData.copy(new File(SampleData.cd(tmp.newFolder("cd")), "DICOM/P1/ST1"),
            new File(dir, "D:\\dev\\dicom\\gems\\mr"));
        SampleData.Result r = SampleData.java(dir, null, Check1.class.getName());
        assertTrue(r.out, r.out.contains("installed 4images"));
        assertTrue(r.out, r.out.contains("dmo[0]=Patient^1"));
        assertTrue(r.out, r.out.contains("dms[0]=Patient^1"));
    }

    /** Every level of the memory session lists its own objects and all composites below it. */
    @Test
    public void levelsHoldTheirObjectsAndComposites() throws Exception {
        File st = new File(SampleData.cd(tmp.newFolder()), "DICOM/P1/ST1");
        DMSession mem = new DMSession(new String[] {MemSession.class.getName()});
        for (String f : new String[] {"SE1/IM1", "SE1/IM2", "SE2/IM1", "SE2/IM2"})
            mem.install(new FileInputStream(new File(st, f)));
        assertEquals(2, mem.getRelated("series").length);
        assertEquals(4, mem.getChildren()[0].getComposites().length);
    }

    /** Deleting a series takes it and its composites from the study and patient above it. */
    @Test
    public void deletedSeriesLeavesItsAncestors() throws Exception {
        File st = new File(SampleData.cd(tmp.newFolder()), "DICOM/P1/ST1");
        DMSession mem = new DMSession(new String[] {MemSession.class.getName()});
        for (String f : new String[] {"SE1/IM1", "SE1/IM2", "SE2/IM1", "SE2/IM2"})
            mem.install(new FileInputStream(new File(st, f)));
        mem.getRelated("series")[0].delete();
        assertEquals(1, mem.getRelated("series").length);
        assertEquals(2, mem.getRelated("study")[0].getComposites().length);
        assertEquals(2, mem.getChildren()[0].getComposites().length);
    }

    /** A deleted patient leaves the session, which then lists no studies. */
    @Test
    public void deletedPatientLeavesTheSession() throws Exception {
        File st = new File(SampleData.cd(tmp.newFolder()), "DICOM/P1/ST1");
        DMSession mem = new DMSession(new String[] {MemSession.class.getName()});
        mem.install(new FileInputStream(new File(st, "SE1/IM1")));
        mem.getChildren()[0].delete();
        assertEquals(0, mem.getRelated("study").length);
    }
}
