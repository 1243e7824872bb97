/*
 * Two tests of the SR report path. One writes a single SR object under a DICOM folder, indexes it
 * with dcmmkdir, runs the generator's main in its own JVM on the resulting DICOMDIR and inspects
 * the text it printed. The other applies the bundled stylesheet on its own, through the JDK's XSLT
 * TransformerFactory, to a hand-written XML tree and checks the HTML. The second test therefore
 * needs no DICOM reader.
 */
package com.ge.med.cse.cvf.sr;

import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * The SR report: the generator reads the SR document of a CD through jaldano, which loads
 * DicomObject and so ends at the licence check; the default stylesheet it then applies turns the
 * SR document into HTML.
 */
public class SR2HTMLReportGeneratorTest {

    /**
     * Text dump of a Basic Text SR object, one "(group,element) VR value" per line: patient and
     * study fields, a CONTAINER with a one-item concept name sequence closed by item and sequence
     * delimiters, and the completion and verification flags.
     */
    static final String SR = "(0008,0016) UI =BasicTextSRStorage\n(0008,0018) UI [1.2.826.0.1.3680043.2.1125.9.5.1]\n"
        + "(0008,0020) DA [20240101]\n(0008,0023) DA [20240101]\n(0008,0030) TM [120000]\n(0008,0033) TM [120000]\n"
        + "(0008,0060) CS [SR]\n(0010,0010) PN [Doe^Jane]\n(0010,0020) LO [P42]\n"
        + "(0020,000d) UI [1.2.826.0.1.3680043.2.1125.9]\n(0020,000e) UI [1.2.826.0.1.3680043.2.1125.9.5]\n"
        + "(0020,0011) IS [5]\n(0020,0013) IS [1]\n(0040,a040) CS [CONTAINER]\n"
        + "(0040,a043) SQ (Sequence with explicit length #=1)\n(fffe,e000) na (Item with explicit length #=3)\n"
        + "(0008,0100) SH [11528-7]\n(0008,0102) SH [LN]\n(0008,0104) LO [Radiology Report]\n"
        + "(fffe,e00d) na (ItemDelimitationItem)\n(fffe,e0dd) na (SequenceDelimitationItem)\n(0040,a050) CS [SEPARATE]\n"
        + "(0040,a491) CS [COMPLETE]\n(0040,a493) CS [UNVERIFIED]\n";

    @Test
    public void theReportOfACdSrEndsAtTheLicenceCheck() throws Exception {
        // The temporary directory plays the CD root; files go under DICOM so the index written
        // next can point into it.
        File cd = Files.createTempDirectory("cvfsr").toFile();
        File dicom = new File(cd, "DICOM");
        dicom.mkdirs();
        CvfTestData.dump(new File(dicom, "SR1"), SR);
        // dcmmkdir runs from the CD directory and recurses into DICOM to write the DICOMDIR the
        // generator is then given.
        CvfTestData.run(cd, "dcmmkdir", "+r", "+I", "--recurse", "DICOM");
        // SR_TMP_DIR is passed as a system property of the child JVM, and the arguments name the
        // input kind and the DICOMDIR path; everything the process printed comes back as one
        // string.
        String out = CvfTestData.java("-DSR_TMP_DIR=" + cd, SR2HTMLReportGenerator.class.getName(), "dicomdir",
            new File(cd, "DICOMDIR").getPath());
        // The test passes only when that message is printed, so a run that got past the check
        // without it fails here.
        assertTrue(out, out.contains("Unable to find key file 'jdt.key' in classpath"));
    }

    @Test
    public void theDefaultStylesheetShowsPatientConceptsAndValues() throws Exception {
        // The tree has the element names the stylesheet matches: patient fields, the top concept
        // name, and a ContentSequence whose TEXT item holds a nested NUM item with a value and a
        // unit code.
        String dom = "<DICOM><PatientName>Doe^Jane</PatientName><PatientID>P42</PatientID>"
            + "<ConceptNameCodeSequence><ITEM><CodeMeaning>Radiology Report</CodeMeaning></ITEM></ConceptNameCodeSequence>"
            + "<ContentSequence><ITEM><ValueType>TEXT</ValueType>"
            + "<ConceptNameCodeSequence><ITEM><CodeMeaning>Finding</CodeMeaning></ITEM></ConceptNameCodeSequence>"
            + "<TextValue>No abnormality seen</TextValue>"
            + "<ContentSequence><ITEM><ValueType>NUM</ValueType>"
            + "<ConceptNameCodeSequence><ITEM><CodeMeaning>Diameter</CodeMeaning></ITEM></ConceptNameCodeSequence>"
            + "<MeasuredValueSequence><ITEM><NumericValue>12</NumericValue><MeasurementUnitsCodeSequence><ITEM>"
            + "<CodeValue>mm</CodeValue></ITEM></MeasurementUnitsCodeSequence></ITEM></MeasuredValueSequence>"
            + "</ITEM></ContentSequence></ITEM></ContentSequence></DICOM>";
        StringWriter html = new StringWriter();
        // The stylesheet is read from the classpath next to the generator class.
        TransformerFactory.newInstance()
            .newTransformer(new StreamSource(SR2HTMLReportGenerator.class.getResourceAsStream("CSE_Default.XSL")))
            .transform(new StreamSource(new StringReader(dom)), new StreamResult(html));
        String s = html.toString();
        assertTrue(s, s.contains("<h1>Radiology Report</h1>"));
        assertTrue(s, s.contains("Doe^Jane"));
        // A TEXT item shows as its bold concept name, a colon and its text value.
        assertTrue(s, s.contains("<b>Finding</b>: No abnormality seen"));
        // (?s) lets '.' cross line breaks; the pattern needs Finding, then a ul, then the NUM item
        // with value and unit joined by a space, in that order.
        assertTrue("nested items are nested: " + s, s.matches("(?s).*Finding.*<ul>.*Diameter</b>: 12 mm.*"));
    }
}
