/*
 * Checks SelectionReader.readSelection on temporary UTF-8 files. A well-formed two-line file gives
 * a series-level selection, and a file without a final line separator or an empty file throws
 * InvalidSelectionFileException.
 */
package com.ge.hc.cse.commons.selection;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelectionReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String write(String content) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    @Test
    public void readsGoodFile() throws Exception {
        String nl = SelectionReader.LINE_SEPARATOR;
        // The test expects the double slash in the path to come back as one slash, and the 3 on
        // the first line to come back as index 2.
        Selection s = SelectionReader.readSelection(write("/cd/e1 3 5" + nl + "/cd//e1/s12 /cd/e1/s13" + nl));
        assertEquals(Selection.SERIES_LEVEL, s.getLevel());
        assertEquals(2, s.getIndexOfFirstImage());
        assertEquals(5, s.getNumberOfImages());
        assertArrayEquals(new String[] {"/cd/e1/s12", "/cd/e1/s13"}, s.getSelectionFilePaths());
    }

    @Test
    public void rejectsMalformedAndEmptyFiles() throws Exception {
        // Each bad input must throw; fail names the input that was accepted.
        for (String bad : new String[] {"/cd/e1 3 5 with no line end", ""}) {
            try {
                SelectionReader.readSelection(write(bad));
                fail("accepted " + bad);
            } catch (InvalidSelectionFileException expected) {
            }
        }
    }
}
