/*
 * Writes small CT series to disk with CvfTestData.ct, opens them through a file-based DMSession,
 * and checks what TextPage builds for the SERIES and EXAM page types: table columns, rows and
 * cells, and the header labels. labels() walks the page's Swing tree so the header can be checked
 * as one string. The second test orients a series so that its image positions change along x, and
 * checks the side letter in the location column.
 */
package com.ge.med.cse.cvf.textpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * Text pages list the images of a series, or the series of an exam, under a header of patient and
 * exam fields, as their layout says.
 */
public class TextPageTest {

    /**
     * Depth-first walk; JLabel is itself a Container, so testing it first keeps its text from
     * being skipped or its children from being walked.
     */
    private static String labels(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel)
                sb.append(((JLabel) child).getText()).append('|');
            else if (child instanceof Container)
                sb.append(labels((Container) child));
        }
        return sb.toString();
    }

    @Test
    public void seriesAndExamPagesListTheirObjects() throws Exception {
        File dir = Files.createTempDirectory("cvftp").toFile();
        // Two series in one directory, numbers 1 and 2, with three and two images and the same
        // orientation string.
        CvfTestData.ct(dir, 1, 3, "1\\0\\0\\0\\1\\0");
        CvfTestData.ct(dir, 2, 2, "1\\0\\0\\0\\1\\0");
        DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        // The order of getRelated is not relied on; Series Number (0020,0011) picks series 1.
        DMObject first = series[0].getValue(0x0020, 0x0011).toString().trim().equals("1") ? series[0] : series[1];

        TextPage page = new TextPage(first, TextPageManager.TextPageType.SERIES);
        assertEquals(1, page.getPageCount());
        TableModel table = page.buildTableModels()[0];
        assertEquals("Image", table.getColumnName(0));
        // Row 2 is the third image: column 0 holds its number 3 and column 1 its location, which
        // contains 6 as in the sagittal case below.
        assertEquals(3, table.getRowCount());
        assertEquals("3", table.getValueAt(2, 0).toString().trim());
        assertEquals("2", table.getValueAt(2, 2).toString().trim());
        assertTrue(table.getValueAt(2, 1).toString(), table.getValueAt(2, 1).toString().contains("6"));
        String header = labels(page);
        assertTrue(header, header.contains("Patient: Doe^Jane") && header.contains("Exam: 7"));

        TableModel exam = new TextPage(first, TextPageManager.TextPageType.EXAM).buildTableModels()[0];
        // The exam page has one row for each of the two series, and column 1 gives their modality.
        assertEquals("one row a series", 2, exam.getRowCount());
        assertEquals("CT", exam.getValueAt(1, 1).toString().trim());
    }

    /** The location of a sagittal slice is told as right or left of the centre. */
    @Test
    public void aSagittalSliceIsLocatedRightOrLeft() throws Exception {
        // ct returns the directory it wrote, so the series is opened from it directly.
        File dir = CvfTestData.ct(Files.createTempDirectory("cvftp").toFile(), 1, 3, "0\\1\\0\\0\\0\\-1");
        DMObject series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0];
        TableModel table = new TextPage(series, TextPageManager.TextPageType.SERIES).buildTableModels()[0];
        // image 3 lies at x = 6 mm (LPS), 6 mm to the left
        String location = table.getValueAt(2, 1).toString().trim();
        // Only the prefix is checked, so any unit or decimals after "L6" are accepted.
        assertTrue(location, location.startsWith("L6"));
    }
}
