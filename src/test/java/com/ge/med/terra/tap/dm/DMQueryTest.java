/*
 * Tests of DMQuery parsing and matching against a file session built once over the sample CD. They
 * cover exact, wildcard and name matches, AND of tags, and presence tests. Comparisons and OR are
 * rejected unless the nondicom property is set. They also check quoting, a sequence term, literal
 * regex meta characters and DT zone offsets.
 */
package com.ge.med.terra.tap.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ge.med.terra.tap.Tap;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Queries as the sessions apply them to their objects. */
public class DMQueryTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A single session is shared by all tests and built once in data(). Queries only read it, so
     * no test can change it.
     */
    static DMSession s;

    @BeforeClass
    public static void data() throws Exception {
        s = new DMSession("file", new File(SampleData.cd(tmp.newFolder("cd")), "DICOM").getPath(), null);
    }

    @Test
    public void relationsWildcardsAndNamesSelectObjects() {
        // PID2 matches one patient and PID* matches both. The lowercase patient^1 still selects
        // one patient, whose name DMSessionTest reads as Patient^1.
        assertEquals(1, s.getRelated("patient", new DMQuery("(0x0010,0x0020) = PID2")).length);
        assertEquals(2, s.getRelated("patient", new DMQuery("(0x0010,0x0020) = PID*")).length);
        assertEquals(1, s.getRelated("patient", new DMQuery("(0x0010,0x0010) = patient^1")).length);
        // Both terms of the AND have to hold, which leaves the two series of that study.
        assertEquals(2, s.getRelated("series", new DMQuery(
            "(0x0008,0x0060) = CT AND (0x0020,0x000d) = 1.2.826.0.1.3680043.2.1125.1.1")).length);
        assertEquals(0, s.getRelated("image", new DMQuery("(0x0020,0x000e) = 1.2.3")).length);
        // A tag with no operator selects every image that has it: all 8 images of 2 patients.
        assertEquals(8, s.getRelated("image", new DMQuery("(0x0020,0x0013)")).length);
    }

    @Test
    public void onlyDicomRelationsUnlessAskedFor() {
        // By default the parser rejects a comparison other than equality and also rejects OR. The
        // exception message has to contain the whole query text.
        for (String q : new String[] {"(0x0020,0x0013) > 1", "(0x0010,0x0020) = A OR (0x0010,0x0020) = B"}) {
            try {
                new DMQuery(q);
                fail(q);
            } catch (RuntimeException ex) {
                assertTrue(ex.getMessage(), ex.getMessage().contains(q));
            }
        }
        // With the property on, instance number >= 2 selects 4 images: the 4 series hold images
        // numbered 1 and 2. The property is reset in finally so the other tests see the default.
        Tap.setProperty("tap.dm.query.nondicom", "true");
        try {
            assertEquals(4, s.getRelated("image", new DMQuery("(0x0020,0x0013) >= 2")).length);
        } finally {
            Tap.setProperty("tap.dm.query.nondicom", "false");
        }
    }

    /** An AND or OR inside a quoted value is part of the value, not a split. */
    @Test
    public void andInsideQuotesStaysInTheValue() {
        // The quotes are stripped and the AND or OR inside them stays part of sval.
        assertEquals("CT AND PET", new DMQuery("(0x0008,0x103e) = \"CT AND PET\"").sval);
        assertEquals("CT OR PET", new DMQuery("(0x0008,0x103e) = \"CT OR PET\"").sval);
        // Only the unquoted AND splits the query. The left side keeps the quoted value, and the
        // right side, a tag with a bracketed item tag, parses as a sequence query.
        DMQuery q = new DMQuery("(0x0010,0x0010) = \"A AND B\" AND (0x0040,0x0275)[(0x0032,0x1060)]");
        assertEquals(DMQuery.AND_OP, q.qtype);
        assertEquals("A AND B", q.lhs.sval);
        assertEquals(DMQuery.SEQ_OP, q.rhs.qtype);
    }

    /** Regex meta characters in a value match themselves, and zone offsets are applied to DT. */
    @Test
    public void metaCharactersAndZoneOffsetsMatch() {
        // $ and + are matched as literal characters, not as regex operators.
        assertTrue(DMQueryUtil.matchString("A$B", "A$B", true));
        assertTrue(DMQueryUtil.matchString("A+B", "A+B", true));
        // 23:39 at +0100 and 22:39 at +0000 are the same instant, so the two DT values match.
        assertTrue(DMQueryUtil.matchDT("20010118233900+0100", "20010118223900+0000"));
    }
}
