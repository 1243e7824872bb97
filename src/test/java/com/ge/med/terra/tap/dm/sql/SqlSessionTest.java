/*
 * Tests the sql session. fill runs once. It points the session's Tap properties at two temporary
 * folders, copies a seed DICOM file into the image folder and replaces the table rows with two
 * patients, three studies, two series and six images. It then opens the one session that every
 * test shares and that close releases. The tests browse from patient to image file, query at each
 * level, read a series' phase tag, refuse an id naming a non-image table and install files.
 */
package com.ge.med.terra.tap.dm.sql;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The "sql" session against the database that .ci/run makes from schema.sql (PostgreSQL on
 * 127.0.0.1, user sdc); each run fills its tables anew.
 */
public class SqlSessionTest {

    /** The seed file's study; its patient ID is "0". */
    static final String SEED_STUDY = "2.25.229293442140861832404063421923634262319";
    static File images, imports;
    static DMSession session;

    @BeforeClass
    public static void fill() throws Exception {
        images = Files.createTempDirectory("sdc_images").toFile();
        imports = Files.createTempDirectory("sdc_import").toFile();
        // The properties must be set before the session is made at the end of fill.
        Tap.setProperty("tap.dm.sql.user", "sdc");
        Tap.setProperty("tap.dm.sql.password", "sdc");
        Tap.setProperty("tap.dm.sql.imageDir", images.getPath());
        Tap.setProperty("tap.dm.sql.importDir", imports.getPath());
        // Every image row below names mr1.dcm, so all six images read their tags from this one
        // file.
        try (InputStream in = SqlSessionTest.class.getResourceAsStream("/com/ge/med/terra/tap/util/dicom/mrseed.dcm")) {
            Files.copy(in, new File(images, "mr1.dcm").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1/ctmr_sdc_db", "sdc", "sdc");
             Statement st = c.createStatement()) {
            // Truncating all six tables together empties them of whatever an earlier run left,
            // before the fixed rows go in.
            st.execute("TRUNCATE patient_folder, examination_folder, series_environment, objects_counter, mrimage, ctimage");
            // The doubled quote stores O'BRIEN^JOHN. Patient 2's original ID is '0', the seed
            // file's patient ID, and patient 1's is PID2.
            st.execute("INSERT INTO patient_folder (patient_id, patient_name, orgl_patient_id) VALUES"
                       + " ('1', 'ZED^ANN', 'PID2'), ('2', 'O''BRIEN^JOHN', '0')");
            // Studies 10 and 11 belong to patient 2 and study 12 to patient 1; study 11 carries
            // the seed study's UID.
            st.execute("INSERT INTO examination_folder (folder_id, patient_id, original_exam_id, exam_desc) VALUES"
                       + " ('10', '2', '1.2.3.10', 'HEAD'), ('11', '2', '" + SEED_STUDY + "', 'KNEE'), ('12', '1', '1.2.3.12', 'CHEST')");
            // Series 100 (MR, study 10) lists mrimage as its image table, and series 101 (CT,
            // study 11) lists ctimage.
            st.execute("INSERT INTO series_environment (series_id, folder_id, image_table, original_ser_nu, modality) VALUES"
                       + " ('100', '10', 'mrimage', '1', 'MR'), ('101', '11', 'ctimage', '2', 'CT')");
            // Ranks run opposite to ids, so sorting by rank gives 1001 before 1000.
            st.execute("INSERT INTO mrimage (object_id, series_id, local_path, rank_in_series) VALUES"
                       + " ('1000', '100', 'mr1.dcm', 2), ('1001', '100', 'mr1.dcm', 1)");
            // Phase 1 holds ranks 1 and 2 at locations -5 and 5; phase 2 holds ranks 3 and 4 at -5
            // and 7.5.
            st.execute("INSERT INTO ctimage (object_id, series_id, local_path, rank_in_series, loc, phase_location) VALUES"
                       + " ('2000', '101', 'mr1.dcm', 1, '-5', '1'), ('2001', '101', 'mr1.dcm', 2, '5', '1'),"
                       + " ('2002', '101', 'mr1.dcm', 3, '-5', '2'), ('2003', '101', 'mr1.dcm', 4, '7.5', '2')");
            st.execute("INSERT INTO objects_counter VALUES ('i', 6)");
        }
        session = new DMSession(new String[] {"sql"});
    }

    @AfterClass
    public static void close() {
        if (session != null) {
            session.getPeer().close();
        }
    }

    private static List<Object> values(DMObject[] objs, int group, int element) {
        List<Object> l = new ArrayList<Object>();
        for (DMObject o : objs) {
            l.add(o.getValue(group, element));
        }
        return l;
    }

    /** Job: patients sorted by name, down to the images of a series, whose tags come from the files. */
    @Test
    public void browsesPatientToImageFile() {
        // Sorting by name puts O'BRIEN^JOHN, patient 2, first.
        DMObject[] patients = session.getChildren();
        assertEquals(List.of("O'BRIEN^JOHN", "ZED^ANN"), values(patients, 0x0010, 0x0010));
        assertEquals(2, patients[0].getRelated("study").length);
        DMObject[] imgs = patients[0].getRelated("image");
        // Patient 2's images come study by study: series 100's two MR images by rank, then series
        // 101's four CT images.
        assertEquals(List.of("1001", "1000", "2000", "2001", "2002", "2003"), values(imgs, 0x0001, 0x1000));
        // This value comes from mr1.dcm, since the rows inserted in fill hold no such value.
        assertEquals(8, ((Number) imgs[0].getValue(0x0028, 0x0010)).intValue());
        assertEquals("2", imgs[0].getRelated("patient")[0].getID());
        assertEquals(6, session.getNumberOfComposites());
        DMComposite c = session.getComposite("mrimage|1000|x");
        assertEquals(new File(images, "mr1.dcm").getAbsolutePath(), c.getFilePath());
    }

    /** Query values go to the database as parameters; wildcards are left to DMQuery. */
    @Test
    public void queriesBindTheirValues() {
        // A lower-case value with a quote finds O'BRIEN^JOHN, so the match ignores case and the
        // quote reaches the database as data.
        assertEquals(List.of("2"), ids(session.getRelated("patient", new DMQuery("(0x0010,0x0010) = o'brien^john"))));
        assertEquals(List.of("1"), ids(session.getRelated("patient", new DMQuery("(0x0010,0x0010) = Z*"))));
        // Studies can be queried by patient ID: PID2 belongs to patient 1, whose only study is 12.
        assertEquals(List.of("12"), ids(session.getRelated("study", new DMQuery("(0x0010,0x0020) = PID2"))));
        assertEquals(List.of("101"), ids(session.getRelated("series", new DMQuery("(0x0008,0x0060) = CT"))));
        // The whole string, quote and dashes included, is compared as one value, so nothing
        // matches even though patient 2's ID is 0.
        assertEquals(0, session.getRelated("patient", new DMQuery("(0x0010,0x0020) = 0' --")).length);
    }

    /** The store's images, each table's by the image sort tag (rank in series), and with a query. */
    @Test
    public void imagesComeSortedAndQueried() {
        // Image ids take the form table|object_id; ctimage's rows come before mrimage's, each in
        // rank order.
        assertEquals(List.of("ctimage|2000", "ctimage|2001", "ctimage|2002", "ctimage|2003", "mrimage|1001", "mrimage|1000"),
                     ids(session.getRelated("image", null)));
        assertEquals(List.of("mrimage|1001", "mrimage|1000"), ids(session.getRelated("image", new DMQuery("(0x0001,0x1001) = 100"))));
    }

    /** Descending with a query of a lower level's tags: patient ID to studies, study UID to series. */
    @Test
    public void descendsWithQueries() {
        DMObject patient = session.getRelated("patient", new DMQuery("(0x0010,0x0020) = 0"))[0];
        assertEquals(List.of("11"), ids(patient.getRelated("study", new DMQuery("(0x0010,0x0020) = 0 AND (0x0008,0x1030) = KNEE"))));
        // A study UID given at series level reaches only series 101 of study 11.
        assertEquals(List.of("101"), ids(patient.getRelated("series", new DMQuery("(0x0020,0x000D) = " + SEED_STUDY))));
    }

    /** The phase tag of a series: phase, first and last image, first and last location. */
    @Test
    public void seriesGivesPhases() {
        DMObject ct = session.getRelated("series", new DMQuery("(0x0008,0x0060) = CT"))[0];
        // Each string is the phase, the first and last rank, and the first and last location, with
        // locations printed as doubles; phase 2, for example, spans ranks 3 to 4 and locations
        // -5.0 to 7.5.
        assertArrayEquals(new String[] {"1,1,2,-5.0,5.0", "2,3,4,-5.0,7.5"}, (String[]) ct.getValue(new DMTag(0x0001, 0x0399)));
        DMObject mr = session.getRelated("series", new DMQuery("(0x0008,0x0060) = MR"))[0];
        // MR rows have no phase or location, so those fields stay empty around the rank range 1 to
        // 2.
        assertArrayEquals(new String[] {",1,2,,"}, (String[]) mr.getValue(new DMTag(0x0001, 0x0399)));
    }

    /** An image id names an image table; any other table is refused before the query is made. */
    @Test(expected = DMException.class)
    public void unknownImageTableIsRefused() {
        session.getComposite("patient_folder|1");
    }

    /** Installing hands the files to the import folder, in a folder marked ".sdcopen". */
    @Test
    public void installMovesFilesToImport() throws Exception {
        File f = File.createTempFile("inst", ".dcm");
        final List<DMEvent> events = new ArrayList<DMEvent>();
        session.addDMEventListener(1, new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        });
        session.installFiles(new File[] {f}, true);
        // Temporary file names differ, so only the folder that holds this test's file matches.
        File[] dirs = imports.listFiles((d, n) -> new File(d, n + File.separator + f.getName()).exists());
        assertEquals(1, dirs.length);
        assertTrue(dirs[0].getName().endsWith(".sdcopen"));
        assertFalse(f.exists());
        // The listener registered on type 1 got exactly one event for the single install.
        assertEquals(1, events.size());
    }

    /** Without destroy, installing copies the files and leaves the sources in place. */
    @Test
    public void installWithoutDestroyLeavesTheSource() throws Exception {
        File f = File.createTempFile("copy", ".dcm");
        session.installFiles(new File[] {f}, false);
        File[] dirs = imports.listFiles((d, n) -> new File(d, n + File.separator + f.getName()).exists());
        assertEquals(1, dirs.length);
        assertTrue(dirs[0].getName().endsWith(".sdcopen"));
        assertTrue(f.exists());
    }

    private static List<String> ids(DMObject[] objs) {
        List<String> l = new ArrayList<String>();
        for (DMObject o : objs) {
            l.add(o.getID());
        }
        return l;
    }
}
